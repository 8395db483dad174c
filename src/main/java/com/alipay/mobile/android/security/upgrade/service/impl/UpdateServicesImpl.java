/*
 * Drives the client upgrade flow: it gets or receives an upgrade response, decides whether to
 * offer it, shows a normal, silent or forced dialog on the main thread, and then downloads,
 * verifies and installs the package. Responses enter through checkUpdate, the update overloads and
 * updateRpcRes, which tag each response with its source and cache it in memory; updateImmediately
 * later takes that cached entry and picks a dialog by resultStatus. Download and install run
 * through the callback built in normalUpdate, which maintains mIsUpdating and mLastUpdatingTime so
 * that repeated offers are held back while a download is running. onCreate must run first, because
 * every cache, RPC and scheduling field is assigned only there.
 */
package com.alipay.mobile.android.security.upgrade.service.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.config.UpgradeConfig;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.info.ClientUpgradeResWrap;
import com.alipay.mobile.android.security.upgrade.info.UpdateInfo;
import com.alipay.mobile.android.security.upgrade.info.UpgradeSyncInfo;
import com.alipay.mobile.android.security.upgrade.listener.SilentUpgradeDialogListener;
import com.alipay.mobile.android.security.upgrade.listener.UpgradeDialogListener;
import com.alipay.mobile.android.security.upgrade.log.LoggerUtils;
import com.alipay.mobile.android.security.upgrade.log.UserBehaviorIdEnum;
import com.alipay.mobile.android.security.upgrade.log.mainlink.MainLinkRecorder;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentManager;
import com.alipay.mobile.android.security.upgrade.util.MD5Util;
import com.alipay.mobile.android.security.upgrade.util.ResourcesUtil;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.cache.disk.CacheException;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobile.framework.service.common.GenericMemCacheService;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.upgrade.ui.UpdateCommonDialog;
import com.alipay.mobile.upgrade.ui.UpdateRetryDialog;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.ClientUpgradeFacade;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.MdsHostMapUtil;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeReq;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Work is spread over threads: the RPC check and the MD5 check run on TaskScheduleService
 * executors, while dialogs and the start of a download are posted to the main looper. mIsUpdating,
 * mLastUpdatingTime and mUpdateDialog are therefore read and written from more than one thread.
 */
public class UpdateServicesImpl extends UpdateServices {

    /**
     * Holds the dialog most recently built by the 11-argument alert. updateImmediately checks
     * isShowing on it so that a second offer is not stacked on top. It is reset to null when
     * showing a dialog throws, and by reInitUpdateDialog.
     */
    private UpdateCommonDialog mUpdateDialog;
    /**
     * Set to true by the download callback in onPrepare and onProgress, and cleared in onFinish,
     * onFailed and onCancel. While it is true, new downloads are refused, and needUpdate
     * suppresses offers for up to TIME_INTERVAL.
     */
    private boolean mIsUpdating = false;
    private static final String       TAG            = "UPDATE";
    /**
     * Fallback file name that normalUpdate uses when the target version is empty or
     * UpdatePackageManager returns an empty name for it.
     */
    private static final String   DEFAULT_APKNAME = "yapila2233_Alipay.apk";

    public static final String     UPDATING_VERSION_KEY = "update_version_key";

    //for cache
    private GenericMemCacheService mGenericMemCacheService;
    /**
     * The disk cache stores "about_ignore_update_version", the version the user will not be
     * prompted for again. The memory cache above stores two entries: the pending wrap under
     * "about_update_info_cache_key", which updateImmediately consumes, and the raw response under
     * "update_info_cache_on_error_key", which retryDownloadOrNot reads.
     */
    private DiskCacheService       mDiskCacheService;

    /**
     * Rpc service.
     */
    private ClientUpgradeFacade    clientVersionServiceFacade;
    private TaskScheduleService taskScheduleService;

    //升级外部回调
    public static volatile UpgradeForceExitCallback upgradeForceExitCallback;

