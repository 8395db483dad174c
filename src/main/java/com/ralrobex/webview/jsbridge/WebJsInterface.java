/*
 * Receives calls from page JavaScript through a JsBridge BridgeWebView, each exposed method taking
 * a JSON string and a callback id. Some methods answer at once through webView.sendResponse with
 * values read from app-wide stores such as Constants and AppConfigStore. Others go through
 * dispatchCallback, which turns the payload into a typed object keyed by an integer type and
 * queues it as a Message (arg1 = type, obj = JSCallbackBean) on callbackHandler, then usually
 * replies "Success". jsCall_currentPageOperate maps its string operateType codes onto those
 * integer types, mostly by adding 100. The instance keeps the last reported WebView height between
 * calls, so type 108 messages carry a height only when it changes.
 */
package com.ralrobex.webview.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.base.PDAnalyticsUtils;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.JsAppInnerLinkBean;
import com.ralrobex.entity.JsCallAppBean;
import com.ralrobex.entity.JsGeneralTipsBean;
import com.ralrobex.entity.JsImageBean;
import com.ralrobex.entity.JsScrollBean;
import com.ralrobex.entity.JsShareBean;
import com.ralrobex.entity.web.ArticleVideoBean;
import com.ralrobex.entity.web.H5FollowBean;
import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.entity.web.JSTitleBean;
import com.ralrobex.entity.web.JsPageBean;
import com.ralrobex.entity.web.SubjectBottomMaskBean;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ThreadUtils;
import com.ralrobex.webview.R;
import com.ralrobex.webview.convert.ContentConverter;
import com.ralrobex.webview.convert.WebUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收html传过来的数据
 *
 */
@NBSInstrumented
public class WebJsInterface extends BridgeWebView.BaseJavascriptInterface {
    /**
     * Receives every Message built by dispatchCallback and jsCall_getNormalSubjectData; while it
     * is null, those methods return without sending the page any response.
     */
    private Handler callbackHandler;
    /**
     * Built on the main Looper by both constructors; the two-argument constructor also uses it as
     * callbackHandler.
     */
    public Handler uiHandler;

    /**
     * With this constructor, bridge messages are queued on the main-looper handler, so the code
     * that receives them runs on the main thread.
     */
    public WebJsInterface(Map<String, OnBridgeCallback> map, BridgeWebView webView) {
        super(map);
        uiHandler = new CallbackHandler(this,Looper.getMainLooper());
        this.webView = webView;
        callbackHandler = uiHandler;
    }
    /**
     * The given handler replaces the main-looper one for message delivery; passing null makes
     * every dispatching method drop its call with no reply.
     */
    public WebJsInterface(Map<String, OnBridgeCallback> map, BridgeWebView webView, Handler callbackHandler) {
        super(map);
        uiHandler = new CallbackHandler(this,Looper.getMainLooper());
        this.webView = webView;
        this.callbackHandler = callbackHandler;
    }
    /**
     * Returns the same fixed text whatever the page sends.
     */
    @Override
    public String send(String data) {
        return "it is default response";
    }

    /**
     * Target of every sendResponse and of the reload/goBack posts; both constructors set it before
     * any bridge call can arrive.
     */
    BridgeWebView webView;

    /**
     * 获取App公共信息
     */
    @JavascriptInterface
    public void jsCall_getAppPublicInfo(String data, final String callbackId){
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_getAppPublicInfo response data = " + data));
        // The public info string from WebUtils is forwarded to the page unchanged.
        String result = WebUtils.getInstance().getPublicAppInfo();
        webView.sendResponse(result, callbackId);
    }

