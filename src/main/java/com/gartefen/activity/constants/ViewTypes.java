/*
 * Turns feed-item view-type strings into integer codes, groups those codes (adverts, live streams,
 * government/ask/paper), gives each a short label, and builds the Intent that opens the matching
 * screen. A caller fills a ViewDataObject, either from a TabFragMainBeanItemBean or from explicit
 * arguments, then calls goView or goViewForResult, which both go through getNeadIntent.
 * getNeadIntent returns null for click type "4". It routes to MainActivity when to_category is
 * set, and otherwise picks the target activity from getItemViewType. Live, audio and video items
 * first broadcast a request to hide the small video window. ViewDataObject is a non-static inner
 * class, so constructing one needs an enclosing ViewTypes instance.
 */
package com.gartefen.activity.constants;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.gartefen.activity.activity.ArticleDetialAct;
import com.gartefen.activity.activity.AskGovernmentSubjectActivity;
import com.gartefen.activity.activity.ImageViewActivity;
import com.gartefen.activity.activity.InnerWebViewAct;
import com.gartefen.activity.activity.LiveVideoActivity;
import com.gartefen.activity.activity.MainActivity;
import com.gartefen.activity.activity.SeminarListAct;
import com.gartefen.activity.activity.SoundDetailListAct;
import com.gartefen.activity.activity.TrackingDetailActivity;
import com.gartefen.activity.bean.live.LiveExtraBean;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.utills.string.StringUtill;

/**
 * 视图类型常量 和点击响应以参数对象封装
 */
public class ViewTypes {
	// 普通
	public static final String normal = "normal";
	/**
	 * Each string constant is paired with an _i code. The codes run from 1 to 25 without gaps, and
	 * getItemViewType converts a string to its code.
	 */
	public static final int normal_i = 1;
	// 独家
	public static final String single = "single";
	public static final int single_i = 2;
	// 组图 带语音
	public static final String with_audio = "with_audio";
	public static final int with_audio_i = 3;
	// 组图 带视频
	public static final String with_video = "with_video";
	public static final int with_video_i = 4;
	// 组图 带图集
	public static final String img = "img";
	public static final int img_i = 5;
	// 语音 纯语音
	public static final String audio = "audio";
	public static final int audio_i = 6;
	// 视频
	public static final String video = "video";
	public static final int video_i = 7;
	// 广告
	public static final String advert = "advert";
	public static final int advert_i = 8;
	// 直播 直播中
	public static final String live_ing = "live_ing";
	public static final int live_ing_i = 9;
	// 直播 直播预告
	public static final String live_future = "live_future";
	public static final int live_future_i = 10;
	// 直播 直播回顾
	public static final String live_befor = "live_befor";
	public static final int live_befor_i = 11;
	// 跟踪
	public static final String track = "track";
	public static final int track_i = 12;
	// 政务
	public static final String gov = "gov";
	public static final int gov_i = 13;
	// 问政
	public static final String ask = "ask";
	public static final int ask_i = 14;
	// 专题
	public static final String seminar = "seminar";
	public static final int seminar_i = 15;
	// 标题+摘要
	public static final String title_desc = "title_desc";
	public static final int title_desc_i = 16;

	// help
	public static final String help = "help";
	public static final int help_i = 17;

	// help_end_success
	public static final String help_end_success = "help_end_success";
	public static final int help_end_success_i = 18;

	// help_end_fail
	public static final String help_end_fail = "help_end_fail";
	public static final int help_end_fail_i = 19;

	// live_notice
	public static final String live_notice = "live_notice";
	public static final int live_notice_i = 20;

	// epaper 纸质版
	public static final String paper = "paper";
	public static final int paper_i = 21;

	// advert_long 长文广告
	public static final String advert_long = "advert_long";
	public static final int advert_long_i = 22;

	// advert 通栏广告
	public static final String advert_banner = "advert_banner";
	public static final int advert_banner_i = 23;

	// ask 问政 专题
	public static final String ask_seminar = "ask_seminar";
	public static final int ask_seminar_i = 24;

	// 音频直播 带音频列表
	public static final String listen_seminar = "listen_seminar";
	public static final int listen_seminar_i = 25;

