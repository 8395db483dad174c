/*
 * Listener for the bottom navigation request whose success, error and failure callbacks are all
 * native methods, backed by the library the static block loads; the owning activity is kept in
 * activity.
 */
package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.response.BottomNavBean;
import com.gartefen.activity.vm.MainListener;

class AppMainActivity$6 implements MainListener{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$6.class);
}
AppMainActivity$6(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public native void onGetBottomSuccess(BottomNavBean bottomNavBean);
public native void onGetBottomError(String str);
public native void onGetBottomFailed(String str);
}
