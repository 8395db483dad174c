/*
 * Loads one URL given by the opener into a WebView that has the base class's settings.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;

/**
 * The in-app browser: the page at "url", titled with the page's title.
 */
public class InnerWebViewAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_web);
        // A missing title becomes an empty title.
        initTitle(getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.g3_web);
        initWebViewArgs(webView);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
