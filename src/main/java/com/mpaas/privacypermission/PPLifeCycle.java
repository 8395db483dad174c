/*
 * Activity lifecycle callbacks that hold startup behind the terms-of-service consent. When the
 * launcher entry activity is created and consent is needed, the privacy dialog is shown, after the
 * PreInit latch is released if necessary, and the permission gate latch is counted down once the
 * user answers. A directly created ActivityResponsable opens the gate immediately instead. A count
 * of started activities detects the move to background; if consent is still missing at that point,
 * every tracked activity is finished and the process is ended.
 */
package com.mpaas.privacypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.common.logging.api.utils.PrivacyResultCallback;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.app.ui.ActivityResponsable;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 在入口 Activity 上首先弹出 TermsOfService 同意使用协议的框, 需要等待 PreInit 的 Latch 触发.
 *
 */
public class PPLifeCycle implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "PermissionGateLifeCycle";
    /**
     * Weak references keep the tracking list from holding activities alive; every access
     * synchronizes on the list itself.
     */
    private static final List<WeakReference<Activity>> sWeakActivities
            = new ArrayList<WeakReference<Activity>>();

    /**
     * mStatus starts at STARTUP, becomes FOREGROUND on any resume and BACKGROUND when the started
     * count reaches zero; no code sets it back to STARTUP.
     */
    static final int STATUS_STARTUP = 0;
    static final int STATUS_BACKGROUND = 1;
    static final int STATUS_FOREGROUND = 2;

    /**
     * Compared against getClass().getName(), so a subclass of an entry activity does not match.
     */
    static final HashSet<String> ENTRY_ACTIVITY_NAMES = new HashSet<String>(2);

    private int mStatus = STATUS_STARTUP;
    /** 活跃即可见的 Activity 数量. */
    private int mActiveActivityCount = 0;
    /**
     * Non-null only from the moment the dialog is shown until the first time every activity is
     * stopped; it is used once and then dropped.
     */
    private KillSelfOnBackground mKillSelfOnBackground = null;

    static {
        ENTRY_ACTIVITY_NAMES.add("com.alipay.mobile.quinox.LauncherActivity");
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        String activityClsName = activity.getClass().getName();
        TraceLogger.d(TAG, "onActivityCreated(" + activityClsName + ")");

        synchronized (sWeakActivities) {
            sWeakActivities.add(new WeakReference<Activity>(activity));
        }

        // Checked before the entry-name test, so an ActivityResponsable opens the gate without any
        // dialog, and the method returns.
        if (activity instanceof ActivityResponsable) {
            // 满足了打开权限门开关的前提
            // 当不会启动 LauncherActivity，而是直接启动一个 ActivityResponsable 的 Activity 时，会打开权限门
            PermissionGate.getInstance().getPermissionGateCountDownLatch().countDown();
            TraceLogger.i(TAG, "0.mPermissionGate.countDown()");
            return;
        }
        if (ENTRY_ACTIVITY_NAMES.contains(activityClsName)) {
            // The dialog and the background kill guard are set up only when consent is required,
            // which can include the case where the check just cleared a stored agreement.
            if (CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(activity)) {
                TraceLogger.d(TAG, "onCreated, show TOS dialog");

                showTermOfServiceDialog(activity);
                // 未同意时切到后台就自动 killSelf
                mKillSelfOnBackground = new KillSelfOnBackground(activity.getApplicationContext());
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String activityClsName = activity.getClass().getName();
        // The count rises on start and falls on stop. For example, A starts (1), B starts (2), A
        // stops (1): still visible. B stops (0): background.
        mActiveActivityCount += 1;
        TraceLogger.v(TAG, "onActivityStarted(" + activityClsName + ")"
                + " mActiveActivityCount=" + mActiveActivityCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String activityClsName = activity.getClass().getName();
        TraceLogger.v(TAG, "onActivityResumed(" + activityClsName + ")");

        // Any resume marks the app as foreground, even while the count is already above zero.
        mStatus = STATUS_FOREGROUND;
        TraceLogger.v(TAG, "mStatus = STATUS_FOREGROUND(2)");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String activityClsName = activity.getClass().getName();
        TraceLogger.v(TAG, "onActivityPaused(" + activityClsName + ")");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String activityClsName = activity.getClass().getName();

        mActiveActivityCount -= 1;
        // The kill guard runs only on the transition to zero, then it is cleared, so it acts at
        // most once even if the user returns.
        if (mActiveActivityCount == 0) {
            mStatus = STATUS_BACKGROUND;
            TraceLogger.v(TAG, "mStatus = STATUS_BACKGROUND(1)");

            if (mKillSelfOnBackground != null) {
                // Agreement is checked again at this moment; if the user has already agreed,
                // nothing happens.
                mKillSelfOnBackground.killSelfIfNeeded(activity);
                mKillSelfOnBackground = null;
            }
        }
        TraceLogger.v(TAG, "onActivityStopped(" + activityClsName + "),"
                + " mActiveActivityCount=" + mActiveActivityCount + ","
                + " mStatus=" + mStatus);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        String activityClsName = activity.getClass().getName();
        TraceLogger.v(TAG, "onActivitySaveInstanceState(" + activityClsName + ")");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String activityClsName = activity.getClass().getName();
        TraceLogger.d(TAG, "onActivityDestroyed(" + activityClsName + ")");

        // Removes this activity and any references whose activities have already been collected.
        synchronized (sWeakActivities) {
            Iterator<WeakReference<Activity>> it = sWeakActivities.iterator();
            while (it.hasNext()) {
                Activity curActivity = it.next().get();
                if (curActivity == null || curActivity == activity) {
                    it.remove();
                }
            }
        }
    }

    /**
     * PreInit 的 Latch 已触发时直接弹出 TOS 框, 否则在后台等待后回到 UI 线程弹出.
     */
    private void showTermOfServiceDialog(Activity activity) {
        // The waiting task holds the activity only weakly; if the activity is collected before the
        // latch opens, no dialog is shown.
        final WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        final CountDownLatch preInitCountDownLatch
                = PermissionGate.getInstance().getPreInitCountDownLatch();
        // A count of zero means PreInit has already finished, so the dialog is shown right away on
        // the calling thread; otherwise a background task waits and then posts the dialog to the
        // UI thread.
        if (0 == preInitCountDownLatch.getCount()) {
            TraceLogger.d(TAG, "preInitCountDownLatch is 0, show TOS directly");
            showTermsOfServiceImpl(activity);
        } else {
            TraceLogger.d(TAG, "preInitCountDownLatch > 0, wait to show TOS");
            AsyncTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TraceLogger.i(TAG, "tos.mPreInit.await() start.");
                        preInitCountDownLatch.await();
                        TraceLogger.i(TAG, "tos.mPreInit.await() end.");

                        final Activity activity = weakReference.get();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showTermsOfServiceImpl(activity);
                                }
                            });
                        } else {
                            TraceLogger.e(TAG, "activity recycled ?");
                        }
                    } catch (Throwable t) {
                        TraceLogger.e(TAG, "fail wait pre init latch", t);
                    }
                }
            }, "showTermsOfService");
        }
    }

    private void showTermsOfServiceImpl(final Activity activity) {
        TraceLogger.d(TAG, "showTermsOfServiceImpl: " + activity);
        // Both startup safeguard pending flags are cleared before the privacy dialog takes over
        // the screen.
        StartupSafeguard.getInstance().setStartupPending(false);
        StartupSafeguard.getInstance().setInternalPreparePending(false);

        // The gate latch is counted down for either answer, so startup continues after a refusal;
        // the agreement broadcast is sent only on consent, and a refusal is handled by the
        // background kill guard.
        PrivacyUtil.getPrivacyListener().showPrivacy(activity, new PrivacyResultCallback() {
            @Override
            public void onResult(boolean agreed) {
                TraceLogger.d(TAG, "onResult: agreed TOS = " + agreed );
                // 打开门的开关
                PermissionGate.getInstance().getPermissionGateCountDownLatch().countDown();

                if (agreed) {
                    activity.sendBroadcast(new Intent("com.mpaas.android.tos.PrivacyAgreed"));
                }
            }
        });
    }

    /**
     * 结束所有记录的 Activity.
     */
    public static void exit() {
        // Finishes every activity that is still alive, then empties the list so later calls start
        // fresh.
        synchronized (sWeakActivities) {
            for (WeakReference<Activity> weakReference : sWeakActivities) {
                Activity act = weakReference.get();
                if (null != act) {
                    TraceLogger.e(TAG, act + ".finish()");
                    act.finish();
                }
            }

            sWeakActivities.clear();
        }
    }

    /**
     * Keeps the application context, not the activity, for the later agreement check.
     */
    private static class KillSelfOnBackground {
        private final Context mContext;

        KillSelfOnBackground(Context appContext) {
            mContext = appContext;
        }

        void killSelfIfNeeded(Activity activity) {
            if (PrivacyUtil.isUserAgreed(mContext)) {
                TraceLogger.d(TAG, "agreed terms of service, ok");
            } else {
                TraceLogger.d(TAG, "kill self on background");

                exitApp(activity);
            }
        }

    }

    /**
     * Runs in a fixed order: the task moves to the back, the calling thread pauses 500 ms, every
     * tracked activity is finished, the instrumentation-based kill is started, and finally this
     * process is killed. When called from onActivityStopped, the sleep blocks the main thread.
     */
    static void exitApp(Activity activity) {
        TraceLogger.i(TAG, "exitApp", new Throwable("stack"));

        // With true, the whole task moves back even when the activity is not its root.
        activity.moveTaskToBack(true);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            Log.d(TAG, "InterruptedException = " + e.getMessage());
            Log.e(TAG, "stack", e);
        }
        exit();
        try {
            // killSelfNoRestart catches its own failures, so killSelf still runs afterwards and
            // ends the current process.
            CleanUtil.killSelfNoRestart(activity);
            CleanUtil.killSelf();
        } catch (Throwable t) {
            TraceLogger.e(TAG, "fail suicide", t);
        }
    }

}
