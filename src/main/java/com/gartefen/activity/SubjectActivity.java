/*
 * Hosts a web view with back, forward and refresh buttons, each wired to its own listener, plus a
 * progress bar; all are taken from SubjectViewHelper. onCreate configures the web view, then
 * starts a SubjectController built around the same helper.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import com.gartefen.activity.controller.SubjectController;
import com.gartefen.activity.ui.SubjectViewHelper;
import com.gartefen.activity.view.MyWebView;

public class SubjectActivity extends BaseActivity {
	private Button backButton;
	private Button refreshButton;
	private Button forwardButton;
	ProgressBar progressBar;
	
	MyWebView webView;
	private SubjectViewHelper viewHelper;
	private SubjectController subjectController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject);
		
		viewHelper = new SubjectViewHelper(this);
		
		backButton = viewHelper.getBackButton();
		forwardButton = viewHelper.getForwardButton();
		refreshButton = viewHelper.getRefreshButton();
		progressBar = viewHelper.getProgressBar();
		webView = viewHelper.getWebView();
		webView.setHorizontalScrollBarEnabled(true);
		// Turns on zoom with built-in controls and JavaScript, and lets scripts open windows
		// automatically. SubjectWebViewClient receives the page callbacks.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new SubjectWebViewClient(this));
		
		backButton.setOnClickListener(new SubjectBackListener(this));
		forwardButton.setOnClickListener(new SubjectForwardListener(this));
		refreshButton.setOnClickListener(new SubjectRefreshListener(this));
		
		// A controller this instance already holds is reused; otherwise one is built from
		// viewHelper. start runs in either case.
		if (subjectController == null) {
			subjectController = new SubjectController(viewHelper);
		}
		
		subjectController.start();
	}
}
