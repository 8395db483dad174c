/*
 * Has one method, seed, which receives the text that was sent.
 */
package com.ralrobex.comment.listener;

/**
 * 弹幕发送成功后，把发送的文字交给播放界面显示
 */
public interface CommentSeedListener {
    void seed(String text);
}
