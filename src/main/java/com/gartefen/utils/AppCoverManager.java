/*
 * Singleton used by the cover page to check the phone-state and storage permission groups and
 * request whichever are missing under request code 3000. Once that is settled, it initializes App
 * data and calls the listener. With nothing missing, this happens at once inside init. Otherwise
 * it waits for the activity to forward its result to onRequestPermissionsResult, which goes ahead
 * whether or not anything was granted. init must run first, since that callback uses the stored
 * activity and listener.
 */
package com.gartefen.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.gartefen.activity.ui.CoverPageActivity;
import com.gartefen.activity.widget.TipWindow;
import com.gartefen.base.App;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;

import zenmero.premission.PermissionsUtils;

public class AppCoverManager {

    private TipWindow tipWindow;
    private CoverPageActivity activity;
    public static AppCoverManager collectManager =null;
    private AppInfoListener appInfoListener;
    private boolean isPrompted = false;

    /**
     * Created on the first call and kept afterwards, so it holds the activity and listener from
     * the latest init.
     */
    public static AppCoverManager getInstance(){
        if (collectManager==null)
        {
            collectManager=new AppCoverManager();
        }
        return collectManager;
    }

    private AppCoverManager()
    {
    }

    public void init(CoverPageActivity activity, View mCoverView, AppInfoListener appInfoListener){
        this.appInfoListener = appInfoListener;
        this.activity = activity;
        initPermission(activity, appInfoListener);
    }
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The code must match the one used in requestPermissions below; other codes are ignored,
        // and grantResults are not examined.
        switch (requestCode) {
            case 3000: {
                App.getInstance().initAppNoNetData();
                App.getInstance().initAppNetData(activity);
                if (appInfoListener != null) {
                    appInfoListener.onAppInfoFinish();
                }
                break;
            }
        }
    }

    private void initPermission(final Activity activity, AppInfoListener appInfoListener) {
        PreferenceNoClearUtils.getStringPreference("device_id", "", activity);
        boolean isRequestIMEI = !PermissionsUtils.checkPermission(activity, PermissionsUtils.GetIMEINeedPermissions);//获取IMEI权限
        boolean isRequestFileSave = !PermissionsUtils.checkPermission(activity, PermissionsUtils.FileSaveNeedPermissions);//存取sd权限
        // Uses the combined group when both are missing, otherwise the single missing group. It
        // stays null only when nothing is missing, and then the request branch is not taken.
        String[] permissions = null;
        if (isRequestIMEI) {//在没有权限时 请求权限
            if (isRequestFileSave) {//IMEI权限和存取sd权限都没有
                permissions = PermissionsUtils.FileAndIMEINeedPermissions;
            } else {//IMEI权限未授权
                permissions = PermissionsUtils.GetIMEINeedPermissions;
            }
        } else {//存取Sd权限未授权
            if (isRequestFileSave) {
                permissions = PermissionsUtils.FileSaveNeedPermissions;
            }
        }
        if (isRequestFileSave || isRequestIMEI) {//在没有权限时 请求权限
            ActivityCompat.requestPermissions(activity, permissions, 3000);
        } else {
            App.getInstance().initAppNoNetData();
            App.getInstance().initAppNetData(activity);
            if (appInfoListener != null) {
                appInfoListener.onAppInfoFinish();
            }
       }
    }

    /**
     * 是否需要跳转引导页
     * @return
     */
    private boolean isGoGuide(){
        return SystemManager.isGoGuide();
    }

    public interface AppInfoListener{
        void onAppInfoFinish();
    }
}
