/*
 * Stand-in for TagTextView's tag settings under their release-build name (com.view.text.config.a, published on
 * JitPack only): a tag's kind, text, image and its size, and the gap after it. Only the setters the app calls.
 */
package com.view.text.config;

public class a {
    public final Type type;
    public String text;
    public int imageResource;
    public int imageWidth;
    public int imageHeight;
    public int marginRight;

    public a(Type type) {
        this.type = type;
    }

    /** the tag's text */
    public void a(String text) {
        this.text = text;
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
}
