/*
 * Holds the Weibo timeline activity and creates the header, the empty view and the gallery adapter
 * once, in the constructor. Those getters then hand out the same instances on every call. The
 * list, the gallery and the content layout are instead looked up in the activity's view tree on
 * each call. They are therefore found only once the activity's layout holding those ids is set,
 * and before that the getters return null.
 */
package com.gartefen.activity.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.SinaWeiboActivity;
import com.gartefen.activity.adapter.GalleryAdapter;
import com.gartefen.activity.view.SlideGalleryView;
import com.gartefen.pulltorefresh.PullToRefreshListView;

/**
 * The Weibo timeline screen's views: the list, its header (the signed-in user), the picture
 * gallery, and the view shown while the timeline is empty.
 */
public class SinaViewFactory {

	private final SinaWeiboActivity activity;
	private final LinearLayout headerLayout;
	private final View emptyView;
	private final GalleryAdapter galleryAdapter;

	public SinaViewFactory(SinaWeiboActivity activity) {
		this.activity = activity;
		// The header is inflated from R.layout.bottom_loader with no parent, so its root's layout
		// parameters are not applied until it is added to a list.
		this.headerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.bottom_loader, null);
		this.emptyView = LayoutInflater.from(activity).inflate(R.layout.weibo_empty, null);
		this.galleryAdapter = new GalleryAdapter(activity);
	}

	public SinaWeiboActivity getActivity() {
		return activity;
	}

	public PullToRefreshListView getRefreshListView() {
		return (PullToRefreshListView) activity.findViewById(R.id.weibo_list);
	}

	public ListView getListView() {
		// Unwraps the plain ListView inside the pull-to-refresh wrapper, repeating the id lookup
		// on each call.
		return getRefreshListView().getRefreshableView();
	}

	public String getChannelId() {
		// A fixed channel id; it does not depend on the activity.
		return "weibo";
	}

	public LinearLayout getHeaderLayout() {
		return headerLayout;
	}

	public SlideGalleryView getGalleryView() {
		return (SlideGalleryView) activity.findViewById(R.id.weibo_gallery);
	}

	public GalleryAdapter getGalleryAdapter() {
		return galleryAdapter;
	}

	public View getEmptyView() {
		return emptyView;
	}

	public RelativeLayout getContentLayout() {
		return (RelativeLayout) activity.findViewById(R.id.weibo_content_layout);
	}
}
