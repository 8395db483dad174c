/*
 * Shows a topic page in a WebView and bridges it to native comment, share, favourite, popup and
 * corner-ad features. initData reads the routed ActionBean parameters, picks the URL and trace
 * data, then calls initWeb to load the page, which enables JavaScript and the bridge only for
 * allow-listed hosts. Bridge calls arrive on callBackHandler as Messages whose arg1 selects the
 * action. A page-info message (data source "4") fills topicInfoBean and mPageBean, and most later
 * features read those two objects. LiveDataBus observers pass login, follow, like and network
 * changes back to the page through JSBridgeUtils.notifyEvent. Lifecycle callbacks send "1"/"2"
 * visibility events and defer popups and ads while the screen is hidden; onDestroy releases the
 * handler, receiver and WebView, then prunes the web cache.
 */
package com.ralrobex.webview.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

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
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.adv.CornerAdvLogic;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.net.NetStateChangeReceiver;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.BottomCommentFunctionBar;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.listener.IFontSizeSetCallBack;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.JsCallAppBean;
import com.ralrobex.entity.JsImageBean;
import com.ralrobex.entity.JsScrollBean;
import com.ralrobex.entity.JsShareBean;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.web.AppToH5DataBean;
import com.ralrobex.entity.web.H5FollowBean;
import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.entity.web.JsPageBean;
import com.ralrobex.entity.web.SubjectBottomMaskBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.permission.WhiteHostManager;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.webview.R;
import com.ralrobex.webview.convert.ContentConverter;
import com.ralrobex.webview.convert.JSBridgeUtils;
import com.ralrobex.webview.convert.WebUtils;
import com.ralrobex.webview.jsbridge.WebJsInterface;
import com.ralrobex.webview.vm.ArticleDetailDataListener;
import com.ralrobex.webview.vm.ArticleDetailViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * 专题页面
 */
@Route(path = "/web/ui/SubjectWebActivity")
@NBSInstrumented
public class SubjectWebActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {

    /**
     * Used both as the logger tag and as the value returned by getTag.
     */
    private final String TAG = "SubjectWebActivity";

    /**
     * Set to this activity in initView; dialogs and WebUtils helpers use it as their host.
     */
    Activity mActivity;
    private Context mContext;

    /**
     * Error placeholder shown when a main-frame load fails; refresh hides it again before
     * reloading.
     */
    private DefaultView defaultView;
    private FrameLayout webLayout;
    private CustomSmartRefreshLayout refreshLayout;
    private CommonRefreshHeader refreshHeader;
    BottomCommentFunctionBar functionBar;
    /**
     * Runs the network requests that the page asks for through bridge code 5; results come back
     * through the listener set in initViewModel and go to the page via sendPageDataToH5.
     */
    private ArticleDetailViewModel articleDetailViewModel;
    CommentViewModel commentViewModel;
    /**
     * Set to null in onDestroy, which is why later callbacks such as goBack and the LiveData
     * observers check it first.
     */
    NativeWebView mWebView;

    /**
     * Its visibility is driven by bridge codes 132/133 through WebUtils.setViewVisibility.
     */
    FrameLayout bottomLayout;

    /**
     * Filled from a data-source-"4" message; it stays null until then, so handlerPopUps does
     * nothing before the page has sent its page info.
     */
    private PageBean mPageBean;
    /**
     * Starts as web_url from the route parameters and may be replaced by normal_link_url. It is
     * also copied into topicInfoBean.linkUrl before every tracking or share build.
     */
    private String webUrl = "";

    /**
     * Becomes true when a page starts loading and false after a main-frame error; onPageFinished
     * makes a hidden WebView visible again only while it is still true.
     */
    private boolean webViewLoad;

    /**
     * Created in initComment. showInputCommentDialog and the share callback use it without a null
     * check, so initComment must have run first.
     */
    private CommentSheetDialog sheetDialog = null;
    /**
     * Built in setCommentLayout from topicInfoBean; openComment returns early while it is still
     * null.
     */
    private TransparentBean transparentBean;


    private JSONObject pageJSONObject;

    /**
     * A value of "myHistoryPage" stops setPageInfoData from adding the topic to browsing history
     * again.
     */
    private String fromPage;

    /**
     * Copied from the route parameters onto topicInfoBean in setPageInfoData and then into the
     * comment and share beans.
     */
    private String relId;
    private String relType;

    /**
     * Share JSON the page sends with data source "7"; parseShareContent merges it into
     * topicInfoBean each time a share or tracking bean is built.
     */
    private String shareDataJson = "";

    /**
     * No code in this class assigns it, so it keeps Java's default of false; initView passes it to
     * setEnableRefresh, which leaves pull-to-refresh disabled.
     */
    private boolean openRefreshEnable;

    /**
     * Registered in setNetStateObserver and unregistered in onDestroy only when non-null, because
     * initData can return before registering it.
     */
    private NetStateChangeReceiver mReceiver;

    /**
     * Set once the loading indicator has been stopped, either by a finished page or by bridge code
     * 148; the delayed check in initWeb then skips showing the indicator.
     */
    boolean stopLoadingTag;

    /**
     * Read from the route parameters. Together with pageId it decides whether normal_link_url
     * replaces web_url, and both are sent back to the page for bridge codes 7 and 8.
     */
    String topicId;
    String pageId;

