/*
 * Keeps a small pool of prebuilt WebViews for two page templates, article and subject, so a detail
 * page can take a ready view instead of building one. preload builds a view at the next idle
 * moment of the calling thread's looper and pushes it onto that template's static stack, capped at
 * two per template. getWebView pops a pooled view or builds a new one, then points its
 * MutableContextWrapper at the caller's context. Article views also get a JS bridge and start
 * loading a local H5 template when created, while subject views get only the base settings. The
 * stacks are static, so every caller shares them.
 */
package com.ralrobex.webview.ui;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.webview.jsbridge.WebJsInterface;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.io.File;
import java.util.Stack;

@NBSInstrumented
public class WebViewPool {
    public static final String TEMPLATE_SUBJECT = "subject";
    public static final String TEMPLATE_ARTICLE = "article";
    public final static String WEB_VIEW_LOCAL_PATH = "/android_asset/apph5/index.html";

    private String TAG = WebViewPool.class.getSimpleName();
    /**
     * Cap per stack: once two article views are pooled, preload and pushWebview add no more
     * article views.
     */
    private static final int CACHED_WEBVIEW_MAX_NUM = 2;
    private static final Stack<NativeWebView> mCachedWebViewStackArticle = new Stack<>();//文章详情模板
    private static final Stack<NativeWebView> mCachedWebViewStackSubject = new Stack<>();//专题详情模板


    private static WebViewPool mInstance = null;

    private WebViewPool() {
    }

    public static WebViewPool getInstance() {
        if (mInstance == null) {
            synchronized (WebViewPool.class) {
                if (mInstance == null)
                    mInstance = new WebViewPool();
            }
        }
        return mInstance;
    }


