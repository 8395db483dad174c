/*
 * Builds and opens a ShareSDK one-key share sheet for a piece of content, or only copies its link,
 * and records share statistics. The public doShare overloads flatten a NewsDetail or ShareEntry
 * into plain fields for the private doShare. That method fills in defaults for link, text and
 * image, picks the target platform and registers callbacks. Platform results come back through a
 * PlatformActionListener, which updates the Share rows via onFinishShare, logs a click via
 * completeShare and posts toast messages to the handler. The static SHARE_TIME links the row
 * written when sharing starts to the later state update.
 */
package com.gartefen.manager;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import com.dd.music.audio.DDAudioManager;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.base.FileCache;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.ShareEntry;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.controlstatistics.dbbeen.Share;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.HttpConnectionUtils;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.utils.EnityUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.TextToSpeakerUtils;

import java.io.File;
import java.util.HashMap;

import org.litepal.crud.DataSupport;

public class ShareManager {

	/**
	 * Static, so every instance shares it; set to "4" when a sheet is launched, then replaced by
	 * the platform result code in onFinishShare.
	 */
	public static String SHARE_STATE = "1";
	/**
	 * Millisecond timestamp string, set only when a share row is written; onFinishShare updates
	 * the Share rows whose endtime equals it.
	 */
	public static String SHARE_TIME;
	/**
	 * Position codes accepted by doShare; COPY_URL skips the SDK entirely and only copies the
	 * link.
	 */
	public static final int PLATFORM_WECHAT = 0;
	public static final int PLATFORM_WECHAT_MOMENTS = 1;
	public static final int PLATFORM_YIXIN = 2;
	public static final int PLATFORM_YIXIN_MOMENTS = 3;
	public static final int PLATFORM_QQ = 4;
	public static final int PLATFORM_QZONE = 5;
	public static final int PLATFORM_SINA_WEIBO = 6;
	public static final int COPY_URL = 7;
	/**
	 * completeShare logs a click only while this is true; the NewsDetail overload always passes
	 * true, and the ShareEntry overload passes the caller's value.
	 */
	private boolean isNews = true;
	/**
	 * Set per platform in doShare and then read by the statistics calls; positions without a case
	 * keep the values from the previous call.
	 */
	private String identifier = "";

	/**
	 * Counts doShare calls on this instance, copies included; statistics rows are written only
	 * while it is still 0.
	 */
	private int shareCount = 0;

	private String clickType = "";

	private Context context;
	/**
	 * Message codes for the handler below; the first three are sent by the share callbacks, the
	 * last by the image-check thread.
	 */
	private final static int SHARE_SUCCESS = 0;
	private final static int SHARE_FAIL = 1;
	private final static int SHARE_CANCELL = 2;
	private final static int SHARE_CHECK_IMG_URL = 3;

