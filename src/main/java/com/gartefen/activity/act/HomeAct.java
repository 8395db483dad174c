/*
 * Gathers the home screen's header views, channel strip, search view and channel pager, and styles
 * the header for day or night. The constructor finds the views, limits the pager's off-screen
 * pages, creates the pager adapter and then applies the current style. changeStyle can be called
 * again whenever the mode changes, and it restyles the same views.
 */
package com.gartefen.activity.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.HomePagerAdapter;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.widget.SeekView;
import com.gartefen.activity.widget.SlideNavigationView;
import com.gartefen.activity.widget.cycleviewpager.BaseViewPager;
import com.gartefen.manager.StyleManager;

public class HomeAct {

	private HomeActivity context;

	private RelativeLayout homoetitle_layout;
	private SlideNavigationView navigationView;//左右滑动的channel的容器
	private View home;
	private ImageView homeline;
	private ImageView btnSort;
	private SeekView seekView;//该view搜索和设置
	
	private BaseViewPager pager;//channel的Pager
	private HomePagerAdapter homePagerAdapter;//adapter放直接文章类layout的list

	/**
	 * All lookups need the activity's layout to be set already; changeStyle below uses btnSort and
	 * homeline, so a layout that lacks either view throws during construction.
	 */
	public HomeAct(HomeActivity context) {
		this.context = context;

		homoetitle_layout = (RelativeLayout) context.findViewById(R.id.hometitle_layout);
		navigationView = (SlideNavigationView) context.findViewById(R.id.news_list_navigation);
		home = context.findViewById(R.id.home);
		homeline = (ImageView) context.findViewById(R.id.home_line);
		
		btnSort = (ImageView) context.findViewById(R.id.btn_sort);
		seekView = (SeekView) context.findViewById(R.id.seekView);
		pager = (BaseViewPager) context.findViewById(R.id.pager);
		// Keeps at most one page on each side of the visible page alive.
		pager.setOffscreenPageLimit(1);
		
		
		// Built on the activity's support fragment manager; this constructor does not attach it to
		// the pager, so callers get it through getHomePagerAdapter.
		homePagerAdapter = new HomePagerAdapter(context.getSupportFragmentManager());

		changeStyle();

	}

	/**
	 * 根据日夜间模式切换头部样式
	 */
	public void changeStyle() {
		StyleManager.getInstance().setHomeTitleBackground(homoetitle_layout);
		StyleManager.getInstance().setTitleBackground(home);
		// Night mode swaps the sort icon and the divider to their night drawables and any other
		// state uses the day ones, so each call overwrites the previous choice.
		if (StyleManager.getInstance().isNightMode()) {
			btnSort.setImageResource(R.drawable.icon_add_night);
			homeline.setBackgroundResource(R.drawable.home_line_night);
		} else {
			btnSort.setImageResource(R.drawable.icon_add);
			homeline.setBackgroundResource(R.drawable.home_line);
		}

	}

	public SeekView getSeekView() {
		return seekView;
	}

	public HomeActivity getContext() {
		return context;
	}

	public SlideNavigationView getNavigationView() {
		return navigationView;
	}

	public ImageView getBtnSort() {
		return btnSort;
	}

	public BaseViewPager getPager() {
		return pager;
	}

	public HomePagerAdapter getHomePagerAdapter() {
		return homePagerAdapter;
	}

	public View getHome() {
		return home;
	}

	public void setHome(View home) {
		this.home = home;
	}

	public RelativeLayout getHomoetitle_layout() {
		return homoetitle_layout;
	}

}
