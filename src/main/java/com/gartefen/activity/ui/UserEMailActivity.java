/*
 * Shows a screen where the signed-in user enters an email address and binds it to their account.
 * On creation it prefills the field with the stored auth email. It keeps the clear icon and commit
 * button in step with the field's text and focus, and builds a web controller that reports back to
 * this activity as its result listener. A commit checks the address, disables the button and asks
 * the controller to bind it. The controller's start, finish and fail callbacks show or hide
 * progress, and on success store the email and close with RESULT_OK; on failure they re-enable the
 * button with a warning.
 */
package com.gartefen.activity.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.manager.usercenter.Utils.ViewUtils;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.controller.UserCenterWebController;
import com.gartefen.manager.usercenter.entry.UserCenterResponse;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.StringUtils;

public class UserEMailActivity extends MActivity implements
		UserCenterResultListener {

	private EditText eMailView;
	private Button commitView;
	private ImageView email_del;
	private TextView tipsView;
	private UserCenterWebController controller;
	private String email;
	private View email_lay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews runs next and assigns the stored auth email to this same field.
		email = getIntent().getStringExtra("intent_name");
		initViews();
		setListener();
	}

	@Override
	protected void back() {
		// While a bind request is in progress, back presses are ignored, so the screen cannot
		// close before the controller's callback arrives.
		if (progress_layout.getVisibility() != View.VISIBLE) {
			super.back();
		}
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return isNightMode ? inflater.inflate(
				R.layout.user_email_layout_night, null) : inflater.inflate(
				R.layout.user_email_layout, null);
	}

	@Override
	protected View getBottomView() {
		
		return null;
	}

	private void initViews() {
		hideNextBtn();
		setTitle(R.string.bind_email);
		tipsView = (TextView) findViewById(R.id.user_email_layout_tips);
		commitView = (Button) findViewById(R.id.user_mail_layout_commit);
		eMailView = (EditText) findViewById(R.id.user_mail_layout_edt);
		email = UserCenterManager.getAuthEmail(this);
		if (CheckUtils.isNoEmptyStr(email)) {
			eMailView.setText(email);
			commitView.setEnabled(true);
		} else {
			commitView.setEnabled(false);
		}
		eMailView.requestFocus(email.length()); // 光标
		email_del = (ImageView) findViewById(R.id.user_email_layout_name_delete);
		email_lay = findViewById(R.id.emali_lay);
		// The container starts selected to match the focus that the line above requests on the
		// field.
		email_lay.setSelected(true);
		if(CheckUtils.isEmptyStr(eMailView.getText().toString())) {
			email_del.setVisibility(View.GONE);
		} else {
			email_del.setVisibility(View.VISIBLE);
		}
		// Passing this activity as the listener routes every request callback to onRequestStart,
		// onRequestFinish and onRequestFail below.
		controller = new UserCenterWebController(this, this);
	}

	private void setListener() {
		commitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The button is disabled first so repeated taps cannot send duplicate bind
				// requests; it is enabled again right here on a bad address, or later through
				// resetBtn.
				commitView.setEnabled(false);
				// The submitted address is kept in the field so onRequestFinish can save exactly
				// what was sent.
				email = eMailView.getText().toString();
				if (CheckUtils.isNoEmptyStr(email)
						&& StringUtils.isEmailRight(email)) {
					tipsView.setVisibility(View.INVISIBLE);
					controller.bindEmail(UserCenterManager
							.getUserId(UserEMailActivity.this), email);
				} else {
					commitView.setEnabled(true);
					ViewUtils
							.showTipsWarning(tipsView);
					tipsView.setText("请输入正确的邮箱！");
				}
			}
		});

		// 清空邮箱输入
		email_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				eMailView.setText("");
			}
		});

		eMailView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				email_lay.setSelected(hasFocus);
				if (hasFocus) {
					if (CheckUtils.isEmptyStr(eMailView.getText().toString())) {
						email_del.setVisibility(View.GONE);
					} else {
						email_del.setVisibility(View.VISIBLE);
					}
				} else {
					email_del.setVisibility(View.GONE);
				}
			}
		});
		// onTextChanged stores the latest text in temp, and afterTextChanged reads it to show or
		// hide the clear icon and to enable commit only for non-empty text.
		eMailView.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (CheckUtils.isEmptyStr(temp.toString())) {
					email_del.setVisibility(View.GONE);
				} else {
					email_del.setVisibility(View.VISIBLE);
				}
				commitView.setEnabled(CheckUtils.isNoEmptyStr(temp.toString()));
			}
		});
	}

	/**
	 * Always re-enables the commit button, but shows a warning only for non-empty info; on success
	 * resetBtn("") therefore shows no text.
	 */
	public void resetBtn(String info) {
		commitView.setEnabled(true);
		if(CheckUtils.isNoEmptyStr(info)){
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(info);
		}
	}

	@Override
	public void onRequestStart(String url) {
		showProgress();
	}

	@Override
	public void onRequestFinish(int type, UserCenterResult data) {
		hideProgress();
		String result = data.getResult();
		UserCenterResponse responseObj = data.getResponseObj();
		if (!TextUtils.isEmpty(result)) {
			if (result.equals("success")) { // 编辑邮箱成功
				UserCenterManager.saveAuthEmail(this, email);
				resetBtn("");
				setResult(Activity.RESULT_OK);
				// Calls the superclass back directly, skipping this class's progress check.
				super.back();
			} else if (result.equals("fail") || result.equals("to_check")) { // 编辑邮箱失败
				// A fail or to_check result calls resetBtn only when the response carries a
				// non-empty error message.
				if(responseObj != null && CheckUtils.isNoEmptyStr(responseObj.getErrorMsg())){
					resetBtn(responseObj.getErrorMsg());
				}
			} else {
				// Any other result, or an empty one, takes the same path as a failure with code
				// 4000.
				onRequestFail(type, 4000);
			}
		} else {
			onRequestFail(type, 4000);
		}
	}

	@Override
	public void onRequestFail(int type, int errorCode) {
		hideProgress();
		// Code 4000 shows a generic submit failure text and 2000 shows a network error string; any
		// other code only hides the progress indicator.
		switch (errorCode) {
		case 4000:
			resetBtn("提交失败");
			break;
		case 2000:
			resetBtn(getString(R.string.error_web_notify_text));
			break;
		default:
			break;
		}
	}
}
