/*
 * Lists the server addresses the app calls: version check, feedback, client download, the list of
 * past days, a day's pages, a page's articles, PDF coordinates, comment posting and listing, read
 * counts, and two mobile web pages. Some strings hold numbered {n} slots that a caller fills by
 * index.
 */
package com.gartefen.common;

/**
 * In NEWS_LIST_URL, {0} is the day and {1} the page id. PDF_URL adds {2} and {3} for the w and h
 * values, and COMMENT_LIST_URL uses {0} for nsid and {1} for cmtid.
 */
public class URLConstants {
	//文章页面上面微信分享跳转使用
	public static final String WAP_URL = "http://wap.news.example";
	
	
	//检测版本更新	
	public static final String CHECK_UPDATE_URL = "http://mobile.news.example/xianshi_wapnews/app_version.php?v=daily";	
	//发送反馈信息	
	public static final String FEEDBACK_URL = "http://mobile.news.example:81/paper/daily.php?action=feedback";	
	//版本更新客户端	
	public static final String CLIENT_UPDATE_URL = "http://mobile.news.example/soft/daily.apk";	
	//历史记录
	public static final String HISTORY_LIST_URL = "http://mobile.news.example:81/paper/daily.php?action=daylist";
	//某一天的报纸版面信息	
	public static final String CHANNEL_LIST_URL = "http://mobile.news.example:81/paper/daily.php?action=pagelist&day={0}";	
	//某一版下面报纸文章列表	
	public static final String NEWS_LIST_URL = "http://mobile.news.example:81/paper/daily.php?action=newslist&day={0}&pid={1}";
	//某一版面的PDF地址	
	public static final String PDF_URL = "http://mobile.news.example:81/paper/daily.php?action=coordslist&day={0}&pid={1}&w={2}&h={3}";
	//评论提交地址
	public static final String COMMENT_POST_URL = "http://mobile.news.example:81/paper/daily.php?action=press";
	//文章阅读量与评论数量提交地址
	public static final String READ_ACTION_URL = "http://mobile.news.example:81/paper/daily.php?action=award";

	//评论列表	
	public static final String COMMENT_LIST_URL = "http://mobile.news.example:81/paper/daily.php?action=comments&nsid={0}&cmtid={1}";

	//建言人大链接	
	public static final String CONGRESS_URL = "http://wap.news.example/interaction/jiyushibada.php?wv=2";
}
