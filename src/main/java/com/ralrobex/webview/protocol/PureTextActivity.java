/*
 * Shows a protocol or policy page inside a WebView, taking its address from router parameters.
 * initView configures the WebView and parses the ActionBean params into a JSON object. initData
 * reads a text type and a URL from it and, when the network is up, loadContent either resolves the
 * type to a configured or fallback protocol URL or loads the given URL directly. With neither
 * present, the activity finishes. The page clients record the last started and finished URLs,
 * which back handling compares with the starting URL to choose between stepping back in history
 * and closing. Lifecycle, key and touch callbacks also report to monitoring hooks.
 */
package com.ralrobex.webview.protocol;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.ProtocolUrls;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.webview.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 纯文本协议页面：传入 text_type 时加载对应的协议链接，否则加载传入的网页链接。
 */
@Route(path = "/web/PureTextActivity")
@NBSInstrumented
public class PureTextActivity extends BaseActivity {
    private CustomTitleBar titleBar;
    private ProgressBar progressBar;
    private WebView webView;
    private WebSettings webSettings;
    private DefaultView emptyView;
    /**
     * Starting address, also compared in handleBack. It is overwritten by the params value, which
     * may be null, and for a known text type by the resolved protocol URL.
     */
    private String url = "";
    /**
     * A non-empty text type takes precedence over url in loadContent and stops page titles from
     * replacing the title bar text.
     */
    private String textType = "";

