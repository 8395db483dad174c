/*
 * Loads a cover record from a file through an asynchronous action and shows it on the cover page.
 * The constructor copies the key, directory, views and activity from act. getData posts the
 * request, and the listener's onFinish stores the cover and calls showView. showView pushes the
 * cover's link, id and name back into act, fades in the image, shows the skip button and, after a
 * delay, sends the activity home unless act's click flag is already set. setCoverAdvert records a
 * click only after showView has marked the cover as an advert.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.gartefen.action.file.GetCoverByFile;
import com.gartefen.activity.act.CoverAct;
import com.gartefen.activity.ui.CoverPageActivity;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Cover;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 启屏Controller
 */
public class CoverFileController {
	private CoverAct act; // 相关启屏广告的操作
	private CoverPageActivity context; // 界面
	private MyImageView mCoverView; // 启屏

	private Cover cover;

	private String key;
	private String pDir;

	private ImageView skipAd; // 跳过启屏按钮

	private boolean isAdvert = false;

	/**
	 * Reads every value from act once, here, so the getters must already return the views and
	 * activity when this runs.
	 */
	public CoverFileController(CoverAct act) {
		this.act = act;
		this.key = act.getKey();
		this.pDir = act.getpDir();
		this.mCoverView = act.getmCoverView();
		this.context = act.getContext();
		this.skipAd = act.getSkipAd();
	}

	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		params.put("path_dir", pDir);
		CoverFileResultListener resultListener = new CoverFileResultListener();
		ActionController.postFile(context, GetCoverByFile.class, params, resultListener);
	}

	class CoverFileResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			// If the result has no "detail_by_file" entry, cover stays null and showView returns
			// at once.
			cover = (Cover) result.get("detail_by_file");
			showView();
		}

		@Override
		public void onFail(int statusCode) {
		}

		@Override
		public void isHasMoreData(boolean flag) {
		}
	}

	private void showView() {
		// Returns before anything is shown or scheduled, including the delayed jump home, when
		// there is no cover, the current time is outside its start and end, or its name is
		// "offline".
		if (cover == null || !TimeUtils.isBetween(cover.getStart_time(), cover.getEnd_time())
				|| "offline".equals(cover.getName())) {
			return;
		}
		act.setHaveAdv(true); // 有设置启屏
		act.setNews_link(cover.getNews_link()); // 设置启屏广告的链接地址
		act.setRedirect_id(cover.getId()); // 记录启屏的id
		act.setCoverName(cover.getName());// 记录启屏的名字
		String imgPath = cover.getImage().getUrl(); // 启屏图片的路径
		// showtimes is given in seconds, so "3" becomes 3000 ms; an empty, unparsable or zero
		// value keeps DELAY_LOAD_TIME.
		long showtimes = CoverPageActivity.DELAY_LOAD_TIME;
		if (CheckUtils.isNoEmptyStr(cover.getShowtimes())) {
			try {
				showtimes = Long.parseLong(cover.getShowtimes()) * 1000L;
			} catch (Exception e) {
				e.printStackTrace();
				showtimes = CoverPageActivity.DELAY_LOAD_TIME; // 解析失败时使用默认延迟
			}
			if (showtimes == 0L) {
				showtimes = CoverPageActivity.DELAY_LOAD_TIME; // 未设置时长时使用默认延迟
			}
		}
		if (CheckUtils.isNoEmptyStr(imgPath)) {
			int sys_height = DeviceParameter.getStatusBarHeight(context);
			MLog.i("FFF sys_height=" + sys_height);
			MLog.i("FFF ScreenHeight()=" + (int) DeviceParameter.getScreenHeight(App.getInstance()));
			MLog.i("FFF getPhysicalHeight()=" + DeviceParameter.getPhysicalHeight(context));
			MLog.i("FFF getDisplayHeight()=" + DeviceParameter.getDisplayHeight(context, 1));
			MLog.i("FFF getWidth()=" + cover.getImage().getWidth());
			MLog.i("FFF getHeight()=" + cover.getImage().getHeight());
			// Passes the image's aspect ratio as width over height, e.g. "1080" and "1920" give
			// 0.5625; a non-numeric size throws NumberFormatException here.
			ImageUtils.loadBitmapOnlyWifi(imgPath, mCoverView, false, 0, Float.parseFloat(cover
					.getImage().getWidth()) / Float.parseFloat(cover.getImage().getHeight()));
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(1500);
			mCoverView.startAnimation(alphaAnimation);
			skipAd.setVisibility(View.VISIBLE);
			// isAdvert becomes true only here, so only "advert_0" covers that have an image path
			// log a view and later a click.
			if ("advert_0".equals(cover.getView_type())) {
				isAdvert = true;
				StatisticUtils.setAdvertDb("AD", cover.getId(), cover
						.getName(), System.currentTimeMillis() + "",
						"VIEW", "1",
						StatisticsConstants.getPublicParams());
			}
		}
		// The jump home is scheduled whether or not an image was loaded, and fires after showtimes
		// milliseconds.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 跳转主页
				if (!act.isClickAdv()) { // 用户点击图片广告进入广告页面，这时候就不需要跳转主页
					context.intoHomeActivity();
					// 标记已处理，避免重复跳转主页
					act.setClickAdv(true);
				}
			}
		}, showtimes);

	}

	/**
	 * Uses the cover stored by showView, so it logs nothing unless that cover was shown as an
	 * advert.
	 */
	public void setCoverAdvert() {
		if (isAdvert) {
			StatisticUtils.setAdvertDb("AD", cover.getId(), cover
					.getName(), System.currentTimeMillis() + "",
					"CLICK", "1",
					StatisticsConstants.getPublicParams());
		}
	}

}
