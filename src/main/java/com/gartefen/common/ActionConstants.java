/*
 * Holds app-wide fixed values: names for Intent extras and stored settings, date-format patterns,
 * and two PDF sizing numbers. Every field is a static final String or primitive set to a literal,
 * so each is a compile-time constant that javac copies into the classes that use it. After
 * changing a value, rebuild every class that refers to it. The class keeps no state and has no
 * methods.
 */
package com.gartefen.common;

/**
 * A sender and a receiver of an extra agree only if both use the same key constant. The two date
 * patterns differ, so with SimpleDateFormat a string made with the hyphen pattern will not parse
 * with the one that has Chinese year, month and day characters. The expiry pattern keeps minutes,
 * and its HH is the 24-hour field.
 */
public class ActionConstants {
	
		//客户端配置信息
		public static final String CHANNEL_META_NAME = "UMENG_CHANNEL";	
		//新浪授权信息存储
		public static final String SINA_ACCESS_TOKEN = "sina.access.token.expert";	
		//有道授权信息存储
		public static final String WY_ACCESS_TOKEN = "wy.access.token";	
		//有道登陆入口
		public static final String INTENT_WY_LOGIN_FROM = "wy.login.from";	
		//微信应用分配唯一编号
		public static final String WX_APP_ID = "YOUR_WX_APP_ID";	
		
		//图片缓存文件夹位置
		public static final String NEWS_PIC_CACHE_DIR = "image";	
		
		//在Intent传递的值中携带分享具体内容的Key
		public static final String INTENT_SHARE_CONTENT = "intent.share.content";	
		//在Intent传递的值中携带日期值的Key
		public static final String INTENT_CHANNEL_DATE_KEY = "intent.channel.date.key";	
		//在Intent传递的值中携带版面编号的Key
		public static final String INTENT_CHANNEL_PAGENUM_KEY = "intent.channel.pagenum.key";
		//在Intent传递的值中携带文章ID的Key
		public static final String INTENT_NEWS_NEWSID_KEY = "intent.news.newsid.key";	
		//在Intent传递的值中携带文章页数的Key
		public static final String INTENT_NEWS_COUNT_KEY = "intent.news.count.key";
		//历史页面传递值
		public static final String INTENT_ACTION_FROM_HISTORY = "intent.action.from.history";	
		//频道页面日期格式
		public static final String INTENT_CHANNEL_DATE_FORMAT = "yyyy-MM-dd";	
		//文章页面日期格式
		public static final String INTENT_NEWSCONTENT_DATE_FORMAT = "yyyy年MM月dd日";
		
		//新浪授权截取的TOKEN格式
		public static final String SINA_EXPIRE_DATE_FORMAT = "yyyy-MM-dd HH:mm";	
		//用于传递当前天接收到的评论ID
		public static final String COMMENT_NEWS_ID = "comment.news.id";
		
		/**	 *设置文章页面字体大小	 */
		public static final String NEWS_CONTENT_TX_SIZE = "news.content.tx.size";

	
		//PDF图片的宽度	
		public static final String PDF_WIDTH = "pdf.width";
		
		//PDF图片的高度	
		public static final String PDF_HEIGHT = "pdf.height";	
		
		//PDF图片的宽高比例因子	
		public static final float PDF_HW_SCALE = 1.42F;
		
		//PDF图片的直接padding	
		public static final int PDF_PADDING = 30;	
		
		
		//离线下载当前下载总体进度	
		public static final String OFFLINE_PERCENT = "offline.percent";	
		//当前下载报纸版号名称	
		public static final String OFFLINE_CURRENT_PAGE_NAME = "offline.current.page.name";
		//当前下载报纸总共下载的个数	
		public static final String OFFLINE_CURRENT_COUNT_IN_TOTALS = "offline.current.count.in.totals";
}
