/*
 * Overrides the inherited getData to return FocusData, so callers read the entry without a cast.
 */
package com.gartefen.entry;

/** The focus picture of the home list. */
public class FocusDataResult extends BaseResult {

    private FocusData data;

    @Override
    public FocusData getData() {
        return data;
    }

    public void setData(FocusData data) {
        this.data = data;
    }
}
