/*
 * Sets up a Tencent X5 WebView with JavaScript on, scripts allowed to open windows and the default
 * cache mode. setLazyLoadImage blocks network pictures, and the inner X5WebChromeClient lets them
 * in at progress 100, so a lazy view shows its pictures only when that client is set on it.
 */
package com.gartefen.activity.widget.x5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The old version's web page view: JavaScript on, the page's pictures loaded after the text when
 * "lazy loading" is asked for.
 */
public class X5WebView extends WebView {

    /** The page's load progress, for a screen's progress bar; pictures are let in once loaded. */
    public class X5WebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Earlier progress values leave pictures blocked; only the final 100 lets them in.
            if (newProgress == 100 && lazyLoadImage) {
                getSettings().setBlockNetworkImage(false);
            }
        }
    }

    private boolean lazyLoadImage;

    public X5WebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /** Pictures load only after the page itself has loaded. */
    public void setLazyLoadImage(boolean lazy) {
        this.lazyLoadImage = lazy;
        // Passing false lets pictures in at once, without waiting for the page.
        getSettings().setBlockNetworkImage(lazy);
    }
}
