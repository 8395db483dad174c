/*
 * Fixed feature record for app start: function "app_start", element id "0", text "firstPage", no
 * column or page, and first-view value "0".
 */
package com.networkbench.agent.impl.data.feature;

public class AppStartFeatureData extends FeatureData {
    private static final String functionName2 ="app_start";
    private static final String idValue = "0";
    private static final String textValue = "firstPage";
    private static final String firstVcValue = "0";
    public AppStartFeatureData() {
        super(functionName2, idValue, textValue, -1,null);
        this.firstVc = firstVcValue;
    }

}
