/*
 * Callback for when the article video is closed; ArticleVideoManager releases the player on it.
 */
package com.ralrobex.webview.listener;

public interface ArticleVideoListener {
    void onClose();
}
