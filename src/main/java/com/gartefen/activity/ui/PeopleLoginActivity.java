/*
 * Collects a username and password and logs in through UserCenterWebController, with this activity
 * as its result listener. Two text watchers keep the login button enabled only while both fields
 * are non-empty. Focus listeners show each delete icon only for a focused, non-empty field.
 * Pressing login disables the button and checks both fields through showTip, sending the request
 * only when both pass. The controller callbacks then hide progress, re-enable the button, and
 * either save the user and finish with RESULT_OK or put a message in tipsView.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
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

/**
 * 人民网登录界面
 */
public class PeopleLoginActivity extends MActivity implements View.OnClickListener,
		UserCenterResultListener {

	// 登录的提示
	private TextView tipsView;
	// 登录的按钮
	private Button mLoginView;
	// 输入框
	private AutoCompleteTextView mUserNameView;
	private EditText mPasswordView;
	private View name_lay, password_lay;
	// 删除
	private ImageView name_delete, password_delete;

	private String userName, password;

	// 检测数据
	private boolean isRightUserName = false, isRightPassword = false;
	/**
	 * Codes returned by the check methods and matched in showTip; each has a tip text, and the
	 * passing codes carry empty tips.
	 */
	private static final int USERNAME_IS_RIGHT = 1;
	private static final String USERNAME_IS_RIGHT_TIP = "";
	private static final int USERNAME_IS_NULL = 2;
	private static final String USERNAME_IS_NULL_TIP = "用户名不能为空!";
	private static final int USERNAME_IS_NOT_RIGHT = 3;
	private static final String USERNAME_IS_NOT_RIGHT_TIP = "您输入的用户名不正确!";
	private static final int PASSWORD_IS_NULL = 4;
	private static final String PASSWORD_IS_NULL_TIP = "密码不能为空!";
	private static final int PASSWORD_IS_NOT_RIGTH = 5;
	private static final String PASSWORD_IS_NOT_RIGTH_TIP = "密码为6-16位字母或数字!";
	private static final int PASSWORD_IS_RIGHT = 6;
	private static final String PASSWORD_IS_RIGHT_TIP = "";
	private UserCenterWebController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller reports back through the UserCenterResultListener methods at the end of
		// this class.
		controller = new UserCenterWebController(this, this);
		initViews();
		setListener();
	}

	private void initViews() {
		hideNextBtn();
		setTitle(getResources().getString(R.string.user_login_text));
		mLoginView = (Button) findViewById(R.id.login);
		// Starts disabled; the text watchers enable it once both fields have text.
		mLoginView.setEnabled(false);
		// 设置输入框
		mUserNameView = (AutoCompleteTextView) findViewById(R.id.username);
		mPasswordView = (EditText) findViewById(R.id.password);

		name_lay = findViewById(R.id.people_login_name_lay);
		password_lay = findViewById(R.id.people_login_password_lay);
		name_delete = (ImageView) findViewById(R.id.people_login_layout_name_delete);
		password_delete = (ImageView) findViewById(R.id.people_login_layout_password_delete);
		// 提示
		tipsView = (TextView) findViewById(R.id.people_login_layout_tips);
	}

	private void setListener() {
		mLoginView.setOnClickListener(this);
		name_delete.setOnClickListener(this);
		password_delete.setOnClickListener(this);

		// 用户名获取焦点
		mUserNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// Leaving the username field checks it at once, so an empty name shows its warning
				// before login is pressed.
				if (!hasFocus) {
					// 失去焦点的时候提示信息
					showTip(mUserNameView.getText().toString());
					// 没有获取焦点时的删除按钮不显示
					name_delete.setVisibility(View.GONE);

				} else {
					if (CheckUtils.isNoEmptyStr(mUserNameView.getText()
							.toString())) {
						name_delete.setVisibility(View.VISIBLE);
					} else {
						name_delete.setVisibility(View.GONE);
					}
				}
				// Marks the row as selected exactly while the field has focus.
				name_lay.setSelected(hasFocus);
			}
		});
		// 密码获取焦点
		mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				password_lay.setSelected(hasFocus);
				if (hasFocus) {
					// 获取焦点时显示删除按钮
					if (CheckUtils.isNoEmptyStr(mPasswordView.getText()
							.toString())) {
						password_delete.setVisibility(View.VISIBLE);
					} else {
						password_delete.setVisibility(View.GONE);
					}
				} else {
					// 失去焦点的时候不显示删除按钮
					password_delete.setVisibility(View.GONE);
				}
			}
		});

		// 设置动态改变文字的监听
		mUserNameView.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the new text so afterTextChanged, which TextWatcher calls after
				// onTextChanged, can test it.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (CheckUtils.isEmptyStr(temp.toString())) {
					name_delete.setVisibility(View.GONE);
				} else {
					name_delete.setVisibility(View.VISIBLE);
				}

				// 如果有一个为空按钮不能点击
				String userName = mUserNameView.getText().toString();
				String password = mPasswordView.getText().toString();
				// Both fields are read fresh, so editing either one re-evaluates the button. For
				// example, name "li" with password "" leaves it disabled, while "li" with "123456"
				// enables it.
				if (CheckUtils.isNoEmptyStr(userName) && CheckUtils.isNoEmptyStr(password)) {
					mLoginView.setEnabled(true);
				} else {
					mLoginView.setEnabled(false);
				}
			}
		});

		// 设置密码的删除按钮
		mPasswordView.addTextChangedListener(new TextWatcher() {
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
				// Same rule as the username watcher, with the password's delete icon.
				if (CheckUtils.isEmptyStr(temp.toString())) {
					password_delete.setVisibility(View.GONE);
				} else {
					password_delete.setVisibility(View.VISIBLE);
				}

				// 如果有一个为空按钮不能点击
				String userName = mUserNameView.getText().toString();
				String password = mPasswordView.getText().toString();
				if (CheckUtils.isNoEmptyStr(userName) && CheckUtils.isNoEmptyStr(password)) {
					mLoginView.setEnabled(true);
				} else {
					mLoginView.setEnabled(false);
				}
			}
		});
	}

	@Override
	protected void back() {
		// While progress_layout is visible, back does nothing, so the screen stays until a request
		// callback hides progress.
		if (progress_layout.getVisibility() != View.VISIBLE) {
			super.back();
		}
	}

	@Override
	protected void next() {
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		if (isNightMode) {
			return inflater.inflate(R.layout.login_people_layout_night, null);
		} else {
			return inflater.inflate(R.layout.login_people_layout, null);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		final int id = v.getId();
		if (id == R.id.login) {
			// Disabled before login() so repeated taps cannot start a second request; login() or
			// the request callbacks enable it again.
			mLoginView.setEnabled(false);
			login();
		}
		if (id == R.id.people_login_layout_name_delete) {
			// 清空用户名
			mUserNameView.setText("");
		}
		if (id == R.id.people_login_layout_password_delete) {
			// 清空密码
			mPasswordView.setText("");
		}
	}

	/**
	 * @描 述 检查用户名
	 */
	private int checkUserName(String userName) {
		// Only emptiness is tested: an empty name per CheckUtils.isEmptyStr gives
		// USERNAME_IS_NULL, and any other name passes.
		int flag = USERNAME_IS_RIGHT;
		if (CheckUtils.isEmptyStr(userName)) {
			isRightUserName = false;
			flag = USERNAME_IS_NULL;
		} else {
			isRightUserName = true;
		}
		return flag;
	}

	/**
	 * @描 述 检查密码
	 */
	private int checkPassWord(String passWord) {
		int flag;
		// Only emptiness is tested; any non-empty password yields PASSWORD_IS_RIGHT.
		if (CheckUtils.isEmptyStr(passWord)) {
			isRightPassword = false;
			flag = PASSWORD_IS_NULL;
		} else {
			isRightPassword = true;
			flag = PASSWORD_IS_RIGHT;
		}
		return flag;
	}

	/**
	 * 单独提示用户名
	 */
	private void showTip(String userName) {
		// Clears the tip when the name passes and shows the empty-name warning when it is empty.
		int flag = checkUserName(userName);
		switch (flag) {
		case USERNAME_IS_RIGHT:
			tipsView.setVisibility(View.INVISIBLE);
			tipsView.setText("");
			break;
		case USERNAME_IS_NOT_RIGHT:
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(USERNAME_IS_NOT_RIGHT_TIP);
			break;
		case USERNAME_IS_NULL:
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(USERNAME_IS_NULL_TIP);
			break;
		default:
			break;

		}
	}

	/**
	 * 一起提示用户名和密码
	 * 
	 * @param userName
	 * @param passWord
	 */
	private void showTip(String userName, String passWord) {
		// The password is checked only when the username passes, so with an empty name
		// isRightPassword keeps its earlier value. login still refuses because isRightUserName is
		// false.
		int flag = checkUserName(userName);
		switch (flag) {
		case USERNAME_IS_RIGHT:
			flag = checkPassWord(passWord);
			switch (flag) {
			// 密码正确
			case PASSWORD_IS_RIGHT:
				tipsView.setVisibility(View.INVISIBLE);
				tipsView.setText("");
				break;
			// 密码错误
			case PASSWORD_IS_NOT_RIGTH:
				ViewUtils.showTipsWarning(tipsView);
				tipsView.setText(PASSWORD_IS_NOT_RIGTH_TIP);
				break;
			// 密码为空
			case PASSWORD_IS_NULL:
				ViewUtils.showTipsWarning(tipsView);
				tipsView.setText(PASSWORD_IS_NULL_TIP);
				break;
			// 发生了错误
			default:
				tipsView.setVisibility(View.INVISIBLE);
				tipsView.setText("");
				break;
			}
			break;
		// 用户名错误
		case USERNAME_IS_NOT_RIGHT:
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(USERNAME_IS_NOT_RIGHT_TIP);
			break;
		// 用户名为空
		case USERNAME_IS_NULL:
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(USERNAME_IS_NULL_TIP);
			break;
		default:
			break;
		}
	}

	private void login() {
		// 取到用户名和密码
		userName = mUserNameView.getText().toString();
		password = mPasswordView.getText().toString();
		showTip(userName, password);
		// Example: name "li" and password "" lead showTip to set isRightPassword false and show
		// the empty-password tip. No request is sent, and the button is enabled again.
		if (isRightUserName && isRightPassword) {
			controller.peopleLogin(userName, password);
		}else{
			mLoginView.setEnabled(true);
		}
	}

	@Override
	public void onRequestStart(String postTag) {
		showProgress();
	}

	@Override
	public void onRequestFinish(int types, UserCenterResult result) {
		hideProgress();
		mLoginView.setEnabled(true);
		String results = result.getResult();
		UserCenterResponse response = result.getResponseObj();
		// The result string decides the outcome. "success" with a response saves the user and
		// closes. "fail" or "to_check" shows the server's error message, if any. Anything else,
		// including an empty string, goes to onRequestFail with 4000.
		if (!TextUtils.isEmpty(results)) {
			if (results.equals("success") && response != null) {
				UserCenterManager.saveUser(getApplicationContext(), response,
						"0");
				// Reports success to the caller before the activity finishes.
				setResult(RESULT_OK);
				finish();
					
			} else if (results.equals("fail") || results.equals("to_check")) {
				// With no error message, only progress is hidden and the button enabled; tipsView
				// keeps its previous text.
				if (response != null
						&& CheckUtils.isNoEmptyStr(response.getErrorMsg())) {
					ViewUtils.showTipsWarning(tipsView);
					tipsView.setText(response.getErrorMsg());
				}

			} else {
				onRequestFail(types, 4000);
			}
		} else {
			onRequestFail(types, 4000);
		}

	}

	@Override
	public void onRequestFail(int type, int errorCode) {
		hideProgress();
		mLoginView.setEnabled(true);
		// 2000 shows error_web_notify_text. 4000, which onRequestFinish also uses for unexpected
		// results, shows the login-failed text. Other codes leave tipsView unchanged.
		switch (errorCode) {
		case 2000:
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(getString(R.string.error_web_notify_text));
			break;
		case 4000:
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText("登录失败");
			break;

		default:
			break;
		}
	}

}
