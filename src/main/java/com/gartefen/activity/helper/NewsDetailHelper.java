/*
 * Holds what the news detail activity shares between its parts: the id and type of the news shown,
 * a Handler given from outside and the last known comment count. It also finds the title, body,
 * toolbar icons and back button by id. The helper creates no handler itself. getHandler returns
 * null until setHandler is called, so code that posts through it must run after that. Views are
 * found again on each call.
 */
package com.gartefen.activity.helper;

import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.NewsDetailActivity;
import com.gartefen.activity.R;
import com.gartefen.activity.view.MyTextView;

/**
 * The news detail screen's views, the news shown (id and type) and the main-thread handler its
 * loaders post to.
 */
public class NewsDetailHelper {

	private final NewsDetailActivity activity;
	/**
	 * newsId and newsType are null until set. HomePageHelper.openNews starts this screen with the
	 * extras "newsid" and "type".
	 */
	private String newsId;
	private String newsType;
	private Handler handler;
	/**
	 * A plain stored number. Nothing here ties it to the text of the comment count view; setting
	 * one does not change the other.
	 */
	private int commentCount;

	public NewsDetailHelper(NewsDetailActivity activity) {
		this.activity = activity;
	}

	public NewsDetailActivity getActivity() {
		return activity;
	}

	public MyTextView getTitleView() {
		return (MyTextView) activity.findViewById(R.id.detail_title);
	}

	public TextView getInfoView() {
		return (TextView) activity.findViewById(R.id.detail_info);
	}

	public TextView getContentView() {
		return (TextView) activity.findViewById(R.id.detail_content);
	}

	public ImageView getShareIcon() {
		return (ImageView) activity.findViewById(R.id.detail_share);
	}

	public ImageView getFavoriteIcon() {
		return (ImageView) activity.findViewById(R.id.detail_favorite);
	}

	public ImageView getCommentIcon() {
		return (ImageView) activity.findViewById(R.id.detail_comment);
	}

	public TextView getCommentCountView() {
		return (TextView) activity.findViewById(R.id.detail_comment_count);
	}

	public ImageView getCoverIcon() {
		return (ImageView) activity.findViewById(R.id.detail_cover);
	}

	public Button getBackButton() {
		return (Button) activity.findViewById(R.id.detail_back);
	}

	public ImageView getTextSizeIcon() {
		return (ImageView) activity.findViewById(R.id.detail_text_size);
	}

	public ImageView getFontIcon() {
		return (ImageView) activity.findViewById(R.id.detail_font);
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
}
