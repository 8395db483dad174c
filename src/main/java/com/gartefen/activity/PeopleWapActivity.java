/*
 * Shows one fixed web page in a WebView with zoom controls, plus a progress overlay while each
 * page loads. onCreate and menuRefresh both run DownloadFilesTask, which does nothing in the
 * background and then loads the address on the UI thread.
 */
package com.gartefen.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * WEBVIEW类
 * 
 *
 */
public class PeopleWapActivity extends BaseActivity {
	private WebView webView;
	
	private RelativeLayout progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.peoplewap);
		
		initLayout();
		
		new DownloadFilesTask().execute("");
	}
	
	/**
	 * 初始化控件
	 */
	private void initLayout(){
		webView = (WebView)findViewById(R.id.people_wap);
		
		progressBar = (RelativeLayout)findViewById(R.id.people_progress);
		
		webView.setHorizontalScrollBarEnabled(true);//滚动条
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);//缩放控件
		
		// Returning true after loading the URL keeps every clicked link inside this WebView.
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The overlay appears when each page starts and is hidden when it finishes.
				progressBar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
			
		});
		
	}
	
	/**
	 * 加载url
	 */
	private void loadWebView(){
		webView.loadUrl("http://news-wap.example/interaction/jiyushibada.php?wv=2");
	}

	/*
	 * 加载WEBVIEW的异步线程
	 * 
	 */
	private class DownloadFilesTask extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... arg0) {
			// loadUrl is called from onPostExecute on the UI thread, not from the background thread.
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			loadWebView();
		}
		
	}

	@Override
	protected void menuRefresh() {
		new DownloadFilesTask().execute("");
	}

	/**
	 * Gives outside callers the WebView that initLayout created.
	 */
	public WebView getWebView() {
		return webView;
	}
}
