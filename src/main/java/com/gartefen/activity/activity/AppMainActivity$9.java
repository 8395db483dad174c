/*
 * LiveData observer for the login state posted on "action_user_already_login". Login and logout
 * each end with a device info check, with the user id or with an empty id.
 */
package com.gartefen.activity.activity;

import android.os.Handler;

import androidx.lifecycle.Observer;

import com.ralrobex.common.util.PDUtils;
import com.ralrobex.push.AliasHelper;
import com.ralrobex.room.ReadContentDaoHelper;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.umeng.utils.UserDeviceManager;
import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * 登录状态变化：登录后绑定推送别名并延迟检查游客数据合并，登出后清理用户数据
 */
class AppMainActivity$9 implements Observer{final AppMainActivity activity;
AppMainActivity$9(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public void onChanged(Object value){
	onLoginStateChanged((Boolean) value);
}public void onLoginStateChanged(Boolean bool){
// forLiveDataBus becomes 1 on every change; if (bool) unboxes, so a null post throws
// NullPointerException.
com.orhanobut.logger.Logger.t("AppMainActivity").d((Object) ("" + bool));activity.forLiveDataBus = 1;if (bool) {
            // The Handler uses the observer's thread; after one second showVisitorMergeDialog
            // builds over the top activity, skipping a login screen still listed.
            new Handler().postDelayed(() -> showMergeDialogDelayed(), 1000L);
            AliasHelper.bindAlias2(GlobalContext.getContext(), AppConfigStore.getUserId());
            activity.h();
            UserDeviceManager.getInstance(activity).checkDeviceInfo(AppConfigStore.getUserId());
        } else {
            // The unbind reads the stored user id, so it runs before the user config is cleared.
            AliasHelper.unbindAlias(activity, AppConfigStore.getUserId());
            AppConfigStore.clearAllUserConfig();
            PDUtils.clearUserTable(activity);
            ReadContentDaoHelper.getInstance(GlobalContext.getContext()).clearReadContents(GlobalContext.getContext());
            // "0" lets showVisitorMergeDialog offer a merge again after the next login.
            AppConfigStore.setVisitorMergeDataTag("0");

            UserDeviceManager.getInstance(activity).checkDeviceInfo("");
        }}private void showMergeDialogDelayed() {
        activity.showVisitorMergeDialog();
    }
}
