/*
 * Shows one web page in a WebView and links it to native features. The route parameters supply the
 * start URL. Its hiddenNavigator query flag chooses between a full-screen layout and one with a
 * title bar. initWeb installs the chrome, page and download clients and exposes the JavaScript
 * bridge only when the start host is on the allow list. It then loads the page. Bridge calls
 * arrive as Messages on callBackHandler, which checks the current host again and dispatches on
 * arg1. App events and page-data responses are pushed back into the page, and loadHistoryOldUrls
 * together with useGoBack decides whether back navigates inside the page or closes the activity.
 */
package com.ralrobex.webview.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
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
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.net.NetStateChangeReceiver;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.MarqueeNormalTextView;
import com.ralrobex.entity.JsCallAppBean;
import com.ralrobex.entity.JsImageBean;
import com.ralrobex.entity.JsScrollBean;
import com.ralrobex.entity.JsShareBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.web.AppToH5DataBean;
import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.entity.web.JSTitleBean;
import com.ralrobex.entity.web.JsPageBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.publish.view.PublishUploadManager;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.ralrobex.toolset.permission.WhiteHostManager;
import com.ralrobex.webview.R;
import com.ralrobex.webview.convert.JSBridgeUtils;
import com.ralrobex.webview.convert.UrlParamUtils;
import com.ralrobex.webview.convert.WebUtils;
import com.ralrobex.webview.jsbridge.WebJsInterface;
import com.ralrobex.webview.vm.ArticleDetailDataListener;
import com.ralrobex.webview.vm.ArticleDetailViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * H5活动页面
 */