	/**
	 * 下面是一些类型判断方法
	 */
	// String 获取int值，未知类型按普通处理
	public static int getItemViewType(String viewType) {
		String type = viewType;
		// A null type returns -1, which matches no _i constant. The classifiers then return false,
		// getPreText returns "", and getNeadIntent sends it to the default article screen. Any
		// other unknown string returns normal_i, so "foo" gives 1 and null gives -1.
		if (type == null) return -1;
		if (type.equals(normal)) return normal_i;
		// String switch cases compare with equals and are case-sensitive, so "Video" is treated as
		// unknown and yields normal_i (1).
		switch (type) {
			case single:
				return single_i;
			case with_audio:
				return with_audio_i;
			case with_video:
				return with_video_i;
			case img:
				return img_i;
			case audio:
				return audio_i;
			case video:
				return video_i;
			case advert:
				return advert_i;
			case live_ing:
				return live_ing_i;
			case live_future:
				return live_future_i;
			case live_befor:
				return live_befor_i;
			case track:
				return track_i;
			case gov:
				return gov_i;
			case ask:
				return ask_i;
			case seminar:
				return seminar_i;
			case title_desc:
				return title_desc_i;
			case help:
				return help_i;
			case help_end_success:
				return help_end_success_i;
			case help_end_fail:
				return help_end_fail_i;
			case live_notice:
				return live_notice_i;
			case paper:
				return paper_i;
			case advert_long:
				return advert_long_i;
			case advert_banner:
				return advert_banner_i;
			case ask_seminar:
				return ask_seminar_i;
			case listen_seminar:
				return listen_seminar_i;
			default:
				return normal_i;
		}
	}

	public static boolean isAdver(String view_type) {
		// True only for advert (8), advert_long (22) and advert_banner (23). A null or unknown
		// type maps to -1 or 1 and gives false.
		int type = getItemViewType(view_type);
		switch (type) {
			case advert_i:
			case advert_long_i:
			case advert_banner_i:
			{
				return true;
			}
			default:
				return false;
		}
	}

	public static boolean isLive(String view_type) {
		// Covers only the three live states 9, 10 and 11. live_notice (20) maps to its own code
		// and is not counted as live.
		int type = getItemViewType(view_type);
		switch (type) {
			case live_ing_i:
			case live_future_i:
			case live_befor_i:
				return true;
			default:
				return false;
		}
	}

	public static boolean isGovPagerAsk(String view_type) {
		// True for gov (13), ask (14) and paper (21) only.
		int type = getItemViewType(view_type);
		switch (type) {
			case gov_i:
			case ask_i:
			case paper_i:
				return true;
			default:
				return false;
		}
	}

	public static String getPreText(Object viewType) {
		int mViewType;
		// A String is treated as a type name, and anything else must print as an integer. For
		// example, getPreText("track") gives "追踪" and getPreText(9) gives "直播中". A non-numeric
		// non-String makes Integer.valueOf throw NumberFormatException, and a null argument throws
		// in toString.
		if (viewType instanceof String) {
			mViewType = getItemViewType(viewType.toString());
		} else {
			mViewType = Integer.valueOf(viewType.toString());
		}
		// Types with no case below, such as normal, video, paper, live_notice and the -1 from a
		// null name, keep this empty label.
		String preText = "";
		switch (mViewType) {
			case single_i:
				preText = "独家";
				break;
			case advert_i:
			{
				preText = "广告";
				break;
			}
			case live_ing_i:
				preText = "直播中";
				break;
			case live_future_i:
				preText = "直播预告";
				break;
			case live_befor_i:
				preText = "直播回顾";
				break;
			case track_i:
				preText = "追踪";
				break;
			case gov_i:
				preText = "政务";
				break;
			case ask_i:
				preText = "问政";
				break;
			case seminar_i:
				preText = "专题";
				break;
			// All three help variants (17, 18, 19) share the same label.
			case help_i:
				preText = "公益";
				break;
			case help_end_success_i:
				preText = "公益";
				break;
			case help_end_fail_i:
				preText = "公益";
				break;
			case advert_long_i:
			{
				preText = "广告";
				break;
			}
			case advert_banner_i:
			{
				preText = "广告";
				break;
			}
			case ask_seminar_i:
				preText = "问政专题";
				break;
		}
		return preText;
	}

