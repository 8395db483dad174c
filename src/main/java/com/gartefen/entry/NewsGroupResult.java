/*
 * Wraps the list of news groups that HttpRequestUtils.getAdvert parses, and getData stays null
 * when the answer has no data.
 */
package com.gartefen.entry;

import java.util.ArrayList;

/** A page of a news list: its groups. */
public class NewsGroupResult extends BaseResult {

    private ArrayList<NewsGroup> data;

    @Override
    public ArrayList<NewsGroup> getData() {
        return data;
    }

    public void setData(ArrayList<NewsGroup> data) {
        this.data = data;
    }
}
