/*
 * Overrides the inherited getData to return an ArrayList of LifeService, which is kept and
 * returned by reference.
 */
package com.gartefen.entry;

import java.util.ArrayList;

/** The life services. */
public class LifeServiceData extends BaseResult {

    private ArrayList<LifeService> data;

    @Override
    public ArrayList<LifeService> getData() {
        return data;
    }

    public void setData(ArrayList<LifeService> data) {
        this.data = data;
    }
}