	/**
	 * 跳转到对应页面
	 */
	public static void goView(ViewDataObject viewDataObject) {
		Intent intent = getNeadIntent(viewDataObject);
		// A null intent means click type "4", or an advert whose click type matches none of "1" to
		// "3". Nothing is started in that case.
		if (intent == null) return;
		viewDataObject.context.startActivity(intent);
	}

	public static void goViewForResult(Fragment fragment, ViewDataObject viewDataObject, int requestCode) {
		Intent intent = getNeadIntent(viewDataObject);
		if (intent == null) return;
		// Same routing as goView, but the fragment starts the activity, so the result comes back
		// to that fragment with requestCode.
		fragment.startActivityForResult(intent, requestCode);
	}

	private static void sendHidVideoSmallWindowBroadcase(Context context) {
		// Sends a broadcast on action_small_window_visibility with window_visibility set to
		// "gone". It is sent before the intent is built, so it fires even if building the intent
		// later throws.
		Intent intent = new Intent("action_small_window_visibility");
		intent.putExtra("window_visibility", "gone");
		context.sendBroadcast(intent);
	}

	public static Intent getNeadIntent(ViewDataObject viewDataObject) {
		Intent intent;
		Log.e("DanmakuTextureView", "getNeadIntent: " + viewDataObject.clickType);
		// Click type "4" returns before anything else, for every view type, so no broadcast is
		// sent and no screen is opened.
		if (viewDataObject.clickType != null && viewDataObject.clickType.equals("4"))
			return null;
		Log.e("DanmakuTextureView", "getNeadIntent: " + viewDataObject.to_category);
		// A non-empty to_category other than "0" overrides the view type entirely. For example,
		// to_category "12" opens MainActivity with tag "3" and channelId "12", while "0", null or
		// "" fall through to the type-based routing.
		if (!StringUtill.isEmpty(viewDataObject.to_category) && !viewDataObject.to_category.equals("0")) {
			intent = new Intent(viewDataObject.context, MainActivity.class);
			intent.putExtra("tag", "3");
			intent.putExtra("channelId", viewDataObject.to_category);
		} else {
			Log.e("getNeadIntent", "getNeadIntent: " + viewDataObject.viewType);
			int view_type = getItemViewType(viewDataObject.viewType);
			// This first switch only sends the small-window broadcast for live (9, 10, 11), audio
			// (6) and video (7) items. It builds no intent.
			switch (view_type) {
				case live_befor_i:
				case live_future_i:
				case live_ing_i:
				case audio_i:
				case video_i: {
					sendHidVideoSmallWindowBroadcase(viewDataObject.context);
				}
				break;
			}
			int viewTypeI = getItemViewType(viewDataObject.viewType);
			// Picks the target screen. Every branch assigns intent, so only getAdverIntent can
			// make the method return null from here.
			switch (viewTypeI) {
				case img_i: {
					intent = new Intent(viewDataObject.context,
							ImageViewActivity.class);
					intent.putExtra("itemBean", viewDataObject.getItemBean());
					intent.putExtra("img_tag", viewDataObject.img_tag);
					intent.putExtra("title", viewDataObject.title);
					intent.putExtra("index", viewDataObject.index);
					intent.putExtra("id", viewDataObject.id);
				}
				break;
				case listen_seminar_i: {
					intent = new Intent(viewDataObject.context, SoundDetailListAct.class);
					// Reads the first image of itemBean, so itemBean must be non-null with a
					// non-empty image list. Only the constructors that take a
					// TabFragMainBeanItemBean set itemBean. shareUrl is always passed empty.
					intent.putExtra("imgUrl",viewDataObject.itemBean.image.get(0).url);//图片链接
					intent.putExtra("id",viewDataObject.id);
					intent.putExtra("title",viewDataObject.title);
					intent.putExtra("shareUrl","");
				}
				break;
				// advert_long (22) is not listed here, so it falls to the default article branch
				// rather than the advert click handling.
				case advert_i:
				case advert_banner_i: {//通栏广告
					intent = getAdverIntent(viewDataObject);
				}
				break;
				case live_ing_i: {
					intent = new Intent(viewDataObject.context,
							LiveVideoActivity.class);
					LiveExtraBean liveExtraBean = new LiveExtraBean();
					liveExtraBean.mArticleTitle = viewDataObject.title;
					liveExtraBean.mArticleId = viewDataObject.id;
					liveExtraBean.mRyRoomId = viewDataObject.rongId;
					liveExtraBean.mLivePath = viewDataObject.liveUrl;
					liveExtraBean.mArticleThumbnail = viewDataObject.liveIamge;
					// is_video must be non-null because equals is called on it. The short
					// constructors store "0", while the bean constructors copy itemBean.is_video
					// unchanged.
					boolean isLive = viewDataObject.getIs_video().equals("1");
					liveExtraBean.mNoticeContent = viewDataObject.live_time;
					liveExtraBean.isNotice = viewDataObject.isNotice;
					liveExtraBean.isVideoLive = isLive;
					// The three live branches differ in what they mark. live_ing sets
					// isLivePlaying true and pageType "0". live_future leaves isLivePlaying unset,
					// uses pageType "1" and a formatted notice. live_befor sets isLivePlaying
					// false and pageType "0".
					liveExtraBean.isLivePlaying = true;
					liveExtraBean.pageType="0";
					intent.putExtra("live_extra", liveExtraBean);
				}
				break;
				case live_future_i: {
					Log.e("liveUrl", "getNeadIntent: " + viewDataObject.liveUrl);
					String live_time;
					try {
						// Formats live_time with the pattern "M月d号 HH:mm" and appends " 开始直播". If
						// formatting throws for any reason, the raw live_time is used as is,
						// without the suffix.
						live_time = TimeUtils.getFortmatTime(viewDataObject.live_time, "M月d号 HH:mm") + " 开始直播";
					} catch (Exception e) {
						live_time = viewDataObject.live_time;
					}
					intent = new Intent(viewDataObject.context,
							LiveVideoActivity.class);
					LiveExtraBean liveExtraBean = new LiveExtraBean();
					liveExtraBean.mArticleTitle = viewDataObject.title;
					liveExtraBean.mArticleId = viewDataObject.id;
					liveExtraBean.mRyRoomId = viewDataObject.rongId;
					liveExtraBean.mLivePath = viewDataObject.liveUrl;
					liveExtraBean.mArticleThumbnail = viewDataObject.liveIamge;
					boolean isLive = viewDataObject.getIs_video().equals("1");
					liveExtraBean.isVideoLive = isLive;
					liveExtraBean.mNoticeContent = live_time;
					liveExtraBean.isNotice = viewDataObject.isNotice;
					liveExtraBean.pageType="1";
					intent.putExtra("live_extra", liveExtraBean);
				}
				break;
				case live_befor_i: {
					intent = new Intent(viewDataObject.context,
							LiveVideoActivity.class);
					LiveExtraBean liveExtraBean = new LiveExtraBean();
					liveExtraBean.mArticleTitle = viewDataObject.title;
					liveExtraBean.mArticleId = viewDataObject.id;
					liveExtraBean.mRyRoomId = viewDataObject.rongId;
					liveExtraBean.mLivePath = viewDataObject.liveUrl;
					liveExtraBean.mArticleThumbnail = viewDataObject.liveIamge;
					boolean isLive = viewDataObject.getIs_video().equals("1");
					liveExtraBean.mNoticeContent = viewDataObject.live_time;
					liveExtraBean.isVideoLive = isLive;
					liveExtraBean.isNotice = viewDataObject.isNotice;
					liveExtraBean.isLivePlaying = false;
					liveExtraBean.pageType="0";
					intent.putExtra("live_extra", liveExtraBean);
				}
				break;
				case track_i: {
					intent = new Intent(viewDataObject.context,
							TrackingDetailActivity.class);
					intent.putExtra("title", viewDataObject.title);
					intent.putExtra("id", viewDataObject.id);
				}
				break;
				case seminar_i: {
					intent = new Intent(viewDataObject.context, SeminarListAct.class);
					intent.putExtra("id", viewDataObject.id);
				}
				break;
				case ask_seminar_i: {//问政专题
					intent = new Intent(viewDataObject.context, AskGovernmentSubjectActivity.class);
					intent.putExtra("extra_subject_id", viewDataObject.id);
					intent.putExtra("extra_subject_title", viewDataObject.title);
				}
				break;
				// Reached by normal, single, with_audio, with_video, audio, video, gov, ask,
				// paper, title_desc, the help types, live_notice, advert_long, and -1 from a null
				// name.
				default: {
					intent = new Intent(viewDataObject.context,
							ArticleDetialAct.class);
					intent.putExtra("id", viewDataObject.id);
					intent.putExtra("videoUrl", viewDataObject.video_url);
					intent.putExtra("audioUrl", viewDataObject.audio_url);
					intent.putExtra("title", viewDataObject.title);
					intent.putExtra("view_type", viewDataObject.viewType);
					//纸质版传递评论数
					if(viewTypeI == paper_i){
						intent.putExtra("comment_num", viewDataObject.comment_num);
					}
					intent.putExtra("news_link", viewDataObject.news_link);
					intent.putExtra("tag", viewDataObject.tag);
					//传递问政标志
					if (viewTypeI == ask_i) {
						intent.putExtra("isAsk", true);
					} else {
						if (viewTypeI != audio_i && viewTypeI != with_audio_i) {
							if (viewTypeI == gov_i) {
								intent.putExtra("isGov", true);
							}
						}
					}
					// paramBean is null when the object came from a constructor that takes no
					// TabFragMainBeanItemBean.
					intent.putExtra("paramBean", viewDataObject.getItemBean());//填充详细页面数据源
					intent.putExtra("playTag", viewDataObject.playTag);
				}
				break;
			}
		}
		return intent;
	}

