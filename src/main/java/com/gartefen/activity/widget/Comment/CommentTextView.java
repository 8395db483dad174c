/*
 * Wraps an ExpandableTextView inflated from a layout, sets its colour once for night or day mode,
 * and passes setText through to it.
 */
package com.gartefen.activity.widget.Comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.widget.ExpandableTextView;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;

public class CommentTextView extends LinearLayout {

	private ExpandableTextView myTextView;
	private Context context;

	public CommentTextView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CommentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CommentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.comment_textview,null);
		myTextView = (ExpandableTextView) view
				.findViewById(R.id.answer_content);
		// The mode is read only at construction, so an instance keeps its colour if the mode
		// changes later.
		if (StyleManager.getInstance().isNightMode()) {
			myTextView.setTextColor(App.getInstance().getResources()
					.getColor(R.color.comment_parent_content_night));
		} else {
			myTextView.setTextColor(App.getInstance().getResources()
					.getColor(R.color.comment_parent_content));
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.addView(view, params);
	}

	public void setText(CharSequence st) {
		myTextView.setText(st);
	}

	public ExpandableTextView getMyTextView() {
		return myTextView;
	}

	/**
	 * Only swaps the reference; the new view is not added to this layout, but setText will target
	 * it from then on.
	 */
	public void setMyTextView(ExpandableTextView myTextView) {
		this.myTextView = myTextView;
	}
}
