/* Stand-in for the Sensors Analytics auto-track hooks, injected by its build plugin beside the original calls: they do nothing. */
package com.sensorsdata.analytics.android.autotrack.aop;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(Object view) {
    }

    public static void trackTabLayoutSelected(Object host, Object tab) {
    }

    public static void trackDialog(Object dialog, int which) {
    }

    public static void trackListView(Object parent, Object view, int position) {
    }

    public static void trackExpandableListViewOnGroupClick(Object parent, Object view, int groupPosition) {
    }
}
