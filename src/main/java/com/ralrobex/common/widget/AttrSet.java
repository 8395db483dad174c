/*
 * Mutable holder for shape attributes: corner radii, stroke color and width, mask color and a
 * clip-background flag. Each corner has its own setter, and setRadius sets all corners at once.
 */
package com.ralrobex.common.widget;

import android.content.res.ColorStateList;

public class AttrSet {
    /**
     * Eight floats, one pair per corner in the order top-left, top-right, bottom-right,
     * bottom-left. Each corner setter writes the same value into both entries of its pair, and
     * each getter reads the first entry.
     */
    private float[] radii = new float[8];
    private ColorStateList strokeColor;
    private float strokeWidth;
    private ColorStateList maskColor;

    private boolean clipBackground;

    public float getRadiusTopLeft() {
        return radii[0];
    }

    public void setRadiusTopLeft(float radius) {
        radii[0] = radius;
        radii[1] = radius;
    }

    public float getRadiusTopRight() {
        return radii[2];
    }

    public void setRadiusTopRight(float radius) {
        radii[2] = radius;
        radii[3] = radius;
    }

    public float getRadiusBottomRight() {
        return radii[4];
    }

    public void setRadiusBottomRight(float radius) {
        radii[4] = radius;
        radii[5] = radius;
    }

    public float getRadiusBottomLeft() {
        return radii[6];
    }

    public void setRadiusBottomLeft(float radius) {
        radii[6] = radius;
        radii[7] = radius;
    }

    /**
     * Returns the live array, not a copy, so writes by the caller change this object.
     */
    public float[] getRadii() {
        return radii;
    }

    /**
     * Fills all eight entries; for example, setRadius(8) makes every corner getter return 8.
     */
    public void setRadius(float radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
    }

    public ColorStateList getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public ColorStateList getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(ColorStateList maskColor) {
        this.maskColor = maskColor;
    }

    public boolean isClipBackground() {
        return clipBackground;
    }

    public void setClipBackground(boolean clipBackground) {
        this.clipBackground = clipBackground;
    }
}