    /**
     * Resolves every service this class uses. checkUpdate, update, updateImmediately and the retry
     * paths all dereference these fields, so calling them before onCreate throws a
     * NullPointerException.
     */
    @Override
    protected void onCreate(Bundle paramBundle)
    {
        MicroApplicationContext microApplicationContext = getMicroApplicationContext();
        taskScheduleService = (TaskScheduleService)microApplicationContext.findServiceByInterface(TaskScheduleService.class.getName());
        //缓存service
        mDiskCacheService = (DiskCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                findServiceByInterface(DiskCacheService.class.getName());
        mGenericMemCacheService = (GenericMemCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                findServiceByInterface(GenericMemCacheService.class.getName());

        //rpc service
        RpcService vRpcService = (RpcService) microApplicationContext.findServiceByInterface(RpcService.class.getName());
        // The only shown caller of this proxy is the background task in checkUpdate, so the remote
        // check never runs on the main thread.
        clientVersionServiceFacade = vRpcService.getRpcProxy(ClientUpgradeFacade.class);
    }

    @Override
    protected void onDestroy(Bundle paramBundle) {

    }

    public UpdateServicesImpl()
    {
    }

    /**
     * Runs the whole check on a parallel task and returns at once. The task asks the server for a
     * version, caches the result if it qualifies, and then tries to show the dialog right away.
     * Callers get no result or error back.
     */
    @Override
    public void checkUpdate(final String userId) {
        this.taskScheduleService.parallelExecute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    LoggerFactory.getTraceLogger().info(TAG, "检查客户端新版本");

                    ClientUpgradeReq req = UpdateUtils.buildClientUpgradeReq();
                    //升级要求带上Alipay UserId
                    req.userId = userId;
                    ClientUpgradeRes res = UpdateServicesImpl.this.clientVersionServiceFacade.versionUpdateCheck(req);
                    // The host mapping is applied from the raw response before any filtering, so
                    // it happens even when no dialog will follow.
                    MdsHostMapUtil.mapMdsHost(getMicroApplicationContext().getApplicationContext(), res);

                    ClientUpgradeResWrap clientUpgradeResWrap = new ClientUpgradeResWrap();
                    clientUpgradeResWrap.clientUpgradeRes = res;
                    // The login tag means isConformPopDialogCondition skips the quiet-period,
                    // network and user-id checks that sync-sourced entries must pass.
                    clientUpgradeResWrap.dataSourceType = "upgrade_from_login";
                    // update caches the entry only when needUpdate allows it. If it does not,
                    // updateImmediately finds no cached entry and returns without doing anything.
                    UpdateServicesImpl.this.update(clientUpgradeResWrap);

                    //立即尝试展示弹窗
                    updateImmediately();
                } catch (Exception localException) {
                    // Any failure, including the RPC call throwing, is only logged; there is no
                    // retry, and the cache keeps whatever it held before.
                    LoggerFactory.getTraceLogger().error(TAG, "升级失败(checkUpdate)：" + localException.getLocalizedMessage());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, "checkUpdate");

    }

    /**
     * Returns false for a null response or for status 201. For any other status it returns false
     * when the user chose to ignore this version, or when a download started less than
     * TIME_INTERVAL ago; otherwise it returns true.
     */
    private boolean needUpdate(ClientUpgradeRes upgradeRes) {
        // resultStatus is unboxed here, so the check relies on the response always carrying a
        // status.
        if (upgradeRes != null && upgradeRes.resultStatus.intValue() != 201) {
            if (ignoreUpdate(upgradeRes)) {
                return false;
            }

            //版本可以升级时，加入判断，避免重复升级
            if(isUpdatingAndUpdateStateTimeReasonable())
            {
                return false;
            }
            return true;
        }
        return false;
    }

    private long mLastUpdatingTime;
    /**
     * 6 * 3600 * 1000 = 21,600,000 ms, that is six hours measured from the last onPrepare.
     */
    private final long TIME_INTERVAL = 6 * 3600 * 1000L;
    /**
     * Example: onPrepare ran at time T. A check at T+2h returns true, so the offer is suppressed.
     * A check at T+7h clears mIsUpdating and returns false. If only onProgress had set the flag,
     * mLastUpdatingTime is still 0, the difference is huge, and the flag is cleared.
     */
    private boolean isUpdatingAndUpdateStateTimeReasonable(){
        LoggerFactory.getTraceLogger().info(TAG, "isUpdatingAndUpdateStateTimeReasonable() mIsUpdating: "+mIsUpdating);
        if(!mIsUpdating)
        {
            return false;
        }
        if((System.currentTimeMillis() - mLastUpdatingTime) < TIME_INTERVAL)
        {
            return true;
        }
        // Clearing the flag here also unblocks update(), whose main-thread step refuses to start
        // while mIsUpdating is true.
        mIsUpdating = false;
        return false;
    }
    /**
     * 是否需要升级弹窗的策略
     * 返回true 不展示 精准升级 弹窗
     * @param upgradeRes
     * @return
     */
    private boolean ignoreUpdate(ClientUpgradeRes upgradeRes)
    {
        boolean result = false;
        // Only status 202 can be ignored. Every other status, including the forced ones, is always
        // offered again.
        if(upgradeRes.resultStatus != 202)
        {
            LoggerFactory.getTraceLogger().info(TAG, "versionUpdateCheck.resultStatus != 202");
            return false;
        }
        try {
            //可选更新，忽略策略是：用户之前选择忽略此版本升级，且loading最新版本号与当前忽略版本号一致
            byte[] bs = mDiskCacheService.get(null, "about_ignore_update_version");
            LoggerFactory.getTraceLogger().info(TAG, bs == null ? "bs is null" : "bs is not null " + new String(bs));

            // The comparison is exact and case-sensitive. Example: stored "10.1.0" with newest
            // "10.1.0" means ignore; newest "10.2.0" is offered.
            result = bs != null && new String(bs).equals(upgradeRes.newestVersion);
            LoggerFactory.getTraceLogger().info(TAG, "bs = " + String.valueOf(result));
        } catch (CacheException localCacheException) {
        }
        // A CacheException leaves result false, so a failed cache read never blocks an offer.
        return result;
    }

    /**
     * This is the single entry point for every source. A rejected or null response leaves both
     * memory-cache entries and the silent-upgrade info unchanged.
     */
    private void update(ClientUpgradeResWrap clientUpgradeResWrap) {
        if ((clientUpgradeResWrap!=null && clientUpgradeResWrap.clientUpgradeRes!=null) &&
                needUpdate(clientUpgradeResWrap.clientUpgradeRes)) {
            // Overwrites any older pending entry, so only the latest qualifying response is ever
            // shown. The retry entry written next is the one retryDownloadOrNot reads after a
            // failed download.
            mGenericMemCacheService.put(null, null, "about_update_info_cache_key", clientUpgradeResWrap);
            //更新重试缓存
            mGenericMemCacheService.put(null, null, "update_info_cache_on_error_key", clientUpgradeResWrap.clientUpgradeRes);

            //更新静默升级缓存
            updateUpgradeInfoCacheForSilent(clientUpgradeResWrap.clientUpgradeRes);
        }
    }

    /**
     * Accepts either a ClientUpgradeRes or an UpdateInfo, which is converted first. Null or any
     * other type leaves the retry cache untouched. Unlike update, this applies no needUpdate
     * filtering.
     */
    @Override
    public void updateCacheJustForRetry(Object clientUpgradeRes) {
        LoggerFactory.getTraceLogger().info(TAG, "开始更新重试缓存");
        ClientUpgradeRes upgradeRes = null;
        if (clientUpgradeRes instanceof ClientUpgradeRes) {
            upgradeRes = (ClientUpgradeRes)clientUpgradeRes;
        } else if (clientUpgradeRes instanceof UpdateInfo) {
            upgradeRes = UpdateUtils.convert((UpdateInfo)clientUpgradeRes);
        }

        if (upgradeRes != null) {
            mGenericMemCacheService.put(null, null, "update_info_cache_on_error_key", upgradeRes);
            LoggerFactory.getTraceLogger().info(TAG, "成功更新了重试缓存");
        }
    }

    /**
     * synchronized together with the pause at the end: a concurrent caller waits until the current
     * one has posted its dialog work and slept. The method runs on the caller's thread;
     * checkUpdate calls it from its background task.
     */
    @Override
    public synchronized void updateImmediately() {
        ClientUpgradeResWrap updateResWrap = (ClientUpgradeResWrap)mGenericMemCacheService.get(null, "about_update_info_cache_key");
        if(updateResWrap==null){
            LoggerFactory.getTraceLogger().debug(TAG, "updateImmediately updateResWrap == null");
            return;
        }
        if(updateResWrap.clientUpgradeRes==null){
            LoggerFactory.getTraceLogger().debug(TAG, "updateImmediately clientUpgradeRes == null");
            return;
        }
        //检测是否满足条件，不满足直接return
        //1 弹窗后静默期
        //2 网络环境不合适
        //3 跨用户不允许弹窗
        if(!isConformPopDialogCondition(updateResWrap)){
            LoggerFactory.getTraceLogger().debug(TAG, "updateImmediately 不满足弹框条件 return");
            return;
        }
        if (updateResWrap.clientUpgradeRes != null) {
            // When an earlier dialog is still on screen, the pending entry is dropped rather than
            // kept, so this response will not be shown later unless it is cached again.
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                // 已经展示过同意或拒绝（看mUpdateDialog不为空）后将不会重复展示升级弹层
                mGenericMemCacheService.remove("about_update_info_cache_key");
                return;
            }
            // The overload only records state and posts to the main looper, so it returns before
            // any dialog actually appears.
            updateImmediately(updateResWrap.clientUpgradeRes);
            try {
                // The lock is held for these 3000 ms, which spaces out back-to-back calls. An
                // interrupt only ends the pause early and is logged.
                Thread.sleep(3000);
            } catch (InterruptedException localInterruptedException) {
                LoggerFactory.getTraceLogger().error(TAG, localInterruptedException);
            }
        }
    }

