/*
 * Carries HotNews items grouped as a list of lists. getData overrides the inherited accessor with
 * that nested type, and setData keeps the given outer list, inner lists included, by reference.
 */
package com.gartefen.entry;

import java.util.ArrayList;

/** Recommended government offices, in groups. */
public class GovRecommendRequestResult extends BaseResult {

    private ArrayList<ArrayList<HotNews>> data;

    @Override
    public ArrayList<ArrayList<HotNews>> getData() {
        return data;
    }

    public void setData(ArrayList<ArrayList<HotNews>> data) {
        this.data = data;
    }
}
