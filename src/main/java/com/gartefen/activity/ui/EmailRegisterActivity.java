package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.usercenter.Utils.ViewUtils;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.controller.UserCenterWebController;
import com.gartefen.manager.usercenter.entry.UserCenterResponse;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.StringUtils;

public class EmailRegisterActivity extends RegisterActivity implements View.OnClickListener,
		UserCenterResultListener {
	private static final String EMAIL_NOT_RIGHT = "请输入正确的邮箱账号!";
	private static final String EMAIL_IS_NULL = "请输入邮箱账号!";
	private TextView mProtocolView;
	private TextView passwordMode;
	private TextView tipsView;
	private ImageView emailDelete;
	private AutoCompleteTextView mEmal;
	private EditText mPassword;
	private Button mCommitView;
	private Button email_to_phone;

	private CheckBox cb;
	private UserCenterWebController colltroller;
	private String email;
	private String password;
	private View email_lay;
	private View password_lay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.email_register_text);
		hideNextBtn();
		initViews();
	}

	private void initViews() {
		mEmal = (AutoCompleteTextView) findViewById(R.id.register_email);
		mPassword = (EditText) findViewById(R.id.register_password);
		mProtocolView = (TextView) findViewById(R.id.register_protocol);
		mCommitView = (Button) findViewById(R.id.register_commit);
		mCommitView.setEnabled(false);
		cb = (CheckBox) findViewById(R.id.register_cb);
		tipsView = (TextView) findViewById(R.id.register_email_layout_tips);
		emailDelete = (ImageView) findViewById(R.id.email_layout_name_delete);
		passwordMode = (TextView) findViewById(R.id.email_layout_password_mode);
		email_lay = findViewById(R.id.register_email_lay);
		password_lay = findViewById(R.id.register_email_password_lay);
		email_to_phone = (Button) findViewById(R.id.register_email_to_phone_);

		changePasswordMode(passwordMode, mPassword, false);

		emailDelete.setOnClickListener(this);
		passwordMode.setOnClickListener(this);
		mCommitView.setOnClickListener(this);
		mProtocolView.setOnClickListener(this);
		email_to_phone.setOnClickListener(this);

		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String userName = mEmal.getText().toString();
				String pwd = mPassword.getText().toString();
				if (isChecked && CheckUtils.isNoEmptyStr(userName) && CheckUtils.isNoEmptyStr(pwd)) {
					mCommitView.setEnabled(true);
				} else {
					mCommitView.setEnabled(false);
				}
			}
		});
		mEmal.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				email_lay.setSelected(hasFocus);
				if (hasFocus) {
					if (CheckUtils.isNoEmptyStr(mEmal.getText().toString())) {
						emailDelete.setVisibility(View.VISIBLE);
					} else {
						emailDelete.setVisibility(View.GONE);
					}
				} else {
					checkEmail(mEmal.getText().toString());
					emailDelete.setVisibility(View.GONE);
				}
			}
		});
		mEmal.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					emailDelete.setVisibility(View.VISIBLE);
				} else {
					emailDelete.setVisibility(View.GONE);
				}
				String userName = mEmal.getText().toString();
				String pwd = mPassword.getText().toString();
				if (cb.isChecked() && CheckUtils.isNoEmptyStr(userName)
						&& CheckUtils.isNoEmptyStr(pwd)) {
					mCommitView.setEnabled(true);
				} else {
					mCommitView.setEnabled(false);
				}
			}
		});

		mPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkPassword(tipsView, s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkPassword(tipsView, mPassword.getText().toString());
				String userName = mEmal.getText().toString();
				String pwd = mPassword.getText().toString();
				if (cb.isChecked() && CheckUtils.isNoEmptyStr(userName)
						&& CheckUtils.isNoEmptyStr(pwd)) {
					mCommitView.setEnabled(true);
				} else {
					mCommitView.setEnabled(false);
				}
			}
		});
		mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				password_lay.setSelected(hasFocus);
			}
		});
		colltroller = new UserCenterWebController(this, this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.register_commit:
				mCommitView.setEnabled(false);
				email = mEmal.getText().toString();
				password = mPassword.getText().toString();
				doCommit();
				break;
			case R.id.email_layout_name_delete:
				mEmal.setText("");
				break;
			case R.id.email_layout_password_mode:
				isHiden = !isHiden;
				changePasswordMode(passwordMode, mPassword, true);
				break;
			case R.id.register_protocol:
				Intent intent = new Intent(this, ProtocolActivity.class);
				intent.putExtra("intent_name", "register");
				startActivity(intent);
				overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
				break;
			case R.id.register_email_to_phone_:
				super.back();
				break;
		}
	}

	private boolean checkEmail(String name) {
		boolean flag = false;
		if (CheckUtils.isEmptyStr(name)) {
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(EMAIL_IS_NULL);
		} else if (!StringUtils.isEmailRight(name)) {
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(EMAIL_NOT_RIGHT);
		} else {
			flag = true;
			tipsView.setVisibility(View.INVISIBLE);
			tipsView.setText("");
		}
		return flag;
	}

	/**
	 * 邮箱注册
	 */
	private void doCommit() {
		if (checkEmail(email) && checkPassword(tipsView, password))
			colltroller.registerByEmail(email, password);
		else {
			mCommitView.setEnabled(true);
		}
	}

	@Override
	protected void back() {
		if (progress_layout.getVisibility() == View.VISIBLE) {
			return;
		}
		super.back();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return isNightMode ? inflater.inflate(R.layout.register_layout_night, null) : inflater
				.inflate(R.layout.register_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	public void onRequestStart(String request) {
		showProgress();
	}

	@Override
	public void onRequestFinish(int taskId, UserCenterResult result) {
		hideProgress();
		mCommitView.setEnabled(true);
		String resultcode = result.getResult();
		UserCenterResponse usr_json = result.getResponseObj();
		if (!TextUtils.isEmpty(resultcode)) {
			if (resultcode.equals("success")) {
				StatisticUtils.setClickDb("REG_MAIL_SUCCESS",
						StatisticsConstants.getPublicParams());
				showMyToast(getString(R.string.user_email_register_act_tip));
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						setResult(RESULT_OK);
						finish();
					}
				}, 2000);
			} else if (resultcode.equals("fail") || resultcode.equals("to_check")) {
				if (usr_json != null && CheckUtils.isNoEmptyStr(usr_json.getErrorMsg())) {
					ViewUtils.showTipsWarning(tipsView);
					tipsView.setText(usr_json.getErrorMsg());
				}
			} else {
				onRequestFail(taskId, 4000);
			}
		}
	}

	@Override
	public void onRequestFail(int taskId, int error) {
		hideProgress();
		mCommitView.setEnabled(true);
		switch (error) {
			case 4000:
				ViewUtils.showTipsWarning(tipsView);
				tipsView.setText("注册失败");
				break;
			case 2000:
				ViewUtils.showTipsWarning(tipsView);
				tipsView.setText(getString(R.string.error_web_notify_text));
				break;

		}
	}
}
