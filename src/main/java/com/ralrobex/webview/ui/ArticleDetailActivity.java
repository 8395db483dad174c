/*
 * Shows a news article whose body is rendered by a pooled NativeWebView, with native like,
 * collect, share, voice and comment controls, and recommendation and comment fragments below it.
 * The view model fetches the detail data, which is pushed to the page through
 * jsCall_receiveAppData. The page answers through setJSPageData, and the NewsDetailBean parsed
 * there drives the native controls. Methods share newsDetailBean, the "0"/"1" likeStatus and
 * collectStatus strings, the mLikeNum and mCommentNum counters and the last scroll offset.
 * Comments are laid out only by the second setRecommendData call, and onDestroy returns the
 * webview to the pool unless loading failed.
 */
package com.ralrobex.webview.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.fragment.CommentFragment;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.dialog.TextGuideDialog;
import com.ralrobex.common.dialog.collect.CollectDialog;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.interact.interacts.callback.INewInteractDataListener;
import com.ralrobex.common.interact.interacts.fetcher.InteractDataFetcher;
import com.ralrobex.common.interact.like.LikeTools;
import com.ralrobex.common.interact.like.QueryLikeStatusTools;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.interact.like.callback.QueryLikeStatusCallback;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.net.NetStateChangeReceiver;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.util.WorksDataHelper;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.listener.IFontSizeSetCallBack;
import com.ralrobex.component.ui.fragment.RecommendFragment;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.GlobalConfig;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.JsCallAppBean;
import com.ralrobex.entity.JsShareBean;
import com.ralrobex.entity.RecListBean;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.comp.AudioBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.web.AppToH5DataBean;
import com.ralrobex.entity.web.ArticleVideoBean;
import com.ralrobex.entity.web.H5FollowBean;
import com.ralrobex.entity.web.JsPageBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.musicplayer.PlayerManagerUtils;
import com.ralrobex.musicplayer.data.bean.MusicAlbum;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfig;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.util.ViewUtils;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.ShareUtils;
import com.ralrobex.webview.R;
import com.ralrobex.webview.convert.ArticleVideoManager;
import com.ralrobex.webview.convert.ContentConverter;
import com.ralrobex.webview.convert.JSBridgeUtils;
import com.ralrobex.webview.convert.TrackContentBuilder;
import com.ralrobex.webview.convert.WebUtils;
import com.ralrobex.webview.listener.ScreenModeChangeListener;
import com.ralrobex.webview.vm.ArticleDetailDataListener;
import com.ralrobex.webview.vm.ArticleDetailViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.component.framework.mvvm.MvvmHandlerHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Registered under this router path. initData expects the route extras to hold an ActionBean whose
 * params JSON carries content_id, content_type and the related keys.
 */
