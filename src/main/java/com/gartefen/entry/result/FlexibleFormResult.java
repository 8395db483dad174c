/*
 * Wraps a BaseResult response carrying one FlexibleFormData object as data, which is null until
 * setData stores one.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.BaseResult;
import com.gartefen.entry.FlexibleFormData;

public class FlexibleFormResult extends BaseResult {
    private static final long serialVersionUID = -6198139152174075175L;
    private FlexibleFormData data = null;

    public FlexibleFormData getData() {
        return data;
    }

    public void setData(FlexibleFormData data) {
        this.data = data;
    }

}
