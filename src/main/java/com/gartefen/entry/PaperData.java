/*
 * Has no setter, so data is filled only by a reflective parser such as the Gson call in
 * HttpRequestUtils.getPaper.
 */
package com.gartefen.entry;

import java.util.ArrayList;

/** One day's newspaper: its pages, each with its articles. */
public class PaperData extends BaseResult {

    private ArrayList<Paper> data;

    @Override
    public ArrayList<Paper> getData() {
        return data;
    }
}
