/*
 * Notified of a play-button click together with the current player state.
 */
package com.ralrobex.player.listener;

/**
 * 按钮点击监听
 */
public interface PlayButtonClickListener {
    void onPlayBtnClick(int playerState);
}
