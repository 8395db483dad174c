/*
 * Gives the tab-frame activity group one shared helper. The helper finds the frame's scroll view
 * and tab rows, reads the default preferences and the application object, and swaps tab screens
 * into the middle page. showActivity starts or resumes a child screen through the group's
 * LocalActivityManager and moves that screen's decor view into the content container. It then
 * moves the frame if a side panel is out. getInstance keeps one static helper and replaces it
 * whenever a different group asks.
 */
package com.gartefen.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gartefen.activity.MainActivityGroup;
import com.gartefen.activity.R;
import com.gartefen.activity.view.SlideHorizontalScrollView;
import com.gartefen.common.MyApplication;

/**
 * The tab frame's views and the screen shown in its middle page: showActivity starts a tab's
 * screen inside the frame (or brings it back) and slides the frame to it.
 */
public class MainHelper {

	private static MainHelper instance;

	private final MainActivityGroup group;

	private MainHelper(MainActivityGroup group) {
		this.group = group;
	}

	/** One helper for the running frame; a new frame gets a new one. */
	public static MainHelper getInstance(MainActivityGroup group) {
		// Compared by identity: a recreated group is a new object, so it gets a fresh helper bound
		// to its own views.
		if (instance == null || instance.group != group) {
			instance = new MainHelper(group);
		}
		return instance;
	}

	public MainActivityGroup getGroup() {
		return group;
	}

	public SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(group);
	}

	public MyApplication getMyApplication() {
		return MyApplication.get();
	}

	public SlideHorizontalScrollView getScrollView() {
		return (SlideHorizontalScrollView) group.findViewById(R.id.main_scroll);
	}

	public LinearLayout getHomeTab() {
		return (LinearLayout) group.findViewById(R.id.main_tab_home);
	}

	public LinearLayout getNewsTab() {
		return (LinearLayout) group.findViewById(R.id.main_tab_news);
	}

	public RelativeLayout getVideoTab() {
		return (RelativeLayout) group.findViewById(R.id.main_tab_video);
	}

	public RelativeLayout getMineTab() {
		return (RelativeLayout) group.findViewById(R.id.main_tab_mine);
	}

	public RelativeLayout getSearchTab() {
		return (RelativeLayout) group.findViewById(R.id.main_tab_search);
	}

	public RelativeLayout getMoreTab() {
		return (RelativeLayout) group.findViewById(R.id.main_tab_more);
	}

	public RelativeLayout getSettingTab() {
		return (RelativeLayout) group.findViewById(R.id.main_tab_setting);
	}

	public RelativeLayout getShareTab() {
		return (RelativeLayout) group.findViewById(R.id.main_tab_share);
	}

	public Activity getCurrentActivity() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Shows the tab screen cls under id in the middle page; a side panel that is open closes. */
	public void showActivity(String id, Class<?> cls) {
		Intent intent = new Intent(group, cls);
		// With SINGLE_TOP, a screen already running under the same id takes the intent instead of
		// being created again.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		View content = group.getLocalActivityManager().startActivity(id, intent).getDecorView();
		ViewGroup container = (ViewGroup) group.findViewById(R.id.main_content);
		// The previous tab's view is removed first, so the middle page only ever holds one screen.
		container.removeAllViews();
		// A decor view reused from an earlier call may still be inside a parent; addView throws if
		// the child is not detached first.
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		SlideHorizontalScrollView scrollView = getScrollView();
		// State 100 is the one MainTabHelper's onSettle treats as no side panel open. For any
		// other state, moveTo is called with the current state.
		if (scrollView.getSlideState() != 100) {
			scrollView.moveTo(scrollView.getSlideState());
		}
	}
}
