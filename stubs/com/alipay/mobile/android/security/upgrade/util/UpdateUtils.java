/*
 * Stand-in for mPaaS upgrade's UpdateUtils (not served): the SDK's checks on an upgrade answer and the install of
 * a downloaded package (the system installer, through the app's FileProvider).
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.info.UpdateInfo;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeReq;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.util.Locale;

public class UpdateUtils {

    /** how long after an upgrade prompt no prompt from the sync channel is shown */
    private static final long POP_DIALOG_INTERVAL = 24 * 60 * 60 * 1000L;

    public static ClientUpgradeReq buildClientUpgradeReq() {
        return new ClientUpgradeReq();
    }

    /** the answer names a version and a package to download */
    public static boolean checkRPCDataIsValid(ClientUpgradeRes res) {
        return res != null && !TextUtils.isEmpty(res.upgradeVersion)
                && !TextUtils.isEmpty(UpgradeCpuSelectorHelper.getDownloadURL(res));
    }

    /** an empty netType allows any network; else the current network's type (WIFI, MOBILE) must be among those named */
    public static boolean checkNetWorkCondition(String netType) {
        if (TextUtils.isEmpty(netType)) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) LauncherApplicationAgent.getInstance()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && netType.toUpperCase(Locale.ROOT).contains(network.getTypeName().toUpperCase(Locale.ROOT));
    }

    /** an answer aimed at a user is not for this app: it has no mPaaS user session */
    public static boolean checkUserIdCondition(String userId) {
        return TextUtils.isEmpty(userId);
    }

    /** 2: the package of this version is downloaded already, 0: it is not (1, "prompt nothing", never occurs here) */
    public static int checkUpgradePackageState(ClientUpgradeRes res) {
        String path = UpdatePackageManager.getInstance().getUpgradeApkFilePath(res.upgradeVersion);
        return path != null && new File(path).isFile() ? 2 : 0;
    }

    /** any screen of the app may show the prompt */
    public static boolean isInAlertWhiteList(String activityName) {
        return !TextUtils.isEmpty(activityName);
    }

    public static void setPopUpgradeDialogTime(long time) {
        SharePreferenceUtil.prefs().edit().putLong("pop_upgrade_dialog_time", time).apply();
    }

    public static boolean isInUpgradeInterval() {
        long last = SharePreferenceUtil.prefs().getLong("pop_upgrade_dialog_time", 0);
        return System.currentTimeMillis() - last < POP_DIALOG_INTERVAL;
    }

    public static ClientUpgradeRes convert(UpdateInfo info) {
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.resultStatus = info.resultStatus;
        res.newestVersion = info.newestVersion;
        res.upgradeVersion = info.upgradeVersion;
        res.guideMemo = info.guideMemo;
        res.downloadURL = info.downloadURL;
        res.fullMd5 = info.fullMd5;
        return res;
    }

    public static void installApk(String path) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
