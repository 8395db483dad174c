/*
 * Hosts an in-app web page whose address comes from the "webview_link" intent extra. A
 * BrowserHelper built on this activity supplies the WebView, the progress bar and four navigation
 * buttons. onCreate turns on zoom and JavaScript, attaches a web client and button listeners that
 * receive this activity, then starts a loader over the helper. The back key first walks back
 * through the WebView's history. Once that history is used up, if the caller marked the launch as
 * "Welcome", it opens the main tab host and closes this screen.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.gartefen.activity.helper.BrowserHelper;
import com.gartefen.activity.task.BrowserLoader;

public class BroswerActivity extends BaseActivity {
	private BrowserHelper webHelper;
	private Button backButton, forwardButton, refreshButton, homeButton;
	WebView webView;
	String source;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			// source comes from the "success" extra. Calling equals on the literal keeps a missing
			// extra (null) from throwing, and such a launch falls through to default back
			// handling.
			if ("Welcome".equals(source)) {
				Intent intent = new Intent();
				intent.setClass(BroswerActivity.this,
						MainActivityGroup.class);
				startActivity(intent);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private BrowserLoader webLoader;

	ProgressBar progressBar;
	private String link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broswer);
		link = getIntent().getStringExtra("webview_link");
		source = getIntent().getStringExtra("success");
		webHelper = new BrowserHelper(this);
		webHelper.setLink(link);
		backButton = webHelper.getBackButton();
		forwardButton = webHelper.getForwardButton();
		refreshButton = webHelper.getRefreshButton();
		homeButton = webHelper.getHomeButton();
		webView = webHelper.getWebView();
		progressBar = webHelper.getProgressBar();
		webView.setHorizontalScrollBarEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		backButton.setOnClickListener(new BrowserBackListener(this));
		forwardButton.setOnClickListener(new BrowserForwardListener(this));
		refreshButton.setOnClickListener(new BrowserRefreshListener(this));
		homeButton.setOnClickListener(new BrowserHomeListener(this));
		webLoader = new BrowserLoader(
				webHelper);
		webLoader.load();
	}
}
