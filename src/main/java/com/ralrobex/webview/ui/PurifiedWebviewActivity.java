/*
 * Shows a full-screen web page whose address comes from the "web_url" field of the JSON params
 * carried by the routed ActionBean, and closes itself when that field is empty. initWeb relies on
 * mWebView having been assigned in initView. It wires a client that hides the WebView and shows
 * DefaultView on main-frame load errors, a chrome client that swallows file chooser requests, and
 * a JavaScript bridge whose messages come back through callBackHandler on the main thread.
 * Lifecycle, touch and key overrides only wrap the base calls with NBS instrumentation hooks.
 */
package com.ralrobex.webview.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.entity.JsShareBean;
import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.webview.R;
import com.ralrobex.webview.convert.WebUtils;
import com.ralrobex.webview.jsbridge.WebJsInterface;
import com.calnolor.wheat.ability.util.JsonUtils2;

@NBSInstrumented
public class PurifiedWebviewActivity extends BaseActivity {
    private DefaultView defaultView;
    /**
     * Bound to the main looper so that work requested by page JavaScript, such as sharing, runs on
     * the UI thread; arg1 picks the action and obj carries a JSCallbackBean, and only action 1
     * (share) does anything.
     */
    public Handler callBackHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            JSCallbackBean callbackBean = null;
            // obj is cast without a type check, so senders must put a JSCallbackBean there; a
            // missing obj leaves callbackBean null, and the share case then does nothing.
            if (msg != null && msg.obj != null) {
                callbackBean = (JSCallbackBean) msg.obj;
            }
            switch (msg.arg1) {
                case 1:
                    //分享
                    if (callbackBean != null) {
                        // For action 1 the callback data must be a JsShareBean, or the cast
                        // throws.
                        JsShareBean jsShareBean = (JsShareBean) callbackBean.getCallbackData();
                        WebUtils.share(activity, jsShareBean, null, null);
                    }
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    /**
     * Set in initView and read by callBackHandler, which needs an Activity for WebUtils.share.
     */
    Activity activity;
    private String webUrl = "";
    private JSONObject pageJSONObject;
    private NativeWebView mWebView;
    /**
     * True from page start until a main-frame error, so onPageFinished, which still fires after a
     * failed load, does not re-show a WebView that was hidden for the error view.
     */
    private boolean webViewLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purified_webview;
    }

    @Override
    protected String getTag() {
        return "PurifiedWebviewActivity";
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView() {
        this.activity = this;
        mWebView = findViewById(R.id.webView);
        defaultView = findViewById(R.id.default_view);
        WebUtils.getInstance().initWebSettings(mWebView);
    }

    @Override
    protected void initData() {
        // With no extras the method returns without loading anything, leaving the WebView blank; a
        // params object without "web_url" gives null, which TextUtils.isEmpty catches and which
        // finishes the activity.
        Object extrasSerializableObject = getExtrasSerializableObject();
        if (extrasSerializableObject == null) {
            return;
        } else {
            ActionBean actionBean = (ActionBean) extrasSerializableObject;
            pageJSONObject = JsonUtils2.fromJson(actionBean.paramBean.params, JSONObject.class);
            webUrl = pageJSONObject.getString("web_url");
            if (TextUtils.isEmpty(webUrl)) {
                finish();
                return;
            }
        }
        initWeb();
    }

    private void initWeb() {
        mWebView.setGson(new Gson());
        // 文件选择请求均不做处理
        mWebView.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // Every legacy signature funnels into the one-argument variant, so all of them
                // behave the same.
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                return true;
            }
        });

        mWebView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webViewLoad = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reveals the WebView only when the current load has not failed and the view is
                // currently GONE.
                if (webViewLoad && mWebView != null && mWebView.getVisibility() == View.GONE) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String urlString = request.getUrl().toString();
                // Failed .apk requests are ignored, so a download link does not replace the page
                // with the error view.
                if (urlString.endsWith(".apk")) {
                    return;
                }
                // Errors for sub-resources such as images or scripts leave the page shown; only a
                // main-frame failure swaps in the error view.
                if (request.isForMainFrame()) {
                    webViewLoad = false;
                    mWebView.setVisibility(View.GONE);
                    // Passes 3 to showDefaultView when NetworkUtils reports no network, otherwise
                    // 2.
                    int errorType = 2;
                    if (!NetworkUtils.isNetAvailable()) {
                        errorType = 3;
                    }
                    showDefaultView(defaultView, errorType);

                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On Android M and later the request-based overload above handles errors, so
                // returning here keeps the error view from being set up twice; below M only this
                // older overload runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                if (failingUrl.endsWith(".apk")) {
                    return;
                }
                webViewLoad = false;
                mWebView.setVisibility(View.GONE);
                int errorType = 2;
                if (!NetworkUtils.isNetAvailable()) {
                    errorType = 3;
                }
                showDefaultView(defaultView, errorType);
            }
        });
        // The bridge shares mWebView's callbacks and callBackHandler, and it is registered before
        // loadUrl so the first page can already reach it.
        mWebView.addJavascriptInterface(new WebJsInterface(mWebView.getCallbacks(), mWebView, callBackHandler), "WebViewJavascriptBridge");
        // Loads through the NBS wrapper so that the load is recorded by the instrumentation.
        NBSWebLoadInstrument.loadUrl(mWebView, webUrl);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the gesture before normal dispatch and leaves the dispatch result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Begin and end hooks bracket super.onCreate, so the instrumentation times the base setup.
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle overrides, onStop has a single hook placed before the super
        // call, with no end marker.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Reports the key code, then lets the base class handle the key as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
