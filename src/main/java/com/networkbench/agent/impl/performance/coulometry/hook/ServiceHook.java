/*
 * Base for hooks on one system service: invoke looks up the handler registered for the called
 * method's name in the inherited registry and passes it the method and arguments, while subclasses
 * supply the binder interface name and the service name.
 */
package com.networkbench.agent.impl.performance.coulometry.hook;

import android.content.Context;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.coulometry.monitor.BaseMonitor;

import java.lang.reflect.Method;

public abstract class ServiceHook extends ProxyHookBase {

    public ServiceHook(Context context, BaseMonitor module) {
        super(context, module);
    }

    public String getInterfaceClassName() {
        return getInterfaceName();
    }

    public void invoke(Method method, Object[] args) {
        try {
            MethodHandler handler = registry.getHandler(method);
            if(handler!=null){
                handler.handle(method, args);
            }
        } catch (Throwable e) {
            AgentLog.debug("ServiceProxyHook invoke error:" + e.getMessage());
        }
    }

    protected abstract String getInterfaceName();

    public abstract String getServiceName();
}
