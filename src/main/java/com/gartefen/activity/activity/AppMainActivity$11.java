/*
 * LiveData observer for login data: each posted value is cast to AppLoginDataBean and handed to
 * the native method a; a value of another type throws ClassCastException.
 */
package com.gartefen.activity.activity;

import androidx.lifecycle.Observer;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.login.AppLoginDataBean;

class AppMainActivity$11 implements Observer{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$11.class);
}
AppMainActivity$11(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public void onChanged(Object value){
	a((AppLoginDataBean) value);
}
public native void a(AppLoginDataBean appLoginDataBean);
}
