/*
 * Bridges page scripts in a web view to the app. Each @JavascriptInterface method reads a setting
 * for the page (image loading, auto load more, font size, night mode), navigates (finishing the
 * Activity, going back, opening detail pages through DetailsDispatcher), or forwards an event to a
 * host listener. The host Activity is both the Context for settings and jumps and the window to
 * finish, and wb holds the web view used for back navigation. Which listeners exist depends on the
 * constructor used, so each forwarding method checks for null and does nothing without one.
 */
package com.gartefen.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class ForJsMethods{

    public static final String NAME="ForJsMethods";
    /**
     * Receives load and refresh completion. It stays null with the two-argument or three-argument
     * constructor unless setJsCallback is called, so callers check it first.
     */
    public JSCallback jsCallback;

    public JSCallback getJsCallback() {
        return jsCallback;
    }

    public void setJsCallback(JSCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    private Context mContext;

    /**
     *
     * 描述：所在Activity
     */
    private Activity currentActivity;

    /**
     * Typed as Object so that either the com.tencent.smtt.sdk WebView or the platform
     * android.webkit.WebView can be passed; goBack chooses the cast at run time.
     */
    private Object wb;

    private BannerClickWayToPayListener mbannerClickListener;

    public ForJsMethods(Activity mContext, Object wb,BannerClickWayToPayListener listener) {
        this.currentActivity = mContext;
        this.mContext = mContext;
        this.mbannerClickListener = listener;
        this.wb = wb;
    }

    /**
     * Leaves both listeners null, so goAppPage and goH5 always do nothing, and the completion
     * methods do nothing until setJsCallback is called.
     */
    public ForJsMethods(Activity mContext, Object wb) {
        this.currentActivity = mContext;
        this.mContext = mContext;
        this.wb = wb;
    }

    public ForJsMethods(Activity mContext, Object wb, JSCallback jsCallback,BannerClickWayToPayListener listener) {
        this.currentActivity = mContext;
        this.mContext = mContext;
        this.wb = wb;
        this.jsCallback = jsCallback;
        this.mbannerClickListener = listener;
    }

    /**
     * Reads the same stored setting as isOnlyWifiDownloadImage, so both return identical values.
     */
    @JavascriptInterface
    public boolean isWifiDownloadImage() {
        boolean wifiImg = SettingManager.getWifiDownloadImage(mContext);
        return wifiImg;
    }

    @JavascriptInterface
    public void colseWindow() {
        if (currentActivity != null)
            currentActivity.finish();

    }

    /**
     * Does nothing without a host Activity. Otherwise it records the statistics click first, then
     * opens the detail page with a fixed link in the same type|id form that goDetail builds,
     * passing id, name and url through the extension map.
     */
    @JavascriptInterface
    public void goInstitutionDetail(String id, String name, String url) {
        if (currentActivity != null) {
            StatisticUtils.setClickDb(
                    "GOV_RECOMMEND_INSTITUTION_BTN",
                    StatisticsConstants.getPublicParams());
            HashMap<String, String> extension = new HashMap<String, String>();
            extension.put("institution_id", id);
            extension.put("institution_name", name);
            extension.put("institution_url", url);
            DetailsDispatcher.doJump(mContext, "", "4|11111", "", "", extension);
        }
    }

    @JavascriptInterface
    public void goDetail(String newsId, String redirectType, String newsType,String tagId,boolean isFromInstitutionDetail) {

        MLog.s("gov_js::newsid::" + newsId);
        MLog.s("gov_js::redirectType::" + redirectType);
        MLog.s("gov_js::newsType::" + newsType);
        MLog.s("gov_js::tagId::" + tagId);
        MLog.s("gov_js::isFromInstitutionDetail::"+isFromInstitutionDetail);

        // The link is redirectType, a bar, then the id: redirectType "3" and newsId "120" give
        // "3|120".
        String news_link = redirectType + "|" + newsId;
        String articleType = "government";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gov_detail", "gov_detail");
        // gov_sub is always present in the map. Its value is "gov_sub" only when the page was
        // opened from an institution detail, and an empty string otherwise.
        if (isFromInstitutionDetail) {
            map.put("gov_sub", "gov_sub");
        } else {
            map.put("gov_sub", "");
        }
        DetailsDispatcher.doJump(mContext, "", news_link, articleType, "", map);
    }
    @JavascriptInterface
    public boolean isAutoAddMore() {
        boolean isAutoAddMore = SettingManager.getAutoAddMore(mContext);
        return isAutoAddMore;
    }

    /**
     * Steps back only when the view has history. wb must be one of the two web view types, since
     * any object that is not the X5 WebView is cast to the platform WebView.
     */
    @JavascriptInterface
    public void goBack() {
        if (wb != null) {
            if (wb instanceof WebView) {
                if (((WebView) wb).canGoBack()) {
                    ((WebView) wb).goBack();
                }
            } else {
                if (((android.webkit.WebView) wb).canGoBack()) {
                    ((android.webkit.WebView) wb).goBack();
                }
            }

        }
    }

    @JavascriptInterface
    public int getFontSize() {
        int size = SettingManager.getFontSize(mContext);
        return size;
    }

    @JavascriptInterface
    public boolean isOnlyWifiDownloadImage() {
        boolean wifiImg = SettingManager.getWifiDownloadImage(mContext);
        return wifiImg;
    }

    @JavascriptInterface
    public void loadComplete() {
        MLog.s("-------------------------------loadComplete");
        if (jsCallback != null) {
            jsCallback.loadComplete();
        }
    }

    @JavascriptInterface
    public boolean isNightMode() {
        return StyleManager.getInstance().isNightMode();
    }

    /**
     * 活动页面支付功能
     */
    @JavascriptInterface
    public void goAppPage(String redirectUrl) {
        MLog.e("------------goAppPage  + redirectUrl = " + redirectUrl);
        // Ignores a null or empty URL, and does nothing when no banner listener was given.
        if(!TextUtils.isEmpty(redirectUrl) && mbannerClickListener != null){
            mbannerClickListener.payNative(redirectUrl);
        }
    }

    /**
     * 跳转H5
     */
    @JavascriptInterface
    public void goH5(String redirectUrl) {
        MLog.s("------------goH5 + redirectUrl = " + redirectUrl);
        if(!TextUtils.isEmpty(redirectUrl) && mbannerClickListener != null){
            mbannerClickListener.payH5(redirectUrl);
        }
    }

    /**
     * JS通知刷新完成
     */
    @JavascriptInterface
    public void refreshComplete() {
        // Reports through the same loadComplete callback as a finished load, so the host cannot
        // tell a refresh from a first load.
        MLog.s("gov::refreshComplete");
        if (jsCallback != null) {
            jsCallback.loadComplete();
        }
    }

    public interface BannerClickWayToPayListener {
        void payNative(String url);
        void payH5(String url);
    }
}
