/*
 * Starts a new feature record on every touch-down. It marks the page of the current
 * FeatureDataHolder record as toggled and replaces that record with an AppStartFeatureData renamed
 * "onDown_Action" with empty text. The new record keeps the old page, and the current custom page
 * is then ended. Every callback returns false, so the listener never consumes a gesture, and the
 * remaining callbacks do nothing.
 */
package com.networkbench.agent.impl.data.feature;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.networkbench.agent.impl.data.tracking.FeatureDataHolder;
import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.pagemonitor.CustomPageCalc;
import com.networkbench.agent.impl.util.Logger;

public class FeatureGestureListener implements GestureDetector.OnGestureListener {
    private static final String TAG = "NBSAgent.NBSGestureForFeature";
    @Override
    public boolean onDown(MotionEvent e) {
        Logger.debug(TAG, "onDown reset feature data Info");
        // The page is read before the holder is replaced, because the old record is no longer
        // reachable afterwards.
        ScreenNameManager.PageIdAndName pageIdAndName = FeatureDataHolder.featureData.getPageIdAndName();
        if (pageIdAndName != null) {
            pageIdAndName.isToggle = true;
        }
        FeatureDataHolder.featureData = new AppStartFeatureData();
        FeatureDataHolder.featureData.setFunctionName("onDown_Action");
        FeatureDataHolder.featureData.setElementText("");
        FeatureDataHolder.featureData.setPageIdAndName(pageIdAndName);
        CustomPageCalc.getInstance().endCurrentPage();

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        return false;
    }
}
