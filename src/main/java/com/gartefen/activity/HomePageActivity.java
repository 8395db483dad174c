/*
 * Drives the home page: two pull-to-refresh news lists and a section layout, all taken from one
 * HomePageHelper that every loader and listener shares. onCreate adds a header view to the first
 * list, connects the list adapters and a pager adapter, and sets the helper's date to today. It
 * then starts the init loader and refreshes tab 1. Each loader field is created the first time it
 * is needed and reused for later loads.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gartefen.activity.adapter.HomeFirstListAdapter;
import com.gartefen.activity.adapter.HomeSecondListAdapter;
import com.gartefen.activity.adapter.PdfViewPagerAdapter;
import com.gartefen.activity.helper.HomePageHelper;
import com.gartefen.activity.listener.HomeFirstTabListener;
import com.gartefen.activity.listener.HomeGalleryListener;
import com.gartefen.activity.listener.HomeNewsItemClickListener;
import com.gartefen.activity.listener.HomeSecondTabListener;
import com.gartefen.activity.listener.HomeThirdTabListener;
import com.gartefen.activity.task.HomeFirstListLoader;
import com.gartefen.activity.task.HomeHeadlinesLoader;
import com.gartefen.activity.task.HomeInitLoader;
import com.gartefen.activity.task.HomeSecondListLoader;
import com.gartefen.activity.task.HomeSectionLoader;
import com.gartefen.activity.task.HomeSlideLoader;
import com.gartefen.activity.task.HomeTopLoader;
import com.gartefen.activity.view.MyViewPager;
import com.gartefen.activity.view.SlideGalleryView;
import com.gartefen.pulltorefresh.PullToRefreshListView;
import com.gartefen.util.AppUtils;

import java.util.Date;

public class HomePageActivity extends BaseActivity {
	private HomePageHelper homeHelper;
	private Button firstButton, secondButton, thirdButton;
	private PullToRefreshListView firstRefresh, secondRefresh;
	private ListView firstList, secondList;
	private RelativeLayout sectionLayout;
	private HomeFirstListAdapter firstAdapter;
	private HomeSecondListAdapter secondAdapter;
	private View headerView;
	private SlideGalleryView galleryView;
	private MyViewPager viewPager;
	private PdfViewPagerAdapter pdfAdapter;
	private HomeInitLoader initLoader;
	private HomeSlideLoader slideLoader;
	private HomeTopLoader topLoader;
	private HomeHeadlinesLoader headlinesLoader;
	private HomeFirstListLoader firstListLoader;
	private HomeSecondListLoader secondListLoader;
	private HomeSectionLoader sectionLoader;

	/**
	 * Index 1 loads slide and top content, index 2 loads headlines, and any other value does
	 * nothing. For example, refreshTab(1) runs HomeSlideLoader and then HomeTopLoader on the same
	 * helper.
	 */
	final void refreshTab(int index) {
		if (1 == index) {
			if (slideLoader == null) {
				slideLoader = new HomeSlideLoader(
						homeHelper);
			}
			slideLoader.load();
			if (topLoader == null) {
				topLoader = new HomeTopLoader(
						homeHelper);
			}
			topLoader.load();
		} else if (2 == index) {
			loadHeadlines();
		}
	}

	/**
	 * Public so code outside this class can trigger a headlines reload; the loader is created on
	 * the first call and reused after that.
	 */
	public final void loadHeadlines() {
		if (headlinesLoader == null) {
			headlinesLoader = new HomeHeadlinesLoader(
					homeHelper);
		}
		headlinesLoader.load();
	}

	public final void refreshCurrentList() {
		// The helper's date is replaced with the application's current date before loading,
		// overriding the value set in onCreate.
		homeHelper.setDate(app.getCurrentDate());
		// Only the first visible view, checked in the order first list, second list, section
		// layout, is loaded. If none of them is visible, nothing is loaded.
		if (firstRefresh.getVisibility() == View.VISIBLE) {
			if (firstListLoader == null) {
				firstListLoader = new HomeFirstListLoader(
						homeHelper);
			}
			firstListLoader.load();
		} else if (secondRefresh.getVisibility() == View.VISIBLE) {
			if (secondListLoader == null) {
				secondListLoader = new HomeSecondListLoader(
						homeHelper);
			}
			secondListLoader.load();
		} else if (sectionLayout.getVisibility() == View.VISIBLE) {
			if (sectionLoader == null) {
				sectionLoader = new HomeSectionLoader(
						homeHelper);
			}
			sectionLoader.load();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		homeHelper = new HomePageHelper(this);
		galleryView = homeHelper.getGalleryView();
		sectionLayout = homeHelper.getSectionLayout();
		firstButton = homeHelper.getFirstButton();
		secondButton = homeHelper.getSecondButton();
		thirdButton = homeHelper.getThirdButton();
		firstRefresh = homeHelper.getFirstRefreshList();
		secondRefresh = homeHelper.getSecondRefreshList();
		firstList = homeHelper.getFirstList();
		secondList = homeHelper.getSecondList();
		headerView = homeHelper.getHeaderView();
		firstAdapter = homeHelper.getFirstAdapter();
		secondAdapter = homeHelper.getSecondAdapter();
		// The header is added before setAdapter, which older ListView versions require for header
		// views to appear.
		firstList.addHeaderView(headerView);
		firstList.setAdapter(firstAdapter);
		secondList.setAdapter(secondAdapter);
		viewPager = homeHelper.getViewPager();
		// The pager adapter is built on the helper and also stored back into it, so the helper can
		// reach the same adapter the pager uses.
		pdfAdapter = new PdfViewPagerAdapter(
				homeHelper);
		homeHelper.setPdfAdapter(pdfAdapter);
		viewPager.setAdapter(pdfAdapter);
		firstButton.setOnClickListener(new HomeFirstTabListener(homeHelper));
		secondButton.setOnClickListener(new HomeSecondTabListener(homeHelper));
		thirdButton.setOnClickListener(new HomeThirdTabListener(homeHelper));
		// Today's date as a yyyy-MM-dd string; the helper keeps it until refreshCurrentList
		// replaces it with the application's date.
		homeHelper.setDate(AppUtils.formatDate(new Date(),
				"yyyy-MM-dd"));
		firstList.setOnItemClickListener(new HomeNewsItemClickListener(homeHelper));
		galleryView.setItemClickListener(new HomeGalleryListener(homeHelper));
		firstRefresh.setOnRefreshListener(new HomeFirstRefreshListener(this));
		secondRefresh.setOnRefreshListener(new HomeSecondRefreshListener(this));
		if (initLoader == null) {
			initLoader = new HomeInitLoader(homeHelper);
		}
		// The init loader is started before refreshTab(1), so tab 1 content is requested after the
		// initial load has begun.
		initLoader.load();
		refreshTab(1);
	}
}
