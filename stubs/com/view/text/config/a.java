/*
 * Stand-in for TagTextView's tag settings under their release-build name (com.view.text.config.a, published on
 * JitPack only): a tag's kind, text, image and its size, and the gap after it; a text tag's size, colour, gradient
 * ground, corner radius and padding. Only the setters the app calls.
 */
package com.view.text.config;

import android.graphics.drawable.GradientDrawable;

public class a {
    public final Type type;
    public String text;
    public int imageResource;
    public int imageWidth;
    public int imageHeight;
    public int marginRight;
    public Align align;
    public float textSize;
    public int textColor;
    public Integer startColor;
    public Integer endColor;
    public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    public float radius;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;

    public a(Type type) {
        this.type = type;
    }

    /** the tag's text */
    public void a(String text) {
        this.text = text;
    }

    /** where the tag sits against the text's line */
    public void a(Align align) {
        this.align = align;
    }

    /** the tag's image */
    public void h(int imageResource) {
        this.imageResource = imageResource;
    }

    /** the image's width in pixels */
    public void g(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /** the image's height in pixels */
    public void f(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /** the gap between the tag and the text, in pixels */
    public void k(int marginRight) {
        this.marginRight = marginRight;
    }

    /** a text tag's text size, in pixels */
    public void a(Float textSize) {
        this.textSize = textSize;
    }

    /** a text tag's text colour */
    public void a(int textColor) {
        this.textColor = textColor;
    }

    /** the ground's gradient start colour */
    public void d(Integer startColor) {
        this.startColor = startColor;
    }

    /** the ground's gradient end colour */
    public void e(Integer endColor) {
        this.endColor = endColor;
    }

    /** the ground's gradient direction */
    public void a(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    /** the ground's corner radius, in pixels */
    public void b(Float radius) {
        this.radius = radius;
    }

    /** the text's left padding, in pixels */
    public void e(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    /** the text's top padding, in pixels */
    public void b(int topPadding) {
        this.topPadding = topPadding;
    }

    /** the text's right padding, in pixels */
    public void c(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    /** the text's bottom padding, in pixels */
    public void d(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }
}
