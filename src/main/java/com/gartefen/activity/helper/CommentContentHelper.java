/*
 * Serves the comments activity. It keeps the id of the news whose comments are shown and owns the
 * one list adapter for the screen. It also finds the list, count, comment button and input views
 * by id on each call. CommentButtonListener uses getInputLayout and getInputView to show the input
 * when the comment button is pressed.
 */
package com.gartefen.activity.helper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.activity.CommentContentActivity;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.CommentListViewAdapter;

/**
 * The views of the comments of one news (from the detail screen): the list, the count, the
 * comment button that opens the input, and the input with its submit button.
 */
public class CommentContentHelper {

	private final CommentContentActivity activity;
	/**
	 * Made once in the constructor and never replaced, so every caller gets the same adapter.
	 */
	private final CommentListViewAdapter adapter;
	/**
	 * Null until setNewsId is called.
	 */
	private String newsId;

	public CommentContentHelper(CommentContentActivity activity) {
		this.activity = activity;
		this.adapter = new CommentListViewAdapter(activity);
	}

	public CommentContentActivity getActivity() {
		return activity;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public Button getSubmitButton() {
		return (Button) activity.findViewById(R.id.comment_content_submit);
	}

	public Button getCommentButton() {
		return (Button) activity.findViewById(R.id.comment_content_button);
	}

	public ListView getCommentList() {
		return (ListView) activity.findViewById(R.id.comment_content_list);
	}

	public TextView getCountView() {
		return (TextView) activity.findViewById(R.id.comment_content_count);
	}

	public EditText getInputView() {
		return (EditText) activity.findViewById(R.id.comment_content_input);
	}

	public View getInputLayout() {
		return activity.findViewById(R.id.comment_content_input_layout);
	}

	public CommentListViewAdapter getAdapter() {
		return adapter;
	}
}
