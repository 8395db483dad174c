/*
 * Wraps a BaseResult response whose data is a list of TopChannel entries, stored by reference and
 * null until set.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.BaseResult;
import com.gartefen.entry.TopChannel;

import java.util.List;

public class TopChannelResult extends BaseResult {
    private static final long serialVersionUID = -2671064220909968865L;
    private List<TopChannel> data;

    public void setData(List<TopChannel> data) {
        this.data = data;
    }

    public List<TopChannel> getData() {
        return data;
    }

    /**
     * Prints as TopChannelResult{data=...}, where the list's own toString renders each entry, or
     * prints null when the list is unset.
     */
    @Override
    public String toString() {
        return "TopChannelResult{" +
                "data=" + data +
                '}';
    }
}
