/*
 * Holds one battery error record and converts it to the JSON shape the report sends. The
 * constructor records the calling thread's stack, the user trail, extra info, the session id, and
 * both wall-clock and monotonic time. All of these reflect the moment the record is created, not
 * the moment it is serialized. toJsonObject always writes the core fields and adds trail, extra
 * info, session and custom data only when error detail is turned on in the agent config.
 */
package com.networkbench.agent.impl.performance.coulometry.errors;

import com.networkbench.agent.impl.data.CustomData;
import com.networkbench.agent.impl.session.screen.NBSBitmapBeansControl;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.RandomHolder;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

public class ErrorInfo2 {
    private long timestamp;
    private int type;
    private String platform;
    private String message;
    private  String meta;
    private String bid;
    private JsonArray stackTraces;
    private JsonArray images;
    private JsonArray trail; // 用户路径
    private long sequenceNumber;
    private String additional;
    private String sessionUuid;
    private long nanoTime;
    /**
     * Passed to the stack formatter as the largest number of frames to keep.
     */
    private int maxStackDepth = 100;

    /**
     * When built through BatteryErrorReport.addError, type is the AlarmType ordinal; message, bid
     * and meta start empty and nothing here changes them.
     */
    public ErrorInfo2(final int type, StackTraceElement[] stackElements) {
        this.type = type;
        this.platform = "2";
        this.message = "";
        this.bid = ""; // 没有这个信息
        this.meta = "";
        this.stackTraces = new JsonArray();
        addStackTrace(stackElements);
        this.trail = RandomHolder.getUserTrail();
        this.additional = RandomHolder.getAdditionalInfo(AgentConfig.getInstance().getContext(), false);
        this.sessionUuid = AgentConfig.getInstance().getSessionUuid(System.currentTimeMillis());
        this.images = new JsonArray();
        this.nanoTime = System.nanoTime();
        this.timestamp = System.currentTimeMillis();
    }


    /**
     * Each call appends one entry of [thread id, thread name, formatted stack] to stackTraces. It
     * uses the thread that calls this method, not the thread the elements came from, and writes a
     * null thread name as an empty string.
     */
    public void addStackTrace( StackTraceElement[] stackElements) {
        JsonArray stackTrace = new JsonArray();


        //Get the thread ID
        stackTrace.add(new JsonPrimitive(Thread.currentThread().getId()));
        //Get the thread name
        stackTrace.add(new JsonPrimitive(Thread.currentThread().getName() == null ? "" : Thread.currentThread().getName()));
        // Record call stack information according to the maximum layer
        stackTrace.add(new JsonPrimitive(RandomHolder.formatStackTrace(maxStackDepth, stackElements, 7).toString()));

        this.stackTraces.add(stackTrace);
    }

    /**
     * The System.nanoTime value taken at creation, written as decimal text.
     */
    public String getIdString() {
        return "" + nanoTime;
    }

    public JsonObject toJsonObject() {
        JsonObject result = new JsonObject();
        // The creation wall-clock time goes through the config's error-time conversion.
        result.add("timestamp", new JsonPrimitive(AgentConfig.getInstance().convertErrorTime(this.timestamp)));
        result.add("type", new JsonPrimitive(this.type));
        result.add("platform", new JsonPrimitive(this.platform));
        result.add("msg", new JsonPrimitive(this.message));
        // The stack and image arrays are added as they are held, so the returned JSON shares them
        // with this record.
        result.add("stack", this.stackTraces);
        result.add("image", this.images);
        result.add("bid", new JsonPrimitive(this.bid));
        // obv is sent only in detail mode, and always as an empty string.
        if (AgentConfig.getInstance().isErrorDetailEnabled()) {
            result.add("obv", new JsonPrimitive(""));
        }
        result.add("meta",new JsonPrimitive(meta));

        //以下字段不通用
        if (AgentConfig.getInstance().isErrorDetailEnabled()) {
            // A null trail is sent as an empty array, so the key is always present in detail mode.
            result.add("trail", trail != null ? this.trail : new JsonArray());
            result.add("addit", new JsonPrimitive(this.additional));
            result.add("sruuid", new JsonPrimitive(this.sessionUuid));
            // Custom data is built at serialization time using the record's creation time, and is
            // embedded as a JSON string, not as a nested object.
            CustomData customData = new CustomData(AgentConfig.getInstance(), NBSBitmapBeansControl.getInstance().getSessionIdRefresh(), timestamp);
            result.add("custom", new JsonPrimitive(customData.asJsonObject().toString()));
        }
        return result;
    }
}