@Route(path = "/web/ui/ArticleDetailActivity")
@NBSInstrumented
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {

    private static final String TAG = "ArticleDetailActivity";
    /**
     * Page name sent with tracking events and stamped on recommended items. initData switches it
     * to audioTextPage when sourcePage is "3".
     */
    private String articlePageName = "articleDetailPage";
    /**
     * Share payload built in setCommentLayoutData. onShareDialog does nothing while it is null,
     * and setTopLogoData copies rmhPlatform into it only once it exists.
     */
    ShareBean mShareBean = null;
    private ArticleDetailViewModel articleDetailViewModel;

    private ImageView backBtn;
    private RelativeLayout bottomLayout;
    private View bottomLine;
    private ImageView topLogoImg;
    public FrameLayout webViewLayout;
    private FrameLayout videoWindowLayout;
    private FrameLayout recommendRVLayout;
    private FrameLayout commentCountTextLayout;
    private StrokeWidthTextView commentCountTv;
    private StrokeWidthTextView commentTextTv;
    private LinearLayout commentCountLayout;
    private LinearLayout recommendLayout;
    private LinearLayout topLayout;
    private TextView commentInputTv;
    private ImageView commentIv;
    private ImageView voicePlay;
    private TextView newsTime;
    private FrameLayout likeLayout;
    private AnimationView likeImg;
    private TextView likeTv;
    private AnimationView collect;
    private ImageView shareIv;
    private View contentBottomSpaceView;

    /**
     * Taken from WebViewPool under the key "article" in initView, and handed back to the same pool
     * in onDestroy when loading did not fail.
     */
    private NativeWebView webView;
    NestedScrollView mScrollView;
    /**
     * onResume skips its re-queries once while this is true and then clears it.
     */
    private boolean isfirst;
    /**
     * Parsed from the page's dataSource "1" callback and null until then. Many methods return
     * early while it is null, and onDestroy then treats the load as failed.
     */
    private NewsDetailBean newsDetailBean;

    /**
     * Registered in setNetStateObserver and unregistered in onDestroy.
     */
    private NetStateChangeReceiver mReceiver;//网络变化receiver

    private int hasCollection = 0;
    /**
     * Relation id and type from the route params, both "0" by default. They are sent with the
     * detail, like, collect, status and audio requests; where an int is needed, contentRelType is
     * parsed and an empty value becomes 0.
     */
    private String contentRelId = "0";
    private String contentRelType = "0";

    /**
     * Set by updateVoicePlayUi to the first audio entry with sourceType "2", or to null.
     * onVoicePlay reads its voice URL.
     */
    private AudioBean currentAudioBean;//记录文章详情上展示的
    /**
     * Route parameters copied in initData and passed on to the page, the audio player bean and the
     * view model.
     */
    private String mContentId, mContentType, mTopicId, mChannelId, mCompId, mSourcePage;
    /**
     * Current states as "0" or "1" strings. A click toggles them before the request returns, the
     * status query overwrites them, and onShareDialog maps them to the share bean's showLike and
     * showCollect flags.
     */
    private String collectStatus = "0", likeStatus = "0";
    private LinearLayout btmActionRightLayout;
    /**
     * Route params parsed with fastjson in initData. Later code works from the copied fields, not
     * from this object.
     */
    private JSONObject jsonObject;
    /**
     * Last page-data bean received with dataSource "1".
     */
    private JsPageBean mJsPageBean;
    /**
     * Message code that mHandler answers by resuming audio playback, unless the activity is
     * finishing. onDestroy removes pending messages with this code.
     */
    private int Voice_Handler = 1007;

    private MvvmHandlerHost mHandler = new MvvmHandlerHost() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Voice_Handler && !isFinishing()) {
                PlayerManagerUtils.playAudio();
            }
        }
    };
    private Activity activity;
    /**
     * Height given to webViewLayout. It starts at the visible content height, is restored after
     * fullscreen video and is handed to each inline video bean.
     */
    public int mWebViewHeight;
    private int screenHeight;
    /**
     * Screen height minus the status bar and 112dp, computed in initView. It is the webview's
     * starting height and the threshold for recommendation exposure.
     */
    private int contentVisviableHeight;
    LinearLayout contentBottomLayout;
    FrameLayout webCommentLayout;
    CommentFragment commentFragment;
    CustomSmartRefreshLayout refreshLayout;
    private CommonRefreshHeader refreshHeader;
    /**
     * Route flag param_bottomCommentArea. When true, the can_scroll_to_comment event scrolls to
     * the comments; it is also forwarded to the voice player bean.
     */
    boolean scrollToBottom = false;
    TransparentBean transparentBean = null;
    /**
     * mScrollY mirrors the scroll view offset from the scroll listener. mNeedScrollY holds the
     * offset saved on entering fullscreen video so showAppLayout can restore it.
     */
    private int mScrollY = 0;
    private int mNeedScrollY = 0;
    /**
     * These two decide whether contentBottomLayout is shown again when fullscreen video ends.
     */
    private boolean haveRecommend = false;//是否有推荐列表
    private boolean haveComment = false;//是否有评论
    /**
     * Numbers behind the like and comment labels. setLikeNum and setCommentNum keep them in step
     * with the displayed text, and the like toggles count from mLikeNum.
     */
    private int mLikeNum = 0;//点赞数
    private int mCommentNum = 0;//评论数
    /**
     * Pop-up currently shown by eggdialog. It stops the same pop-up id from opening twice while
     * the dialog is visible.
     */
    private PopUpsBean showPopUpsBean;
    private EasterEggsDialog eggdialog;//彩蛋dialog
    /**
     * Passed to the refresh layout in initView; false leaves pull-to-refresh disabled.
     */
    private boolean openRefreshEnable = false;
    /**
     * Night-mode setting captured in onCreate. onConfigurationChanged compares it with the current
     * setting to detect a change of the explicit mode.
     */
    private String nightMode;//深色模式
    /**
     * Created empty, so setRecommendData sees an empty list until the view model fills it with
     * recommended items.
     */
    RecListBean recListBean = new RecListBean();
    /**
     * Gate between the two setRecommendData callers. The first call only sets it to true and
     * returns, so recommendations and comments are laid out by whichever call comes second.
     */
    private boolean isSetRecData = false;
    /**
     * True while a non-zero comment count is shown. The scroll handling toggles commentCountLayout
     * only when this is set.
     */
    private boolean showCommentCount = false;
    /**
     * 1 while recommendation exposure is still owed, 0 once it is reported. setRecommendData sets
     * it; the first exposure report or a new page-data callback clears it.
     */
    private int recommendShowTrackTag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Stored so onConfigurationChanged can tell whether the chosen mode now differs from the
        // one this page started with.
        this.nightMode = AppConfigStore.getNightMode();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        activity = ArticleDetailActivity.this;
        //屏幕尺寸
        screenHeight = ScreenUtils2.getScreenHeight();
        //webview轮询查看 可视高度所需要高度
        contentVisviableHeight = (int) (screenHeight - statusHeight - ResUtils.getDimension2(R.dimen.rmrb_dp112));
        topLayout = findViewById(R.id.rl_title);
        bottomLayout = findViewById(R.id.ll_bottom_action);
        bottomLine = findViewById(R.id.line_bottom);
        topLogoImg = findViewById(R.id.iv_title_logo);
        mScrollView = findViewById(R.id.scroll_view);
        contentBottomLayout = findViewById(R.id.layout_content_bottom);
        webCommentLayout = findViewById(R.id.fragment_container_comment);
        refreshLayout = findViewById(R.id.layout_refresh);
        webViewLayout = findViewById(R.id.layou_webview);
        // The webview box starts at the visible content height. Example: a 2400px screen with an
        // 80px status bar and 112dp = 336px leaves 1984px.
        mWebViewHeight = contentVisviableHeight;
        webViewLayout.getLayoutParams().height = mWebViewHeight;
        Logger.t(TAG).d("webViewHeight=======>initView:" + mWebViewHeight);
        // The pool may return null, so the dark-mode event is sent only when a webview exists.
        // Event "13" carries darkMode "dark" when the app follows the system night mode, "light"
        // otherwise.
        webView = WebViewPool.getInstance().getWebView(this, "article");
        if (webView != null){
            JSONObject object = new JSONObject();
            object.put("event", "13");
            if(AppConfigStore.isFollowSystemNightMode()){
                object.put("darkMode", "dark");
            }else {
                object.put("darkMode", "light");
            }
            JSBridgeUtils.notifyEvent(webView, object);
        }
        // A pooled webview may still be attached to the layout of an earlier page. Android allows
        // a view only one parent, so it is detached before addView.
        if(webView != null && webView.getParent() != null){
            ((ViewGroup)webView.getParent()).removeView(webView);
        }
        webViewLayout.addView(webView);
        backBtn =  findViewById(R.id.iv_back);
        newsTime = findViewById(R.id.tv_title_time);
        commentCountTv = findViewById(R.id.tv_comment_count);
        commentCountTextLayout = findViewById(R.id.layout_comment_count_text);
        commentTextTv = findViewById(R.id.tv_comment_text);
        commentCountLayout = findViewById(R.id.ll_comment_count);
        commentInputTv = findViewById(R.id.tv_comment_edit);
        commentIv = findViewById(R.id.iv_comment);
        btmActionRightLayout = findViewById(R.id.layout_bottom_action_right);
        likeLayout = findViewById(R.id.layout_like);
        likeImg = findViewById(R.id.img_like);
        likeTv = findViewById(R.id.tv_like);
        contentBottomSpaceView = findViewById(R.id.view_content_bottom_space);
        voicePlay = findViewById(R.id.iv_voice);
        collect = findViewById(R.id.iv_collect);
        shareIv = findViewById(R.id.iv_share);
        videoWindowLayout = findViewById(R.id.layout_video_window);
        recommendLayout = findViewById(R.id.layout_recommend);
        recommendRVLayout = findViewById(R.id.layout_rv_recommend);
        //设置登录后可点收藏
        collect.setNeedLogin(true);

        // A pull-to-refresh header is installed, but refresh stays off unless openRefreshEnable is
        // true, and onRefresh only finishes the refresh.
        refreshHeader = new CommonRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableRefresh(openRefreshEnable);//是否启用下拉刷新功能
        //加载监听
        initListener();
        //监听音频播放状态
        PlayerManager.getInstance().getDispatcher().observe(this, event -> {
            // Player events with eventType 3 update this page. When playback is not paused, the
            // page gets event "5" and any inline video is paused; then the voice icon is redrawn
            // to match the paused flag.
            if (event.eventType == 3) {
                if (!event.paused) {
                    JSBridgeUtils.notifyEvent(webView, "5");
                    if (videoManager != null) {
                        videoManager.pause();
                    }
                }
                updateVoicePlayUi(event.paused);
            }
        });
    }

    private void initListener() {
        //设置支持下拉刷新回调
        refreshLayout.setOnRefreshLoadMoreListener(this);
        //返回键
        backBtn.setOnClickListener(this);
        // The like area and its image share one click branch, and both lead to
        // userClickLikeStatus.
        likeLayout.setOnClickListener(this);
        likeImg.setOnClickListener(this);
        commentInputTv.setOnClickListener(this);
        commentIv.setOnClickListener(this);
        voicePlay.setOnClickListener(this);
        collect.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        // The scroll listener records the offset and forwards it to the video manager. It also
        // switches the bottom bar between comment count and comment text, and reports
        // recommendation exposure once.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //记录坐标
                mScrollY = scrollY;
                //webview 视频全屏滑动监听
                if (videoManager != null) {
                    // Lets the inline video react to scrolling. The manager is created only in
                    // initData, so scrolls before that skip this step.
                    videoManager.onScroll(scrollY, oldScrollY);
                }
                // 更新评论显示状态的逻辑
                if (commentCountTextLayout == null || commentCountTextLayout.getVisibility() != View.VISIBLE) {

                } else {
                    // Comment text replaces the count once the view is scrolled to its end or past
                    // the comment area. Example: 3000px of content in an 1800px viewport gives
                    // scroll_top 1200, so at mScrollY 1200 the first branch applies. When the
                    // content fits (scroll_top 0) the first branch never applies.
                    int measuredHeight_child = v.getChildAt(0).getHeight();
                    int measuredHeight_scroll = v.getHeight();
                    int scroll_top = measuredHeight_child - measuredHeight_scroll;
                    int contentHeight = (int) (webCommentLayout.getTop() + contentBottomLayout.getTop() + ResUtils.getDimension2(R.dimen.rmrb_dp8));
                    if (scroll_top > 0 && scroll_top == mScrollY) {
                        if (showCommentCount) {
                            commentCountLayout.setVisibility(View.GONE);
                        }
                        commentTextTv.setVisibility(View.VISIBLE);
                    } else if (mScrollY >= contentHeight) {
                        if (showCommentCount) {
                            commentCountLayout.setVisibility(View.GONE);
                        }
                        commentTextTv.setVisibility(View.VISIBLE);
                    } else {
                        if (showCommentCount) {
                            commentCountLayout.setVisibility(View.VISIBLE);
                        }
                        commentTextTv.setVisibility(View.GONE);
                    }
                }
                //检测推荐内容是否露出屏幕
                if (recommendShowTrackTag == 1 && recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE) {
                    // Recommendations count as seen once their top enters the visible area.
                    // Example: a top at 2500px with a visible height of 1984px needs scrollY above
                    // 516. Clearing the tag limits the report to once per arming.
                    int showRecommendHeight = contentBottomLayout.getTop() + recommendLayout.getTop();
                    if(showRecommendHeight > contentVisviableHeight && scrollY > (showRecommendHeight - contentVisviableHeight)){
                        Logger.t(TAG).d("mScrollView=====>推荐曝光");
                        if (recListBean != null && CollectionUtils.isNotEmpty(recListBean.getList())) {
                            recommendShowTrackTag = 0;
                            ContentConverter.trackContentShow(recListBean.getList());
                        }
                    }
                }
                Logger.t(TAG).d("mScrollView=====>scrollX:" + scrollX + ",scrollY:" + scrollY + ",oldScrollX:" + oldScrollX + ",oldScrollY" + oldScrollY);
            }
        });
    }

    @Override
    protected void initData() {
        // Without route extras this returns before parsing, so the content ids stay null for the
        // requests that follow.
        Object object = getExtrasSerializableObject();
        if (object == null) {
            return;
        }
        // The extras are cast to ActionBean and its params string is parsed as JSON. Absent keys
        // read as null, and param_bottomCommentArea defaults to false.
        jsonObject = JsonUtils2.fromJson(((ActionBean) object).paramBean.params, JSONObject.class);
        String content_id = jsonObject.getString("content_id");
        String content_type = jsonObject.getString("content_type");
        String topic_id = jsonObject.getString("topic_id");
        String channel_id = jsonObject.getString("channel_id");
        String compId = jsonObject.getString("compId");
        String sourcePage = jsonObject.getString("sourcePage");
        String relId = jsonObject.getString("relId");
        String relType = jsonObject.getString("relType");
        scrollToBottom = jsonObject.getBooleanValue("param_bottomCommentArea");
        mContentId = content_id;
        // AppConfig.token is set to the content id here and again in onResume, so it follows the
        // article page resumed last.
        AppConfig.token = content_id;
        mContentType = content_type;
        mTopicId = topic_id;
        mChannelId = channel_id;
        mCompId = compId;
        mSourcePage = sourcePage;
        // sourcePage "3" renames the page for tracking. sourcePage "2" later keeps the article out
        // of history.
        if ("3".equals(sourcePage)) {
            articlePageName = "audioTextPage";
        }
        contentRelType = relType;
        contentRelId = relId;
        // The recommendation trace comes from the route params when cnsTraceId is present.
        // Otherwise a fixed selfHold trace with scene 9999 is used, so tracking beans always carry
        // a traceId.
        traceBean = new TraceBean();
        String cnsTraceId = jsonObject.getString("cnsTraceId");
        if (!TextUtils.isEmpty(cnsTraceId)) {
            traceBean.traceId = cnsTraceId;
            traceBean.sceneId = jsonObject.getString("sceneId");
            traceBean.subSceneId = jsonObject.getString("subSceneId");
            traceBean.itemId = jsonObject.getString("itemId");
            traceBean.expIds = jsonObject.getString("expIds");
        } else {
            traceBean.traceId = "selfHold";
            traceBean.sceneId = "9999";
        }
        //2.接受msg
        receiveLiveDataMsg();
        //3.注册网络监听
        setNetStateObserver();
        //4.视频管理与引导提示
        videoManager = new ArticleVideoManager(this, videoWindowLayout, webViewLayout, webView);
        // The text guide dialog opens only when neither the article nor the trends guide flag is
        // set. Setting the article flag first keeps it from opening again.
        boolean isArticleGuide = AppConfigStore.isTextGuideWithArticleDetail();
        boolean isTrendsGuide = AppConfigStore.isTextGuideWithTrendsDetail();
        if (!isArticleGuide && !isTrendsGuide) {
            AppConfigStore.setTextGuideWithArticleDetail(true);
            new TextGuideDialog(this).show();
        }
    }

    /**
     * 接收消息：登录、滚动到评论、关注和点赞状态同步
     */
    private void receiveLiveDataMsg() {
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class)
                .observe(this, loginStatus -> {
                    // After a login event the page gets event "1", and the like and collect status
                    // is queried again for the signed-in user.
                    if (loginStatus) {
                        //通知webview
                        JSBridgeUtils.notifyEvent(webView, "1");
                        queryLikeAndCollectStatus();
                    }
                });
        LiveDataBus.getInstance().getLiveData("can_scroll_to_comment", Boolean.class)
                .observe(this, isCan -> {
                    // Scrolling to the comments needs both the event and the route flag. The 500ms
                    // delay lets layout settle before the comment offset is read, and the smooth
                    // scroll itself takes 500ms.
                    if (isCan && scrollToBottom) {
                        if (mScrollView != null) {
                            mScrollView.postDelayed(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    int contentHeight = (int) (webCommentLayout.getTop() + contentBottomLayout.getTop() + ResUtils.getDimension2(R.dimen.rmrb_dp8));
                                    mScrollView.smoothScrollTo(0, contentHeight, 500);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            }, 500);
                        }
                    }
                });
        // Follow changes, including those posted by setH5FollowData, go to the page as event "11"
        // with creatorId and a followStatus of "1" or "0".
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class)
                .observe(this, new Observer<EventMessage>() {
                    @Override
                    public void onChanged(EventMessage message) {
                        if (message == null) return;
                        //关注状态数据同步给js
                        if (webView != null){
                            JSONObject object = new JSONObject();
                            object.put("event", "11");
                            String creatorId = message.getStringExtra("creatorId");
                            boolean isFollow = message.getBooleanExtra("is_follow", false);
                            object.put("creatorId", creatorId);
                            object.put("followStatus", isFollow?"1":"0");
                            JSBridgeUtils.notifyEvent(webView, object);
                        }
                    }
                });
        //zan_creator_event神评点赞状态与js同步
        LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class)
                .observe(this, msg -> {
                    // Like changes on comments go to the page as event "12" with contentId and
                    // likeStatus. They are then reported through the content-like track with a
                    // type 4 bean; that track is skipped while newsDetailBean is null.
                    if (msg == null) return;
                    //点赞状态数据同步给js
                    if (webView != null){
                        JSONObject object = new JSONObject();
                        object.put("event", "12");
                        String contentId = msg.getStringExtra("content_id");
                        msg.getStringExtra("relId");
                        boolean isZan = msg.getBooleanExtra("is_zan", false);
                        object.put("contentId", contentId);
                        object.put("likeStatus", isZan?"1":"0");
                        JSBridgeUtils.notifyEvent(webView, object);
                        //埋点
                        TrackContentBean trackContentBean = getTrackContentBean(4);
                        if (null != trackContentBean){
                            trackContentBean.likeAction(isZan);
                            CommonTrack.getInstance().contentLikeTrack(trackContentBean,isZan);
                        }
                    }
                });
    }

    /**
     * 设置网络监听
     */
    protected void setNetStateObserver() {
        // The connectivity receiver is registered here and unregistered in onDestroy. The LiveData
        // observer forwards each non-null network state message to the page through
        // sendNetworkStatus.
        mReceiver = new NetStateChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mReceiver, filter);
        LiveDataBus.getInstance().getLiveData("eventbus_action_network_state_change", NetStateMessage.class)
                .observe(this, new Observer<NetStateMessage>() {
                    @Override
                    public void onChanged(NetStateMessage message) {
                        if (message == null) {
                            return;
                        }
                        Logger.t(TAG).d("Network status" + message.type);
                        //通知js, webview加载失败刷新
                        JSBridgeUtils.sendNetworkStatus(webView);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // While an inline video is fullscreen, the back key leaves fullscreen and is consumed
        // instead of closing the page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (videoManager != null && isFullPlay) {
                videoManager.back();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据js回调更新正文数据显示
     * @param jsPageBean
     */
    public void setJSPageData(JsPageBean jsPageBean) {
        // Dispatches page callbacks by dataSource. "1" carries the article's detail JSON and sets
        // up the native UI; "2", "3" and "6" open other pages; any other value is ignored.
        if (jsPageBean == null) {
            return;
        }
        //js 回调页面的跳转
        String dataSource = jsPageBean.getDataSource();
        if (StringUtils2.isEqual("1", dataSource)) {
            //1.js 上来页面数据回调
            Constants.articleBrowseNumber++;
            // Each data callback counts one article browse, resets recommendation exposure and
            // runs point operation "1", even when the JSON that follows is blank.
            mJsPageBean = jsPageBean;
            recommendShowTrackTag = 0;//重置推荐内容曝光状态
            TaskManager.getInstance().executePointLevelOperate("1");
            if (mJsPageBean != null) {
                String jsonData = mJsPageBean.getDataJson();
                try {
                    if (StringUtils2.isBlank(jsonData)) {
                        return;
                    }
                    // appstyle is read separately with org.json and stored on the bean further
                    // down.
                    String appStyle = new org.json.JSONObject(jsonData).optString("appstyle");
                    newsDetailBean = GsonUtils.fromJson(jsonData, NewsDetailBean.class);
                    // With recommendShow "1" the list is requested, and its callback later calls
                    // setRecommendData. Otherwise this call only opens the isSetRecData gate, and
                    // the call below lays out an empty recommendation area and the comments. An
                    // exception in these steps is caught below, and the remaining steps are
                    // skipped.
                    if (StringUtils2.isEqual("1", newsDetailBean.getRecommendShow())) {
                        articleDetailViewModel.getRecList(newsDetailBean.getNewsId(), contentRelId, mChannelId);
                    } else {
                        setRecommendData(null, isSetRecData);
                    }
                    //4.喜欢按钮显示
                    likeLayout.setVisibility(View.VISIBLE);
                    btmActionRightLayout.setVisibility(View.VISIBLE);
                    //曝光
                    startTime = System.currentTimeMillis();
                    // The dwell start time is taken before the show event is sent.
                    contentExposure(newsDetailBean, traceBean);
                    //6.设置title 图标
                    setTopLogoData();
                    //7.彩蛋
                    handlerPopUps();
                    newsDetailBean.setAppStyle(appStyle);
                    //8.喜欢
                    setLikeLayoutData();
                    //8.5
                    setRecommendData(recListBean, isSetRecData);
                    //9.语音icon显示
                    updateVoicePlayUi(!PlayerManager.getInstance().isPlaying());
                    //10.分享图标
                    setShareIcon();
                    //11.浏览
                    if(!"2".equals(mSourcePage)){
                        // Opening with sourcePage "2" keeps the article out of browse history.
                        HistoryDataHelper.getInstance().addHistoryForNewsDetail(newsDetailBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (StringUtils2.isEqual("2", dataSource)) {
            //2.相关推荐二跳
            WebUtils.openArticleDetail(jsPageBean);
        } else if (StringUtils2.isEqual("3", dataSource)) {
            //3.打开相关图集
            ProcessUtils.goToImageSlidePage(jsPageBean.getImgListData());
        } else if (StringUtils2.isEqual("6", dataSource)) {
            //6.打开相关链接
            WebUtils.openNewsLink(jsPageBean);
        }
    }

    /**
     * 设置分享图标显示
     */
    private void setShareIcon() {
        // The share icon switches to the more icon only when share info is missing or shareOpen is
        // "0"; otherwise the layout's icon stays.
        ShareInfoBean info = newsDetailBean.getShareInfo();
        if (info == null || "0".equals(info.getShareOpen())) {
            shareIv.setImageResource(R.mipmap.share_more_icon_40);
        }
    }


    /**
     * js请求的接口数据回传给H5
     * @param netError
     * @param responseMap
     * @param callbackId
     */
    private void sendPageDataToH5(String netError, String responseMap, String callbackId) {
        //发送数据
        AppToH5DataBean.DataJson dataJson = new AppToH5DataBean.DataJson();
        // Replies to a single page request. netError "0" or "1" and the raw response go back to
        // the page callback named by callbackId.
        dataJson.netError = netError;
        dataJson.responseMap = responseMap;
        String jsonStr = new Gson().toJson(dataJson);
        webView.sendResponse(jsonStr, callbackId);
    }

    private void sendDataResultToH5(String netError, String responseMap){
        // A one-element array lets the bridge callback flag success for the timeout runnable
        // below, since lambdas and inner classes can capture only effectively final locals.
        final boolean[] jsCallReceiveAppDataSuccess = new boolean[]{false};
        //发送jsCall_receiveAppData，默认dataSource=2
        AppToH5DataBean dataToH5 = new AppToH5DataBean();
        // dataSource "2" marks this as the app's detail data. It is sent with the route ids and
        // the trace id.
        dataToH5.dataSource = "2";
        AppToH5DataBean.DataJson dataJson = new AppToH5DataBean.DataJson();
        dataJson.contentId = mContentId;
        dataJson.contentType = mContentType;
        dataJson.sourcePage = mSourcePage;
        dataJson.topicId = mTopicId;
        dataJson.channelId = mChannelId;
        dataJson.compId = mCompId;
        dataJson.netError = netError;
        dataJson.responseMap = responseMap;
        dataToH5.dataJson = dataJson;
        try {
            // If building dataExt fails, the error is logged and the data is sent without dataExt.
            AppToH5DataBean.DataExt dataExt = WebUtils.getInstance().buildDataExt();
            if(traceBean != null){
                dataExt.cnsTraceId = traceBean.traceId;
            }
            dataExt.clientHeight = ViewUtils.getScreenHeight(this);
            dataToH5.dataExt = dataExt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = new Gson().toJson(dataToH5);
        // When the page acknowledges, the step is recorded and all accumulated steps are reported.
        webView.callHandler("jsCall_receiveAppData", data, new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {
                Logger.t(TAG).d("from js data = "+data);
                loadStepList.add("jsCall_receiveAppData传递数据至H5完成");
                //报告公共数据
                GeneralTrack.getInstance().appArticlePageLoadInfoTrack(loadStepList
                        , mContentId, mContentType, contentRelId, contentRelType, mChannelId);
                jsCallReceiveAppDataSuccess[0] = true;
            }
        });

        //延迟判断，jsCall_receiveAppData没有回调的情况
        webView.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // After 5 seconds without an acknowledgement, a timeout step is added and the
                // steps are reported. A later acknowledgement reports again, with both steps in
                // the list.
                if(!jsCallReceiveAppDataSuccess[0]){
                    loadStepList.add("jsCall_receiveAppData传递数据至H5超时异常");
                    //报告公共数据
                    GeneralTrack.getInstance().appArticlePageLoadInfoTrack(loadStepList
                            , mContentId, mContentType, contentRelId, contentRelType, mChannelId);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 5000);
    }

    /**
     * 处理js调用app的请求
     *
     * @param jsCallAppBean js发送的app调用请求
     */
    public void setJsCallAppData(JsCallAppBean jsCallAppBean) {
        if(jsCallAppBean == null){
            return;
        }
        // Reads method, url and parameters from the page request. A missing key throws
        // JSONException, which is logged; the request is then never sent, so that page callback
        // gets no reply.
        org.json.JSONObject jsonObject = jsCallAppBean.getJsonObject();
        try {
            String method = jsonObject.getString("method");
            String url = jsonObject.getString("url");
            org.json.JSONObject parameters = jsonObject.getJSONObject("parameters");
            // The view model answers through onPageDataSuccess or onPageDataError, which send the
            // result back with the same callbackId.
            articleDetailViewModel.requestPageData(method, url, parameters, jsCallAppBean.getCallbackId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理js传递的关注数据
     * @param h5FollowBean
     */
    public void setH5FollowData(H5FollowBean h5FollowBean) {
        if(h5FollowBean == null){
            return;
        }
        //关注状态数据同步给js
        EventMessage msg = new EventMessage("follow_creator_event");
        // Rebroadcasts the page's follow state on the follow_creator_event bus. The observer in
        // receiveLiveDataMsg sends it back to the page as event "11", and other observers of that
        // key see it too.
        msg.putExtra("creatorId", h5FollowBean.getCreatorId());
        msg.putExtra("is_follow", StringUtils2.isEqual("1", h5FollowBean.getFollowStatus()));
        LiveDataBus.getInstance().getLiveData("follow_creator_event").postValue(msg);
    }

    private void updateVoicePlayUi(boolean paused) {
        // The voice icon shows only for newsType "8" with openAudio 1 and a sourceType "2" entry
        // with a non-blank voice URL; a failed check hides it.
        if (newsDetailBean == null) {
            return;
        }
        //只有图文文章显示播放、暂停按钮
        if (!StringUtils2.isEqual("8", newsDetailBean.getNewsType())) {
            voicePlay.setVisibility(View.GONE);
            return;
        }
        //是否展示语音播报状态  0-不展示 1-展示；
        if (newsDetailBean.getOpenAudio() != 1) {
            voicePlay.setVisibility(View.GONE);
            return;
        }
        //进来需判断语音源
        if (CollectionUtils.isEmpty(newsDetailBean.getAudioList())) {
            voicePlay.setVisibility(View.GONE);
            return;
        }
        // Only the first entry with sourceType "2" is used; later entries are ignored.
        currentAudioBean = null;
        List<AudioBean> audioList = newsDetailBean.getAudioList();
        for (int i = 0; i < audioList.size(); i++) {
            AudioBean service = audioList.get(i);
            //目前仅服务器语音播报、 2-服务器语音播报
            if (StringUtils2.isEqual("2", service.getSourceType())) {
                currentAudioBean = service;
                break;
            }
        }
        if (currentAudioBean != null) {
            if (StringUtils2.isBlank(currentAudioBean.getVoiceUrl())) {
                voicePlay.setVisibility(View.GONE);
            } else {
                voicePlay.setVisibility(View.VISIBLE);
            }
        } else {
            voicePlay.setVisibility(View.GONE);
        }
        // The playing animation shows only when the current track matches this article's id,
        // relation type, relation id and voice URL. Otherwise the static play icon is shown.
        if (!paused) {
            if (currentAudioBean != null && PlayerManager.getInstance().getCurrentPlayingMusic() != null && PlayerManager.getInstance()
                    .getCurrentPlayingMusic().isSameObject(mContentId, !TextUtils.isEmpty(contentRelType) ? Integer.parseInt
                            (contentRelType) : 0, contentRelId, currentAudioBean.getVoiceUrl())) {
                ImageLoader.getInstance().loadResource(voicePlay, AppConfigStore.isFollowSystemNightMode()?R.drawable.ic_voice_playing_40_night:R.drawable.ic_voice_playing_40);
            } else {
                voicePlay.setImageResource(R.mipmap.icon_play_line_black_40);
            }
        } else {
            voicePlay.setImageResource(R.mipmap.icon_play_line_black_40);
        }
    }


    @Override
    protected void initViewModel() {
        // The listener connects view-model results to the page. Detail data goes to
        // sendDataResultToH5, page requests to sendPageDataToH5, and recommendation results to
        // setRecommendData. Detail data is requested as soon as the listener is attached, with the
        // ids read in initData.
        articleDetailViewModel = getViewModel(ArticleDetailViewModel.class);
        articleDetailViewModel.observerDataListener(this, new ArticleDetailDataListener() {
            @Override
            public void onDetailDataSuccess(String msg) {
                //1.发送详情数据
                sendDataResultToH5("0", msg);
                //数据报告，接口加载
                loadStepList.add("接口数据加载完成");
            }

            @Override
            public void onDetailDataError(String msg) {
                // On failure netError "1" is sent with an empty response, and the load steps are
                // reported at once.
                sendDataResultToH5("1", "");
                //数据报告，接口报错
                loadStepList.add("接口数据加载失败"+msg);
                GeneralTrack.getInstance().appArticlePageLoadInfoTrack(loadStepList
                        , mContentId, mContentType, contentRelId, contentRelType, mChannelId);
            }

            @Override
            public void onGetNewsDetailSuccess(List<NewsDetailBean> newsDetailBean) {

            }

            @Override
            public void onGetNewsDetailFailed(String msg) {

            }

            /**
             * js传递过来的请求
             *
             * @param url
             * @param responseMap
             * @param callbackId
             */
            @Override
            public void onPageDataSuccess(String url, String responseMap, String callbackId) {
                //1.发送详情数据
                sendPageDataToH5("0", responseMap, callbackId);
            }

            @Override
            public void onPageDataError(String url, String callbackId) {
                sendPageDataToH5("1", "", callbackId);
            }

            @Override
            public void onGetRecListSuccess(List<ContentBean> list) {
                // Each recommended item's appStyle is parsed as an integer, mapped through
                // WorksDataHelper.changeCommon and stored back. Items are also tagged with this
                // page name and marked for exposure.
                if (!CollectionUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        ContentBean bean = list.get(i);
                        String oldAppStyle = bean.getAppStyle();
                        int appStyle = Integer.parseInt(oldAppStyle);
                        appStyle = WorksDataHelper.changeCommon(appStyle);
                        bean.setAppStyle(String.valueOf(appStyle));
                        bean.setFromPage(articlePageName);
                        bean.setExposure(true);
                    }
                    // The list goes into the shared recListBean, the same object setJSPageData
                    // passes to setRecommendData.
                    if (recListBean != null) {
                        recListBean.setList(list);
                    } else {
                        recListBean = new RecListBean();
                    }
                    setRecommendData(recListBean, isSetRecData);
                } else {
                    // An empty list or a failure still calls setRecommendData, so the comment area
                    // still gets laid out.
                    setRecommendData(null, isSetRecData);
                }
            }

            @Override
            public void onGetRecListFailed(String msg) {
                setRecommendData(null, isSetRecData);
            }
        });
        articleDetailViewModel.requestDetailData(mContentId, contentRelId, contentRelType);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Fast repeat clicks are dropped. Each return path calls both click-exit instrumentation
        // hooks first.
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int i = view.getId();
        if (i == R.id.iv_back) {
            // Back during fullscreen video leaves fullscreen; otherwise the page closes.
            if (videoManager != null && isFullPlay) {
                videoManager.back();
            } else {
                finish();
            }
        } else if (i == R.id.iv_share) {
            onShareDialog();
        } else if (i == R.id.tv_comment_edit) {//评论输入框
            editComment();
        } else if (i == R.id.iv_comment) {
            if (mScrollView != null) {
                Logger.t(TAG).d("webCommentLayout=====>top:" + webCommentLayout.getTop());
                // The comment icon jumps between the comment area and the top. Nothing happens
                // when comments are hidden or the content fits the viewport (scroll_top 0), and at
                // the very bottom it scrolls to the top.
                if (webCommentLayout.getVisibility() != View.VISIBLE) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                int measuredHeight_child = mScrollView.getChildAt(0).getHeight();
                int measuredHeight_scroll = mScrollView.getHeight();
                int scroll_top = measuredHeight_child - measuredHeight_scroll;
                if (scroll_top == 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (scroll_top > 0 && scroll_top == mScrollY) {
                    //已在最底部
                    mScrollView.smoothScrollTo(0, 0, 800);
                } else {//未在底部
                    // Otherwise it scrolls to the comment area's top plus 8dp, or to 0 if the view
                    // is already past that point. Example: with comments at 2200px, mScrollY 2500
                    // scrolls to 0 and mScrollY 300 scrolls to 2200.
                    int scrollY = (int) (webCommentLayout.getTop() + contentBottomLayout.getTop() + ResUtils.getDimension2(R.dimen.rmrb_dp8));
                    if (mScrollY >= scrollY) {//评论滑出界面了
                        scrollY = 0;
                    }
                    mScrollView.smoothScrollTo(0, scrollY, 800);
                }
            }
        } else if (i == R.id.iv_voice) {
            // Starts or toggles playback, then tracks the click as a browse event carrying the
            // dwell exposure and the trace.
            onVoicePlay();
            //音频播放事件
            TrackContentBean trackContentBean = TrackContentBuilder.build(newsDetailBean, traceBean);
            trackContentBean.setAction("browse");
            trackContentBean.setExposure(duration);
            if (traceBean != null) {
                trackContentBean.setTraceBean(traceBean);
            }
            CommonTrack.getInstance().voiceBroadcastClickTrack(trackContentBean);
        } else if (i == R.id.iv_collect) {
            // Collect and like need the parsed detail data; before it arrives they only show a
            // toast.
            if (newsDetailBean == null) {
                ToastUtils2.showToast("暂时无法收藏");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            userClickCollectStatus();
        } else if (i == R.id.layout_like || i == R.id.img_like) {
            //点赞
            if (newsDetailBean == null) {
                ToastUtils2.showToast("暂时无法点赞");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            userClickLikeStatus();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //通知js
        JSBridgeUtils.notifyEvent(webView, "2");
    }

    /**
     * 点赞
     */
    private void userClickLikeStatus() {
        //登录状态，进行请求
        if (!PDUtils.isLogin()) {
            // Guests are sent to login and the like is not applied.
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        if (StringUtils2.isEmpty(mContentId) || StringUtils2.isEmpty(newsDetailBean.getNewsType())) {
            return;
        }
        // The like state and count change before the request returns. Example: mLikeNum 5 with
        // status "0" becomes "1" and shows 6. Toggling back from status "1" shows 5, and a count
        // of 0 is never decremented.
        if ("0".equals(likeStatus)) {
            likeStatus = "1";
        } else {
            likeStatus = "0";
        }
        int num = mLikeNum;
        if ("0".equals(likeStatus)) {
            likeImg.setSelected(true);
            if (num != 0) {
                num--;
            }
        } else {
            likeImg.setSelected(false);
            num++;
        }
        // The image's own click handling runs after its selected flag is set above.
        likeImg.handleClick();
        setLikeNum(num + "");
        //3.改变图片颜色
        setLikeTvColor();
        //4.传进来relInfo
        String relInfoChannelId = "";
        // The relation channel id is sent when the article has relation info, otherwise an empty
        // string.
        if (newsDetailBean.getReLInfo() != null) {
            relInfoChannelId = newsDetailBean.getReLInfo().getChannelId();
        }
        LikeTools.getInstance().userContentExecuteLike(mContentId, newsDetailBean.getNewsType(), contentRelId, contentRelType, likeStatus, newsDetailBean.getNewsTitle(), relInfoChannelId, new LikeCallback() {
            @Override
            public void onSuccess(String content, String relId, String channelId) {
            }

            @Override
            public void onFailed(String msg) {
                // On failure the message is shown, except when the network is available and the
                // message is the check-network text. The toggled state is kept either way.
                if (NetworkUtils.isNetAvailable() && StringUtils2.isEqual(ResUtils.getString5(R.string.tips_check_network), msg)) {

                } else {
                    ToastUtils2.showToast(msg);
                }
            }
        });
    }

    /**
     * Styles 1 to 3 map to the heart, pray and candle selected icons; any other style returns the
     * initial value 4.
     */
    private int getLikeStyleSelIcon(int likesStyle) {
        int iconId = 4;
        if (1 == likesStyle) {
            iconId = R.mipmap.ic_red_heart_select_40;
        } else if (2 == likesStyle) {
            iconId = R.mipmap.ic_red_pray_select_40;
        } else if (3 == likesStyle) {
            iconId = R.mipmap.ic_red_candle_select_40;
        } else if (4 == likesStyle) {
            return iconId;
        }
        return iconId;
    }

    /**
     * 收藏
     */
    private void userClickCollectStatus() {
        //1.判断是否登录
        if (!PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        //2.必要参数为空，直接返回
        if (StringUtils2.isEmpty(mContentId) || StringUtils2.isEmpty(newsDetailBean.getNewsType())) {
            return;
        }
        //埋点
        TrackContentBean trackBean = getTrackContentBean(3);
        // The collect click is tracked with the state from before the toggle.
        if (trackBean != null) {
            CommonTrack.getInstance().collectClickTrack(trackBean, collectStatus);
        }
        // collectStatus flips before the request. On success the icon follows the new value, and
        // un-collecting also dismisses CollectDialog; a failure only shows a toast.
        if ("0".equals(collectStatus)) {
            collectStatus = "1";
        } else {
            collectStatus = "0";
        }
        //新建请求体
        AddDelCollectBean addDelBean = new AddDelCollectBean();
        // The request body holds one item: this article with its type and relation.
        addDelBean.setStatus(collectStatus);//1:收藏 0:取消收藏
        List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<>();
        AddDelCollectBean.ContentListBean bean = new AddDelCollectBean.ContentListBean();
        bean.setContentId(mContentId);
        bean.setContentType(newsDetailBean.getNewsType());
        bean.setContentRelId(contentRelId);
        bean.setRelType(contentRelType);
        contentList.add(bean);
        addDelBean.setContentList(contentList);
        CollectTools.getInstance().addToDelCollect(ArticleDetailActivity.this, addDelBean, new CollectCallback() {
            @Override
            public void onSuccess(String status) {
                if ("0".equals(collectStatus)) {
                    collect.setSelected(false);
                    //收藏dialog dismiss
                    CollectDialog.dismiss();
                } else {
                    collect.setSelected(true);
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils2.showToast(msg);
            }
        }, new AddFavoriteLabelCallback() {//收藏成功后打标
            // After a successful collect, the chosen label keyword is tracked with the bean built
            // before the toggle.
            @Override
            public void onAddFavoriteLabel(String keyword) {
                CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackBean, keyword);
            }
        });
    }

    /**
     * 要编写评论
     */
    private void editComment() {
        // The fragment exists only after setCommentLayoutData, so before that a tap on the input
        // does nothing.
        if (commentFragment != null) {
            commentFragment.showInputDialog(-1);
        }
    }

    /**
     * 点击分享
     */
    private void onShareDialog() {
        // Sharing needs both the detail data and mShareBean, which setCommentLayoutData builds.
        if (newsDetailBean == null) return;
        if (mShareBean == null) return;
        ShareDialog shareDialog = new ShareDialog(this, true);
        // The dialog uses this page's like and collect states instead of querying the server, so
        // they are copied into the share bean first.
        shareDialog.setNeedServerQuery(false);//关闭服务端请求，直接用上一级传递过来的状态
        //传值给分享dialog
        if ("0".equals(likeStatus)) {
            mShareBean.setShowLike(0);
        } else if ("1".equals(likeStatus)) {
            mShareBean.setShowLike(1);
        }
        if ("0".equals(collectStatus)) {
            mShareBean.setShowCollect(0);
        } else if ("1".equals(collectStatus)) {
            mShareBean.setShowCollect(1);
        }
        // Poster type 1 and the font-size option are enabled for this page.
        mShareBean.setShowPosterType(1);
        //显示调整字体
        mShareBean.setShowFontSize(true);
        shareDialog.showShare(mShareBean, new ShareListener() {
            @Override
            public void onComplete(String shareWay, String fromToH5) {
                //分享完成
                if (StringUtils2.isEqual("19", shareWay)) {//收藏标签成功埋点
                    if (newsDetailBean == null) return;
                    TrackContentBean beantrack = TrackContentBuilder.build(newsDetailBean, traceBean);
                    if (traceBean != null) {
                        beantrack.setTraceBean(traceBean);
                    }
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(beantrack, fromToH5); //fromToH5带保存的标签参数
                }
            }

            @Override
            public void onShareClick(String shareWay, String value) {
                //分享渠道点击埋点
                TrackContentBean contentBean = getTrackContentBean(2);
                contentBean.setShare_type(shareWay);
                CommonTrack.getInstance().shareClickTrack(contentBean);
            }

            @Override
            public void onCommonClick(String content, String value) {
                //底部操作项点击：收藏、取消收藏 -1失败回调，不处理
                //1. 收藏
                if (content.equals("collection")) {
                    // Collection clicks are tracked here. A value of "-1" marks a failed dialog
                    // operation and ends all handling of the click.
                    if ("-1".equals(value)) return;
                    TrackContentBean contentBean = getTrackContentBean(3);
                    contentBean.setBhv_value("collect");
                    CommonTrack.getInstance().collectClickTrack(contentBean, value);
                } else if (StringUtils2.isEqual("report", content)) {
                    GeneralTrack.getInstance().commonBtnClickTrack("report", articlePageName, articlePageName);
                }
                //底部操作项点击：喜欢、添加喜欢
                if (StringUtils2.isEqual("like", content)) {
                    // A like toggled in the dialog mirrors the page: value "0" sets likeStatus "1"
                    // and increments the count; any other value sets "0" and decrements, never
                    // below 0. Articles with like style 4 are left unchanged.
                    if ("-1".equals(value)) return;
                    if (newsDetailBean == null) return;
                    //参考 userClickLikeStatus
                    if (newsDetailBean.getLikesStyle() == 4) {
                        return;
                    }
                    if (StringUtils2.isEqual("0", value)) {
                        likeStatus = "1";
                    } else {
                        likeStatus = "0";
                    }
                    int num = mLikeNum;
                    if ("0".equals(likeStatus)) {
                        likeImg.setSelected(false);
                        if (num != 0) {
                            num--;
                        }
                    } else {
                        likeImg.setSelected(true);
                        num++;
                    }
                    setLikeNum(num + "");
                } else if (StringUtils2.isEqual("collection", content)) {
                    // A collection result updates collectStatus the same inverted way and sets the
                    // light selected or unselected icon.
                    if ("-1".equals(value)) return;
                    if (StringUtils2.isEqual("0", value)) {
                        collectStatus = "1";
                    } else {
                        collectStatus = "0";
                    }
                    if ("0".equals(collectStatus)) {
                        collect.setUnselectImageResId(R.mipmap.icon_collect_unselect_light);
                        collect.setSelected(false);
                    } else {
                        collect.setSelectImageResId(R.mipmap.icon_collect_select_light);
                        collect.setSelected(true);
                    }
                } else {
                    //分享二级页面点击
                    TrackContentBean contentBean = getTrackContentBean(1);
                    // Any other content, including report, is tracked as a second-level share
                    // click, with the content as its share type.
                    contentBean.setShare_type(content);
                    CommonTrack.getInstance().shareClickTrack(contentBean);
                }
            }

            @Override
            public void onCancel(String shareWay, String value) {
                //分享取消
            }

            @Override
            public void onError(String shareWay, String value) {
                //分享错误
            }
        });
        // The font-size callback is attached after the dialog is shown.
        setFontSizeSetCallBack(shareDialog);
    }

    /**
     * 设置字体大小回调
     *
     * @param shareDialog
     */
    private void setFontSizeSetCallBack(ShareDialog shareDialog) {
        if (shareDialog != null) {
            shareDialog.setFontSizeCallback(new IFontSizeSetCallBack() {
                @Override
                public void onFontSizeSet(String fontSize) {
                    if (videoManager != null)
                        videoManager.release();//修改字体时提前将视频销毁
                    // Font-size changes reach the page as event "10", with the level mapped by
                    // WebUtils.mapFontSize.
                    updateFontSize(fontSize);
                }
            });
        }
    }

    /**
     * 设置字体大小
     *
     * @param fontSize 字体大小
     */
    private void updateFontSize(String fontSize) {
        Logger.d("设置文字大小级别：" + fontSize);
        JSONObject object = new JSONObject();
        object.put("event", "10");
        String h5FontSize = WebUtils.getInstance().mapFontSize(fontSize);
        object.put("fontSizes", h5FontSize);
        JSBridgeUtils.notifyEvent(webView, object);
    }

    /**
     * 构建埋点数据
     *
     * @param type 1、2：分享
     */
    private TrackContentBean getTrackContentBean(int type) {
        // Returns null until detail data exists. Types 1 and 2 set the share action; type 3
        // (collect) and type 4 (comment like) leave the action unset.
        if (newsDetailBean == null) {
            return null;
        }
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name(articlePageName);
        trackContentBean.setPage_id(articlePageName);
        trackContentBean.setContent_id(newsDetailBean.getNewsId());
        trackContentBean.setContent_type(newsDetailBean.getNewsType());
        trackContentBean.setContent_name(newsDetailBean.getNewsTitle());
        trackContentBean.setContent_style(newsDetailBean.getAppStyle());
        // An rmhPlatform of -1 leaves the tracking field at its default.
        if (newsDetailBean.rmhPlatform != -1) {
            trackContentBean.setRmhPlatform(newsDetailBean.rmhPlatform);
        }
        if (type == 1) {
            trackContentBean.setAction("share");
        } else if (type == 2) {
            trackContentBean.setAction("share");
        }
        if (traceBean != null) {
            trackContentBean.setTraceBean(traceBean);
        }
        return trackContentBean;
    }

    /**
     * 播放或暂停文章语音
     */
    private void onVoicePlay() {
        // Playback starts only from a non-blank voice URL in the entry chosen by
        // updateVoicePlayUi.
        if (StringUtils2.isBlank(currentAudioBean.getVoiceUrl())) {
            return;
        }
        // If the player's album id equals this content id, the article audio is already loaded,
        // and the click only toggles play and pause.
        if (PlayerManager.getInstance().getAlbum() != null
                && !TextUtils.isEmpty(PlayerManager.getInstance().getAlbum().getAlbumId())
                && PlayerManager.getInstance().getAlbum().getAlbumId().equals(mContentId)) {
            //当前文章的语音已加载，切换播放状态
            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().pauseAudio();
            } else {
                PlayerManager.getInstance().playAudio();
            }
        } else {
            // Otherwise a one-track album is built from the route ids, the title and the first
            // sourceType "2" entry. It is loaded at index 0, and the floating player window is
            // forced visible.
            VoicePlayerBean voicePlayerBean = new VoicePlayerBean();
            voicePlayerBean.setTraceBean(traceBean);
            voicePlayerBean.setType(7);
            voicePlayerBean.objectType = "8";
            voicePlayerBean.setObjectId(mContentId);
            voicePlayerBean.setContentType(mContentType);
            voicePlayerBean.setTopicId(mTopicId);
            voicePlayerBean.setChannelId(mChannelId);
            voicePlayerBean.setCompId(mCompId);
            voicePlayerBean.setSourcePage(mSourcePage);
            voicePlayerBean.setScrollToBottom(scrollToBottom);
            voicePlayerBean.pageName = articlePageName;
            voicePlayerBean.pageId = articlePageName;
            if (traceBean != null) {
                voicePlayerBean.setTraceBean(traceBean);
            }
            voicePlayerBean.setTitle(newsDetailBean.getNewsTitle());
            voicePlayerBean.setContentRelId(contentRelId);
            voicePlayerBean.setChannelId(mChannelId);
            // An empty relation type becomes 0; any other value is parsed as an int.
            voicePlayerBean.setRelType(TextUtils.isEmpty(contentRelType) ? 0 : Integer.parseInt(contentRelType));
            if (newsDetailBean.getAudioList() != null && newsDetailBean.getAudioList().size() > 0) {
                for (int i = 0; i < newsDetailBean.getAudioList().size(); i++) {
                    AudioBean audioBean = newsDetailBean.getAudioList().get(i);
                    //2-服务器语音播报
                    if (StringUtils2.isEqual("2", audioBean.getSourceType())) {
                        voicePlayerBean.setVoiceInfo(audioBean, newsDetailBean.getPublishTime());
                        break;
                    }
                }
            }
            MusicAlbum album = new MusicAlbum(voicePlayerBean);
            album.setAlbumId(mContentId);
            PlayerManager.getInstance().single();
            PlayerManager.getInstance().loadAlbum(album, 0);
            if (FloatWindow.get() != null) {
                FloatWindow.get().forceShow(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending voice messages are removed so mHandler does not resume audio after the page is
        // gone.
        if (mHandler != null) {
            mHandler.removeMessages(Voice_Handler);
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Without detail data the load counts as failed. The pool is cleared and preloaded, and
        // loadError keeps this webview out of the pool.
        if (newsDetailBean == null) {
            clearCachedWebViewStackArticle();
        }
        //加载正常时回收webview到缓存池
        if (!loadError) {
            if (webView != null) {
                // A reusable webview has its app data and history cleared and is detached, then
                // goes back to the "article" pool for the next article page.
                JSBridgeUtils.clearAppData(webView);
                webView.clearHistory();
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                WebViewPool.getInstance().pushWebview("article", webView);
            }
        }
        if (videoManager != null) {
            videoManager.release();
        }
        super.onDestroy();
        // Browse exposure with dwell duration is reported after super.onDestroy. Nothing is sent
        // when detail data never arrived.
        channelExposure(newsDetailBean, duration, traceBean);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh has nothing to reload and finishes at once.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides only bracket the super call with instrumentation begin and end
        // hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // On each resume this article becomes AppConfig.token again and the page gets event "1".
        AppConfig.token = mContentId;
        JSBridgeUtils.notifyEvent(webView, "1");
        // When isfirst is false, the like and collect status and the interaction counts are
        // queried again. Both return early until newsDetailBean exists.
        if (isfirst) {
            isfirst = false;
        } else {
            queryLikeAndCollectStatus();
            queryContentDyNumber();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 官号角标视图加载
     */
    private void setTopLogoData() {
        if (newsDetailBean == null) return;
        //文章标题页角标 1人民号 其他为运营号
        int rmhPlatform = newsDetailBean.rmhPlatform;
        // rmhPlatform 1 shows the account badge, unless the account's userType is "5", which hides
        // it but keeps its space. Other platforms show the operation badge.
        if (1 == rmhPlatform) {
            PeopleMasterBean peopleMasterBean = newsDetailBean.getRmhInfo();
            if (peopleMasterBean != null && "5".equals(peopleMasterBean.getUserType())) {
                topLogoImg.setVisibility(View.INVISIBLE);
            } else {
                topLogoImg.setBackgroundResource(R.mipmap.ic_article_rmh);
                topLogoImg.setVisibility(View.VISIBLE);
            }
        } else {
            topLogoImg.setBackgroundResource(R.mipmap.ic_article_operation);
            topLogoImg.setVisibility(View.VISIBLE);
        }
        // The platform is also copied into the share bean once that bean exists.
        if (mShareBean != null) {
            mShareBean.setRmhPlatform(rmhPlatform);
        }
    }

    /**
     * 彩蛋
     */
    private void handlerPopUps() {
        if (newsDetailBean == null) return;
        // No pop-up is shown for newsType "13". PopUpsUtils picks the pop-up from the article's
        // flag and list, or returns null for none.
        if (StringUtils2.isEqual("13", newsDetailBean.getNewsType())) return;
        PopUpsBean fromRealTimePopUps = PopUpsUtils.handlerPopUps(newsDetailBean.isHasPopUp(),
                newsDetailBean.getPopUps(), "popup_page");
        if (fromRealTimePopUps == null) return;
        showEasterEggsDialog(fromRealTimePopUps);
    }

    /**
     * 彩蛋弹出
     */
    private void showEasterEggsDialog(PopUpsBean popUpsBean) {
        // A pop-up whose id is already showing is not shown again. Otherwise the show is tracked
        // and the dialog opens.
        if (showPopUpsBean != null && eggdialog != null && eggdialog.isShowing()
                && showPopUpsBean.getId().equals(popUpsBean.getId()))
            return;
        //弹出显示内容埋点
        PageBean pageBean = new PageBean();
        pageBean.setName(articlePageName);
        pageBean.setId(articlePageName);
        AdvsTrack.easterEggsContentTrack(0, pageBean, popUpsBean);
        showPopUpsBean = popUpsBean;
        //显示弹窗
        Constants.isShowingEasterEggs = true;
        // Constants.isShowingEasterEggs stays true while the dialog is up and is cleared on jump
        // or close. A jump is tracked before navigating.
        eggdialog = PopUpsUtils.showEasterEggsDialog(this, popUpsBean,
                "popup_page", new EasterEggsDialog.DialogClickListener() {
                    @Override
                    public void onJump() {
                        Constants.isShowingEasterEggs = false;
                        //点击跳转埋点
                        AdvsTrack.easterEggsContentTrack(1,
                                pageBean, popUpsBean);
                        PopUpsUtils.easterEggsDialogJump(popUpsBean);
                    }

                    @Override
                    public void onClose() {
                        //用户关闭弹窗通知
                        Constants.isShowingEasterEggs = false;
                    }
                });
    }

    /**
     * 喜欢按钮显示设置
     */
    private void setLikeLayoutData() {
        // openLikes 0 or likesStyle 4 hides the like area. Other styles get their selected
        // animation file and unselected icon, and start unselected until the status query sets the
        // real state.
        if (newsDetailBean == null) return;
        //可否喜欢 1:喜欢 0:不喜欢
        if (newsDetailBean.getOpenLikes() == 0) {
            likeLayout.setVisibility(View.GONE);
            return;
        } else {
            likeLayout.setVisibility(View.VISIBLE);
        }
        //获取likesStyle
        int likesStyle = newsDetailBean.getLikesStyle();
        if (4 == likesStyle) {
            likeLayout.setVisibility(View.GONE);
        } else {
            likeImg.setSelfClick(false);
            String selLottieFileName = getLikeStyleSelJson(likesStyle);
            likeImg.setLottieFileName(selLottieFileName);
            int likeImgId = ToolsUtil.getLikeStyle(likesStyle, 2, false);
            likeImg.setUnselectImageResId(likeImgId);
            likeImg.setSelected(false);
        }
    }

    /**
     * 设置评论扩展
     */
    private void setCommentLayoutData() {
        // Builds the comment fragment and the share bean from the detail data and sets comment
        // visibility. It then queries counts and status, formats the publish time and schedules
        // the one-second comment-icon click below. Reached only from setRecommendData once its
        // gate is open.
        if (newsDetailBean == null) return;
        //评论区显示
        transparentBean = new TransparentBean();
        transparentBean.setPageName(articlePageName);
        transparentBean.setPageId(articlePageName);
        ShareUtils.fillCommentFromNews(transparentBean, newsDetailBean);
        // mShareBean is first created here, which is what lets onShareDialog proceed.
        mShareBean = new ShareBean();
        ShareUtils.fillShareFromNews(mShareBean, newsDetailBean);
        //赋值评论弹窗分享用的是ShareBean
        transparentBean.setShareBean(mShareBean);
        transparentBean.setVisitorComment(newsDetailBean.getVisitorComment());//是否支持游客评论 1:支持 0:不支持
        commentFragment = CommentFragment.newInstance(transparentBean, false, false);
        // The fragment gets the page's refresh layout, whose load-more showAppLayout switches off
        // and on around fullscreen video.
        commentFragment.setSmartRefreshLayout(refreshLayout);
        commentFragment.setCommentInitData(transparentBean, traceBean);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_comment, commentFragment)
                .commit();
        //评论是否显示
        if (newsDetailBean.getOpenComment() == 0) {
            // openComment 0 hides the input, icon, count and comment container. commentDisplay 2
            // keeps the comments but hides the input.
            haveComment = false;
            commentInputTv.setVisibility(View.INVISIBLE);
            webCommentLayout.setVisibility(View.GONE);
            commentIv.setVisibility(View.INVISIBLE);
            commentCountTextLayout.setVisibility(View.INVISIBLE);
        } else {
            haveComment = true;
            if (newsDetailBean.getCommentDisplay() == 2) {//评论可展示不可写
                //输入框
                commentInputTv.setVisibility(View.INVISIBLE);
            } else {
                commentInputTv.setVisibility(View.VISIBLE);

            }
            contentBottomLayout.setVisibility(View.VISIBLE);
            webCommentLayout.setVisibility(View.VISIBLE);
            commentIv.setVisibility(View.VISIBLE);
            commentCountTextLayout.setVisibility(View.VISIBLE);
            commentFragment.setNewsDetailBean(newsDetailBean);

            commentFragment.setCommentListener(new CommentFragment.CommentFragmentListener() {
                @Override
                public void getCommentNum(long cCnt, int total) {
                    //回调刷新评论数量
                    try {
                        // The fragment reports a long count that is parsed through a string into
                        // an int. A count beyond int range is logged and not applied.
                        mCommentNum = Integer.parseInt(cCnt + "");
                        setCommentNum((cCnt + ""));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void submitCommentSuccess(int operateType) {
                    // After operateType 0 the page scrolls to the comment area plus the fragment's
                    // hot header height. Example: an area at 2000px with a 120px header scrolls to
                    // 2120.
                    if (operateType == 0) {
                        //滑动置评论输入框处
                        if (mScrollView != null) {
                            int scrollY = (int) (webCommentLayout.getTop() + contentBottomLayout.getTop() + ResUtils.getDimension2(R.dimen.rmrb_dp8));
                            //添加多列表头高度
                            int hotHeight = (commentFragment != null) ? commentFragment.getHotHeight() : 0;
                            scrollY = scrollY + hotHeight;
                            //滑动效果
                            mScrollView.smoothScrollTo(0, scrollY, 800);
                        }
                    }
                }
            });
            // 300ms after setup, the scroll listener's bottom-bar rule is applied once, so the
            // count or comment text matches the current offset without waiting for a scroll.
            webCommentLayout.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    int measuredHeight_child = mScrollView.getChildAt(0).getHeight();
                    int measuredHeight_scroll = mScrollView.getHeight();
                    int scroll_top = measuredHeight_child - measuredHeight_scroll;
                    //恢复之前的状态，解决当前时间是否隐藏和带评论数冲突
                    int contentHeight = (int) (webCommentLayout.getTop() + contentBottomLayout.getTop() + ResUtils.getDimension2(R.dimen.rmrb_dp8));
                    if (scroll_top > 0 && scroll_top == mScrollY) {
                        if (showCommentCount) {
                            commentCountLayout.setVisibility(View.GONE);
                        }
                        commentTextTv.setVisibility(View.VISIBLE);
                    } else if (mScrollY >= contentHeight) {
                        if (showCommentCount) {
                            commentCountLayout.setVisibility(View.GONE);
                        }
                        commentTextTv.setVisibility(View.VISIBLE);
                    } else {//还没滑到底：时间展示，评论点击展示，并且带上评论数
                        if (showCommentCount) {
                            commentCountLayout.setVisibility(View.VISIBLE);
                        }
                        commentTextTv.setVisibility(View.GONE);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 300);
        }
        // 获取后台文章动态信息
        queryContentDyNumber();
        // 获取本地收藏点赞信息
        queryLikeAndCollectStatus();
        // 设置时间
        if (!StringUtils2.isEmpty(newsDetailBean.getPublishTime())) {
            // A failure to parse or format the publish time is logged, and the time label keeps
            // its old text.
            try {
                String newsTimeStr = TimeUtils.formatTime(TimeUtils.parseDateTimeMillis(newsDetailBean.getPublishTime()));
                newsTime.setText(newsTimeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //需要时自动定位到评论
        ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
            // One second later, a set GlobalConfig.debugEnabled triggers a single comment-icon
            // click and is then cleared.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (GlobalConfig.debugEnabled) {
                    commentIv.performClick();
                    GlobalConfig.debugEnabled = false;
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 1000);
    }

    // =========================================获取用户动态收藏点赞数===============================================

    /**
     * 获取后台动态数据
     */
    public void queryContentDyNumber() {
        // Fetches the server's counts for this article. The comment count replaces the page's only
        // when larger, while the like count always overwrites. Example: page 12 with server 10
        // keeps 12; server 15 shows 15.
        if (newsDetailBean == null) {
            return;
        }
        InteractDataFetcher interactDataFetcher = new InteractDataFetcher(new INewInteractDataListener() {
            @Override
            public void onInteractDataSuccess(InteractResponseDataBean dataBean) {
                if (dataBean == null) return;
                //评论
                try {
                    String commentCnt = dataBean.getCommentNum();
                    int countNum2 = Integer.parseInt(commentCnt);
                    if (countNum2 > mCommentNum) {//动态评论数大于页面评论数
                        setCommentNum(commentCnt);//更新评论区与评论控件的评论数
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                //点赞数
                String likeCnt = dataBean.getLikeNum() + "";
                setLikeNum(likeCnt);//显示点赞
            }

            @Override
            public void onInteractDataError(String msg) {
            }
        });
        // isAudio is true only for newsType "8" with readFlag "0". The relation id and channel
        // come from the relation info when present, otherwise they are empty.
        String newsType = newsDetailBean.getNewsType();
        String readFlag = newsDetailBean.getReadFlag();
        boolean isAudio = StringUtils2.isEqual("8", newsType) && StringUtils2.isEqual("0", readFlag);
        String relId = "";
        String channelId = "";
        RelInfoBean relInfoBean = newsDetailBean.getReLInfo();
        if (relInfoBean != null) {
            relId = relInfoBean.getRelId();
            channelId = relInfoBean.getChannelId();
        }
        interactDataFetcher.oneInteractData(isAudio, newsDetailBean.getNewsId(), newsType, relId,
                channelId, readFlag, "1", newsDetailBean.rmhPlatform);
    }

    /**
     * 设置评论数量
     *
     * @param commentCnt 给定评论数量
     */
    public void setCommentNum(String commentCnt) {
        // Hides the count area when there is no detail data or comments are closed.
        if (newsDetailBean == null) {
            commentCountTextLayout.setVisibility(View.GONE);
            return;
        }
        //评论是否显示
        if (newsDetailBean.getOpenComment() == 0) {
            commentCountTextLayout.setVisibility(View.GONE);
            return;
        } else {
            commentCountTextLayout.setVisibility(View.VISIBLE);
        }
        // A non-numeric count keeps the previous mCommentNum, but the raw string is still
        // formatted below.
        try {
            mCommentNum = Integer.parseInt(commentCnt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //设置评论数量展示
        String commentNumber = NumberFormatter.Companion.getInstance().formatCount(String.valueOf(commentCnt));
        // A formatted "0" becomes empty, which hides the count and clears showCommentCount.
        if ("0".equals(commentNumber)) {
            commentNumber = "";//0展示无评论
        }
        if (!TextUtils.isEmpty(commentNumber)) {
            showCommentCount = true;
            commentCountTv.setText(commentNumber);
            // When the fragment's own count differs from mCommentNum, the fragment is corrected. A
            // non-numeric fragment count is logged and left as it is.
            if (commentFragment == null) return;
            //跟评论区一致
            try {
                int compareInt = Integer.parseInt(commentFragment.getCommentNum());
                if (compareInt != mCommentNum) {//与评论区评论数不一致时同步
                    commentFragment.setCommentNum(mCommentNum + "");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            showCommentCount = false;
            commentCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点赞
     *
     * @param likeCnt 给定点赞数
     */
    public void setLikeNum(String likeCnt) {
        // Empty or non-numeric input is ignored. Zero or negative counts hide the label and reset
        // mLikeNum to 0; positive counts show it. The label text is formatted in both cases.
        if (StringUtils2.isEmpty(likeCnt)) {
            return;
        }
        try {
            int likeCntInt = Integer.parseInt(likeCnt);
            mLikeNum = likeCntInt;
            if (likeCntInt > 0) {
                likeTv.setVisibility(View.VISIBLE);
            } else {
                mLikeNum = 0;
                likeTv.setVisibility(View.GONE);
            }
            String likeCnt2 = NumberFormatter.Companion.getInstance().formatCount(likeCnt);
            likeTv.setText(likeCnt2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the name resource for the article's like style, or the literal 点赞 when there is no
     * detail data.
     */
    private String getLikeDefaultStr() {
        if (newsDetailBean != null) {
            return ResUtils.getString5(ToolsUtil.getCircleLikeName(newsDetailBean.getLikesStyle()));
        }
        return "点赞";
    }

    /**
     * 查询收藏和点赞状态
     */
    private void queryLikeAndCollectStatus() {
        // Needs both the news type and the id. One status query is sent for this article, and the
        // first result sets the collect and like controls.
        if (newsDetailBean == null) {
            return;
        }
        if (StringUtils2.isEmpty(newsDetailBean.getNewsType()) || StringUtils2.isEmpty(newsDetailBean.getNewsId())) {
            return;
        }
        List<DisplayWorkInfoBean> dataList = new ArrayList<>();
        DisplayWorkInfoBean dataBean = new DisplayWorkInfoBean();
        dataBean.setContentId(newsDetailBean.getNewsId());
        dataBean.setContentSource(newsDetailBean.getNewsType());
        dataBean.setContentRelId(contentRelId);
        dataBean.setRelType(String.valueOf(contentRelType));
        dataList.add(dataBean);
        QueryLikeStatusTools.getInstance().queryLikeStatus(dataList, new QueryLikeStatusCallback() {
            @Override
            public void onSuccess(List<DisplayWorkInfoBean> result) {
                if (result == null || result.size() <= 0) {
                    return;
                }
                setLikeAndCollect(result.get(0));
            }

            @Override
            public void onFailed(String msg) {
            }
        });

    }

    /**
     * Applies the queried states. A non-empty collect status sets the collect icon. If likes are
     * open and a like status is present, the like image is set up for its style, gets its selected
     * icon, is selected to match the status and has its label colored.
     */
    private void setLikeAndCollect(DisplayWorkInfoBean bean) {
        if (bean == null) return;

        //设置收藏
        if (!StringUtils2.isEmpty(bean.getCollectStatus())) {
            collectStatus = bean.getCollectStatus();
            if ("0".equals(collectStatus)) {
                collect.setSelected(false);
            } else {
                collect.setSelected(true);
            }
        }
        //设置喜欢、点赞
        if (newsDetailBean.getOpenLikes() == 0) {
            likeLayout.setVisibility(View.GONE);
            return;
        }
        if (!StringUtils2.isEmpty(bean.getLikeStatus())) {
            likeStatus = bean.getLikeStatus();
            if (newsDetailBean == null) return;
            //喜欢
            int likesStyle = newsDetailBean.getLikesStyle();
            //不显示
            if (4 == likesStyle) {
                likeLayout.setVisibility(View.GONE);
            } else {
                String selLottieFileName = getLikeStyleSelJson(likesStyle);
                likeImg.setLottieFileName(selLottieFileName);
                int likeImgId = ToolsUtil.getLikeStyle(likesStyle, 2, false);
                likeImg.setUnselectImageResId(likeImgId);
                int likeSelectImgId = getLikeStyleSelIcon(likesStyle);
                likeImg.setSelectImageResId(likeSelectImgId);
                //0：非选中，1：选中
                if ("0".equals(likeStatus)) {
                    likeImg.setSelected(false);
                } else {
                    likeImg.setSelected(true);
                }
                setLikeTvColor();
            }
        }
    }

    private void setLikeTvColor() {
        if (newsDetailBean == null) {
            return;
        }
        //3.改变文字颜色
        int likeStyle = newsDetailBean.getLikesStyle();
        // The unliked label uses C3. A liked label uses C11 for heart style 1 and C1 for other
        // styles.
        if ("0".equals(likeStatus)) {
            likeTv.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C3));
        } else {//已喜欢
            if (likeStyle != 1) {//不是爱心样式
                likeTv.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C1));
            } else {//爱心样式1
                likeTv.setTextColor(ContextCompat.getColor(activity, R.color.res_color_common_C11));
            }
        }
    }

    /**
     * 处于全屏播放状态
     *
     * @param isFullPlay true:全屏状态。 false:竖屏状态
     */
    public void showAppLayout(boolean isFullPlay) {
        // Entering fullscreen saves the scroll offset, hides the page chrome and the webview, and
        // stops article audio. The webview box then fills the screen and comment load-more is
        // paused.
        this.isFullPlay = isFullPlay;
        if (isFullPlay) {
            //屏蔽滑动返回
            setSwipeBackEnable(false);
            //记录滑动高度
            mNeedScrollY = mScrollY;
            topLayout.setVisibility(View.GONE);
            likeLayout.setVisibility(View.GONE);
            contentBottomSpaceView.setVisibility(View.INVISIBLE);
            contentBottomLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            //全屏状态停止播放全文音频
            PlayerManager.getInstance().clear();
            ViewGroup.LayoutParams slideLP = webViewLayout.getLayoutParams();
            slideLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
            webViewLayout.setLayoutParams(slideLP);
            // 全屏时关闭评论加载更多
            if (commentFragment != null && commentFragment.isShowMore()) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            //打开滑动返回
            setSwipeBackEnable(true);
            // Leaving fullscreen restores the chrome and like setup, and shows the bottom area
            // only when comments or recommendations exist. It resumes audio and load-more, resets
            // the box height and restores the saved offset.
            topLayout.setVisibility(View.VISIBLE);
            //更新喜欢图像
            setLikeLayoutData();
            contentBottomSpaceView.setVisibility(View.VISIBLE);
            if (haveComment || haveRecommend) {
                contentBottomLayout.setVisibility(View.VISIBLE);
            }
            bottomLine.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            // 恢复评论加载更多
            if (commentFragment != null && commentFragment.isShowMore()) {
                refreshLayout.setEnableLoadMore(true);
            }

            //退出全屏回到文章详情播放
            PlayerManager.getInstance().playAudio();
            ViewGroup.LayoutParams paramsTmp = webViewLayout.getLayoutParams();
            paramsTmp.height = mWebViewHeight;
            webViewLayout.setLayoutParams(paramsTmp);
            //等WebView加载完之后，重定向位置防止位移
            mScrollView.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // The scroll is delayed by 100ms so the restored height is laid out before the
                    // saved offset is applied.
                    mScrollView.scrollTo(0, mNeedScrollY);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 100);
            Logger.t(TAG).d("scrollTo======>" + mNeedScrollY);
        }
    }

    /**
     * Article audio pauses before an inline video shows. The video gets the webview height and a
     * listener that maps screen modes to showAppLayout.
     */
    public void onClickWebVideo(final ArticleVideoBean videoBean) {
        if (videoManager != null && videoBean != null) {
            if (PlayerManager.getInstance().isPlaying()) PlayerManager.getInstance().pauseAudio();//暂停播放全文的音频
            videoBean.setWebViewHeight(mWebViewHeight);
            videoManager.show(videoBean);
            videoManager.setScreenModeListener(new MyScreenModeChangeListener());
        }
    }

    private class MyScreenModeChangeListener implements ScreenModeChangeListener {

        /**
         * @param currentScreenMode 返回当前屏幕模式。
         *                          AliyunScreenMode.Full代表当前为全屏模式。
         *                          AliyunScreenMode.Small代表当前为小屏模式。
         */
        @Override
        public void onChangeToScreenMode(AliyunScreenMode currentScreenMode) {
            // Full and AMPLIFY switch to the fullscreen layout; Small and any other mode restore
            // the page.
            if (currentScreenMode == AliyunScreenMode.Full) {
                showAppLayout(true);
            } else if (currentScreenMode == AliyunScreenMode.Small) {
                showAppLayout(false);
            } else if (currentScreenMode == AliyunScreenMode.AMPLIFY) {
                showAppLayout(true);
            } else {
                showAppLayout(false);
            }
        }
    }

    private void setRecommendData(RecListBean bean, boolean isSetData) {
        // Lays out recommendations, then comments. After a page load the first call only opens the
        // gate, and the later call does the work. A null or empty list hides recommendations and
        // goes straight to the comment setup.
        if (!isSetData) {// 解决数据返回slow,布局加载未准备好
            isSetRecData = true;
            return;
        }
        if (bean == null || CollectionUtils.isEmpty(bean.getList())) {
            recommendLayout.setVisibility(View.GONE);
            setCommentLayoutData();
            return;
        }
        // For a non-empty list, exposure becomes owed, a RecommendFragment with dataSourceType
        // recommend_list is added and the bottom area is shown.
        recommendShowTrackTag = 1;//推荐内容需要检测是否在屏幕中
        haveRecommend = true;
        MenuBean menuBean = new MenuBean();
        menuBean.dataSourceType = "recommend_list";
        RecommendFragment recommendFragment = RecommendFragment.newInstance(menuBean, bean);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_rv_recommend, recommendFragment)
                .commit();
        recommendLayout.setVisibility(View.VISIBLE);
        contentBottomLayout.setVisibility(View.VISIBLE);
        //推荐曝光
        int showRecommendHeight = contentBottomLayout.getTop() + recommendLayout.getTop();
        // If the recommendation top already lies within the visible height, exposure is reported
        // at once; otherwise the scroll listener reports it later.
        if(showRecommendHeight < contentVisviableHeight){
            Logger.t(TAG).d("=====>推荐曝光");
            if (bean != null && CollectionUtils.isNotEmpty(bean.getList())) {
                recommendShowTrackTag = 0;
                ContentConverter.trackContentShow(bean.getList());
            }
        }
        setCommentLayoutData();
    }

    /**
     * Trace from the route params, attached to the tracking and player beans.
     */
    TraceBean traceBean;
    /**
     * Set when page data with dataSource "1" is applied.
     */
    private long startTime;
    /**
     * Inline video controller created in initData from the video window, the webview layout and
     * the webview.
     */
    public ArticleVideoManager videoManager;

    /**
     * Page share requests go to WebUtils.share with the current detail data and trace.
     */
    public void articleShare(JsShareBean shareBean) {
        WebUtils.share(activity, shareBean, newsDetailBean, traceBean);
    }

    /**
     * Clears the recorded load steps so the next report starts fresh, then requests the detail
     * data again.
     */
    public void reloadData() {
        if (articleDetailViewModel != null) {
            loadStepList.clear();
            articleDetailViewModel.requestDetailData(mContentId, contentRelId, contentRelType);
        }
    }

    /**
     * 加载失败时，清空缓存web
     */
    public void clearCachedWebViewStackArticle() {
        // Empties the pool's cached article webviews and preloads again. It also sets loadError,
        // so onDestroy does not pool this webview.
        WebViewPool.getInstance().clearCachedWebViewStackArticle();
        WebViewPool.getInstance().preload(null);
        loadError = true;
    }

    //===========================埋点处理====================================================begin

    /**
     * 文章曝光
     *
     * @param newsDetailBean NewsDetailBean
     * @param traceBean      TraceBean
     */
    public void contentExposure(NewsDetailBean newsDetailBean, TraceBean traceBean) {
        // Builds the show event from the detail data and the trace; nothing is sent without detail
        // data.
        if (newsDetailBean == null) return;
        TrackContentBean trackContentBean = TrackContentBuilder.build(newsDetailBean, traceBean);
        trackContentBean.setAction("show");
        if (traceBean != null) {
            trackContentBean.setTraceBean(traceBean);
        }
        CommonTrack.getInstance().contentShowTrack(trackContentBean);
    }

    /**
     * 频道详情页曝光
     *
     * @param newsDetailBean NewsDetailBean
     * @param exposure       曝光时长
     * @param traceBean      TraceBean
     */
    public void channelExposure(NewsDetailBean newsDetailBean, long exposure, TraceBean traceBean) {
        if (newsDetailBean == null) return;
        TrackContentBean trackContentBean = TrackContentBuilder.build(newsDetailBean, traceBean);
        trackContentBean.setAction("browse");
        trackContentBean.setExposure(exposure);
        if (traceBean != null) {
            trackContentBean.setTraceBean(traceBean);
        }

        // If readFlag cannot be parsed, 0 is used.
        int readFlag = 0;
        try {
            readFlag = Integer.parseInt(newsDetailBean.getReadFlag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonTrack.getInstance().channelExposureTrackArticleDetail(trackContentBean, readFlag);
    }

    //===========================埋点处理====================================================end
    /**
     * webview数据上报
     */
    private boolean loadError = false;
    /**
     * Ordered load milestones, appended by the bridge, timeout and view-model callbacks and sent
     * with each page-load report.
     */
    private List<String> loadStepList = new ArrayList<>();
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // The page gets event "9" when the app follows the system mode and the system mode no
        // longer matches Constants.isNightMode. It also gets it when an explicit mode differs from
        // the one captured in onCreate.
        boolean followSystemChanged = false;
        boolean followSystemChange2 = false;
        if(StringUtils2.isEqual("系统",AppConfigStore.getNightMode())){
            if(Constants.isNightMode != AppConfigStore.isFollowSystemNightMode()){
                followSystemChanged = true;
            }
        }
        if(!StringUtils2.isEqual("系统",AppConfigStore.getNightMode()) && !StringUtils2.isEqual(this.nightMode,AppConfigStore.getNightMode())){
            followSystemChange2 = true;
        }
        if(followSystemChanged || followSystemChange2){
            JSBridgeUtils.notifyEvent(webView, "9");
        }
    }
    /**
     * Styles 1 to 3 name the selected-state animation files; any other style gets an empty name.
     */
    private String getLikeStyleSelJson(int likesStyle) {
        String jsonName = "";
        if (1 == likesStyle) {
            jsonName = "like_article.json";
        } else if (2 == likesStyle) {
            jsonName = "like_pray_40.json";
        } else if (3 == likesStyle) {
            jsonName = "like_candle_40.json";
        } else if (4 == likesStyle) {
            return jsonName;
        }
        return jsonName;
    }
    /**
     * 视频是否全屏播放
     */
    boolean isFullPlay = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events reach the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop hook runs before super.onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
