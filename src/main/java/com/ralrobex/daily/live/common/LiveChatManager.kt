/*
 * Feeds live-room chat into three displays: the scrolling message list, a sliding overlay that
 * shows one message at a time, and danmaku shown through PageConfigBuilder. attach must run first,
 * because it wires the RecyclerView, adapter, LiveMessageCache and unread tips, and registers this
 * object as the MessageDispatcher callback. Incoming ChatMessage objects are handed to the
 * dispatcher, and this object's onMessageReady and onMessagesReady add the styled results to the
 * cache. enqueueMessage and enqueueBarrage each keep their own queue and busy flag: they show the
 * head item, then a delayed main-thread task removes it and calls the method again for the next
 * item.
 */
package com.ralrobex.daily.live.common

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrobex.daily.live.R
import com.ralrobex.daily.live.adapter.LiveMessageAdapter
import com.ralrobex.daily.live.common.livemessage.ImageSpanCache
import com.ralrobex.daily.live.common.livemessage.LiveMessageCache
import com.ralrobex.daily.live.common.model.ChatMessage
import com.ralrobex.daily.live.common.model.StyledMessage
import com.ralrobex.daily.live.common.span.ContentSpanStrategy
import com.ralrobex.daily.live.common.span.MessageDispatcher
import com.ralrobex.daily.live.common.span.MessageSpanBuilder
import com.ralrobex.daily.live.common.span.NameSpanStrategy
import com.ralrobex.daily.live.common.span.SpanStrategy
import com.ralrobex.daily.live.common.widget.ChatRecyclerView
import com.ralrobex.common.widget.image.ShapedImageView
import com.ralrobex.toolset.image2.ImageLoader
import com.calnolor.wheat.ability.thread.ThreadPoolUtil
import com.calnolor.wheat.ability.util.ResUtils
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.ui.widget.DanmakuView

class LiveChatManager(mContext: Context) : MessageDispatcher.Callback2 {
    /**
     * attach passes this cache's messages list to the adapter, so the cache and the adapter read
     * the same list.
     */
    private val messageCache by lazy {
        LiveMessageCache<StyledMessage>(mContext)
    }

    /**
     * Builds a message's spannable when the cache selects it, using only the name and content text
     * strategies and no image strategies.
     */
    private val roomDisplay by lazy {
        MessageSpanBuilder(mContext).apply {
            imageSpanStrategyList = mutableListOf()
            textSpanStrategyList = mutableListOf<SpanStrategy>().apply {
                add(NameSpanStrategy())
                add(ContentSpanStrategy())
            }
        }
    }

    private val presenter: MessageDispatcher by lazy {
        MessageDispatcher()
    }
    /**
     * Threshold above which onMessageReady drops messages; attach raises it from 5 to 20.
     */
    private var bufferLimit = 5

    /**
     * Set only in attach; calling enqueueMessage before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRoomCollecViewDisplay : PageConfigBuilder
    private var chatHostLayout: LinearLayout? = null
    private var chatRecyclerView: ChatRecyclerView? = null
    private val barrageQueue: MutableList<StyledMessage> = mutableListOf()

    private val messageQueue: MutableList<StyledMessage> = mutableListOf()// 消息队列
    /**
     * True while the head of messageQueue is being shown; only the delayed task in enqueueMessage
     * clears it.
     */
    private var isQueueBusy: Boolean = false

    private var danmakuView: DanmakuView? = null
    private var danmakuContext: DanmakuContext? = null
    private var context: Context? = null

