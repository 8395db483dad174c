/*
 * Callback for recording the push client id after a login, created by h() in AppMainActivity; on
 * success it only writes a debug log.
 */
package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.push.listener.PushRecordListener;

class AppMainActivity$28 implements PushRecordListener{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$28.class);
}
AppMainActivity$28(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override public void onRecordSuccess(Object obj){
	com.orhanobut.logger.Logger.t("AppMainActivity").d((Object) "bindUser success");
}
}