    /**
     * 获取App工具
     */
    @JavascriptInterface
    public void jsCall_appUtils(String data, final String callbackId){
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_getAppUtils response data = " + data));
        // Empty data ends the call with no response, so the page's callback for this id is never
        // answered.
        if(StringUtils2.isEmpty(data)){
            return;
        }else {
            try {
                // Malformed JSON is caught below and also leaves the callback unanswered.
                JSONObject dataJson = new JSONObject(data);
                String type = dataJson.optString("type");
                if(StringUtils2.isEmpty(type)){
                    return;
                }
                // Only the "getArea" type produces a reply; any other type value returns silently.
                if(StringUtils2.isEqual("getArea",type)){
                    //获取区域信息
                    String provinceCode = dataJson.optString("provinceCode");
                    String districtCode = dataJson.optString("districtCode");
                    String cityCode = dataJson.optString("cityCode");
                    // optString yields "" for absent keys, so a missing code reaches getAreaLabel
                    // as an empty string rather than null.
                    String areaFullStr = ProvinceDataManager.getInstance().getAreaLabel(provinceCode,cityCode,districtCode);
                    // The reply is a single-field object, for example {"areaFullStr":"<label>"}.
                    com.alibaba.fastjson.JSONObject resultJsonObject = new com.alibaba.fastjson.JSONObject();
                    resultJsonObject.put("areaFullStr",areaFullStr);
                    Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_appUtils getArea ,data = " + resultJsonObject.toString()));
                    webView.sendResponse(resultJsonObject.toString(), callbackId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取登录信息
     */
    @JavascriptInterface
    public void jsCall_getAppLoginAuthInfo(String data, final String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_getAppLoginAuthInfo response data = " + data));
        // WebUtils sends the reply itself, using the webView and callbackId passed to it.
        WebUtils.getInstance().sendLoginAuthInfo(webView,callbackId);
    }

    /**
     * 跳转内部链接地址
     *
     * @param data       内部链接地址数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_appInnerLinkMethod(String data, final String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_appInnerLinkMethod response data = " + data));
        // The acknowledgement goes out before the payload is parsed, so the page receives it
        // whatever happens to the jump afterwards.
        webView.sendResponse("jsCall_appInnerLinkMethod response", callbackId);
        JsAppInnerLinkBean jsAppInnerLinkBean = new Gson().fromJson(data, JsAppInnerLinkBean.class);
        // Parsing happens on the calling bridge thread; only the link jump is deferred through
        // ThreadUtils.post.
        ThreadUtils.post(() -> openInnerLink(jsAppInnerLinkBean));
    }
    /**
     * The bean's inner link string is handed as-is to ProcessUtils.linkJump.
     */
    private static void openInnerLink(JsAppInnerLinkBean jsAppInnerLinkBean) {
        ProcessUtils.linkJump(jsAppInnerLinkBean.getAppInnerLink());
    }

    /**
     * 分享
     *
     * @param data       分享数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_openAppShare(String data, final String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_openAppShare response data = " + data));
        // Type 1 makes dispatchCallback parse the payload into a JsShareBean.
        dispatchCallback(data, callbackId, 1);
    }
    /**
     * 分享
     *
     * @param data       分享数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_appShare(String data, final String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_appShare response data = " + data));
        // Type 6 parses exactly as type 1 does; only arg1 differs, which lets the handler tell the
        // two share entry points apart.
        dispatchCallback(data, callbackId, 6);
    }

    /**
     * 保存图片
     *
     * @param data       保存图片数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_savePhoto(String data, final String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_savePhoto response data = " + data));
        // Type 2 makes dispatchCallback parse the payload into a JsImageBean.
        dispatchCallback(data, callbackId, 2);
    }

    /**
     * 页面跳转
     *
     * @param data       跳转页面数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_receiveH5Data(String data, final String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_receiveH5Data response data = " + data));
        // Type 3 makes dispatchCallback parse the payload into a JsPageBean.
        dispatchCallback(data, callbackId, 3);
    }

    /**
     * 滚动事件上报
     *
     * @param data       滚动事件上报数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_h5ScrollEvent(String data, final String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_h5ScrollEvent response data = " + data));
        // Type 4 makes dispatchCallback parse the payload into a JsScrollBean.
        dispatchCallback(data, callbackId, 4);
    }

    /**
     * H5 页面操作 操作类型
     *
     * @param data       页面操作数据，包含operateType
     * @param callbackId 回复H5的回调ID
     * 1:关闭当前页面
     * 2:重新加载整个页面
     * 3：上一页
     * 4：文章页面 视频播放网络开关
     * 5：文章页面 邮箱订阅投稿功能引导提示关闭
     * 6：页面加载完成
     * 7: H5向APP反馈页面加载失败
     * 8：H5向APP反馈WebView高度
     * 9：H5向APP反馈点击"重新播放"
     * 10：首次点击播放按钮
     * 12:第一次进到图集首页
     * 13:最后一页到下一篇看点
     * 18:调APP头部界面方法
     * 19:调APP改变状态栏颜色
     * 20:调APP显示底部遮罩，并配置APP底部遮罩颜色
     * 21:调APP隐藏底部遮罩
     * 22:调APP刷新数据
     * 24:H5调APP关注/取消关注接口
     * 32:首次进入文章页面切到图集
     * 33:通知APP 内容页面不可滚动
     * 40:文章浏览量动画开始
     * 41:文章浏览量动画结束
     * 42:赞+1动画开始
     * 43:赞+1动画结束
     * 45:H5履约评论，二次弹窗确定
     * 46:H5履约评论，二次弹窗取消
     * 47:H5通知APP，刷新任务列表
     * 48：H5页面首次数据加载成功
     * 50：清除缓存的文章webview
     */
    @JavascriptInterface
    public void jsCall_currentPageOperate(String data, final String callbackId) {
        // Empty data is ignored without any reply or log line.
        if(!TextUtils.isEmpty(data)){
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Codes are compared as strings; for example
                // {"operateType":"8","webViewHeight":"640.5"} becomes dispatchCallback type 108.
                String operateType = jsonObject.optString("operateType");
                // Codes 1 to 5 are handled here and never reply to the page. The dispatched codes
                // use type = code + 100 and get their reply from dispatchCallback. Codes 40 to 43
                // go to WebUtils.handleOperateType without a reply. Any unlisted code, such as
                // "11", does nothing.
                if("1".equals(operateType)){
                    //关闭当前页面
                    Activity topActivity = BaseApplication.getInstance().getLifecycleCallbacks().current();
                    if (null != topActivity) {
                        topActivity.finish();
                    }
                }else if("2".equals(operateType)){
                    //重新加载整个页面
                    if(webView != null){
                        // Bridge methods run off the main thread, and WebView methods must run on
                        // its own UI thread, so reload is posted to the view rather than called
                        // here.
                        webView.post(webView::reload);
                    }
                }else if("3".equals(operateType)){
                    //上一页
                    if(webView != null){
                        // Posted to the view for the same thread reason as reload.
                        webView.post(webView::goBack);
                    }
                }else if("4".equals(operateType)){
                    //文章页面 视频播放网络开关
                    Constants.articlePlayVideoOnCellularNetworkSwitch = "1";
                }else if("5".equals(operateType)){
                    //文章页面 邮箱订阅投稿功能引导提示是否关闭
                    Constants.articleEmailSubscribeHasClosed = "1";
                }else if("6".equals(operateType)){
                    //页面加载完成
                    dispatchCallback(data, callbackId, 106);
                }else if("7".equals(operateType)){
                    //H5向APP反馈页面加载失败
                    dispatchCallback(data, callbackId, 107);
                }else if("8".equals(operateType)){
                    //H5向APP反馈WebView高度
                    dispatchCallback(data, callbackId, 108);
                }else if("9".equals(operateType)){
                    //H5向APP反馈点击"重新播放"
                    dispatchCallback(data, callbackId, 109);
                }else if("10".equals(operateType)){
                    //首次点击播放按钮
                    dispatchCallback(data, callbackId, 110);
                }
                else if("12".equals(operateType)){
                    //第一次进到图集首页
                    dispatchCallback(data, callbackId, 112);
                } else if("13".equals(operateType)){
                    //最后一页到下一篇看点
                    dispatchCallback(data, callbackId, 113);
                } else if("18".equals(operateType)){
                    //调APP头部界面方法
                    dispatchCallback(data, callbackId, 118);
                } else if("19".equals(operateType)){
                    //调APP改变状态栏颜色
                    dispatchCallback(data, callbackId, 119);
                } else if("20".equals(operateType)){
                    //调APP显示底部遮罩，并配置APP底部遮罩颜色
                    dispatchCallback(data, callbackId, 120);
                } else if("21".equals(operateType)){
                    //调APP隐藏底部遮罩
                    dispatchCallback(data, callbackId, 121);
                } else if("22".equals(operateType)){
                    //调APP刷新数据
                    dispatchCallback(data, callbackId, 122);
                } else if("24".equals(operateType)){
                    //H5调APP关注/取消关注接口
                    dispatchCallback(data, callbackId, 124);
                } else if("32".equals(operateType)){
                    //首次进入文章页面切到图集
                    dispatchCallback(data, callbackId, 132);
                } else if("33".equals(operateType)){
                    //通知APP 内容页面不可滚动
                    dispatchCallback(data, callbackId, 133);
                } else if("40".equals(operateType)){
                    //文章浏览量动画开始
                    WebUtils.handleOperateType(operateType);
                } else if("41".equals(operateType)){
                    //文章浏览量动画结束
                    WebUtils.handleOperateType(operateType);
                } else if("42".equals(operateType)){
                    //点赞+1 动画开始
                    WebUtils.handleOperateType(operateType);
                } else if("43".equals(operateType)){
                    //点赞+1 动画结束
                    WebUtils.handleOperateType(operateType);
                } else if("45".equals(operateType)){
                    //履约评论，二次弹窗确定
                    dispatchCallback(data, callbackId, 145);
                } else if("46".equals(operateType)){
                    //履约评论，二次弹窗取消
                    dispatchCallback(data, callbackId, 146);
                } else if("47".equals(operateType)){
                    //H5通知APP，刷新任务列表
                    dispatchCallback(data, callbackId, 147);
                } else if("48".equals(operateType)){
                    //H5页面首次数据加载成功
                    dispatchCallback(data, callbackId, 148);
                } else if("50".equals(operateType)){
                    //清除缓存的文章webview
                    dispatchCallback(data, callbackId, 150);
                }
            } catch (Exception e) {
                // Catches every exception, including ones thrown inside dispatchCallback, such as
                // a Gson parse error or a NumberFormatException from the height parse.
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用app服务
     *
     * @param data       调用APP服务数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_callAppService(String data, String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_callAppService response data = " + data));
        // Type 5 wraps the raw JSON in a JsCallAppBean. dispatchCallback sends no "Success" for
        // it, so the reply is left to the message handler, which gets callbackId inside the bean.
        dispatchCallback(data, callbackId, 5);
    }
    /**
     * 接受H5主题页数据
     *
     * @param data       H5主题页数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_receiveSubjectData(String data, String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_receiveSubjectData response data = " + data));
        // Type 7 is built the same way as type 5, and it is also answered later by the handler
        // rather than here.
        dispatchCallback(data, callbackId, 7);
    }
    /**
     * 接受H5主题页数据
     *
     * @param data       H5主题页焦点图数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_getNormalSubjectData(String data, String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_getNormalSubjectData response data = " + data));
        // With no handler the call is dropped and the page gets no reply.
        if(callbackHandler == null){
            return;
        }
        // The payload is not used at all; only callbackId travels in the message, so the handler
        // must answer this id itself.
        JSCallbackBean callback = new JSCallbackBean();
        callback.setCallbackId(callbackId);
        Message message = new Message();
        // Type 8 is sent straight to the handler and bypasses dispatchCallback, so it never gets
        // the automatic "Success" reply.
        message.arg1 = 8;
        message.obj = callback;
        callbackHandler.sendMessage(message);
    }
    /**
     * 通用提示语
     */
    @JavascriptInterface
    public void jsCall_showGeneralTips(String data, String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_showGeneralTips=====>data:" + data + ",callbackId:" + callbackId));
        // No response is ever sent to callbackId from this method, whatever the outcome.
        if(!StringUtils2.isEmpty(data)){
            try {
                // Only a JsonSyntaxException from Gson is caught here.
                JsGeneralTipsBean jsGeneralTipsBean = new Gson().fromJson(data, JsGeneralTipsBean.class);
                String tipStyle = jsGeneralTipsBean.getTipStyle();
                String tipString = jsGeneralTipsBean.getTipString();
                // An empty tip string shows nothing, whatever the style value is.
                if(!StringUtils2.isEmpty(tipString)){
                    // Style "1" shows a toast. Any other style, including a missing one, shows a
                    // dialog whose buttons only dismiss it.
                    if(StringUtils2.isEqual("1",tipStyle)){
                        // The toast call is made directly on the calling thread, unlike the
                        // dialog, which is posted.
                        ToastUtils2.showToast(tipString);
                    }else{
                        // the call comes on the bridge thread: the dialog is shown on the main thread, on the page's screen
                        ThreadUtils.post(() -> new AlertDialog(webView.getContext()).builder()
                                .setTitle(ResUtils.getString5(R.string.reminder))
                                .setMsg(tipString)
                                .setPositiveButton(ResUtils.getString5(R.string.yes_btn), v -> {})
                                .setNegativeButton(ResUtils.getString5(R.string.res_cancel), v -> {
                                }).show());
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Starts as "". A report whose webViewHeight key is missing (optString gives "") therefore
     * matches it and is treated as unchanged.
     */
    private String lastWebViewHeight = "";
    /**
     * 获取文章浏览量
     *
     * @param data       获取文章浏览量数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_getArticleBrowseNumber(String data, String callbackId) {
        Logger.t("BridgeJavascriptInterface").d((Object) ("jjsCall_getArticleBrowseNumber response data = " + data));
        // The browse count comes from the global Constants field and does not depend on data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("articleBrowseNumber", Constants.articleBrowseNumber);
        } catch (JSONException e) {

        }
        // Because the JSONException is swallowed, a reply is always sent, and it is "{}" if the
        // put failed.
        String result = jsonObject.toString();
        webView.sendResponse(result, callbackId);
    }

    /**
     * 获取文章详情业务数据
     * @param data 获取文章详情业务数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_getArticleDetailBussinessData(String data, String callbackId){
        // Empty data gets no reply, and neither does any exception caught below.
        if(!TextUtils.isEmpty(data)){
            try{
                JSONObject jsonObject = new JSONObject(data);
                // Each request key set to "1" adds one field to the reply; other values leave it
                // out. For example {"getArticleBrowseNumber":"1","getSharePosterShowNew":"1"}
                // yields only articleBrowseNumber and sharePosterShowNew.
                String getArticleBrowseNumber = jsonObject.optString("getArticleBrowseNumber");
                String getPlayVideoOnCellularNetworkSwitch = jsonObject.optString("getPlayVideoOnCellularNetworkSwitch");
                String getLoadImageOnlyWifiSwitch = jsonObject.optString("getLoadImageOnlyWifiSwitch");
                String getEmailSubscribeHasClosed = jsonObject.optString("getEmailSubscribeHasClosed");
                String getSharePosterShowNew = jsonObject.optString("getSharePosterShowNew");

                JSONObject result = new JSONObject();
                if(StringUtils2.isEqual("1",getArticleBrowseNumber)){
                    // putOpt silently skips a null value, so a null global browse count leaves the
                    // key out.
                    result.putOpt("articleBrowseNumber", Constants.articleBrowseNumber);
                }
                if(StringUtils2.isEqual("1",getPlayVideoOnCellularNetworkSwitch)){
                    // A playback setting of 0 forces "1"; otherwise the page gets the flag that
                    // operateType 4 sets to "1", with whatever initial value it has before that.
                    result.putOpt("playVideoOnCellularNetworkSwitch",
                            AppConfigStore.getVideoPlayback() == 0 ? "1" : Constants.articlePlayVideoOnCellularNetworkSwitch);
                }
                if(StringUtils2.isEqual("1",getLoadImageOnlyWifiSwitch)){
                    // A stored switch of "0" is reported as "2", and any other value as "1".
                    result.putOpt("loadImageOnlyWifiSwitch",
                            StringUtils2.isEqual("0", AppConfigStore.getWifiLoadImgSwitch()) ? "2" : "1");
                }
                if(StringUtils2.isEqual("1",getEmailSubscribeHasClosed)){
                    result.putOpt("emailSubscribeHasClosed",Constants.articleEmailSubscribeHasClosed);
                }
                if(StringUtils2.isEqual("1",getSharePosterShowNew)){
                    // A tag value of 0 maps to "1", and anything else maps to "2".
                    result.putOpt("sharePosterShowNew", AppConfigStore.getShareIconNewTag() == 0 ? "1" : "2");
                }
                // If no flag was requested, the reply is "{}".
                webView.sendResponse(result.toString(), callbackId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * h5上报事件
     * @param data 上报事件
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_h5TrackingEvent(String data, String callbackId){
        Logger.t("BridgeJavascriptInterface").i("jsCall_h5TrackingEvent data:"+data+",callbackId:"+callbackId);
        if(!TextUtils.isEmpty(data)){
            try{
                JSONObject jsonObject = new JSONObject(data);
                String eventId = jsonObject.optString("eventId");
                String parameters = jsonObject.optString("parameters");
                // parameters is itself a JSON string that is parsed again by fastjson and cast to
                // Map. A value that is not a JSON object throws, and the catch below answers
                // "Failed".
                Map map = (Map) JSON.parse(parameters);
                Logger.t("BridgeJavascriptInterface").i("jsCall_h5TrackingEvent map:"+ JsonUtils2.toJson(map) +",callbackId:"+callbackId);
                PDAnalyticsUtils.getInstance().doTrace(eventId, map);
                Logger.t("doTrace").i(  "doTrace========>h5:"+eventId);
                // "Success" is sent only after doTrace has returned without throwing.
                webView.sendResponse("Success", callbackId);
            }catch (Exception e){
                e.printStackTrace();
                // Any failure in parsing or tracing is reported to the page as "Failed".
                webView.sendResponse("Failed", callbackId);
            }
        }else{
            // Empty data is rejected with "Failed", so the page is always answered by this method.
            webView.sendResponse("Failed", callbackId);
        }
    }

    /**
     * 积分等级任务
     * @param data 事件数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_pointLevelOperate(String data, String callbackId){
        Logger.t("BridgeJavascriptInterface").i("jsCall_pointLevelOperate data:"+data+",callbackId:"+callbackId);
        if(!TextUtils.isEmpty(data)){
            try{
                JSONObject jsonObject = new JSONObject(data);
                // An empty operateType skips the task call but still answers "Success".
                String operateType = jsonObject.optString("operateType");
                if(!StringUtils2.isEmpty(operateType)){
                    //积分任务
                    TaskManager.getInstance().executePointLevelOperate(operateType);
                }
                // "Success" means the call returned, not that a task was executed.
                webView.sendResponse("Success", callbackId);
            }catch (Exception e){
                e.printStackTrace();
                // Malformed JSON or an exception from TaskManager is reported as "Failed".
                webView.sendResponse("Failed", callbackId);
            }
        }else{
            webView.sendResponse("Failed", callbackId);
        }
    }
    /**
     * 刷新token
     * @param data 事件数据
     * @param callbackId 回复H5的回调ID
     */
    @JavascriptInterface
    public void jsCall_refreshToken(String data, String callbackId){
        Logger.t("BridgeJavascriptInterface").d((Object) ("jsCall_refreshToken response data = " + data));
        // Only the callback id is passed on; WebUtils sends the reply once the token refresh
        // finishes.
        JSCallbackBean calabackBean = new JSCallbackBean();
        calabackBean.setCallbackId(callbackId);
        WebUtils.getInstance().refreshTokenForJs(webView,calabackBean);
    }

    /**
     * 分发通知
     *
     * @param data       H5数据
     * @param callbackId 回复H5的回调ID
     * @param type       请求类型
     */
    private void dispatchCallback(String data, String callbackId, int type) {
        // The checks run in order: with no handler there is no reply at all, and with empty data
        // the page gets "Failed" and no message is queued.
        Logger.t("BridgeJavascriptInterface").d((Object) ("type=" + type + "data:" + data));
        if(callbackHandler == null){
            return;
        }
        if (TextUtils.isEmpty(data)) {
            webView.sendResponse("Failed", callbackId);
            return;
        }
        // The bean carries callbackId so that the handler can link its work to the page's request.
        JSCallbackBean callback = new JSCallbackBean();
        callback.setCallbackId(callbackId);
        // A type not matched below, such as 150, is still queued with callbackId set and no
        // callback data.
        if (1 == type) {
            // 分享
            JsShareBean jsShareBean = new Gson().fromJson(data, JsShareBean.class);
            // A Gson parse error is not caught in this method, so it leaves before any message is
            // queued or any reply is sent.
            callback.setCallbackData(jsShareBean);
        }else if(6 == type){
            // 新分享
            JsShareBean jsShareBean = new Gson().fromJson(data, JsShareBean.class);
            // The type 6 payload is parsed the same way as type 1.
            callback.setCallbackData(jsShareBean);
        } else if (2 == type) {
            // 保存图片
            JsImageBean jsImageBean = new Gson().fromJson(data, JsImageBean.class);
            // The image payload is parsed into a JsImageBean.
            callback.setCallbackData(jsImageBean);
        } else if (3 == type) {
            // 页面跳转
            JsPageBean jsPageBean = new Gson().fromJson(data, JsPageBean.class);
            // The page payload is parsed into a JsPageBean.
            callback.setCallbackData(jsPageBean);
        } else if (4 == type) {
            // 滚动事件
            JsScrollBean jsScrollBean = new Gson().fromJson(data, JsScrollBean.class);
            // The scroll payload is parsed into a JsScrollBean.
            callback.setCallbackData(jsScrollBean);
        } else if (5 == type) {
            // 调用APP接口回调
            JsCallAppBean jsCallAppBean = new JsCallAppBean();
            jsCallAppBean.setCallbackId(callbackId);
            try {
                // On malformed JSON the exception is logged and the bean is still queued, but
                // without its JSON object.
                jsCallAppBean.setJsonObject(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JsCallAppBean also carries callbackId, which the handler uses to answer later.
            callback.setCallbackData(jsCallAppBean);
        } else if (7 == type) {
            //H5主题页数据
            JsCallAppBean jsCallAppBean = new JsCallAppBean();
            jsCallAppBean.setCallbackId(callbackId);
            try {
                jsCallAppBean.setJsonObject(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The type 7 bean is built the same way as the type 5 bean.
            callback.setCallbackData(jsCallAppBean);
        }
        else if (106 == type) {
            //页面加载完成
            callback.setCallbackData(true);
        }
        else if (107 == type) {
            //H5向APP反馈页面加载失败
            callback.setCallbackData(false);
        }
        else if (108 == type) {
            //H5向APP反馈WebView高度，高度未变化时不传递数据
            try {
                // The height is parsed as a float, truncated and increased by one. For example
                // "640.5" gives 640.5, then 640, then 641.
                JSONObject jsonObject = new JSONObject(data);
                String webViewHeight = jsonObject.optString("webViewHeight");
                // An unchanged height still queues the message, with no data, and still replies
                // "Success".
                if(!StringUtils2.isEqual(lastWebViewHeight,webViewHeight)) {
                    // The new value is stored before parsing. A non-numeric height is therefore
                    // remembered even though parseFloat throws a NumberFormatException, which this
                    // catch does not handle.
                    lastWebViewHeight = webViewHeight;
                    Logger.t("ArticleDetailActivity").d((Object) ("webViewHeight=======>" + webViewHeight));
                    int height = (int) Float.parseFloat(webViewHeight) + 1;
                    callback.setCallbackData(height);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (109 == type) {
            //H5向APP反馈点击"重新播放"
            try {
                JSONObject jsonObject = new JSONObject(data);
                // On a JSONException the message still goes out, without a video bean.
                ArticleVideoBean  videoBean = ContentConverter.buildVideoBean(jsonObject);
                callback.setCallbackData(videoBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (110 == type) {
            //首次点击播放按钮
            callback.setCallbackData(true);
        }
        else if (112 == type) {
            //第一次进到图集首页
            callback.setCallbackData(1);
        }
        else if (113 == type) {
            //最后一页到下一篇看点
            callback.setCallbackData(2);
        }
        else if (118 == type) {
            //调APP头部界面方法
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSTitleBean jsTitleBean = new JSTitleBean();
                // Missing title or bottomLineHidden keys become "" through optString.
                jsTitleBean.setTitle(jsonObject.optString("title"));
                jsTitleBean.setBottomLineHidden(jsonObject.optString("bottomLineHidden"));
                callback.setCallbackData(jsTitleBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (119 == type) {
            //调APP改变状态栏颜色
            try {
                JSONObject jsonObject = new JSONObject(data);
                // The mode string is passed through without checking it; a missing key gives "".
                String statusBarMode = jsonObject.optString("statusBarMode");
                callback.setCallbackData(statusBarMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (120 == type) {
            //调APP显示底部遮罩，并配置APP底部遮罩颜色
            try {
                JSONObject jsonObject = new JSONObject(data);
                String color = jsonObject.optString("color");
                SubjectBottomMaskBean subjectBottomMaskBean = new SubjectBottomMaskBean();
                // "1" marks the mask as shown, and type 121 sends "0" to hide it.
                subjectBottomMaskBean.setIsShow("1");
                subjectBottomMaskBean.setColor(color);
                callback.setCallbackData(subjectBottomMaskBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (121 == type) {
            //调APP隐藏底部遮罩
            SubjectBottomMaskBean subjectBottomMaskBean = new SubjectBottomMaskBean();
            subjectBottomMaskBean.setIsShow("0");
            callback.setCallbackData(subjectBottomMaskBean);
        }
        else if (122 == type) {
            //调APP刷新数据
            callback.setCallbackData(true);
        }
        else if (124 == type) {
            //H5调APP关注/取消关注接口
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Both ids stay strings; a missing key gives "".
                String creatorId = jsonObject.optString("creatorId");
                String followStatus = jsonObject.optString("followStatus");
                H5FollowBean h5FollowBean = new H5FollowBean();
                h5FollowBean.setCreatorId(creatorId);
                h5FollowBean.setFollowStatus(followStatus);
                callback.setCallbackData(h5FollowBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (132 == type) {
            // 首次进入文章页面切到图集
            callback.setCallbackData(1);
        }
        else if (133 == type) {
            // 通知APP 内容页面不可滚动
            callback.setCallbackData(0);
        }
        else if (145 == type) {
            //履约评论，二次弹窗确定
            callback.setCallbackData(true);
        }
        else if (146 == type) {
            //履约评论，二次弹窗取消
            callback.setCallbackData(false);
        }
        else if (147 == type) {
            //H5通知APP，刷新任务列表
            callback.setCallbackData(1);
        }
        else if (148 == type) {
            //H5页面首次数据加载成功
            callback.setCallbackData(0);
        }

        // Every type that reaches this point is queued, with arg1 telling the handler how to read
        // obj.
        Message message = new Message();
        message.arg1 = type;
        message.obj = callback;
        callbackHandler.sendMessage(message);
        // Types 5 and 7 skip the automatic reply because their handler answers the request itself
        // using the callbackId in the bean.
        if(5 == type || 7 == type){
            return;
        }
        // sendMessage only queues the message, so this "Success" can reach the page before the
        // handler has acted on it.
        webView.sendResponse("Success", callbackId);
    }
}