	/**
	 * Shows a toast for each result code. For SHARE_CHECK_IMG_URL it opens the OnekeyShare carried
	 * in msg.obj, so the sheet is shown from the handler's thread rather than from the checking
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHARE_SUCCESS:
				Toast.makeText(App.getContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
				break;
			case SHARE_FAIL:
				Toast.makeText(App.getContext(), R.string.share_fail, Toast.LENGTH_SHORT).show();
				break;
			case SHARE_CANCELL:
				Toast.makeText(App.getContext(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
				break;
			case SHARE_CHECK_IMG_URL:
				OnekeyShare onekeyShare = (OnekeyShare) msg.obj;
				onekeyShare.show(context);
				break;
			default:
				break;

			}
		}
	};

	/**
	 * The context is used for SDK setup, string lookups, the clipboard and showing the sheet.
	 */
	public ShareManager(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Always treated as news, so completeShare may log a click on success.
	 */
	public void doShare(int position, NewsDetail mNewsDetail) {
		doShare(position, EnityUtils.NewsDetailToShareEntry(mNewsDetail), true);
	}
	/**
	 * isNews is stored before delegating because the success callback reads it later through
	 * completeShare.
	 */
	public void doShare(int position, ShareEntry mShareEntry,
			boolean isNews) {
		this.isNews = isNews;
		doShare(position, mShareEntry.getId(), mShareEntry.getTitle(), mShareEntry
				.getDesc(), mShareEntry.getShare_url(), mShareEntry.getImg_url(), mShareEntry
				.getExtenson_url(), mShareEntry.getMusic_url(), mShareEntry.getShare_type_img(),
				mShareEntry.getShare_type_media(), mShareEntry.getShare_logo());

	}

	/**
	 * (分享)
	 * */
	private void doShare(int position, final String id, String title,
			String description, String share_url, String img_url,
			String extenson_url, String music_url, String share_type_img,
			String share_type_media, String share_logo) {
		MLog.s("======doShare_position" + position);
		MLog.s("======doShare_id" + id);
		MLog.s("======doShare_title" + title);
		MLog.s("======doShare_description" + description);
		MLog.s("======doShare_shareUrl" + share_url);
		MLog.s("======doShare_imgUrl" + img_url);
		MLog.s("======doShare_extenson_url" + extenson_url);
		MLog.s("======doShareshare_type_img" + share_type_img);
		MLog.s("======doShareshare_type_media" + share_type_media);
		MLog.s("======doSharemusic_url" + music_url);
		MLog.s("======doShareshare_logo" + share_logo);
		// A non-empty share_logo takes priority over img_url as the image source.
		String share_img_url = img_url;
		final OnekeyShare oks;
		
		// An empty link is replaced by a fixed fallback address, which is then used as the title
		// link, the link and the site URL.
		if (CheckUtils.isEmptyStr(share_url)) {
			share_url = "http://m.portal.example/";
		}
		
		if (CheckUtils.isNoEmptyStr(share_logo)) {
			share_img_url = share_logo;
		}
		// Strips "<br>" tags from the title, so "A<br>B" becomes "AB".
		if(title != null){
			title = title.replaceAll("<br>", "");
		}
		// Copying the link initialises no SDK and writes no statistics, but shareCount is still
		// incremented at the end.
		if (position == COPY_URL) {
			StringUtils.copyText(context, share_url);
		} else {

			// The SDK is initialised before getPlatform is called below.
			ShareSDK.initSDK(context);
			Platform plat = null;
			// For a position without a case, plat stays null, so no platform is preset on the
			// sheet.
			switch (position) {
			case PLATFORM_WECHAT:
				identifier = "TENCENT.WX";
				clickType = "CNT_WXSHARE_SUCCESS";
				plat = ShareSDK.getPlatform(context, Wechat.NAME);
				break;
			case PLATFORM_WECHAT_MOMENTS:
				identifier = "TENCENT.WX.FRIEND";
				clickType = "CNT_WXPYQSHARE_SUCCESS";
				plat = ShareSDK.getPlatform(context, WechatMoments.NAME);
				break;
			case PLATFORM_YIXIN:
				identifier = "NETEASE.YX.FRIEND";
				clickType = "";
				plat = ShareSDK.getPlatform(context, Yixin.NAME);
				break;
			case PLATFORM_YIXIN_MOMENTS:
				identifier = "NETEASE.YX";
				clickType = "";
				plat = ShareSDK.getPlatform(context, YixinMoments.NAME);
				break;
			case PLATFORM_QQ:
				identifier = " TENCENT.QQ.FRIEND";
				clickType = "";
				plat = ShareSDK.getPlatform(context, QQ.NAME);
				break;
			case PLATFORM_QZONE:
				clickType = "";
				identifier = "TENCENT.QQ.ZONE";
				plat = ShareSDK.getPlatform(context, QZone.NAME);
				break;
			case PLATFORM_SINA_WEIBO:
				identifier = "SINA.WEIBO";
				clickType = "CNT_WBSHARE_SUCCESS";
				plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
				break;
			}
			oks = new OnekeyShare();
			oks.setAddress(""); // 分享短信的号码和邮件的地址
			oks.setTitle(title);
			oks.setTitleUrl(share_url);
			// An empty description falls back to a default string, with a separate text for the
			// two gov image types.
			if (CheckUtils.isEmptyStr(description)) {
				if ("share_gov_news".equals(share_type_img)
						|| "share_gov_institution".equals(share_type_img)) {
					description = context
							.getString(R.string.news_default_description_gov);
				} else {
					description = context
							.getString(R.string.news_default_description);
				}
			}

			// Text choice: a platform-6 share with a title gets from_share + 「title」 + link;
			// otherwise the title plus a space is used when the description is empty, else the
			// description.
			if (position == PLATFORM_SINA_WEIBO
					&& !CheckUtils.isEmptyStr(title)) {
				oks.setText(context.getString(R.string.from_share) + "「"
						+ title + "」 " + share_url);
			} else if (TextUtils.isEmpty(description)) {
				oks.setText(title + " ");
			} else {
				oks.setText("" + description);
			}
			// Image choice in order: a converted image URL; a bundled logo file chosen by
			// share_type_img; or, for gov types, extenson_url, which is converted only when it
			// ends in "__.webp".
			if (CheckUtils.isNoEmptyStr(share_img_url)) {
				share_img_url = CommonUtils.convertImageUrl(share_img_url);
				oks.setImageUrl(share_img_url);
			} else if ("share_normal_news".equals(share_type_img)) {
				setDefaultLogo(oks, "ic_launcher.png");
			} else if ("share_gov_news".equals(share_type_img)
					|| "share_gov_institution".equals(share_type_img)) {
				if (CheckUtils.isNoEmptyStr(extenson_url)) {

					if (extenson_url.endsWith("__.webp")) {
						extenson_url = CommonUtils.convertImageUrl(extenson_url);
					}
					oks.setImageUrl(extenson_url);
				}else {
					setDefaultLogo(oks, "gov_logo.png");
				}
			}else if ("share_comment".equals(share_type_img)) {
				setDefaultLogo(oks, "comment_logo.png");
			} else {
				setDefaultLogo(oks, "ic_launcher.png");
			}
			// Media is attached only for the four positions 0 to 3. Audio sets the music URL,
			// while video calls shareVideoToWechat only for positions 0 and 1.
			if (position == PLATFORM_WECHAT || position == PLATFORM_WECHAT_MOMENTS
					|| position == PLATFORM_YIXIN
					|| position == PLATFORM_YIXIN_MOMENTS) {
				if ("share_type_media_audio".equals(share_type_media)) {
					oks.setMusicUrl(music_url);
				} else if ("share_type_media_video".equals(share_type_media)) {
					if (position == PLATFORM_WECHAT
							|| position == PLATFORM_WECHAT_MOMENTS) {
						oks.shareVideoToWechat();
					}
				}
			}
			oks.setUrl(share_url);
			oks.setSite(context.getString(com.dd.music.R.string.app_name));
			oks.setSiteUrl(share_url);
			oks.setSilent(false);
			if (plat != null) {
				oks.setPlatform(plat.getName());
			}

			// 禁用SSO
			oks.disableSSOWhenAuthorize();

			// Runs just before content is sent: stops text-to-speech and pauses audio if either is
			// active.
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					if (TextToSpeakerUtils.getInstance().isSpeak()) {
						TextToSpeakerUtils.getInstance().stopSay();
					}
					if (DDAudioManager.getInstance(context).isPlaying()) {
						DDAudioManager.getInstance(context).pause();
					}
				}
			});

