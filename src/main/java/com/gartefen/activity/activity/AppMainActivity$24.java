/*
 * LiveData observer for the network state messages that follow the connectivity receiver
 * registered in observeAppEvents; it only logs the type.
 */
package com.gartefen.activity.activity;

import androidx.lifecycle.Observer;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.livedate.NetStateMessage;

class AppMainActivity$24 implements Observer{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$24.class);
}
AppMainActivity$24(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public void onChanged(Object value){
	a((NetStateMessage) value);
}
/** The network state the receiver posts: "1" wifi, "0" cellular, "2" none. */
public void a(NetStateMessage netStateMessage){
	// A null post is skipped rather than logged.
	if (netStateMessage != null) {
		com.orhanobut.logger.Logger.t("AppMainActivity").d((Object) ("Network status" + netStateMessage.type));
	}
}
}
