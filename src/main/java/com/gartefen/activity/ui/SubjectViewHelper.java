/*
 * Keeps only the subject activity and looks up its browser buttons, progress bar and web view by
 * id each time a getter is called. Nothing is cached, so the views are found only once the
 * activity's layout holding those ids is set, and a getter returns null before then.
 */
package com.gartefen.activity.ui;

import android.widget.Button;
import android.widget.ProgressBar;

import com.gartefen.activity.R;
import com.gartefen.activity.SubjectActivity;
import com.gartefen.activity.view.MyWebView;

/**
 * The subject page's views.
 */
public class SubjectViewHelper {

	private final SubjectActivity activity;

	public SubjectViewHelper(SubjectActivity activity) {
		this.activity = activity;
	}

	public SubjectActivity getActivity() {
		return activity;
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

	public ProgressBar getProgressBar() {
		return (ProgressBar) activity.findViewById(R.id.browser_progress);
	}

	public MyWebView getWebView() {
		return (MyWebView) activity.findViewById(R.id.subject_webview);
	}
}
