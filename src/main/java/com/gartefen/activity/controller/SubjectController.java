/*
 * When start is called, loads the web view with the string extra "url" from the activity's intent.
 */
package com.gartefen.activity.controller;

import com.gartefen.activity.ui.SubjectViewHelper;

/**
 * Opens the subject page at the address it was started with ("url").
 */
public class SubjectController {

	private final SubjectViewHelper viewHelper;

	public SubjectController(SubjectViewHelper viewHelper) {
		this.viewHelper = viewHelper;
	}

	public void start() {
		String url = viewHelper.getActivity().getIntent().getStringExtra("url");
		// If the intent has no "url" extra, nothing is loaded and the web view stays blank; no
		// error is raised.
		if (url != null) {
			viewHelper.getWebView().loadUrl(url);
		}
	}
}
