/*
 * Carries out, on the main thread, the JavaScript bridge requests that WebJsInterface packs into
 * Messages, and applies them to the hosting article detail screen. Each Message holds a request
 * code in arg1 and a JSCallbackBean in obj. handleMessage first checks that the bridge's WebView
 * is still attached, through a MutableContextWrapper, to an ArticleDetailActivity. It then calls
 * the matching activity method, WebUtils helper or player. It keeps no state of its own beyond the
 * back reference to the bridge, whose webView field it reads again on every message.
 */
package com.ralrobex.webview.jsbridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.entity.JsCallAppBean;
import com.ralrobex.entity.JsImageBean;
import com.ralrobex.entity.JsScrollBean;
import com.ralrobex.entity.JsShareBean;
import com.ralrobex.entity.web.ArticleVideoBean;
import com.ralrobex.entity.web.H5FollowBean;
import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.entity.web.JsPageBean;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.webview.convert.WebUtils;
import com.ralrobex.webview.ui.ArticleDetailActivity;

@NBSInstrumented
class CallbackHandler extends Handler {
    /**
     * Back reference used only to read the bridge's current webView. Because the field is read
     * when a message arrives, the bridge may assign webView after building this handler.
     */
    final WebJsInterface webJsInterface;

    /**
     * Bound to the looper passed in. WebJsInterface always passes the main looper, so the activity
     * and view calls below run on the UI thread.
     */
    CallbackHandler(WebJsInterface webJsInterface, Looper mainLooper){
        super(mainLooper);

        this.webJsInterface = webJsInterface;

    }
    @Override
    public void handleMessage(Message msg) {
        JSCallbackBean callback = null;
        // A null message, a message without obj, or an obj that is not a JSCallbackBean all leave
        // callback null, and the message is dropped.
        if (msg != null && msg.obj != null) {
            try {
                callback = (JSCallbackBean) msg.obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback == null) {
            return;
        }
        if(webJsInterface.webView == null){
            return;
        }
        if(webJsInterface.webView.getContext() == null){
            return;
        }
        // Only a WebView created with a MutableContextWrapper is served, because its base context
        // identifies the host screen. A WebView wrapped any other way, or one whose base is not an
        // ArticleDetailActivity, gets no action.
        if(!(webJsInterface.webView.getContext() instanceof MutableContextWrapper)){
            return;
        }
        ContextWrapper contextWrapper = (ContextWrapper)webJsInterface.webView.getContext();
        Context context = contextWrapper.getBaseContext();
        if(!(context instanceof ArticleDetailActivity)){
            return;
        }
        ArticleDetailActivity detailActivity = (ArticleDetailActivity) context;
        if (detailActivity == null) {
            return;
        }
        // arg1 is the request code chosen in WebJsInterface.dispatchCallback or
        // jsCall_getNormalSubjectData. Codes with no branch here are ignored.
        if (1 == msg.arg1) {
            //分享
            detailActivity.articleShare((JsShareBean) callback.getCallbackData());
        } else  if (2 == msg.arg1) {
            // 保存图片
            WebUtils.checkPermissionAndSaveImage(detailActivity, (JsImageBean) callback.getCallbackData());
        } else  if (3 == msg.arg1) {
            // 页面跳转
            detailActivity.setJSPageData( (JsPageBean) callback.getCallbackData());
        } else  if (4 == msg.arg1) {
            // 滚动事件
            WebUtils.handleScroll((JsScrollBean) callback.getCallbackData());
        } else  if (5 == msg.arg1) {
            // 调用APP服务接口
            try {
                // The JsCallAppBean payload carries the callback id, since dispatchCallback sends
                // no immediate reply for code 5.
                detailActivity.setJsCallAppData((JsCallAppBean) callback.getCallbackData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (7 == msg.arg1) {
            // H5主题页数据
            if (callback != null) {
                try {
                    JsCallAppBean jsCallAppBean = (JsCallAppBean) callback.getCallbackData();
                    WebUtils.fetchPageInfo(webJsInterface.webView,jsCallAppBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (106 == msg.arg1) {
            // 页面加载完成
            try {
                // Code 106 carries true and code 107 carries false, so this one call passes either
                // load outcome to showAppLayout.
                detailActivity.showAppLayout((Boolean)callback.getCallbackData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (107 == msg.arg1) {
            // 页面加载失败
            try {
                detailActivity.showAppLayout((Boolean)callback.getCallbackData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (108 == msg.arg1) {
            // WebView 高度 单位：dp
            if(detailActivity.webViewLayout != null){
                try {
                    // The payload is the integer height in dp computed by dispatchCallback.
                    // Multiplying by screen density gives pixels: for example, 300 dp at density
                    // 2.75 becomes 825 px, truncated by the int cast, and is also stored in
                    // mWebViewHeight.
                    int height = (int) callback.getCallbackData();
                    detailActivity.mWebViewHeight = (int) (height * detailActivity.getResources().getDisplayMetrics().density);
                    ViewGroup.LayoutParams params = detailActivity.webViewLayout.getLayoutParams();
                    // Width is forced to match the parent while height takes the pixel value. The
                    // params are set back so that the next layout pass uses them.
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = detailActivity.mWebViewHeight;
                    detailActivity.webViewLayout.setLayoutParams(params);
                    Logger.t("BridgeJavascriptInterface").d((Object) ("webViewHeight=======>" + detailActivity.mWebViewHeight));
                    Logger.t("BridgeJavascriptInterface").d((Object) ("webViewHeight=======>ScreenHeight:" + ScreenUtils2.getScreenHeight()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (109 == msg.arg1) {
            //H5 向APP反馈点击"重新播放"
            try {
                detailActivity.onClickWebVideo((ArticleVideoBean) callback.getCallbackData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (110 == msg.arg1) {
            //首次点击播放按钮
            if(detailActivity.videoManager != null) {
                // When the page's play button is first pressed, this pauses native video through
                // videoManager when present, and always pauses the shared audio player.
                detailActivity.videoManager.pause();
            }
            PlayerManager.getInstance().pauseAudio();
        }
        else if (122 == msg.arg1) {
            //调APP刷新数据
            try {
                detailActivity.reloadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (124 == msg.arg1) {
            //H5调APP关注/取消关注接口
            try {
                detailActivity.setH5FollowData((H5FollowBean) callback.getCallbackData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (147 == msg.arg1) {
            //H5通知APP，刷新任务列表，开启加载动画
            detailActivity.startLoading(false);
        }
        else if (148 == msg.arg1) {
            //H5页面首次数据加载成功，关闭加载动画
            detailActivity.stopLoading();
        }
        else if (150 == msg.arg1) {
            //清除缓存的文章webview
            detailActivity.clearCachedWebViewStackArticle();
        }
    }
}
