/*
 * Invisible trampoline activity opened when a push notification is tapped. onCreate reads the
 * message data, task id and message id from the intent, hands the data and message id to
 * PushJumper for navigation, reports click feedback to the push SDK and finishes at once. When the
 * activity is being recreated from saved state, it instead restarts the app at the welcome screen
 * and kills the current process. The other overrides only wrap lifecycle and input events with
 * performance instrumentation or the analytics helper.
 */
package com.ralrobex.push;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.push.jump.PushJumper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;

@NBSInstrumented
public class NoViewActivity extends Activity {
    private final String logTag = NoViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // A non-null saved state means the system recreated this activity, for example after
        // process death. Instead of replaying the jump, it restarts from the welcome screen and
        // ends the process.
        if (savedInstanceState != null) {
            ProcessUtils.startWelcomeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            // The end marker is recorded before the early return so the instrumentation's begin
            // and end calls stay paired.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Portrait orientation is locked on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Runnable runnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Intent intent = getIntent();
                if(null != intent){
                    String data = intent.getStringExtra("data");
                    String messageId = intent.getStringExtra("messageId");
                    String taskId = intent.getStringExtra("taskId");
                    Logger.t(logTag).d("data=" + data);
                    Logger.t(logTag).d("messageid=" + messageId);
                    // Navigation needs both data and messageId, while taskId may be null. With
                    // data and messageId set but no taskId, the jump still happens, but no
                    // feedback is sent below.
                    if (null != data && null != messageId) {
                        PushJumper.startPushJump(data, messageId, taskId);
                    }

                    if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                        // Click feedback code 60002 mirrors the 60001 receipt feedback sent by
                        // GTIntentServiceImp; both ids must be non-empty.
                        PushManager.getInstance().sendFeedbackMessage(GlobalContext.getContext(), taskId, messageId, 60002);
                    }

                    // The activity finishes only when an intent is present.
                    finish();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        // onCreate already runs on the UI thread, so runOnUiThread executes the runnable
        // immediately instead of queueing it.
        runOnUiThread(runnable);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an existing instance goes only to the analytics helper; no jump
        // is performed for it.
        PushAutoTrackHelper.onNewIntent(this, intent);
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
