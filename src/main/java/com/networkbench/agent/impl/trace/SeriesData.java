/*
 * Mutable trace context for one session, holding view and action identifiers. TraceHeaders reads
 * it to build the tingyun header.
 */
package com.networkbench.agent.impl.trace;

public class SeriesData {
    public String actionId;
    public String actionName;
    public String viewId;
    public String viewName;
    public String sessionId;

    /**
     * View and action fields start as empty strings rather than null, so emptiness checks treat
     * them as absent. The sessionId is kept as given.
     */
    public SeriesData(String sessionId) {
        this.viewName = "";
        this.actionId = "";
        this.actionName = "";
        this.viewId = "";
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "NBSSeriesData{" +
                "actionId='" + actionId + '\'' +
                ", actionName='" + actionName + '\'' +
                ", viewId='" + viewId + '\'' +
                ", viewName='" + viewName + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
