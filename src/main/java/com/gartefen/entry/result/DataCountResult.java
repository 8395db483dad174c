/*
 * Wraps a BaseResult response whose data is a list of DataCount entries, held and returned as the
 * same list reference, null until set.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.BaseResult;
import com.gartefen.entry.DataCount;

import java.util.List;

public class DataCountResult extends BaseResult {
    private static final long serialVersionUID = 4506593918006751130L;
    private List<DataCount> data;

    public void setData(List<DataCount> data) {
        this.data = data;
    }

    public List<DataCount> getData() {
        return data;
    }
}
