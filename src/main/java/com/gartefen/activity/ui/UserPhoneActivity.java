/*
 * Binds a phone number to the current user account using a text-message verification code. The
 * screen fills in the stored phone number and keeps the commit button enabled only while both
 * fields hold text. It also shows a clear icon for each field that has text. Tapping the message
 * button checks the number and asks the web controller for a code. Tapping commit checks both
 * fields and asks the controller to bind. The controller answers through onRequestStart,
 * onRequestFinish and onRequestFail. A successful task 7 saves the number and closes the screen
 * with RESULT_OK. Any other success starts the resend countdown held in time.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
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

public class UserPhoneActivity extends MActivity implements View.OnClickListener, UserCenterResultListener {
	private EditText phoneView;
	private EditText messageView;
	private Button commit;
    private TextView tipsView;
    private ImageView name_del;
    private ImageView message_del;
    private Button message;
    /**
     * Trimmed phone number taken when commit is tapped; onRequestFinish reads it after a
     * successful task 7 to store it, so it must be set before bindPhone is sent.
     */
    private String savePhoneNum;
    /**
     * Resend countdown of 120000 ms that ticks every 1000 ms; only the non-bind success branch of
     * onRequestFinish starts it.
     */
    private TimeCount time;

	private UserCenterWebController controller;
	
	private View message_lay;
	private View phone_lay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	private void initViews() {
		hideNextBtn();
		time = new TimeCount(120000, 1000);
		controller = new UserCenterWebController(this, this);
		
		setTitle(R.string.user_phone);
		
		tipsView = (TextView) findViewById(R.id.user_phone_layout_tips);
		
		String phone = UserCenterManager.getUserPhone(this);
		
		phoneView = (EditText) findViewById(R.id.user_phone);
		messageView = (EditText) findViewById(R.id.user_message);
		commit = (Button) findViewById(R.id.commit);
		message = (Button) findViewById(R.id.message);
		
		name_del = (ImageView) findViewById(R.id.user_phone_layout_name_delete);
		message_del = (ImageView) findViewById(R.id.user_phone_layout_message_delete);
		
		phone_lay = findViewById(R.id.phone_lay);
		message_lay = findViewById(R.id.message_lay);
		
		name_del.setOnClickListener(this);
		message_del.setOnClickListener(this);
		commit.setOnClickListener(this);
		// Commit starts disabled; the two text watchers below turn it back on once both fields are
		// non-empty.
		commit.setEnabled(false);
		message.setOnClickListener(this);
		
		phoneView.addTextChangedListener(new TextWatcher() {
			// onTextChanged runs before afterTextChanged for the same edit, so temp already holds
			// the current text when afterTextChanged reads it.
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
				if (CheckUtils.isEmptyStr(temp.toString())) {
					name_del.setVisibility(View.GONE);
				} else {
					name_del.setVisibility(View.VISIBLE);
				}
				// Only text longer than 11 characters raises the warning; the text itself is left
				// as typed and nothing in this watcher hides the tip again.
				if (temp.toString().length() > 11) {
					ViewUtils.showTipsWarning(tipsView);
					tipsView.setText("手机号为11位数字");
				}
				// Both watchers repeat this check, so whichever field changed last decides; for
				// example, phone "13800000000" with an empty code gives false and commit stays
				// disabled.
				commit.setEnabled(CheckUtils.isNoEmptyStr(phoneView.getText().toString()) && CheckUtils.isNoEmptyStr(messageView.getText().toString()));
			}
		});
		
		phoneView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The wrapper layout's selected state follows focus, and the clear icon shows only
				// while the field is focused and non-empty.
				phone_lay.setSelected(hasFocus);
				if (hasFocus) {
					if (CheckUtils.isEmptyStr(phoneView.getText().toString())) {
						name_del.setVisibility(View.GONE);
					} else {
						name_del.setVisibility(View.VISIBLE);
					}
				} else {
					name_del.setVisibility(View.GONE);
				}
			}
		});
		
		messageView.addTextChangedListener(new TextWatcher() {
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
				if (CheckUtils.isEmptyStr(temp.toString())) {
					message_del.setVisibility(View.GONE);
				} else {
					message_del.setVisibility(View.VISIBLE);
				}
				commit.setEnabled(CheckUtils.isNoEmptyStr(phoneView.getText().toString()) && CheckUtils.isNoEmptyStr(messageView.getText().toString()));
			}
		});
		
		messageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				message_lay.setSelected(hasFocus);
			}
		});
		// The prefill runs after the watchers are attached, so this setText fires the phone
		// watcher and updates the clear icon and the commit state.
		if (CheckUtils.isNoEmptyStr(phone)) {
			phoneView.setText(phone);
		}
		phoneView.requestFocus(phone.length());
	}
	
	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return isNightMode ? inflater.inflate(R.layout.user_phone_layout_night, null) : inflater.inflate(R.layout.user_phone_layout, null);
	}
	
	@Override
	protected void back() {
		// Back is ignored while progress_layout is visible, so the user cannot leave through this
		// action while a request is pending.
		if (progress_layout.getVisibility() != View.VISIBLE) {
			super.back();
		}
	}

	@Override
	protected void next() {

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.message:
			// Disabled at once to block repeated taps; it comes back here on a bad number, or
			// later through the fail branches of onRequestFinish, onRequestFail or the countdown's
			// onFinish.
			message.setEnabled(false);
			String phone = phoneView.getText().toString();
			if (CheckUtils.isEmptyStr(phone) || !StringUtils.isPhoneRight(phone)) {
				ViewUtils.showTipsWarning(tipsView);
				tipsView.setText(R.string.user_login_phone_hint);
				message.setEnabled(true);
			} else {
				sendShortMessage(time, phone);
			}
			break;

		case R.id.commit:
			// Disabled at once to block repeated taps; this method re-enables it only when the
			// local checks reject the input.
			commit.setEnabled(false);
			String phe = phoneView.getText().toString();
			String code = messageView.getText().toString();
			// savePhoneNum is set before validation, so a rejected number still overwrites it; the
			// stored value is trimmed, while bindPhone receives phe as typed.
			savePhoneNum = phe.trim();
			if (CheckUtils.isEmptyStr(phe) || !StringUtils.isPhoneRight(phe)) {
				ViewUtils.showTipsWarning(tipsView);
				tipsView.setText(R.string.user_login_phone_hint);
				commit.setEnabled(true);
			} else if (CheckUtils.isEmptyStr(code)) {
				ViewUtils.showTipsWarning(tipsView);
				tipsView.setText(R.string.user_message_code_null);
				commit.setEnabled(true);
			} else {
				// The reply to this bind request arrives in onRequestFinish, where a success for
				// task 7 stores savePhoneNum.
				controller.bindPhone(UserCenterManager.getUserId(this), phe, code);
			}
			break;
		case R.id.user_phone_layout_name_delete:
			phoneView.setText("");
			break;
		case R.id.user_phone_layout_message_delete:
			messageView.setText("");
			break;

		default:
			break;
		}
	}
	
	private void sendShortMessage(TimeCount time, String phone) {
		// Asks for a code with 2 as the second argument; the countdown is started only when a
		// success reply arrives, not here.
		controller.getVerfyCode(phone, 2);
	}
	
	/**
	 * Re-enables commit, and shows errorMsg as a warning only when it passes isNoEmptyStr.
	 */
	public void resetBtn(String errorMsg) {
		commit.setEnabled(true);
		if (CheckUtils.isNoEmptyStr(errorMsg)) {
	        ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(errorMsg);
		}
	}

	@Override
	public void onRequestStart(String taskId) {
        showProgress();
	}

	@Override
	public void onRequestFinish(int taskId, UserCenterResult response) {
        hideProgress();
        // The result string chooses the branch: "success", then "fail" or "to_check". Anything
        // else, including an empty result, goes to onRequestFail with 4000. There only the default
        // case runs, which shows no tip.
        String resultCode = response.getResult();
        UserCenterResponse responseData = response.getResponseObj();
        if (!TextUtils.isEmpty(resultCode)) {
            if (resultCode.equals("success")){
            	// Example: a bind success with savePhoneNum "13800000000" stores it and finishes
            	// with RESULT_OK. A success for any other task, or with an empty savePhoneNum,
            	// shows the sent tip and starts the countdown.
            	if (taskId == 7 && CheckUtils.isNoEmptyStr(savePhoneNum)) {
            		UserCenterManager.saveUserPhone(this, savePhoneNum);
            		setResult(RESULT_OK);
            		finish();
            	} else {
	                ViewUtils.showTipsDown(tipsView);
	            	tipsView.setText("发送成功");
	            	time.start();
            	}
            } else if (resultCode.equals("fail") || resultCode.equals("to_check")) {
            	// Gives back the message button and shows the server's error text only when a
            	// response object carries a non-empty message.
            	message.setEnabled(true);
            	if ( responseData != null && CheckUtils.isNoEmptyStr(responseData.getErrorMsg())) {
                    ViewUtils.showTipsWarning(tipsView);
                    tipsView.setText(responseData.getErrorMsg());
            	}
            } else {
            	onRequestFail(taskId, 4000);
            }
        } else {
            onRequestFail(taskId, 4000);
        }
	}

	@Override
	public void onRequestFail(int taskId, int statusCodeNum) {
        message.setEnabled(true);
        hideProgress();
		// Only status 2000 shows the network tip; other codes, such as the 4000 fallback, just
		// re-enable message and hide progress.
		switch (statusCodeNum) {
			case 2000:
				ViewUtils.showTipsWarning(tipsView);
	            tipsView.setText(getString(R.string.error_web_notify_text));
				break;
				
			default:			
				break;
		}
	}
	
	/**
	 * Countdown that keeps message disabled while it writes the remaining seconds into its label;
	 * onFinish restores the label and enables the button.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			message.setText(R.string.user_message);
			message.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			message.setEnabled(false);
			// Integer division turns milliseconds into whole seconds, for example 119000 gives
			// "(119)" after the resend text.
			message.setText(getString(R.string.re_send_message)+"(" + millisUntilFinished / 1000 + ")");
		}

	}
}