    /**
     * Always created in initData (when extras exist) and attached to tracking beans for share and
     * exposure events.
     */
    TraceBean traceBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_subject;
    }

    @Override
    protected void initView() {
        mContext = this;
        mActivity = this;

        StatusBarCompat.getStatusBarHeight(this);

        // Created here, before any data arrives, so that advLogic and clearAdView can use it from
        // the first lifecycle callback.
        cornerAdvLogic = new CornerAdvLogic(mActivity);

        defaultView = findViewById(R.id.default_view);
        refreshLayout = findViewById(R.id.layout_refresh);
        webLayout = findViewById(R.id.flparent_webview);
        mWebView = findViewById(R.id.web_view);

        bottomLayout = findViewById(R.id.layout_bottom);

        functionBar = findViewById(R.id.bottom_comment_bar);

        bottomMaskView = findViewById(R.id.view_bottom_mask);

        // The listener is attached before the bar is configured; it reads topicInfoBean at click
        // time, so clicks made before page info arrives are ignored or return early.
        setFunctionBarListener();

        addEasterEggsCallBack();

        refreshHeader = new CommonRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
        // The header is attached even though refresh stays disabled; onRefresh would only finish
        // the refresh straight away.
        refreshLayout.setEnableRefresh(openRefreshEnable);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // Share stays hidden until setCommentLayout opens it according to the topic's shareOpen
        // flag.
        functionBar.closeShare();

        //避免webview初始化完成前看到一屏的白色效果
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        Drawable drawable = mWebView.getBackground();
        if (drawable != null) {
            // mutate() gives this view its own drawable state, so setting alpha to 0 does not
            // change other views that share the same background drawable.
            drawable.mutate().setAlpha(0);
        }

    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        // Dark status-bar text is the default; the page can switch to light text later through
        // bridge code 119.
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void initData() {
        // Without routed extras the method returns without finishing, so no URL is loaded and no
        // observers are registered.
        ActionBean entity = (ActionBean) getExtrasSerializableObject();
        if (entity == null) {
            return;
        }
        // The route's params string is parsed as a JSON object, and every page setting below is
        // read from it by key.
        pageJSONObject = JsonUtils2.fromJson(entity.paramBean.params, JSONObject.class);

        webUrl = pageJSONObject.getString("web_url");

        String normalLinkUrl = pageJSONObject.getString("normal_link_url");
        topicId = pageJSONObject.getString("topic_id");
        pageId = pageJSONObject.getString("page_id");
        // All three values must be non-empty for the switch. For example, normal_link_url "u2"
        // with topic_id "t" and page_id "p" loads u2, while an empty page_id keeps web_url.
        if (StringUtils2.isNotEmpty(normalLinkUrl) && StringUtils2.isNotEmpty(topicId) && StringUtils2.isNotEmpty(pageId)) {
            webUrl = normalLinkUrl;
        }

        fromPage = pageJSONObject.getString("jump_from_page");
        //接口对应id和类型
        relId = pageJSONObject.getString("relId");
        relType = pageJSONObject.getString("relType");


        traceBean = new TraceBean();
        // A non-empty cnsTraceId copies the five trace fields from the parameters; otherwise the
        // fixed pair "selfHold"/"9999" is used and the other fields stay unset.
        String cnsTraceId = pageJSONObject.getString("cnsTraceId");
        if (!TextUtils.isEmpty(cnsTraceId)) {
            traceBean.traceId = cnsTraceId;
            traceBean.sceneId = pageJSONObject.getString("sceneId");
            traceBean.subSceneId = pageJSONObject.getString("subSceneId");
            traceBean.itemId = pageJSONObject.getString("itemId");
            traceBean.expIds = pageJSONObject.getString("expIds");
        } else {
            traceBean.traceId = "selfHold";
            traceBean.sceneId = "9999";
        }


        // The screen closes when neither parameter gave a URL, so initWeb never runs with an empty
        // address.
        if (TextUtils.isEmpty(webUrl)) {
            finish();
            return;
        }
        // The WebView is set up and loading starts before the LiveData and network observers are
        // registered.
        initWeb();

        receiveLiveDataMsg();
        setNetStateObserver();
    }


    /**
     * Parses the page's JSON as a ContentBean and passes it to ProcessUtils.processPage for
     * navigation; parse or navigation failures are printed and otherwise ignored.
     */
    private void setOperDataJump(JsPageBean jsPageBean) {
        if (jsPageBean == null) return;

        String dataJson = jsPageBean.getDataJson();
        try {
            ContentBean contentBean = GsonUtils.fromJson(dataJson, ContentBean.class);
            ProcessUtils.processPage(contentBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles data source "4". The page JSON becomes mPageBean, and its topic info gets page-level
     * name, id, background and the route's rel ids. This happens before setCommentLayout copies
     * those fields into the comment and share beans.
     */
    private void setPageInfoData(JsPageBean jsPageBean) {
        if (jsPageBean == null) return;

        String dataJson = jsPageBean.getDataJson();
        try {
            mPageBean = GsonUtils.fromJson(dataJson, PageBean.class);
            topicInfoBean = mPageBean.getTopicInfo();
            if (topicInfoBean != null) {
                topicInfoBean.setTitleName(mPageBean.getName());

                topicInfoBean.setLocalPageId(mPageBean.getId());
                topicInfoBean.setLocalPageName(mPageBean.getName());
                topicInfoBean.setBackgroundImgUrl(mPageBean.getBackgroundImgUrl());
                topicInfoBean.setRelId(relId);
                topicInfoBean.setRelType(relType);
                setCommentLayout();

                // Needs the topic id just set, because the favourite observer's key is built from
                // it.
                setGetDataLiveDataMsg();

                if (!StringUtils2.isEqual("myHistoryPage", fromPage)) {
                    HistoryDataHelper.getInstance().addHistoryForTopicInfo(topicInfoBean);
                }
            }
            // Popups and corner ads depend only on mPageBean, so they run even when the page has
            // no topic info; any exception in the whole sequence is printed and skipped.
            handlerPopUps();
            advLogic(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Converts topicInfoBean into the TransparentBean used by the function bar and comment sheet,
     * and sets which bar buttons appear. Comment flag 0 closes commenting. Any other value opens
     * the comment button and shows the input only when the show flag is 1. Comment display is
     * stored as 1 for show flag 1 and 2 otherwise.
     */
    private void setCommentLayout() {
        if (topicInfoBean != null) {
            transparentBean = new TransparentBean();
            transparentBean.setPageId(topicInfoBean.getLocalPageId());
            transparentBean.setPageName(topicInfoBean.getLocalPageName());
            transparentBean.summaryType = topicInfoBean.getTopicTypeWord();
            transparentBean.summaryId = topicInfoBean.getTopicId();
            transparentBean.setContentId(topicInfoBean.getTopicId());
            transparentBean.setContentType("5");
            transparentBean.setPreCommentFlag(topicInfoBean.getCommentPreviewFlag());
            transparentBean.setTargetRelId(topicInfoBean.getRelId());
            transparentBean.setTargetRelType(topicInfoBean.getRelType());
            transparentBean.setContentTitle(topicInfoBean.getTitle());
            transparentBean.setTargetRelObjectId(topicInfoBean.getRelObjectId());
            transparentBean.isBackIcon = true;
            transparentBean.isLikeIcon = true;

            transparentBean.setVisitorComment(topicInfoBean.getVisitorComment());
            transparentBean.setOpenComment(topicInfoBean.getCommentFlag());
            transparentBean.setCommentDisplay(topicInfoBean.getCommentShowFlag() == 1 ? 1 : 2);
            transparentBean.setPreCommentFlag(topicInfoBean.getCommentPreviewFlag());
            if (topicInfoBean.getCommentFlag() == 0) {
                functionBar.closeComment();
            } else {
                if (topicInfoBean.getCommentShowFlag() != 1) {
                    functionBar.hideInputView();
                } else {
                    functionBar.openInputView();
                }
                functionBar.openCommentBtn();
            }

            // Only shareOpen "1" shows the share button; any other value switches the slot to the
            // "more" icon instead.
            if ("1".equals(topicInfoBean.getShareOpen())) {
                functionBar.openShare();
            } else {
                functionBar.setShareMoreIcon();
            }
            transparentBean.isShareIcon = false;
            functionBar.openCollect();

            ShareBean shareBean = new ShareBean();

            // The share sheet built here carries the font-size option, topic share texts and rel
            // ids; report is hidden, and the poster option is 1 when posterFlag is positive and -1
            // otherwise (for example, 0 gives -1).
            shareBean.setShowFontSize(true);
            shareBean.setTitle(topicInfoBean.getShareTitle());
            shareBean.setDescription(topicInfoBean.getShareSummary());
            shareBean.setImageUrl(topicInfoBean.getShareCoverUrl());
            shareBean.setShareUrl(topicInfoBean.getShareUrl());
            shareBean.setContentType("5");
            shareBean.setContentId(topicInfoBean.getTopicId());
            shareBean.setShareOpen(topicInfoBean.getShareOpen());
            shareBean.setTargetRelId(topicInfoBean.getRelId());
            shareBean.setTargetRelType(topicInfoBean.getRelType());
            shareBean.setShowReport(false);

            shareBean.setShowPosterType(1);
            shareBean.setShowPoster(topicInfoBean.getPosterFlag() > 0 ? 1 : -1);

            transparentBean.setShareBean(shareBean);
            // The bar receives the fully built bean before queryContentDyNumber runs, so the query
            // uses this topic's content id and type.
            functionBar.setContentAndType(transparentBean);
            functionBar.queryContentDyNumber();
        }

    }

    /**
     * Connects the bottom bar buttons to navigation, comment dialogs, share and tracking. Each
     * handler checks topic data when it is called, not when it is attached.
     */
    private void setFunctionBarListener() {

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
                showInputCommentDialog(-1);
            }

            @Override
            public void collectClick(String isShow) {
                if (topicInfoBean != null) {
                    // The bar reports "1" for the selected state; the same boolean both marks the
                    // tracking bean and picks the track event.
                    boolean isSelected = "1".equals(isShow);
                    TrackContentBean trackContentBean = makeTrackContentBean();
                    if (trackContentBean != null) {
                        trackContentBean.collectAction(isSelected);
                        com.ralrobex.common.analytics.CommonTrack.getInstance().contentCollectionTrack(trackContentBean, isSelected);
                    }
                }
            }

            @Override
            public void shareClick() {
                // Repeated fast taps are dropped so that only one share dialog opens.
                if (ClickThrottle.isFastClick()) return;
                goShare();
            }

            @Override
            public void likeClick(String isShow) {

            }
        });

        functionBar.setAddFavoriteLabelCallback(new AddFavoriteLabelCallback() {
            @Override
            public void onAddFavoriteLabel(String favoriteName) {
                TrackContentBean contentBean = makeTrackContentBean();
                if (contentBean != null) {
                    com.ralrobex.common.analytics.CommonTrack.getInstance().addFavoriteCategoryEventTrack(contentBean, favoriteName);
                }
            }
        });


    }

    /**
     * 构造统计所需要的对象
     */
    private TrackContentBean makeTrackContentBean() {
        // Merges the latest page share JSON into topicInfoBean and stamps the current URL on it,
        // then builds the tracking bean. It returns null before page info has arrived, and callers
        // check for that.
        if (topicInfoBean != null) {
            ContentConverter.parseShareContent(topicInfoBean, shareDataJson);
            ShareBean shareBean = new ShareBean();
            topicInfoBean.linkUrl = webUrl;
            return ContentConverter.buildTrackContent(topicInfoBean, shareBean, traceBean);
        } else {
            return null;
        }
    }


    /**
     * Prepares topicInfoBean the same way as makeTrackContentBean, then passes the ShareBean given
     * to buildTrackContent, together with the resulting tracking bean, to the share dialog.
     */
    private void goShare() {
        if (topicInfoBean != null) {
            ContentConverter.parseShareContent(topicInfoBean, shareDataJson);
            ShareBean shareBean = new ShareBean();
            topicInfoBean.linkUrl = webUrl;
            TrackContentBean trackContentBean = ContentConverter.buildTrackContent(topicInfoBean, shareBean, traceBean);

            if (traceBean != null) {
                trackContentBean.setTraceBean(traceBean);
            }

            showShareMore(shareBean, trackContentBean);
        }
    }


    /**
     * Opens the share dialog. Its completion callback keeps the bottom bar and comment sheet in
     * step: type "8" updates the like state, "9" the favourite state, and "19" tracks a
     * favourite-category add.
     */
    private void showShareMore(final ShareBean shareBean, final TrackContentBean trackContentBean) {
        if (shareBean == null) {
            return;
        }

        ShareDialog shareDialog = new ShareDialog(this, true);
        shareDialog.showShare(shareBean, new ShareListener() {
            @Override
            public void onComplete(String shareType, String status) {
                if (functionBar == null) {
                    return;
                }
                if (shareType.equals("8")) {
                    // Status "1" sets the like icon on and adds one to the shown count; any other
                    // status sets it off and subtracts one, so a count of 10 becomes 11 or 9.
                    if (StringUtils2.isEqual("1", status)) {
                        functionBar.setLikeStatusIcon(true, status);
                        long likeNum = functionBar.getLikeCount();
                        functionBar.setLikeNum(likeNum + 1);
                    } else {
                        functionBar.setLikeStatusIcon(false, status);
                        long likeNum = functionBar.getLikeCount();
                        functionBar.setLikeNum(likeNum - 1);
                    }
                    sheetDialog.setLikeStatusIcon(status);
                }
                if (shareType.equals("9")) {
                    functionBar.setCollectStatusIcon(status);
                    sheetDialog.setCollectStatusIcon(status);
                } else if (StringUtils2.isEqual("19", shareType)) {
                    if (topicInfoBean != null) {
                        TrackContentBean contentBean = new TrackContentBean();
                        topicInfoBean.linkUrl = webUrl;
                        // A fresh tracking bean is built from topicInfoBean, and the returned
                        // status string is reported as the favourite category name.
                        contentBean.topicInfoBeanBeantoBean(topicInfoBean);
                        com.ralrobex.common.analytics.CommonTrack.getInstance().addFavoriteCategoryEventTrack(contentBean, status);
                    }
                }
            }

            @Override
            public void onError(String shareType, String msg) {
                ToastUtils2.show(msg);
            }

            @Override
            public void onShareClick(String shareType, String channel) {
                // Every share type except "collection" is tracked as a share click with the chosen
                // type.
                if (!shareType.equals("collection")) {
                    if (trackContentBean != null) {
                        trackContentBean.setShare_type(shareType);
                        com.ralrobex.common.analytics.CommonTrack.getInstance().shareTypeClickTrack(trackContentBean);
                    }
                }
            }

            @Override
            public void onCancel(String shareType, String channel) {

            }

            @Override
            public void onCommonClick(String shareType, String status) {
            }
        });
        // Connected after the dialog is shown, so a font-size pick in the dialog reaches
        // updateFontSize.
        setFontSizeSetCallBack(shareDialog);
    }

    private void setFontSizeSetCallBack(ShareDialog shareDialog) {
        if (shareDialog != null) {
            shareDialog.setFontSizeCallback(new IFontSizeSetCallBack() {
                @Override
                public void onFontSizeSet(String id) {
                    updateFontSize(id);
                }
            });
        }
    }

    /**
     * Sends event "10" to the page, with the picked level converted by WebUtils.mapFontSize into
     * the fontSizes value the page receives.
     */
    private void updateFontSize(String id) {
        com.orhanobut.logger.Logger.d((Object) ("设置文字大小级别：" + id));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("event", "10");
        jsonObject.put("fontSizes", WebUtils.getInstance().mapFontSize(id));
        JSBridgeUtils.notifyEvent(mWebView, jsonObject);
    }


    /**
     * Refreshes the comment sheet with the current bean, icons and bottom-bar comment count before
     * showing it, so the sheet matches the bar.
     */
    private void showInputCommentDialog(int position) {
        sheetDialog.setInitData(transparentBean);
        sheetDialog.setBottomCommentIcon(transparentBean);
        if (functionBar != null) {
            sheetDialog.setCommentNum(functionBar.getCommentNum() + "");
        }
        sheetDialog.show();
    }


    private void openComment() {
        if (transparentBean == null) {
            return;
        }
        // A visitorComment value of 0 requires a logged-in user; guests are sent to the one-key
        // login screen and no dialog opens.
        if (transparentBean.getVisitorComment() == 0) {
            //不允许游客发表评论
            //判断是否登陆
            boolean isLogin = PDUtils.isLogin();
            if (!isLogin) {
                ProcessUtils.toOneKeyLoginActivity();
                return;
            }
        }
        final CommentCommitDialog commitDialog = new CommentCommitDialog(mActivity);
        if (transparentBean != null) {
            commitDialog.setTrackContentBean(makeTrackContentBean());
        }
        commitDialog.setCommitDialogListener(new CommitDialogListener() {
            @Override
            public void publish(String content, String imgPath) {
                // The input dialog closes first; a blank submission (text that is empty after
                // trimming and no image) only shows a tip.
                commitDialog.dismiss();
                if (StringUtils2.isEmpty(content.trim()) && StringUtils2.isEmpty(imgPath)) {
                    ToastUtils2.show(ResUtils.getString5(R.string.res_comment_no_input_tips));
                    return;
                }
                if (sheetDialog != null) {
                    sheetDialog.setInput(transparentBean);
                    if (functionBar != null) {
                        sheetDialog.setCommentNum(functionBar.getCommentNum() + "");
                    }
                    // Text-only comments are submitted with type "2" and an empty image path;
                    // comments with an image use type "3" and pass the path.
                    if (StringUtils2.isEmpty(imgPath)) {
                        sheetDialog.submitComment(content.trim(), "2", "", -1);
                    } else {
                        sheetDialog.submitComment(content.trim(), "3", imgPath, -1);
                    }
                }
            }

            @Override
            public void getUnloadImg(ArrayList<String> imgs) {

            }
        });
        // The dialog is shown with the hint text from transparentBean.getBestNoticer().
        commitDialog.showDefaultHint(transparentBean.getBestNoticer());

    }

    /**
     * Listens on the bus for app-wide events and relays them to the page: a login sends the same
     * "1" event as onResume and reapplies the comment bean to the bar.
     */
    private void receiveLiveDataMsg() {
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(SubjectWebActivity.this, hasLogin -> {

            if (hasLogin) {
                JSBridgeUtils.notifyEvent(mWebView, "1");

                if (functionBar != null) {
                    functionBar.setContentAndType(transparentBean);
                }

            }
        });


        // Sends follow changes to the page as event "11", with followStatus "1" or "0".
        // setH5FollowData posts on this key as well, so a follow made inside the page is echoed
        // back to it.
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).observe(SubjectWebActivity.this, message -> {

            if (message == null) return;


            if (mWebView != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("event", "11");

                String creatorId = message.getStringExtra("creatorId");
                boolean is_follow = message.getBooleanExtra("is_follow", false);
                jsonObject.put("creatorId", creatorId);
                jsonObject.put("followStatus", is_follow ? "1" : "0");

                JSBridgeUtils.notifyEvent(mWebView, jsonObject);
            }

        });

        // Sends like changes to the page as event "12", with likeStatus "1" or "0" for the content
        // id.
        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class).observe(SubjectWebActivity.this, message -> {

            if (message == null) return;


            if (mWebView != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("event", "12");

                String contentId = message.getStringExtra("content_id");
                message.getStringExtra("relId");
                boolean is_zan = message.getBooleanExtra("is_zan", false);
                jsonObject.put("contentId", contentId);
                jsonObject.put("likeStatus", is_zan ? "1" : "0");

                JSBridgeUtils.notifyEvent(mWebView, jsonObject);
            }

        });


    }


    /**
     * 设置获取评论评论数等livedate数据
     */
    private void setGetDataLiveDataMsg() {
        // Both observers are keyed to this topic, so they can be registered only after
        // setPageInfoData has produced topic info.
        if (topicInfoBean == null) {
            return;
        }
        //获取是否收藏
        LiveDataBus.getInstance().getLiveData("commnet_fav" + topicInfoBean.getTopicId(), String.class).observe(SubjectWebActivity.this, isCollect -> functionBar.collectIcon("1".equals(isCollect)));
        //评论数
        LiveDataBus.getInstance().getLiveData("comment_num", EventMessage.class).observe(SubjectWebActivity.this, message -> {
            if (functionBar == null) return;
            if (topicInfoBean == null) return;
            if (message == null) return;
            String contentId = message.getStringExtra("content_id");
            String contentType = message.getStringExtra("content_type");
            String commtNums = message.getStringExtra("comment_num");
            if (StringUtils2.isEmpty(commtNums)) {
                return;
            }
            // Counts for other content are ignored; only a matching content id with type "5"
            // updates the bar, and an empty count is dropped earlier.
            if (StringUtils2.isEqual(contentId, topicInfoBean.getTopicId()) &&
                    StringUtils2.isEqual(contentType, "5")) {
                functionBar.setCommentNum(commtNums);
            }

        });

    }

    /**
     * 是否网络第一次变化，第一次变化不发给h5
     */
    private boolean networkFirst = true;

    /**
     * Registers a broadcast receiver for connectivity changes and forwards later bus notifications
     * to the page through JSBridgeUtils.sendNetworkStatus.
     */
    protected void setNetStateObserver() {
        mReceiver = new NetStateChangeReceiver();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mReceiver, filter);
        LiveDataBus.getInstance()
                .getLiveData("eventbus_action_network_state_change", NetStateMessage.class)
                .observe(SubjectWebActivity.this, new Observer<NetStateMessage>() {
                    @Override
                    public void onChanged(NetStateMessage netStateMessage) {
                        com.orhanobut.logger.Logger.t(TAG).d((Object) ("Network status" + netStateMessage.type));

                        // The first callback after registering is always skipped, so the page is
                        // told only about later changes.
                        if (networkFirst) {
                            networkFirst = false;
                            return;
                        }

                        if (netStateMessage == null) return;

                        JSBridgeUtils.sendNetworkStatus(mWebView);

                    }
                });
    }

    /**
     * Sets up the WebView clients and the download handler, decides whether the bridge is exposed,
     * starts loading, and schedules the loading indicator.
     */
    private void initWeb() {
        mWebView.setGson(new Gson());
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // The older openFileChooser overloads all pass to the single-argument version.
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                NBSWebChromeClient.initJSMonitor(webView, newProgress);
                super.onProgressChanged(webView, newProgress);

            }
        });
        mWebView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // JavaScript permission is set from the allowlist before the new page begins, so
                // each navigated host gets its own setting.
                applyJsSettings(view, url);
                super.onPageStarted(view, url, favicon);
                webViewLoad = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Only a full 100% progress stops the indicator; the flag set here stops the 200
                // ms delayed task from showing it afterwards.
                if (view.getProgress() == 100) {
                    stopLoading();
                    stopLoadingTag = true;
                }
                // Makes the page visible again after an earlier error hid it, but only when the
                // current load has not failed.
                if (webViewLoad && mWebView != null && mWebView.getVisibility() == View.GONE) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL not starting with "http" (which also covers https) is handed to an
                // outside app as a BROWSABLE VIEW intent. Component and selector are cleared, and
                // the URL is always consumed even if no app can handle it.
                if (!url.startsWith("http")) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // For web URLs the allowlist is checked again before the default handling
                // continues the navigation.
                applyJsSettings(view, url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed .apk requests are ignored so that they do not replace the page with the
                // error view.
                if (request.getUrl().toString().endsWith(".apk")) return;

                // Only main-frame failures switch to the error view; subresource errors leave the
                // page as it is. State starts at 1 and becomes 3 when no network is available or
                // the error code is -8.
                if (request.isForMainFrame()) {
                    webViewLoad = false;
                    stopLoading();
                    mWebView.setVisibility(View.GONE);
                    int state = 1;
                    boolean netAvailable = NetworkUtils.isNetAvailable();
                    if (!netAvailable) {
                        state = 3;
                    }

                    if (Build.VERSION.SDK_INT >= 23 //API Level 23, Android 6.0 及以上版本的 onReceivedError()
                            && error != null &&
                            error.getErrorCode() == -8
                    ) {

                        state = 3;
                    }

                    showDefaultView(defaultView, state);
                    defaultView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // This older callback acts only below API 23, so on newer devices the
                // request-based override above handles errors alone.
                if (Build.VERSION.SDK_INT >= 23) return;

                if (failingUrl.endsWith(".apk")) return;

                webViewLoad = false;
                stopLoading();
                mWebView.setVisibility(View.GONE);

                boolean netAvailable = NetworkUtils.isNetAvailable();
                int state = 1;
                if (!netAvailable) {
                    state = 3;
                }

                if (errorCode == -8) {
                    state = 3;
                }

                showDefaultView(defaultView, state);
                defaultView.setVisibility(View.VISIBLE);
            }
        });


        // Downloads are not handled in-app; the URL is opened externally with the same intent
        // setup as non-http links, and failures are printed.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The initial URL decides whether JavaScript is enabled and the bridge object is added.
        // Bridge callbacks are posted to callBackHandler; later navigations only switch JavaScript
        // through applyJsSettings.
        boolean urlAllowed = WhiteHostManager.getInstance().isUrlAllowed(webUrl);
        if (urlAllowed) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.addJavascriptInterface(new WebJsInterface(mWebView.getCallbacks(), mWebView, callBackHandler), "WebViewJavascriptBridge");
        } else {
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }

        NBSWebLoadInstrument.loadUrl(mWebView, webUrl);


        // The loading indicator appears only if, after 200 ms, the page has neither finished
        // loading nor asked to stop it.
        mWebView.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (!stopLoadingTag) {
                    startLoading();
                    startLoading(false);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 200);

    }

    /**
     * Enables JavaScript and automatic window opening together, both following the allowlist
     * result for the given URL.
     */
    private void applyJsSettings(WebView view, String url) {
        boolean allowed = WhiteHostManager.getInstance().isUrlAllowed(url);
        view.getSettings().setJavaScriptEnabled(allowed);
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(allowed);
    }

    @Override
    protected void initViewModel() {
        articleDetailViewModel = new ArticleDetailViewModel();
        // Only the page-data results are used: success sends netError "0" with the response,
        // failure sends "1" with an empty body, each with the page's callbackId.
        articleDetailViewModel.observerDataListener(SubjectWebActivity.this, new ArticleDetailDataListener() {
            @Override
            public void onPageDataSuccess(String netType, String responseMap, String callbackId) {
                sendPageDataToH5("0", responseMap, callbackId);
            }

            @Override
            public void onPageDataError(String netError, String callbackId) {
                sendPageDataToH5("1", "", callbackId);
            }

            @Override
            public void onDetailDataError(String errCode) {

            }

            @Override
            public void onDetailDataSuccess(String s) {

            }

            @Override
            public void onGetNewsDetailFailed(String errorMsg) {

            }

            @Override
            public void onGetNewsDetailSuccess(List<NewsDetailBean> contentBean) {

            }

            @Override
            public void onGetRecListFailed(String errorMsg) {

            }

            @Override
            public void onGetRecListSuccess(List<ContentBean> contentBeans) {

            }
        });
        // Comment setup runs here, which creates sheetDialog before any bridge or bar event can
        // use it.
        initComment();
    }

    /**
     * The bar starts with comment, like, collect and share all closed; setCommentLayout reopens
     * them from the topic's flags once page info arrives.
     */
    private void initComment() {
        functionBar.closeComment();
        functionBar.closeLike();
        functionBar.closeCollect();
        functionBar.closeShare();

        commentViewModel = getViewModel(CommentViewModel.class);

        sheetDialog = new CommentSheetDialog(this).builder(true);
        sheetDialog.setViewModel(commentViewModel);
        // The sheet is 550 dp tall, converted to pixels.
        sheetDialog.setDialogHeight(DimenUtil.dipToPxWithApp(550.0F));
        sheetDialog.setShareBack(new CommentSheetDialog.ShareBack() {
            @Override
            public void doShare() {
                goShare();
            }
        });
        setCommentListener();
    }

    private void setCommentListener() {
        // Every comment result is passed straight to sheetDialog, which renders lists,
        // submissions, deletions and errors; level-info results are not handled.
        commentViewModel.observeCommentListener(this, new ICommentDataNewListener() {
            @Override
            public void onGetCommentListSuccess(CommentListBean commentBeans) {
                sheetDialog.setCommentData(commentBeans);
            }

            @Override
            public void onGetCommentListFail(int code, String msg) {
                sheetDialog.onGetCommentListFail(code, msg);
            }

            @Override
            public void onGetSecondCommentListSuccess(int fatherPosition, CommentListBean commentBeans) {
                sheetDialog.onGetSecondCommentListSuccess(fatherPosition, commentBeans);
            }

            @Override
            public void onGetSecondCommentListFail() {
                sheetDialog.onGetSecondCommentListFail();
            }


            @Override
            public void onSubmitPushCommentSuccess(CommentItem comment, int fatherPosition, String successTips) {
                sheetDialog.submitCommentSuccess(comment, fatherPosition, successTips);
            }

            @Override
            public void onSubmitPushCommentFail(int code, String msg) {
                sheetDialog.onSubmitPushCommentFail(code, msg);
            }

            @Override
            public void onGetMastersAuthenticationListSuccess(List<PersonalInfoBean> personalInfoBeans, List<CommentItem> commentItems, int pageIndex, int commentCount) {
                sheetDialog.setMastersAuthenticationList(personalInfoBeans, commentItems, pageIndex, commentCount);
            }

            @Override
            public void onGetMastersAuthenticationListFailure(String errorMsg, int errorCode) {
                sheetDialog.onGetMastersAuthenticationListFailure(errorMsg, errorCode);
            }

            @Override
            public void onGetAllDataSuccess(List<CommentStatusBean> commentStatusList, List<PersonalInfoBean> personalInfoBeans, List<CommentItem> commentItems, int pageIndex, int commentCount) {
                sheetDialog.setAllList(commentStatusList, personalInfoBeans, commentItems, pageIndex, commentCount);
            }

            @Override
            public void onGetCommentStatusListFailure(String errorMsg, int errorCode) {
                sheetDialog.setErrorView(errorCode);
            }

            @Override
            public void delCommentSuccess(int fatherPosition) {
                sheetDialog.delCommentSuccess(fatherPosition);
            }

            @Override
            public void delCommentFail(String msg) {
                sheetDialog.delCommentFail(msg);
            }

            @Override
            public void onGetSingleMastersAuthenticationDataSuccess(PersonalInfoBean mPersonalInfoBean, int type) {
                sheetDialog.setSingleMastersAuthentication(mPersonalInfoBean, type);
            }

            @Override
            public void onGetLevelInfoBeanListSuccess(List<CommentItem> commentItems, int pageIndex, int commentCount) {
            }
        });
    }


    /**
     * Wraps the outcome in AppToH5DataBean.DataJson, serialises it with Gson and answers the page
     * callback identified by callbackId.
     */
    private void sendPageDataToH5(String neetType, String responseContent, String callbackId) {
        AppToH5DataBean.DataJson dataJson = new AppToH5DataBean.DataJson();
        dataJson.netError = neetType;
        dataJson.responseMap = responseContent;

        String dataJsonStr = new Gson().toJson(dataJson);

        mWebView.sendResponse(dataJsonStr, callbackId);
    }

    /**
     * Handles bridge code 5 by reading method, url and the parameters object from the page's JSON
     * and having the view model perform the request; a missing key ends in a printed
     * JSONException.
     */
    final void setJsCallAppData(JsCallAppBean bean) {
        if (bean == null) return;
        org.json.JSONObject jsonObject = bean.getJsonObject();
        try {
            String method = jsonObject.getString("method");
            String url = jsonObject.getString("url");
            org.json.JSONObject params = jsonObject.getJSONObject("parameters");
            articleDetailViewModel.requestPageData(method, url, params, bean.getCallbackId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only "2" selects light status-bar text; any other value, including null, selects dark.
     */
    final void setStatusBarMode(String mode) {
        //mode 1-字体黑色  2-字体白色 3-字体黑色
        setStatusBarStyle(StringUtils2.isEqual("2", mode) ? StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM : StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);

    }

    private View bottomMaskView;

    /**
     * Mode "1" parses the colour (for example "#FF0000") and shows the mask; any other value hides
     * it. A parse failure is rethrown as RuntimeException, which the handler's catch around codes
     * 120/121 prints.
     */
    final void setBottomMaskShow(SubjectBottomMaskBean bean) {
        if (bean == null) return;

        if (StringUtils2.isEqual("1", bean.getIsShow())) {
            try {
                String colorStr = bean.getColor();
                int color = Color.parseColor(colorStr);
                bottomMaskView.setBackgroundColor(color);
                bottomMaskView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        } else {
            bottomMaskView.setVisibility(View.GONE);
        }


    }

    final void setJSPageData(JsPageBean jsPageBean) {
        if (jsPageBean == null) return;

        // Routes page data by dataSource: "2" opens an article, "3" the image slides, "4" applies
        // page info, "5" opens a content page, and "7" stores share JSON; other values are
        // ignored.
        String dataSource = jsPageBean.getDataSource();
        if (StringUtils2.isEqual("2", dataSource)) {
            WebUtils.openArticleDetail(jsPageBean);
        } else if (StringUtils2.isEqual("3", dataSource)) {
            //图集页
            ProcessUtils.goToImageSlidePage(jsPageBean.getImgListData());
        } else if (StringUtils2.isEqual("4", dataSource)) {
            setPageInfoData(jsPageBean);
        } else if (StringUtils2.isEqual("5", dataSource)) {
            WebUtils.openContentPage(jsPageBean);
        } else if (StringUtils2.isEqual("7", dataSource)) {
            //设置分享数据
            shareDataJson = jsPageBean.getDataJson();
        }
    }


    final void setH5FollowData(H5FollowBean h5FollowBean) {
        if (h5FollowBean == null) return;

        // Sends the page's follow change app-wide on the bus; "1" becomes true, and any other
        // status becomes false.
        EventMessage eventMessage = new EventMessage("follow_creator_event");
        eventMessage.putExtra("creatorId", h5FollowBean.getCreatorId());
        eventMessage.putExtra("is_follow", StringUtils2.isEqual("1", h5FollowBean.getFollowStatus()));
        LiveDataBus.getInstance().getLiveData("follow_creator_event").postValue(eventMessage);

    }


    @Override
    public void onClick(View view) {
        // Only records the click for instrumentation and analytics; no view is handled here.
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private EasterEggsDialog eggdialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The back key steps back in web history or closes the screen; false is returned for every
        // key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    /**
     * Navigates inside the WebView while it has history, so the screen closes only from the first
     * page.
     */
    private void goBack() {
        if (mWebView == null) {
            return;
        }

        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        // The inherited retry handling runs first, then the page reloads.
        refresh();
    }

    /**
     * 失败重试 刷新
     */
    public void refresh() {
        // The error views are hidden before reloading; the WebView becomes visible again in
        // onPageFinished if the reload succeeds.
        hideDefaultView();
        defaultView.setVisibility(View.GONE);
        if (mWebView != null) {
            mWebView.reload();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marking the screen invisible defers new popups and ads; the page receives event "2".
        isVisible = false;
        JSBridgeUtils.notifyEvent(mWebView, "2");

        // An open popup is closed and flagged so that onResume can show it again.
        if (eggdialog != null && eggdialog.isShowing()) {
            eggdialog.close();
            easterEggsNeedHandler = true;
        }

        clearAdView(false);


    }

    @Override
    protected void onDestroy() {
        // Queued bridge messages are dropped and the handler is released before the WebView is
        // destroyed, so no message reaches it afterwards.
        if (callBackHandler != null) {
            callBackHandler.removeCallbacksAndMessages(null);
            callBackHandler = null;
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }


        super.onDestroy();
        functionBar.cancelHandler();
        // Exposure is reported only when topic info exists, using the duration value and trace
        // data.
        handlechannelExposureTrack();

        //web 缓存文件夹 文件生命周期为3天
        File file = new File(GlobalContext.getContext().getFilesDir().getAbsolutePath() + "/cache/web/");
        // Deletes files directly inside the web cache folder whose last change is at least
        // 259,200,000 ms (three days) ago; subfolders are not searched.
        long nowTime = System.currentTimeMillis();
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                if (nowTime - file1.lastModified() >= TimeUnit.DAYS.toMillis(3)) {
                    file1.delete();
                }
            }
        }

    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // The page is told it is visible with event "1", which a login also sends.
        JSBridgeUtils.notifyEvent(mWebView, "1");
        isVisible = true;
        // A popup put off while the screen was hidden is tried again now.
        if (easterEggsNeedHandler) {
            handlerPopUps();
        }
        // Passing true lets the ad logic also handle the state of the draggable view.
        advLogic(true);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    boolean scrollToBottom = false;
    /**
     * Runs bridge callbacks on the main thread, where msg.arg1 selects the action and msg.obj
     * carries the JSCallbackBean. 1 shares, 2 saves an image, 3 routes page data, 4 scrolls, 5
     * proxies a request, 7 fetches page info, 8 returns the ids, 112 hides the bar, 119 sets the
     * status bar, 120/121 the mask, 124 follow, 132/133 bottom visibility, 147/148 loading.
     */
    public Handler callBackHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            JSCallbackBean jsCallbackBean = null;
            if (msg != null && msg.obj != null) {
                jsCallbackBean = (JSCallbackBean) msg.obj;
            }
            com.orhanobut.logger.Logger.t(TAG).i("msg arg1:" + msg.arg1);
            if (1 == msg.arg1) {
                if (jsCallbackBean != null) {
                    JsShareBean shareJson = (JsShareBean) jsCallbackBean.getCallbackData();
                    WebUtils.share(mActivity, shareJson, null, null);
                }
            } else if (2 == msg.arg1) {
                if (jsCallbackBean != null) {
                    JsImageBean imageJson = (JsImageBean) jsCallbackBean.getCallbackData();
                    WebUtils.checkPermissionAndSaveImage(mActivity, imageJson);
                }
            } else if (3 == msg.arg1) {
                if (jsCallbackBean != null) {
                    JsPageBean pageJson = (JsPageBean) jsCallbackBean.getCallbackData();
                    setJSPageData(pageJson);
                }
            } else if (4 == msg.arg1) {
                if (jsCallbackBean != null) {
                    JsScrollBean scrollJson = (JsScrollBean) jsCallbackBean.getCallbackData();
                    WebUtils.handleScroll(scrollJson);
                }
            } else if (5 == msg.arg1) {
                //callId类型,需要给h5响应json的方法

                if (jsCallbackBean != null) {
                    try {
                        JsCallAppBean jsCallAppBean = (JsCallAppBean) jsCallbackBean.getCallbackData();
                        setJsCallAppData(jsCallAppBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (7 == msg.arg1) {
                if (jsCallbackBean != null) {
                    try {
                        JsCallAppBean jsCallAppBean = (JsCallAppBean) jsCallbackBean.getCallbackData();
                        WebUtils.getInstance().fetchPageInfo(mWebView, jsCallAppBean, pageId, topicId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (8 == msg.arg1) {
                if (jsCallbackBean != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // The ids come from the route parameters, not from page info, so they are
                        // available before any data-source-"4" message.
                        jsonObject.put("pageId", pageId);
                        jsonObject.put("topicId", topicId);
                        com.orhanobut.logger.Logger.t(TAG).d((Object) ("jsCall_getNormalSubjectData isLogined ,data = " + jsonObject.toString()));
                        mWebView.sendResponse(jsonObject.toString(), jsCallbackBean.getCallbackId());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (112 == msg.arg1) {
                functionBar.setVisibility(View.GONE);
            } else if (119 == msg.arg1) {
                if (jsCallbackBean != null) {
                    try {
                        String mode = (String) jsCallbackBean.getCallbackData();
                        setStatusBarMode(mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (120 == msg.arg1 || 121 == msg.arg1) {
                if (jsCallbackBean != null) {
                    try {
                        SubjectBottomMaskBean bottomMaskBean = (SubjectBottomMaskBean) jsCallbackBean.getCallbackData();
                        setBottomMaskShow(bottomMaskBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (124 == msg.arg1) {
                if (jsCallbackBean != null) {
                    try {
                        H5FollowBean h5FollowBean = (H5FollowBean) jsCallbackBean.getCallbackData();
                        setH5FollowData(h5FollowBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (132 == msg.arg1 || 133 == msg.arg1) {
                if (jsCallbackBean != null) {


                    try {
                        // The callback data must be an Integer; it is passed unchanged to
                        // WebUtils.setViewVisibility for the bottom layout.
                        int porpotion = (Integer) jsCallbackBean.getCallbackData();
                        WebUtils.setViewVisibility(bottomLayout, porpotion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (147 == msg.arg1) {
                startLoading(false);
            } else if (148 == msg.arg1) {
                stopLoading();
                // Setting the flag also prevents the delayed start in initWeb from showing the
                // indicator again.
                stopLoadingTag = true;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    private void addEasterEggsCallBack() {
        // A popup event on the bus leads to a retry only when a popup is waiting to be shown.
        LiveDataBus.getInstance().getLiveData("easter_eggs_dialog", PopUpsBean.class).observe(this, easterEggsdialog -> {
            if (easterEggsNeedHandler) {
                handlerPopUps();
            }
        });
    }

    /**
     * True while a chosen popup could not be shown yet, either because the screen was hidden, the
     * global flag blocked it, or onPause closed it.
     */
    private boolean easterEggsNeedHandler = false;

    /**
     * PopUpsUtils picks a popup from the page's popup list. It is shown only when the screen is
     * visible and Constants.easterEggsCanShow is "0"; otherwise it waits in easterEggsNeedHandler.
     */
    private void handlerPopUps() {
        if (mPageBean == null) {
            return;
        }
        PopUpsBean easterEggsdialog = PopUpsUtils.handlerPopUps(mPageBean.isHasPopUp(), mPageBean.getPopUps(), "popup_page");
        if (easterEggsdialog == null) {
            return;
        }

        easterEggsNeedHandler = true;

        if (isVisible && StringUtils2.isEqual("0", Constants.easterEggsCanShow)) {
            easterEggsNeedHandler = false;
            showEasterEggsDialog(easterEggsdialog);
        }
    }

    private void showEasterEggsDialog(final PopUpsBean popUpsBean) {

        // The same popup id that is still on screen is not shown twice; a different id replaces
        // it.
        if (showPopUpsBean != null && eggdialog != null && eggdialog.isShowing()) {
            if (showPopUpsBean.getId().equals(popUpsBean.getId())) {
                return;
            }
        }
        // Impression tracking uses 0 and a jump click uses 1; the global showing flag stays set
        // until the dialog is jumped through or closed.
        AdvsTrack.easterEggsContentTrack(0, mPageBean, popUpsBean);

        showPopUpsBean = popUpsBean;

        Constants.isShowingEasterEggs = true;
        eggdialog = PopUpsUtils.showEasterEggsDialog(mContext, popUpsBean, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onJump() {
                Constants.isShowingEasterEggs = false;
                AdvsTrack.easterEggsContentTrack(1, mPageBean, popUpsBean);
                //先记录统计再跳转
                PopUpsUtils.easterEggsDialogJump(popUpsBean);
            }

            @Override
            public void onClose() {
                Constants.isShowingEasterEggs = false;
            }
        });
    }

    private CornerAdvLogic cornerAdvLogic;


    private PopUpsBean showPopUpsBean;

    private void advLogic(boolean isHandleDragViewState) {
        // Ads run only while the screen is visible; page-info arrival passes false and onResume
        // passes true for handling the drag view.
        if (!isVisible) return;
        if (cornerAdvLogic != null && getWindow() != null) {
            Window window = getWindow();
            cornerAdvLogic.setDragViewType(0);
            cornerAdvLogic.handlerAdLogic(SubjectWebActivity.this, mPageBean, false, window, isHandleDragViewState);
        }
    }

    /**
     * Called from onPause with false, so corner ads are removed whenever the screen is hidden and
     * rebuilt by advLogic on resume.
     */
    private void clearAdView(boolean fromOnDestroy) {
        if (cornerAdvLogic != null) {
            cornerAdvLogic.removeAllDragView(fromOnDestroy);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh finishes at once because the page itself is never reloaded from here.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }


    /**
     * Set in onResume and cleared in onPause; popups and corner ads check it before showing.
     */
    private boolean isVisible = false;

    /**
     * Null until page info with topic data arrives; comment, share, tracking and history code all
     * return early while it is null.
     */
    private TopicInfoBean topicInfoBean;

    /**
     * Builds a tracking bean from topic info with the current URL, the exposure duration and trace
     * data, and sends the channel exposure event.
     */
    private void handlechannelExposureTrack() {
        if (topicInfoBean == null) return;

        TrackContentBean mTrackContentBean = new TrackContentBean();
        topicInfoBean.linkUrl = webUrl;
        mTrackContentBean.topicInfoBeanBeantoBean(topicInfoBean);
        mTrackContentBean.setExposure(duration);

        if (traceBean != null) {
            mTrackContentBean.setTraceBean(traceBean);
        }

        CommonTrack.getInstance().channelExposureTrack(mTrackContentBean);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events are recorded by the instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * These lifecycle overrides only wrap the superclass call with the instrumentation begin and
     * end hooks.
     */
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
