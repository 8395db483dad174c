/*
 * Runs the "check for new version" flow: it fetches an upgrade response over RPC, decides whether
 * it describes a usable new version, and tells the user the outcome by toast or by dialog. The
 * response is cached in one field, so all three public entry points share the first successful
 * fetch. checkNewVersion does the work on a pooled background thread and then posts dialog
 * creation to the main looper. checkHasNewVersion and getClientUpgradeRes run on the caller's
 * thread and return a status code or the raw response. Both dialogs are built through
 * UpdateServices.alert, and their button handlers either install an already downloaded package or
 * start a download.
 */
package com.alipay.mobile.upgrade.service.normal.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.log.LoggerUtils;
import com.alipay.mobile.android.security.upgrade.log.mainlink.MainLinkRecorder;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.util.ResourcesUtil;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.upgrade.service.CheckNewVersionBiz;
import com.alipay.mobile.upgrade.service.normal.CheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Keeps the upgrade response in mClientUpgradeRes once a fetch returns non-null. Every assignment
 * in this class happens only while the field is null, so later calls reuse that first response
 * rather than asking the server again.
 */
public class CheckVersionServiceImpl implements CheckVersionService {

    protected static final String TAG = "CheckVersionServiceImpl";

    /*请求后台返回的数据封装*/
    private ClientUpgradeRes mClientUpgradeRes;

