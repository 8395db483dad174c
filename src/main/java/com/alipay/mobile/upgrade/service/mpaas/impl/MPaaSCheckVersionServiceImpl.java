/*
 * Checks for a newer app version on a background executor and reports each outcome to a callback
 * that must be set beforehand through setMPaaSCheckCallBack; without one, results are only logged.
 * checkNewVersion fetches a response into the shared mClientUpgradeRes field and classifies it by
 * resultStatus. For a valid new version, dealHasNewVersion posts to the main thread and picks
 * between no prompt, an already-downloaded prompt, an upgrade dialog or a limit notice. Status 202
 * dialogs are throttled by a last-shown time kept in shared preferences. The update and install
 * methods hand a response to the upgrade services for download and installation.
 */
package com.alipay.mobile.upgrade.service.mpaas.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.common.TaskScheduleService.ScheduleType;
import com.alipay.mobile.upgrade.service.CheckNewVersionBiz;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class MPaaSCheckVersionServiceImpl extends MPaaSCheckVersionService {

    private static final String TAG = "MPaaSCheckVersionServiceImpl";
    /**
     * Latest check response, overwritten by every check and read again later inside the
     * main-thread runnable rather than captured.
     */
    private ClientUpgradeRes mClientUpgradeRes;
    /**
     * Receiver of every check outcome; while null, outcomes are dropped after logging.
     */
    private MPaaSCheckCallBack mPaaSCheckCallBack;

    private final String SPNAME_MPAAS_UPGRADE = "mpaas_upgrade";
    private final String KEY_MPAAS_UPGRADE = "last_showdialog_time";
    private final String KEY_CONFIG_INTERVAL_202 = "AppUpdate_Interval";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private long ONE_DAY_TIME =  24 * 60 * 60 * 1000L;

    /**
     * Interval in milliseconds for throttling status 202 dialogs; -1 means unset, so
     * getIntervalTime falls back to config or the three-day default.
     */
    private long mInterval202 = -1L;
    /**
     * 检查新版本
     */
    @Override
    public void checkNewVersion(final Activity activity) {
        // The check runs on a NORMAL-type executor so the version request stays off the calling
        // thread.
        TaskScheduleService taskScheduleService =
                (TaskScheduleService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext()
                        .findServiceByInterface(TaskScheduleService.class.getName());
        Executor executor = taskScheduleService.acquireExecutor(ScheduleType.NORMAL);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance()
                            .getMicroApplicationContext()
                            .getExtServiceByInterface(UpdateServices.class.getName());
                    if (updateServices == null) {
                        LoggerFactory.getTraceLogger().debug(TAG, "updateServices is null");
                        return;
                    }
                    // While the update service reports an update in progress, only isUpdating is
                    // signalled and no request is made; otherwise startCheck fires before the
                    // request.
                    if (updateServices.isUpdating()) {
                        if (mPaaSCheckCallBack != null) {
                            mPaaSCheckCallBack.isUpdating();
                        }
                        return;
                    } else {
                        if (mPaaSCheckCallBack != null) {
                            mPaaSCheckCallBack.startCheck();
                        }
                    }

                    LoggerFactory.getTraceLogger().debug(TAG, "升级Rpc请求");
                    // Each check requests again, so a version released later is found.
                    CheckNewVersionBiz biz = new CheckNewVersionBiz();
                    mClientUpgradeRes = biz.checkNewVersion();
                    // A null response fails hasNewVersion, so it reaches dealHasNoNewVersion with
                    // a null argument; a new version whose netType condition fails is also
                    // reported as no new version.
                    if (hasNewVersion(mClientUpgradeRes) && UpdateUtils.checkNetWorkCondition(mClientUpgradeRes.netType)) {

                        // For valid data, the silent-upgrade cache is refreshed first, then the UI
                        // path runs.
                        if (UpdateUtils.checkRPCDataIsValid(mClientUpgradeRes)) {
                            updateSilentUpgradeInfo();
                            dealHasNewVersion(activity);
                        } else {
                            if (mPaaSCheckCallBack != null) {
                                mPaaSCheckCallBack.dealDataInValid(activity, mClientUpgradeRes);
                            }
                        }
                    } else {
                        //无新版本
                        if (mPaaSCheckCallBack != null) {
                            mPaaSCheckCallBack.dealHasNoNewVersion(activity,
                                mClientUpgradeRes);
                        }
                    }
                } catch (Throwable e) {
                    // Any failure, including from the request or a callback, ends here and is
                    // passed to onException.
                    if (mPaaSCheckCallBack != null) {
                        mPaaSCheckCallBack.onException(e);
                    }
                    LoggerFactory.getTraceLogger().error(TAG, "checkNewVersion() 异常", e);
                }
            }
        });

    }

    /**
     * 处理有新版本的情况
     */
    private void dealHasNewVersion(final Activity activity) {

        // Package state is computed on the background thread before posting; 1 shows nothing, 2
        // means the package is already downloaded, and any other value takes the dialog path.
        final int upgradePackageState = UpdateUtils.checkUpgradePackageState(mClientUpgradeRes);

        // Activity checks and dialog callbacks must run on the main thread, hence the post to the
        // main looper.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mClientUpgradeRes == null) {
                    return;
                }
                //版本保存到本地
                SharePreferenceUtil.setUpgradeVersion(mClientUpgradeRes.upgradeVersion);
                // A finishing or null activity gets no prompt, though the version was already
                // saved above.
                if (activity != null && !activity.isFinishing()) {
                    if (1 == (upgradePackageState)) {
                        LoggerFactory.getTraceLogger().info(TAG, "不弹任何框 " );
                    } else if (2 == (upgradePackageState)) {
                        //提示 已经下载 可以安装了
                        if (mPaaSCheckCallBack != null) {
                            // The boolean flag is true only for statuses 203 and 206, the same
                            // force rule used in update.
                            mPaaSCheckCallBack.alreadyDownloaded(activity, mClientUpgradeRes, mClientUpgradeRes.resultStatus == 203 || mClientUpgradeRes.resultStatus == 206);
                        }
                    } else {

                        if (mPaaSCheckCallBack != null) {
                            APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(), SPNAME_MPAAS_UPGRADE);

                           // Defaults to -1 when no dialog was ever shown, making realIntervalTime
                           // about now + 1 ms, which exceeds any normal interval, so the first
                           // dialog always shows.
                           long lastDialogShowTime =  apSharedPreferences.getLong(KEY_MPAAS_UPGRADE, -1);
                            long realIntervalTime = System.currentTimeMillis() - lastDialogShowTime;
                            long intervalTime = getIntervalTime(mClientUpgradeRes);

                          // Only status 202 is throttled. With the default 3 days (259,200,000 ms)
                          // and a last dialog 2 days ago, realIntervalTime is 172,800,000, not
                          // greater, so onLimit is taken.
                          if (mClientUpgradeRes.resultStatus != 202 || (mClientUpgradeRes.resultStatus == 202 && realIntervalTime > intervalTime)) {
                              mPaaSCheckCallBack.showUpgradeDialog(activity, mClientUpgradeRes, mClientUpgradeRes.resultStatus == 203 || mClientUpgradeRes.resultStatus == 206);

                              // The timestamp is written for every status that shows a dialog, so
                              // a 203 or 206 dialog also restarts the 202 window.
                              apSharedPreferences.putLong(KEY_MPAAS_UPGRADE, System.currentTimeMillis());
                              apSharedPreferences.commit();
                          } else {
                              // The limit message carries the formatted last-shown time and both
                              // intervals; it is logged as an Upgrade_onLimit behavior event and
                              // then passed to onLimit.
                              SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                              String msg = "last show dialog time is :" + format.format(new Date(lastDialogShowTime)) + ". realIntervalTime is " + realIntervalTime + ", interval time is : " + intervalTime + " , realIntervalTime < intervalTime";
                                String version = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
                                Map<String, String> behaviorParam = new HashMap<>();
                                behaviorParam.put("msg", msg);
                                LoggerFactory.getMpaasLogger().behavior("Upgrade_onLimit", BizType.UPGRADE, version, behaviorParam);
                              mPaaSCheckCallBack.onLimit(activity, mClientUpgradeRes, msg);
                            }





                        }
                    }
                } else {
                    LoggerFactory.getTraceLogger().info(TAG, "activity is null or activity is finishing");
                }
            }
        });
        // Runs on the background thread right after posting, without waiting for the main-thread
        // runnable, and is reached only on the new-version path.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();

    }

    /**
     * For status 202 the order is: an explicit mInterval202, then the AppUpdate_Interval config
     * read as days, then 3 days. A config of "1.5" gives 1.5 * 86,400,000 = 129,600,000 ms; an
     * empty value or a parse failure falls through to 259,200,000 ms. Other statuses get 3 days,
     * which dealHasNewVersion never compares.
     */
    private long getIntervalTime(ClientUpgradeRes mClientUpgradeRes) {

            if (mClientUpgradeRes.resultStatus == 202) {
                if (mInterval202 != -1) {
                    return mInterval202;
                }

                try {
                    ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
                    String config = configService.getConfig(KEY_CONFIG_INTERVAL_202);
                    if (!TextUtils.isEmpty(config)) {
                        // The product is computed in float before truncation to long, so large
                        // values lose precision.
                        float f = Float.parseFloat(config) * ONE_DAY_TIME;
                        return (long) f;
                    }

                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                }

            }

            return 3* ONE_DAY_TIME;
    }

    @Override
    public void setIntervalTime(long interval) {
        // Overrides the configured interval in milliseconds; passing -1 restores the config
        // lookup.
        this.mInterval202 = interval;
    }

    @Override
    public void setMPaaSCheckCallBack(MPaaSCheckCallBack callBack) {
        // Replaces any earlier callback; there is a single receiver.
        this.mPaaSCheckCallBack = callBack;
    }

    @Override
    public void installApk(String path) {
        UpdateUtils.installApk(path);
    }

    @Override
    public void installApk(final ClientUpgradeRes data) {
    	// The APK location is derived from upgradeVersion alone, the same way as in apkFilePath.
    	final String path = UpdatePackageManager.getInstance().getUpgradeApkFilePath(data.upgradeVersion);
    	UpdateUtils.installApk(path);
    }

    @Override
    public void update(ClientUpgradeRes clientUpgradeRes) {
    	 // Same as the two-argument form with no download callback.
    	 update(clientUpgradeRes, null);
    }

    @Override
	public void update(final ClientUpgradeRes clientUpgradeRes, UpgradeDownloadCallback callback) {
        final UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                getExtServiceByInterface(UpdateServices.class.getName());

        Bundle bundle = new Bundle();
        // Marks the request as coming from a manual check; the version key is added below.
        bundle.putString("upgrade_dialog_from_where", "upgrade_from_about_check");

        // 206 and 203 force the update, matching the flag passed to the dialog callbacks.
        boolean forceUpdate = clientUpgradeRes.resultStatus == 206 || clientUpgradeRes.resultStatus == 203;
        bundle.putString("update_version", clientUpgradeRes.upgradeVersion);
        // 调用升级服务进行升级
		updateServices.update(UpgradeCpuSelectorHelper.getDownloadURL(clientUpgradeRes),
                UpgradeCpuSelectorHelper.getFullMd5(clientUpgradeRes), forceUpdate, bundle, callback);

        // After the download is requested, the response is cached for retry and the update dialog
        // is reinitialised, in that order.
        updateServices.updateCacheJustForRetry(clientUpgradeRes);

        updateServices.reInitUpdateDialog();
    }

    @Override
    public String apkFilePath(ClientUpgradeRes data) {
        return UpdatePackageManager.getInstance().getUpgradeApkFilePath(data.upgradeVersion);
    }

    /**
     * 状态码 202、203、204、206 表示有新版本
     */
    private boolean hasNewVersion(ClientUpgradeRes clientUpgradeRes) {
        // A null response counts as no new version; 204 counts as new but is neither forced nor
        // throttled.
        boolean flag = (clientUpgradeRes != null && (clientUpgradeRes.resultStatus == 202 || clientUpgradeRes.resultStatus == 203 || clientUpgradeRes.resultStatus == 204 || clientUpgradeRes.resultStatus == 206));
        LoggerFactory.getTraceLogger().debug(TAG, "hasNewVersion() " + flag);
        return flag;
    }

    /**
     * 更新静默升级信息缓存
     */
    private void updateSilentUpgradeInfo() {

        // Skipped silently when either the service or the stored response is missing.
        UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
        if (updateServices != null && mClientUpgradeRes != null) {
            updateServices.updateUpgradeInfoCacheForSilent(mClientUpgradeRes);
        }

    }

    /**
     * Sets a static field on UpdateServicesImpl, so it affects all checks regardless of which
     * instance is used.
     */
    public static void setForceExitCallBack(UpgradeForceExitCallback callBack) {
        UpdateServicesImpl.upgradeForceExitCallback = callBack;
    }

    /**
     * No setup or teardown is needed; all state lives in fields and shared preferences.
     */
    @Override
    protected void onCreate(Bundle args) {

    }

    @Override
    protected void onDestroy(Bundle where) {

    }
}
