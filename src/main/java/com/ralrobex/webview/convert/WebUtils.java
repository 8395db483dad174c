/*
 * Handles calls from H5 pages inside a BridgeWebView. It parses JSON page data into ContentBean
 * and routes it, opens the share dialog, saves images once storage permission is granted, forwards
 * scroll and animation events over LiveDataBus, and answers bridge calls with cached page data,
 * login info and app settings. Static methods do one-shot actions; instance methods, reached
 * through a singleton created on first use, build replies that need the font size mapping. Each
 * reply goes back through sendResponse with the callback id the page supplied.
 */
package com.ralrobex.webview.convert;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.JsCallAppBean;
import com.ralrobex.entity.JsImageBean;
import com.ralrobex.entity.JsScrollBean;
import com.ralrobex.entity.JsShareBean;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.web.AppToH5DataBean;
import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.entity.web.JsPageBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.bean.TokenBean;
import com.ralrobex.network.cachedata.CacheH5PageData;
import com.ralrobex.network.interceptor.TokenInterceptor;
import com.ralrobex.network.refreshtoken.IRefreshTokenForJsCallBack;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.ralrobex.toolset.permission.WhiteHostManager;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.ShareImageSaver;
import com.ralrobex.umeng.utils.ShareUtils;
import com.ralrobex.webview.jsbridge.WebJsInterface;
import com.ralrobex.webview.ui.WebViewPool;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * H5页面与App之间的公共处理：分享、保存图片、页面跳转、页面数据、登录信息、字号
 */
public class WebUtils {

    /**
     * The index is the font level minus one, so level 1 gives 16 and level 4 gives 24.
     */
    private static final int[] FONT_SIZES = {16, 18, 20, 24};//与字号设置页正文字号一致
    private static WebUtils instance;

