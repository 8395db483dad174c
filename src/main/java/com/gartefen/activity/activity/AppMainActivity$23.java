package com.gartefen.activity.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AppMainActivity$23 extends ClickableSpan {final AppMainActivity activity;
final String text;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$23.class);
}
AppMainActivity$23(AppMainActivity 			activity,String text){
	super();
	this.activity = activity;
this.text = text;}
@Override
public native void onClick(View view);
@Override
public native void updateDrawState(TextPaint textPaint);
}
