/*
 * Callback for the live-message merge request sent by D() in AppMainActivity.
 * showVisitorMergeDialog offers a merge while the stored live time is non-empty; special response
 * codes are ignored.
 */
package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;

class AppMainActivity$22 extends BaseObserver<Object> {final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$22.class);
}
AppMainActivity$22(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
/** Merged: the visitor's first live message time is no longer kept. */
@Override 
protected void onSuccess(java.lang.Object t){
	AppConfigStore.setLiveFirstCommentTime("");
}
@Override 
protected void dealSpecialCode(int code, String message){
}
}
