package com.ralrobex.common.analytics.constants;

/**
 * new - 文章
 * <p>
 * video - 视频
 * <p>
 * atlas - 图集
 * <p>
 * live - 直播
 * <p>
 * audio - 音频
 * <p>
 * ppt - ppt
 * <p>
 * h5 - h5
 */
public class ItemTypeConstants {


}
