/*
 * Wraps a BaseResult response whose data is a single LoveQuantity object, kept by reference and
 * null until it is set.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.BaseResult;
import com.gartefen.entry.LoveQuantity;

public class LoveQuantityResult extends BaseResult {
    private static final long serialVersionUID = 1982190621076765564L;
    private LoveQuantity data;

    public LoveQuantity getData() {
        return data;
    }

    public void setData(LoveQuantity data) {
        this.data = data;
    }
}
