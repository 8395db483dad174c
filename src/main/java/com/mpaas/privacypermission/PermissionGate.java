/*
 * Gates app startup on privacy consent through a single instance that is built only when the
 * new-privacy switch is on. That instance tracks activity lifecycle, listens for a non-exported
 * privacy-agreed broadcast and observes the launcher's wait-for-init signal. waitForUserConform
 * first releases mPreInit, then blocks its thread on mPermissionGate while
 * shouldWaitForUserConfirm reports that consent is pending. update opens that gate as soon as the
 * main thread reports it is waiting for init. On the broadcast, the agreed flag is stored and the
 * registered callbacks run once on a new thread. Both latches start at one and are never replaced,
 * so each opens at most once.
 */
package com.mpaas.privacypermission;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于隐私合规授权控制门禁
 */
public class PermissionGate implements Observer{

    public static final String TAG = "PermissionGate";
    private final Context mApplicationContext;
    /** 用于等待隐私初始化 CountDownLatch */
    private CountDownLatch mPreInit = new CountDownLatch(1);
    /** 用于 Activity 拉起的隐私授权弹框等待  */
    private CountDownLatch mPermissionGate = new CountDownLatch(1);
    /** 用于标记 正在等待用户授权 */
    private volatile AtomicBoolean misWaitingUserConform = new AtomicBoolean(false);
    /** 用于标记 主线程正在等待初始化 */
    private volatile AtomicBoolean mIsWaitingInitOnMainThread = new AtomicBoolean(false);

    /**
     * 预埋事件，隐私协议同意回调
     */
    private final CopyOnWriteArraySet<PrivacyCallback> mPrivacyCallbacks = new CopyOnWriteArraySet<>();
    
    /**
     * Set from the argument of waitForUserConform and null before that call;
     * getMicroApplicationContext returns it as is.
     */
    private MicroApplicationContext mMicroApplicationContext;
    
    /**
     * Activity生命周期监听
     */
    private final PPLifeCycle mPermissionGateActivityLifeCycle = new PPLifeCycle();

    public PPLifeCycle getPermissionGateActivityLifeCycle() {
        return mPermissionGateActivityLifeCycle;
    }

    /**
     * Counted down at the start of waitForUserConform, after which any await on it returns
     * immediately.
     */
    public CountDownLatch getPreInitCountDownLatch() {
        return mPreInit;
    }

    /**
     * This is the same latch that waitForUserConform awaits, so counting it down through this
     * getter, as update does, releases that wait.
     */
    public CountDownLatch getPermissionGateCountDownLatch() {
        return mPermissionGate;
    }

    /**
     * Values for the caller argument of shouldWaitForUserConfirm: QUINOX is answered false early
     * when the switch is off or no dialog is needed, and WAIT_FOR_USER_CONFIRM is what
     * waitForUserConform passes.
     */
    public @interface Caller {
        int QUINOX = 1;
        int LOGIN_GUIDE_HELPER = 2;
        int WAIT_FOR_USER_CONFIRM = 3;
    }

    private static PermissionGate sInstance;

    /**
     * Builds the singleton at most once and only when PrivacyUtil.NEW_PRIVACY is true; otherwise
     * getInstance keeps returning null, so callers must check for null. If adding the observer
     * throws, the failure is logged and the instance is still kept.
     */
    public static void createInstance(Application application) {
        if (!PrivacyUtil.NEW_PRIVACY) {
            return;
        }
        if (sInstance != null) {
            return;
        }
        sInstance = new PermissionGate(application);

        try {
            LauncherApplicationAgent.addWaitInitObserver(sInstance);
        } catch (Throwable e) {
            TraceLogger.w(TAG, "addWaitInitObserver fail:"+e);
        }
    }

    /**
     * Returns null until createInstance has run with the switch on.
     */
    public static PermissionGate getInstance() {
        return sInstance;
    }

