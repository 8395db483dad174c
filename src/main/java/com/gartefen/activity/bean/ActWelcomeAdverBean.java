/*
 * Public-field holder for a welcome-page skin: its images, timing and click settings, the
 * start-page ads and the upgrade info.
 */
package com.gartefen.activity.bean;

import java.util.List;

public class ActWelcomeAdverBean {

	public static final int ENABLE = 4;
	// 外链H5
	public static final int OUTER_H5 = 1;
	// 文章
	public static final int INNER_ARTICLE = 2;
	// 内嵌H5
	public static final int INNER_H5 = 3;

 	public String images;
 	public String skin_time;
 	public String skin_url;
 	/**
 	 * An int, unlike the string fields around it, so it can be matched directly against the int
 	 * click codes declared above.
 	 */
 	public int click_type;
 	public String click_data;
 	public String id;
 	public String open_skin_time;
 	public String end_skin_time;
 	public String server_time;
 	public String put_id;

 	public List<AdverBean> adver;//启动页上广告
 	public CheckVersionBean version_info;//升级信息

	
	
}
