/*
 * Ties location tracking into the hook framework: the overrides give the base class the service
 * name "location", the binder interface name "android.location.ILocationManager" and a
 * LocationInterceptor built on the same monitor, and log when installed.
 */
package com.networkbench.agent.impl.performance.coulometry.location;

import android.content.Context;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.performance.coulometry.monitor.BaseMonitor;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHookRegistry;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;

public class LocationHook extends ServiceHook {

    public LocationHook(Context context, BaseMonitor collector) {
        super(context, collector);
    }

    @Override
    public MethodHookRegistry createHandler(BaseMonitor collector) {
        return new LocationInterceptor(collector);
    }

    @Override
    public void onInstall() {
        AgentLog.debug("LocationHook onInstall ");
    }

    @Override
    protected String getInterfaceName() {
        return "android.location.ILocationManager";
    }

    @Override
    public String getServiceName() {
        return "location";
    }

}
