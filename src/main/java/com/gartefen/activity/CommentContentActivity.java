/*
 * Lists the comments for the news item named by the "newsid" extra. A CommentContentHelper built
 * on this activity holds that id and supplies the list, the count label and two buttons. A loader
 * over the helper fetches comments starting from id "0". The submit listener receives this
 * activity; the comment-button listener receives the helper.
 */
package com.gartefen.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.activity.helper.CommentContentHelper;
import com.gartefen.activity.listener.CommentButtonListener;
import com.gartefen.activity.task.CommentLoader;
import com.gartefen.util.AppUtils;

public class CommentContentActivity extends BaseActivity {
	private CommentContentHelper commentHelper;
	private String newsId;
	private String startId = "0";
	private Button submitButton, commentButton;
	private TextView countView;
	private ListView commentList;
	private String commentCount;
	private CommentLoader commentLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comment_content);
		commentHelper = new CommentContentHelper(this);
		newsId = getIntent().getStringExtra("newsid");
		commentCount = getIntent().getStringExtra("news_comment_count");
		commentHelper.setNewsId(newsId);
		submitButton = commentHelper.getSubmitButton();
		commentList = commentHelper.getCommentList();
		commentList.setDivider(null);
		// An empty BitmapDrawable background together with a zero cache colour hint keeps the list
		// transparent while it scrolls.
		commentList.setBackgroundDrawable(new BitmapDrawable());
		commentList.setCacheColorHint(0);
		countView = commentHelper.getCountView();
		commentButton = commentHelper.getCommentButton();
		// The count label is changed only when "news_comment_count" is non-empty; the count is
		// wrapped in fixed text on both sides.
		if (!AppUtils.isEmpty(commentCount)) {
			countView.setText("(共" + commentCount + "条)");
		}
		if (commentLoader == null) {
			commentLoader = new CommentLoader(commentHelper);
		}
		commentLoader.load(newsId, startId);
		submitButton.setOnClickListener(new CommentContentSubmitListener(this));
		commentButton.setOnClickListener(new CommentButtonListener(commentHelper));
		super.onCreate(savedInstanceState);
	}
}
