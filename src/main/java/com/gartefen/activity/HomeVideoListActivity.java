/*
 * Shows a video list inside a pull-to-refresh view, with a slide gallery in a header view above
 * the items. A VideoListHelper built on this activity and set to the application's current date
 * supplies every view. The loaders and listeners all share it. onCreate starts the "more" loader
 * and then loadVideos. The refresh listener receives this activity, which exposes loadVideos to
 * it.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gartefen.activity.adapter.VideoListAdapter;
import com.gartefen.activity.helper.VideoListHelper;
import com.gartefen.activity.listener.VideoGalleryListener;
import com.gartefen.activity.listener.VideoItemClickListener;
import com.gartefen.activity.task.VideoListLoader;
import com.gartefen.activity.task.VideoMoreLoader;
import com.gartefen.activity.task.VideoTopLoader;
import com.gartefen.activity.view.SlideGalleryView;
import com.gartefen.pulltorefresh.PullToRefreshListView;

public class HomeVideoListActivity extends BaseActivity {
	private VideoListHelper videoHelper;
	private PullToRefreshListView videoRefresh;
	private ListView videoList;
	private VideoListAdapter videoAdapter;
	private View headerView;
	private VideoListLoader videoLoader;
	private VideoTopLoader topLoader;
	private SlideGalleryView galleryView;
	private VideoMoreLoader moreLoader;

	/**
	 * Runs the top loader and then the list loader, creating each one on the first call and
	 * reusing it on later calls.
	 */
	final void loadVideos() {
		if (topLoader == null) {
			topLoader = new VideoTopLoader(videoHelper);
		}
		topLoader.load();
		if (videoLoader == null) {
			videoLoader = new VideoListLoader(videoHelper);
		}
		videoLoader.load();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.home_video_list);
		super.onCreate(savedInstanceState);
		videoHelper = new VideoListHelper(
				this);
		videoHelper.setDate(application.getCurrentDate());
		videoRefresh = videoHelper.getRefreshList();
		videoList = videoHelper.getVideoList();
		videoAdapter = videoHelper.getVideoAdapter();
		galleryView = videoHelper.getGalleryView();
		headerView = videoHelper.getHeaderView();
		// The header is added before setAdapter so it still shows on older ListView versions.
		videoList.addHeaderView(headerView);
		videoList.setAdapter(videoAdapter);
		galleryView.setGalleryListener(new VideoGalleryListener(videoHelper));
		videoRefresh.setOnRefreshListener(new VideoRefreshListener(this));
		videoList.setOnItemClickListener(new VideoItemClickListener(videoHelper));
		if (moreLoader == null) {
			moreLoader = new VideoMoreLoader(
					videoHelper);
		}
		moreLoader.load();
		loadVideos();
	}

}
