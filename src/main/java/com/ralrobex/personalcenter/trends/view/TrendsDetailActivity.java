/*
 * Shows one dynamic detail page opened through the router. initData parses content id, related id
 * and type, trace fields and flags from the ActionBean JSON, and initViewModel registers a
 * listener and asks the view model for the detail. On success it builds the tracking bean, adds
 * the detail fragment, updates the header, configures the bottom bar and an optional comment
 * fragment, checks pop-ups and records history; empty or failed loads show DefaultView with retry.
 * Fields such as trackBean, transparentBean, shareBean and hideActions are filled only once a
 * detail arrives, and the bottom bar, share dialog and exposure report read them afterwards.
 */
package com.ralrobex.personalcenter.trends.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.comment.fragment.CommentFragment;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.dialog.TextGuideDialog;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.widget.BottomCommentFunctionBar;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.listener.IFontSizeSetCallBack;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.ActivityInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.trends.vm.TrendsDetailListener;
import com.ralrobex.personalcenter.trends.vm.TrendsViewModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.ShareUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Activity holding the detail fragment, the comment fragment and a bottom action bar inside a
 * nested scroll view; each lifecycle override wraps its super call in monitoring hooks.
 */
@NBSInstrumented
@Route(path = "/personal/TrendsDetailActivity")
public class TrendsDetailActivity extends BaseActivity {
    private String contentId;
    private String relId;
    private String relType;
    private TrackContentBean trackBean;
    private TrendsDetailFragment detailFragment;
    private BottomCommentFunctionBar bottomBar;
    private CustomSmartRefreshLayout refreshLayout;
    private FrameLayout detailContainer;
    private FrameLayout commentContainer;
    private DefaultView defaultView;
    private NestedScrollView scrollView;
    private TrendsViewModel viewModel;
    /**
     * Toggle state for the comment button: every automatic or manual scroll to the comments sets
     * it true, and only a comment click that scrolls back to the top clears it.
     */
    private boolean scrolledToComment;
    private NewsDetailBean newsDetail;
    private LinearLayout titleLayout;
    private ImageView titleLogo;
    private TextView titleTime;
    /**
     * Taken from "jump_from_page"; "myHistoryPage" stops the detail from being added to history,
     * and the value is stamped onto the bean before the detail fragment is made.
     */
    private String jumpFromPage;
    /**
     * Last pop-up shown, compared by id with new ones while easterEggsDialog is still showing.
     */
    private PopUpsBean popUp;
    private EasterEggsDialog easterEggsDialog;
    /**
     * Used as both name and id for the transparent bean and for the pop-up exposure PageBean.
     */
    private final String pageName = "dynamicDetailPage";
    /**
     * Always built in initData once the params parse; without a trace id it falls back to
     * "selfHold" and scene "9999".
     */
    private TraceBean traceBean;
    /**
     * Created lazily in configureBottomBar and reused, so a login event can hand the same instance
     * to the bottom bar again.
     */
    private TransparentBean transparentBean = null;
    private CommentFragment commentFragment = null;
    /**
     * Stays null until the detail loads, and showShareDialog does nothing while it is null.
     */
    private ShareBean shareBean = null;
    //是否跳转评论
    private boolean bottomCommentArea = false;//如果为true，自动滚动到底部

