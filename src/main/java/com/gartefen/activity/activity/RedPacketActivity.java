/*
 * Loads the "url" extra in a web view prepared by the base class's initWebViewArgs, under the
 * action-centre title. The plain WebViewClient keeps followed links inside this view instead of
 * going to a browser.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;

/**
 * The action centre (red packets): the page at the "url" the back end gave the "mine" page.
 */
public class RedPacketActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_web);
        initTitle(getString(R.string.g3_action_center));
        WebView webView = (WebView) findViewById(R.id.g3_web);
        initWebViewArgs(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
