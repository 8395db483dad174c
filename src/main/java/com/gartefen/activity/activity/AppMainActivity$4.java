package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.gartefen.activity.vm.AgreementListener;

class AppMainActivity$4 implements AgreementListener{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$4.class);
}
AppMainActivity$4(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public native void result(int index, int i2, int i3);
}
