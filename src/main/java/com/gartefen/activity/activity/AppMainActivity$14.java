/*
 * Touch listener whose onTouch is a native method; the static block loads the library behind it,
 * and the owning activity is kept in activity.
 */
package com.gartefen.activity.activity;

import android.view.MotionEvent;
import android.view.View;

import com.j2c.enhance.SoLoad678908157;

class AppMainActivity$14 implements View.OnTouchListener{final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$14.class);
}
AppMainActivity$14(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
@Override 
public native boolean onTouch(View view, MotionEvent motionEvent);
}
