/*
 * Pairs a list of GroupData items with an int total; both are stored as given.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.List;

public class LoveQuantity implements Serializable {

    private List<GroupData> data;
    /**
     * Set independently of data, so it can differ from data.size(); for example, data may hold 10
     * items while total is 35, and nothing here reconciles them.
     */
    private int total;

    public List<GroupData> getData() {
        return data;
    }

    public void setData(List<GroupData> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
