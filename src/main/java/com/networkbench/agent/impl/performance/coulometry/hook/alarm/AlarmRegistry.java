/*
 * Registers handlers for the alarm service's set and remove calls. set builds a CallRecord from
 * the arguments (alarm type, trigger time converted to wall-clock milliseconds, repeat interval,
 * optional stack trace) and stores it in pendingAlarms under the PendingIntent's hash code. remove
 * finds that record by the same key, passes it to the BatteryMonitor's checkAlarms, and drops it.
 * Both then return the base handler's onInvoke result.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.SystemClock;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.coulometry.hook.CallRecord;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHookRegistry;
import com.networkbench.agent.impl.performance.coulometry.monitor.BaseMonitor;
import com.networkbench.agent.impl.performance.coulometry.monitor.BatteryMonitor;
import com.networkbench.agent.impl.util.AgentConfig;

import java.lang.reflect.Method;

public class AlarmRegistry extends MethodHookRegistry {

    /**
     * Assigned only after the superclass constructor has already run install(); the handlers read
     * it only when they run. The cast throws ClassCastException unless the monitor is a
     * BatteryMonitor.
     */
    BatteryMonitor hook;

    public AlarmRegistry(BaseMonitor module) {
        this.hook = (BatteryMonitor) module;
    }

    @Override
    public void install() {
        handlers.put("set",new AlarmRegistry.SetHandler());
        handlers.put("remove",new AlarmRegistry.RemoveHandler());
    }

    public class SetHandler extends MethodHandler {

        @Override
        protected boolean onInvoke(Object proxy, Method method, Object[] args) throws Throwable {
            AgentLog.debug("AlarmManager  method :  set() ");
            CallRecord record = new CallRecord();

            //从参数中提取关联信息
            boolean alarmType = false;
            // Counts Long arguments: the first is the trigger time, the third the repeat interval,
            // and the second is skipped.
            int longCount = 0;
            for (Object arg : args) {
                // Only the first Integer is taken as the alarm type; later ones are ignored.
                if (arg instanceof Integer && !alarmType) {
                    //第一个int对应的是什么类型的闹钟
                    alarmType = true;
                    record.type = (Integer) arg;
                } else if (arg instanceof Long) {
                    if (longCount == 0) {
                        // The conversion reads record.type as set so far, so it assumes the
                        // Integer came before this Long. Example for an elapsed-realtime alarm:
                        // trigger 5,000,000, elapsedRealtime 4,000,000 and wall clock W give W +
                        // 1,000,000, that is 1,000 s from now.
                        record.lastTime = (Long) arg;
                        //如果是基于elapsedRealTime的闹钟，把记录的时间转化成系统时间
                        record.lastTime = record.type != AlarmManager.RTC && record.type != AlarmManager.RTC_WAKEUP ?
                                record.lastTime + System.currentTimeMillis() - SystemClock.elapsedRealtime() : record.lastTime;
                    } else if (longCount == 2) {
                        record.interval = (Long) arg;
                    }
                    longCount++;
                } else if (arg instanceof PendingIntent) {
                    PendingIntent pendingIntent = (PendingIntent) arg;
                    // Same key remove() uses, so a later set with an equal hash replaces the
                    // earlier record. The record is stored before startTime and stackTrace are
                    // filled, but those later writes land on the same object.
                    pendingAlarms.put(pendingIntent.hashCode(), record);
                    AgentLog.debug("AlarmManager  method :  set()  pendingIntent : " + pendingIntent.hashCode());
                }
            }
            // startTime is the converted trigger time, not the moment set() was called.
            record.startTime = record.lastTime;
            if (AgentConfig.getInstance().getCoulometryConfig().isStackTraceEnabled()) {
                // Captured only when configured, so stackTrace may stay unset.
                record.stackTrace = Thread.currentThread().getStackTrace();
            }
            return super.onInvoke(proxy, method, args);
        }
    }

    public class RemoveHandler extends MethodHandler {
        @Override
        protected boolean onInvoke(Object proxy, Method method, Object[] args) throws Throwable {
            AgentLog.debug("AlarmManager  method :  remove() ");
            //从参数中提取关联信息
            //如果第一个参数为 PendingIntent
            if (args[0] != null && args[0] instanceof PendingIntent) {
                // Only calls whose first argument is a PendingIntent are matched against recorded
                // alarms; others pass straight to the base handler.
                int pendingIntent = args[0].hashCode();
                AgentLog.debug("AlarmManager  method :  remove()  pendingIntent : " + pendingIntent);
                CallRecord record = pendingAlarms.get(pendingIntent);
                // The record goes to the monitor before it is removed, so checkAlarms still sees
                // it; removal runs even when no record was found.
                if (record != null) {
                    hook.checkAlarms(record);
                }
                pendingAlarms.remove(pendingIntent);
                return super.onInvoke(proxy, method, args);
            }
            return super.onInvoke(proxy, method, args);

        }
    }

}
