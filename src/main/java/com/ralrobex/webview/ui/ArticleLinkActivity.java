/*
 * Shows an article's outside web link in a WebView, under a title bar and above a native bottom
 * bar for comments, likes, favorites and sharing. initView binds the views and closes every bar
 * feature. initData reads the routing parameters and calls initWeb, which installs the WebView
 * clients and loads the URL with an articleLink=true query flag. initViewModel requests the
 * article detail; when it arrives, setData may switch the WebView to the detail's link URL and has
 * setCommentLayout reopen bar features from the detail's flags. Page script reaches native code
 * through a bridge that posts messages to callBackHandler, which dispatches on msg.arg1. Back
 * navigation combines WebView history with loadHistoryOldUrls, a list of fully loaded URLs.
 */
package com.ralrobex.webview.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.interact.follow.vm.FollowViewModel;
import com.ralrobex.common.interact.interacts.callback.INewInteractDataListener;
import com.ralrobex.common.interact.interacts.fetcher.InteractDataFetcher;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.BottomCommentFunctionBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.MarqueeNormalTextView;
import com.ralrobex.common.widget.listener.IFontSizeSetCallBack;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.JsCallAppBean;
import com.ralrobex.entity.JsImageBean;
import com.ralrobex.entity.JsScrollBean;
import com.ralrobex.entity.JsShareBean;
import com.ralrobex.entity.NewDataParent;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.web.AppToH5DataBean;
import com.ralrobex.entity.web.H5FollowBean;
import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.entity.web.JSTitleBean;
import com.ralrobex.entity.web.JsPageBean;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.publish.view.PublishUploadManager;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.permission.WhiteHostManager;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.ShareUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.webview.R;
import com.ralrobex.webview.convert.JSBridgeUtils;
import com.ralrobex.webview.convert.TrackContentBuilder;
import com.ralrobex.webview.convert.WebUtils;
import com.ralrobex.webview.jsbridge.WebJsInterface;
import com.ralrobex.webview.vm.ArticleDetailDataListener;
import com.ralrobex.webview.vm.ArticleDetailViewModel;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the activity with the ARouter router under this path. initData expects the launch
 * extras to hold an ActionBean whose params string is a JSON object.
 */
