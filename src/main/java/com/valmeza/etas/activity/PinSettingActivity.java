/*
 * Shows a bottom-anchored, dialog-style screen where the user types a numeric password twice to
 * enroll it. onCreate sets up the window and reads the user ID and transaction type from the
 * launching Intent into an IfaaBaseInfo with PIN auth type. It then binds both PasswordEditText
 * fields to one PasswordController and attaches a listener to each. The first listener keeps the
 * accepted entry in enteredPassword, and the second compares its own entry with it. Every exit
 * calls finish() and then reports to AuthManager on a new thread: success, 101 when storing fails,
 * or 102 on cancel.
 */
package com.valmeza.etas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.R;
import com.valmeza.etas.biz.EtasRegister;
import com.valmeza.etas.storage.PasswordFailureRecord;
import com.valmeza.etas.utils.PasswordValidator;
import com.valmeza.etas.views.PasswordController;
import com.valmeza.etas.views.PasswordEditText;
import com.valmeza.etas.constants.IntentKeys;
import com.zenletra.sdk.authenticatorservice.compat.auth.AuthManager;
import com.zenletra.sdk.util.SettingsUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 用于数字密码的设置和验证。
 */
@NBSInstrumented
public class PinSettingActivity extends BaseActivity  {
    /**
     * 录入的密码记录。
     */
    private String enteredPassword;

    /**
     * 在录入值有错误时展示消息。
     */
    private TextView promptText;

    /**
     * 用于首次输入密码。
     */
    private PasswordEditText providedPasswordField;

    /**
     * 用于再次输入密码。
     */
    private PasswordEditText enrolledPasswordField;

    /**
     * 管理两个密码输入框的控制器。
     */
    private PasswordController passwordController;
    
    /**
     * Filled in initBaseInfo from the launching Intent; it carries the auth type, user ID and
     * transaction type to EtasRegister and to the failure-record key.
     */
    private IfaaBaseInfo baseInfo;

    @Override
    protected void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(PinSettingActivity.this);
        super.onCreate(bundle);
        // The order matters: the views exist only after initWindow calls setContentView, and
        // bindListeners uses the fields found in initViews.
        initWindow();
        initBaseInfo();
        initViews();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initWindow() {
        final Window window = getWindow();
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still delivers an ACTION_OUTSIDE event for them, which
        // onTouchEvent turns into a cancel.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.setContentView(R.layout.activity_pin_setting);
        // The window is full width but only as tall as its content, and setGravity pins it to the
        // bottom, so it sits like a sheet over what is behind it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_open_animation);
        window.setGravity(Gravity.BOTTOM);
    }
    
    private void initBaseInfo() {
        Intent intent = getIntent();
        baseInfo = new IfaaBaseInfo(this);
        baseInfo.setAuthType(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN);
        // getStringExtra returns null for a missing extra, and no default is applied here.
        baseInfo.setUserID(intent.getStringExtra(IntentKeys.userIdKey));
        baseInfo.setTransactionType(intent.getStringExtra(IntentKeys.transactionTypeKey));
    }

    private void initViews() {
        promptText = (TextView) findViewById(R.id.wrong_password_prompt);
        providedPasswordField = (PasswordEditText) findViewById(R.id.provided_password);
        enrolledPasswordField = (PasswordEditText) findViewById(R.id.enrolled_password);
        // One controller serves both fields, and each field is bound only if the layout provided
        // it.
        passwordController = new PasswordController(this);
        if (null != providedPasswordField) {
            passwordController.bindEditText(providedPasswordField);
        }
        if (null != enrolledPasswordField) {
            passwordController.bindEditText(enrolledPasswordField);
        }
    }

