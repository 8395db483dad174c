/*
 * Holds one user interaction (function name, element id and text, and an optional column) that is
 * harvested as a JSON object. At construction each instance gets a random id: two random longs
 * form a UUID whose string, with dashes removed, is 32 hex characters. Each non-empty value passed
 * to setFirstVc also draws a fresh first-view id the same way. The static create takes the page
 * from the record currently in FeatureDataHolder, marks that page as toggled and attaches it to
 * the new record. asJsonObject writes function, escaped firstVc, id and text, and adds col only
 * when a column was given.
 */
package com.networkbench.agent.impl.data.feature;

import com.networkbench.agent.impl.data.tracking.FeatureDataHolder;
import com.networkbench.agent.impl.data.tracking.encoding.NBSBase64;
import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.RandomHolder;
import com.networkbench.agent.impl.util.StringUtils2;
import com.networkbench.com.google.gson.JsonObject;

import java.util.UUID;

public class FeatureData extends HarvestableObject {
    protected String functionName;
    private String firstVcId;
    protected String firstVc;
    protected String elementId;
    protected String elementText;
    protected String column;
    private String uuid;
    protected String pageTitle;
    ScreenNameManager.PageIdAndName pageIdAndName;

    public ScreenNameManager.PageIdAndName getPageIdAndName() {
        return pageIdAndName;
    }

    public String getUuid() {
        if (uuid == null) {
            return "";
        }
        return uuid;
    }

    public String getFirstVcId() {
        if (firstVcId == null) {
            return "";
        }
        return firstVcId;
    }

    protected FeatureData(String functionName, String elementId, String elementText, int column,
                          ScreenNameManager.PageIdAndName pageIdAndName) {
        this.functionName = functionName;
        this.elementId = elementId;
        this.elementText = elementText;
        // A column of -1 means "none" and is stored as "", which makes asJsonObject leave out col;
        // for example, 2 is stored as "2".
        this.column = column == -1 ? "" : String.valueOf(column);
        this.uuid = new UUID(RandomHolder.getRandom().nextLong(), RandomHolder.getRandom().nextLong()).toString().replace("-", "");
        this.firstVc = "";
        this.pageIdAndName = pageIdAndName;
        AgentLog.info("FeaturesData create : " + functionName + " " + elementId);
    }

    public static FeatureData create(String functionName, String elementId, String elementText, int column) {
        // The new record shares this page object with the holder's current record, so setting
        // isToggle here is also seen through that record.
        ScreenNameManager.PageIdAndName pageIdAndName = FeatureDataHolder.featureData.getPageIdAndName();
        if (pageIdAndName != null) {
            pageIdAndName.isToggle = true;
        }
        return new FeatureData(functionName, elementId, elementText, column, pageIdAndName);
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFirstVc() {
        return firstVc;
    }

    public void setFirstVc(String firstVc) {
        // Null or empty values are ignored, so firstVc and firstVcId keep their previous values.
        if (!StringUtils2.isEmpty(firstVc)) {
            this.firstVc = firstVc;
            this.firstVcId = new UUID(RandomHolder.getRandom().nextLong(), RandomHolder.getRandom().nextLong()).toString().replace("-", "");
        }
    }

    public String getElementText() {
        return elementText;
    }

    public void setElementText(String elementText) {
        this.elementText = elementText;
    }

    @Override
    public JsonObject asJsonObject() {
        final JsonObject json = new JsonObject();
        json.addProperty("function", functionName);
        json.addProperty("firstVc", NBSBase64.escape(firstVc));
        json.addProperty("id", elementId);
        json.addProperty("text", elementText);
        if (!StringUtils2.isEmpty(column)) {
            json.addProperty("col", column);
        }
        return json;
    }

    public String toJsonString() {
        return asJsonObject().toString();
    }

    public void setPageIdAndName(ScreenNameManager.PageIdAndName pageIdAndName) {

            this.pageIdAndName = pageIdAndName;

    }

}
