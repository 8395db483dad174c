/*
 * Decides whether on-screen rectangles cover enough of the screen by projecting them onto the X
 * and Y axes. isCovered marks each covered pixel column and row in two BitSets, clears the ones
 * under clip rectangles, and passes the counts to isAboveThreshold, which stores coverPercent for
 * getCoverPercent. The screen size is cached in fields by isCovered, so getCoverPercent reflects
 * the latest call. Coverage is counted per axis, so two rects in opposite corners can pass the
 * test without covering the middle.
 */
package com.networkbench.agent.impl.pagemonitor;

import android.graphics.Rect;

import com.networkbench.agent.impl.util.AgentConfig;

import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AxisShadowCalc implements CoverageCalculator{
    private static final String LOG_TAG =  "NBSAgent.AxisShadowCalc";
    private int screenWidth;
    private int screenHeight;
    /**
     * Covered columns must reach 80% of the width and covered rows must reach 60% of the height.
     */
    private static final float MIN_WIDTH_RATIO = 0.8f;
    private static final float MIN_HEIGHT_RATIO = 0.6f;
    private int coverPercent;
    @Override
    public boolean isCovered(List<Rect> coverRects, List<Rect> clipRects, int screenWidth, int screenHeight) {
        int width, height;
        if(screenWidth > 0 && screenHeight > 0) {
            width = this.screenWidth = screenWidth;
            height = this.screenHeight = screenHeight;
        } else {
            return false;
        }

        BitSet axisX = new BitSet(width);
        BitSet axisY = new BitSet(height);
        for(Rect rect : coverRects) {
            // BitSet.set uses a half-open range, so a rect from 10 to 20 marks 10 pixels;
            // negative coordinates are clamped to 0, and a left greater than right throws.
            axisX.set(Math.max(0, rect.left), Math.max(0, rect.right), true);
            axisY.set(Math.max(0, rect.top), Math.max(0, rect.bottom), true);
        }
        // Clip rects are applied after all cover rects, so a clipped pixel stays uncovered
        // whatever the list order.
        for(Rect rect : clipRects) {
            axisX.set(Math.max(0, rect.left), Math.max(0, rect.right),false);
            axisY.set(Math.max(0, rect.top), Math.max(0, rect.bottom),false);
        }
        int coveredWidth = axisX.cardinality();
        if(coveredWidth <= 0 ){
            coveredWidth = 0;
        }
        int coveredHeight = axisY.cardinality();
        if(coveredHeight <=0){
            coveredHeight = 0;
        }
        return isAboveThreshold(coveredWidth,coveredHeight);
    }

    @Override
    public int getCoverPercent() {
        return this.coverPercent;
    }
    // 返回值为长度 
    private int[] measureCoveredSize(List<Rect> coverRects) {
        // Merges intervals on each axis after sorting the caller's list in place; for example,
        // x-ranges [0,100), [50,150) and [200,300) give 100 + 50 + 100 = 250.
        int[] size = {0,0};
        if(coverRects.size() == 0){
            return size;
        }
        // 对输入进行预排序（左边界升序）
        Collections.sort(coverRects, new Comparator<Rect>() {
            @Override
            public int compare(Rect a, Rect b) {
                return a.left - b.left;
            }
        });

        int coveredWidth = 0;
        // Starting currentEnd at 0 drops anything left of x = 0: a rect spanning [-20,50) adds
        // only 50.
        int currentEnd = 0;

        for (Rect rect : coverRects) {
            if (rect.left >= currentEnd) {
                // 新区间：累加完整宽度
                coveredWidth += rect.right - rect.left;
                currentEnd = rect.right;
            } else if (rect.right > currentEnd) {
                // 重叠但延伸：只累加超出部分
                coveredWidth += rect.right - currentEnd;
                currentEnd = rect.right;
            }
            // 完全包含则忽略
        }

        // 对输入进行预排序（上边界升序）
        Collections.sort(coverRects, new Comparator<Rect>() {
            @Override
            public int compare(Rect a, Rect b) {
                return a.top - b.top;
            }
        });

        int coveredHeight = 0;
        currentEnd = 0;

        for (Rect rect : coverRects) {
            if (rect.top >= currentEnd) {
                // 新区间：累加完整高度
                coveredHeight += rect.bottom - rect.top;
                currentEnd = rect.bottom;
            } else if (rect.bottom > currentEnd) {
                // 重叠但延伸：只累加超出部分
                coveredHeight += rect.bottom - currentEnd;
                currentEnd = rect.bottom;
            }
            // 完全包含则忽略
        }
        size[0] = coveredWidth;
        size[1] = coveredHeight;
        return size;
    }

    private boolean isAboveThreshold(int coveredWidth,int coveredHeight){
        if(screenWidth <= 0) {
            return false;
        }
        if(screenHeight <= 0) {
            return false;
        }
        // Example: on a 1080x1920 screen with 900 columns and 1200 rows covered, the ratios 0.833
        // and 0.625 give a coverPercent of 52 and pass both thresholds.
        float wradio = (float)coveredWidth/screenWidth;
        float hradio = (float)coveredHeight/screenHeight;
        // coverPercent is set even when the test fails, and it is the product of the two axis
        // ratios rather than the true covered area.
        coverPercent = (int)(wradio*hradio*100);
        return wradio >= MIN_WIDTH_RATIO && hradio >= MIN_HEIGHT_RATIO;
    }
    private int getScreenWidth() {
        return AgentConfig.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return AgentConfig.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
