/*
 * Times how long each location listener stays registered. install maps the method names
 * requestLocationUpdates and removeUpdates to two handlers. A request opens or restarts a
 * CallRecord keyed by the listener's hashCode in the inherited pendingAlarms map. A removal closes
 * that record, reports the duration to the LocationMonitor and drops the key. Every path ends in
 * super.invoke, so recording never stops the intercepted call.
 */
package com.networkbench.agent.impl.performance.coulometry.location;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.performance.coulometry.monitor.BaseMonitor;
import com.networkbench.agent.impl.performance.coulometry.monitor.LocationMonitor;
import com.networkbench.agent.impl.performance.coulometry.hook.CallRecord;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHookRegistry;
import com.networkbench.agent.impl.util.AgentConfig;

import java.lang.reflect.Method;

public class LocationInterceptor extends MethodHookRegistry {

    LocationMonitor collector;

    public LocationInterceptor(BaseMonitor collector) {
        // Any BaseMonitor that is not a LocationMonitor makes this cast throw ClassCastException.
        this.collector = (LocationMonitor) collector;
    }

    @Override
    public void install() {
        handlers.put("requestLocationUpdates", new RequestUpdatesHandler());
        handlers.put("removeUpdates", new RemoveUpdatesHandler());
    }

    public class RequestUpdatesHandler extends MethodHandler {

        @Override
        protected boolean invoke(Object receiver, Method method, Object[] args) throws Throwable {
            AgentLog.debug("LocationManager method : requestLocationUpdates");
            if (args[0] == null || args[1] == null) {
                return super.invoke(receiver, method, args);
            }
            // The listener is args[1] here but args[0] in removeUpdates, and both must hash to the
            // same value for a removal to find this record.
            final int listener = args[1].hashCode();

            CallRecord record = (CallRecord) pendingAlarms.get(listener);
            if (record == null) {
                record = new CallRecord();
                pendingAlarms.put(listener, record);
                record.endTime = -1;
            }
            // A repeat request for a listener that is already pending reuses its record and
            // restarts the clock, so only time since the latest request is reported.
            record.startTime = System.currentTimeMillis();
            record.lastTime = record.startTime;
            record.endTime = -1;

            if (AgentConfig.getInstance().getCoulometryConfig().isStackTraceEnabled()) {
                record.stackTrace = Thread.currentThread().getStackTrace();
            }
            collector.recordQuery(record);
            collector.recordLocationUpdate();
            return super.invoke(receiver, method, args);
        }
    }

    public class RemoveUpdatesHandler extends MethodHandler {
        @Override
        protected boolean invoke(Object receiver, Method method, Object[] args) throws Throwable {
            AgentLog.debug("LocationManager method : removeUpdates");
            if (args[0] == null) {
                return super.invoke(receiver, method, args);
            }
            final int listener = args[0].hashCode();

            CallRecord record = (CallRecord) pendingAlarms.get(listener);
            if (record == null) {
                // Removals for listeners the request handler never saw are forwarded without
                // recording anything.
                return super.invoke(receiver, method, args);
            } else {
                record.endTime = System.currentTimeMillis();
                // Example: a request at 1000 ms and a removal at 4000 ms pass endTime 4000 and
                // startTime 1000 to checkDuration.
                collector.checkDuration(record.endTime, record.startTime, record);
                pendingAlarms.remove(listener);
            }
            return super.invoke(receiver, method, args);
        }
    }

}
