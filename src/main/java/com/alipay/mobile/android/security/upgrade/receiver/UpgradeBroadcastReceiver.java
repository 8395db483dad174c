/*
 * Receives framework and upgrade broadcasts and routes them to the update service. An
 * activity-destroy event is handled directly on the receiving thread. Every other action goes to
 * the task scheduler's parallel executor, where the update service is looked up and the action is
 * checked against the upgrade-result, login and activity-resume cases in turn. An upgrade result
 * becomes an UpdateInfo, is written as behavior events and passed to the update service, and when
 * a new version exists it may trigger an immediate prompt.
 */
package com.alipay.mobile.android.security.upgrade.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.info.UpdateInfo;
import com.alipay.mobile.android.security.upgrade.log.LoggerUtils;
import com.alipay.mobile.android.security.upgrade.log.UserBehaviorIdEnum;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentDriveController;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class UpgradeBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "UpgradeBroadcastReceiver";
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Hands the broadcast to the analytics tracking hook before any handling, so it is
		// recorded even for actions that are then ignored.
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		final String action = intent.getAction();
		LoggerFactory.getTraceLogger().debug(TAG, "收到广播的action=" + action);
		// Handled inline and ended with a return, so destroy events never schedule background
		// work; the dialog is re-initialised only when the destroyed activity's name passes the
		// alert white list.
		if("com.alipay.mobile.framework.ACTIVITY_DESTROY".equals(action)){//alipayLogin activity 销毁
			String activityName = intent.getStringExtra("com.alipay.mobile.framework.ACTIVITY_DATA");
			if(UpdateUtils.isInAlertWhiteList(activityName)){
				UpdateServices updateServices = getUpdateServices();
				if(updateServices!=null){
					LoggerFactory.getTraceLogger().debug(TAG, "AlipayLogin 销毁 reInitDialog");
					updateServices.reInitUpdateDialog();
				}
			}
			return;
		} else{
			// All other actions run on the parallel executor under the task name given below. Each
			// action string is tested separately inside, and an action that matches no case does
			// nothing.
			getTaskScheduleService().parallelExecute(new Runnable() {
				public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

				@Override
				public void run() {
					NBSRunnableInstrumentation.preRunMethod(this);
					LoggerFactory.getTraceLogger().info(TAG,"start a thread");
					UpdateServices updateServices = getUpdateServices();
					if(updateServices == null){
						LoggerFactory.getTraceLogger().info(TAG,"updateServices == null");
						// The instrumentation end hook must pair with the start hook on every exit
						// path, hence the call before this early return.
						NBSRunnableInstrumentation.sufRunMethod(this);
						return;
					}
					if("com.alipay.mobile.about.UPDATE_CLIENT".equals(intent.getAction())){
						try {
							Bundle upgradeResponseBundle = intent.getExtras();
							if(upgradeResponseBundle!=null){
								// result status: 201 no upgrade, 202/203/204 for indicator "1"/"2"/"3"
								int existNewVersion;
								// Maps the indicator to a status: "1" gives 202, "2" gives 203,
								// "3" gives 204, and "0", a missing key or any other value gives
								// 201. The value is read here as an Object, so a non-String extra
								// never equals "0"; getString then yields null for it, which also
								// ends at 201.
								if(!"0".equals(upgradeResponseBundle.get("upgrade_exist_new_version"))){
									String emtVersionChkResultIndicateStr = upgradeResponseBundle.getString("upgrade_exist_new_version");
									if("1".equals(emtVersionChkResultIndicateStr)){
										existNewVersion = 202;
									}else if("2".equals(emtVersionChkResultIndicateStr)){
										existNewVersion = 203;
									}else if("3".equals(emtVersionChkResultIndicateStr)){
										existNewVersion = 204;
									}else{
										existNewVersion = 201;
									}
								}else{
									existNewVersion = 201;
								}
								UpdateInfo updateInfo = new UpdateInfo();
								updateInfo.downloadURL = upgradeResponseBundle.getString("upgrade_download_url");
								updateInfo.guideMemo = upgradeResponseBundle.getString("upgrade_guide_memo");
								updateInfo.newestVersion = upgradeResponseBundle.getString("upgrade_newest_version");
								updateInfo.resultStatus = existNewVersion;
								updateInfo.fullMd5 = upgradeResponseBundle.getString("upgrade_package_full_md5");
								updateInfo.upgradeVersion = upgradeResponseBundle.getString("upgrade_version");
								LoggerFactory.getTraceLogger().debug(TAG,"UPDATE args: downloadUrl="+ updateInfo.downloadURL);
								LoggerFactory.getTraceLogger().debug(TAG,"UPDATE args: guideMemo="+updateInfo.guideMemo);
								LoggerFactory.getTraceLogger().debug(TAG,"UPDATE args: newestVersion="+updateInfo.newestVersion);
								LoggerFactory.getTraceLogger().debug(TAG,"UPDATE args: resultStatus="+existNewVersion);
								LoggerFactory.getTraceLogger().debug(TAG,"UPDATE args:fullMd5="+updateInfo.fullMd5);
								LoggerFactory.getTraceLogger().debug(TAG,"UPDATE args:upgradeVersion="+updateInfo.upgradeVersion);
								//写日志 useraction
								reportBehaviorLog(existNewVersion, updateInfo);
								// The service always receives the info, even for 201; the
								// immediate prompt follows only for a status other than 201 and
								// only when UpdateServicesImpl reports an activity able to show
								// the alert.
								updateServices.update(updateInfo);

								if(existNewVersion != 201) {
									if (UpdateServicesImpl.getCanAlertTopActivity() != null) {
										updateServices.updateImmediately();
									}
								}
							}
						} catch (Exception e) {
							// A failure while reading the extras is logged and swallowed, so the
							// lifecycle checks below still run for the same intent.
							LoggerFactory.getTraceLogger().error(TAG, "解析登录信息异常",e);
						}
					}

					//lifecycle event
					if("com.alipay.security.login".equals(intent.getAction())){//登录广播
						UpgradeSilentDriveController.onUserLoginEvent();
					}
					if("com.alipay.mobile.framework.ACTIVITY_RESUME".equals(intent.getAction())){
						String activityName = intent.getStringExtra("com.alipay.mobile.framework.ACTIVITY_DATA");
						LoggerFactory.getTraceLogger().debug(TAG,"收到onresume广播:activityName"+activityName);
						if(UpdateUtils.isInAlertWhiteList(activityName)){
							// On resume of a white-listed activity the service is asked to show
							// the update at once.
							updateServices.updateImmediately();
						}
					}
					NBSRunnableInstrumentation.sufRunMethod(this);
				}
			}, "UpgradeBroadcastReceiver");
		}
	}

	private UpdateServices getUpdateServices(){
		// Looked up from the framework context on every call; it may be null, which both callers
		// in onReceive check before use.
		UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
		return updateServices;
	}
	private TaskScheduleService getTaskScheduleService(){
		TaskScheduleService  mTaskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
		return  mTaskScheduleService;
	}
	private void reportBehaviorLog(int existNewVersion,UpdateInfo updateInfo){
		// Status 202 and 204 both write the need_upgrade event with the upgrade version; 204
		// additionally writes ever_upgrade, while 201 and 203 write nothing.
		if(204 == existNewVersion || 202 == existNewVersion){
			Map<String,String> clickMap = new HashMap<String, String>();
			clickMap.put("upgrade_type", "normal_upgrade");
			clickMap.put("newversion", updateInfo.upgradeVersion);
			LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "need_upgrade", "ALL-NEED-UPGRADE-160323", "", clickMap);
		}
		if(204 == existNewVersion){
			LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.EVENT, "ever_upgrade", "EVER-UPGRADE-160323", "" ,"newversion",updateInfo.upgradeVersion);
		}
	}
}
