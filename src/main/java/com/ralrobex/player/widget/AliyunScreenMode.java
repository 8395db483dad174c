/*
 * Four player screen modes: small, full screen, and full screen enlarged or reduced.
 */
package com.ralrobex.player.widget;

public enum AliyunScreenMode {
    /**
     * 小屏
     */
    Small,
    /**
     * 全屏
     */
    Full,
    /**
     * 全屏放大
     */
    AMPLIFY,
    /**
     * 全屏缩小
     */
    REDUCE
}
