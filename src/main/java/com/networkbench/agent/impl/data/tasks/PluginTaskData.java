/*
 * Wraps one plugin record for harvesting. It adds to the record's own JSON the task id, an
 * adjusted timestamp, the current session id, the plugin name and the task data version.
 */
package com.networkbench.agent.impl.data.tasks;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.plugin.PluginRecord;
import com.networkbench.agent.impl.session.screen.NBSBitmapBeansControl;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

public class PluginTaskData extends HarvestableObject {

    PluginRecord plugin;

    public PluginTaskData(PluginRecord plugin) {
        super();
        this.plugin = plugin;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject e = plugin.asJsonObject();

        // A null result from the record is passed straight back, so callers must handle a missing
        // object; the extra fields are added only to a non-null one.
        if (e != null) {

            e.add("taskId", new JsonPrimitive(plugin.info.taskId));

            // The record's own timestamp is adjusted through AgentConfig instead of reading the
            // clock at serialisation time.
            long timeStamp = AgentConfig.getInstance().adjustTimestamp(plugin.getTimestamp());
            e.add("timestamp", new JsonPrimitive(timeStamp));

            // The session id is read from the screen bitmap control each time this runs and is not
            // stored with the record.
            String sessionId = NBSBitmapBeansControl.getInstance().getSessionId();
            e.add("session_id", new JsonPrimitive(sessionId));

            e.add("plugin", new JsonPrimitive(plugin.info.pluginName));

            e.add("pluginVer", new JsonPrimitive(NBSAgent.getTaskDataVersion()));
        }
        return e;
    }

}