    private PermissionGate(Application app) {
        mApplicationContext = app;
        // 注册 PermissionGate Activity 生命周期监听
        app.registerActivityLifecycleCallbacks(mPermissionGateActivityLifeCycle);

        // 注册隐私同意广播监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mpaas.android.tos.PrivacyAgreed");
        // From API 33 the framework overload takes the not-exported flag directly; older levels go
        // through ContextCompat with the same flag, so broadcasts sent by other apps are not
        // received.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(new TOSBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(app, new TOSBroadcastReceiver(), filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * 预埋事件，注册协议同意回调
     * @param callback 回调
     */
    public void registerPrivacyCallback(PrivacyCallback callback) {
        TraceLogger.d(TAG, "registerPrivacyCallback: " + callback);
        if (callback != null) {
            mPrivacyCallbacks.add(callback);
        }
    }

    /**
     * 预埋事件，反注册协议同意回调
     * @param callback 回调
     */
    public void unregisterPrivacyCallback(PrivacyCallback callback) {
        TraceLogger.d(TAG, "unregisterPrivacyCallback: " + callback);
        if (callback != null) {
            mPrivacyCallbacks.remove(callback);
        }
    }

    /**
     * Takes a snapshot of the callbacks and clears the set before starting the thread, so each
     * registered callback fires once and a callback registered afterwards waits for the next
     * broadcast. With no callbacks it returns at once, and DeviceInfo is then not created or
     * refreshed here.
     */
    void notifyPrivacyAgreed() {
        TraceLogger.d(TAG, "notifyPrivacyAgreed() called");
        if (mPrivacyCallbacks.isEmpty()) {
            return;
        }
        final PrivacyCallback[] callbacks = mPrivacyCallbacks.toArray(new PrivacyCallback[]{});
        mPrivacyCallbacks.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 同意后生成 utdid
                DeviceInfo.createInstance(mApplicationContext);
                // DeviceInfo is created with the application context and its utdid is refreshed
                // before any callback runs, all on this worker thread rather than on the
                // receiver's thread.
                DeviceInfo.getInstance().refreashUtDid();
                for (PrivacyCallback callback : callbacks) {
                    TraceLogger.d(TAG, "onTermsOfUseAgreed: " + callback);
                    callback.onTermsOfUseAgreed();
                }
            }
        }, "onTermsOfUseAgreed-callback").start();
    }
    
    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }
    
    /**
     * Stores the micro application context and releases mPreInit first, so threads waiting on
     * pre-init proceed even if this call then blocks. It waits on mPermissionGate only when
     * consent is pending and the main thread is not already waiting for init.
     * misWaitingUserConform stays true for the whole await, so meanwhile shouldWaitForUserConfirm
     * keeps answering true to other callers.
     */
    public void waitForUserConform(Context context, MicroApplicationContext microApplicationContext) {
        mMicroApplicationContext = microApplicationContext;
        mPreInit.countDown();
        TraceLogger.i(TAG,"waitForUserConform() start. mPreInit.countDown()");
        boolean shouldWait = shouldWaitForUserConfirm(context, PermissionGate.Caller.WAIT_FOR_USER_CONFIRM);
        TraceLogger.w(TAG,"waitForUserConform().shouldWaitForUserConfirm:"+shouldWait+", mIsWaitingInitOnMainThread:"+mIsWaitingInitOnMainThread);
        if (shouldWait) {
            if (mIsWaitingInitOnMainThread.get()) {
            } else {
                TraceLogger.i(TAG,"mPermissionGate.await() start:"+mPermissionGate.getCount());
                try {
                    misWaitingUserConform.set(true);
                    // Blocks until update or another holder of the latch counts it down, and
                    // returns at once if the gate has already opened.
                    mPermissionGate.await();
                    misWaitingUserConform.set(false);
                    TraceLogger.i(TAG,"recover StartupPending and InternalPreparePending monitor");
                    // Runs only when the await returns normally; if the await throws, both calls
                    // are skipped and control goes to the catch.
                    StartupSafeguard.getInstance().setStartupPending(true);
                    StartupSafeguard.getInstance().setInternalPreparePending(true);
                } catch (Exception g) {
                    TraceLogger.w(TAG, g);
                }finally {
                    TraceLogger.i(TAG,"mPermissionGate.await() end");
                }
            }
        }
        TraceLogger.w(TAG,"waitForUserConform() end.");
    }

    /**
     * 判断是否需要等待用户授权
     */
    public boolean shouldWaitForUserConfirm(Context context, @Caller int caller) {
        // Checks run in order: QUINOX with the switch off gets false; any caller gets true while
        // the terms dialog should show; QUINOX then gets false; other callers get true only while
        // waitForUserConform is blocked. Example: LOGIN_GUIDE_HELPER after the dialog is done but
        // before the gate opens gets true.
        TraceLogger.d(TAG, "shouldWaitForUserConfirm: context=" + context + ", caller=" + caller);
        // 隐私开关没有打开的话，Quinox 不需要等待
        if (caller == Caller.QUINOX && !PrivacyUtil.NEW_PRIVACY) return false;
        // 三种方式都需要走这个流程
        if (CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(context)) {
            TraceLogger.d(TAG, "should show TOS dialog");
            return true;
        }
        // 程序入口只走第一个弹窗的流程
        if (caller == Caller.QUINOX) return false;
        // 正在等待用户授权时也需要等待
        if (misWaitingUserConform.get()) {
            TraceLogger.d(TAG, "misWaitingUserConform is true");
            return true;
        }

        return false;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Acts only on the main thread, and calls from any other thread change nothing. arg must
        // be a non-null Boolean because it is cast and unboxed. A true value marks the main thread
        // as waiting for init, logs a stack trace and opens mPermissionGate if it is still closed;
        // false only clears the mark.
        if(Looper.getMainLooper()!=null && Looper.getMainLooper().getThread() == Thread.currentThread()){
            mIsWaitingInitOnMainThread.set((Boolean)arg);
            if ((Boolean)arg){
                TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread="+mIsWaitingInitOnMainThread,new Throwable("stack"));
            }else {
                TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread="+mIsWaitingInitOnMainThread);
            }
        
            if (mIsWaitingInitOnMainThread.get()){
                // 主线程等待初始化时，放开 PermissionGate 的等待
                if (getPermissionGateCountDownLatch().getCount() != 0) {
                    // 计数减去1
                    TraceLogger.w(TAG, "CountDown PermissionGateCountDownLatch, misWaitingUserConform=" + misWaitingUserConform);
                    getPermissionGateCountDownLatch().countDown();
                }
                if (!misWaitingUserConform.get()) {

                } else {

                }
            }
        }
    }

    private class TOSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the agreement through PrivacyUtil before notifying, so the flag is already
            // set when any callback thread starts.
            PrivacyUtil.setAgreed(ContextHolder.getContext(), true);
            notifyPrivacyAgreed();
        }
    }
}
