/*
 * Mutable chat-message model carrying sender, content, kind, role, priority and rank; the kind
 * codes stay private in the companion and are read through getters for the enter, chat and system
 * kinds.
 */
package com.ralrobex.daily.live.common.model

open class ChatMessage {
    var name: String? = null
    var userId: String? = null
    var tag: String? = null
    var index: Int = 0
    var content: String? = null
    //消息类型
    var type: Int = 0
    //有关房间角色
    var role: String? = null
    /**
     * Starts at TYPE_DEFAULT, which is 1, the same number the companion uses as a type code.
     */
    var priority = TYPE_DEFAULT
    //等级
    var rank:Int = 0

    companion object {
        private val TYPE_DEFAULT = 1
        private val TYPE_ENTER = 2
        private val TYPE_CHAT = 3
        private val TYPE_GIFT = 4
        private val TYPE_LIKE = 5
        private val TYPE_SYSTEM = 6//系统消息

        fun getEnterType(): Int {
            return TYPE_ENTER
        }

        fun getChatType(): Int {
            return TYPE_CHAT
        }

        fun getSystemType(): Int {
            return TYPE_SYSTEM
        }
    }
}
