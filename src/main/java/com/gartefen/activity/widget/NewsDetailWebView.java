/*
 * An X5WebView that blocks network pictures from construction on; an X5WebChromeClient lets them
 * in when the page's progress reaches 100.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.gartefen.activity.widget.x5.X5WebView;

/**
 * The article page's web view: the article's own page (assets) rendered by its script, pictures
 * after the text.
 */
public class NewsDetailWebView extends X5WebView {

    public NewsDetailWebView(Context context) {
        this(context, null);
    }

    public NewsDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLazyLoadImage(true);
    }
}
