/*
 * Ties wake lock tracking into the hook framework: the overrides give the base class the service
 * name "power", the binder interface name "android.os.IPowerManager" and a WakeLockInterceptor
 * built on the same monitor, and log when installed.
 */
package com.networkbench.agent.impl.performance.coulometry.wakelock;

import android.content.Context;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.performance.coulometry.monitor.BaseMonitor;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHookRegistry;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;

public class WakeLockHook extends ServiceHook {

    public WakeLockHook(Context context, BaseMonitor collector) {
        super(context, collector);
    }

    @Override
    public MethodHookRegistry createHandler(BaseMonitor collector) {
        return new WakeLockInterceptor(collector);
    }

    @Override
    public void onInstall() {
        AgentLog.debug("WakeLockHook onInstall ");
    }

    @Override
    protected String getInterfaceName() {
        return "android.os.IPowerManager";
    }

    @Override
    public String getServiceName() {
        return "power";
    }

}
