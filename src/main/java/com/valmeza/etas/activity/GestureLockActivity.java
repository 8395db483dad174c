/*
 * Runs a pattern-lock screen in one of two modes, picked by an intent flag: enrolling a new
 * pattern (draw it, then redraw it to confirm) or checking a drawn pattern against the stored one.
 * Each finished pattern reaches patternListener, which picks a LockStatus and passes it to
 * showStatus. That method updates the prompt, schedules the lock view back to its default look,
 * and on final statuses ends the screen. Patterns become one byte per cell and go to EtasRegister
 * or EtasAuthentication, both built from baseInfo. Each exit calls finish() and then reports to
 * AuthManager on a new background thread.
 */
package com.valmeza.etas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.R;
import com.valmeza.etas.biz.EtasAuthentication;
import com.valmeza.etas.biz.EtasRegister;
import com.valmeza.etas.constants.IntentKeys;
import com.valmeza.etas.storage.PasswordFailureRecord;
import com.valmeza.etas.views.GestureIndicatorGroup;
import com.valmeza.etas.views.GestureLockViewGroup;
import com.zenletra.sdk.authenticatorservice.compat.auth.AuthManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GestureLockActivity extends BaseActivity {
    private TextView promptText;
    private TextView repaintPrompt;
    private GestureLockViewGroup lockView;
    private GestureIndicatorGroup indicatorGroup;
    private boolean isEnrolling;
    private IfaaBaseInfo baseInfo;
    private long resetDelay = 600L;                     // 手势恢复默认显示的延迟时间
    /**
     * Null until a first draw of at least 4 cells is accepted; while non-null, the next draw is
     * treated as the confirmation. It is a copy of the listener's list, and resetPattern sets it
     * back to null.
     */
    private List<Integer> enrolledPattern = null;
    /**
     * Starts at 5 but is replaced by the intent extra when one is present; it drops by one on each
     * failed verify, and reaching 0 locks.
     */
    private int remainingAttempts = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        // Must run before bindViews, because bindViews branches on isEnrolling, which is read
        // here.
        readIntentExtras();
        bindViews();
        setListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void readIntentExtras() {
        Intent data = getIntent();

        // With no extra the flag is false, so the screen falls back to verify mode.
        isEnrolling = data.getBooleanExtra(IntentKeys.registerViewKey, false);
        remainingAttempts = data.getIntExtra(IntentKeys.maxAuthNumKey, remainingAttempts);
        baseInfo = new IfaaBaseInfo(this);
        baseInfo.setAuthType(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE);
        baseInfo.setUserID(data.getStringExtra(IntentKeys.userIdKey));
        baseInfo.setTransactionType(data.getStringExtra(IntentKeys.transactionTypeKey));
    }

    private void bindViews() {
        initBaseView();
        promptText = (TextView) findViewById(R.id.tv_prompt_lock_on);
        repaintPrompt = (TextView) findViewById(R.id.tv_prompt_repaint);
        lockView = (GestureLockViewGroup) findViewById(R.id.gesture_lock_view_group_lock_on);
        indicatorGroup = (GestureIndicatorGroup) findViewById(R.id.linkage_group);

        // Both modes start with the enroll prompt text; verify mode does not replace it here.
        promptText.setTextColor(getResources().getColor(LockStatus.ENROLL_DEFAULT.colorId));
        promptText.setText(LockStatus.ENROLL_DEFAULT.strId);

        TextView titleView = (TextView) findViewById(R.id.titleView);

        if (isEnrolling) {
            indicatorGroup.setVisibility(View.VISIBLE);
            titleView.setText(R.string.gesture_enroll_title);
        } else {
            indicatorGroup.setVisibility(View.GONE);
            lockView.setShowPath(true);//显示路线
            ((ImageView) findViewById(R.id.head_icon)).setVisibility(View.VISIBLE);
            titleView.setText(R.string.gesture_verify_title);
        }
    }

    private void setListeners() {
        repaintPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                repaintPrompt.setVisibility(View.INVISIBLE);
                resetPattern();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        lockView.setOnPatternListener(patternListener);
    }

    /**
     * Sets the prompt text and colour from the status and shakes it for wrong statuses, then acts
     * per status. Cases that return end the activity; the others leave it open and schedule the
     * lock view back to DEFAULT after resetDelay.
     */
    private void showStatus(LockStatus status, List<Integer> record) {
        promptText.setTextColor(getResources().getColor(status.colorId));
        promptText.setText(status.strId);
        if (status.isWrongPrompt) {
            playWrongAnimation(promptText);
        }

        switch (status) {
            case ENROLL_DEFAULT:
                lockView.setPatternDelayed(GestureLockViewGroup.DisplayMode.DEFAULT, resetDelay);
                break;
            case ENROLL_SUCCESS:
                // On ENROLL_SUCCESS the listener has just stored enrolledPattern, so the small
                // indicator mirrors the first draw and the redraw link appears.
                if (enrolledPattern != null) {
                    indicatorGroup.setIndicator(record);
                    repaintPrompt.setVisibility(View.VISIBLE);
                }
                lockView.setPatternDelayed(GestureLockViewGroup.DisplayMode.DEFAULT, resetDelay);
                break;
            case ENROLL_LESS_ERROR:
                lockView.setPattern(GestureLockViewGroup.DisplayMode.ERROR);
                lockView.setPatternDelayed(GestureLockViewGroup.DisplayMode.DEFAULT, resetDelay);
                break;
            case ENROLL_CONFIRM_ERROR:
                lockView.setPattern(GestureLockViewGroup.DisplayMode.ERROR);
                lockView.setPatternDelayed(GestureLockViewGroup.DisplayMode.DEFAULT, resetDelay);
                break;
            case ENROLL_CONFIRM_SUCCESS:
                // The delayed reset is queued before registering, even though both outcomes below
                // finish the activity.
                lockView.setPatternDelayed(GestureLockViewGroup.DisplayMode.DEFAULT, resetDelay);
                // On success the stored failure count for this auth type, transaction and user is
                // cleared; on failure CLIENT_ERROR is reported with the ENROLL_FAILED text.
                if (registerPattern(record)) {
                    finishEnrollSuccess();
                    //清除密码错误失败计数
                    PasswordFailureRecord.clearFailure(this, baseInfo.getAuthType().getValue(), baseInfo.getTransactionType(), baseInfo.getUserID());
                } else {
                    finishWithError(IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR.getValue(), getResources().getString(LockStatus.ENROLL_FAILED.strId));
                }
                return;
            case VERIFY_SUCCESS:
                PasswordFailureRecord.clearFailure(this, baseInfo.getAuthType().getValue(), baseInfo.getTransactionType(), baseInfo.getUserID());

                finishVerifySuccess();
                return;
            /**锁定提示*/
            case PASSWORD_HANDLE_LOCK_PROMPT:
                lockView.setPattern(GestureLockViewGroup.DisplayMode.ERROR);
                /**锁定后错误计数加1*/
                PasswordFailureRecord.recordFailure(this, baseInfo.getAuthType().getValue(), baseInfo.getTransactionType(), baseInfo.getUserID());
                String failedPrompt = getResources().getString(LockStatus.PASSWORD_HANDLE_LOCK_PROMPT.strId);
                // The lockout is reported to AuthManager as STATUS_RESULT_SYSTEM_BLOCK after the
                // failure has been recorded.
                finishWithError(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_BLOCK.getValue(), failedPrompt);
                return;
            case VERIFY_RETRY_PROMPT:
                lockView.setPattern(GestureLockViewGroup.DisplayMode.ERROR);
                lockView.setPatternDelayed(GestureLockViewGroup.DisplayMode.DEFAULT, resetDelay);
                promptText.setTextColor(getResources().getColor(LockStatus.VERIFY_RETRY_PROMPT.colorId));
                // Replaces the plain text set above with the formatted count; e.g. with 5 allowed,
                // the first wrong draw shows 4.
                promptText.setText(String.format(getResources().getString(LockStatus.VERIFY_RETRY_PROMPT.strId), remainingAttempts));
                playWrongAnimation(promptText);
                break;
            default:
                break;
        }

    }

    /**
     * Holds the decision logic: in enroll mode it tells a first draw from a confirmation by
     * whether enrolledPattern is null; in verify mode it counts down remainingAttempts.
     */
    private GestureLockViewGroup.PatternListener patternListener = new GestureLockViewGroup.PatternListener() {
        @Override
        public void onPatternReset() {
            lockView.reset();
        }

        @Override
        public void onPatternComplete(List<Integer> record) {
            if (isEnrolling) {
                if (enrolledPattern == null) {
                    // Short draws are rejected, e.g. 3 cells gives ENROLL_LESS_ERROR;
                    // enrolledPattern stays null, so the next draw still counts as a first draw.
                    if (record.size() < 4) {
                        showStatus(LockStatus.ENROLL_LESS_ERROR, record);
                    } else {
                        enrolledPattern = new ArrayList<>(record);
                        showStatus(LockStatus.ENROLL_SUCCESS, record);
                    }
                } else {
                    // List.equals compares order as well as values, so the same cells drawn in
                    // another order do not match. A mismatch keeps enrolledPattern, so the user
                    // can try the confirmation again or tap redraw to start over.
                    if (enrolledPattern.equals(record)) {
                        showStatus(LockStatus.ENROLL_CONFIRM_SUCCESS, record);
                    } else {
                        showStatus(LockStatus.ENROLL_CONFIRM_ERROR, record);
                    }
                }
            } else {
                if (verifyPattern(record)) {
                    showStatus(LockStatus.VERIFY_SUCCESS, record);
                } else {
                    // Example: with 1 attempt left, a wrong draw brings it to 0, which is below 1,
                    // so the lockout path runs.
                    remainingAttempts--;
                    if (remainingAttempts < 1) {
                        //锁定
                        showStatus(LockStatus.PASSWORD_HANDLE_LOCK_PROMPT, record);
                    } else {
                        showStatus(LockStatus.VERIFY_RETRY_PROMPT, record);
                    }
                }
            }
        }
    };

    /**
     * Clears the first draw, so the next completed pattern is treated as a new first draw; the
     * prompt text is reset only in enroll mode.
     */
    void resetPattern() {
        if (isEnrolling) {
            repaintPrompt.setVisibility(View.INVISIBLE);
            promptText.setTextColor(getResources().getColor(LockStatus.ENROLL_DEFAULT.colorId));
            promptText.setText(LockStatus.ENROLL_DEFAULT.strId);
        }

        enrolledPattern = null;
        lockView.setPattern(GestureLockViewGroup.DisplayMode.DEFAULT);
        indicatorGroup.clearIndicator();
    }

    public void windowBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back, and windowBack through it, cancel with STATUS_RESULT_CANCELED.
        finishWithError(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_CANCELED.getValue(), "Operation cancel.");
    }

    /**
     * Pairs a prompt string with a text colour; the two-argument constructor picks the
     * wrong-prompt colour and turns on the shake when isWrong is true.
     */
    private enum LockStatus {
        ENROLL_DEFAULT(R.string.gesture_enroll_normal_prompt),
        ENROLL_SUCCESS(R.string.gesture_enroll_confirm_lock_prompt),
        ENROLL_LESS_ERROR(R.string.gesture_enroll_lock_failed_prompt, true),
        ENROLL_CONFIRM_ERROR(R.string.gesture_enroll_incompatible_lock_prompt, true),
        ENROLL_CONFIRM_SUCCESS(R.string.gesture_enroll_success_prompt),
        ENROLL_FAILED(R.string.gesture_enroll_failed_prompt, true),
        VERIFY_SUCCESS(R.string.gesture_verify_success_prompt),
        VERIFY_FAILED(R.string.gesture_verify_failed_prompt, true),
        VERIFY_RETRY_PROMPT(R.string.gesture_verify_retry_prompt, true),
        /**锁定*/
        PASSWORD_HANDLE_LOCK_PROMPT(R.string.gesture_handle_lock_prompt, true);

        private int strId;
        private int colorId;
        private boolean isWrongPrompt;

        LockStatus(int strId) {
            this(strId, false);
        }

        LockStatus(int strId, boolean isWrong) {
            this.strId = strId;
            this.isWrongPrompt = isWrong;
            if (isWrong) {
                this.colorId = R.color.gesture_wrong_prompt_text_color;
            } else {
                this.colorId = R.color.gesture_normal_prompt_text_color;
            }
        }
    }

    private boolean verifyPattern(List<Integer> intList) {
        EtasAuthentication loaderStore = new EtasAuthentication(baseInfo);
        return loaderStore.verifyPassword(patternToBytes(intList));
    }

    private boolean registerPattern(List<Integer> intList) {
        EtasRegister loaderStore = new EtasRegister(baseInfo);
        return loaderStore.setPassword(patternToBytes(intList), true);
    }

    /**
     * byteValue keeps the low 8 bits of each cell index, so [0, 4, 8] becomes {0, 4, 8}; the byte
     * array keeps the draw order that is compared on verify.
     */
    private byte[] patternToBytes(List<Integer> intList) {
        byte[] bytes = new byte[intList.size()];

        for (int i = 0; i < intList.size(); ++i) {
            bytes[i] = intList.get(i).byteValue();
        }

        return bytes;
    }

    private void playWrongAnimation(View v) {
        Animation prompt = AnimationUtils.loadAnimation(this, R.anim.wrong_prompt_animation);
        v.startAnimation(prompt);
    }

    /**
     * finish() comes first; the AuthManager callback then runs off the UI thread.
     */
    private void finishEnrollSuccess() {
        finish();
        new Thread() {

            @Override
            public void run() {
                AuthManager.getInstance().handleRegisterResponse();
            }

        }.start();
    }

    private void finishVerifySuccess() {
        finish();
        new Thread() {

            @Override
            public void run() {
                AuthManager.getInstance().handleAuthResponse();
            }

        }.start();
    }

    private void finishWithError(final int code, final String msg) {
        finish();
        new Thread() {

            @Override
            public void run() {
                AuthManager.getInstance().reportFailure(code, msg);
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

    /**
     * The lifecycle overrides wrap each super call in the monitoring library's begin/end hooks and
     * add no behaviour of their own.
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
