/*
 * Shows a web page in an X5WebView built in code, with back, close and share buttons, and loads
 * the URL from the "articleid" extra. Page JavaScript can call getUserInfo on the "jsObj" bridge.
 * That call posts a message to the UI-thread handler, which sends the user id into the page only
 * while the current page's host matches the host of the first URL. Back walks the web history
 * until none is left and then closes; close exits at once, and a cover-page launch opens
 * HomeTabActivity first. onCreate must run initViews before getData so the web view and handler
 * exist when the URL loads, and bindShareData reads the fields that getData fills.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.activity.widget.x5.SchemeWebViewClient;
import com.gartefen.activity.widget.x5.X5WebView;
import com.gartefen.base.App;
import com.gartefen.manager.JSManager;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadingAdWebActivity extends MActivity implements View.OnClickListener {

    /**
     * The message code the bridge posts and the handler matches; no other code is sent.
     */
    public static final int DO_GET_USERINFO = 8;

    /**
     * Name under which the bridge object is exposed to the page's JavaScript.
     */
    private static final String jsObj = "jsObj";

    /**
     * Intent boolean extra key; when true, closing this screen first starts HomeTabActivity.
     */
    public static final String IS_COVER_PAGE = "is_Cover_Page";

    private X5WebView webView;
    private RelativeLayout web_layout;

    private ImageView img_close;
    private ImageView img_back;
    private ImageView img_share;

    private ProgressBar progressBar;

    private Handler handler;

    /**
     * These empty defaults are overwritten in getData by getStringExtra, which yields null for any
     * missing extra.
     */
    private String shareId = "";
    private String shareTitle = "";
    private String shareLogoUrl = "";
    private String shareUrl = "";
    private boolean isCoverPage;

    /**
     * Every URL passed to loadUrl is appended here; no shown code reads it.
     */
    private ArrayList<String> stack = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBackBtn();
        hideNextBtn();
        hideTitleView();
        initViews();
        gestureDetector = null;
        getData();
        bindShareData();
    }

    private void initViews() {
        web_layout = (RelativeLayout) findViewById(R.id.web_layout);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_share = (ImageView) findViewById(R.id.img_share);
        progressBar = (ProgressBar) findViewById(R.id.ad_progress);
        progressBar.setVisibility(View.GONE);
        img_back.setOnClickListener(this);
        img_close.setOnClickListener(this);

        // initViews runs once from onCreate, so this branch always creates the view.
        if (webView == null) {
            webView = new X5WebView(LoadingAdWebActivity.this);
            webView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
        }
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        web_layout.addView(webView, lp1);
        String ua = webView.getSettings().getUserAgentString();
        // A fixed marker is appended to the existing user agent rather than replacing it, so the
        // page still sees the engine's own identity.
        webView.getSettings().setUserAgentString(ua + ";rmrbdaily_android");
        webView.addJavascriptInterface(new ForJsMethods(), jsObj);
        webView.setLazyLoadImage(true);
        webView.setWebViewClient(new SchemeWebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // A load error hides the whole web container instead of showing an error page;
                // INVISIBLE keeps its layout space.
                web_layout.setVisibility(View.INVISIBLE);
            }

        });
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Bridge calls may arrive off the UI thread, so work on the WebView is forwarded through
        // this handler, which belongs to the thread running initViews.
        handler = new Handler() {

            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case DO_GET_USERINFO:
                        // The user id is passed only when the current page's host matches the host
                        // of the initial URL (see isAdHost).
                        if (webView != null && isAdHost(webView.getUrl())) {
                            JSManager.setUserInfo(webView, UserCenterManager.getUserId(LoadingAdWebActivity.this));
                        }
                        break;
                }
            }

            ;
        };
    }

    @Override
    protected void back() {
        goBack();
    }

    public void goBack() {
        if (webView != null) {
            MLog.i("goBack copyBackForwardList size="
                    + webView.copyBackForwardList().getSize());
            // Back steps through page history first and closes the screen only when there is none
            // left.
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

    /**
     * 关闭页面
     */
    private void finshAct() {
        if (isCoverPage) {
            Intent intent = new Intent(LoadingAdWebActivity.this, HomeTabActivity.class);
            startActivity(intent);
        }
        // Calls the base back directly; the overridden back would route to goBack again.
        super.back();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same history-first path as the on-screen back
        // button.
        back();
    }

    @Override
    protected void onDestroy() {
        destroyWebView();
        super.onDestroy();
    }

    /**
     * 释放WebView
     */
    public void destroyWebView() {
        // The view is detached from its container, cleared and then destroyed; this is skipped if
        // initViews never ran.
        if (web_layout != null && webView != null) {
            web_layout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    class ForJsMethods {
        @JavascriptInterface
        public void getUserInfo() {

            MLog.s("JSManager ::getUserInfo");
            Message msg = handler.obtainMessage(DO_GET_USERINFO);
            handler.sendMessage(msg);
        }


    }

    private void getData() {
        shareId = getIntent().getStringExtra("id");
        shareTitle = getIntent().getStringExtra("title");
        shareLogoUrl = getIntent().getStringExtra("share_logo");
        // The same extra supplies both the URL to load and the URL to share.
        shareUrl = getIntent().getStringExtra("articleid");
        String url = shareUrl;
        isCoverPage = getIntent().getBooleanExtra(IS_COVER_PAGE, false);
        MLog.s("LoadingAdWebActivity.JUMP_URL:::" + url);
        // Nothing is loaded when the extra is null or empty, leaving a blank page.
        if (webView != null && CheckUtils.isNoEmptyStr(url)) {
            loadUrl(webView, url);
        }
    }

    /**
     * 绑定分享数据
     */
    private void bindShareData() {
        if (img_share != null) {
            img_share.setImageResource(R.drawable.loadingshare);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("id", shareId);
            // A fixed fallback title is used when the extra is missing or empty; the description
            // is always that same fixed text.
            hashMap.put("share_title", CheckUtils.isEmptyStr(shareTitle) ? "广告" : shareTitle);
            hashMap.put("share_img_url", shareLogoUrl);
            hashMap.put("shareUrl", shareUrl);
            hashMap.put("SHARE_DESC", "广告");
            // The share image in the layout must be a ShareButton, or this cast throws.
            ShareButton shareButton = (ShareButton) img_share;
            shareButton.setData(hashMap);
        }
    }


    public X5WebView getWebView() {
        return webView;
    }

    /**
     * Compares hosts case-insensitively: if the initial URL's host is "ads.x" and the current
     * page's host is "ADS.X", the result is true. A null URL, a null shareUrl or a URL with no
     * host gives false.
     */
    private boolean isAdHost(String url) {
        if (url == null || shareUrl == null) {
            return false;
        }
        String host = Uri.parse(shareUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void loadUrl(X5WebView webView, String url) {

        try {
            // The URL is recorded before loading, so it stays in the stack even if loadUrl throws;
            // the exception is only logged.
            stack.add(url);
            webView.loadUrl(url);
        } catch (Exception e) {
            MLog.s("有异常");
            MLog.printStackTrace(e);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // The on-screen back follows page history, while close exits at once through next.
            case R.id.img_back:
                back();
                break;
            case R.id.img_close:
                next();
                break;
            default:
                break;
        }
    }

    @Override
    protected View getCenterView() {
        // The layout inflated here holds web_layout, the image buttons and the progress bar that
        // initViews looks up.
        return inflater.inflate(R.layout.loadingadweb_layout, null);
    }

    @Override
    protected View getBottomView() {
        // Null means there is no bottom area.
        return null;
    }
}