    /**
     * Null when no ActionBean extra was passed, which leaves url and textType at their empty
     * defaults.
     */
    private JSONObject paramsJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pure_text;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        progressBar = findViewById(R.id.pb);
        webView = findViewById(R.id.webView);
        emptyView = findViewById(R.id.default_view);
        // Progress uses a 0 to 100 scale, the same range onProgressChanged receives.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        // Settings and clients are set here, before any load. initData later uses webSettings, so
        // initView has to run before it.
        configureWebView();
        ActionBean bean = (ActionBean) getExtrasSerializableObject();
        // Without an extra, paramsJson stays null, so initData reaches loadContent with nothing to
        // load and the activity finishes.
        if (bean == null) {
            return;
        }
        paramsJson = JsonUtils2.fromJson(bean.paramBean.params, JSONObject.class);
    }

    @Override
    protected void initData() {
        // Turns on pinch zoom without on-screen buttons and clears the cache before anything is
        // loaded.
        setupZoomAndClearCache();

        if (paramsJson != null) {
            // getString returns null for a missing key, and TextUtils.isEmpty treats that like an
            // empty string in loadContent.
            url = paramsJson.getString("websites_searchurl");
            textType = paramsJson.getString("text_type");
        }

        //判断网络是否可用
        if (NetworkUtils.isNetAvailable()) {
            loadContent();
        } else {
            webView.setVisibility(View.GONE);
            // The WebView is hidden and the placeholder shown; retryBtnClickListener reverses both
            // once the network is back.
            showDefaultView(emptyView, 3);
        }
    }

    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        // 重试-获取数据
        if (NetworkUtils.isNetAvailable()) {
            // If the network is still down, nothing changes here and the placeholder stays
            // visible.
            webView.setVisibility(View.VISIBLE);
            hideDefaultView();
            loadContent();
        }
    }

    private void loadContent() {
        // Example: textType "third_information_url" loads the third-party information page even
        // when a URL was also passed; with both empty the activity closes.
        if (!TextUtils.isEmpty(textType)) {
            loadTextByType();
        } else if (!TextUtils.isEmpty(url)) {
            if (!(webView instanceof View)) {
                JSHookAop.loadUrl(webView, url);
                webView.loadUrl(url);
            } else {
                // A WebView is always a View, so this instrumented loadUrl is the branch that
                // runs.
                NBSWebLoadInstrument.loadUrl((View) webView, url);
            }
        } else {
            finish();
        }
    }

    private void configureWebView() {
        // 获取WebView的设置
        webSettings = webView.getSettings();
        // 启用 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 启用适应WebView大小的页面加载
        webSettings.setLoadWithOverviewMode(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 禁止访问文件
        webSettings.setAllowFileAccess(false);
        // 设置单列显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // DOM, database and app caches are enabled, and media may start playing without a tap.
        enableStorageAndCache(webSettings);
        configureMultiWindow(webSettings);

        webView.setWebChromeClient(webChromeClient);
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            // The client is registered through the monitoring hook so that page loads can be
            // recorded.
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }
    }

    private void setupZoomAndClearCache() {
        // 设置缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);

        // 清理缓存
        webView.clearCache(true);
    }

    /**
     * WebView 开启 DOM storage 和 Application caches
     *
     * @param settings WebView 设置
     */
    private void enableStorageAndCache(WebSettings settings) {
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        // 开启 Application Caches 功能
        settings.setAppCacheEnabled(true);

        // 设置 Application Caches 缓存目录
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        // 自动播放配置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // The app cache lives in the application's cache directory.
        settings.setAppCachePath(appCacheDir);
    }

    /**
     * WebView多窗口配置
     *
     * @param settings WebView 设置
     */
    private void configureMultiWindow(WebSettings settings) {
        // Multiple windows are off while scripts may still open windows automatically;
        // onCreateWindow below answers any such request with this same WebView.
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy. The field is then cleared so
        // handleBack's null check blocks any later use.
        destroyWebView(webView);
        webView = null;

        super.onDestroy();
    }

    /**
     * 释放和销毁WebView
     *
     * @param wb 要销毁的WebView
     */
    private void destroyWebView(WebView wb) {
        // Detaching from the parent first keeps the layout from holding a view that is about to be
        // destroyed.
        ViewParent parent = wb.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(wb);
        }
        // The load is stopped and a blank page loaded before removeAllViews and destroy; no call
        // is made on wb after destroy.
        wb.stopLoading();
        if (!(wb instanceof View)) {
            JSHookAop.loadUrl(wb, "about:blank");
            wb.loadUrl("about:blank");
        } else {
            NBSWebLoadInstrument.loadUrl((View) wb, "about:blank");
        }
        wb.removeAllViews();
        wb.destroy();
    }

    /**
     * webViewClient
     */
    WebViewClient webViewClient = new NBSWebViewClient() {
        // 最近一次开始加载的url
        private String startedUrl;

        // startedUrl is null until the first page starts and is compared in
        // shouldOverrideUrlLoading.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            this.startedUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // currentUrl is the activity field, so handleBack sees the last finished page, which
            // may be a link followed inside the page.
            currentUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Links ending in this mail suffix leave the WebView. An ACTION_VIEW intent with
                // the browsable category and a cleared component and selector opens them in
                // another app.
                if (url.endsWith("@126.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } else {
                    // The progress bar is made visible again here; onProgressChanged hides it once
                    // progress reaches 100.
                    progressBar.setVisibility(View.VISIBLE);
                    // 仅当与开始加载的url相同时自行加载，否则交给默认处理
                    if (startedUrl == null || !startedUrl.equals(url)) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    if (!(view instanceof View)) {
                        JSHookAop.loadUrl(view, url);
                        view.loadUrl(url);
                    } else {
                        NBSWebLoadInstrument.loadUrl((View) view, url);
                    }
                }
            } catch (Exception e) {
                // Any exception, such as no activity for the intent, is printed, and the load is
                // still reported as handled by the return below.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webViews, final SslErrorHandler handler, SslError error) {
            // Every certificate error asks the user. Continue proceeds; cancel or dismissing the
            // dialog cancels the load; both buttons also report the click to analytics.
            AlertDialog.Builder builder = new AlertDialog.Builder(PureTextActivity.this);
            String message = "ssl_cert_invalid";
            builder.setMessage(message);
            builder.setOnCancelListener(dialog -> handler.cancel());
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.create().show();
        }
    };

    /**
     * webChromeClient
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // 有特殊的文本标题需求，不在web获取
            if (!TextUtils.isEmpty(textType)) {
                // Protocol pages keep the title set in loadWithTitle instead of the page's own
                // title.
                return;
            }

            super.onReceivedTitle(view, title);
            // 如果没传标题，设当前加载标题为默认标题
            if (TextUtils.isEmpty(customTitle)) {
                if (!TextUtils.isEmpty(title)) {
                    titleBar.setTitle(title);
                }
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
            // The new-window request is answered with this activity's WebView and the message is
            // sent back, so the content opens in place.
            resultMsg.sendToTarget();
            return true;
        }

        /*
         * 加载过程中显示进度条
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 100) {
                // At 100 the bar is hidden without its value being updated; it becomes visible
                // again on the next overridden navigation.
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * 最近加载完成的链接（可能是网页内跳转的链接）
     */
    private String currentUrl;

    /**
     * 自定义标题，设置后不再使用网页标题
     */
    private String customTitle;

    private void loadTextByType() {
        // Each known type uses the URL from AppConfigStore and falls back to a ProtocolUrls
        // constant when that is empty. Example: "permissions_list_url" with no configured URL
        // loads ProtocolUrls.protocolUrl1012.
        switch (textType) {
            case "留言板用户协议":
                if (TextUtils.isEmpty(AppConfigStore.getMessageBoardUserUrl())) {
                    url = ProtocolUrls.protocolUatUrl1007;
                } else {
                    url = AppConfigStore.getMessageBoardUserUrl();
                }
                loadWithTitle(" ");
                break;
            case "留言板发布提问规定":
                if (TextUtils.isEmpty(AppConfigStore.getMessageBoardPublishUrl())) {
                    url = ProtocolUrls.protocolUatUrl1009;
                } else {
                    url = AppConfigStore.getMessageBoardPublishUrl();
                }
                loadWithTitle(" ");
                break;
            case "留言板隐私协议":
                if (TextUtils.isEmpty(AppConfigStore.getMessageBoardPrivateUrl())) {
                    url = ProtocolUrls.protocolUatUrl1006;
                } else {
                    url = AppConfigStore.getMessageBoardPrivateUrl();
                }
                loadWithTitle(" ");
                break;
            case "示例新闻客户端用户隐私协议":
                if (TextUtils.isEmpty(AppConfigStore.getPrivateAgreeUrl())) {
                    url = ProtocolUrls.protocolAssetUrl1001;
                } else {
                    url = AppConfigStore.getPrivateAgreeUrl();
                }
                loadWithTitle(" ");
                break;
            case "示例新闻客户端网络服务使用协议":
                if (TextUtils.isEmpty(AppConfigStore.getUserAgreeUrl())) {
                    url = ProtocolUrls.protocolAssetUrl1005;
                } else {
                    url = AppConfigStore.getUserAgreeUrl();
                }
                loadWithTitle(" ");
                break;
            case "示例新闻客户端账号注销须知":
                if (TextUtils.isEmpty(AppConfigStore.getLogOutAgreementUrl())) {
                    url = ProtocolUrls.protocolUrl1003;
                } else {
                    url = AppConfigStore.getLogOutAgreementUrl();
                }
                loadWithTitle(" ");
                break;
            case "peronal_information_url":
                if (TextUtils.isEmpty(AppConfigStore.getPersonalInformationUrl())) {
                    url = ProtocolUrls.protocolUrl1002;
                } else {
                    url = AppConfigStore.getPersonalInformationUrl();
                }
                loadWithTitle(" ");
                break;
            case "third_information_url":
                if (TextUtils.isEmpty(AppConfigStore.getThirdInformationUrl())) {
                    url = ProtocolUrls.protocolUrl1004;
                } else {
                    url = AppConfigStore.getThirdInformationUrl();
                }
                loadWithTitle(" ");
                break;
            case "permissions_list_url":
                if (TextUtils.isEmpty(AppConfigStore.getPermissionsListUrl())) {
                    url = ProtocolUrls.protocolUrl1012;
                } else {
                    url = AppConfigStore.getPermissionsListUrl();
                }
                loadWithTitle(" ");
                break;
            default:
                // An unrecognised type loads the url from the params unchanged; if that is empty,
                // loadWithTitle calls finish.
                loadWithTitle(" ");
        }
    }

    /**
     * Every caller passes a single space as the title, and it is stored in customTitle when
     * StringUtils2 reports it as non-empty.
     */
    private void loadWithTitle(String title) {
        if (StringUtils2.isEmpty(url)) {
            finish();
        }
        if (!StringUtils2.isEmpty(title)) {
            customTitle = title;
            this.titleBar.setTitle(title);
        }
        if (!(webView instanceof View)) {
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        } else {
            NBSWebLoadInstrument.loadUrl((View) webView, url);
        }
    }

    @Override
    public void onLeftClick() {
        // The title bar's left button follows the same back rules as the hardware back key.
        handleBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, after routing back presses to handleBack.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        //是否监听按键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return false;
    }

    private void handleBack() {
        if (webView == null) {
            return;
        }
        // 返回键退回
        if (webView.canGoBack()) {
            // Example: start at A, follow a link to B, then go back to A. getUrl now equals url,
            // so the activity closes instead of stepping further back.
            String url = webView.getUrl();
            //相等标识可直接退到原生页面，否则加载前一次的url，直至返回前一个原生界面
            if (url.equals(this.url)) {
                finish();
            } else {
                // If the last finished page is the starting URL, the activity closes; otherwise
                // the WebView takes one history step back.
                if (this.url.equals(currentUrl)) {
                    finish();
                } else {
                    webView.goBack();
                }
            }
        } else {
            // No history left means the first page is showing, so the activity closes.
            finish();
        }
    }

    @Override
    protected String getTag() {
        return "PureTextActivity";
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to the gesture monitor before normal dispatch; the return value
        // is unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**********************以下为插桩代码*************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the super call with begin and end hooks of the
        // monitoring agent; onStop makes a single report before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
