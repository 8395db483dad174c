/*
 * Runs the upgrade package manager's APK file handling as a Runnable task, with instrumentation
 * hooks on either side.
 */
package com.alipay.mobile.android.security.upgrade.valve;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class DeletePackageValve implements Runnable {
	
	 public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
	 /**
	  * preRunMethod and sufRunMethod bracket the work on this same instance; if
	  * manageUpgradeApkFile throws, the exception propagates and sufRunMethod is not reached.
	  */
	 public void run() {NBSRunnableInstrumentation.preRunMethod(this);
		UpdatePackageManager.getInstance().manageUpgradeApkFile();
	 NBSRunnableInstrumentation.sufRunMethod(this);}
}
