/*
 * Validates a registration password and switches a password field between masked and plain text.
 * checkPassword writes its verdict into a caller-supplied tip view and returns whether the
 * password passes. changePasswordMode reads the public isHiden flag and the inherited isNightMode
 * to pick the button label, drawable and transformation, and can log a click statistic. The screen
 * supplies no center or bottom view, and next does nothing.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.usercenter.Utils.ViewUtils;
import com.gartefen.pdframework.util.CheckUtils;

public class RegisterActivity extends MActivity {

	private final static String PASSWORD_IS_NULL = "请填写密码!";
	private final static String PASSWOED_ONLY = "密码只能包括数字或字母";
	private final static String PASSWORD_LESS_SIX = "密码至少为6位数字或字母";
	private final static String PASSWPRD_NOT_RIGHT = "密码为6-16位数字和字母!";

	/**
	 * Read by changePasswordMode to choose the state it applies: true masks the field and false
	 * shows plain text; that method never changes it, so callers flip it themselves.
	 */
	public boolean isHiden = false;

	@Override
	protected View getCenterView() {
		return null;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns true only for 6 to 16 ASCII letters or digits; any other input leaves the tip view
	 * showing a message and returns false. Example: "abc12" matches the 0-5 pattern and gets the
	 * at-least-six message, while "abc_123" matches no pattern and gets the letters-or-digits
	 * message.
	 */
	public boolean checkPassword(TextView customInfoTxt, String password) {
		boolean checkSuccess = false;
		if (CheckUtils.isEmptyStr(password)) {
			ViewUtils.showTipsWarning(customInfoTxt);
			customInfoTxt.setText(PASSWORD_IS_NULL);
		} else {
			ViewUtils.showTipsWarning(customInfoTxt);
			String pwd_reg = "[a-zA-Z0-9]{6,16}";

			if (password.matches(pwd_reg)) {
				// The warning shown just above is hidden again and its text cleared when the
				// password passes.
				customInfoTxt.setVisibility(View.INVISIBLE);
				customInfoTxt.setText("");
				checkSuccess = true;
			} else if (password.matches("[a-zA-Z0-9]{0,5}")
					|| password.matches("[a-zA-Z0-9]{17,100}")) {
				// Reached only with a length under 6 or over 16, so one of the two branches always
				// sets a message.
				if (password.length() < 6) {
					customInfoTxt.setText(PASSWORD_LESS_SIX);
				} else if (password.length() > 16) {
					customInfoTxt.setText(PASSWPRD_NOT_RIGHT);
				}
			} else {
				customInfoTxt.setText(PASSWOED_ONLY);
			}

		}

		return checkSuccess;
	}

	/**
	 * 设置密码的显示模式 ：*** 和 123
	 */
	public void changePasswordMode(TextView mBtnPwd, EditText mPassword,
			boolean needRecord) {
		// Either view missing makes the call a no-op.
		if (mBtnPwd == null || mPassword == null) {
			return;
		}

		// The night and day branches differ only in their drawables; needRecord decides whether
		// the click is logged as a hide or a show event.
		if (isNightMode) {
			// 夜间模式
			if (isHiden) {
				// 隐藏
				if (needRecord) {
					StatisticUtils.setClickDb(
							"REG_HIDEPWD_BTN",
							StatisticsConstants.getPublicParams());
				}
				mBtnPwd.setText("显示");
				mBtnPwd.setBackgroundResource(R.drawable.btn_hide_per_night);
				mPassword
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			} else {
				// 显示
				if (needRecord) {
					StatisticUtils.setClickDb(
							"REG_SHOWPWD_BTN",
							StatisticsConstants.getPublicParams());
				}
				mBtnPwd.setText("隐藏");
				mBtnPwd.setBackgroundResource(R.drawable.btn_hide_nor_night);
				mPassword.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			}
		} else {
			// 白天模式
			if (isHiden) {
				// 隐藏
				if (needRecord) {
					StatisticUtils.setClickDb(
							"REG_HIDEPWD_BTN",
							StatisticsConstants.getPublicParams());
				}
				mBtnPwd.setText("显示");
				mBtnPwd.setBackgroundResource(R.drawable.btn_hide_per);
				mPassword
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			} else {
				// 显示
				if (needRecord) {
					StatisticUtils.setClickDb(
							"REG_SHOWPWD_BTN",
							StatisticsConstants.getPublicParams());
				}
				mBtnPwd.setText("隐藏");
				mBtnPwd.setBackgroundResource(R.drawable.btn_hide_nor);
				mPassword.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());

			}
		}
		// Places the cursor after the last character; for empty text that is position 0.
		if (CheckUtils.isEmptyStr(mPassword.getText().toString())) {
			mPassword.setSelection(0);
		} else {
			mPassword.setSelection(mPassword.getText().toString().length());
		}
	}

}
