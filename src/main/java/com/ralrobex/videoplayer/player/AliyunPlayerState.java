/*
 * Lifecycle states PlayerView records for its player; play() chooses between preparing and
 * resuming from them.
 */
package com.ralrobex.videoplayer.player;

enum AliyunPlayerState {
    prepareing(),
    prepared(),
    start(),
    pause(),
    stop(),
    error();
}