    private void bindListeners() {
        providedPasswordField.setPasswordListener(new PasswordEditText.PasswordListener() {

            // Set when the prompt is shown for a rejected first entry, so the prompt is cleared
            // the next time the field becomes empty.
            boolean verified = false;

            @Override
            public void onInputComplete(String passwordVerified) {
                // A true result from PasswordValidator.isValid is handled as a rejection: the
                // prompt is shown and the field is emptied after 400 ms. A false result keeps the
                // entry and moves focus to the second field.
                if (PasswordValidator.isValid(passwordVerified)) {
                    verified = true;
                    promptText.setText(R.string.pin_verify_prompt);
                    clearFieldDelayed(providedPasswordField);
                } else {
                    // 聚焦在第二个输入框
                    enrolledPasswordField.requestFocus();
                    // 保存当前录入的密码
                    enteredPassword = passwordVerified;
                }
            }

            @Override
            public void onPasswordChanged(String passwordVerified) {
                // Acts only when the field is empty and a prompt is pending, as after the delayed
                // clear; non-empty text or an unset flag leaves the prompt as it is.
                if (!SettingsUtils.isEmpty(passwordVerified) || !verified)
                    return;

                // 清空提示信息
                promptText.setText("");
                verified = false;
            }
        });

        enrolledPasswordField.setPasswordListener(new PasswordEditText.PasswordListener() {

            boolean mismatched = false;

            @Override
            public void onInputComplete(String passwordEnrolled) {
                // Compares the confirmation with the entry saved by the first listener; if no
                // first entry was accepted yet, enteredPassword is still null here.
                if (!SettingsUtils.isEqual(enteredPassword, passwordEnrolled)) {
                    mismatched = true;
                    promptText.setText(R.string.pin_enroll_incompatible_prompt);
                    clearFieldDelayed(enrolledPasswordField);
                } else {
                    // After a successful store, the failure timestamp for this auth type,
                    // transaction type and user is removed before the activity finishes.
                    if (enrollPassword(passwordEnrolled)) {
                        PasswordFailureRecord.clearFailure(PinSettingActivity.this, baseInfo.getAuthType()
                                .getValue(), baseInfo.getTransactionType(), baseInfo.getUserID());
                        finishWithSuccess();
                    } else {
                        // Result code 101 goes to AuthManager.reportFailure together with the
                        // localized enroll-failed text.
                        finishWithResult(101, getResources().getString(R.string.pin_enroll_failed_prompt));
                    }
                }
            }

            @Override
            public void onPasswordChanged(String passwordEnrolled) {
                // Same reset rule as the first field: the mismatch prompt is cleared only once
                // this field is empty again.
                if (!SettingsUtils.isEmpty(passwordEnrolled) || !mismatched)
                    return;

                // 清空提示信息
                promptText.setText("");
                mismatched = false;
            }
        });
    }

    private boolean enrollPassword(String password) {
        EtasRegister etasRegister = new EtasRegister(baseInfo);
        // getBytes uses the platform default charset; the boolean from setPassword decides between
        // success and result code 101.
        return etasRegister.setPassword(password.getBytes(), true);
    }

    private void clearFieldDelayed(final PasswordEditText pwdEditText) {
        // new Handler() binds to the calling thread's Looper, here the UI thread where the
        // listeners run, so the field empties 400 ms later and the prompt stays visible first.
        new Handler().postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                pwdEditText.setText("");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 400);
    }

    /**
     * Takes a View so it can serve as a click handler; it behaves exactly like the back key.
     */
    public void windowBack(View v) {
        onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives because of FLAG_WATCH_OUTSIDE_TOUCH; a tap outside the window
        // cancels enrollment and consumes the event.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            onBackPressed();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * super.onBackPressed is not called, because finishWithResult already finishes the activity
     * and reports code 102 as a cancel.
     */
    @Override
    public void onBackPressed() {
        // 失败返回
        finishWithResult(102, "Operation cancel.");
    }

    private void finishWithSuccess() {
        // The activity finishes first, and the AuthManager call then runs on a new thread rather
        // than the UI thread.
        finish();
        new Thread(){
            @Override
            public void run() {
                AuthManager.getInstance().handleRegisterResponse();
            }
        }.start();
    }
    
    private void finishWithResult(final int resultCode, final String message) {
        // resultCode and message are final so the anonymous Thread can read them after finish()
        // returns.
        finish();
        new Thread(){
            @Override
            public void run() {
                AuthManager.getInstance().reportFailure(resultCode, message);
            }
        }.start();
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The gesture instrumentation sees each touch before normal dispatch, and the superclass
		// result is returned unchanged.
		NBSGestureInstrument.dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// The lifecycle overrides only wrap the superclass call in instrumentation begin and end
		// markers; onStop has a single marker placed before it.
		NBSAppInstrumentation.activityRestartBeginIns(this);
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this);
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSAppInstrumentation.activityStartBeginIns(this);
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}
}
