/*
 * LiveData observer: each posted value is cast to Boolean and handed to the native method a, which
 * reaches the owning activity through activity.
 */
package com.gartefen.activity.activity;

import androidx.lifecycle.Observer;

import com.j2c.enhance.SoLoad678908157;

class AppMainActivity$10 implements Observer{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$10.class);
}
AppMainActivity$10(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public void onChanged(Object value){
	a((Boolean) value);
}
public native void a(Boolean bool);
}
