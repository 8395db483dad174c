/*
 * Contract for deciding whether rectangles cover the screen and for reporting the resulting
 * percentage.
 */
package com.networkbench.agent.impl.pagemonitor;

import android.graphics.Rect;

import java.util.List;

public interface CoverageCalculator {
    boolean isCovered(List<Rect> coverRects, List<Rect> clipRects, int screenWidth, int screenHeight);
    int getCoverPercent();
}
