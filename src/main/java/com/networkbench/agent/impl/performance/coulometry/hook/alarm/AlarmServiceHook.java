/*
 * Binds the alarm system service by naming its binder interface and Context.ALARM_SERVICE, and
 * supplies an AlarmRegistry as the method registry, so set and remove calls reach its handlers;
 * install only logs.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.alarm;

import android.content.Context;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHookRegistry;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.performance.coulometry.monitor.BaseMonitor;

public class AlarmServiceHook extends ServiceHook {

    public AlarmServiceHook(Context context, BaseMonitor module) {
        super(context, module);
    }

    @Override
    public MethodHookRegistry createHandler(BaseMonitor module) {
        // AlarmRegistry casts the monitor to BatteryMonitor, so the module passed here must be
        // one.
        return new AlarmRegistry(module);
    }

    @Override
    public void install() {
        AgentLog.debug("AlarmHook onInstall ");
    }

    @Override
    protected String getInterfaceName() {
        return "android.app.IAlarmManager";
    }

    @Override
    public String getServiceName() {
        return Context.ALARM_SERVICE;
    }

}
