// Stand-in for iFlytek's usage statistics (com.iflytek.sunflower, not served; an analytics service): the
// event is sent nowhere.
package com.iflytek.sunflower;

import android.content.Context;

public final class FlowerCollector {
    private FlowerCollector() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
