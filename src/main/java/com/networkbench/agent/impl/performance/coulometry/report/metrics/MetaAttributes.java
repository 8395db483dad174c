/*
 * Collects name/value metadata attributes and serializes them as a JSON array for harvesting.
 * addDefaultAttributes appends process number, session id and bundle name. Other attributes come
 * in through addAttribute, and clearAttributes empties the list.
 */
package com.networkbench.agent.impl.performance.coulometry.report.metrics;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.session.screen.NBSBitmapBeansControl;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MetaAttributes extends HarvestableArray {
    private List<MetaAttribute> attributes;

    public MetaAttributes() {
        attributes = Collections.synchronizedList(new ArrayList<MetaAttribute>());
    }

    public void addDefaultAttributes() {
        // processIndex is zero-based and is sent plus one, so index 0 becomes "1".
        int process = AgentConfig.processIndex;
        attributes.add(new MetaAttribute("app_process", "" + (process + 1)));
        attributes.add(new MetaAttribute("session_id", NBSBitmapBeansControl.getInstance().getSessionId()));
        // Calling this again appends a second copy of the same three attributes; it does not
        // replace them.
        attributes.add(new MetaAttribute("bname", AgentConfig.getInstance().getBundleName()));
    }

    public synchronized void addAttribute(MetaAttribute dataPoint) {
        // Null attributes are ignored.
        if (dataPoint == null) {
            return;
        }
        attributes.add(dataPoint);
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray result = new JsonArray();
        for (MetaAttribute attribute : this.attributes) {
            result.add(attribute.asJsonObject());
        }
        return result;
    }

    public void clearAttributes() {
        this.attributes.clear();
    }
}
