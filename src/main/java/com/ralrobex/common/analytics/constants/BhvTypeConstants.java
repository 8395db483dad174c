package com.ralrobex.common.analytics.constants;

/**
 * 行为类型：expose-曝光,click-点击
 * <p>
 * 曝光时的选项为“expose”,用户点击、长按时的可选项为“click”。
 */
public class BhvTypeConstants {

    /**
     * 曝光
     * <p>
     * 曝光时的选项为“expose”
     */
    public static final String EXPOSE = "expose";

    /**
     * 点击
     * <p>
     * 用户点击、长按时的可选项为“click”
     */
    public static final String CLICK = "click";
}
