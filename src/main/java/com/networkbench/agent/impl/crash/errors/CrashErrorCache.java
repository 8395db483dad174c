/*
 * Collects custom error records in one shared instance and turns them into a JSON payload for
 * harvesting. addError puts each record in the live queue, or in a pending queue while the
 * deferred flag is set, and also stores it in ErrorStore by its key. mergePendingErrors later
 * moves pending records into the live queue. asJsonObject and formatInfo report only the live
 * queue, and reset clears that queue and its ErrorStore entries.
 */
package com.networkbench.agent.impl.crash.errors;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashErrorCache extends HarvestableObject implements SpanFormat {
    static int maxErrorCount = 100;
    private static final int defaultInterval = 60;
    public int interval;
    Queue<ErrorInfo2> errors = new ConcurrentLinkedQueue<>();
    Queue<ErrorInfo2> pendingErrors = new ConcurrentLinkedQueue<>();

    public Queue<ErrorInfo2> getErrors() {
        return this.errors;
    }

    public Queue<ErrorInfo2> getPendingErrors() {
        return this.pendingErrors;
    }

    private static class SingletonHolder {
        static final CrashErrorCache INSTANCE = new CrashErrorCache();
    }

    private CrashErrorCache() {
        this.interval = 60;
    }

    public static CrashErrorCache getInstance() {
        CrashErrorCache instance = SingletonHolder.INSTANCE;
        return instance;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    // While set, new errors are parked in pendingErrors until mergePendingErrors() is called.
    public AtomicBoolean deferred = new AtomicBoolean(false);

    private static final Object lock = new Object();

    /**
     * A null record is logged and dropped. A pending record is still written to ErrorStore at
     * once, so it is persisted before it is merged. A failure in debug logging is caught, so the
     * record stays added.
     */
    public synchronized void addError(ErrorInfo2 errorInfo) {
        if (errorInfo == null) {
            AgentLog.info("addErrorInfo : " + ((Object) null));
            return;
        }

        if (deferred.get()) {
            this.pendingErrors.add(errorInfo);
        } else {
            this.errors.add(errorInfo);
        }
        ErrorStore.put(errorInfo.getKey(), errorInfo.toJsonString());
        try {
            if (AgentConfig.getInstance().isDebugLogEnabled()) {
                NBSAppAgent.debugLog(errorInfo.toJsonString(), "TingyunSDK_customError");
            }
        } catch (Throwable th) {
            AgentLog.error("addErrorInfo debuglog has error :" + th.getMessage());
        }
    }

    /**
     * Only records in the live queue are removed from ErrorStore; pending records keep both their
     * queue entry and their stored copy.
     */
    public synchronized void flushErrors() {
        ErrorStore.removeAll(this.errors);
        this.errors.clear();
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.add("type", new JsonPrimitive("customError"));
        jsonObject.add("interval", new JsonPrimitive(Integer.valueOf(this.interval)));
        // The wall-clock time goes through AgentConfig's adjustment before it is reported.
        jsonObject.add("timestamp", new JsonPrimitive(Long.valueOf(AgentConfig.getInstance().adjustTimestamp(System.currentTimeMillis()))));
        jsonObject.add("dev", NBSAgent.getDeviceData().asJson());
        jsonObject.add("errs", buildErrorArray());
        return jsonObject;
    }

    /**
     * Synchronized on this instance so the iteration cannot overlap with addError, flushErrors or
     * mergePendingErrors.
     */
    private synchronized JsonArray buildErrorArray() {
        JsonArray jsonArray = new JsonArray();
        Iterator it = this.errors.iterator();
        while (it.hasNext()) {
            jsonArray.add(((ErrorInfo2) it.next()).asJson());
        }
        return jsonArray;
    }

    public int getErrorCount() {
        return this.errors.size();
    }

    /**
     * Each record goes through addError, so nulls are skipped and the deferred flag is honoured.
     * The batch is not atomic: each call takes the lock on its own.
     */
    public void addErrors(Queue<ErrorInfo2> queue) {
        Iterator it = queue.iterator();
        while (it.hasNext()) {
            addError((ErrorInfo2) it.next());
        }
    }

    /**
     * Drains the pending queue in FIFO order. ErrorStore is not touched here, since addError
     * already stored these records.
     */
    public synchronized void mergePendingErrors() {
        while (this.pendingErrors.size() > 0) {
            this.errors.add(this.pendingErrors.poll());
        }
    }

    @Override
    public String formatInfo() {
        // Returns empty when the live queue is empty, even if pending records exist.
        if (checkData()) {
            return "";
        }
        // The result is the label "customError", the JSON text, then a newline.
        return "customError" + asJsonObject().toString() + "\n";
    }

    @Override
    public boolean checkData() {
        return getErrorCount() == 0;
    }

    @Override
    public void reset() {
        flushErrors();
    }
}
