package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.widget.x5.SchemeWebViewClient;
import com.gartefen.activity.widget.x5.X5WebView;
import com.gartefen.base.App;
import com.gartefen.activity.manager.alipay.PayManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;
import com.tencent.smtt.sdk.WebView;

/**
 * 支付页面
 */
public class PayActivity extends MActivity {

	private LinearLayout mWeb_lay;
	private X5WebView webView;
	/**
	 * Intent extra key read by getData; a missing or empty value means no page is loaded.
	 */
	public static final String TYPE_URL = "url";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		hideBackBtn();
		hideNextBtn();
		hideTitleView();
		initViews();
		gestureDetector = null;
		// Must follow initViews, since getData loads only when webView already exists.
		getData();
	}

	private void initViews() {
		mWeb_lay = (LinearLayout) findViewById(R.id.web_lay);
		if (webView == null) {
			webView = new X5WebView(this);
			webView.setBackgroundColor(App.getInstance().getResources()
					.getColor(R.color.white));
		}
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mWeb_lay.addView(webView, lp1);
		webView.setWebViewClient(new SchemeWebViewClient() {
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			MLog.s("WebView::" + url);
    			// Stays false for the payment and finish URLs and becomes true only when the URL
    			// was loaded here with loadUrl. Under the WebViewClient contract, returning false
    			// leaves the WebView to handle the URL itself.
    			boolean jump = false;
    			if(url.startsWith("https://lifeexprod.alipay.com/h5/partnerpay.htm")){
    				PayManager.doPay(url, PayActivity.this);
    			}else if(url.equals("action://finish")){
    				finshAct();
    			}
    			else {
    				view.loadUrl(url);
    				jump = true;
    			}
    			return jump;
    		}
    	});
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}

	@Override
	protected void back() {
		goBack();
	}

	/**
	 * Steps back in the page history when possible and closes otherwise; with no webView it does
	 * nothing.
	 */
	public void goBack() {
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finshAct();
			}
		}
	}

	@Override
	protected void next() {
		finshAct();
	}

	private void finshAct() {
		// Calls the base back directly. This class's back() goes through goBack, which would keep
		// stepping through history instead of closing.
		super.back();
	}

	@Override
	public void onBackPressed() {
		// Routes the hardware back key through back(), so web history is unwound first.
		back();
	}

	@Override
	protected void onDestroy() {
		// The view is removed from web_lay and destroyed before super.onDestroy runs.
		destroyWebView();
		super.onDestroy();
	}

	public void destroyWebView() {
		if (mWeb_lay != null && webView != null) {
			mWeb_lay.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}

	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.pay_layout, null);
	}

	private void getData() {
		String url = getIntent().getStringExtra(TYPE_URL);
		MLog.s("LoadingAdWebActivity.JUMP_URL:::" + url);
		if (webView != null && CheckUtils.isNoEmptyStr(url)) {
			loadUrl(webView, url);
		}
	}
    
    public X5WebView getWebView(){
    	return webView;
    }

	private void loadUrl(X5WebView webView, String url) {
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			MLog.s("有异常");
			MLog.printStackTrace(e);
		}
	}
}
