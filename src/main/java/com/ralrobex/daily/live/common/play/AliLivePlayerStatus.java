/*
 * Three states: playing, paused and stopped.
 */
package com.ralrobex.daily.live.common.play;

/**
 * The room player's state as AliLivePlayerView keeps it.
 */
public enum AliLivePlayerStatus {
    PLAYING, PAUSE, STOP
}
