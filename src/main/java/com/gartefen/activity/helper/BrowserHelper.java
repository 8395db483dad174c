/*
 * Holds the address for the in-app browser activity and finds its navigation buttons, web view and
 * progress bar by id. The views are not cached. Each getter searches the activity's layout again,
 * so a call made before the layout is set finds nothing.
 */
package com.gartefen.activity.helper;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.gartefen.activity.BroswerActivity;
import com.gartefen.activity.R;

/**
 * The in-app browser's views and the address it opens.
 */
public class BrowserHelper {

	private final BroswerActivity activity;
	/**
	 * The address to open. It is null until setLink is called, and nothing here checks or parses
	 * it.
	 */
	private String link;

	public BrowserHelper(BroswerActivity activity) {
		this.activity = activity;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Button getBackButton() {
		return (Button) activity.findViewById(R.id.browser_back);
	}

	public Button getForwardButton() {
		return (Button) activity.findViewById(R.id.browser_forward);
	}

	public Button getRefreshButton() {
		return (Button) activity.findViewById(R.id.browser_refresh);
	}

	public Button getHomeButton() {
		return (Button) activity.findViewById(R.id.browser_home);
	}

	public WebView getWebView() {
		return (WebView) activity.findViewById(R.id.browser_webview);
	}

	public ProgressBar getProgressBar() {
		return (ProgressBar) activity.findViewById(R.id.browser_progress);
	}
}
