/*
 * Shows the result screen after a successful password recovery, with mail-specific tip text and
 * icon when started with IS_MAIL true. Its result tells FindPasswordActivity what to do next: the
 * login button returns RESULT_OK, which finishes the caller too, and back returns 10000, which
 * resets the caller to its first step.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;

/**
 * 找回密码成功的结果页面
 */
public class FindPwdSuccessAct extends MActivity   implements View.OnClickListener{

	public static final String IS_MAIL="IS_MAIL";

	private TextView tvTips;
	private ImageView success;
	private Button btnLogin; 
	private boolean isEmail;

	@Override
	protected void back() {
		// 10000 is set before super.back() so the caller receives the reset result.
		setResult(10000);
		super.back();
	}

	@Override
	protected void next() {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hideNextBtn();
		setTitle(R.string.reset_password);

		// Defaults to false, in which case initViews leaves the tip text and icon unchanged.
		isEmail = getIntent().getBooleanExtra(IS_MAIL, false);
		
		initViews();

	}
	
	@Override
	protected View getCenterView() {
		return isNightMode ? inflater.inflate(
				R.layout.find_password_succeed_layout_night, null) : inflater.inflate(R.layout.find_password_succeed_layout, null);
	}

	/**
	 * 初始化页面
	 */
	private void initViews(){
		tvTips = (TextView) findViewById(R.id.find_password_succeed_tips);

		success = (ImageView) findViewById(R.id.success_img);
		if(isEmail){
			tvTips.setText(R.string.rest_password_has_sent);
			if (isNightMode) {
				success.setImageResource(R.drawable.icon_success_red_night);
			} else {
				success.setImageResource(R.drawable.icon_success_white);
			}

		}

		btnLogin = (Button) findViewById(R.id.find_password_succeed_login);
		btnLogin.setOnClickListener(this);
	}


	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
			case R.id.find_password_succeed_login:
				StatisticUtils.setClickDb("PWD_RST_LGN_BTN",StatisticsConstants.getPublicParams());
				// RESULT_OK makes FindPasswordActivity finish as well, so both recovery screens
				// close.
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
		}
	}
}
