/*
 * Holds a single emoji as its code string, set by the constructor.
 */
package com.ralrobex.comment.bean;

public class EmojiEntity {
    public String code;

    public EmojiEntity(String code) {
        this.code = code;
    }
}
