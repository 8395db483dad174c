/*
 * String constants for live states: six LIVE_ values and three plain ones, UN_KNOW, RUNNING and
 * END, with no code tying the two groups together.
 */
package com.ralrobex.entity.analytics;

/**
 * Compare against these constants rather than strings built from their names: LIVE_RUNNING holds
 * livePlaying and UN_KNOW holds unKnow.
 */
public class LiveTypeConstants {

    /**预约*/
    public static final String LIVE_SUBSCRIBE = "liveSubscribe";

    /**后台*/
    public static final String LIVE_BACK = "liveBack";

    /**播放中*/
    public static final String LIVE_RUNNING = "livePlaying";

    /**播放暂停*/
    public static final String LIVE_PAUSED = "livePaused";

    /**播放结束：websocket返回*/
    public static final String LIVE_END = "liveEnd";

    /**播放结束：页面结束（非websocket返回）*/
    public static final String LIVE_CANCEL = "liveCancel";


    public static final String UN_KNOW = "unKnow";
    public static final String RUNNING = "running";
    public static final String END = "end";

}
