/*
 * Collects battery-related error records and turns them into one report line. Errors come in
 * through addError, which drops them when battery errors are turned off in the config, and through
 * addErrorInfo. addErrorInfo puts each error in errors, or in pendingErrors while formatInfo is
 * building output, and flushPendingErrors later moves the held errors into errors. formatInfo
 * writes a line that starts with batteryAbnormal and carries JSON with device data and every
 * stored error. reset empties errors between reports.
 */
package com.networkbench.agent.impl.performance.coulometry.errors;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BatteryErrorReport implements SpanFormat {
    private String type;
    private int interval;
    private long timestamp;
    // synchronized: 线程安全, 在它们中,Iterator是早起失败的。一旦发现有线程进行修改, 马上抛出异常
     private List<ErrorInfo2> errors = Collections.synchronizedList(new ArrayList<ErrorInfo2>());
    /**
     * Holds errors added while formatting is true, so the list being serialized is not appended
     * to; they stay here until flushPendingErrors runs.
     */
    private List<ErrorInfo2> pendingErrors = Collections.synchronizedList(new ArrayList<ErrorInfo2>());
    /**
     * True only while formatInfo runs; its finally block clears it even if serializing throws.
     */
    public boolean formatting = false;

    public BatteryErrorReport(String type, int interval) {
        this.type = type;
        this.interval = interval;
    }

    public void init() {
    }

    public JsonObject toJsonObject() {
        JsonObject result = new JsonObject();
        result.add("type", new JsonPrimitive(this.type));
        // Integer division: an interval of 60000 is sent as 60, and any value under 1000 is sent
        // as 0.
        result.add("interval", new JsonPrimitive(interval / 1000));
        // The report time is read when the JSON is built; the timestamp field is not used here.
        result.add("timestamp", new JsonPrimitive(AgentConfig.getInstance().convertReportTime(System.currentTimeMillis())));
        result.add("dev", NBSAgent.getDeviceData().asJson());
        result.add("errs", this.errorsAsJson());
        return result;
    }

    @Override
    public boolean checkData() {
        // True means there is nothing to send, and formatInfo then returns an empty string; errors
        // still waiting in pendingErrors are not counted.
        return errors.size() == 0;
    }

    @Override
    public void reset() {
        synchronized (errors) {
            this.errors.clear();
        }
    }


    //这里，新老数组合并
    public synchronized void flushPendingErrors() {
        errors.addAll(pendingErrors);// 新的error

        pendingErrors.clear();
    }

    @Override
    public String formatInfo() {
        try {
            if (checkData()) {
                return "";
            }
            formatting = true;
            JsonObject traceJsoObj = toJsonObject();
            StringBuilder rs = new StringBuilder();
            // 以 batteryAbnormal 标识开头
            rs.append("batteryAbnormal").append(traceJsoObj.toString()).append("\n");
            return rs.toString();
        } finally {
            formatting = false;
        }
    }

    public JsonArray errorsAsJson() {
        JsonArray jsonArray = new JsonArray();
        // Iterating a synchronized list is not itself locked, so the list's lock is held here and a
        // concurrent add waits until iteration ends.
        synchronized (errors) {
            for (ErrorInfo2 errorInfo : errors) {
                jsonArray.add(errorInfo.toJsonObject());// 一个报错jsonobject,转jsonObject
            }
        }
        return jsonArray;
    }


    /**
     * Uses the alarm type's ordinal as the numeric error type and stores the given stack through
     * addErrorInfo.
     */
    public synchronized void addError(final AlarmType type, StackTraceElement[] stackElements) {
        if (!AgentConfig.getInstance().getBatteryConfig().isBatteryErrorEnabled()) {
            AgentLog.debug("addErrorInfo  isBatteryErrorEnabled is false");
            return;
        }
        addErrorInfo(new ErrorInfo2(type.ordinal(), stackElements));
    }

    public synchronized void addErrorInfo(final ErrorInfo2 error) {
        // A null error is only logged and never stored.
        if (error == null) {
            AgentLog.warn("addErrorInfo : " + error);
            return;
        }
        if (formatting) {
            pendingErrors.add(error);// 添加当前error
        } else {
            errors.add(error);// 加入Error
        }

        // A failure in debug logging is caught and cannot undo or block storage, because the error
        // was stored above.
        try {
            if (AgentConfig.getInstance().isDebugLogEnabled()) {
                NBSAppAgent.debugLog(error.toJsonObject().toString(), "TingyunSDK_customError");//debug log
            }
        } catch (Throwable e) {
            AgentLog.error("addErrorInfo debuglog has error :" + e.getMessage());
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * Returns the live synchronized list, not a copy; a caller that iterates it must hold its
     * lock, as errorsAsJson does.
     */
    public List<ErrorInfo2> getErrors() {
        return errors;
    }
}
