/*
 * Runnable that onResume posts through rootContainer.post, so the clipboard check runs later on
 * the main thread rather than inside onResume itself.
 */
package com.gartefen.activity.activity;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class AppMainActivity$20 implements Runnable{public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();final AppMainActivity activity;
static {
	SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity$20.class);
}
AppMainActivity$20(AppMainActivity 			activity){
	super();
	this.activity = activity;
}
/** The clipboard code check, once the resumed screen has the focus. */
@Override  public void run(){
	AppMainActivity.access$22100(activity);
}
}