    /**
     * 判断是否满足弹框条件
     * @param updateResWrap
     * @return
     */
    private boolean isConformPopDialogCondition(ClientUpgradeResWrap updateResWrap){
        // Only entries tagged "upgrade_from_sync" are filtered. Any other tag, including a null
        // one, always passes. The checks run in order, and the first failure returns false.
        String dataSourceType = updateResWrap.dataSourceType;
        LoggerFactory.getTraceLogger().debug(TAG, "升级信息来源：" + String.valueOf(dataSourceType));
        boolean isConform = true;
        //同步来源的升级需额外校验
        if ("upgrade_from_sync".equals(dataSourceType)) {
            // Inside the interval reported by UpdateUtils, sync-sourced entries are refused
            // without looking at the network or the user.
            if(UpdateUtils.isInUpgradeInterval()){
                LoggerFactory.getTraceLogger().debug(TAG, "updateImmediately() 在静默期内，不处理弹框逻辑isConformPopDialogCondition=false");
                isConform = false;
                return isConform;
            }
            //网络环境检测
            ClientUpgradeRes upgradeRes = updateResWrap.clientUpgradeRes;
            // netType is the network type the server wants. A null response skips both this check
            // and the user-id check, and the result stays true.
            if(upgradeRes!=null && !UpdateUtils.checkNetWorkCondition(upgradeRes.netType)){
                LoggerFactory.getTraceLogger().debug(TAG, "updateImmediately() 当前客户端网络类型不符合服务端下发的网络类型 isConformPopDialogCondition=false");
                isConform = false;
                return isConform;
            }
            // A user-id mismatch refuses the dialog, so a sync message received for another
            // account is not shown to the current one.
            if(upgradeRes!=null && !UpdateUtils.checkUserIdCondition(upgradeRes.userId)){
                LoggerFactory.getTraceLogger().debug(TAG, "updateImmediately() userid 不是同一个");
                isConform = false;
            }else{
                //userid相同才展示弹窗
                isConform = true;
            }

        }
        LoggerFactory.getTraceLogger().debug(TAG, "updateImmediately() 符合条件isConformPopDialogCondition=" + isConform);
        return isConform;
    }