	private static Intent getAdverIntent(ViewDataObject viewDataObject) {
		// Click type "1" opens click_data as a URI with ACTION_VIEW. "2" opens the article screen
		// with click_data as the id, under the key "viewType" rather than "view_type". "3" opens
		// click_data in InnerWebViewAct. Any other value, including null, returns null.
		Intent intent = null;
		if ("1".equals(viewDataObject.clickType)) {
			Uri uri = Uri.parse(viewDataObject.click_data);
			intent = new Intent(Intent.ACTION_VIEW, uri);
		} else if ("2".equals(viewDataObject.clickType)) {

			intent = new Intent(viewDataObject.context, ArticleDetialAct.class);
			intent.putExtra("id", viewDataObject.click_data);
			intent.putExtra("title", viewDataObject.title);
			intent.putExtra("viewType", viewDataObject.viewType);

		} else if ("3".equals(viewDataObject.clickType)) {
			intent = new Intent(viewDataObject.context, InnerWebViewAct.class);
			intent.putExtra("url", viewDataObject.click_data);
		} else if ("4".equals(viewDataObject.clickType)) {

		}
		return intent;
	}

	/**
	 * 跳转参数封装对象 包含跳转到直播时部分参数封装（不使用时，这部分参数可为null）
	 */
	public class ViewDataObject {
		/**
		 * Used to build every intent and to send the broadcast, so it must be non-null on every
		 * path except the early return for click type "4".
		 */
		public Context context;
		public String viewType;
		public String title;
		public String id;
		/**
		 * tag is forwarded as the article screen's "tag" extra. index and img_tag go only to the
		 * image viewer.
		 */
		public int tag;
		public String clickType;
		public String click_data;
		public int index;
		public int img_tag;
		//直播相关参数
		public String rongId;
		public String liveIamge;
		public String liveUrl;
		/**
		 * Set only through the constructor and read through getItemBean. It is forwarded as
		 * itemBean or paramBean, and the listen_seminar branch reads its first image.
		 */
		private TabFragMainBeanItemBean itemBean;
		public String is_video;

