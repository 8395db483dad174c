/*
 * Callback that receives a WebScrollView and four int scroll values on each change.
 */
package com.gartefen.activity.view.webview;

public interface WebViewScrollListener {
	void onScrollChange(WebScrollView myWebView, int l, int t, int oldl, int oldt);
}
