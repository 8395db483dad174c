/*
 * Times how long each wake lock is held. install maps acquireWakeLock and releaseWakeLock to two
 * handlers that share the inherited pendingAlarms map, keyed by the hashCode of the lock's IBinder
 * token in args[0]. An acquire opens or restarts a CallRecord and notifies the WakeLockModule. A
 * release closes the record, reports start and end times and removes the key. Calls whose
 * arguments do not fit the expected shape are forwarded through super.invoke without recording.
 */
package com.networkbench.agent.impl.performance.coulometry.wakelock;

import android.os.IBinder;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.performance.coulometry.monitor.BaseMonitor;
import com.networkbench.agent.impl.performance.coulometry.monitor.WakeLockModule;
import com.networkbench.agent.impl.performance.coulometry.hook.CallRecord;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHookRegistry;
import com.networkbench.agent.impl.util.AgentConfig;

import java.lang.reflect.Method;

public class WakeLockInterceptor extends MethodHookRegistry {

    WakeLockModule collector;

    public WakeLockInterceptor(BaseMonitor collector) {
        this.collector = (WakeLockModule) collector;
    }

    @Override
    public void install() {
        handlers.put("acquireWakeLock", new AcquireWakeLockHandler());
        handlers.put("releaseWakeLock", new ReleaseWakeLockHandler());
    }

    public class AcquireWakeLockHandler extends MethodHandler {

        @Override
        protected boolean invoke(Object receiver, Method method, Object[] args) throws Throwable {
            AgentLog.debug(" acquireWakeLock ");

            // With fewer than four arguments, args[1] and args[2] cannot be read, so the call is
            // only forwarded.
            if (args.length < 4) {
                return super.invoke(receiver, method, args);
            }
            if (args[0] == null || !(args[0] instanceof IBinder)) {
                return super.invoke(receiver, method, args);
            }
            // 以锁的 IBinder 的 hashCode 作为记录的键
            int listener = args[0].hashCode();
            CallRecord record;
            if (!pendingAlarms.containsKey(listener)) {
                record = new CallRecord();
                // For a new lock, a non-Integer second argument means nothing is stored, not even
                // the new record.
                if (args[1] == null || !(args[1] instanceof Integer)) {
                    return super.invoke(receiver, method, args);
                }

                if (args[2] != null && args[2] instanceof String) {
                    record.endTime = -1;
                }
            } else {
                // A repeat acquire of a held lock reuses its record and resets the start time
                // below. For example, an acquire at 2000 ms, another at 3000 ms and a release at
                // 5000 ms report a start of 3000.
                record = (CallRecord) pendingAlarms.get(listener);
                if (record == null) {
                    return super.invoke(receiver, method, args);
                }
            }

            if (AgentConfig.getInstance().getCoulometryConfig().isStackTraceEnabled()) {
                record.stackTrace = Thread.currentThread().getStackTrace();
            }

            record.startTime = System.currentTimeMillis();
            record.lastTime = record.startTime;

            pendingAlarms.put(listener, record);
            collector.recordStackTrace(record);
            collector.recordNow();


            return super.invoke(receiver, method, args);
        }

    }

    public class ReleaseWakeLockHandler extends MethodHandler {

        @Override
        protected boolean invoke(Object receiver, Method method, Object[] args) throws Throwable {
            AgentLog.debug("  releaseWakeLock  ");
            // Only calls with exactly two arguments are handled; any other shape is forwarded
            // without closing the record.
            if (args.length != 2) {
                return super.invoke(receiver, method, args);
            }

            if (args[0] != null && args[0] instanceof IBinder) {
                int listener = args[0].hashCode();
                CallRecord record = (CallRecord) pendingAlarms.get(listener);

                if (record == null) {
                    return super.invoke(receiver, method, args);
                } else {
                    record.endTime = System.currentTimeMillis();
                    AgentLog.debug("  releaseWakeLock  " + record.toString());
                    collector.recordWakeLock(record.endTime, record.startTime, record);
                    // The key is removed after reporting, so a second release of the same token
                    // finds no record and only forwards.
                    pendingAlarms.remove(listener);
                }
            }
            return super.invoke(receiver, method, args);
        }

    }
}
