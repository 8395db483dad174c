/*
 * Stand-in for the Tingyun APM agent's WebView wrapper: its build plugin replaced webView.loadUrl(url) and
 * webView.setWebViewClient(client) by these, so each does the original call.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

public class NBSWebLoadInstrument {
    public static void loadUrl(View view, String url) {
        if (view instanceof WebView) {
            ((WebView) view).loadUrl(url);
            return;
        }
        if (view == null) {
            return;
        }
        // another web view class (not an android.webkit.WebView) with its own loadUrl(String)
        try {
            Method loadUrl = view.getClass().getMethod("loadUrl", String.class);
            loadUrl.invoke(view, url);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no loadUrl(String) on " + view.getClass().getName(), e);
        }
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
