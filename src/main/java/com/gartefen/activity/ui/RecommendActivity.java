/*
 * Hosts a recommendation page in an X5WebView that is created at runtime and added to web_layout.
 * RecommendController is started from getData. getWebView and getNullView expose the two views to
 * other code. A load error hides the web layout and shows nullView instead. Download links are
 * handed to another app through ACTION_VIEW. The web view is destroyed in onDestroy.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.controller.RecommendController;
import com.gartefen.activity.widget.x5.SchemeWebViewClient;
import com.gartefen.activity.widget.x5.X5WebView;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

public class RecommendActivity extends MActivity {

	private RecommendController controller;
	private X5WebView webView;
	private RelativeLayout web_layout;
	private TextView nullView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews runs first, so webView and nullView are set before getData starts the
		// controller.
		initViews();
		getData();
	}

	private void initViews() {
		hideNextBtn();
		nullView = (TextView) findViewById(R.id.webview_null);
		web_layout = (RelativeLayout) findViewById(R.id.web_layout);
		if (webView == null)
			webView = new X5WebView(RecommendActivity.this);
		RelativeLayout.LayoutParams wvlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		web_layout.addView(webView, wvlp);
		webView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.transparent));
		webView.setHorizontalScrollBarEnabled(true);
		// Removes these three bridge names, then adds ForJsMethods under the name "jsObj" for page
		// script to call.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.removeJavascriptInterface("accessibility");
		webView.addJavascriptInterface(new ForJsMethods(), "jsObj");

		webView.setWebViewClient(new SchemeWebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				web_layout.setVisibility(View.GONE);
				nullView.setVisibility(View.VISIBLE);
			}
		});
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// Nothing is downloaded in the page. The URL is opened with ACTION_VIEW by
				// whichever app handles it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

	}

	@Override
	protected View getCenterView() {
		return StyleManager.getInstance().isNightMode() ? inflater.inflate(R.layout.recommend_layout_night, null)
				: inflater.inflate(R.layout.recommend_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {

	}

	class ForJsMethods {
		// Called from page script; intentionally does nothing
		@JavascriptInterface
		public void sendStatistics(String label, String action) {
		}
	}

	@Override
	protected void onDestroy() {
		// The web view is torn down before the base class's onDestroy runs.
		destroyWebView();
		super.onDestroy();
	}

	public void destroyWebView() {
		// After the first call webView is null, so later calls do nothing.
		if (webView != null && web_layout != null) {
			// Detaches the view, destroys the WebView and drops the reference.
			web_layout.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	private void getData() {
		// The controller is created lazily and reused by later getData calls.
		if (controller == null)
			controller = new RecommendController(this);
		controller.getData();
	}

	public X5WebView getWebView() {
		return webView;
	}

	public TextView getNullView() {
		return nullView;
	}
}