    public static WebUtils getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new WebUtils();
        }
        return instance;
    }

    /**
     * 分享：H5传来的链接，有稿件时带稿件的分享数据
     */
    public static void share(Activity activity, JsShareBean jsShareBean, NewsDetailBean newsDetailBean, TraceBean traceBean) {
        if (activity == null || jsShareBean == null) {
            return;
        }
        ShareBean shareBean = new ShareBean();
        // News share data is filled first (a null news leaves the bean empty); then a non-empty
        // page URL from H5 replaces the share link.
        ShareUtils.fillShareFromNews(shareBean, newsDetailBean);
        if (StringUtils2.isNotEmpty(jsShareBean.getWebpageUrl())) {
            shareBean.setShareUrl(jsShareBean.getWebpageUrl());
        }
        new ShareDialog(activity, true).showShare(shareBean, null);
    }

    /**
     * 保存图片：取得存储权限后下载图片存入相册
     */
    public static void checkPermissionAndSaveImage(Activity activity, JsImageBean jsImageBean) {
        if (activity == null || jsImageBean == null || StringUtils2.isEmpty(jsImageBean.getImageUrl())) {
            return;
        }
        // The image download starts only after the permission callback grants access; a refusal
        // does nothing.
        PermissionHelper.requestStorage(activity, new PermissionCallback() {
            @Override
            public void granted() {
                Glide.with(activity).asBitmap().load(jsImageBean.getImageUrl()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The file name carries the current time in milliseconds, so saves made
                        // one after another do not share a name.
                        ShareImageSaver.saveAsJpeg(resource, activity, "h5_" + System.currentTimeMillis() + ".jpg");
                    }

                    // Nothing from the bitmap is kept after it is saved, so clearing needs no
                    // work.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }

            @Override
            public void notGranted() {
            }
        });
    }

    /**
     * H5滚动事件：开启时把滚动方向发给关心的页面
     */
    public static void handleScroll(JsScrollBean jsScrollBean) {
        // Only pages that set openH5ScrollEvent to "1" send anything; the direction is forwarded
        // unchanged in an EventMessage on the h5_scroll_event channel.
        if (jsScrollBean == null || !StringUtils2.isEqual("1", jsScrollBean.getOpenH5ScrollEvent())) {
            return;
        }
        EventMessage msg = new EventMessage("h5_scroll_event");
        msg.putExtra("scrollingDirection", jsScrollBean.getScrollingDirection());
        LiveDataBus.getInstance().getLiveData("h5_scroll_event").postValue(msg);
    }

    /**
     * 文章页动画（40-43：浏览量、点赞+1的开始与结束）发给关心的页面
     */
    public static void handleOperateType(String operateType) {
        // The raw operate type is posted. postValue may be called off the main thread, and if
        // several values arrive before delivery, observers see only the latest.
        LiveDataBus.getInstance().getLiveData("h5_operate_type").postValue(operateType);
    }

    /**
     * 相关推荐：打开文章详情
     */
    public static void openArticleDetail(JsPageBean jsPageBean) {
        // toContent gives null for missing or unparsable data, and then nothing opens; the next
        // two methods behave the same way.
        ContentBean contentBean = toContent(jsPageBean);
        if (contentBean != null) {
            ProcessUtils.goToArticleDetailPage(contentBean);
        }
    }

    /**
     * 打开其他网页
     */
    public static void openNewsLink(JsPageBean jsPageBean) {
        ContentBean contentBean = toContent(jsPageBean);
        if (contentBean != null) {
            ProcessUtils.goToH5Page(contentBean);
        }
    }

    /**
     * 打开编辑内容页：按内容类型跳转
     */
    public static void openContentPage(JsPageBean jsPageBean) {
        ContentBean contentBean = toContent(jsPageBean);
        if (contentBean != null) {
            ProcessUtils.processPage(contentBean);
        }
    }

    /**
     * dataSource 8-11：按内容类型跳转
     */
    public static void openPageByDataSource(Activity activity, JsPageBean jsPageBean) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        openContentPage(jsPageBean);
    }

    private static ContentBean toContent(JsPageBean jsPageBean) {
        // Blank JSON counts as absent; a parse failure is printed and treated the same way.
        if (jsPageBean == null || StringUtils2.isBlank(jsPageBean.getDataJson())) {
            return null;
        }
        try {
            return GsonUtils.fromJson(jsPageBean.getDataJson(), ContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 底部栏显示状态：1显示，0隐藏
     */
    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            // Any value other than 1 hides the view with GONE, so it also gives up its layout
            // space.
            view.setVisibility(visibility == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * H5专题页数据：页面参数里的pageId、topicId
     */
    public static void fetchPageInfo(BridgeWebView webView, JsCallAppBean jsCallAppBean) {
        if (jsCallAppBean == null || jsCallAppBean.getJsonObject() == null) {
            return;
        }
        // Both ids are read with optString, which does not throw when a key is missing.
        getInstance().fetchPageInfo(webView, jsCallAppBean, jsCallAppBean.getJsonObject().optString("pageId"),
                jsCallAppBean.getJsonObject().optString("topicId"));
    }

    /**
     * H5专题页数据：把已取得的页面信息和组件信息回给H5，没有时netError为1
     */
    public void fetchPageInfo(BridgeWebView webView, JsCallAppBean jsCallAppBean, String pageId, String topicId) {
        if (webView == null || jsCallAppBean == null) {
            return;
        }
        AppToH5DataBean.DataJson dataJson = new AppToH5DataBean.DataJson();
        dataJson.topicId = topicId;
        // Both maps are read from CacheH5PageData; no request is made here.
        dataJson.pageInfoResponseMap = CacheH5PageData.getInstance().getPageInfoCacheData(pageId, topicId);
        dataJson.compInfoResponseMap = CacheH5PageData.getInstance().getCompInfoCacheData(pageId, topicId);
        // netError depends only on the page info: missing page info gives "1" even when component
        // info is present.
        dataJson.netError = dataJson.pageInfoResponseMap == null ? "1" : "0";
        webView.sendResponse(JsonUtils2.toJson(dataJson), jsCallAppBean.getCallbackId());
    }

    /**
     * 字号级别（1-4）对应H5正文字号
     */
    public String mapFontSize(String fontSize) {
        // Level 2 (size 18) is used when the text is not a number or lies outside 1 to 4. For
        // example, "3" gives 20, while "7" or null gives 18.
        int level = 2;
        try {
            level = Integer.parseInt(fontSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (level < 1 || level > FONT_SIZES.length) {
            level = 2;
        }
        return String.valueOf(FONT_SIZES[level - 1]);
    }

    /**
     * H5页面的WebView设置
     */
    public void initWebSettings(android.webkit.WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // Every setting is applied again on each call, so re-initialising a view returns it to
        // these values.
        settings.setUserAgentString(WebViewPool.getInstance().getUA(webView));
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Compatibility mode lets an HTTPS page load some HTTP content, such as images, while
        // other mixed content stays blocked.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 按页面地址开启或关闭 JavaScript 交互
     */
    public void applyJsBridgeForUrl(BridgeWebView webView, String url, Handler callBackHandler) {
        // The host check runs before the null test. The method returns early when the current
        // JavaScript state already matches, so the bridge object named WebViewJavascriptBridge is
        // added or removed only on a change; moving from an allowed host to a disallowed one turns
        // JavaScript off and removes it.
        boolean allowed = WhiteHostManager.getInstance().isHostAllowed(url);
        if (webView == null || allowed == webView.getSettings().getJavaScriptEnabled()) {
            return;
        }
        if (allowed) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.addJavascriptInterface(new WebJsInterface(webView.getCallbacks(), webView, callBackHandler), "WebViewJavascriptBridge");
        } else {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.removeJavascriptInterface("WebViewJavascriptBridge");
        }
    }

    /**
     * App公共信息
     */
    public String getPublicAppInfo() {
        JsonObject json = new JsonObject();
        json.addProperty("platform", "Android");
        json.addProperty("version", ScreenUtils2.getVersion());
        json.addProperty("deviceId", ScreenUtils2.getDeviceId());
        json.addProperty("networkStatus", NetworkUtils.getAPNType());
        // darkMode reflects only the follow-system setting and reports dark when that setting is
        // on.
        json.addProperty("darkMode", AppConfigStore.isFollowSystemNightMode() ? "dark" : "light");
        // The mapped body size: a font setting of "1" gives "16".
        json.addProperty("fontSizes", mapFontSize(AppConfigStore.getFontSizeSetting()));
        return json.toString();
    }

    /**
     * 登录信息回给H5
     */
    public void sendLoginAuthInfo(BridgeWebView webView, String callbackId) {
        if (webView == null) {
            return;
        }
        // Token and user fields are added only for a logged-in user; otherwise H5 receives just
        // isLogin "0".
        boolean login = PDUtils.isLogin();
        JsonObject json = new JsonObject();
        json.addProperty("isLogin", login ? "1" : "0");
        if (login) {
            json.addProperty("token", AppConfigStore.getUserToken());
            json.addProperty("userId", AppConfigStore.getUserId());
            json.addProperty("userType", AppConfigStore.getUserType());
            json.addProperty("creatorId", AppConfigStore.getCreatorId());
        }
        webView.sendResponse(json.toString(), callbackId);
    }

    /**
     * 刷新token后把新的登录信息回给H5
     */
    public void refreshTokenForJs(BridgeWebView webView, JSCallbackBean callbackBean) {
        if (webView == null || callbackBean == null) {
            return;
        }
        // On success the fresh login info is sent by sendLoginAuthInfo. On failure the plain text
        // Failed goes to the same callback id, so the reply is either JSON or that text.
        new TokenInterceptor(GlobalContext.getContext()).getRefreshTokenForJs(new IRefreshTokenForJsCallBack() {
            @Override
            public void onSuccess(TokenBean tokenBean) {
                sendLoginAuthInfo(webView, callbackBean.getCallbackId());
            }

            @Override
            public void onFailed(int code, String msg) {
                webView.sendResponse("Failed", callbackBean.getCallbackId());
            }
        });
    }

    /**
     * 发给文章页面的通用数据
     */
    public AppToH5DataBean.DataExt buildDataExt() {
        AppToH5DataBean.DataExt dataExt = new AppToH5DataBean.DataExt();
        // A Wi-Fi image switch of "0" gives "2"; any other value gives "1".
        dataExt.loadImageOnlyWifiSwitch = StringUtils2.isEqual("0", AppConfigStore.getWifiLoadImgSwitch()) ? "2" : "1";
        dataExt.darkMode = AppConfigStore.isFollowSystemNightMode() ? "dark" : "light";
        dataExt.fontSizes = mapFontSize(AppConfigStore.getFontSizeSetting());
        dataExt.networkStatus = NetworkUtils.getAPNType();
        // Login state is read when this is built, so a later login shows only after it is built
        // again.
        dataExt.isLogin = PDUtils.isLogin() ? "1" : "0";
        dataExt.creatorId = AppConfigStore.getCreatorId();
        return dataExt;
    }
}