@Route(path = "/web/ui/ArticleLinkActivity")
public class ArticleLinkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initViewModel. It loads the article detail and also carries out network requests
     * that page script asks for through setJsCallAppData. Both kinds of result come back through
     * the ArticleDetailDataListener registered there.
     */
    private ArticleDetailViewModel articleDetailViewModel;

    private static final String TAG = "ArticleLinkActivity";

    /**
     * 页面来源
     */
    private String mSourcePage;
    /**
     * 内容ID
     */
    private String mContentId;
    /**
     * 内容分类
     */
    private String mContentType;
    /**
     * 关联ID
     */
    private String relId;
    /**
     * 关联类型
     */
    private String relType;

    /**
     * 文章详情对象
     */
    NewsDetailBean mNewsDetailBean;
    /**
     * 评论弹框
     */
    CommentSheetDialog sheetDialog = null;
    /**
     * 分享数据对象
     */
    ShareBean mShareBean = null;
    /**
     * bottomLayout
     */
    FrameLayout bottomLayout;
    /**
     * followDataFetcher
     */
    FollowDataFetcher followDataFetcher;
    /**
     * 进入评论区
     */
    boolean scrollToBottom = false;
    /**
     * WebView
     */
    NativeWebView mWebView;
    /**
     * url
     */
    private String webUrl = "";
    /**
     * Divider under the title. Bridge code 118 hides it when the page sends "1" as its
     * bottom-line-hidden value.
     */
    private View titleLine;
    private MarqueeNormalTextView titleTv;
    Activity activity;
    /**
     * Built in setCommentLayout only when the detail does not hide the menu, so it stays null
     * before the detail arrives or when menuShow is 2. The bottom bar, the sheet dialog and the
     * login observer all receive it as it is, null included.
     */
    private TransparentBean transparentBean;
    /**
     * context
     */
    private Context mContext;
    /**
     * commentViewModel
     */
    CommentViewModel commentViewModel;
    /**
     * coverImgUrl
     */
    String coverImgUrl;
    private BottomCommentFunctionBar functionBar;
    FollowViewModel mFollowViewModel;
    private DefaultView defaultView;
    private boolean followStatus;
    boolean stopLoadingTag = false;
    TraceBean traceBean;

    /**
     * Chooses between the full-screen and the normal status bar style families in
     * setStatusBarMode.
     */
    private boolean isFullScreen = false;

    /**
     * Set to true when a page starts and to false on a main-frame load error. onPageFinished shows
     * a hidden WebView again only while this is true, so a failed load keeps the error view in
     * front.
     */
    private boolean webViewLoad;

    /**
     * URLs in the order they first reached 100 percent progress. A URL already in the list is not
     * added again. goBack trims the end of the list to decide whether WebView history or finishing
     * the activity handles back.
     */
    private ArrayList<String> loadHistoryOldUrls = new ArrayList();

    private String mChannelId;

    /**
     * Switched on by bridge code 145 and off by 146. goBack reads it only when the URL list holds
     * fewer than two entries: true means the WebView goes back, false means the activity closes.
     */
    boolean useGoBack = false;
    /**
     * Bound to the main looper, so handleMessage and the view updates it makes run on the UI
     * thread whatever thread posts the bridge message. msg.arg1 selects the action and msg.obj
     * carries a JSCallbackBean, whose payload is cast to the type that branch expects.
     */
    public android.os.Handler callBackHandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JSCallbackBean callbackBean = null;
            if (msg != null && msg.obj != null) {
                callbackBean = (JSCallbackBean) msg.obj;
            }
            // Codes 1 to 4 hand the payload straight to helpers. The codes from 5 on wrap the cast
            // and the call in a try block that only prints the stack trace.
            if (1 == msg.arg1) {//分享
                if (callbackBean != null) {
                    JsShareBean jsShareBean = (JsShareBean) callbackBean.getCallbackData();
                    WebUtils.share(activity, jsShareBean, mNewsDetailBean, traceBean);
                }
            } else if (2 == msg.arg1) {//保存图片处理
                if (callbackBean != null) {
                    JsImageBean jsImageBean = (JsImageBean) callbackBean.getCallbackData();
                    WebUtils.checkPermissionAndSaveImage(activity, jsImageBean);
                }
            } else if (3 == msg.arg1) {//根据协议类型跳转到详情页
                if (callbackBean != null) {
                    JsPageBean jsPageBean = (JsPageBean) callbackBean.getCallbackData();
                    setJSPageData(jsPageBean);
                }
            } else if (4 == msg.arg1) {//滚动信息
                if (callbackBean != null) {
                    JsScrollBean jsScrollBean = (JsScrollBean) callbackBean.getCallbackData();
                    WebUtils.handleScroll(jsScrollBean);
                }
            } else if (5 == msg.arg1) {//调用app方法
                if (callbackBean != null) {
                    try {
                        JsCallAppBean jsCallAppBean = (JsCallAppBean) callbackBean.getCallbackData();
                        setJsCallAppData(jsCallAppBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (7 == msg.arg1) {
                if (callbackBean != null) {
                    try {
                        JsCallAppBean jsCallAppBean = (JsCallAppBean) callbackBean.getCallbackData();
                        WebUtils.fetchPageInfo(mWebView, jsCallAppBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (118 == msg.arg1) {//设置导航标题
                if (callbackBean != null) {
                    try {
                        String title;
                        JSTitleBean jsTitleBean = (JSTitleBean) callbackBean.getCallbackData();
                        // An empty title is ignored by setTitle, so the current title stays.
                        title = jsTitleBean.getTitle();
                        setTitle(title);
                        // The divider is changed only when the page sends a non-empty value. Then
                        // "1" hides it and any other value shows it.
                        String titleLineHidden = jsTitleBean.getBottomLineHidden();
                        if (StringUtils2.isNotEmpty(titleLineHidden)) {//隐藏导航跟页面分割线
                            setTitleBottomLineHidden(titleLineHidden);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (119 == msg.arg1) {//设置状态栏颜色主题
                if (callbackBean != null) {
                    try {
                        // The payload is the theme string; setStatusBarMode treats "2" as light
                        // and anything else as dark.
                        String statusBarTheme = (String) callbackBean.getCallbackData();
                        setStatusBarMode(statusBarTheme);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (124 == msg.arg1) {//关注或者取消关注
                if (callbackBean != null) {
                    try {
                        H5FollowBean h5FollowBean = (H5FollowBean) callbackBean.getCallbackData();
                        setH5FollowData(h5FollowBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (132 == msg.arg1
                    || 133 == msg.arg1) {//底部栏显示状态
                if (callbackBean != null) {
                    try {
                        // The Integer is passed on as a View visibility constant.
                        int visibility = (Integer) callbackBean.getCallbackData();
                        WebUtils.setViewVisibility(bottomLayout, visibility);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (145 == msg.arg1) {
                // Codes 145 and 146 only flip the flag; their effect shows later, in goBack.
                useGoBack = true;
            } else if (146 == msg.arg1) {
                useGoBack = false;
            } else if (147 == msg.arg1) {
                // Codes 147 and 148 drive the base class loading indicator from the page. 148 also
                // marks loading as stopped, the same way onPageFinished does.
                startLoading(false);
            } else if (148 == msg.arg1) {
                stopLoading();
                stopLoadingTag = true;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    /**
     * 处理其他网页跳转跳转详情
     *
     * @param jsPageBean 跳转数据
     */
    final void setJSPageData(JsPageBean jsPageBean) {
        // A null bean does nothing.
        if (jsPageBean == null) {
            return;
        }
        // dataSource picks the target screen. For example "6" opens another web link, and "8" to
        // "11" all go through openPageByDataSource. Any value not listed here, such as "1" or "4",
        // is ignored.
        String dataSource = jsPageBean.getDataSource();
        if (StringUtils2.isEqual("2", dataSource)) {//跳转文章详情
            WebUtils.openArticleDetail(jsPageBean);
        } else if (StringUtils2.isEqual("3", dataSource)) {//跳转图集详情
            ProcessUtils.goToImageSlidePage(jsPageBean.getImgListData());
        } else if (StringUtils2.isEqual("5", dataSource)) {//跳转编辑内容页
            WebUtils.openContentPage(jsPageBean);
        } else if (StringUtils2.isEqual("6", dataSource)) {//跳转其他网页
            WebUtils.openNewsLink(jsPageBean);
        } else if (StringUtils2.isEqual("8", dataSource) || StringUtils2.isEqual("9", dataSource)
                || StringUtils2.isEqual("10", dataSource) || StringUtils2.isEqual("11", dataSource)) {
            WebUtils.openPageByDataSource(this, jsPageBean);
        }
    }

    /**
     * Runs a network request on behalf of page script. The reply goes back to the page through
     * onPageDataSuccess or onPageDataError and sendPageDataToH5, keyed by the call's callbackId.
     */
    final void setJsCallAppData(JsCallAppBean jsCallAppBean) {
        if (jsCallAppBean == null) {
            return;
        }
        // The JSON must hold a string "method", a string "url" and an object "parameters". A
        // missing key throws a JSONException in getString or getJSONObject; it is caught, so no
        // request is sent and the page gets no reply.
        JSONObject jsonObject = jsCallAppBean.getJsonObject();
        String method;
        String requestUrl;
        JSONObject parameters;
        try {
            method = jsonObject.getString("method");
            requestUrl = jsonObject.getString("url");
            parameters = jsonObject.getJSONObject("parameters");
            articleDetailViewModel.requestPageData(method, requestUrl, parameters, jsCallAppBean.getCallbackId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_link;
    }

    @Override
    protected void initView() {
        activity = this;
        mContext = this;
        defaultView = findViewById(R.id.default_view);
        titleTv = findViewById(R.id.tv_title);
        titleLine = findViewById(R.id.line_title);
        mWebView = findViewById(R.id.web_view);
        bottomLayout = findViewById(R.id.layout_bottom);
        functionBar = findViewById(R.id.bottom_function_bar);
        // WebView settings are applied here, before initWeb installs the clients and the
        // JavaScript setting.
        WebUtils.getInstance().initWebSettings(mWebView);
        PublishUploadManager.getInstance().addActivityClass(ArticleLinkActivity.class);
        // All four bar features start closed. setCommentLayout reopens them once the article
        // detail says which ones are enabled.
        functionBar.closeComment();
        functionBar.closeLike();
        functionBar.closeCollect();
        functionBar.closeShare();
        setFunctionBarListener();
    }

    @Override
    protected void initData() {
        // Without the serializable extra the method returns before initWeb, so no clients are
        // installed and no URL is loaded.
        Object serializableObject = getExtrasSerializableObject();
        if (serializableObject == null) {
            return;
        }
        // A failed cast, a missing paramBean or unparseable JSON is caught here, and initWeb still
        // runs. Fields assigned before the failure keep their values, and a webUrl still empty
        // makes initWeb close the activity.
        try {
            ActionBean actionBean = (ActionBean) serializableObject;
            String params = actionBean.paramBean.params;
            com.alibaba.fastjson.JSONObject jsonObject = JsonUtils2.fromJson(params, com.alibaba.fastjson.JSONObject.class);
            // The page URL to show. The rest are ids that identify the content for the detail
            // request, the comment count events and history.
            webUrl = jsonObject.getString("websites_searchurl");
            mContentId = jsonObject.getString("content_id");
            mContentType = jsonObject.getString("content_type");
            relType = jsonObject.getString("relType");
            relId = jsonObject.getString("relId");
            mChannelId = jsonObject.getString("channel_id");
            mSourcePage = jsonObject.getString("sourcePage");
            //跟踪数据
            String cnsTraceId;
            // Tracking context for analytics. With no incoming trace id it falls back to fixed
            // placeholder ids. Otherwise the trace, scene, sub-scene, item and experiment ids come
            // from the parameters.
            traceBean = new TraceBean();
            cnsTraceId = jsonObject.getString("cnsTraceId");
            if (TextUtils.isEmpty(cnsTraceId)) {
                traceBean.traceId = "selfHold";
                traceBean.sceneId = "9999";
            } else {
                traceBean.traceId = cnsTraceId;
                traceBean.sceneId = jsonObject.getString("sceneId");
                traceBean.subSceneId = jsonObject.getString("subSceneId");
                traceBean.itemId = jsonObject.getString("itemId");
                traceBean.expIds = jsonObject.getString("expIds");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initWeb();
    }

    /**
     * webview的初始化
     */
    private void initWeb() {

        // Gives the WebView a Gson instance; sendPageDataToH5 and the bridge reply through this
        // WebView.
        mWebView.setGson(new Gson());

        // onShowFileChooser returns true without ever calling the callback, so page file inputs
        // open no picker.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, FileChooserParams fileChooserParams) {
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reports progress to the monitoring client before the default handling runs.
                NBSWebChromeClient.initJSMonitor(view,newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs before super and before webViewLoad is set, so each page start brings its
                // own bridge setup for its URL.
                WebUtils.getInstance().applyJsBridgeForUrl(mWebView, url, callBackHandler);
                super.onPageStarted(view, url, favicon);
                webViewLoad = true;
            }

            /** 视图在加载结束.
             * @param view WebView
             * @param url url**/
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a load that reached 100 percent counts as finished. At lower progress the
                // loading indicator, the visibility and the URL list are left as they are.
                int progress = view.getProgress();
                //当加载完成的时候
                if (progress == 100) {
                    //结束刷新动画
                    stopLoading();
                    stopLoadingTag = true;
                    // Shows a WebView again if an earlier error hid it, but only when this load
                    // did not fail itself.
                    if (webViewLoad && mWebView != null && mWebView.getVisibility() == View.GONE) {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                    if (loadHistoryOldUrls != null && !loadHistoryOldUrls.contains(url)) {
                        loadHistoryOldUrls.add(url);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL not starting with "http", which covers both http and https, goes to the
                // system as an ACTION_VIEW intent, for example a "tel:" link. If no app can open
                // it, the exception is printed. Returning true in both cases keeps the WebView
                // from loading it.
                if (!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(final WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is called only on API 23 and above, where the request and its
                // main-frame flag exist.
                String failingUrl = request.getUrl().toString();

                // Failures on .apk or .pdf URLs are ignored. The download listener hands such
                // links to other apps, so the WebView keeps its page and no error view appears.
                if (failingUrl.endsWith(".apk") || failingUrl.endsWith(".pdf")) {
                    return;
                }
                // 只响应主页面的请求
                if (!request.isForMainFrame()) {
                    return;
                }
                // Hides the WebView and marks the load as failed. onPageFinished then leaves it
                // hidden until a later load starts and finishes cleanly.
                webViewLoad = false;
                mWebView.setVisibility(View.GONE);

                // Error view type: 3 when there is no network, otherwise 2. A timeout below also
                // forces 3, so an online device whose load timed out gets the same view as an
                // offline one.
                boolean netState = NetworkUtils.isNetAvailable();
                int type = !netState ? 3 : 2;

                // getErrorCode on WebResourceError exists from API 23; the guard keeps the call
                // off older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error != null) {
                        int errorCode = error.getErrorCode();
                        if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                            type = 3;
                        }
                    }
                }
                defaultView.setVisibility(View.VISIBLE);
                showDefaultView(defaultView, type);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);

                // On API 23 and above the request-based overload handles errors. This one acts
                // only on older releases, which have no main-frame flag, so any failing URL other
                // than .apk or .pdf replaces the page with the error view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                if (failingUrl.endsWith(".apk") || failingUrl.endsWith(".pdf")) {
                    return;
                }

                webViewLoad = false;
                mWebView.setVisibility(View.GONE);

                boolean netState = NetworkUtils.isNetAvailable();
                int type = !netState ? 3 : 2;

                if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                    type = 3;
                }
                defaultView.setVisibility(View.VISIBLE);
                showDefaultView(defaultView, type);
            }
        });

        // Downloads are not saved in the app. The URL goes to an ACTION_VIEW intent so another app
        // or the browser handles it, and a failure to start it is only printed.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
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

        // JavaScript and the WebViewJavascriptBridge interface are enabled only when the starting
        // webUrl passes the host allow check. Each later page start and each load from setData
        // checks its own URL again.
        if (!WhiteHostManager.getInstance().isHostAllowed(webUrl)) {//白名单内的页面才开启 JavaScript 交互
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        } else {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.addJavascriptInterface(new WebJsInterface(mWebView.getCallbacks(), mWebView, callBackHandler), "WebViewJavascriptBridge");
        }
        if (!TextUtils.isEmpty(webUrl)) {
            //判断是否带有参数
            if (webUrl.contains("?")) {
                //追加
                mWebView.loadUrl(webUrl + "&articleLink=true");
            } else {
                //追加
                mWebView.loadUrl(webUrl + "?articleLink=true");
            }
        } else {
            // With no URL there is nothing to show, so the warning is logged under this activity's
            // tag and the activity closes.
            Logger.t(getTag()).w("There is no content");
            finish();
        }
    }


    /**
     * 子类重写该方法以初始化ViewModel对象
     */
    @Override
    protected void initViewModel() {
        // The listener is bound to this activity as lifecycle owner, so callbacks stop when the
        // activity is destroyed.
        articleDetailViewModel = new ArticleDetailViewModel();
        articleDetailViewModel.observerDataListener(this, new ArticleDetailDataListener() {
            @Override
            public void onDetailDataSuccess(String newsDetailBean) {
                // The raw JSON is parsed into NewDataParent and its first item becomes the detail.
                // An empty list or bad JSON throws; the catch prints it and leaves the previous
                // detail and the page unchanged.
                if (!TextUtils.isEmpty(newsDetailBean)) {
                    try {
                        NewDataParent detailBean = new Gson().fromJson(newsDetailBean, NewDataParent.class);
                        mNewsDetailBean = detailBean.getData().get(0);
                        setData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDetailDataError(String error) {

            }

            @Override
            public void onGetNewsDetailSuccess(List<NewsDetailBean> newsDetailBeans) {
                // Takes the first bean of a non-empty list; an empty or null list is ignored.
                if (!CollectionUtils.isEmpty(newsDetailBeans)) {
                    mNewsDetailBean = newsDetailBeans.get(0);
                    setData();
                }
            }

            @Override
            public void onGetNewsDetailFailed(String error) {

            }

            @Override
            public void onGetRecListSuccess(List<ContentBean> recListBeans) {

            }

            @Override
            public void onGetRecListFailed(String error) {

            }

            // Replies to the page request made in setJsCallAppData. On success netError is "0"
            // with the raw JSON response; on failure it is "1" with an empty response. Both use
            // the same callbackId.
            @Override
            public void onPageDataSuccess(String requestKey, String jsonRsp, String callbackId) {
                sendPageDataToH5("0", jsonRsp, callbackId);
            }

            @Override
            public void onPageDataError(String errorMsg, String callbackId) {
                sendPageDataToH5("1", "", callbackId);
            }
        });
        // Uses the ids parsed in initData; any that were never set are passed as null. Comments
        // and bus observers are set up after this request is sent.
        articleDetailViewModel.requestDetailData(mContentId, relId, relType);
        initComment();
        receiveLiveDataMsg();
    }


    /**
     * 初始化评论
     */
    private void initComment() {
        // The sheet shares the activity's CommentViewModel, so comment results from
        // setCommentListener feed the same dialog that is shown on click.
        commentViewModel = getViewModel(CommentViewModel.class);
        sheetDialog = new CommentSheetDialog(this).builder(true);
        sheetDialog.setViewModel(commentViewModel);
        // Fixed sheet height: 550 dp converted to pixels for the current screen density.
        sheetDialog.setDialogHeight(DimenUtil.dipToPxWithApp(550.0F));
        setCommentListener();
    }

    /**
     * 请求查询文章动态数据
     */
    private void queryContentDyNumber() {
        // Called from setCommentLayout and on every onResume. Until the detail has arrived there
        // is nothing to query, so it returns.
        if (mNewsDetailBean == null) {
            return;
        }
        InteractDataFetcher mInteractDataFetcher = new InteractDataFetcher(new INewInteractDataListener() {
            @Override
            public void onInteractDataSuccess(InteractResponseDataBean bean) {
                if (bean == null) {
                    return;
                }
                String commentNum = bean.getCommentNum();
                // Counts of zero or empty leave the bar and the sheet showing whatever they had
                // before.
                if (!TextUtils.isEmpty(commentNum) && !"0".equals(commentNum)) {
                    if (functionBar != null) {
                        functionBar.setCommentNum(commentNum);
                    }
                    if (sheetDialog != null) {
                        sheetDialog.setCommentNum(commentNum);
                    }
                }
                // When likes are off (openLikes 0) or likesStyle is 4, like counts are skipped but
                // the comment count set above still applies.
                if (mNewsDetailBean.getOpenLikes() == 0 || mNewsDetailBean.getLikesStyle() == 4) {
                    return;
                }
                // The like count is turned into a string so it can be checked against "0", then
                // parsed back. For example 12 becomes "12" and then 12 again.
                String likeNum = bean.getLikeNum() + "";
                if (!TextUtils.isEmpty(likeNum) && !"0".equals(likeNum)) {
                    if (functionBar != null) {
                        functionBar.setLikeNum(Integer.parseInt(likeNum));
                    }
                    if (sheetDialog != null) {
                        sheetDialog.setLikeNum(likeNum);
                    }
                }
            }

            @Override
            public void onInteractDataError(String error) {

            }
        });

        String newsType = mNewsDetailBean.getNewsType();
        String readFlag = mNewsDetailBean.getReadFlag();
        // The content counts as read when readFlag is "0". The same readFlag string is also sent
        // as prgId.
        boolean isRead = StringUtils2.isEqual("0", readFlag);
        RelInfoBean relInfoBean = mNewsDetailBean.getReLInfo();
        // These locals shadow the relId field. They come from the detail's relation info and stay
        // empty when it is absent.
        String channelId = "";
        String relId = "";
        if (relInfoBean != null) {
            relId = relInfoBean.getRelId();
            channelId = relInfoBean.getChannelId();
        }
        String prgId = readFlag;
        String businessPage = "1";
        mInteractDataFetcher.oneInteractData(isRead, mNewsDetailBean.getNewsId(), newsType, relId, channelId, prgId, businessPage, mNewsDetailBean.rmhPlatform);
    }

    /**
     * 接收liveDataBus消息
     */
    private void receiveLiveDataMsg() {
        //登录成功回调
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(this, (userLogin) -> {
            // After a login the bar gets the current transparentBean again, so it can refresh
            // state that depends on the user.
            if (userLogin && functionBar != null) {
                functionBar.setContentAndType(transparentBean);
            }
        });

        LiveDataBus.getInstance().getLiveData("comment_num", EventMessage.class)
                .observe(this, action -> {
                    if (action == null) {
                        return;
                    }
                    String contentId = action.getStringExtra("content_id");
                    String contentType = action.getStringExtra("content_type");
                    String commentNum = action.getStringExtra("comment_num");
                    // Only count changes for this exact content id and type update the bar. Events
                    // for other articles are ignored.
                    if (contentId.equals(mContentId) && contentType.equals(mContentType)) {
                        if (!StringUtils2.isEmpty(commentNum) && functionBar != null) {
                            functionBar.setCommentNum(commentNum);
                        }
                    }

                });
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class)
                .observe(this, action -> {
                    if (action == null) {
                        return;
                    }
                    if (mWebView != null) {
                        // Passes follow changes to the page as event "11", with followStatus "1"
                        // for following and "0" otherwise. setH5FollowData posts to this same bus
                        // key, so a follow started by the page comes back to it through here.
                        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                        object.put("event", "11");
                        String creatorId = action.getStringExtra("creatorId");//关注， 取关统一数据
                        boolean isFollow = action.getBooleanExtra("is_follow", false);
                        object.put("creatorId", creatorId);
                        object.put("followStatus", isFollow ? "1" : "0");
                        JSBridgeUtils.notifyEvent(mWebView, object);
                    }

                });
        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class)
                .observe(this, action -> {
                    if (action == null) {
                        return;
                    }
                    if (mWebView != null) {
                        // Passes content like changes to the page as event "12", with likeStatus
                        // "1" for liked and "0" otherwise.
                        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                        object.put("event", "12");
                        String contentId = action.getStringExtra("content_id");//内容点赞， 取消内容点赞统一数据
                        String relId = action.getStringExtra("relId");
                        boolean isZan = action.getBooleanExtra("is_zan", false);
                        object.put("contentId", contentId);
                        object.put("likeStatus", isZan ? "1" : "0");
                        JSBridgeUtils.notifyEvent(mWebView, object);
                    }

                });
    }

    /**
     * 设置评论事件监听
     */
    private void setCommentListener() {
        commentViewModel.observeCommentListener(this, new ICommentDataNewListener() {
            @Override
            public void onGetCommentListSuccess(CommentListBean bean) {
                // The sheet is filled with the comment list on every success. The check below
                // auto-opens it only while scrollToBottom is set.
                sheetDialog.setCommentData(bean);
                // scrollToBottom can be set only in setCommentLayout. The first list result,
                // success or failure, opens the sheet once when commentDisplay is 1, then clears
                // the flag.
                if (scrollToBottom && mNewsDetailBean != null && 1 == mNewsDetailBean.getCommentDisplay()) {
                    sheetDialog.setNewsDetailBean(mNewsDetailBean);
                    sheetDialog.setInitData(transparentBean);
                    sheetDialog.setBottomCommentIcon(transparentBean);
                    sheetDialog.show();
                    scrollToBottom = false;
                }
            }

            @Override
            public void onGetCommentListFail(int code, String msg) {
                // The failure is shown inside the sheet, and the same one-time auto-open as above
                // still applies.
                sheetDialog.onGetCommentListFail(code, msg);
                if (scrollToBottom && mNewsDetailBean != null && 1 == mNewsDetailBean.getCommentDisplay()) {
                    sheetDialog.setNewsDetailBean(mNewsDetailBean);
                    sheetDialog.setInitData(transparentBean);
                    sheetDialog.setBottomCommentIcon(transparentBean);
                    sheetDialog.show();
                    scrollToBottom = false;
                }
            }

            @Override
            public void onGetSecondCommentListSuccess(int position, CommentListBean bean) {
                // The remaining callbacks forward each result to the matching sheet method
                // unchanged.
                sheetDialog.onGetSecondCommentListSuccess(position, bean);
            }

            @Override
            public void onGetSecondCommentListFail() {
                sheetDialog.onGetSecondCommentListFail();
            }

            @Override
            public void onSubmitPushCommentSuccess(CommentItem commentItem, int position, String keyBackUrl) {
                sheetDialog.submitCommentSuccess(commentItem, position, keyBackUrl);
            }

            @Override
            public void onSubmitPushCommentFail(int code, String message) {
                sheetDialog.onSubmitPushCommentFail(code, message);
            }

            @Override
            public void onGetLevelInfoBeanListSuccess(List<CommentItem> mCommentCountInfo, int pageNo, int pageSize) {
            }

            @Override
            public void onGetMastersAuthenticationListSuccess(List<PersonalInfoBean> mPersonalList, List<CommentItem> mCommentCountInfo, int pageNo, int pageSize) {
                sheetDialog.setMastersAuthenticationList(mPersonalList, mCommentCountInfo, pageNo, pageSize);
            }

            @Override
            public void onGetMastersAuthenticationListFailure(String msg, int code) {
                sheetDialog.onGetMastersAuthenticationListFailure(msg, code);
            }

            @Override
            public void onGetAllDataSuccess(List<CommentStatusBean> mCommentStatusList, List<PersonalInfoBean> mPersonalList, List<CommentItem> mCommentCountInfo, int pageNo, int pageSize) {
                sheetDialog.setAllList(mCommentStatusList, mPersonalList, mCommentCountInfo, pageNo, pageSize);
            }

            @Override
            public void onGetCommentStatusListFailure(String msg, int code) {
                sheetDialog.setErrorView(code);
            }

            @Override
            public void delCommentSuccess(int position) {
                sheetDialog.delCommentSuccess(position);
            }

            @Override
            public void delCommentFail(String msg) {
                sheetDialog.delCommentFail(msg);
            }

            @Override
            public void onGetSingleMastersAuthenticationDataSuccess(PersonalInfoBean mPersonalData, int position) {
                sheetDialog.setSingleMastersAuthentication(mPersonalData, position);
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Called whenever a detail arrives, including again after refresh, so each step here must
        // be fine to repeat.
        if (mNewsDetailBean == null) {
            return;
        }
        //判断一下线上的url地址是否改变，不一样就loadUrl
        if (!StringUtils2.isEmpty(mNewsDetailBean.getNewsLinkUrl()) && !StringUtils2.isEqual(webUrl, mNewsDetailBean.getNewsLinkUrl())) {
            webUrl = mNewsDetailBean.getNewsLinkUrl();
            // Sets up the bridge for the new URL before loading it, then adds the articleLink flag
            // the same way initWeb does.
            WebUtils.getInstance().applyJsBridgeForUrl(mWebView, webUrl, callBackHandler);
            if (webUrl.contains("?")) {
                mWebView.loadUrl(webUrl + "&articleLink=true");
            } else {
                mWebView.loadUrl(webUrl + "?articleLink=true");
            }
        }

        TaskManager.getInstance().executePointLevelOperate("1");
        String newsTitle = mNewsDetailBean.getNewsTitle();
        if (!StringUtils2.isEmpty(newsTitle)) {
            titleTv.setText(newsTitle);
        }
        //评论组件数据加载
        setCommentLayout();
        // History is skipped only when the source page is "2"; a missing source page still adds
        // the article.
        if (!"2".equals(mSourcePage)) {
            HistoryDataHelper.getInstance().addHistoryForNewsDetail(mNewsDetailBean);// 添加到历史记录
        }
    }


    /**
     * 评论和点赞布局初始化
     */
    private void setCommentLayout() {
        if (mNewsDetailBean == null) {
            return;
        }
        // menuShow 2 closes the menu and skips everything else. transparentBean and mShareBean
        // then stay null, goShare returns at once, and no counts are queried from here.
        if (mNewsDetailBean.getMenuShow() == 2) {
            functionBar.closeMenuShow();
        } else {
            transparentBean = new TransparentBean();
            ShareUtils.fillCommentFromNews(transparentBean, mNewsDetailBean);
            String likeFlag = "1";
            PeopleMasterBean peopleMasterBean = mNewsDetailBean.getRmhInfo();
            // Without creator info likeFlag stays "1". Likes open only when openLikes is non-zero
            // and the flag is not "0".
            if (peopleMasterBean != null) {
                likeFlag = peopleMasterBean.getCnIsLike();
            }
            if (mNewsDetailBean.getOpenLikes() != 0 && !StringUtils2.isEqual("0", likeFlag)) {
                //点赞
                functionBar.openLike();
            } else {
                functionBar.closeLike();
            }
            // openComment 0 closes comments. Otherwise commentDisplay 2 hides the input box but
            // still shows the comment button, so the list stays reachable.
            if (mNewsDetailBean.getOpenComment() == 0) {
                functionBar.closeComment();
            } else {
                if (mNewsDetailBean.getCommentDisplay() == 2) {
                    functionBar.hideInputView();
                } else {
                    functionBar.openInputView();
                }
                //打开评论按钮
                functionBar.openCommentBtn();

                // Reads and clears the global debugEnabled flag. Only the first page to see it
                // sets scrollToBottom and auto-opens the comment sheet.
                if (AppConfig.debugEnabled) {
                    scrollToBottom = true;
                    AppConfig.debugEnabled = false;
                }
            }
            //有评论和点赞
            queryContentDyNumber();

            //有分享
            mShareBean = new ShareBean();
            // The share bean enables the font size option, which goShare connects to
            // updateFontSize. It is attached to transparentBean before that bean goes to the sheet
            // and the bar.
            ShareUtils.fillShareFromNews(mShareBean, mNewsDetailBean);
            mShareBean.setShowFontSize(true);
            transparentBean.setShareBean(mShareBean);
            sheetDialog.setInitData(transparentBean);
            transparentBean.isBackIcon = true;
            functionBar.setContentAndType(transparentBean);
            // Without share info, or with shareOpen "0", the bar shows the "more" icon instead of
            // the share icon.
            ShareInfoBean shareInfo = mNewsDetailBean.getShareInfo();
            if (shareInfo != null) {
                String shareOpen = shareInfo.getShareOpen();
                if ("0".equals(shareOpen)) {
                    functionBar.setShareMoreIcon();
                } else {
                    //分享图标
                    functionBar.openShare();
                }
            } else {
                functionBar.setShareMoreIcon();
            }
            //收藏
            functionBar.openCollect();
        }
    }

    /**
     * functionBar点击监听
     */
    private void setFunctionBarListener() {
        // Back in the bar uses the same logic as the hardware back key.
        functionBar.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
            @Override
            public void backClick() {
               goBack();
            }

            @Override
            public void inputClick() {
                openComment();
            }

            @Override
            public void commentClick() {
                // Passes the current detail and beans to the sheet. Before the detail arrives they
                // may be null.
                sheetDialog.setNewsDetailBean(mNewsDetailBean);
                sheetDialog.setInitData(transparentBean);
                sheetDialog.setBottomCommentIcon(transparentBean);
                sheetDialog.show();
            }

            @Override
            public void likeClick(String relId) {
            }

            @Override
            public void shareClick() {
                goShare(true);
            }

            @Override
            public void collectClick(String relId) {
            }
        });
    }

    /**
     * 打开分享面板
     */
    private void goShare(boolean isPingba) {
        // mShareBean exists only after setCommentLayout has run with the menu shown; until then
        // the share panel does not open.
        if (mShareBean == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(ArticleLinkActivity.this, isPingba);
        ShareListener listener = new ShareListener() {
            @Override
            public void onShareClick(String shareMedia, String shareType) {

            }

            @Override
            public void onComplete(String type, String msg) {
                if (functionBar != null) {
                    // Type "8" is a like change made from the panel: msg "1" sets the liked icon
                    // and adds one, and any other msg removes one. For example 5 becomes 6 on a
                    // like and 4 on an unlike.
                    if (type.equals("8")) {//点赞
                        if (StringUtils2.isEqual("1", msg)) {
                            functionBar.setLikeStatusIcon(true, msg);
                            long likeNum1 = functionBar.getLikeCount();
                            functionBar.setLikeNum(likeNum1 + 1);
                        } else {
                            functionBar.setLikeStatusIcon(false, msg);
                            long likeNum1 = functionBar.getLikeCount();
                            functionBar.setLikeNum(likeNum1 - 1);
                        }

                    }
                    // Type "9" updates the favorite icon from msg. Type "19" records the favorite
                    // category in analytics, but only once a detail exists.
                    if (type.equals("9")) {
                        //收藏图标状态改变
                        functionBar.setCollectStatusIcon(msg);
                    } else if (StringUtils2.isEqual("19", type)) {//添加分享到收藏夹埋点跟踪
                        if (mNewsDetailBean == null) {
                            return;
                        }
                        TrackContentBean trackContentBean = CommonTrack.getInstance().getTrackContentBean(mNewsDetailBean, "", "", traceBean);
                        CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean, msg);
                    }
                }
            }

            @Override
            public void onCancel(String type, String msg) {

            }

            @Override
            public void onError(String type, String msg) {

            }

            @Override
            public void onCommonClick(String type, String msg) {

            }
        };
        shareDialog.showShare(mShareBean, listener);
        // The font size callback is attached after showShare, on the same dialog.
        setFontSizeSetCallBack(shareDialog);
    }

    /**
     * 设置字体回调监听
     */
    private void setFontSizeSetCallBack(ShareDialog dialog) {
        if (dialog != null) {
            dialog.setFontSizeCallback(new IFontSizeSetCallBack() {
                @Override
                public void onFontSizeSet(String currentLevel) {
                    updateFontSize(currentLevel);
                }
            });
        }
    }

    /**
     * Tells the page about the new font size as event "10". WebUtils maps the size level to the
     * value the page gets.
     */
    private void updateFontSize(String currentLevel) {
        Logger.d((Object) ("设置文字大小级别：" + currentLevel));
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("event", "10");
        object.put("fontSizes", WebUtils.getInstance().mapFontSize(currentLevel));
        JSBridgeUtils.notifyEvent(mWebView, object);
    }

    /**
     * 弹出评论输入框
     */
    private void openComment() {
        if (mNewsDetailBean == null) {
            return;
        }
        // When visitors may not comment (visitorComment 0), a logged-out user goes to the login
        // screen and no dialog opens.
        if (mNewsDetailBean.getVisitorComment() == 0) {
            if (!PDUtils.isLogin()) {
                ProcessUtils.toOneKeyLoginActivity();
                return;
            }
        }
        CommentCommitDialog commitDialog = new CommentCommitDialog(this);
        TrackContentBean bean = CommonTrack.getInstance().getTrackContentBean(mNewsDetailBean, "", "", traceBean);
        commitDialog.setTrackContentBean(bean);
        commitDialog.setCommitDialogListener(new CommitDialogListener() {
            @Override
            public void getUnloadImg(ArrayList<String> beforeCommitImageList) {

            }

            @Override
            public void publish(String inputMsg, String pictures) {
                // The dialog is dismissed before validation, so empty input closes it and only a
                // toast appears.
                commitDialog.dismiss();
                // Text is trimmed, so whitespace-only text with no pictures counts as empty.
                if (StringUtils2.isEmpty(inputMsg.trim()) && StringUtils2.isEmpty(pictures)) {
                    ToastUtils2.showToast(ResUtils.getString5(R.string.res_comment_no_input_tips));
                    return;
                }
                if (sheetDialog != null) {
                    sheetDialog.setInput(transparentBean);
                    // Comment type "2" is text only and "3" has pictures. -1 is passed as the
                    // position argument.
                    if (StringUtils2.isEmpty(pictures)) {
                        sheetDialog.submitComment(inputMsg.trim(), "2", "", -1);
                    } else {
                        sheetDialog.submitComment(inputMsg.trim(), "3", pictures, -1);
                    }
                }
            }
        });
        // Opens the input dialog with a default hint taken from the detail.
        commitDialog.showDefaultHint(mNewsDetailBean.getBestNoticer());
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    private void setTitle(String title) {
        if (titleTv != null && !StringUtils2.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    /**
     * 设置顶部导航栏底部下划线是否隐藏
     *
     * @param titleLineHidden 是否隐藏 1：隐藏  其他：不隐藏
     */
    final void setTitleBottomLineHidden(String titleLineHidden) {
        // An empty value leaves the divider as it is.
        if (titleLine != null && !StringUtils2.isEmpty(titleLineHidden)) {
            titleLine.setVisibility(StringUtils2.isEqual("1", titleLineHidden) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 关注或者取关
     *
     * @param h5FollowBean h5FollowBean
     */
    final void setH5FollowData(H5FollowBean h5FollowBean) {
        if (h5FollowBean == null) {
            return;
        }
        // Rebroadcasts the page's follow change on the app bus. LiveData's postValue delivers it
        // on the main thread, so this activity's follow observer sends it back to the page as
        // event "11".
        EventMessage action = new EventMessage("follow_creator_event");
        action.putExtra("creatorId", h5FollowBean.getCreatorId());
        //1 表示已关注
        action.putExtra("is_follow", StringUtils2.isEqual("1", h5FollowBean.getFollowStatus()));
        LiveDataBus.getInstance().getLiveData("follow_creator_event").postValue(action);
    }

    /**
     * 根据h5设置顶部导航栏状态栏样式 调用
     *
     * @param mode 状态栏主题样式  2 为浅色样式，其他为深色样式
     */
    final void setStatusBarMode(String mode) {
        // Four styles come from two inputs. For example mode "2" in normal mode gives the light
        // normal style, and any other mode in full screen gives the dark full-screen style.
        if (isFullScreen) {
            setStatusBarStyle(StringUtils2.isEqual("2", mode) ? StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM : StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        } else {
            setStatusBarStyle(StringUtils2.isEqual("2", mode) ? StatusBarStyleEnum.NORMAL_161827_LIGHT_ENUM : StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM);
        }
    }

    /**
     * 发送页面数据到H5
     */
    private void sendPageDataToH5(String netError, String responseMap, String callbackId) {
        if (mWebView == null) {
            return;
        }
        // The response string goes in as a string field, so Gson embeds it as escaped JSON text,
        // not as a nested object. sendResponse delivers it to the page callback named by
        // callbackId.
        AppToH5DataBean.DataJson dataJson = new AppToH5DataBean.DataJson();
        dataJson.netError = netError;
        dataJson.responseMap = responseMap;
        String jsonStr = new Gson().toJson(dataJson);
        mWebView.sendResponse(jsonStr, callbackId);
    }

    /**
     * 重新刷新按钮事件回调
     */
    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        refresh();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Hides the error view, asks for the detail again and reloads the current page. A WebView
        // hidden by an error is shown again only once that reload finishes at 100 percent.
        hideDefaultView();
        if (articleDetailViewModel != null) {
            articleDetailViewModel.requestDetailData(mContentId, relId, relType);
        }

        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the page it is hidden with event "2"; onResume sends "1".
        JSBridgeUtils.notifyEvent(mWebView, "2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bar's pending handler work before the WebView is destroyed.
        functionBar.cancelHandler();
        if (mWebView != null) {
            mWebView.destroy();
        }
        // Reports the browse exposure with the base class duration. Nothing is sent if the detail
        // never arrived.
        channelExposure(mNewsDetailBean, duration, traceBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSBridgeUtils.notifyEvent(mWebView, "1");
        // Queries the counts again so that comments or likes made on other screens show when the
        // user returns.
        queryContentDyNumber();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to goBack. Every key, back included, returns false without calling
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    /**
     * 返回上一页
     */
    private void goBack() {
        if (mWebView == null) {
            return;
        }
        String backUrl = null;
        // With no WebView history, back closes the activity.
        if (!mWebView.canGoBack()) {//历史记录为空
            finish();
            return;
        }
        // Uses the second-to-last fully loaded URL as the back target. With fewer than two entries
        // the useGoBack branch below decides.
        if (loadHistoryOldUrls.size() > 1) {
            backUrl = loadHistoryOldUrls.get(loadHistoryOldUrls.size() - 2);
        }
        if (backUrl != null) {
            // Drops the last URL. If it contains the previous URL it drops that one too. For
            // example [A, B, B#x] becomes [A], while [A, B] becomes [A]; then the WebView goes
            // back one step.
            if (loadHistoryOldUrls.get(loadHistoryOldUrls.size() - 1).contains(loadHistoryOldUrls.get(loadHistoryOldUrls.size() - 2))) {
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
    }

    /**
     * 渠道和频道曝光埋点跟踪
     *
     * @param newsDetailBean newsDetailBean newsDetailBean
     * @param duration       停留时长
     */
    public void channelExposure(NewsDetailBean newsDetailBean, long duration, TraceBean traceBean) {
        if (newsDetailBean == null) {
            return;
        }
        TrackContentBean trackContentBean = TrackContentBuilder.build(newsDetailBean, traceBean);
        trackContentBean.setAction("browse");
        trackContentBean.setExposure(duration);
        if (traceBean != null) {
            trackContentBean.setTraceBean(traceBean);
        }
        // A readFlag that is not a number, or is null, is reported as 0 after printing the
        // exception.
        int readFlag = 0;
        try {
            readFlag = Integer.parseInt(newsDetailBean.getReadFlag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonTrack.getInstance().channelExposureTrackArticleDetail(trackContentBean, readFlag);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Passes every touch to the gesture instrumentation before normal dispatch. super's result
        // is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
