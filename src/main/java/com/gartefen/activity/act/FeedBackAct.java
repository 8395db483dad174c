/*
 * Holds the feedback screen's views, found by id when the object is built, plus a feedback string
 * and a contact string that callers store and read back; no input is checked here.
 */
package com.gartefen.activity.act;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.ui.FeedbackActivity;

public class FeedBackAct {

	/**
	 * Both strings stay null until setFeed or setContact runs; nothing here copies them from the
	 * text fields.
	 */
	private String feed;
	private String contact;
	private ImageView mBackView;
	private AutoCompleteTextView mFeedContent;
	
	private EditText mContactView;
	private ImageView submitView;
	private TextView mRemainCount;
	
	private FeedbackActivity context;
	
	/**
	 * Lookups use the activity's current content view, so its layout must be set before this
	 * object is built, or the fields end up null.
	 */
	public FeedBackAct (FeedbackActivity context){
		this.context = context;
		mBackView = (ImageView) context.findViewById(R.id.back);
		mFeedContent = (AutoCompleteTextView) context.findViewById(R.id.messageEt);
		mContactView = (EditText) context.findViewById(R.id.contactEt);
		submitView = (ImageView) context.findViewById(R.id.commit);
		mRemainCount = (TextView) context.findViewById(R.id.remain_count);
	}

	public String getFeed() {
		return feed;
	}

	public void setFeed(String feed) {
		this.feed = feed;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public ImageView getmBackView() {
		return mBackView;
	}

	public AutoCompleteTextView getmFeedContent() {
		return mFeedContent;
	}

	public EditText getmContactView() {
		return mContactView;
	}

	public FeedbackActivity getContext() {
		return context;
	}

	public ImageView getSubmitView() {
		return submitView;
	}

	public TextView getRemainCount() {
		return mRemainCount;
	}
	
}
