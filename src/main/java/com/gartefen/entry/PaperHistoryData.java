/*
 * Carries the list of PaperHistory entries from the paper/history answer, and getData returns null
 * when that answer has no data.
 */
package com.gartefen.entry;

import java.util.List;

/** The newspaper's past issues. */
public class PaperHistoryData extends BaseResult {

    private List<PaperHistory> data;

    @Override
    public List<PaperHistory> getData() {
        return data;
    }

    public void setData(List<PaperHistory> data) {
        this.data = data;
    }
}
