/*
 * Shows a PIN pad docked to the bottom of the screen and checks the typed PIN for the user and
 * transaction type passed in the intent. configureWindow sets the content view, then the views are
 * bound, and the password listener sends each submitted PIN to EtasAuthentication as bytes. A
 * wrong PIN lowers remainingAttempts, shows how many are left and clears the field after 400 ms.
 * When no attempts are left, or on back or a touch outside, the activity finishes and reports to
 * AuthManager on a background thread.
 */
package com.valmeza.etas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valmeza.etas.ETASManager;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.R;
import com.valmeza.etas.biz.EtasAuthentication;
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
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

@NBSInstrumented
public class PinAuthActivity extends Activity {
    private TextView wrongPasswordPrompt;
    private PasswordEditText passwordInput;
    private PasswordController keyboard;
    private IfaaBaseInfo baseInfo;
    /**
     * Set from ETASManager.getAuthNumber() when the activity is built, not from an intent extra.
     */
    private int remainingAttempts = ETASManager.getAuthNumber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        // Must come first, because it calls setContentView, and initViews needs the views it
        // creates.
        configureWindow();
        readIntentExtras();
        initViews();
        setupPasswordListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void readIntentExtras() {
        Intent data = getIntent();

        baseInfo = new IfaaBaseInfo(this);
        baseInfo.setAuthType(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN);
        baseInfo.setUserID(data.getStringExtra(IntentKeys.userIdKey));
        baseInfo.setTransactionType(data.getStringExtra(IntentKeys.transactionTypeKey));
    }

    private void configureWindow() {
        Window window = getWindow();

        // With not-touch-modal, touches outside the window go to whatever is behind it;
        // watch-outside-touch still sends this activity ACTION_OUTSIDE, which onTouchEvent treats
        // as a cancel.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.setContentView(R.layout.activity_pin_auth);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_open_animation);
        window.setGravity(Gravity.BOTTOM);
    }

    private void initViews() {
        wrongPasswordPrompt = (TextView) findViewById(R.id.wrong_password_prompt);
        passwordInput = (PasswordEditText) findViewById(R.id.verify_password);

        keyboard = new PasswordController(this);

        if (null != passwordInput) {
            keyboard.bindEditTextWithFocusSwitch(passwordInput, true);
        }
    }

    private void setupPasswordListener() {
        passwordInput.setPasswordListener(new PasswordEditText.PasswordListener() {
            // Records whether the retry text is showing, so onPasswordChanged clears it only once.
            boolean promptShown = false;

            @Override
            public void onPasswordSubmit(String password) {
                if (verifyPassword2(password)) {
                    finishAuthSuccess();
                } else {
                    remainingAttempts--;
                    if (remainingAttempts < 1) {
                        String failedPrompt = getResources().getString(R.string.pin_verify_failed_prompt);

                        // 103 is reported when attempts run out, while a cancel reports 102.
                        finishWithError(103, failedPrompt);
                    } else {
                        wrongPasswordPrompt.setText(String.format(getResources().getString(R.string.pin_verify_retry_prompt), remainingAttempts));
                        playWrongAnimation(wrongPasswordPrompt);
                        promptShown = true;
                        // Clears the field after the shake; because of the isNotEmpty check,
                        // emptying the field leaves the retry prompt in place, and only newly
                        // typed input removes it.
                        clearPasswordDelayed(passwordInput);
                    }
                }
            }

            @Override
            public void onPasswordChanged(String password) {
                if (SettingsUtils.isNotEmpty(password) && promptShown) {
                    wrongPasswordPrompt.setText("");
                    promptShown = false;
                }
            }
        });
    }

    private void clearPasswordDelayed(final PasswordEditText pwdEditText) {
        // The Handler is made on the UI thread here, so the delayed clear runs on that thread
        // after 400 ms.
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

    private void playWrongAnimation(View v) {
        Animation prompt = AnimationUtils.loadAnimation(this, R.anim.wrong_prompt_animation);
        v.startAnimation(prompt);
    }

    public void windowBack(View v) {
        onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // ACTION_OUTSIDE only arrives because of FLAG_WATCH_OUTSIDE_TOUCH; it is consumed and
        // handled like back.
        if(MotionEvent.ACTION_OUTSIDE == motionEvent.getAction()) {
            onBackPressed();

            return true;
        }

        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onBackPressed() {
        finishWithError(102, "Operation cancel.");
    }

    private boolean verifyPassword2(String input) {
        EtasAuthentication loaderPass = new EtasAuthentication(baseInfo);
        // getBytes uses the platform default charset, which is UTF-8 on Android, so each digit
        // becomes one byte.
        return loaderPass.verifyPassword(input.getBytes());
    }

    /**
     * The activity ends first, and the success callback then runs on a separate thread.
     */
    private void finishAuthSuccess() {
        finish();
        new Thread() {
            @Override
            public void run() {
                AuthManager.getInstance().handleAuthResponse();
            }

        }.start();
    }

    private void finishWithError(final int errorCode, final String msg) {
        finish();
        new Thread() {

            @Override
            public void run() {
                AuthManager.getInstance().reportFailure(errorCode, msg);
            }

        }.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this,intent);
    }

    @Override
    public void onRestart() {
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