    /**
     * Returns at once; the check runs on an executor from the scheduling service. The progress
     * dialog is shown only after the UpdateServices checks pass. Every later path dismisses it:
     * the no-version, invalid-data and new-version handlers, and the catch block.
     */
    @Override
    public void checkNewVersion(final Activity activity, final Drawable upgradeIcon) {
        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(TaskScheduleService.class.getName());
        // The NORMAL executor keeps the blocking RPC and the service lookups off the caller's
        // thread, which is usually the UI thread.
        Executor executor = taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        //后台检测版本
        executor.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The pre- and post-run hooks must pair, so each early return below calls the post
                // hook itself before returning.
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                	UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    	.getExtServiceByInterface(UpdateServices.class.getName());
                	// A missing UpdateServices ends the check without feedback to the user. If a
                	// download is already running, the user gets a toast instead, and no second
                	// check or dialog starts.
                	if(null == updateServices){
                		LoggerFactory.getTraceLogger().debug(TAG, "updateServices is null");
                		NBSRunnableInstrumentation.sufRunMethod(this);
                		return;
                	} else if(updateServices.isUpdating()){
                		LauncherApplicationAgent.getInstance().getMicroApplicationContext().Toast(ResourcesUtil.getString(R.string.alipay_downloading_new_app), 1);
                		NBSRunnableInstrumentation.sufRunMethod(this);
                		return;
                	}
                    //显示进度条
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().showProgressDialog(ResourcesUtil.getString(R.string.about_check_new_app));
                    // The RPC is made only when nothing is cached yet. A response kept from an
                    // earlier call is reused even if it is old.
                    if (mClientUpgradeRes == null) {
                    	LoggerFactory.getTraceLogger().debug(TAG, "\u5347\u7ea7Rpc\u8bf7\u6c42");
                        CheckNewVersionBiz checkNewVersionBiz = new CheckNewVersionBiz();
                        mClientUpgradeRes = checkNewVersionBiz.checkNewVersion();
                    }
                    // Both conditions must hold to go on. For example, status 202 with a failing
                    // network-type check falls to dealHasNoNewVersion, and because 202 is not 201
                    // it ends in the invalid-data toast.
                    if (hasNewVersion(mClientUpgradeRes) && UpdateUtils.checkNetWorkCondition(mClientUpgradeRes.netType)) {
                        // The key response data is validated before the silent-upgrade cache is
                        // updated or any dialog appears. Invalid data only gives a toast.
                        if (UpdateUtils.checkRPCDataIsValid(mClientUpgradeRes)){
                            //静默升级信息缓存
                            updateSilentUpgradeInfo();
                            dealHasNewVersion(activity, upgradeIcon);
                        } else {
                            dealDataInValid();
                        }
                    }else {
                        dealHasNoNewVersion();
                    }
                } catch (Throwable e) {
                	// Any throwable, including RpcException from the fetch, is logged and
                	// swallowed, so the caller never sees a failure. The progress dialog is
                	// dismissed here because no handler ran.
                	LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
                	LoggerFactory.getTraceLogger().error(TAG, "checkNewVersion() \u5f02\u5e38", e);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Blocking, synchronous variant with no UI: HAS_NEW_VERSION only when the status, network and
     * data checks all pass. A failed validation or any exception gives HAS_SOME_ERROR, and every
     * other case, including a null response, gives HAS_NO_NEW_VERSION.
     */
    @Override
    public int checkHasNewVersion(){
    	int result = UpgradeConstants.HAS_NO_NEW_VERSION;
    	try {
            if (mClientUpgradeRes == null) {
            	LoggerFactory.getTraceLogger().debug(TAG, "getClientUpgradeRes() Rpc\u8bf7\u6c42");
                CheckNewVersionBiz checkNewVersionBiz = new CheckNewVersionBiz();
                mClientUpgradeRes = checkNewVersionBiz.checkNewVersion();
                LoggerFactory.getTraceLogger().debug(TAG, mClientUpgradeRes == null ? "\u8fd4\u56de\u7ed3\u679c\u4e3a\u7a7a" : "\u8fd4\u56de\u7684\u72b6\u6001\uff1a" + mClientUpgradeRes.resultStatus);
            }
            // This mirrors the test in checkNewVersion, so both entry points agree on what counts
            // as a new version. Like that method, it refreshes the silent-upgrade cache only on
            // success.
            if(hasNewVersion(mClientUpgradeRes) && UpdateUtils.checkNetWorkCondition(mClientUpgradeRes.netType)){
            	if(UpdateUtils.checkRPCDataIsValid(mClientUpgradeRes)){
            		result = UpgradeConstants.HAS_NEW_VERSION;
            		updateSilentUpgradeInfo();
            	} else {
            		result = UpgradeConstants.HAS_SOME_ERROR;
            	}
            }
        } catch (RpcException e) {
        	result = UpgradeConstants.HAS_SOME_ERROR;
        	LoggerFactory.getTraceLogger().error(TAG, "getClientUpgradeRes() \u5347\u7ea7rpc\u8bf7\u6c42\u5f02\u5e38", e);
        } catch (Throwable e) {
        	result = UpgradeConstants.HAS_SOME_ERROR;
        	LoggerFactory.getTraceLogger().error(TAG, "getClientUpgradeRes() \u5176\u4ed6\u5f02\u5e38", e);
        }
        return result;
    }
    
    /**
     * Returns the cached response, fetching it first if needed. When the fetch fails, the
     * exception is only logged and null is returned, so callers must handle null.
     */
    @Override
    public ClientUpgradeRes getClientUpgradeRes(){
        try {
            if (mClientUpgradeRes == null) {
            	LoggerFactory.getTraceLogger().debug(TAG, "getClientUpgradeRes() Rpc\u8bf7\u6c42");
                CheckNewVersionBiz checkNewVersionBiz = new CheckNewVersionBiz();
                mClientUpgradeRes = checkNewVersionBiz.checkNewVersion();
            }
        } catch (RpcException e) {
        	LoggerFactory.getTraceLogger().error(TAG, "getClientUpgradeRes() \u5347\u7ea7rpc\u8bf7\u6c42\u5f02\u5e38", e);
        } catch (Throwable e) {
        	LoggerFactory.getTraceLogger().error(TAG, "getClientUpgradeRes() \u5176\u4ed6\u5f02\u5e38", e);
        }
        return mClientUpgradeRes;
    }
    
    /*静默升级相关信息缓存*/
    private void updateSilentUpgradeInfo() {
    	// Does nothing when the service is absent or no response is cached. It is called only
    	// after validation passes, so the cache receives validated data.
    	UpdateServices updateService = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
    			getExtServiceByInterface(UpdateServices.class.getName());
    	if(null != updateService && null != mClientUpgradeRes) {
    		updateService.updateUpgradeInfoCacheForSilent(mClientUpgradeRes);
    	}
	}

	/**
	 * Only the status values 202, 203, 204 and 206 count as a new version. A null response is
	 * false, and every other status, including 201, is false too.
	 */
	private boolean hasNewVersion(ClientUpgradeRes clientUpgradeRes) {
        boolean bNewVersion;
        bNewVersion = clientUpgradeRes != null && (clientUpgradeRes.resultStatus.intValue() == 202
        		|| clientUpgradeRes.resultStatus.intValue() == 203
        		|| clientUpgradeRes.resultStatus.intValue() == 204
        		|| clientUpgradeRes.resultStatus.intValue() == 206);
        LoggerFactory.getTraceLogger().debug(TAG, "hasNewVersion() " + bNewVersion);
        return bNewVersion;
    }

    /**
     * Besides the toast, this handler dismisses the progress dialog, which makes it a terminal
     * step of the check flow.
     */
    private void dealDataInValid() {
    	LoggerUtils.writeUpdateMonitorLog("RPC-UPGRADE-DATA", "ABOUT-RPC-RES-KEY-DATA-NULL", "160526-04", "", "");
    	LoggerFactory.getTraceLogger().debug(TAG, "\u5173\u4e8e\u9875\u9762task\u5347\u7ea7\u5173\u952e\u6570\u636e\u4e0d\u5408\u6cd5\uff0c\u4e0d\u5f39\u6846");
    	String toastString = ResourcesUtil.getString(R.string.about_serve_system_business);
    	LauncherApplicationAgent.getInstance().getMicroApplicationContext().Toast(toastString, 1);
    	LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
    }

    /**
     * Only status 201 gets the "already newest" toast. A null response, any other status, or a
     * new-version status that failed the network check all fall through to the invalid-data
     * handling.
     */
    private void dealHasNoNewVersion() {
        if (mClientUpgradeRes != null && mClientUpgradeRes.resultStatus.intValue() == 201) {
            String toastString = ResourcesUtil.getString(R.string.about_is_new_client);
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().Toast(toastString, 1);
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
        } else {
        	//normal rpc result异常
        	dealDataInValid();
            //关于页面task升级关键数据不合法，不弹框
            LoggerFactory.getTraceLogger().debug(TAG, "dealHasNoNewVersion(),response is null or resultstatus less than 0");
        }
    }

    /**
     * Computes the package state on the worker thread, then builds the dialog on the main thread.
     * The progress dialog is dismissed right after posting, so it may close before the dialog
     * appears.
     */
    private void dealHasNewVersion(final Activity activity, final Drawable applicationIcon) {
    	final int packageState = UpdateUtils.checkUpgradePackageState(mClientUpgradeRes);
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The dialog runnable runs later on the main thread, so it checks the cached
                // response again before reading it.
                if (mClientUpgradeRes == null) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The offered version is stored before the activity check. It is recorded even
                // when no dialog can be shown.
                SharePreferenceUtil.setUpgradeVersion(mClientUpgradeRes.upgradeVersion);
                //弹出升级提示框
                if (null != activity && !activity.isFinishing()) {
                    // Package state 1 shows nothing, 2 shows the silent-install dialog, and any
                    // other value shows the normal download dialog.
                    if (1 == packageState) {
                    	LoggerFactory.getTraceLogger().info(TAG, "\u4e0d\u5f39\u4efb\u4f55\u6846 ");
                    } else if (2 == packageState) { // 静默下载
                        showSilentDialog(mClientUpgradeRes, activity, applicationIcon);
                    } else {
                        showNormalDialog(mClientUpgradeRes, activity, applicationIcon);
                    }
                } else {
                    LoggerFactory.getTraceLogger().info(TAG, "activity is null or activity is finishing");
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
    }

    /**
     * 显示普通升级弹框
     */
    protected void showNormalDialog(ClientUpgradeRes result, Activity activity, Drawable applicationIcon) {
        // Collects the strings for the normal dialog; the server's guide memo becomes the message
        // body, and an empty or null memo becomes an empty string.
        String title = ResourcesUtil.getString(R.string.about_update_find_new_version);
        String memo = result.guideMemo;
        if (TextUtils.isEmpty(memo)) {
            memo = "";
        }
        // The regex matches a literal backslash followed by n in the memo text. For example, the
        // six-character text a\nb with a real backslash becomes a line break between a and b.
        memo = memo.replaceAll("\\\\n", "\n");
        String ok = ResourcesUtil.getString(R.string.about_update_now).toString();
        String cancel = ResourcesUtil.getString(R.string.about_update_next_time_to_choice);
        updateNormalAlertDialog(activity, result, title, memo, ok, cancel, applicationIcon);
    }

    /**
     * 显示静默升级弹框
     */
    protected void showSilentDialog(ClientUpgradeRes result, Activity activity, Drawable applicationIcon){
        // Same preparation as showNormalDialog with the silent-install strings, except that the
        // title is read from the activity's resources.
        String title = activity.getResources().getString(R.string.about_silent_update_find_new_version);
        String memo = result.guideMemo;
        if (TextUtils.isEmpty(memo)) {
            memo = "";
        }
        memo = memo.replaceAll("\\\\n", "\n");
        String ok = ResourcesUtil.getString(R.string.silent_update_install);
        String cancel = ResourcesUtil.getString(R.string.silent_update_next_time);
        updateSilentAlertDialog(activity, result, title, memo, ok, cancel, applicationIcon);
    }
	
    /**
     * 显示静默升级弹窗
     */
    private void updateSilentAlertDialog(final Activity activity, final ClientUpgradeRes result, String title, String message, String strOK, 
    		String strCancel, Drawable applicationIcon) {
    	// Any failure while building or showing the dialog is caught and logged, so the
    	// main-thread runnable never throws.
    	try {
    		// The SDK version and the status map are captured by both button handlers and reported
    		// with each behavior log entry.
    		final String sdkVersion = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
    		final Map<String, String> maps = new HashMap<String, String>();
    		maps.put("resultStatus", result.resultStatus + "");
    		final UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().
                    getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
            OnKeyListener keyListener = new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes every key event, including back, so the dialog can
                    // only be closed with its two buttons.
                    return true;
                }
            };
            
            // Marks the dialog as coming from the about-page check. The same key and value are
            // used in the normal dialog.
            Bundle dialogConfig = new Bundle();
            dialogConfig.putString("upgrade_dialog_from_where", "upgrade_from_about_check");
    		// The confirm handler logs, records the click, installs the package stored for the
    		// offered version, and resets the update dialog state. It does not call dismiss
    		// itself.
    		updateServices.alert(activity, applicationIcon, title, message, strOK, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
		        	// Debug日志
		        	LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Silent_Sure", BizType.UPGRADE, sdkVersion, maps);
			        // 火星检测日志
		        	LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "AboutSilentUpgrade.install", "160201-05", "newversion", result.upgradeVersion);
		        	//点击安装时上报
		        	reportClickInstall(result.upgradeVersion);

					// The APK path is looked up by upgradeVersion, so the install depends on a
					// package already downloaded for that exact version.
					com.alipay.mobile.android.security.upgrade.util.UpdateUtils.installApk(UpdatePackageManager.getInstance().getUpgradeApkFilePath(result.upgradeVersion));
					updateServices.reInitUpdateDialog();

					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			}, strCancel, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Debug支持
		            LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Silent_Cancel", BizType.UPGRADE, sdkVersion, maps);
		            // 火星日志
		            LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "AboutSilentUpgrade.cancel", "160201-06", "newversion", result.upgradeVersion);
					// Cancel dismisses the dialog and then resets the update dialog state, so a
					// later check can show a dialog again.
					dialog.dismiss();
					updateServices.reInitUpdateDialog();

					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			}, keyListener, false, dialogConfig);
    		// Debug支持
    		LoggerFactory.getMpaasLogger().behavior("Upgrade_Show_Silent_Alert", BizType.UPGRADE, sdkVersion, maps);
    		LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "AboutSilentUpgrade.show", "160201-04", "newversion", result.upgradeVersion);
    	} catch (Throwable e) {
    		LoggerFactory.getTraceLogger().error(TAG, "updateSilentAlertDialog", e);
    	}
    }
    
    /**
     * 显示升级弹框
     */
	private void updateNormalAlertDialog(final Activity activity, final ClientUpgradeRes result, String title, String message, String strOK, 
			String strCancel, Drawable applicationIcon) {
		// Builds the normal download dialog in the same way as the silent one, adding click and
		// page-open behavior records and closing the main-link timing.
		try {
			final String sdkVersion = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
			final Map<String, String> maps = new HashMap<String, String>();
    		maps.put("resultStatus", result.resultStatus + "");
    		final UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().
                    getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
            
            // Consumes all key events, as in the silent dialog, so back cannot dismiss the prompt.
            OnKeyListener keyListener = new OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			};
			Bundle dialogConfig = new Bundle();
			dialogConfig.putString("upgrade_dialog_from_where", "upgrade_from_about_check"); 
			// Confirm starts a download rather than an install. Dialog state is reset only after
			// the download request and the retry cache are issued.
			updateServices.alert(activity, applicationIcon, title, message, strOK, new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Debug支持
		            LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Normal_Sure", BizType.UPGRADE, sdkVersion, maps);
		            //开发者自定义埋点,用户点击“立即升级”
                    Behavor behavor = new Behavor();
                    behavor.setSeedID("now");
                    behavor.setUserCaseID("UC-SECURITY-ABOUT-151224-01");
                    behavor.setRefViewID("remindUpgradeView");
                    behavor.addExtParam("newversion", result.upgradeVersion);
                    LoggerFactory.getBehavorLogger().click(behavor);
                    Bundle bundle = new Bundle();
                    bundle.putString("update_version", result.upgradeVersion);
                    // The URL and full MD5 are chosen per CPU by the selector helper, and the
                    // bundle passes the target version to the download.
                    updateServices.update(UpgradeCpuSelectorHelper.getDownloadURL(result), UpgradeCpuSelectorHelper.getFullMd5(result), false, bundle);
                    // Caches the response so the download can be retried later.
                    updateServices.updateCacheJustForRetry(result);
                    updateServices.reInitUpdateDialog();

					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			}, strCancel, new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Debug支持
					LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Normal_Cancel", BizType.UPGRADE, sdkVersion, maps);
					//开发者自定义埋点,用户点击“以后再说” 
                    Behavor behavor = new Behavor();
                    behavor.setSeedID("later");
                    behavor.setUserCaseID("UC-SECURITY-ABOUT-151224-02");
                    behavor.setRefViewID("remindUpgradeView");
                    behavor.addExtParam("newversion", result.upgradeVersion);
                    LoggerFactory.getBehavorLogger().click(behavor);
					// Like the silent cancel, this dismisses and resets dialog state, so a later
					// check can prompt again.
					dialog.dismiss();
					updateServices.reInitUpdateDialog();
					LoggerFactory.getTraceLogger().debug(TAG, "\u5173\u4e8e--\u666e\u901a\u5f39\u6846user cancel");

					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			}, keyListener, false, dialogConfig);
			LoggerFactory.getMpaasLogger().behavior("Upgrade_Show_Normal_Alert", BizType.UPGRADE, sdkVersion, maps);
			LoggerFactory.getTraceLogger().debug(TAG, "\u5173\u4e8e--\u666e\u901a\u5f39\u6846");
			//埋点
	        MainLinkRecorder.getInstance().endLinkRecordPhase("CHECK_UPDATE", "checkUpdate_Bombox_Time");
	        MainLinkRecorder.getInstance().commitLinkRecord("CHECK_UPDATE");
	        Behavor openPageBehavor = new Behavor();
	        openPageBehavor.setUserCaseID("MM-20151224-1");
	        openPageBehavor.setSeedID("aboutupdate");
	        openPageBehavor.setViewID("remindUpgradeView");
	        openPageBehavor.addExtParam("newversion", result.upgradeVersion);
	        LoggerFactory.getBehavorLogger().openPage(openPageBehavor);
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "\u5173\u4e8e--\u666e\u901a\u5f39\u6846\u51fa\u73b0\u5f02\u5e38", e);
		}
	}
	
	/*点击安装时上报*/
    private void reportClickInstall(String newverion){
    	// Logs the install click with the target version, then stores the current and target
    	// versions in shared preferences.
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("newversion", newverion);
    	LoggerUtils.writeUpdateMonitorLog("UPGRADE-CLICK-INSTALL-160216-001", "UPGRADE-SILENT-160323", "UpgradeClickInstall", params);
    	// Each preference is written only when its version string is non-empty, so an empty value
    	// never replaces one stored earlier.
    	String appVersion = AppInfo.getInstance().getmProductVersion();
    	if (!TextUtils.isEmpty(appVersion)) {
    		SharePreferenceUtil.setClickInstallCurrentVersion(appVersion);
		}
    	if (!TextUtils.isEmpty(newverion)) {
    		SharePreferenceUtil.setClickUpgradeTargetVersion(newverion, 11);
		}
    }

}
