/*
 * Builds the WebView URL for one message from the opener's extras and loads it in a browser view
 * with the base settings.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.constants.Constants;

import java.text.MessageFormat;

/**
 * A system message: its own link ("linkurl") when "islink" is "1", else the message page for its id
 * ("outlink") in the day or night style.
 */
public class MessageDateilActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_web);
        initTitle(getString(R.string.g3_message_detail));
        WebView webView = (WebView) findViewById(R.id.g3_web);
        initWebViewArgs(webView);
        webView.setWebViewClient(new WebViewClient());
        // When "islink" is "1", linkurl is used as it is. Otherwise the template is filled with
        // outlink as its first argument and "1" or "0" for night mode as its second. For example,
        // night mode with outlink 42 formats the template with 42 and "1".
        String url = "1".equals(getIntent().getStringExtra("islink")) ? getIntent().getStringExtra("linkurl")
                : MessageFormat.format(Constants.MESSAGE_DETAIL_URL, getIntent().getStringExtra("outlink"),
                Constants.isNightMode ? "1" : "0");
        webView.loadUrl(url);
    }
}
