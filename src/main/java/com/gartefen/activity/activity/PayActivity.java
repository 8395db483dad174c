/*
 * Opens the page from the "url" extra in a web view prepared by the base class's initWebViewArgs,
 * under the binding title. Setting a plain WebViewClient makes links load inside this view instead
 * of going to a browser.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;

/**
 * The Alipay account page the Alipay-info screen opens: the page at "url".
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_web);
        initTitle(getString(R.string.zfb_bind));
        WebView webView = (WebView) findViewById(R.id.g3_web);
        initWebViewArgs(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