		public String to_category;
		public String video_url;
		public String audio_url;

		public String getIs_video() {
			return is_video;
		}

		public void setIs_video(String is_video) {
			this.is_video = is_video;
		}

		public boolean isNotice;
		public String live_time;
		public String playTag;
		/**
		 * No constructor sets comment_num, so callers assign it directly before routing a paper
		 * item. Otherwise "" is sent.
		 */
		public String comment_num="";
		public String news_link;


		public TabFragMainBeanItemBean getItemBean() {
			return itemBean;
		}

		//在非直播跳转时可以用此构造方法
		public ViewDataObject(String title, String id, String viewType,
							  Context context) {
			// The short constructors pass "0" for is_video, so the live branches' equals check
			// cannot throw for objects built this way. itemBean, to_category and the live fields
			// stay null.
			this(context, viewType, title, id, 0, null, null, 0, null, null, null, null, "0", null, null, false);
		}

		//在非直播跳转时可以用此构造方法（带tag）
		public ViewDataObject(String title, String id, String viewType,
							  Context context,int tag) {
			this(context, viewType, title, id, tag, null, null, 0, null, null, null, null, "0", null, null, false);
		}

		//需要clickType,clickData时用此构造方法
		public ViewDataObject(String title, String id, String viewType,
							  Context context, String click_type, String click_data) {
			this(context, viewType, title, id, 0, click_type, click_data, 0, null, null, null, null, "0", null, null, false);
		}

