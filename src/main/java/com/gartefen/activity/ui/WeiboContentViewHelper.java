/*
 * Wraps the post activity and looks up each of its views by id on every call, caching nothing, so
 * the getters return null until the activity's layout holding those ids is set. The post is read
 * from the starting intent on each call, so every call gets the Weibo the intent holds, or null
 * when it was started without one.
 */
package com.gartefen.activity.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.WeiboContentActivity;
import com.gartefen.model.Weibo;

/**
 * The Weibo post screen's views, and the post it was started with ("weibo").
 */
public class WeiboContentViewHelper {

	private final WeiboContentActivity activity;

	public WeiboContentViewHelper(WeiboContentActivity activity) {
		this.activity = activity;
	}

	public Weibo getWeibo() {
		return (Weibo) activity.getIntent().getSerializableExtra("weibo");
	}

	public String getAuthorName() {
		Weibo weibo = getWeibo();
		// Null when the intent carries no post, instead of failing.
		return weibo == null ? null : weibo.getAuthorName();
	}

	public LinearLayout getContentLayout() {
		return (LinearLayout) activity.findViewById(R.id.weibo_content_card);
	}

	/**
	 * Returns the view with id weibo_content_reply.
	 */
	public Button getActionButton() {
		return (Button) activity.findViewById(R.id.weibo_content_reply);
	}

	public TextView getContentView() {
		return (TextView) activity.findViewById(R.id.weibo_content_text);
	}

	public ImageView getImageView() {
		return (ImageView) activity.findViewById(R.id.weibo_content_image);
	}

	/**
	 * Returns the view with id weibo_content_zoom.
	 */
	public ImageView getFirstImage() {
		return (ImageView) activity.findViewById(R.id.weibo_content_zoom);
	}

	/**
	 * Returns the view with id weibo_content_repost.
	 */
	public ImageView getSecondImage() {
		return (ImageView) activity.findViewById(R.id.weibo_content_repost);
	}

	public TextView getCountView() {
		return (TextView) activity.findViewById(R.id.weibo_content_count);
	}

	public LinearLayout getSourceLayout() {
		return (LinearLayout) activity.findViewById(R.id.weibo_content_source_layout);
	}

	public TextView getSourceView() {
		return (TextView) activity.findViewById(R.id.weibo_content_source);
	}

	public ImageView getAuthorAvatar() {
		return (ImageView) activity.findViewById(R.id.weibo_content_avatar);
	}
}