    /**
     * Only ever set true, in checkActivityInfo, and read by configureBottomBar; it is never reset.
     */
    private boolean hideActions = false;//是否需要隐藏 评论、收藏、分享等

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trends_detail;
    }

    @Override
    protected String getTag() {
        return "TrendsDetailActivity";
    }

    @Override
    protected void initView() {
        bottomBar = (BottomCommentFunctionBar) ViewUtils.findView(this, R.id.functionBar);
        refreshLayout = (CustomSmartRefreshLayout) ViewUtils.findView(this, R.id.data_SFL);
        detailContainer = (FrameLayout) ViewUtils.findView(this, R.id.fragment_container_trends_detail);
        commentContainer = (FrameLayout) ViewUtils.findView(this, R.id.fragment_container_comment);
        scrollView = (NestedScrollView) ViewUtils.findView(this, R.id.trends_scrollView);
        defaultView = (DefaultView) ViewUtils.findView(this, R.id.default_view);
        titleLayout = (LinearLayout) ViewUtils.findView(this, R.id.rl_title);
        titleLogo = (ImageView) ViewUtils.findView(this, R.id.iv_title_logo);
        titleTime = (TextView) ViewUtils.findView(this, R.id.tv_title_time);

        // All four bar actions start closed so nothing can be used before the detail loads;
        // configureBottomBar reopens them from the bean.
        bottomBar.closeComment();
        bottomBar.closeLike();
        bottomBar.closeCollect();
        bottomBar.closeShare();

        bindListeners();
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(TrendsViewModel.class);
        // The three callbacks share one rule: each stops loading first, and only success makes
        // refreshLayout visible.
        viewModel.observeUserInfoListener(this, new TrendsDetailListener() {
            @Override
            public void onGetDetailSuccess(NewsDetailBean bean) {
                // Order matters: newsDetail must be set before initTrack, checkActivityInfo and
                // updateHeader, which read the field, and checkActivityInfo must set hideActions
                // before setupBottomBar reads it.
                refreshLayout.setVisibility(View.VISIBLE);
                stopLoading();
                newsDetail = bean;
                initTrack();
                addDetailFragment(bean);
                checkActivityInfo();
                updateHeader();
                setupBottomBar(bean);
                showPopUps();

                // Details opened from the history page are not added to history a second time.
                if (!StringUtils2.isEqual("myHistoryPage", jumpFromPage)) {
                    HistoryDataHelper.getInstance().addHistoryForNewsDetail(newsDetail);
                }
            }

            @Override
            public void onGetDetailIsEmpty() {
                stopLoading();
                // Empty and failed loads both hide the content and show DefaultView in the same
                // position; only the state passed to show differs.
                refreshLayout.setVisibility(View.INVISIBLE);
                defaultView.setVisibility(View.VISIBLE);
                defaultView.setTopBtmHeight(141, 0);
                defaultView.show(23, false, false);
            }

            @Override
            public void onGetDetailFailed(int type, String error) {
                stopLoading();
                refreshLayout.setVisibility(View.INVISIBLE);
                defaultView.setVisibility(View.VISIBLE);
                defaultView.setTopBtmHeight(141, 0);
                // Failure picks its DefaultView state by whether the network is reachable at that
                // moment.
                if (!NetworkUtils.isNetworkAvailable(TrendsDetailActivity.this)) {
                    defaultView.show(3, true, false);
                } else {
                    defaultView.show(2, true, false);
                }
            }
        });
        // Loading starts before the request, and each listener callback ends it.
        startLoading();
        viewModel.getTrendsDetailInfo(contentId, relId, relType);
    }

    /**
     * Needs both newsDetail and traceBean, so it runs only from the success callback.
     */
    private void initTrack(){
        trackBean = CommonTrack.getInstance().getTrackContentBean(newsDetail, "dynamicDetailPage", "dynamicDetailPage", traceBean);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    protected void initData() {
        // Each guard below returns early and leaves contentId null, so a bad intent still reaches
        // the request with no id.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }

        ActionBean actionBean = (ActionBean) serializable;
        String pageId = actionBean.paramBean.pageID;

        if (StringUtils2.isEmpty(pageId)) {
            return;
        }
        // Params are accepted only when the ActionBean names this activity's own route.
        if (!"/personal/TrendsDetailActivity".equals(pageId)) {
            return;
        }
        JSONObject jsonObject = JsonUtils2.fromJson(actionBean.paramBean.params,
                JSONObject.class);
        if (jsonObject == null) {
            return;
        }
        contentId = jsonObject.getString("content_id");
        relId = jsonObject.getString("relId");
        relType = jsonObject.getString("relType");

        // Boolean.TRUE.equals turns a missing or null flag into false instead of throwing on
        // unboxing.
        bottomCommentArea = Boolean.TRUE.equals(jsonObject.getBoolean("param_bottomCommentArea"));
        jumpFromPage = jsonObject.getString("jump_from_page");

        String cnsTraceId = jsonObject.getString("cnsTraceId");
        // Example: params with no cnsTraceId give traceId "selfHold" and sceneId "9999", with the
        // other trace fields left unset.
        traceBean = new TraceBean();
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

        // Bus observers are registered only when the params parsed fully.
        observeLiveData();

        // The text guide shows at most once, and only if neither the article nor the trends guide
        // has been seen; the flag is saved before showing so later visits skip it.
        boolean isArticleDetailFinish = AppConfigStore.isTextGuideWithArticleDetail();
        boolean isTrendsDetailFinish = AppConfigStore.isTextGuideWithTrendsDetail();
        if (!isArticleDetailFinish && !isTrendsDetailFinish) {
            AppConfigStore.setTextGuideWithTrendsDetail(true);
            new TextGuideDialog(TrendsDetailActivity.this).show();
        }
    }

    private void bindListeners() {
        bottomBar.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void inputClick() {
                if (commentFragment != null) {
                    commentFragment.showInputDialog(-1);
                }
            }

            @Override
            public void commentClick() {
                // Each click flips between the top of the comment container and the top of the
                // page, using scrolledToComment to pick the direction.
                if (scrolledToComment) {
                    scrollView.smoothScrollTo(0, 0);
                    scrolledToComment = false;
                } else {
                    scrollView.smoothScrollTo(0, commentContainer.getTop());
                    scrolledToComment = true;
                }
            }

            @Override
            public void likeClick(String status) {
                trackLike(status);
            }

            @Override
            public void collectClick(String status) {
                trackCollect(status);
            }

            @Override
            public void shareClick() {
                // Throttled so fast repeated taps do not stack share dialogs.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                showShareDialog();
            }
        });
        bottomBar.setAddFavoriteLabelCallback(this::trackFavoriteLabel);
        // Share requests posted on this bus key open the same dialog as the bar's share button.
        LiveDataBus.getInstance().getLiveData("dynamic_video_details_share", Object.class).observe(this, this::onShareEvent);
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry only runs with a network connection; otherwise the tap is ignored and the
                // error view stays.
                if (NetworkUtils.isNetworkAvailable(TrendsDetailActivity.this)) {
                    defaultView.setVisibility(View.GONE);
                    startLoading();
                    viewModel.getTrendsDetailInfo(contentId, relId, relType);
                }
            }
        });
    }

    private void trackFavoriteLabel(String s) {
        CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackBean, s);
    }

    private void onShareEvent(Object webEventEntity) {
        showShareDialog();
    }

    private void trackCollect(String status) {
        // A status of "1" counts as active (liked or collected); any other value, null included,
        // counts as inactive.
        boolean isLike = "1".equals(status);
        trackBean.collectAction(isLike);
        CommonTrack.getInstance().contentCollectionTrack(trackBean, isLike);
    }

    private void trackLike(String status) {
        boolean isLike = "1".equals(status);
        trackBean.likeAction(isLike);
        CommonTrack.getInstance().contentLikeTrack(trackBean, isLike);
    }

    /**
     * 根据平台类型决定是否隐藏底栏操作，并读取活动信息
     */
    private void checkActivityInfo() {
        // Called only after newsDetail is set; the guard covers other callers.
        if (null == newsDetail) {
            return;
        }

        //平台为2时隐藏评论 收藏 分享
        if (2 == newsDetail.rmhPlatform) {
            // Because hideActions is never cleared, once set it stays true for the life of the
            // activity.
            hideActions = true;
        }
        List<ActivityInfo> activityInfos = newsDetail.getActivityInfos();
        if (CollectionUtils.isEmpty(activityInfos)) {
            return;
        }
        ActivityInfo activityInfo = activityInfos.get(0);
        if (null == activityInfo) {
            return;
        }

    }

    private void addDetailFragment(NewsDetailBean newsDetailBean) {
        // The source page is stamped on the bean before the fragment is built from it.
        if (newsDetailBean != null){
            newsDetailBean.setFromPage(jumpFromPage);
        }
        detailFragment = TrendsDetailFragment.newInstance(newsDetailBean,traceBean);
        detailFragment.setCommentListener(commentListener);
        // A new detail fragment is added each time a success callback arrives.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container_trends_detail, detailFragment);
        transaction.commit();
    }

    /**
     * Logo by platform: 1 shows one icon unless user type is "5" (hidden but keeping its space), 2
     * removes it, 0 shows another icon, and any other value leaves it as laid out.
     */
    private void updateHeader() {
        if (null == newsDetail) {
            return;
        }
        //根据平台更新标签 1 人民号 0 运营
        if (1 == newsDetail.rmhPlatform) {
            //人民号，需要根据用户类型判断是否显示
            PeopleMasterBean rmhInfo = newsDetail.getRmhInfo();
            //用户类型
            if (rmhInfo != null && "5".equals(rmhInfo.getUserType())) {
                titleLogo.setVisibility(View.INVISIBLE);
            } else {
                titleLogo.setBackgroundResource(R.mipmap.ic_article_rmh);
                titleLogo.setVisibility(View.VISIBLE);
            }
        } else if (2 == newsDetail.rmhPlatform) {
            titleLogo.setVisibility(View.GONE);
        } else if (0 == newsDetail.rmhPlatform) {
            //运营
            titleLogo.setBackgroundResource(R.mipmap.ic_article_operation);
            titleLogo.setVisibility(View.VISIBLE);
        }
        // A publish time that fails to parse is only logged, so the title time keeps its old text.
        if (!StringUtils2.isBlank(newsDetail.getPublishTime())) {
            try {
                String shortUserTime2 = TimeUtils.formatFriendlyTime(TimeUtils.parseMillis(newsDetail.getPublishTime()));
                titleTime.setText(shortUserTime2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Both observers are tied to this activity's lifecycle and stop with it.
     */
    private void observeLiveData() {
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(this, this::onLoginStatusChanged);
        LiveDataBus.getInstance().getLiveData("can_scroll_to_comment", Boolean.class).observe(this, this::scrollToCommentIfNeeded);
    }

    /**
     * After login the bar is given transparentBean again so it can refresh its state for the
     * signed-in user.
     */
    private void onLoginStatusChanged(Boolean isLogin) {
        if (isLogin) {
            if (bottomBar != null) {
                bottomBar.setContentAndType(transparentBean);
            }
        }
    }

    /**
     * 收到可滚动事件且需要跳转评论时，延迟滚动到评论区
     * @param scroll
     */
    private void scrollToCommentIfNeeded(Boolean scroll) {
        //滚动后记为已在评论区，作为评论按钮切换的判定依据
        if (scroll && bottomCommentArea) {
            // The scroll runs 1000 ms later on the main thread, reading the comment container's
            // top at that moment, and marks scrolledToComment so the next comment click scrolls
            // back up.
            ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (scrollView != null) {
                        scrollView.smoothScrollTo(0, commentContainer.getTop());
                        scrolledToComment = true;
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 1000L);
        }
    }

    /**
     * Null beans leave the bar in the all-closed state set in initView.
     */
    private void setupBottomBar(NewsDetailBean bean) {
        if (bean == null) {
            return;
        }
        //配置动态详情底通栏按钮显示
        configureBottomBar(bean);
    }
    // 配置动态详情底通栏按钮显示
    private void configureBottomBar(NewsDetailBean bean) {
        // 开始构造transparentBean
        if (transparentBean == null) {
            // Reused when it already exists, so page name, id, comment and share fields are
            // overwritten in place.
            transparentBean = new TransparentBean();
        }
        // Comment fields are filled from the newsDetail field, which the success path set to this
        // same bean.
        transparentBean.setPageName(pageName);
        transparentBean.setPageId(pageName);
        ShareUtils.fillCommentFromNews(transparentBean, newsDetail);

        // openComment other than 1 closes comments; otherwise commentDisplay 1 shows the input
        // box, any other value hides it, and the comment button opens.
        int openComment = bean.getOpenComment();
        int commentDisplay = bean.getCommentDisplay();
        // 是否展示评论区
        if (openComment != 1) {
            bottomBar.closeComment();
        } else { // 是否展示评论输入框
            if (commentDisplay != 1) {
                bottomBar.hideInputView();
            } else {
                bottomBar.openInputView();
            }
            bottomBar.openCommentBtn();

            // 全局标记开启时，进入后自动滚动至评论区，并复位标记
            ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // A one-shot global flag: when set, the page scrolls to the comments once and
                    // clears the flag so later pages do not scroll.
                    if (AppConfig.debugEnabled) {
                        scrollView.smoothScrollTo(0, commentContainer.getTop());
                        scrolledToComment = true;
                        AppConfig.debugEnabled = false;
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 1000L);
        }

        // A fresh share bean is built on each configure, and the bar's "more" icon is used when
        // share info is missing or shareOpen is "0".
        shareBean= new ShareBean();
        ShareUtils.fillShareFromNews(shareBean, newsDetail);
        ShareInfoBean shareInfo = bean.getShareInfo();
        if(shareInfo==null || "0".equals(shareInfo.getShareOpen())) {
            bottomBar.setShareMoreIcon();
        }
        transparentBean.setShareBean(shareBean);
        transparentBean.setVisitorComment(newsDetail.getVisitorComment());
        // hideActions is checked after the comment settings above, so it closes comments even when
        // openComment was 1.
        if (hideActions) {
            bottomBar.closeComment();
            bottomBar.closeCollect();
            bottomBar.closeShare();
        } else {
            bottomBar.openCollect();
            bottomBar.openShare();
        }

        // 判断了评论区是否显示，然后才对底栏的各个组件状态进行赋值
        bottomBar.setContentAndType(transparentBean);
        // 开始构造评论区
        if (!(openComment == 1 && bean.getCommentDisplay() != 2) || hideActions) {
            return;
        }
        // Reached only when openComment is 1, commentDisplay is not 2 and actions are shown; e.g.
        // openComment 1 with commentDisplay 0 hides the input but still adds the fragment, while
        // commentDisplay 2 adds none.
        commentFragment = CommentFragment.newInstance(transparentBean,false,false);
        commentFragment.setCommentListener(commentListener);
        commentFragment.setSmartRefreshLayout(refreshLayout);
        commentFragment.setCommentInitData(transparentBean,traceBean);
        commentFragment.setNewsDetailBean(newsDetail);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_comment, commentFragment).commit();
    }

    // 评论区回调：同步底栏评论数，发表评论后滚动至评论区
    public CommentFragment.CommentFragmentListener commentListener = new CommentFragment.CommentFragmentListener() {
        @Override
        public void submitCommentSuccess(int position) {
            // Only a comment placed at position 0 scrolls the page to the comments.
            if (position == 0 && scrollView != null) {
                scrollView.smoothScrollTo(0, commentContainer.getTop());
                scrolledToComment = true;
            }
        }

        @Override
        public void getCommentNum(long comemntCount, int status) {
            if (bottomBar != null) {
                // The count is passed as a string along with the fragment's status.
                bottomBar.setCommentNum("" + comemntCount, status);
            }
        }
    };

    /**
     * Nothing shows until the detail has loaded and shareBean exists; the dialog turns on the
     * font-size option.
     */
    private void showShareDialog(){
        if (shareBean == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(this,true);
        shareBean.setShowFontSize(true);
        shareDialog.showShare(shareBean, new ShareListener() {
            @Override
            public void onShareClick(String id, String channel) {
                trackBean.shareAction();
                trackBean.setShare_type(id);
                CommonTrack.getInstance().shareTypeClickTrack(trackBean);
            }

            @Override
            public void onComplete(String id, String channel) {
                // Completion ids drive bar state: "8" toggles like in the detail fragment, "9"
                // sets the collect icon, and both track with channel as the status string; "19"
                // tracks a favorite category.
                if (detailFragment != null && id.equals("8")) {
                    detailFragment.toggleLikeState();
                    trackLike(channel);
                }
                if(bottomBar!=null && id.equals("9")){
                    bottomBar.setCollectStatusIcon(channel);
                    trackCollect(channel);
                }
                if("19".equals(id)){
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackBean, channel);
                }
            }

            @Override
            public void onCancel(String id, String channel) {

            }

            @Override
            public void onError(String id, String channel) {

            }

            @Override
            public void onCommonClick(String id, String type) {
                // Only the "report" common button is tracked; other ids are ignored.
                if(StringUtils2.isEqual("report", id)){
                    GeneralTrack.getInstance().commonBtnClickTrack("report", "dynamicDetailPage", "dynamicDetailPage");
                }
            }
        });
        // The font-size callback is attached after showShare, on the same dialog instance.
        setFontSizeCallback(shareDialog);
    }

    /**
     * @description 设置字体大小监听
     * @param shareDialog
     */
    private void setFontSizeCallback(ShareDialog shareDialog) {
        if (shareDialog != null) {
            shareDialog.setFontSizeCallback(new IFontSizeSetCallBack() {
                @Override
                public void onFontSizeSet(String s) {
                    applyFontSize(s);
                }
            });
        }
    }

    /**
     * @param fontSize
     * @description 更新详情页文字大小
     */
    private void applyFontSize(String fontSize){
        // A font-size choice made before the detail fragment exists is dropped.
        if (detailFragment != null) {
            detailFragment.setFontSize(fontSize);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * PopUpsUtils picks at most one pop-up for this page from the detail's flag and list; null
     * means none applies.
     */
    private void showPopUps(){
        if (newsDetail == null) {
            return;
        }
        boolean hasPopUps = newsDetail.isHasPopUp();
        List<PopUpsBean> popUps = newsDetail.getPopUps();
        //检查复活蛋逻辑
        PopUpsBean bean = PopUpsUtils.handlerPopUps(hasPopUps, popUps,
                "popup_page");
        if (bean == null) { // 无复活蛋弹框
            return;
        }
        showEasterEggs(bean);
    }

    /**
     * The same pop-up id is not shown again while its dialog is still open; a different id, or a
     * closed dialog, lets it show.
     */
    private void showEasterEggs(PopUpsBean bean){
        // 防止短时间重复的
        if (popUp != null && easterEggsDialog != null && easterEggsDialog.isShowing()) {
            if (popUp.getId().equals(bean.getId())) {
                return;
            }
        }
        //曝光
        PageBean pageBean = new PageBean();
        // Exposure is tracked with type 0 before showing, and a jump click with type 1.
        pageBean.setName(pageName);
        pageBean.setId(pageName);

        AdvsTrack.easterEggsContentTrack(0, pageBean, bean);
        popUp = bean;
        // The global showing flag is set here and cleared on both jump and close.
        Constants.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(this, bean,
                "popup_page", new EasterEggsDialog.DialogClickListener() {
                    @Override
                    public void onJump() {
                        Constants.isShowingEasterEggs = false;
                        //跳转复活蛋链接
                        //点击
                        AdvsTrack.easterEggsContentTrack(1, pageBean, bean);
                        PopUpsUtils.easterEggsDialogJump(bean);
                    }

                    @Override
                    public void onClose() {
                        Constants.isShowingEasterEggs = false;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the bar's pending handler work, then reports exposure time.
        bottomBar.cancelHandler();
        reportExposure();
    }

    /**
     * Does nothing when the detail never loaded, because trackBean is only set on success.
     */
    public void reportExposure(){
        if (trackBean == null) {
            return;
        }
        trackBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackBean);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creation is wrapped in begin and end monitoring hooks; the other lifecycle overrides below
     * do the same around their super calls.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
