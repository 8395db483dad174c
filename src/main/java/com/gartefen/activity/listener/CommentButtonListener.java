/*
 * Shows the comment input when the comments screen's comment button is pressed, then moves focus
 * to the text field so typing goes there.
 */
package com.gartefen.activity.listener;

import android.view.View;

import com.gartefen.activity.helper.CommentContentHelper;

/**
 * The comments screen's comment button: opens the input to write one.
 */
public class CommentButtonListener implements View.OnClickListener {

	private final CommentContentHelper commentHelper;

	public CommentButtonListener(CommentContentHelper commentHelper) {
		this.commentHelper = commentHelper;
	}

	@Override
	public void onClick(View v) {
		commentHelper.getInputLayout().setVisibility(View.VISIBLE);
		commentHelper.getInputView().requestFocus();
	}
}