@Route(path = "/web/ui/H5Activity")
@NBSInstrumented
public class H5Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "H5Activity";
    /**
     * Request code for the three- and two-argument openFileChooser path; onActivityResult pairs it
     * with mUploadMessage.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the onShowFileChooser path; onActivityResult pairs it with
     * mUploadMessageForAndroid5.
     */
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Values passed to setStatusBarType. Bridge message 112 passes its own int straight through,
     * so any value other than TOOL_BAR_HIDE shows the title bar.
     */
    private final int TOOL_BAR_SHOW = 0;
    private final int TOOL_BAR_HIDE = 1;

    Activity mActivity;
    NativeWebView mWebView;
    private Context mContext;

    private LinearLayout titleLayout;      // 标题布局
    private ImageView shareImg;          // 右侧分享按钮
    private MarqueeNormalTextView titleTv; // 标题
    /**
     * Route parameters parsed from ActionBean; only the websites_searchurl key is read from them.
     */
    private JSONObject jsonObject;
    /**
     * Start URL loaded by initWeb. It is also the only URL checked when deciding whether
     * JavaScript and the bridge are enabled.
     */
    private String webUrl = "";
    private String titleStr = "";
    private View titleLine;
    /**
     * Set on every page start and cleared on a main-frame error. onPageFinished reveals the
     * WebView only while this is true, so a failed page stays hidden behind the default view.
     */
    private boolean webViewLoad;
    private ArticleDetailViewModel articleDetailViewModel;
    //Android  5.0以下使用
    public ValueCallback<Uri> mUploadMessage;
    //Android  5.0以上使用
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private DefaultView defaultView;
    /**
     * URLs whose load reached 100% progress, in first-finish order with no duplicates. goBack
     * trims this list to decide between in-page back and finishing.
     */
    private ArrayList<String> loadHistoryOldUrls = new ArrayList<>();
    /**
     * Holds the data JSON of the last page message whose dataSource is "7".
     */
    private String shareDataJson = "";

    /**
     * Lets the network observer ignore the first state delivered after it is registered.
     */
    private boolean networkFirst = true;
    private NetStateChangeReceiver mReceiver;
    /**
     * Last bean received through bridge message 6. The title-bar share button reads it, and while
     * it is null a click on that button does nothing.
     */
    private JsShareBean jsShareBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_h5;
    }

    @Override
    protected void initView() {
        mContext = this;
        mActivity = this;
        titleLayout = findViewById(R.id.layout_title);
        defaultView = findViewById(R.id.default_view);
        mWebView = findViewById(R.id.webView);
        ImageView backImg = findViewById(R.id.iv_back);
        shareImg = findViewById(R.id.iv_share);
        titleTv = findViewById(R.id.tv_title);
        titleLine = findViewById(R.id.line_title);
        backImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        // The share button stays invisible until bridge message 6 arrives with isShowShare equal
        // to 1.
        shareImg.setVisibility(View.INVISIBLE);
        //webView背景透明
        mWebView.setBackgroundColor(0x00000000);
        Drawable background = mWebView.getBackground();
        if (background != null) {
            background.mutate().setAlpha(0);
        }

        // Shared settings are applied here, before initWeb, which afterwards switches JavaScript
        // on or off per host.
        WebUtils.getInstance().initWebSettings(mWebView);
        // 记录activityClass
        PublishUploadManager.getInstance().addActivityClass(H5Activity.class);
    }

    @Override
    protected void initData() {
        // With no serialized extra the method returns without loading anything and without
        // finishing. An empty URL, by contrast, closes the page.
        Object object = getExtrasSerializableObject();
        if (object == null) {
            return;
        }
        ActionBean dataBean = (ActionBean) object;
        jsonObject = JsonUtils2.fromJson(dataBean.paramBean.params, JSONObject.class);
        Logger.t(TAG).i("jsonObject:" + jsonObject);
        // getString yields null for a missing key, which the isEmpty check below treats the same
        // as an empty URL.
        webUrl = jsonObject.getString("websites_searchurl");

        if (TextUtils.isEmpty(webUrl)) {
            finish();
            return;
        }
        // Example: a start URL ending in ?hiddenNavigator=1 takes TOOL_BAR_HIDE, giving a
        // full-screen page with no title bar. A missing parameter or any other value gives the
        // normal title bar.
        String hiddenNavigatorString = UrlParamUtils.getUrlParam(webUrl, "hiddenNavigator");
        if ("1".equalsIgnoreCase(hiddenNavigatorString)) {
            Logger.t(TAG).d((Object) "hiddenNavigator==1");
            setStatusBarType(TOOL_BAR_HIDE);
        } else {
            setStatusBarType(TOOL_BAR_SHOW);
        }
        // The page starts loading inside initWeb, so the event observers below are registered only
        // after the load has been requested.
        initWeb();
        receiveLiveDataMsg();
        setNetStateObserver();
    }

    //定义webView
    private void initWeb() {

        mWebView.setGson(new Gson());

        mWebView.setWebChromeClient(new WebChromeClient() {

            // Three-argument variant; it drops capture and delegates to the two-argument version.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                //this is not documented method.
                openFileChooser(uploadFile, acceptType);
            }

            /***
             *  //表示是支持文件操作的，这个函数各个版本参数不同，为了绝大多数手机用户
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

                //file:// - can read local datastorage
                //content:// - can read shareable data(like picture from gallery)
                mUploadMessage = uploadMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(acceptType);
                startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE);
            }

            // Returning true means the app now owns filePathCallback and must answer it. The
            // chooser result answers it when permission is granted, and a null value answers it on
            // denial.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                PermissionHelper.requestStorage(H5Activity.this, new PermissionCallback() {
                    @Override
                    public void granted() {
                        onenFileChooseImpleForAndroid(filePathCallback, fileChooserParams);
                    }

                    @Override
                    public void notGranted() {
                        filePathCallback.onReceiveValue(null);
                    }
                });
                return true;
            }

            //获取标题
            @Override
            public void onReceivedTitle(WebView view, String web_title) {
                super.onReceivedTitle(view, web_title);
            }

            //进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is reported to the monitoring hook before the default handling runs.
                NBSWebChromeClient.initJSMonitor(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        //覆盖网页
        mWebView.setWebViewClient(new NBSWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each starting URL is passed to WebUtils together with callBackHandler before the
                // default handling, so every page in the session goes through the same bridge
                // setup.
                WebUtils.getInstance().applyJsBridgeForUrl(mWebView, url, callBackHandler);
                super.onPageStarted(view, url, favicon);
                webViewLoad = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.t(TAG).i("onPageFinished");
                // onPageFinished can fire before loading is complete, so only a call at progress
                // 100 counts. Such a call stops the spinner and sets stopLoadingTag so the delayed
                // spinner in initWeb stays off. It also reveals the WebView unless an error
                // cleared webViewLoad, and records the URL in history.
                if (view.getProgress() == 100) {
                    stopLoading();
                    stopLoadingTag = true;
                    if (webViewLoad) {
                        if (mWebView != null && mWebView.getVisibility() == View.GONE) {
                            mWebView.setVisibility(View.VISIBLE);
                        }
                    }
                    // The contains check keeps each URL once, so reloading or revisiting a page
                    // does not lengthen the history.
                    if (loadHistoryOldUrls != null && !loadHistoryOldUrls.contains(url)) {
                        loadHistoryOldUrls.add(url);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https URLs keep the default WebView handling. Any other scheme is
                // handed to the system through ACTION_VIEW and reported as handled. If no app can
                // open it, the exception is caught and the WebView still does not try to load the
                // URL.
                if (url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String failingUrl = request.getUrl().toString();
                // Failures on .apk or .pdf URLs are skipped so downloads never replace the page
                // with the error view. Sub-resource failures are skipped through the
                // isForMainFrame check.
                if (!failingUrl.endsWith(".apk") && !failingUrl.endsWith(".pdf")) {
                    if (request.isForMainFrame()) {
                        webViewLoad = false;
                        mWebView.setVisibility(View.GONE);
                        stopLoading();
                        // 2: 网络可用但加载失败, 3: 无网络或超时
                        int errType = NetworkUtils.isNetAvailable() ? 2 : 3;
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (error != null && error.getErrorCode() == ERROR_TIMEOUT) {
                                errType = 3;
                            }
                        }
                        showDefaultView(defaultView, errType);
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later, main-frame errors are handled by the request-based overload
                // above, so this legacy path returns early and the error view is shown only once.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                if (!failingUrl.endsWith(".apk") && !failingUrl.endsWith(".pdf")) {
                    webViewLoad = false;
                    mWebView.setVisibility(View.GONE);
                    stopLoading();
                    // Same error classification as the overload above, but with the raw error
                    // code.
                    boolean netAvailable = NetworkUtils.isNetAvailable();
                    int errType = netAvailable ? 2 : 3;
                    if (errorCode == ERROR_TIMEOUT) {
                        errType = 3;
                    }

                    showDefaultView(defaultView, errType);
                    titleLayout.setVisibility(View.VISIBLE);
                }
            }

        });

        //覆盖下载
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are never performed in the WebView. The URL is opened by whatever app
                // handles ACTION_VIEW, and failures are only printed.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // JavaScript, automatic windows and the bridge object named WebViewJavascriptBridge are
        // enabled only when the start URL's host is on the allow list. Otherwise JavaScript stays
        // off for the whole session.
        if (WhiteHostManager.getInstance().isHostAllowed(webUrl)) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.addJavascriptInterface(new WebJsInterface(mWebView.getCallbacks(), mWebView, callBackHandler), "WebViewJavascriptBridge");
        } else {
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }

        // Loads through the monitoring wrapper rather than calling loadUrl directly.
        NBSWebLoadInstrument.loadUrl((View) mWebView, webUrl);

        // The spinner is shown only if the page has not finished within 200 ms and no bridge
        // message 148 has arrived, because both of those set stopLoadingTag. Fast pages never show
        // it.
        mWebView.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (!stopLoadingTag) {
                    startLoading(false);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 200);
    }

    /**
     * Runs on the main looper, so bridge calls end up on the UI thread. Each message re-checks the
     * host of the URL currently shown, so a page that navigated off the allow list cannot drive
     * native actions. msg.obj must be a JSCallbackBean whose callback data has the type each arg1
     * branch casts to.
     */
    public Handler callBackHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!isCurrentPageHostAllowed()) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            JSCallbackBean jsBean = null;
            if (msg != null && msg.obj != null) {
                jsBean = (JSCallbackBean) msg.obj;
            }
            // Code 1 is tested in its own if, separate from the else-if chain that starts at 6.
            // Since the chain never matches 1, each message still runs a single branch. A blank
            // webpage URL is replaced with a fixed default before sharing.
            if (1 == msg.arg1) {
                try {
                    //分享
                    if (jsBean != null) {
                        JsShareBean jsShareBean = (JsShareBean) jsBean.getCallbackData();
                        if (StringUtils2.isBlank(jsShareBean.getWebpageUrl())) {
                            jsShareBean.setWebpageUrl("https://www.newsportal.example/download");
                        }
                        WebUtils.share(mActivity, jsShareBean, null, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Code 6 does not share right away. It stores the bean and toggles the title-bar share
            // button through setAppShare.
            if (6 == msg.arg1) {
                try {
                    if (jsBean != null) {
                        JsShareBean jsShareBean = (JsShareBean) jsBean.getCallbackData();
                        setAppShare(jsShareBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (2 == msg.arg1) {
                //保存图片
                if (jsBean != null) {
                    JsImageBean jsImageBean = (JsImageBean) jsBean.getCallbackData();
                    WebUtils.checkPermissionAndSaveImage(mActivity, jsImageBean);
                }

            } else if (3 == msg.arg1) {
                //页面跳转
                if (jsBean != null) {
                    JsPageBean jsPageBean = (JsPageBean) jsBean.getCallbackData();
                    setJSPageData(jsPageBean);
                }

            } else if (4 == msg.arg1) {
                //页面滚动
                if (jsBean != null) {
                    JsScrollBean jsScrollBean = (JsScrollBean) jsBean.getCallbackData();
                    WebUtils.handleScroll(jsScrollBean);
                }

            } else if (5 == msg.arg1) {
                try {
                    if (jsBean != null) {
                        JsCallAppBean jsCallAppBean = (JsCallAppBean) jsBean.getCallbackData();
                        setJsCallAppData(jsCallAppBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (7 == msg.arg1) {
                try {
                    if (jsBean != null) {
                        JsCallAppBean jsCallAppBean = (JsCallAppBean) jsBean.getCallbackData();
                        WebUtils.fetchPageInfo(mWebView, jsCallAppBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (112 == msg.arg1) {
                Logger.t(TAG).i("jsCall_currentPageOperate_12");
                if (jsBean != null) {
                    try {
                        // Code 112 carries an int: 1 hides the title bar and enters full screen,
                        // and any other value shows it.
                        int tag = (int) jsBean.getCallbackData();
                        setStatusBarType(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (113 == msg.arg1) {
                Logger.t(TAG).i("jsCall_currentPageOperate_13");
                try {
                    // Code 113 always restores the title bar and its status-bar style.
                    setStatusBarType(TOOL_BAR_SHOW);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (118 == msg.arg1) {
                if (jsBean != null) {
                    try {
                        // Code 118 sets the title text and, when given, the visibility of the line
                        // under the title.
                        JSTitleBean jsTitleData = (JSTitleBean) jsBean.getCallbackData();
                        String title = jsTitleData.getTitle();
                        setTitle(title);
                        String bottomLineHidden = jsTitleData.getBottomLineHidden();
                        if (StringUtils2.isNotEmpty(bottomLineHidden)) {
                            setTitleBottomLineHidden(bottomLineHidden);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (119 == msg.arg1) {
                if (jsBean != null) {
                    try {
                        // Code 119 carries the mode string forwarded to setStatusBarMode.
                        String statusBarMode = (String) jsBean.getCallbackData();
                        setStatusBarMode(statusBarMode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (145 == msg.arg1) {
                // Codes 145 and 146 switch useGoBack, which matters only once the recorded history
                // has fewer than two entries.
                useGoBack = true;
            } else if (146 == msg.arg1) {
                useGoBack = false;
            } else if (147 == msg.arg1) {
                // Codes 147 and 148 start and stop the spinner; 148 also sets stopLoadingTag so
                // the delayed start in initWeb is skipped.
                startLoading(false);
            } else if (148 == msg.arg1) {
                stopLoading();
                stopLoadingTag = true;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    /**
     * Defaults to false, so when history is short the back action closes the activity even if the
     * WebView could still go back.
     */
    boolean useGoBack = false;
    /**
     * Once true, the 200 ms delayed spinner in initWeb does nothing.
     */
    boolean stopLoadingTag = false;

    /**
     * Returns false while there is no WebView or no URL yet, which makes callBackHandler drop
     * every message in that state.
     */
    private boolean isCurrentPageHostAllowed() {
        if (mWebView == null) {
            return false;
        }
        String currentUrl = mWebView.getUrl();
        return !TextUtils.isEmpty(currentUrl) && WhiteHostManager.getInstance().isHostAllowed(currentUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Example: the user cancels the picker, so resultCode is not RESULT_OK and null is
        // delivered. The callback is then cleared so the next chooser can store a fresh one.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            //Android  5.0以下使用
            if (null == mUploadMessage) {
                return;
            }
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            //Android  5.0以上使用
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            onActivityResultAboveL(requestCode, resultCode, intent);
        }
    }

    //Android  5.0以上使用
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Only intent.getData is read, so the page receives at most one Uri. A cancel or empty
        // result still answers the callback with null.
        if (requestCode != FILECHOOSER_RESULTCODE_FOR_ANDROID_5 || mUploadMessageForAndroid5 == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null && intent.getData() != null) {
                results = new Uri[]{intent.getData()};
            }
        }
        if (null != results) {
            mUploadMessageForAndroid5.onReceiveValue(results);
        } else {
            mUploadMessageForAndroid5.onReceiveValue(null);
        }
        // Clearing the callback means a late or repeated result for this request code returns
        // early in onActivityResult.
        mUploadMessageForAndroid5 = null;
    }

    //Android  5.0以上使用
    private void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is stored before the chooser starts and is answered in
        // onActivityResultAboveL.
        mUploadMessageForAndroid5 = filePathCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null) {
            if ("image/*".equals(acceptTypes[0])) {
                contentSelectionIntent.setType(acceptTypes[0]);
            } else {
                contentSelectionIntent.setType("*/*");
            }
        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    private void receiveLiveDataMsg() {
        // On login the page gets event code "1", the same code onResume sends.
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(this, isLogin -> {
            if (isLogin) {
                JSBridgeUtils.notifyEvent(mWebView, "1");
            }
        });
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).observe(this, eventMessage -> {
            if (eventMessage == null) {
                return;
            }

            if (mWebView != null) {
                // Example: following a creator sends
                // {"event":"11","creatorId":id,"followStatus":"1"}. An unfollow, or a message
                // without is_follow, sends "0".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("event", "11");
                String creatorId = eventMessage.getStringExtra("creatorId");    //关注与取关的创作者id
                boolean isFollow = eventMessage.getBooleanExtra("is_follow", false);//true:已关注 false:取消关注
                jsonObject.put("creatorId", creatorId);
                jsonObject.put("followStatus", isFollow ? "1" : "0");
                JSBridgeUtils.notifyEvent(mWebView, jsonObject);
            }
        });
        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class).observe(this, eventMessage -> {
            if (eventMessage == null) {
                return;
            }
            if (mWebView != null) {
                // Likes are sent as event "12" with contentId and likeStatus "1" or "0".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("event", "12");
                String content_id = eventMessage.getStringExtra("content_id");
                String relId = eventMessage.getStringExtra("relId");
                boolean isZan = eventMessage.getBooleanExtra("is_zan", false);
                jsonObject.put("contentId", content_id);
                jsonObject.put("likeStatus", isZan ? "1" : "0");
                JSBridgeUtils.notifyEvent(mWebView, jsonObject);
            }
        });
    }


    protected void setNetStateObserver() {
        // The receiver is registered only when initData gets this far. onDestroy unregisters it
        // only when non-null, which covers the early returns.
        mReceiver = new NetStateChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(mReceiver, intentFilter);
        LiveDataBus.getInstance().getLiveData("eventbus_action_network_state_change", NetStateMessage.class).observe(this, new Observer<NetStateMessage>() {
            @Override
            public void onChanged(NetStateMessage netStateMessage) {
                Logger.t(TAG).d((Object) ("Network status" + netStateMessage.type));
                // A newly registered LiveData observer receives the current value at once, so the
                // first delivery is treated as the starting state and not forwarded.
                if (networkFirst) {
                    networkFirst = false;
                    return;
                }
                if (netStateMessage == null) {
                    return;
                }
                // The message content is only logged; sendNetworkStatus is handed only the
                // WebView.
                JSBridgeUtils.sendNetworkStatus(mWebView);
            }
        });
    }

    /**
     * Dispatches on the dataSource string. Values not listed here, such as "1" or "4", are
     * ignored.
     */
    final void setJSPageData(JsPageBean jsPageBean) {
        if (jsPageBean == null) {
            return;
        }
        String dataSource = jsPageBean.getDataSource();
        Logger.t(TAG).d((Object) ("dataSource=========>" + dataSource));
        Logger.t(TAG).d((Object) ("dataJson=========>" + jsPageBean.getDataJson()));
        if (StringUtils2.isEqual("2", dataSource)) {
            WebUtils.openArticleDetail(jsPageBean);
        } else if (StringUtils2.isEqual("3", dataSource)) {
            ProcessUtils.goToImageSlidePage(jsPageBean.getImgListData());
        } else if (StringUtils2.isEqual("5", dataSource)) {
            WebUtils.openContentPage(jsPageBean);
        } else if (StringUtils2.isEqual("6", dataSource)) {
            WebUtils.openNewsLink(jsPageBean);
        } else if (StringUtils2.isEqual("7", dataSource)) {
            shareDataJson = jsPageBean.getDataJson();
        } else if (StringUtils2.isEqual("8", dataSource) || StringUtils2.isEqual("9", dataSource)
                || StringUtils2.isEqual("10", dataSource) || StringUtils2.isEqual("11", dataSource)) {
            WebUtils.openPageByDataSource(this, jsPageBean);
        }
    }

    /**
     * The bridge JSON must contain method, url and a parameters object. If any is missing, a
     * JSONException is printed and no response is sent back to the page. The callbackId passes
     * through the view model and comes back in onPageDataSuccess or onPageDataError.
     */
    final void setJsCallAppData(JsCallAppBean jsCallAppBean) {
        if (jsCallAppBean == null) {
            return;
        }
        org.json.JSONObject jsonObject = jsCallAppBean.getJsonObject();
        try {
            String method = jsonObject.getString("method");
            String url = jsonObject.getString("url");
            org.json.JSONObject dataObject = jsonObject.getJSONObject("parameters");
            articleDetailViewModel.requestPageData(method, url, dataObject, jsCallAppBean.getCallbackId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题
     */
    private void setTitle(String title) {
        // An empty title is ignored, so the previous text stays.
        if (titleTv != null && !StringUtils2.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }

    final void setTitleBottomLineHidden(String isHidden) {
        if (titleLine != null && !StringUtils2.isEmpty(isHidden)) {
            // Only "1" hides the line; any other non-empty value shows it.
            if (StringUtils2.isEqual("1", isHidden)) {
                titleLine.setVisibility(View.GONE);
            } else {
                titleLine.setVisibility(View.VISIBLE);
            }
        }
    }

    final void setStatusBarMode(String statusBarMode) {
        // "2" picks the light variant and anything else the dark one. The full-screen or normal
        // family follows isFullScreen, which only setStatusBarType sets.
        if (isFullScreen) {
            setStatusBarStyle(StringUtils2.isEqual("2", statusBarMode) ? StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM : StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        } else {
            setStatusBarStyle(StringUtils2.isEqual("2", statusBarMode) ? StatusBarStyleEnum.NORMAL_161827_LIGHT_ENUM : StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM);
        }
    }

    /**
     * Written by setStatusBarType and read by setStatusBarMode.
     */
    private boolean isFullScreen = false;

    /**
     * 设置状态栏
     */
    final void setStatusBarType(int tag) {
        // Besides the title-bar visibility, the night-mode preference chooses the light or dark
        // variant within each family.
        if (tag == TOOL_BAR_HIDE) {
            isFullScreen = true;
            titleLayout.setVisibility(View.GONE);
            setStatusBarStyle(AppConfigStore.isFollowSystemNightMode() ? StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM : StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        } else {
            isFullScreen = false;
            titleLayout.setVisibility(View.VISIBLE);
            setStatusBarStyle(AppConfigStore.isFollowSystemNightMode() ? StatusBarStyleEnum.NORMAL_161827_LIGHT_ENUM : StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM);
        }
    }

    /**
     * Sends {"netError","responseMap"} back under callbackId: "0" with the response on success,
     * "1" with an empty string on failure.
     */
    private void sendPageDataToH5(String netError, String responseMap, String callbackId) {
        AppToH5DataBean.DataJson dataJson = new AppToH5DataBean.DataJson();
        dataJson.netError = netError;
        dataJson.responseMap = responseMap;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(dataJson);
        mWebView.sendResponse(jsonStr, callbackId);
    }

    /**
     * @param jsShareBean js传过来的内容，用于标题栏分享
     */
    final void setAppShare(JsShareBean jsShareBean) {
        if (jsShareBean == null) {
            return;
        }
        this.jsShareBean = jsShareBean;
        // Only an isShowShare of exactly 1 shows the button; any other value removes it from
        // layout with GONE.
        if (jsShareBean.getIsShowShare() == 1) {
            shareImg.setVisibility(View.VISIBLE);
        } else {
            shareImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewModel() {
        articleDetailViewModel = new ArticleDetailViewModel();
        // Only the two page-data callbacks forward anything to the page; the other callbacks have
        // empty bodies.
        articleDetailViewModel.observerDataListener(this, new ArticleDetailDataListener() {
            @Override
            public void onDetailDataError(String s) {

            }

            @Override
            public void onDetailDataSuccess(String s) {

            }

            @Override
            public void onGetNewsDetailFailed(String s) {

            }

            @Override
            public void onGetNewsDetailSuccess(List<NewsDetailBean> list) {

            }

            @Override
            public void onGetRecListFailed(String s) {

            }

            @Override
            public void onGetRecListSuccess(List<ContentBean> list) {

            }

            @Override
            public void onPageDataError(String url, String callbackId) {
                sendPageDataToH5("1", "", callbackId);
            }

            @Override
            public void onPageDataSuccess(String url, String responseMap, String callbackId) {
                sendPageDataToH5("0", responseMap, callbackId);
            }


        });
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            goBack();
        } else if (id == R.id.iv_share) {
            // The early return repeats the exit and tracking calls so every path through onClick
            // pairs with the enter call above.
            if (jsShareBean == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (StringUtils2.isBlank(jsShareBean.getWebpageUrl())) {
                // A blank webpage URL gets the same fixed default as bridge message 1. The
                // platform is set to "7" before sharing.
                jsShareBean.setWebpageUrl("https://www.newsportal.example/download");
            }
            jsShareBean.setSharePlatform("7");
            WebUtils.share(mActivity, jsShareBean, null, null);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        // After the error view is hidden, reload sets webViewLoad again in onPageStarted, so the
        // WebView reappears once the reload finishes.
        refresh();
    }

    /**
     * 刷新重试
     */
    public void refresh() {
        hideDefaultView();
        if (null != mWebView) {
            mWebView.reload();
            startLoading();
        }
    }

    @Override
    public void onLeftClick() {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Every back key press is routed through the same history logic as the title-bar back
        // button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        //return true;不执行默认操作，return false事件会向下传播
        return false;
    }

    private void goBack() {
        if (mWebView == null) {
            return;
        }
        // Example: history [A, B] where B contains A as a substring. Both entries are removed and
        // the WebView goes back. If B does not contain A, only B is removed, leaving [A]. With one
        // entry or none, the WebView goes back only when useGoBack is set, and otherwise the
        // activity finishes.
        if (mWebView.canGoBack()) {
            String needRemoveUrl = null;
            if (loadHistoryOldUrls.size() > 1) {
                needRemoveUrl = loadHistoryOldUrls.get(loadHistoryOldUrls.size() - 2);
            }
            if (needRemoveUrl != null) {
                String newUrl = loadHistoryOldUrls.get(loadHistoryOldUrls.size() - 1);
                if (newUrl.contains(loadHistoryOldUrls.get(loadHistoryOldUrls.size() - 2))) {
                    loadHistoryOldUrls.remove(loadHistoryOldUrls.size() - 1);
                }
                loadHistoryOldUrls.remove(loadHistoryOldUrls.size() - 1);
                mWebView.goBack();
            } else {
                if (useGoBack) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, which sends "1", so the page can follow foreground and background
        // changes.
        JSBridgeUtils.notifyEvent(mWebView, "2");
    }


    @Override
    protected void onDestroy() {
        // Pending bridge messages are removed before teardown so none run against a destroyed
        // WebView.
        if (callBackHandler != null) {
            callBackHandler.removeCallbacksAndMessages(null);
            callBackHandler = null;
        }
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and after the receiver is unregistered.
        if (null != mWebView) {
            mWebView.destroy();
        }
        // Every destroy scans the top level of filesDir/cache/web/ and deletes entries last
        // modified three or more days ago. Example: a 72-hour-old file is deleted and a
        // 71-hour-old one is kept.
        File todayFolder = new File(GlobalContext.getContext().getFilesDir().getAbsolutePath() + "/cache/web/");
        long now = System.currentTimeMillis();
        if (todayFolder.exists()) {
            for (File file : todayFolder.listFiles()) {
                long lastModified = file.lastModified();
                if (now - lastModified >= TimeUnit.DAYS.toMillis(3)) {
                    file.delete();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // This and the lifecycle overrides below only wrap the super call with monitoring begin
        // and end markers.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        JSBridgeUtils.notifyEvent(mWebView, "1");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