			SHARE_STATE = "4";
			// Only the first call on this instance writes the quit and share rows, with state "1"
			// and a new SHARE_TIME. Later shares write no row, so onFinishShare keeps updating the
			// first one.
			if (shareCount < 1) {
				StatisticUtils.setQuitDb(identifier, StatisticsConstants
						.getPublicParams());
				SHARE_TIME = System.currentTimeMillis() + "";
				StatisticUtils.setShareDb(id, title, identifier, "1",
						SHARE_TIME, StatisticsConstants.getPublicParams());
			}
			// Only onComplete calls completeShare; every outcome updates the stored state and
			// posts its toast message.
			oks.setCallback(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int code,
						HashMap<String, Object> hashMap) {

					completeShare();
					onFinishShare(code);
					handler.sendMessage(handler.obtainMessage(SHARE_SUCCESS));
				}

				@Override
				public void onError(Platform platform, int code, Throwable throwable) {
					onFinishShare(code);
					handler.sendMessage(handler.obtainMessage(SHARE_FAIL));

				}

				@Override
				public void onCancel(Platform platform, int code) {
					onFinishShare(code);
					handler.sendMessage(handler.obtainMessage(SHARE_CANCELL));
				}

			});
			// Read after all setters, so it is non-empty only when an image URL was set above; a
			// default logo only sets a path.
			final String finalImgUrl = oks.getimageUrl();
			// 启动分享GUI
			if(!CheckUtils.isEmptyStr(finalImgUrl)){
				// The URL is checked on a background thread; if it is unreachable or empty, the
				// launcher logo path is set. The sheet is then handed to the handler to be shown.
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean isOK = HttpConnectionUtils
								.checkUrlAndHaveContent(finalImgUrl);
						if(!isOK){
							setDefaultLogo(oks, "ic_launcher.png");
						}
						Message msg = new Message();
						msg.what = SHARE_CHECK_IMG_URL;
						msg.obj = oks;
						handler.sendMessage(msg);
					}
				}).start();
			}else{
				oks.show(context);
			}
			
			
		}
		// Every call increments the counter, so a copy done first also stops statistics for later
		// shares.
		shareCount++;
	}

	/**
	 * Points the image at a file in FileCache's default logo directory, e.g. "/d" + separator +
	 * "gov_logo.png"; does nothing when oks is null or the directory is empty.
	 */
	public void setDefaultLogo(OnekeyShare oks, String name) {
		if (oks != null) {
			String sdCard = FileCache.getDefaultLogoPath();

			if (!CheckUtils.isEmptyStr(sdCard)) {
				oks.setImagePath(sdCard + File.separator + name);
			}
		}

		

	}

	/**
	 * (分享结束)
	 * */
	public void onFinishShare(int state) {
		// 更新数据库
		SHARE_STATE = state + "";
		// Stores the result code as a string on every Share row whose endtime matches SHARE_TIME.
		ContentValues values = new ContentValues();
		values.put("state", state + "");
		DataSupport.updateAll(Share.class, values, "endtime=?", SHARE_TIME);
	}

	/**
	 * (分享结束)
	 * */
	public void completeShare() {
		// 更新数据库
		if (isNews && CheckUtils.isNoEmptyStr(clickType)) {
			// Only the cases for positions 0, 1 and 6 set a non-empty clickType, so only those log
			// a click.
			StatisticUtils.setClickDb(clickType, StatisticsConstants
					.getPublicParams());
		}
	}

}