		//跳转直播时用此构造方法(参数名参照成员名字)
		public ViewDataObject(String title, String id,
							  String viewType, Context context, String rongId, String liveIamge,
							  String liveUrl, String isVideo, String live_time, boolean isNotice) {
			// isVideo is stored as is_video, and the live branches call equals on it, so passing
			// null here throws when the intent is built.
			this(context, viewType, title, id, 0, null, null, 0, rongId, liveIamge, liveUrl, null, isVideo, null, live_time, isNotice);
		}

		public ViewDataObject(Context context, String viewType, String title, String id, int tag, String clickType, String click_data, int index, String rongId, String liveIamge, String liveUrl, TabFragMainBeanItemBean itemBean, String is_video, String to_category, String live_time, boolean isNotice) {
			this.context = context;
			this.viewType = viewType;
			this.title = title;
			this.id = id;
			this.tag = tag;
			this.clickType = clickType;
			this.click_data = click_data;
			this.index = index;
			this.rongId = rongId;
			this.liveIamge = liveIamge;
			this.liveUrl = liveUrl;
			this.itemBean = itemBean;
			this.is_video = is_video;
			this.to_category = to_category;
			this.live_time = live_time;
			this.isNotice = isNotice;
		}

		public ViewDataObject(Context context, TabFragMainBeanItemBean itemBean) {
			// itemBean must be non-null. news_link is passed in the liveUrl slot, so live screens
			// receive news_link as the live path. live_times is passed as live_time and then
			// overwritten below.
			this(context, itemBean.view_type,
					itemBean.title, itemBean.id, 0,
					itemBean.click_type, itemBean.click_data, 0
					, itemBean.rongyun_id, itemBean.live_image, itemBean.news_link,
					itemBean, itemBean.is_video,
					itemBean.to_category, itemBean.live_times, false);
			this.video_url = itemBean.video_url;
			this.audio_url = itemBean.audio_url;
			// isNotice is true only when the bean's notice is exactly "1", and false for null or
			// any other value.
			this.isNotice = itemBean.notice != null && itemBean.notice.equals("1");
			this.live_time = itemBean.news_timestamp;
			this.news_link = itemBean.news_link;
			// Writes back into the caller's bean, so the bean forwarded as paramBean or itemBean
			// carries news_timestamp in live_times.
			itemBean.live_times = itemBean.news_timestamp;
		}

		//tag与index取同一值
		public ViewDataObject(Context context, TabFragMainBeanItemBean itemBean, int tagOrindex) {
			// Puts the same value into both tag and index after the bean constructor has set both
			// to 0. For example, passing 3 makes the article "tag" and the image "index" both 3.
			this(context, itemBean);
			this.tag = tagOrindex;
			this.index = tagOrindex;
		}

		public ViewDataObject(Context context, TabFragMainBeanItemBean itemBean, int tag, int index) {
			// Like the constructor above, but tag and index are set independently.
			this(context, itemBean);
			this.tag = tag;
			this.index = index;
		}
	}
}
