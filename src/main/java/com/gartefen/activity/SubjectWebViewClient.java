/*
 * Keeps link navigation inside the subject page's web view and shows its progress bar from the
 * start of each page load until that load finishes.
 */
package com.gartefen.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the subject page's links inside it, with its progress bar while a page loads. */
class SubjectWebViewClient extends WebViewClient {
	private final SubjectActivity activity;

	SubjectWebViewClient(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the web view the navigation was handled here, after the url was
		// loaded into the same view.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