    public void preload(String template) {
        // Looper.myQueue needs a Looper on the calling thread; the view is built on that thread
        // when its queue goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Example: preload("subject") with two subject views and one article view pooled
                // finds the subject stack full and pushes an article view instead, bringing that
                // stack to two. A template other than the two names also falls through to the
                // article branch.
                if (TEMPLATE_ARTICLE.equals(template) && mCachedWebViewStackArticle.size() < CACHED_WEBVIEW_MAX_NUM) {
                    mCachedWebViewStackArticle.push(createWebView(TEMPLATE_ARTICLE));
                } else if (TEMPLATE_SUBJECT.equals(template) && mCachedWebViewStackSubject.size() < CACHED_WEBVIEW_MAX_NUM) {
                    mCachedWebViewStackSubject.push(createWebView(TEMPLATE_SUBJECT));
                } else if (mCachedWebViewStackArticle.size() < CACHED_WEBVIEW_MAX_NUM) {
                    mCachedWebViewStackArticle.push(createWebView(TEMPLATE_ARTICLE));
                }
                // Returning false removes the handler after one run, so each preload call adds at
                // most one view.
                return false;
            }
        });
    }

    public void pushWebview(String template, NativeWebView webview) {
        // Only article views are taken back; a subject view, or any view beyond the cap, is not
        // kept by the pool.
        if (TEMPLATE_ARTICLE.equals(template) && mCachedWebViewStackArticle.size() < CACHED_WEBVIEW_MAX_NUM) {
            mCachedWebViewStackArticle.push(webview);
        }
    }

    private NativeWebView createWebView(String template) {
        // The view is built on the application context wrapped in a MutableContextWrapper so it
        // can exist before any Activity; getWebView later swaps in the caller's context.
        NativeWebView webView = new NativeWebView(new MutableContextWrapper(BaseApplication.getInstance()));
        WebSettings webSettings = webView.getSettings();
        //-----基本设置-----------------------
        webSettings.setUserAgentString(getUA(webView));
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Lets media in the template start without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setMixedContentMode(-1);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        //----缓存与存储--------------------
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // One directory under the app's files dir holds both the app cache and the database files.
        String dir = GlobalContext.getContext().getFilesDir().getAbsolutePath() + "/cache/web/";
        //设置  Application Caches 缓存目录
        webSettings.setAppCachePath(dir);
        webView.getSettings().setDatabasePath(dir);
        // 1024 * 1024 * 200 bytes, that is 200 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 200);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //关闭多窗口
        webSettings.setSupportMultipleWindows(false);
        //设置允许js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //去掉滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(false);

        // Subject views stop here, with no Gson, clients, JS bridge or preloaded page.
        if (TEMPLATE_SUBJECT.equals(template)) return webView;

        webView.setGson(new Gson());
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
                openFileChooser(filePathCallback);
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                openFileChooser(filePathCallback);
            }

            // A 1×1 bitmap, transparent because a new ARGB_8888 bitmap starts cleared, replaces
            // the default poster shown before a video plays.
            public Bitmap getDefaultVideoPoster() {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            public void onProgressChanged(WebView webView, int progress) {
                // Passes each progress step to the NBS monitor before the default handling runs.
                NBSWebChromeClient.initJSMonitor(webView, progress);
                super.onProgressChanged(webView, progress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Claims every file-chooser request without calling filePathCallback, so no file
                // is returned to the page.
                return true;
            }
        });

        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                float scale = webView.getScale();// 当前 WebView 加载页面的比例
                // Rendered height in screen pixels: a contentHeight of 1000 at scale 2.75 gives
                // 2750. It is only logged.
                int webViewHeight = (int) (webView.getContentHeight() * scale);
                Logger.t(TAG).d("webViewHeight=======>onPageFinished:" + webViewHeight);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });
        // Pages call into the app through the object exposed as WebViewJavascriptBridge, built
        // from this view's callbacks.
        webView.addJavascriptInterface(new WebJsInterface(webView.getCallbacks(), webView), "WebViewJavascriptBridge");
        String h5Template = "";
        String h5TempVersion = AppConfigStore.getH5Template();
        Logger.t(TAG).d("h5TempVersion=" + h5TempVersion);
        // A stored template value starting with "h5web1" or "h5web2" selects index.html in the
        // matching folder of the cache dir; any other value uses the bundled asset page.
        if (h5TempVersion.startsWith("h5web1")) {
            File h5webfile1 = new File(GlobalContext.getContext().getCacheDir(), "h5web1");
            h5Template = h5webfile1.getAbsolutePath() + "/index.html";
        } else if (h5TempVersion.startsWith("h5web2")) {
            File h5webfile2 = new File(GlobalContext.getContext().getCacheDir(), "h5web2");
            h5Template = h5webfile2.getAbsolutePath() + "/index.html";
        } else {
            h5Template = WEB_VIEW_LOCAL_PATH;
        }
        Logger.t(TAG).d("h5path1=" + h5Template);
        String finalUrl;
        if (!TextUtils.isEmpty(h5Template) && doesFileExist(h5Template)) {
            finalUrl = "file://" + h5Template;
            Logger.t(TAG).d("h5path2 =" + finalUrl);

        } else {
            finalUrl = "file://" + WEB_VIEW_LOCAL_PATH;
            Logger.t(TAG).d("h5path3=" + finalUrl);
        }
        if (!(webView instanceof View)) {
            JSHookAop.loadUrl(webView, finalUrl);
            webView.loadUrl(finalUrl);
        } else {
            NBSWebLoadInstrument.loadUrl((View) webView, finalUrl);
        }
        return webView;
    }


    /**
     * 本地链接是否存在；
     */
    public boolean doesFileExist(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 拼接自定义UA：tag、版本、平台及深色模式标识
     */
    public String getUA(android.webkit.WebView webView) {
        try {
            // Starts from the view's current UA. The result is that UA followed by
            // ";tag=…&version=<app version>&platform=Android", plus "&darkMode=dark" when the app
            // follows the system night mode.
            String userAgentString = webView.getSettings().getUserAgentString();
            StringBuilder sb = new StringBuilder();
            sb.append(userAgentString);
            sb.append(";tag=dailyChinaNewspaper");
            sb.append("&version=" + ScreenUtils2.getVersion());
            sb.append("&platform=Android");
            if (AppConfigStore.isFollowSystemNightMode()) {
                sb.append("&darkMode=dark");
            }
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returns an empty string on any error; setUserAgentString then falls back to the system
        // default.
        return "";
    }


    /**
     * The caller owns the returned view: it leaves the pool and comes back only if it is an
     * article view passed to pushWebview. Any template other than subject, including null, gets an
     * article view.
     */
    public NativeWebView getWebView(Context context, String template) {
        if (TEMPLATE_SUBJECT.equals(template)) {
            NativeWebView pop = null;
            if (mCachedWebViewStackSubject != null && !mCachedWebViewStackSubject.isEmpty()) {
                // Rebinding the base context makes the view use the caller's context, such as an
                // Activity, instead of the application context it was built on.
                pop = mCachedWebViewStackSubject.pop();
                ((MutableContextWrapper) pop.getContext()).setBaseContext(context);
                return pop;
            } else {
                // With an empty pool a view is built on the calling thread right away; in the
                // article branch below this includes starting the template page load.
                WebView webView = createWebView(TEMPLATE_SUBJECT);
                ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
                return (NativeWebView) webView;
            }
        } else {
            NativeWebView pop = null;
            if (mCachedWebViewStackArticle != null && !mCachedWebViewStackArticle.isEmpty()) {
                pop = mCachedWebViewStackArticle.pop();
                ((MutableContextWrapper) pop.getContext()).setBaseContext(context);
                return pop;
            } else {
                WebView webView = createWebView(TEMPLATE_ARTICLE);
                ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
                return (NativeWebView) webView;
            }
        }
    }

    /**
     * 清除缓存的文章模板WebView
     */
    public void clearCachedWebViewStackArticle() {
        // Only article views are dropped, and they are not destroyed here; subject views stay
        // pooled.
        if (CollectionUtils.isNotEmpty(mCachedWebViewStackArticle)) {
            mCachedWebViewStackArticle.clear();
        }
    }


}
