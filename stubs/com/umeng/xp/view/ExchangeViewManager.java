package com.umeng.xp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.xp.controller.ExchangeDataService;

/**
 * Stand-in for the UMeng XP app-exchange (ad) SDK's view manager (not served): the data service
 * has no entries, so the views it is given stay as they are.
 */
public class ExchangeViewManager {

    public ExchangeViewManager(Context context, ExchangeDataService service) {
    }

    public void addView(ViewGroup parent, ListView listView) {
    }
}
