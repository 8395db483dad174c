/*
 * Holds the state of one full-size picture screen. The owning activity is fixed at construction,
 * while the picture address, page address, caption and handler are set later through setters and
 * start as null. The two view getters search the activity's layout on every call.
 */
package com.gartefen.ui;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.ImageActivity;
import com.gartefen.activity.R;

/**
 * The full-size picture screen: the picture's address, the page it belongs to, its caption, and
 * the main-thread handler the loader posts to.
 */
public class ImageHelper {

	/**
	 * The only field set in the constructor; the others stay null until their setters run.
	 */
	private final ImageActivity activity;
	private String imageUrl;
	private String pageUrl;
	private String title;
	private Handler handler;

	public ImageHelper(ImageActivity activity) {
		this.activity = activity;
	}

	public ImageActivity getActivity() {
		return activity;
	}

	/**
	 * Looked up on each call, so it returns null until the activity's layout holding this id has
	 * been set.
	 */
	public ImageView getImageView() {
		return (ImageView) activity.findViewById(R.id.image_view);
	}

	public TextView getTitleView() {
		return (TextView) activity.findViewById(R.id.image_title);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
