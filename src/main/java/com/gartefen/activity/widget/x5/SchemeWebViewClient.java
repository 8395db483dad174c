/*
 * Lets the web view load http, https, file and javascript links itself and sends any other
 * non-null link to an ACTION_VIEW intent, returning true so the view does not try to load it.
 */
package com.gartefen.activity.widget.x5;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web pages stay in the view; a link of another scheme (tel:, mailto:, an app's own scheme) is
 * handed to the app that handles it.
 */
public class SchemeWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                || url.startsWith("javascript:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the activity start even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app for this link: it is ignored
        }
        // true is returned even when no app took the link, so such a link does nothing.
        return true;
    }
}
