/*
 * Sends the user's feedback text and contact details to the server for the feedback screen and
 * reacts to the outcome. The constructor takes the activity and both input views from FeedBackAct.
 * submit reads the current values through the act and posts PostFeedbakByWeb.
 * FeedBackResultListener clears the inputs, shows a toast and closes the activity on success, or
 * shows a toast on failure.
 */
package com.gartefen.activity.controller;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.action.web.PostFeedbakByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.act.FeedBackAct;
import com.gartefen.activity.ui.FeedbackActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器提交用户的反馈意见
 */
public class SubmitFeedBackController {
	private FeedBackAct act;
	private FeedbackActivity context;
	private AutoCompleteTextView mFeedContent;
	private EditText mContactView;

	public SubmitFeedBackController(FeedBackAct act) {
		this.act = act;
		this.context = act.getContext();
		mFeedContent = act.getmFeedContent();
		mContactView = act.getmContactView();
	}

	/**
	 * 提交数据
	 */
	public void submit() {

		// The feedback and contact values are read through the act when submit runs, not from the
		// input views this controller holds.
		String contacts = act.getContact();
		String feed = act.getFeed();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("content", feed);
		params.put("contact", contacts);

		IResultListener resultListener = new FeedBackResultListener();
		ActionController
				.postWeb(context, PostFeedbakByWeb.class, params, resultListener);

	}

	/**
	 * 提交意见的回调
	 */
	class FeedBackResultListener implements IResultListener {

		/**
		 * 准备发送代码
		 */
		@Override
		public void onStart() {
		}

		/**
		 * 提交成功
		 */
		@Override
		public void onFinish(Map<String, Object> params){
			// The inputs are cleared before the activity finishes, and overridePendingTransition
			// runs right after finish so the exit uses the slide animations.
			mFeedContent.setText("");
			mContactView.setText("");
			
			Toast.makeText(context, R.string.feedback_submit_success, Toast.LENGTH_SHORT).show();
			context.finish();
			context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}


		@Override
		public void isHasMoreData(boolean bool) {

		}

		/**
		 * 提交失败
		 */
		@Override
		public void onFail(int count) {
			// A count of 2000 shows error_web_notify_text; every other failure count shows
			// submit_fail, and the screen stays open.
			if (2000 == count) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.submit_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