    /**
     * Only recyclerView is set up here; chatRecyclerView is just stored, so that enqueueBarrage
     * can check its visibility.
     */
    fun attach(
        recyclerView: ChatRecyclerView,
        unreadTipsTextView: TextView,
        rlChatHost: LinearLayout,
        chatRecyclerView: ChatRecyclerView,
        context: Context,
        danmuView: DanmakuView,
        danmuContext: DanmakuContext,
        roomCollecViewDisplay: PageConfigBuilder
    ) {
        this.chatHostLayout = rlChatHost
        this.chatRecyclerView = chatRecyclerView
        this.context = context
        this.danmakuView = danmuView
        this.danmakuContext = danmuContext
        this.mRoomCollecViewDisplay = roomCollecViewDisplay
        presenter.setCallback(this)

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context).apply {
                // Stacking from the end keeps a short list pinned to the bottom of the view.
                stackFromEnd = true
                orientation = LinearLayoutManager.VERTICAL
            }

            //限制recyclerView高度
            setMaxHeight(dpToPx(280F))
            //调整item间距，间距4dp
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // 4dp below each row; at density 3.0 that is (4*3+0.5).toInt() = 12 px.
                    outRect.bottom = dpToPx(4F)
                }
            })

            mAdapter = LiveMessageAdapter(context, messageCache.messages)
            adapter = mAdapter
            mAdapter.setOnPositionAttachedListener(object : LiveMessageAdapter.OnPositionAttachedListener {
                override fun onPositionAttached(position: Int) {
                    messageCache.notifyPositionAttached(position)
                }
            })
        }
        messageCache.attachTo(recyclerView)
        messageCache.attachUnreadTips(unreadTipsTextView)
        messageCache.setUnreadListener(object : LiveMessageCache.UnreadTipsListener<StyledMessage> {
                override fun onUnreadCountChanged(count: Int) {
                    unreadTipsTextView.text = "还有${count}条未读"
                }

                override fun onMessageSelected(model: StyledMessage) {
                    // The spannable is built when the cache reports the message as selected and is
                    // stored on the model that the adapter binds.
                    model.spannable = roomDisplay.buildSpannable(model)
                }

            })
        messageCache.setFlushDelay(600L)
        bufferLimit = 20
        // Tapping the tip hides it and asks the cache to refresh the list.
        unreadTipsTextView.setOnClickListener {
            unreadTipsTextView.visibility = View.GONE
            messageCache.notifyChanged()
        }
    }
    /**
     * Set in attach and not read elsewhere in this class.
     */
    private lateinit var mAdapter: LiveMessageAdapter
    fun pushMessages(contentList: List<ChatMessage>) {
        presenter.dispatch(contentList)
        messageCache.notifyChanged()
    }

    fun pushMessage(content: ChatMessage) {
        presenter.dispatch(content)
        messageCache.notifyChanged()
    }

    fun enqueueMessage(b: StyledMessage?) {
        // A message is added while the queue holds 30 or fewer, so the queue can reach 31; further
        // messages are dropped. A null argument adds nothing and only tries to show the head.
        if(b != null && messageQueue.size <= 30)
            messageQueue.add(b)

        if(messageQueue.size == 0) return

        // Only one item is shown at a time, and the head stays queued until the delayed task
        // removes it.
        if(isQueueBusy) return

        val content = messageQueue.get(0)

        mRoomCollecViewDisplay.let {
            it.showDanmaku(content.content, 2)
            isQueueBusy = true
            // After 700 ms on the main thread, the head is removed, the busy flag is cleared and
            // enqueueMessage(null) shows the next item, so items go out one every 700 ms.
            ThreadPoolUtil.postToMainThreadDelayed({
                messageQueue.iterator().apply {
                    if (iterator().hasNext()) {
                        iterator().next()
                        remove() // 移除当前元素
                        isQueueBusy = false
                        enqueueMessage(null)
                    }

                }
            }, 700L)
        }
    }

    override fun onMessageReady(liveMessageModel: StyledMessage) {
        Log.e("dq","AC 最原始收到消息")

        // With bufferLimit 20, a single message is dropped once 21 or more are buffered; batches
        // arriving through onMessagesReady skip this check.
        if (messageCache.bufferedMessages.size > bufferLimit) {
            Log.e("dq","缓冲区满了，丢弃掉")
            return
        } else {
            messageCache.add(liveMessageModel)
        }
    }

    override fun onMessagesReady(liveList: List<StyledMessage>) {
        messageCache.addAll(liveList)

    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example 280dp at density 2.75
     * gives 770.5, which becomes 770.
     */
    fun dpToPx(dpValue: Float): Int {
        val scale = ResUtils.getResources2().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Touching presenter and messageCache here creates them if they were never used.
     * ImageSpanCache is a shared instance, so clearing it affects every user of that cache.
     */
    fun release() {
        presenter?.setCallback(null)
        messageCache?.release()
        ImageSpanCache.getInstance().clear()
        context = null
    }

    /**
     * If the chat list is not visible, the message goes straight into the list through pushMessage
     * and no overlay is shown.
     */
    fun enqueueBarrage(b: StyledMessage?) {
        if (chatRecyclerView?.visibility != View.VISIBLE) {
            if(b != null) pushMessage(b)
            return
        }
        if (b != null) barrageQueue?.add(b)

        if (barrageQueue.size == 0) return

        if (isBarrageBusy) return

        // The head stays queued during its 5000 ms on screen; drainBarrageQueue then hides the
        // overlay, moves the head into the chat list and shows the next one.
        showBarrageOverlay(barrageQueue.get(0))
        isBarrageBusy = true
        ThreadPoolUtil.postToMainThreadDelayed({
            drainBarrageQueue()
        }, 5000L)
    }

    private var isBarrageBusy: Boolean = false
    /**
     * Fills the overlay from the message: the avatar comes from tag with a default placeholder,
     * and the name text comes from userId. Only the roles "host" and "guest" set a badge, so other
     * roles keep whatever badge was shown before.
     */
    private fun showBarrageOverlay(b: StyledMessage) {
        chatHostLayout?.let {
            val messageAvatar = it.findViewById<ShapedImageView>(R.id.message_avatar)
            val tvName = it.findViewById<TextView>(R.id.tv_name)
            val tvlabel = it.findViewById<ImageView>(R.id.tvlabel)
            val tvContent = it.findViewById<TextView>(R.id.tv_content)
            ImageLoader.getInstance().loadImageWithResPlaceholder(messageAvatar, b.tag, R.mipmap.live_user_default)
            b.content?.let {
                tvContent?.text = b.content
            }

            if ("host" == b.role) {
                tvlabel?.setImageResource(R.mipmap.live_label_vertical_host)
            } else if ("guest" == b.role) {
                tvlabel?.setImageResource(R.mipmap.live_label_vertical_guest)
            }

            b.userId?.let {
                tvName?.text = b.userId
            }
            chatHostLayout?.visibility = View.VISIBLE
            // 创建动画
            var animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                -1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f
            )
            // The overlay slides in from one full width to its left over 1 second, and fillAfter
            // holds it in place until drainBarrageQueue clears the animation.
            animation.duration = 1000 // 设置动画时长
            animation.repeatCount = 0 // 设置动画重复次数，0表示不重复
            animation.fillAfter = true // 保留动画结束后的状态
            it.startAnimation(animation)
        }
    }

    // 定义一个方法清除弹幕
    private fun drainBarrageQueue() {
        // The animation is cleared before hiding, because fillAfter would otherwise keep the
        // transformed state.
        chatHostLayout?.let {
            chatHostLayout?.clearAnimation()
            chatHostLayout?.invalidate()
            chatHostLayout?.visibility = View.GONE
        }

        barrageQueue.iterator().apply {
            if (!iterator().hasNext()) return@apply
            val value = iterator().next()
            if(value != null){
                isBarrageBusy = false
                pushMessage(value)
                remove()
            }
            // The head has already been removed, so this shows the next one; if the chat list has
            // since been hidden, the call adds nothing and returns, and the remaining items stay
            // queued.
            enqueueBarrage(null)
        }
    }

}