    /**
     * Runs on the caller's thread. It writes the target version, starts two timing phases,
     * computes the silent state, and then posts UI work for the statuses it handles. Any exception
     * before the posts is logged and nothing is shown.
     */
    private void updateImmediately(final ClientUpgradeRes updateRes) {
        try {
            /*
             * 发现新版本 并且升级对话框没有显示
             * 根据客户端升级返回的不同状态码 显示升级对话框
             */
            SharePreferenceUtil.setUpgradeVersion(updateRes.upgradeVersion);
            LoggerFactory.getTraceLogger().info(TAG, "发现新版本:" + updateRes.newestVersion + " resultStatus:" + updateRes.resultStatus);

            // Both phases are started under the same NORMAL_UPDATE record. showNormalDialog ends
            // the normal phase and showSilentDialog ends the silent phase, and each then commits
            // the record.
            MainLinkRecorder.getInstance().initLinkRecord("NORMAL_UPDATE");
            MainLinkRecorder.getInstance().startLinkRecordPhase("NORMAL_UPDATE", "normalUpdate_Bombox_Time");

            MainLinkRecorder.getInstance().initLinkRecord("NORMAL_UPDATE");
            MainLinkRecorder.getInstance().startLinkRecordPhase("NORMAL_UPDATE", "silentUpdate_Bombox_Time");

            // Computed off the main thread and captured by the optional-dialog runnable below: 1
            // shows nothing, 2 shows the silent dialog, and any other value shows the normal
            // dialog.
            final int silentUpdateState = UpdateUtils.checkUpgradePackageState(updateRes);

            // Dialogs must be created on the main thread, so every branch below posts to this
            // handler instead of showing anything directly.
            Handler handler = new Handler(Looper.getMainLooper());

            // 202 stores the ignore version and then falls into the optional flow; 204 goes
            // straight to it; 203 and 206 show the forced dialog and return; any other status
            // shows nothing.
            switch (updateRes.resultStatus) {
                // The stored version makes ignoreUpdate return true for the same newestVersion
                // afterwards. The disk cache receives the current time and 604800 as its timing
                // arguments.
                case 202:
                    //如果用户选择忽略版本，该版本会在ignoreUpdatePeriod内不再提示，使用IL进行忽略策略
                    mDiskCacheService.put(null, null, "about_ignore_update_version", updateRes.newestVersion.getBytes(), System.currentTimeMillis(), 604800L, "txt");
                    LoggerFactory.getTraceLogger().debug(TAG, "UpdateConstants.IGNORE_UPDATE_PERIOD=604800");
                    break;
                case 203:
                // 203 and 206 share the forced dialog. It ignores silentUpdateState and never
                // touches the ignore-version key.
                case 206:
                    handler.post(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);

                            // This is null unless the top activity is in the alert whitelist. In
                            // that case nothing is shown, and the pending entry stays cached for a
                            // later updateImmediately.
                            Activity topActivity = getCanAlertTopActivity();
                            LoggerFactory.getTraceLogger().info(TAG, "topActivity status: " + (topActivity!=null?topActivity.isFinishing():"null"));

                            if(topActivity!=null && !topActivity.isFinishing())
                            {
                                try{
                                    // The pending entry is removed before showing, so a failure
                                    // inside showForceDialog does not bring the same dialog back
                                    // on the next call.
                                    mGenericMemCacheService.remove("about_update_info_cache_key");
                                    showForceDialog(updateRes, topActivity);
                                }catch (Throwable e){
                                    // Resetting mUpdateDialog keeps a dialog that failed to build
                                    // from blocking later offers through the isShowing check.
                                    mUpdateDialog = null;
                                    LoggerFactory.getTraceLogger().error(TAG, e);
                                }
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                    // Returning here stops the code after the switch from also posting the
                    // optional dialog.
                    return;
                case 204:
                    break;
                default:
                    return;
            }

            //可选更新
            handler.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                // Optional flow for 202 and 204. It needs an alertable top activity, consumes the
                // pending entry, and then shows the dialog chosen by silentUpdateState.
                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    Activity topActivity = getCanAlertTopActivity();
                    LoggerFactory.getTraceLogger().info(TAG, "topActivity status: " + (topActivity != null ? topActivity.isFinishing() : "null"));
                    if (topActivity != null && !topActivity.isFinishing()) {
                        try {
                            mGenericMemCacheService.remove("about_update_info_cache_key");
                            // State 1 still consumes the pending entry, so this version is not
                            // offered again until a new response is cached.
                            if (1 == silentUpdateState) {   //不弹窗
                                LoggerFactory.getTraceLogger().info(TAG, "不弹任何框 ");
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            } else if (2 == silentUpdateState) { //静默升级
                                showSilentDialog(updateRes, topActivity);
                            } else { //普通升级
                                showNormalDialog(updateRes, topActivity);
                            }
                        } catch (Throwable e) {
                            mUpdateDialog = null;
                            LoggerFactory.getTraceLogger().error(TAG, e);
                        }

                    } else {
                        // When no activity can host the dialog, the ignore-version key is removed.
                        // A 202 version stored just above is then not silently ignored on the next
                        // check.
                        mDiskCacheService.remove("about_ignore_update_version");
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }

            });

        } catch (Exception e) {
            // Covers failures such as a null newestVersion in the 202 branch; in that case no
            // dialog is posted.
            LoggerFactory.getTraceLogger().error(TAG, "updateImmediately异常", e);
        }
    }

    /**
     * @param src
     * @param regx       分隔符
     * @param curChannel 当前渠道的名字
     * @return true 包含当前渠道号, false, 不包含当前渠道号
     */
    public static boolean isHaveCurrentChannelId(String curChannel, String src, String regx) {
        // Splits src with regx and reports whether any piece equals curChannel, ignoring case.
        // Example: curChannel "abc", src "x|ABC", regx "\\|" gives pieces "x" and "ABC", so the
        // result is true. An empty or null src gives false.
        boolean ret = false;
        try {
            if (!TextUtils.isEmpty(src)) {
                // regx is a regular expression, so separators such as "|" or "." must be escaped.
                // An invalid pattern throws, which is caught below and leaves the result false.
                String[] channelss = src.split(regx);
                if (channelss != null && channelss.length > 0) {
                    // The loop does not stop at the first match, but once ret is true it stays
                    // true. A null curChannel never matches.
                    for (String cancel : channelss) {
                        if (cancel.equalsIgnoreCase(curChannel)) {
                            ret = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e.getMessage());

        }
        LoggerFactory.getTraceLogger().info(TAG, "isHaveCurrentChannelId is " + String.valueOf(ret));
        return ret;

    }

    /**
     * Builds a two-button dialog from string resources and the server memo, shows it through
     * alert, which also records the pop-up time, and then closes the normal timing phase and logs
     * the page view. Any failure is logged and mUpdateDialog is cleared.
     */
    private void showNormalDialog(final ClientUpgradeRes upgradeRes, Activity topActivity) {
        try {
            String title = ResourcesUtil.getString(R.string.about_update_find_new_version);
            String yesButtonName = ResourcesUtil.getString(R.string.about_update_now).toString();
            String cancelButtonName = ResourcesUtil.getString(R.string.about_update_next_time_to_choice).toString();
            String message = upgradeRes.guideMemo;

            if (TextUtils.isEmpty(message)) {
                message = "";
            }
            // The pattern matches a literal backslash followed by n in the memo text. Example: the
            // memo characters a, \, n, b become "a", a newline, and "b".
            message = message.replaceAll("\\\\n", "\n");

            // One listener instance is given both the positive and the negative button.
            UpgradeDialogListener listener = new UpgradeDialogListener(upgradeRes, this);

            // Returning true consumes every key, including back. Together with tapCancel false,
            // the user can leave the dialog only through its buttons.
            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    return true;
                }
            };
            alert(topActivity, UpgradeConfig.getInstance().getUpgradeDialogIcon(), title,
                    message, yesButtonName, listener, cancelButtonName,
                    listener, onKeyListener, false);

            // This is reached only after alert returned, so the phase measures the time until the
            // dialog was actually shown.
            MainLinkRecorder.getInstance().endLinkRecordPhase("NORMAL_UPDATE", "normalUpdate_Bombox_Time");
            MainLinkRecorder.getInstance().commitLinkRecord("NORMAL_UPDATE");

            Behavor behavor = new Behavor();
            behavor.setUserCaseID("MM-0104-1");
            behavor.setSeedID("upgrade");
            behavor.setViewID("remindUpgradeView");
            behavor.setParam1("show");
            behavor.addExtParam("newversion", upgradeRes.upgradeVersion);
            LoggerFactory.getBehavorLogger().openPage(behavor);

            LoggerFactory.getTraceLogger().info(TAG, "普通弹框 ，setDoSilentDownload false");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "普通弹框异常 setDoSilentDownload true", e);
            mUpdateDialog = null;
        }
    }

    /**
     * Same structure as showNormalDialog, but with the silent-upgrade texts and
     * SilentUpgradeDialogListener. It ends the silent timing phase and writes a monitor log
     * instead of a page-view log.
     */
    private void showSilentDialog(final ClientUpgradeRes upgradeRes, Activity topActivity) {
        try {
            String title = ResourcesUtil.getString(R.string.silent_update_find_new_version);
            String yesButtonName = ResourcesUtil.getString(R.string.silent_update_install).toString();
            String cancelButtonName = ResourcesUtil.getString(R.string.silent_update_next_time).toString();
            String message = upgradeRes.guideMemo;
            if (TextUtils.isEmpty(message)) {
                message = "";
            }
            message = message.replaceAll("\\\\n", "\n");

            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            };

            final Activity currTopActivity = topActivity;
            SilentUpgradeDialogListener listener = new SilentUpgradeDialogListener(upgradeRes, this);
            alert(currTopActivity, UpgradeConfig.getInstance().getUpgradeDialogIcon(), title, message, yesButtonName,
                    listener, cancelButtonName, listener, onKeyListener, false);

            MainLinkRecorder.getInstance().endLinkRecordPhase("NORMAL_UPDATE", "silentUpdate_Bombox_Time");
            MainLinkRecorder.getInstance().commitLinkRecord("NORMAL_UPDATE");
            LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "HomeSilentUpgrade.show", "160201-01", "newversion", upgradeRes.upgradeVersion);

            LoggerFactory.getTraceLogger().info(TAG, "静默弹框");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "静默弹框异常", e);
            mUpdateDialog = null;
        }
    }

    /**
     * The forced dialog has only a positive button. The 8-argument alert passes null for the
     * negative button, and the key listener consumes back, so the user cannot dismiss it without
     * acting.
     */
    private void showForceDialog(final ClientUpgradeRes upgradeRes, Activity topActivity) {
        try {
            String title = ResourcesUtil.getString(R.string.about_update_find_new_version);
            String yesButtonName = ResourcesUtil.getString(R.string.about_update_now).toString();
            String message = upgradeRes.guideMemo;

            if (TextUtils.isEmpty(message)) {
                message = "";
            }
            message = message.replaceAll("\\\\n", "\n");

            UpgradeDialogListener listener = new UpgradeDialogListener(upgradeRes, this);

            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    return true;
                }
            };
            alert(topActivity, UpgradeConfig.getInstance().getUpgradeDialogIcon(), title,
                    message, yesButtonName, listener,
                    onKeyListener, false);

            // Only a behavior log is written here; the forced path does not end or commit any
            // link-record phase.
            LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.OPENPAGE, "ForceUpgradeAfterLogin.show", "UC-QZSJ-160201-01", "", "newversion", upgradeRes.upgradeVersion);

            LoggerFactory.getTraceLogger().info(TAG, "强制升级弹框 ，sync版本后可以走到这里，setDoSilentDownload false");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "强制升级弹框异常，sync版本后可以走到这里 setDoSilentDownload true", e);
            mUpdateDialog = null;
        }
    }


    /**
     * Returns the current top activity only when its class name passes
     * UpdateUtils.isInAlertWhiteList. It returns null when there is no reference, when the
     * reference was cleared, or when the class is not listed, so callers never show dialogs on
     * other screens.
     */
    public static Activity getCanAlertTopActivity() {
        MicroApplicationContext sMicroContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        WeakReference<Activity> activityWeakReference = sMicroContext.getTopActivity();
        Activity topActivity = null;
        if (activityWeakReference != null) {
            topActivity = activityWeakReference.get();

            LoggerFactory.getTraceLogger().info(TAG,"topActivity: " + (topActivity != null ? topActivity.toString() : "null"));

            String topActivityClassName = "";
            if(topActivity!=null){
                 topActivityClassName = topActivity.getClass().getName();
            }
            return topActivity != null && UpdateUtils.isInAlertWhiteList(topActivityClassName) ? topActivity :null;
        }
        return null;
    }

    /**
     * First tries to reuse an already downloaded package on an urgent background executor; if none
     * passes the check, it starts a fresh download on the main thread. extCallback may be null,
     * and every callback forwards to it only when it is set.
     */
    @Override
    public void update(final String updateURL, final String checkMD5, final boolean isForced, final android.os.Bundle bundle, final UpgradeDownloadCallback extCallback) {

        ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName()))
                .acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // A null bundle, or a bundle without "update_version", leaves the version null;
                // the reuse lookup and the download file name are then computed from null.
                final String upgradeVersion = bundle != null ? bundle.getString("update_version") : null;
                try {
                    String saveFile = UpdatePackageManager.getInstance().getUpgradeApkFilePath(upgradeVersion);
                    File file = new File(saveFile);
                    if (file.exists() && file.isFile()) {
                        // When the MD5 switch is off, checkMD5 returns true, so any existing file
                        // for this version is installed without verification.
                        if (checkMD5(saveFile, checkMD5, isForced, upgradeVersion)) {
                            //复用包时记录日志
                            LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "reuse_upgrade_package", "UPGRADE-REUSE-DOWNLOAD-PACKAGE", "", "newversion", upgradeVersion);
                            // The reuse path always reports install type 22, even when isForced is
                            // true, unlike onFinish, which reports 33 for forced updates.
                            reportClickInstallApk(upgradeVersion, 22);
                            UpdateUtils.installApk(saveFile);
                            // With the default exit behavior, a forced install ends the process
                            // here, so the download step below never runs.
                            forceExit(isForced, getMicroApplicationContext());
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A failing lookup or check falls through to a fresh download. If checkMD5
                    // rejected the file, it has already recorded the failure, posted its retry
                    // dialog, and deleted a mismatching file.
                    LoggerFactory.getTraceLogger().debug(TAG, "检查安装包是否完整异常");
                }

                final String curUpgradeApkVersion = upgradeVersion;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // A download that is already in progress wins, and the new request is
                        // dropped without notifying extCallback.
                        if (mIsUpdating) {
                            LoggerFactory.getTraceLogger().error(TAG, "正在更新中" + updateURL);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        // An empty URL is only logged; the download is still attempted with it.
                        if (TextUtils.isEmpty(updateURL)) {
                            LoggerFactory.getTraceLogger().error(TAG, "下载新客户端路径错误：" + updateURL);
                        }

                        LoggerFactory.getTraceLogger().info(TAG, "下载新客户端：" + updateURL);
                        // Any silent download for the same URL and version is stopped first, so
                        // the two downloads do not run against the same target.
                        preNormalUpdate(updateURL, curUpgradeApkVersion);
                        normalUpdate(updateURL, checkMD5, isForced, curUpgradeApkVersion, extCallback);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void update(final String updateURL, final String checkMD5, final boolean isForced, final android.os.Bundle bundle) {
        update(updateURL, checkMD5, isForced, bundle, null);
    }


    /**
     * 普通升级前处理
     * 1、当前是否静默下载，如果是，则取消静默下载
     *
     * @param downloadURL 下载地址
     */
    private void preNormalUpdate(String downloadURL, String downloadNewestVersion) {
        // Asks UpgradeSilentManager whether a silent download is running for this URL and version,
        // and stops it if so.
        LoggerFactory.getTraceLogger().debug(TAG, "普通下载前，校验是否在静默下载，如果在静默下载，则先cancel掉静默下载任务");
        if (UpgradeSilentManager.isSilentDownloading(downloadURL, downloadNewestVersion)) {
            LoggerFactory.getTraceLogger().debug(TAG, "普通下载前，检测到静默正在下载中，cancel掉静默任务");
            UpgradeSilentManager.stopSilentDownload(downloadURL, downloadNewestVersion);
        }
    }

    /**
     * 普通升级
     *
     * @param downloadURL
     * @param checkMD5
     * @param isForced
     * @param downloadNewestVersion
     */
    private void normalUpdate(final String downloadURL, final String checkMD5, final boolean isForced, final String downloadNewestVersion, final UpgradeDownloadCallback extCallback) {
        // Builds the download request, attaches a callback that maintains the updating state, and
        // hands both to the external download manager. After a successful download the callback
        // verifies the file, installs it and exits if forced; after a failure it closes the
        // progress dialog and, for forced updates, offers a retry.
        MicroApplicationContext context = getMicroApplicationContext();

        UpgradeExternalDownloadManager externalDownloadManager = (UpgradeExternalDownloadManager) context.getExtServiceByInterface(UpgradeExternalDownloadManager.class.getName());
        // A local class, so it can capture context, extCallback, checkMD5, isForced and
        // downloadNewestVersion from this call.
        class MyUpgradeDownloadCallback implements UpgradeDownloadCallback {
            @Override
            public void onLoadNotificationConfig(UpgradeDownloadRequest request) {
                if (extCallback != null) {
                    extCallback.onLoadNotificationConfig(request);
                }
            }

            @Override
            public void onProgress(UpgradeDownloadRequest request, int process) {
                // onProgress sets the flag but not the timestamp, so only onPrepare starts the
                // TIME_INTERVAL window used by needUpdate.
                mIsUpdating = true;
                if (extCallback != null) {
                    extCallback.onProgress(request, process);
                }
            }

            @Override
            public void onPrepare(UpgradeDownloadRequest request) {
                mIsUpdating = true;
                // This timestamp is the one isUpdatingAndUpdateStateTimeReasonable measures from.
                mLastUpdatingTime = System.currentTimeMillis();
                if (extCallback != null) {
                    extCallback.onPrepare(request);
                }
            }

            @Override
            public void onFinish(UpgradeDownloadRequest request, final String savePath) {
                if (extCallback != null) {
                    extCallback.onFinish(request, savePath);
                }
                // Ends the phase that normalUpdate starts right after addDownload; the elapsed
                // value returned is logged as the download time.
                long downloadTimeConsume = MainLinkRecorder.getInstance().endLinkRecordPhase("NORMAL_UPDATE", "normalUpdate_UpdateSuccess_Time");
                MainLinkRecorder.getInstance().commitLinkRecord("NORMAL_UPDATE");
                Map<String, String> behaviorMap = new HashMap<String, String>();
                behaviorMap.put("upgrade_download_time_consume", String.valueOf(downloadTimeConsume));
                behaviorMap.put("newversion", downloadNewestVersion);
                LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "download_consume_time", "UPGRADE-DOWNLOAD-TIME-CONSUME-0323", "", behaviorMap);
                // Cleared before verification, so a new update() call can start while the
                // downloaded file is still being checked.
                mIsUpdating = false;

                final MicroApplicationContext finalContext = context;
                ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName()))
                        .acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // On failure nothing is installed; checkMD5 has already recorded the
                        // failure and posted the retry dialog. The progress dialog is closed in
                        // both cases.
                        if (checkMD5(savePath, checkMD5, isForced, downloadNewestVersion)) {
                            //清空下载失败与md5失败次数
                            SharePreferenceUtil.reInitDownloadFailedCount();
                            SharePreferenceUtil.reInitDownloadMd5Failed();
                            // Install type 22 marks a normal install and 33 a forced one;
                            // reportClickInstallApk maps these to different report seeds.
                            int installType = 22;
                            if (isForced) {
                                installType = 33;
                            }
                            reportClickInstallApk(downloadNewestVersion, installType);
                            UpdateUtils.installApk(savePath);
                            forceExit(isForced, finalContext);
                        }

                        closeDialog(finalContext);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });

                LoggerFactory.getTraceLogger().info(TAG, "在线下载onFinish，setDoSilentDownload true");
            }

            @Override
            public void onFailed(final UpgradeDownloadRequest request, int error, String msg) {
                if (extCallback != null) {
                    extCallback.onFailed(request, error, msg);
                }
                // The flag is cleared before the retry UI, so the retry button can start a new
                // download right away.
                mIsUpdating = false;

                // The failure count is incremented first, so the logged count already includes
                // this failure.
                SharePreferenceUtil.recordDownloadFailed();
                Map<String, String> behaviorMap = new HashMap<String, String>();
                behaviorMap.put("upgrade_download_fail_count", String.valueOf(SharePreferenceUtil.getDownloadFailedCount()));
                behaviorMap.put("newversion", downloadNewestVersion);
                LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "download_failed", "UPGRADE-DOWNLOAD-FAILED-0323", "", behaviorMap);

                LoggerFactory.getTraceLogger().info(TAG, "在线下载onFailed，setDoSilentDownload true");
                if (isForced) {
                    // Forced updates wait 4500 ms on the main thread, then close the progress
                    // dialog and show the retry dialog that cannot be cancelled.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            closeDialog(context);
                            dealDownloadFailed(isForced, downloadNewestVersion);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, 4500L);
                } else {
                    // Non-forced failures only close the progress dialog; dealDownloadFailed would
                    // do nothing for them anyway.
                    closeDialog(context);
                }
            }

            @Override
            public void onCancel(UpgradeDownloadRequest request) {
                // Cancelling only clears the flag. It writes no log, does not close the dialog,
                // and does not reset any counter.
                mIsUpdating = false;
                LoggerFactory.getTraceLogger().info(TAG, "在线下载onCancel，setDoSilentDownload true");

            }

        }

        UpgradeDownloadRequest request = new UpgradeDownloadRequest();
        MyUpgradeDownloadCallback mUpgradeDownloadCallback = new MyUpgradeDownloadCallback();
        // The external callback sees the request before any field is set. Description, URL, file
        // name, notification flag and title set below replace whatever it wrote to those fields.
        mUpgradeDownloadCallback.onLoadNotificationConfig(request);
        request.setAppId(null);
        request.setDescription(ResourcesUtil.getString(R.string.client_update_desc));
        request.setDownloadUrl(downloadURL);
        LoggerFactory.getTraceLogger().info(TAG, "nomalUpdate " + " upgradeVersion = " + String.valueOf(downloadNewestVersion));
        String upgradeApkFileName = UpdatePackageManager.getInstance().getUpgradeApkFileName(downloadNewestVersion);
        // Example: version "10.2.0" with a non-empty name from UpdatePackageManager uses that
        // name; a null version gives DEFAULT_APKNAME.
        String usedName = (!TextUtils.isEmpty(downloadNewestVersion) && !TextUtils.isEmpty(upgradeApkFileName)) ? upgradeApkFileName : DEFAULT_APKNAME;
        request.setFileName(usedName);
        // 直接使用通知
        request.setShowRunningNotification(true);
        request.setTitle(getAppName(context.getApplicationContext()));
        // The timing phase starts only after the download is queued. onFinish ends it, and its
        // elapsed value is logged as the download time.
        externalDownloadManager.addDownload(request, mUpgradeDownloadCallback);
        MainLinkRecorder.getInstance().initLinkRecord("NORMAL_UPDATE");
        MainLinkRecorder.getInstance().startLinkRecordPhase("NORMAL_UPDATE", "normalUpdate_UpdateSuccess_Time");
    }

    /**
     * Returns the application label from PackageManager, or "" if any step throws, so the
     * notification title may be empty.
     */
    private static String getAppName(Context context) {
        String label = "";

        try {
            PackageManager pm = context.getPackageManager();
            label = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(pm).toString();
        } catch (Throwable e) {
        }

        return label;
    }

    /**
     * Dismisses the framework progress dialog only while a top-activity reference exists and is
     * not cleared; any error is logged as a warning.
     */
    private void closeDialog(final MicroApplicationContext context) {
        try {
            if (context.getTopActivity() != null) {
                if (context.getTopActivity().get() != null) {
                    context.dismissProgressDialog();
                }
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(TAG, e.getMessage());
        }
    }

    /**
     * A registered upgradeForceExitCallback fully replaces the default: it decides whether to exit
     * and how, even for non-forced installs. Without it, only forced installs exit.
     */
    private void forceExit(final boolean isForced, final MicroApplicationContext context) {
        if(UpdateServicesImpl.upgradeForceExitCallback != null){
            if(UpdateServicesImpl.upgradeForceExitCallback.needForceExit(isForced,context)){
                UpdateServicesImpl.upgradeForceExitCallback.doForceExit(isForced,context);
            }
        }else {
            if (isForced) {
                context.exit();
                // context.exit() runs first, then System.exit(0) ends the process, so nothing
                // after a forced install runs.
                System.exit(0);
            }
        }
    }

    /**
     * Converts the info and tags it as login-sourced. It only caches; showing the dialog needs a
     * later updateImmediately call.
     */
    @Override
    public void update(UpdateInfo updateInfo) {
        ClientUpgradeRes updateRes = UpdateUtils.convert(updateInfo);
        ClientUpgradeResWrap res = new ClientUpgradeResWrap();
        res.clientUpgradeRes = updateRes;
        res.dataSourceType = "upgrade_from_login";
        update(res);
    }

    /**
     * The sync tag subjects this entry to the quiet-period, network and user-id checks in
     * isConformPopDialogCondition.
     */
    @Override
    public void update(UpgradeSyncInfo upgradeSyncInfo) {
        ClientUpgradeRes updateRes = UpdateUtils.convert(upgradeSyncInfo);
        ClientUpgradeResWrap res = new ClientUpgradeResWrap();
        res.clientUpgradeRes = updateRes;
        res.dataSourceType = "upgrade_from_sync";
        update(res);
    }

    /**
     * Tagged as sync-sourced, like update(UpgradeSyncInfo), even though the input is an RPC
     * response.
     */
    @Override
    public void updateRpcRes(ClientUpgradeRes clientUpgradeRes) {
        ClientUpgradeResWrap res = new ClientUpgradeResWrap();
        res.clientUpgradeRes = clientUpgradeRes;
        res.dataSourceType = "upgrade_from_sync";
        update(res);
    }

    /**
     * Called from update only after needUpdate passed, so the silent-upgrade info follows the same
     * filtering as the dialog cache.
     */
    @Override
    public void updateUpgradeInfoCacheForSilent(ClientUpgradeRes clientUpgradeRes) {
        LoggerFactory.getTraceLogger().info(TAG, "更新静默升级信息");
        UpgradeSilentManager.updateUpgradeInfoForSilent(clientUpgradeRes);
    }

    /**
     * @param downloadNewestVersion
     * @param installType           11 静默升级安装包
     *                              22 普通下载安装包
     *                              33 强升级安装包
     */
    private void reportClickInstallApk(String downloadNewestVersion, int installType) {

        // 22 and any unknown type report the normal seed, 11 the silent seed, and 33 the forced
        // seed.
        String reportSeedId = "UPGRADE-NORMAL-160323";
        if (22 == installType) {
            reportSeedId = "UPGRADE-NORMAL-160323";
        } else if (11 == installType) {
            reportSeedId = "UPGRADE-SILENT-160323";
        } else if (33 == installType) {
            reportSeedId = "UPGRADE-FORCE-160323";
        }
        Map<String, String> behaviorMap = new HashMap<String, String>();
        behaviorMap.put("newversion", downloadNewestVersion);
        LoggerUtils.writeUpdateMonitorLog("UPGRADE-CLICK-INSTALL-160216-001", reportSeedId, "UpgradeClickInstall", behaviorMap);
        // The current version and the target version are stored separately, and an empty value is
        // never written over a stored one.
        String currentVersion = AppInfo.getInstance().getmProductVersion();
        if (!TextUtils.isEmpty(currentVersion)) {
            SharePreferenceUtil.setClickInstallCurrentVersion(currentVersion);
        }
        if (!TextUtils.isEmpty(downloadNewestVersion)) {
            SharePreferenceUtil.setClickUpgradeTargetVersion(downloadNewestVersion, installType);
        }
    }

    /**
     * 校验安装包MD5
     *
     * @param savePath
     * @return checkMD5是否成功
     */
    private boolean checkMD5(String savePath, String checkMD5Str, boolean isForced, String downloadNewestVersion) {
        // The check is enabled only by the remote switch "UPDATE_CHECK_MD5" equal to "YES",
        // ignoring case. When it is enabled, a file passes only if both hashes are non-empty and
        // equal, ignoring case; each failure records a count and posts a retry dialog.
        String md5CheckBySwitch = null;
        try {
            // ConfigService is reached through reflection on its bundle's class loader. Any
            // failure leaves md5CheckBySwitch null, which turns verification off below.
            ClassLoader loader = LauncherApplicationAgent.getInstance().getBundleContext().findClassLoaderByBundleName("android-phone-mobilesdk-commonbizservice");
            ExternalService externalService = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(
                    "com.alipay.mobile.base.config.ConfigService");
            Class<?> configService = loader.loadClass("com.alipay.mobile.base.config.ConfigService");
            Method method = configService.getDeclaredMethod("getConfig", String.class);
            md5CheckBySwitch = (String) method.invoke(externalService, "UPDATE_CHECK_MD5");

        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "getConfig() UPDATE_CHECK_MD5 error", e);
        }
        LoggerFactory.getTraceLogger().info(TAG, "升级MD5校验的开关值为：" + String.valueOf(md5CheckBySwitch));
        // Example: a switch value of "yes" enables the check; null, "NO" or "" return true without
        // hashing, so the caller installs the file unchecked.
        if (!"YES".equalsIgnoreCase(md5CheckBySwitch)) {
            LoggerFactory.getTraceLogger().info(TAG, "升级MD5校验的开关值为：" + md5CheckBySwitch + " ，不做MD5校验");
            return true;
        }

        String downloadApkFileMD5 = MD5Util.md5sum(savePath);

        LoggerFactory.getTraceLogger().error(TAG, "服务端下发的md5：" + checkMD5Str + ", 下载到的文件的md5：" + downloadApkFileMD5);

        // An empty hash, for example when the file cannot be read or the server sent none, fails
        // without deleting the file.
        if (StringUtils.isEmpty(downloadApkFileMD5) || StringUtils.isEmpty(checkMD5Str)) {
            LoggerFactory.getTraceLogger().info(TAG, "存在为空的MD5！无法安装");
            checkMd5Failed(isForced, downloadNewestVersion);
            return false;
        } else if (!StringUtils.equalsIgnoreCase(checkMD5Str, downloadApkFileMD5)) {
            LoggerFactory.getTraceLogger().error(TAG, "apk文件MD5校验失败！");
            checkMd5Failed(isForced, downloadNewestVersion);
            UpdatePackageManager.getInstance().deletePackageFile(savePath);
            return false;
        } else {
            LoggerFactory.getTraceLogger().info(TAG, "apk文件的MD5校验通过，启动安装");
        }
        return true;
    }

    /**
     * checkMD5失败处理
     * 0 记录checkMD5失败
     * 1 弹窗提示
     * 2 打点
     *
     * @param isForced
     * @param downloadNewestVersion
     */
    private void checkMd5Failed(final boolean isForced, final String downloadNewestVersion) {
        // Increments the persistent MD5 failure count, logs it, and posts the retry dialog to the
        // main thread; only the dialog part needs the UI thread.
        SharePreferenceUtil.recordDownloadMd5Failed();
        Map<String, String> behaviorMap = new HashMap<String, String>();
        behaviorMap.put("upgrade_download_md5_fail_count", String.valueOf(SharePreferenceUtil.getDownloadMd5FailedCount()));
        behaviorMap.put("newversion", downloadNewestVersion);
        LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "download_md5_failed", "UPGRADE-DOWNLOAD-MD5-FAILED-0323", "", behaviorMap);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                LoggerFactory.getTraceLogger().info(TAG, "提示(MD5校验失败导致的)升级失败!");
                try {
                    // A cleared top-activity reference yields null here. Any failure building or
                    // showing the dialog is caught, so the retry prompt is simply not shown.
                    Activity activity = getMicroApplicationContext().getTopActivity().get();
                    UpdateRetryDialog.Builder alertDialog = new UpdateRetryDialog.Builder(activity);
                    alertDialog.setTitle(ResourcesUtil.getString(R.string.retry_download_title));
                    alertDialog.setMessage(ResourcesUtil.getString(R.string.upgrade_download_failed));
                    alertDialog.setPositiveButton(ResourcesUtil.getString(R.string.retry_download), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 点击了不再提示, 因为下载确认重新下载，所以不需要限制S版本IL
                            mDiskCacheService.remove("about_ignore_update_version");
                            retryDownloadOrNot(true, isForced);
                            writeRetryChoiceLog("redown");
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    // Only non-forced updates get a cancel button; forced ones must retry.
                    if (!isForced) {// 非强升可取消
                        alertDialog.setNegativeButton(ResourcesUtil.getString(R.string.update_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                retryDownloadOrNot(false, isForced);
                                writeRetryChoiceLog("cancel");
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                    }
                    alertDialog.show();
                    LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.OPENPAGE, "redownload", "UC-SECURITY-150925-01", "", "newversion", downloadNewestVersion);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().info(TAG, "提示升级失败时崩溃！");
                    LoggerFactory.getTraceLogger().error(TAG, e);

                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 下载失败处理
     * 判断是否强升级，如果是，则提示用户重试
     *
     * @param isForced            是否强升
     * @param downloadNewestVersion 升级目标版本
     */
    private void dealDownloadFailed(final boolean isForced, final String downloadNewestVersion) {
        // Non-forced failures are ignored here; the retry dialog appears only for forced updates.
        if (isForced) {
            forceUpdateDownloadFailed(downloadNewestVersion);
        }
    }

    private void forceUpdateDownloadFailed(final String downloadNewestVersion) {
        LoggerFactory.getTraceLogger().info(TAG, "强升下载失败!");
        try {
            Activity activity = getMicroApplicationContext().getTopActivity().get();
            UpdateRetryDialog.Builder alertDialog = new UpdateRetryDialog.Builder(activity);
            alertDialog.setTitle(ResourcesUtil.getString(R.string.retry_download_title));
            alertDialog.setMessage(ResourcesUtil.getString(R.string.upgrade_download_failed));

            // The dialog cannot be cancelled and has only a retry button, so a forced update
            // offers no way out except retrying.
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton(ResourcesUtil.getString(R.string.retry_download), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 点击了不再提示, 因为下载确认重新下载，所以不需要限制S版本IL
                    mDiskCacheService.remove("about_ignore_update_version");
                    retryDownloadOrNot(true, true);
                    writeRetryChoiceLog("force_redown");
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            alertDialog.show();
            LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.OPENPAGE, "redownload", "FORCE-DOWNLOAD-FAILED-160720", "", "newversion", downloadNewestVersion);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "提示升级失败时崩溃！", e);
        }

    }

    /**
     * The first flag chooses between downloading again and postponing; the second is the forced
     * flag. Both read the retry response cached by update or updateCacheJustForRetry.
     */
    private void retryDownloadOrNot(boolean isForced, boolean forced) {
        ClientUpgradeRes updateRes = (ClientUpgradeRes) mGenericMemCacheService.get(null, "update_info_cache_on_error_key");
        if (updateRes != null) {
            UpgradeDialogListener listener = new UpgradeDialogListener(updateRes, this);
            if (isForced) {
                // A new UpgradeDialogListener is built from the cached response, so the retry uses
                // the same data as the original offer.
                listener.startDownload();
            } else {
                // The cached response is kept for a retry and removed after a postpone, so a later
                // failure has no cached response left.
                listener.later();
                // 稍后更新需要清理缓存
                mGenericMemCacheService.remove("update_info_cache_on_error_key");
            }
            // Returning early means the "nocache" behavior log below is written only when no
            // cached response was found.
            return;
        } else {
            // Without a cached response, a forced update cannot download again, so the user is
            // offered only an exit button.
            if (forced) {
                // 恢复至强升弹窗形态
                try {
                    Activity activity = getMicroApplicationContext().getTopActivity().get();

                    UpdateRetryDialog.Builder alertDialog = new UpdateRetryDialog.Builder(activity);
                    alertDialog.setTitle(ResourcesUtil.getString(R.string.update_fail_retry_title));
                    alertDialog.setMessage(ResourcesUtil.getString(R.string.update_fail_retry));
                    alertDialog.setPositiveButton(ResourcesUtil.getString(R.string.exit_wallet), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            forceExit(forced, getMicroApplicationContext());
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    alertDialog.show();
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().info(TAG, "提示升级失败时崩溃！");
                    LoggerFactory.getTraceLogger().error(TAG, e);

                }
            } else {
                LoggerFactory.getTraceLogger().info(TAG, "重试下载，非强升，updateRes 为空 ");
                // A non-forced update without a cached response only shows a short toast.
                getMicroApplicationContext().Toast(ResourcesUtil.getString(R.string.update_fail_retry), Toast.LENGTH_SHORT);
            }
        }

        Behavor behavor = new Behavor();
        behavor.setUserCaseID("UC-SECURITY-150926-01");
        behavor.setSeedID("nocache");
        behavor.setParam1(String.valueOf(forced));
        LoggerFactory.getBehavorLogger().event(null, behavor);
    }

    /**
     * Logs which retry button was pressed, or "force_redown" for the forced dialog, as a click
     * event.
     */
    private void writeRetryChoiceLog(String behavID) {
        Behavor behavor = new Behavor();
        behavor.setUserCaseID("UC-SECURITY-150925-02");
        behavor.setSeedID("failinstall");
        behavor.setParam1(behavID);
        LoggerFactory.getBehavorLogger().click(behavor);
    }

    /**
     * Reads the in-memory flag without synchronization, so it reflects the value last set by the
     * download callback or by the reset in isUpdatingAndUpdateStateTimeReasonable.
     */
    @Override
    public boolean isUpdating() {
        return mIsUpdating;
    }


    /**
     * Lets callers reset the dialog reference so the isShowing check in updateImmediately no
     * longer blocks offers.
     */
    @Override
    public void reInitUpdateDialog() {
        LoggerFactory.getTraceLogger().debug(TAG, "reInitDialogState");
        mUpdateDialog = null;
    }

    @Override
    public void alert(Context context, Drawable icon, String title, String message, String okButtonName,
                      DialogInterface.OnClickListener listener, DialogInterface.OnKeyListener onKeyListener, boolean tapCancel) {
        // Delegates with null as the negative button's text and listener, which is how the forced
        // dialog gets a single button.
        alert(context, icon, title, message, okButtonName, listener, null, null, onKeyListener, tapCancel, null);
    }


    @Override
    public void alert(Context context, Drawable icon, String title, String message,
                      String yesButtonName, DialogInterface.OnClickListener yesListener, String noButtonName,
                      DialogInterface.OnClickListener noListener,
                      DialogInterface.OnKeyListener onKeyListener, boolean tapCancel) {
        // Delegates with a null bundle, so the pop-up time is always recorded.
        alert(context, icon, title, message, yesButtonName, yesListener, noButtonName, noListener, onKeyListener, tapCancel, null);
    }

    /**
     * Every upgrade dialog is built here. tapCancel controls whether it can be cancelled, and the
     * returned dialog replaces mUpdateDialog.
     */
    @Override
    public void alert(Context context, Drawable icon, String title, String message,
                      String yesButtonName, DialogInterface.OnClickListener yesListener, String noButtonName,
                      DialogInterface.OnClickListener noListener,
                      DialogInterface.OnKeyListener onKeyListener, boolean tapCancel, Bundle bundle) {
        UpdateCommonDialog.Builder updateDialog = new UpdateCommonDialog.Builder(context);
        updateDialog.setIcon(icon);
        updateDialog.setCancelable(tapCancel);
        updateDialog.setTitle(title);
        updateDialog.setMessage(message);
        updateDialog.setOnKeyListener(onKeyListener);
        updateDialog.setPositiveButton(yesButtonName, yesListener);
        updateDialog.setNegativeButton(noButtonName, noListener);

        // Showing happens on the caller's thread; every caller in this file calls it from a
        // runnable posted to the main looper.
        mUpdateDialog = updateDialog.show();

        // Only a bundle with "upgrade_dialog_from_where" set to "upgrade_from_about_check" skips
        // the timestamp, so dialogs opened from that check do not start a quiet period.
        if (bundle != null && "upgrade_from_about_check".equals(bundle.getString("upgrade_dialog_from_where"))) {
            LoggerFactory.getTraceLogger().debug(TAG, "由关于页检测升级触发弹框，不设置静默期");
            return;//检测升级触发弹框，不设置静默期
        }

        // Recorded after the dialog is shown, so a failure inside show() leaves the previous
        // pop-up time in place.
        UpdateUtils.setPopUpgradeDialogTime(System.currentTimeMillis());
    }

}
