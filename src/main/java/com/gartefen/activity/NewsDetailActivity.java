/*
 * Shows one news item identified by the "newsid" and "type" extras. A NewsDetailHelper built on
 * this activity receives the id, the type and a Handler created on the main thread. It supplies
 * the title view and icons, and the detail and comment loaders both use it; both loaders start on
 * creation. The back-button, comment and favourite listeners receive this activity, while the
 * share, title and font listeners receive the helper. The Back key always finishes this screen.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.gartefen.activity.helper.NewsDetailHelper;
import com.gartefen.activity.listener.NewsFontListener;
import com.gartefen.activity.listener.NewsShareListener;
import com.gartefen.activity.listener.NewsTitleListener;
import com.gartefen.activity.task.NewsCommentLoader;
import com.gartefen.activity.task.NewsDetailLoader;
import com.gartefen.activity.view.MyTextView;

/**
 * 
 * @Description: 新闻明细界面
 */
public class NewsDetailActivity extends
		BaseActivity {

	String newsId, imageUrl, date, title, author, deviceId;
	private ImageView textSizeIcon, fontIcon, coverIcon, shareIcon,
			favoriteIcon, commentIcon;
	private Button backButton;
	private MyTextView titleView;
	private NewsDetailLoader detailLoader;
	private NewsCommentLoader commentLoader;
	private String newsType;
	private String source;
	NewsDetailHelper detailHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_detail);
		detailHelper = new NewsDetailHelper(this);
		newsId = getIntent().getStringExtra("newsid");
		newsType = getIntent().getStringExtra("type");
		source = getIntent().getStringExtra("success");
		// Reads the telephony device id into a package-private field. This call needs the
		// phone-state permission and can return null on devices without telephony.
		deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();
		titleView = detailHelper.getTitleView();
		shareIcon = detailHelper.getShareIcon();
		favoriteIcon = detailHelper.getFavoriteIcon();
		commentIcon = detailHelper.getCommentIcon();
		detailHelper.setNewsId(newsId);
		detailHelper.setNewsType(newsType);
		coverIcon = detailHelper.getCoverIcon();
		backButton = detailHelper.getBackButton();
		textSizeIcon = detailHelper.getTextSizeIcon();
		fontIcon = detailHelper.getFontIcon();
		uiHandler = new Handler();
		detailHelper.setHandler(uiHandler);
		backButton.setOnClickListener(new NewsBackListener(this));
		commentIcon.setOnClickListener(new NewsCommentListener(this));
		favoriteIcon.setOnClickListener(new NewsFavoriteListener(this));
		shareIcon.setOnClickListener(new NewsShareListener(detailHelper));
		titleView.setOnClickListener(new NewsTitleListener(detailHelper));
		fontIcon.setOnClickListener(new NewsFontListener(detailHelper));
		detailLoader = new NewsDetailLoader(
				detailHelper);
		detailLoader.load();
		commentLoader = new NewsCommentLoader(detailHelper);
		commentLoader.load();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean val = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The main group is started first when the launch came with "success" set to
			// "Welcome", or when the application flag shows the group is not running, so leaving
			// the article lands on the tab host. Otherwise only finish runs.
			if ("Welcome".equals(source) || !app.isMainRunning()) {
				Intent intent = new Intent();
				intent.setClass(NewsDetailActivity.this,
						MainActivityGroup.class);
				startActivity(intent);
			}
			finish();
			val = true;
		} else {
			val = super.onKeyDown(keyCode, event);
		}
		return val;
	}
}
