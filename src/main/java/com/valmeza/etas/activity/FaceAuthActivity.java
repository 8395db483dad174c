/*
 * Shows a transparent face-authentication dialog whose screen follows status broadcasts. start2
 * stores the register, authentication and callback objects in static fields. It launches the
 * activity only for STATUS_WAITING_FOR_INPUT, and it always broadcasts the status through
 * sendStatus. onCreate registers MyBroadcastReceiver for that broadcast, and onReceive changes the
 * title, image, background and fallback button for each status code. The shared retryCount decides
 * whether the fallback button retries through authAgain or ends the flow through onFallback or
 * onAuthFail. onDestroy cancels the face operation, unregisters the receiver and clears the static
 * fields.
 */
package com.valmeza.etas.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.etas.ETASManager;
import com.valmeza.etas.EtasResult;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.R;
import com.valmeza.etas.biz.EtasAuthentication;
import com.valmeza.etas.biz.EtasAuthenticatorCallback;
import com.valmeza.etas.biz.EtasRegister;
import com.valmeza.etas.utils.AppUtils;
import com.valmeza.etas.views.FaceAuthSuccessView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class FaceAuthActivity extends Activity implements View.OnClickListener{
    /**
     * Static so that start2 can pass these objects to the instance the system creates. A later
     * start2 call overwrites them for any dialog that is already open, and onDestroy clears them.
     */
    private static EtasRegister register;
    private static EtasAuthentication authentication;
    /**
     * Receives every terminal result. onCancel, onFallback, onSystemBlock and onAuthFail call it
     * with no null check, so start2 must have set it before any of those methods run.
     */
    private static EtasAuthenticatorCallback authCallback;
    private ImageView faceImage;
    private TextView cancelView;
    private TextView fallbackView;
    private TextView poweredByView;
    private LinearLayout faceAuthLayout;
    private LinearLayout fallbackLayout;
    /**
     * True in the register flow. It makes the retry path call register.authAgain, and it stops the
     * fallback title from being offered after a second failure.
     */
    private boolean registerFlow;
    private BroadcastReceiver statusReceiver;
    /**
     * Set on RESULT_SUCCESS so that the back key stops cancelling once the success animation has
     * begun.
     */
    private boolean authSucceeded;
    private FaceAuthSuccessView successView;
    /**
     * Static. It holds the smaller side of successView as measured in onWindowFocusChanged, and it
     * is halved to give the success circle's radius.
     */
    private static int authCircleSize;
    private String reasonTitle;
    private String fallbackTitle;
    private TextView reasonTitleView;
    /**
     * Counts timeout and failure broadcasts and starts at 0. onReceive and onClick both read it to
     * choose between retrying and ending the flow.
     */
    private int retryCount;

    public class MyBroadcastReceiver extends BroadcastReceiver {

        WeakReference<FaceAuthActivity> activityRef;
        public MyBroadcastReceiver(FaceAuthActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            FaceAuthActivity activity = activityRef.get();
            if (activity == null){
                return;
            }
            // A missing extra defaults to RESULT_COMPLETED, which changes nothing here. Statuses
            // are compared by ordinal, so the sender and this receiver must share the same enum
            // order.
            int status = intent.getIntExtra(FaceAuthActivity.class.getName() + "_status_value", IfaaCommon.AuthStatusCode.RESULT_COMPLETED.ordinal());
            if (status == IfaaCommon.AuthStatusCode.STATUS_WAITING_FOR_INPUT.ordinal()) {
                activity.reasonTitleView.setText(R.string.ifaa_face_dialog_title);

            } else if (status == IfaaCommon.AuthStatusCode.STATUS_NO_MATCH.ordinal()) {
                activity.reasonTitleView.setText(R.string.ifaa_again);

            } else if (status == IfaaCommon.AuthStatusCode.RESULT_TIMEOUT.ordinal()) {
                activity.reasonTitleView.setText(R.string.ifaa_face_authentication_timeout);
                activity.faceImage.setVisibility(View.VISIBLE);
                final Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.faceImage.startAnimation(shakeAnimation);
                activity.fallbackLayout.setVisibility(View.VISIBLE);
                activity.faceAuthLayout.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud_1);
                // Example: the first failure has retryCount 0, so the button offers a retry. The
                // second has retryCount 1, so it shows fallbackTitle when not registering and the
                // title is non-blank; otherwise the flow fails at once.
                if (FaceAuthActivity.this.retryCount < 1) {
                    activity.fallbackView.setText(R.string.ifaa_again);
                } else if (!registerFlow && !AppUtils.isBlank(FaceAuthActivity.this.fallbackTitle)) {
                    activity.fallbackView.setText(FaceAuthActivity.this.fallbackTitle);
                    activity.faceAuthLayout.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud);
                } else {
                    FaceAuthActivity.this.onAuthFail();
                }
                // The count is raised after the branch is chosen, so onClick sees 1 after the
                // first failure and 2 after the second.
                FaceAuthActivity.this.retryCount++;
            } else if (status == IfaaCommon.AuthStatusCode.RESULT_SYSTEMBLOCK.ordinal()) {
                activity.reasonTitleView.setText(R.string.ifaa_face_verify_locked);
                // onSystemBlock reports the lock and finishes straight away, so the locked title
                // shows only until the activity closes.
                onSystemBlock();
            } else if (status == IfaaCommon.AuthStatusCode.RESULT_FAIL.ordinal()) {
                activity.reasonTitleView.setText(R.string.ifaa_face_authentication_failed);
                activity.faceImage.setVisibility(View.VISIBLE);
                final Animation shakeAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.faceImage.startAnimation(shakeAnimation1);
                activity.fallbackLayout.setVisibility(View.VISIBLE);
                activity.faceAuthLayout.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud_1);
                // Same retry ladder as the timeout branch above, so a timeout and a failure each
                // use up one retry.
                if(FaceAuthActivity.this.retryCount < 1){
                    activity.fallbackView.setText(R.string.ifaa_again);
                }else if(!registerFlow && !AppUtils.isBlank(FaceAuthActivity.this.fallbackTitle)){
                    activity.fallbackView.setText(FaceAuthActivity.this.fallbackTitle);
                    activity.faceAuthLayout.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud);
                }else {
                    onAuthFail();
                }
                FaceAuthActivity.this.retryCount++;
            } else if (status == IfaaCommon.AuthStatusCode.RESULT_SUCCESS.ordinal()) {
                activity.faceImage.clearAnimation();
                activity.faceImage.setVisibility(View.GONE);
                authSucceeded = true;
                // Disabling cancel, together with authSucceeded blocking the back key, keeps a
                // success from being followed by a cancel report.
                activity.cancelView.setEnabled(false);
                activity.reasonTitleView.setText(R.string.ifaa_face_authentication_succeeded);
                // Example: a successView measured at 300 by 280 gives authCircleSize 280, so the
                // radius is 140. If focus never arrived, the size is still 0.
                activity.successView.setRadius(authCircleSize / 2);
                activity.successView.setAnimationEndListener(new FaceAuthSuccessView.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        activity.successView.setPaintColor(Color.GREEN);
                        // The close is delayed until the success animation ends, and then by about
                        // one second more in finishLater.
                        finishLater();
                    }
                });

            }
            else if (status == IfaaCommon.AuthStatusCode.RESULT_COMPLETED.ordinal()) {
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Debug.stopMethodTracing();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FaceAuthActivity.class.getName() + "_status_action");
        MyBroadcastReceiver receiver = new MyBroadcastReceiver(this);
        // kept so that onDestroy can unregister it
        this.statusReceiver = receiver;
        // From API 33 a runtime receiver must declare whether it is exported. NOT_EXPORTED pairs
        // with the setPackage call in sendStatus, which keeps these broadcasts inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        Intent intent = this.getIntent();
        // These extra keys must match the ones written in start2. A missing boolean means the
        // authentication flow.
        this.reasonTitle = intent.getStringExtra("reasonTitle");
        this.fallbackTitle = intent.getStringExtra("fallbackTitle");
        this.registerFlow = intent.getBooleanExtra("registerStatus", false);
        setContentView(R.layout.activity_face_auth);
        reasonTitleView = (TextView) findViewById(R.id.tv_reasion_title);
        reasonTitleView.setText(reasonTitle);
        successView = (FaceAuthSuccessView) findViewById(R.id.success_view);
        faceImage = (ImageView) findViewById(R.id.face_image);
        faceAuthLayout = (LinearLayout) findViewById(R.id.ll_face_auth);
        fallbackLayout = (LinearLayout) findViewById(R.id.ll_fallback);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);
        fallbackView = (TextView) findViewById(R.id.tv_fallback);
        fallbackView.setOnClickListener(this);
        poweredByView = (TextView) findViewById(R.id.tvPoweredByIfaa);
        if (IfaaBaseInfo.showPowerByIfaaTv) {
            poweredByView.setVisibility(View.VISIBLE);
        } else {
            poweredByView.setVisibility(View.GONE);
        }
        // The face animation starts as soon as the views exist; onClick restarts it on each retry.
        startFaceAnimation();
    }

    /**
     * Broadcasts an authentication status to the face auth dialog within this package.
     */
    public static void sendStatus(Context c, int status) {

        // The action and extra names are built from the class name, so they always match the
        // filter in onCreate and the lookup in onReceive.
        Intent intent = new Intent(FaceAuthActivity.class.getName() + "_status_action");
        intent.putExtra(FaceAuthActivity.class.getName() + "_status_value", status);
        // Limiting delivery to this app's package keeps other apps from receiving the status.
        intent.setPackage(c.getPackageName());
        c.sendBroadcast(intent);

    }


    public static void start2(boolean registerFlow,
                              EtasRegister register,EtasAuthentication authentication,
                              IfaaBaseInfo ifaaBaseInfo,
                               IfaaCommon.AuthStatusCode status, EtasAuthenticatorCallback authCallback) {
        // The application context has no task of its own, which is why the launch below needs
        // FLAG_ACTIVITY_NEW_TASK.
        Context c = ifaaBaseInfo.getContext().getApplicationContext();
        FaceAuthActivity.authentication = authentication;
        FaceAuthActivity.register = register;
        FaceAuthActivity.authCallback = authCallback;
        // Only the waiting status opens the dialog. Every other status just updates a dialog that
        // is already showing.
        if (status == IfaaCommon.AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
            Intent intent = new Intent();
            intent.setClass(c, FaceAuthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("reasonTitle", ifaaBaseInfo.getReasionTitle());
            intent.putExtra("fallbackTitle", ifaaBaseInfo.getFallbackTitle());
            intent.putExtra("registerStatus", registerFlow);
            c.startActivity(intent);
        }
        // Broadcast for every status, including the one that launched the dialog.
        sendStatus(c, status.ordinal());
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getId() == cancelView.getId()) {
            onCancel();
        } else if (view.getId() == fallbackView.getId()) {
            // retryCount is 1 after the first failure, so the button retries once. After the
            // second failure it is 2, and the click becomes a fallback.
            if(this.retryCount <= 1){
                startFaceAnimation();
                if(registerFlow){
                    register.authAgain();
                }else {
                    authentication.authAgain();
                }
            }else{
                onFallback();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Closes from a background thread after sleeping 1000 ms. If the thread is interrupted, the
     * trace is printed and the activity finishes at once.
     */
    private void finishLater() {
        Thread t = new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                FaceAuthActivity.this.finish();
            }
        };
        t.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after success or after a callback has already been
        // sent, so the face operation never outlives the dialog.
        ETASManager.ifaaCancel(this, IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE);
        unregisterReceiver(this.statusReceiver);

        // Clearing the static fields means that a later dialog works only with objects that a new
        // start2 call supplies.
        if(register != null){
            register = null;
        }
        if(authentication != null){
            authentication = null;
        }
        if(authCallback != null){
            authCallback = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Views have no size before layout, so the size is taken once the window gains focus.
            authCircleSize = Math.min(this.successView.getWidth(), this.successView.getHeight());
        }
    }

    /**
     * Cancels the face operation, then reports a canceled result and status before closing.
     */
    private void onCancel() {
        ETASManager.ifaaCancel(this, IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE);
        EtasResult etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_CANCELED, "认证操作已被取消");
        authCallback.onResult(etasResult);
        authCallback.onStatus(IfaaCommon.AuthStatusCode.RESULT_CANCELED);
        this.finish();
    }

    /**
     * Cancels the operation and reports a fallback result, so the caller can switch to another way
     * of verifying.
     */
    private void onFallback() {
        ETASManager.ifaaCancel(this, IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE);
        EtasResult iFAAResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_FALLBACK, "认证操作已被取消并跳转到其他操作");
        authCallback.onResult(iFAAResult);
        authCallback.onStatus(IfaaCommon.AuthStatusCode.RESULT_FALLBACK);
        this.finish();
    }

    /**
     * Does not call ifaaCancel itself; onDestroy cancels when the finish completes.
     */
    private void onSystemBlock(){
        EtasResult etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_BLOCK,"连续多次校验失败，人脸校验被暂时锁定");
        authCallback.onResult(etasResult);
        authCallback.onStatus(IfaaCommon.AuthStatusCode.RESULT_SYSTEMBLOCK);
        this.finish();
    }

    /**
     * Reached when no retry or fallback is left. It reports the failure and closes.
     */
    private void onAuthFail(){
        EtasResult etasResult = new EtasResult(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_AUTH_FAIL,"验证失败，系统人脸不匹配");
        authCallback.onResult(etasResult);
        authCallback.onStatus(IfaaCommon.AuthStatusCode.RESULT_FAIL);
        this.finish();
    }


    private void startFaceAnimation() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.face_auth_anim);
        this.faceImage.startAnimation(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Back is always consumed, so the dialog never closes without a report. After a success it
        // is simply ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(!this.authSucceeded){
                onCancel();
            }            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void setTheme(int resid) {
        // Ignores the requested theme and always applies the transparent dialog theme.
        super.setTheme(R.style.ifaa_TransparentTheme);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    /**
     * These lifecycle overrides only wrap the super call with the instrumentation agent's begin
     * and end hooks.
     */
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
