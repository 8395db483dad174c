/*
 * Collects feedback text and optional contact details and submits them through a controller.
 * FeedBackAct owns the input views, and two text watchers copy each edit into it with setFeed and
 * setContact, so it holds the latest values when the controller built from it submits. The submit
 * button is enabled only while the feedback text is non-empty, and commit checks again before
 * creating the controller once and reusing it.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.act.FeedBackAct;
import com.gartefen.activity.controller.SubmitFeedBackController;
import com.gartefen.pdframework.util.CheckUtils;

public class FeedbackActivity extends MActivity{

	private Button btn_feed;
	private EditText mContactView;
	private TextView mRemainCount;
	private AutoCompleteTextView mFeedContent;
	private SubmitFeedBackController controller;
	private FeedBackAct act;
	private String feed;
	private String contact;
	/**
	 * Maximum feedback length, used both by the length filter and by the counter text.
	 */
	private int ContentTextSize = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = new FeedBackAct(this);
		initViews();
		setListener();
	}

	private void initViews() {
		mFeedContent = act.getmFeedContent();
		mContactView = act.getmContactView();
		mRemainCount = act.getRemainCount();
		setTitle(R.string.text_setting_feedback);
		hideNextBtn();

		// btn_feed is only assigned in getCenterView, so this line depends on that having run
		// before initViews; the button starts disabled until text is typed.
		btn_feed.setEnabled(false);

		if (isNightMode) {
			changeNextImage(R.drawable.reply_submit_bt_night);
			changeBackImage(R.drawable.goback_night);
		} else {
			changeNextImage(R.drawable.reply_submit_bt);
			changeBackImage(R.drawable.goback);
		}

	}

	private void setListener() { 
		mFeedContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(ContentTextSize) }); 
		mFeedContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) { 
				String content = mFeedContent.getText().toString();
				// Reads the view's text rather than s, but both come from the same field, so one
				// character is enough to enable the button.
				if (CheckUtils.isNoEmptyStr(content)) {
					btn_feed.setEnabled(true);
				} else {
					btn_feed.setEnabled(false);
				}
				feed = s.toString();
				act.setFeed(feed);
				// For example, 12 characters shows "12/1000".
				mRemainCount.setText(s.length() + "/" + ContentTextSize);
			}
		});

		mContactView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				contact = s.toString();
				act.setContact(contact);
			}
		});

		btn_feed.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				commit();
			}
		});
	}

	@Override
	protected View getCenterView() {
		View centerView = null;
		if (isNightMode) {
			centerView = inflater.inflate(R.layout.feedback_layout_night, null);
		} else {
			centerView = inflater.inflate(R.layout.feedback_layout, null);
		}
		btn_feed = (Button) centerView.findViewById(R.id.btn_feedbackid);
		return centerView;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
	
	private void commit() {
		// feed stays null until the first edit, so this also catches a commit made before any
		// typing.
		if (CheckUtils.isEmptyStr(feed)) {
			Toast.makeText(this, R.string.feedback_hint, Toast.LENGTH_SHORT).show();
		} else {
			// The controller is made on the first valid commit and reused for later ones.
			if (controller == null) {
				controller = new SubmitFeedBackController(act);
			}
			controller.submit();
		}
	}
}
