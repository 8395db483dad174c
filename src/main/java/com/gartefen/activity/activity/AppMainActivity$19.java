package com.gartefen.activity.activity;

import androidx.lifecycle.Observer;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.custom.content.ContentBean;

class AppMainActivity$19 implements Observer{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$19.class);
}
AppMainActivity$19(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public void onChanged(Object value){
	a((ContentBean) value);
}
public native void a(ContentBean contentBean);
}
