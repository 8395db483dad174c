/*
 * Collects action records and, once at least one is held, turns them into a single JSON line. The
 * line carries a type, the configured interval, a server-adjusted timestamp, device data and the
 * action array. Actions come in through addAction and leave through removeAction or reset, and
 * reset also withdraws them from the shared harvest page-data action list. The type, actionsKey
 * and prefix fields are empty by default; they set the type value, the member name of the array
 * and the text placed before the line.
 */
package com.networkbench.agent.impl.data.actions;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageActionData extends HarvestableObject implements SpanFormat {

    /**
     * Copy-on-write list, so the loop in actionsAsJson walks a snapshot and is not disturbed by
     * concurrent addAction or removeAction calls.
     */
    protected final List<HarvestableArray> actions = new CopyOnWriteArrayList<HarvestableArray>();
    public String type = "";
    protected String actionsKey = "";
    protected String prefix = "";


    public JsonArray actionsAsJson() {
        JsonArray array = new JsonArray();
        // Each action serialises itself, and the array keeps insertion order.
        for (HarvestableArray harvestableArray : actions) {
            array.add(harvestableArray.asJson());
        }

        return array;
    }

    public void addAction(HarvestableArray action) {
        try {
            actions.add(action);
        } catch (Exception e) {
            AgentLog.error("NBSEventActions add() has an error : " + e);
        }
    }

    public void removeAction(HarvestableArray action) {
        actions.remove(action);
    }

    private String getType() {
        return type;
    }


    @Override
    public JsonObject asJsonObject() {

        final JsonObject ret = new JsonObject();
        ret.add("type", new JsonPrimitive(getType()));
        ret.add("interval", new JsonPrimitive(AgentConfig.getInstance().getInterval()));
        // The local clock reading is converted to server time by AgentConfig before it is written.
        long timeStamp = AgentConfig.getInstance().toServerTime(System.currentTimeMillis());
        ret.add("timestamp", new JsonPrimitive(timeStamp));
        final JsonObject dev = NBSAgent.getDeviceData().asJson();
        ret.add("dev", dev);
        // The array's member name comes from actionsKey rather than a fixed key.
        ret.add(actionsKey, actionsAsJson());
        return ret;
    }


    @Override
    public void reset() {
        // This object's actions are first taken out of the global harvest list; the clear comes
        // afterwards because removeAll needs the entries still present to match them.
        Harvest.getInstance().getHarvestData().getPageDatas().getActionList().removeAll(actions);
        actions.clear();
    }

    public int getActionCount() {
        return actions.size();
    }

    public List<HarvestableArray> getActions() {
        return actions;
    }

    @Override
    public String formatInfo() {
        // No actions means no output: an empty string rather than a JSON line with an empty array.
        if (checkData()) {
            return "";
        }
        JsonObject json = asJsonObject();
        return prefix + json.toString() + "\n";
    }

    @Override
    public boolean checkData() {
        // True means there is nothing to send.
        return this.actions.size() == 0;
    }

    /**
     * Produces the same text as formatInfo.
     */
    public String formatJson() {
        if (checkData()) {
            return "";
        }
        JsonObject json = asJsonObject();
        return prefix + json.toString() + "\n";
    }
}
