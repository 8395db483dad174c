/*
 * Overrides the inherited getData to return HotWordData, so callers read the value without a cast.
 */
package com.gartefen.entry;

/** The search box's hot word. */
public class HotWordRequestResult extends BaseResult {

    private HotWordData data;

    @Override
    public HotWordData getData() {
        return data;
    }

    public void setData(HotWordData data) {
        this.data = data;
    }
}
