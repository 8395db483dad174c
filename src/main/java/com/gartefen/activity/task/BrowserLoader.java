/*
 * Loads the helper's link into its web view; a null link leaves the page untouched.
 */
package com.gartefen.activity.task;

import com.gartefen.activity.helper.BrowserHelper;

/** Opens the browser's address. */
public class BrowserLoader {

	private final BrowserHelper webHelper;

	public BrowserLoader(BrowserHelper webHelper) {
		this.webHelper = webHelper;
	}

	public void load() {
		if (webHelper.getLink() != null) {
			webHelper.getWebView().loadUrl(webHelper.getLink());
		}
	}
}
