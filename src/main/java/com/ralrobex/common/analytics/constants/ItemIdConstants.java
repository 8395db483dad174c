package com.ralrobex.common.analytics.constants;

/**
 * 项目id/项目名称
 * <p>
 * 涉及到具体新闻/直播/视频/频道/等标识项,若埋点数据中仅涉及到某一个新闻/直播等唯一标识,则应赋值给此项
 */
public class ItemIdConstants {

}
