package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.network.BaseObserver;

class AppMainActivity$22 extends BaseObserver<Object> {final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$22.class);
}
AppMainActivity$22(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
protected native void onSuccess(java.lang.Object t);
@Override 
protected native void dealSpecialCode(int code, String message);
}
