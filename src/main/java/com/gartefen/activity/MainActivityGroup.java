/*
 * Acts as the root tab host. It gives each tab view a click listener and asks MainHelper to show
 * HomePageActivity under the id "OneDay". It then starts the startup loader in "auto" mode and the
 * content loader, and marks the application as running. It also starts MsgPushService unless the
 * "autopush" preference is false or the package named by R.string.spirit_sdk_name is installed.
 * dispatchKeyEvent takes over the back key completely.
 */
package com.gartefen.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gartefen.activity.helper.MainHelper;
import com.gartefen.activity.helper.MainTabHelper;
import com.gartefen.activity.listener.HomeTabListener;
import com.gartefen.activity.listener.MineTabListener;
import com.gartefen.activity.listener.MoreTabListener;
import com.gartefen.activity.listener.SearchTabListener;
import com.gartefen.activity.listener.SettingTabListener;
import com.gartefen.activity.listener.ShareTabListener;
import com.gartefen.activity.listener.VideoTabListener;
import com.gartefen.activity.task.MainContentLoader;
import com.gartefen.activity.task.StartupLoader;
import com.gartefen.activity.view.SlideHorizontalScrollView;
import com.gartefen.common.MyApplication;
import com.gartefen.service.MsgPushService;
import com.gartefen.util.AppUtils;

public class MainActivityGroup extends ActivityGroup {
	private MainHelper mainHelper;
	private SharedPreferences preferences;
	MyApplication application;
	private LinearLayout homeTab, newsTab;
	private RelativeLayout videoTab, mineTab, searchTab, moreTab, settingTab,
			shareTab;
	SlideHorizontalScrollView tabScroll;
	private MainContentLoader tabLoader;
	private MainTabHelper tabHelper;
	private StartupLoader startLoader;

	/**
	 * Creates a new loader on every call instead of reusing one, and passes it both the tab helper
	 * and the main helper.
	 */
	final void loadMainContent() {
		tabLoader = new MainContentLoader(
				tabHelper, mainHelper);
		tabLoader.load();
	}

	/**
	 * Builds and shows a new dialog on each call. The OK and No buttons go to ExitConfirmListener
	 * and ExitCancelListener, each of which receives this activity.
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.exit_title);
		builder.setMessage(R.string.exit_message);
		builder.setPositiveButton(R.string.confirm_dialog_ok,
				new ExitConfirmListener(this));
		builder.setNegativeButton(R.string.confirm_dialog_no,
				new ExitCancelListener(this));
		Dialog exitDialog = builder.create();
		exitDialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the down event of Back is consumed here; the matching up event, like every other
		// key, still goes to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The result depends on the slide state and the current page. On the home page, a
			// state of 100 shows the exit dialog and any other value is passed to moveTo
			// unchanged. On any other page, 0 shows the exit dialog, 100 moves to 0, and every
			// other value moves to 1.
			int offset = tabScroll.getSlideState();
			// If the current page has switched to homepage
			if (mainHelper.getCurrentActivity() instanceof HomePageActivity) {
				if (offset == 100) {
					showExitDialog();
				} else {
					tabScroll.moveTo(offset);
				}
			}
			// Otherwise
			else {
				if (offset == 0) {
					showExitDialog();
				} else if (offset == 100) {
					tabScroll.moveTo(0);
				} else {
					tabScroll.moveTo(1);
				}
			}
			// Replaces the default 'Back' button action
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mainHelper = MainHelper.getInstance(this);
		preferences = mainHelper.getPreferences();
		application = mainHelper.getMyApplication();
		tabScroll = mainHelper.getScrollView();
		tabHelper = new MainTabHelper(this);
		homeTab = mainHelper.getHomeTab();
		newsTab = mainHelper.getNewsTab();
		videoTab = mainHelper.getVideoTab();
		mineTab = mainHelper.getMineTab();
		shareTab = mainHelper.getShareTab();
		searchTab = mainHelper.getSearchTab();
		moreTab = mainHelper.getMoreTab();
		settingTab = mainHelper.getSettingTab();
		tabScroll = mainHelper.getScrollView();
		homeTab.setOnClickListener(new HomeTabListener(mainHelper));
		newsTab.setOnClickListener(new NewsTabListener(this));
		videoTab.setOnClickListener(new VideoTabListener(mainHelper));
		mineTab.setOnClickListener(new MineTabListener(mainHelper));
		searchTab.setOnClickListener(new SearchTabListener(mainHelper));
		moreTab.setOnClickListener(new MoreTabListener(mainHelper));
		shareTab.setOnClickListener(new ShareTabListener(mainHelper));
		settingTab.setOnClickListener(new SettingTabListener(mainHelper));
		mainHelper.showActivity("OneDay", HomePageActivity.class);
		if (startLoader == null) {
			startLoader = new StartupLoader(mainHelper);
		}
		startLoader.load("auto");
		loadMainContent();
		// Set only after both loaders have started. NewsDetailActivity checks this flag through
		// isMainRunning to decide whether Back must relaunch this group.
		application.setMainRunning(true);
		// "autopush" defaults to true, so the service is started until the settings screen stores
		// false.
		if (preferences.getBoolean("autopush", true)) {
			if (!AppUtils.isInstalled(getString(R.string.spirit_sdk_name),
					MainActivityGroup.this)) {
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(MainActivityGroup.this,
						MsgPushService.class);
				startService(serviceIntent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Ends the whole process once the tab host goes away
		System.exit(0);
		super.onDestroy();
	}

}
