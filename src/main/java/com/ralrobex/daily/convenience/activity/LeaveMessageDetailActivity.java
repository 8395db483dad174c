/*
 * Loads and shows one message's detail page with a comment area. Routing parameters from the
 * launching intent feed a detail request. Its success builds a ContentBean and asks for like and
 * collect status. Only once that status call answers, with success or failure, is the detail
 * fragment added and the comment list, share data and bottom bar set up from the detail. Results
 * are kept in shared fields (askItemDetail, contentBean, transparentBean, shareBean) that later
 * callbacks reuse. Login and scroll-to-comment events arrive on the LiveData bus, and the delayed
 * comment scroll runs only after both the event and the added fragment.
 */
package com.ralrobex.daily.convenience.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.comment.fragment.CommentFragment;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.interact.collect.model.InteractionStatusViewModel;
import com.ralrobex.common.listener.InteractionDataListener;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.widget.BottomCommentFunctionBar;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.convenience.callbacks.LongBooleanCallback;
import com.ralrobex.daily.convenience.leavemessage.contract.LeaveMessageContract;
import com.ralrobex.daily.convenience.leavemessage.view.LeaveMessageDetailFragment;
import com.ralrobex.daily.convenience.leavemessage.vm.LeaveMessageDetailListener;
import com.ralrobex.daily.convenience.leavemessage.vm.LeaveMessageViewModel;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.convenience.AskItemDetail;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_convenience.R;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.ShareUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务：留言详情
 *
 */
@Route(path = "/convenience/LeaveMessageDetailActivity")
@NBSInstrumented
public class LeaveMessageDetailActivity extends BaseActivity {

    /**
     * Created in observeInteractionStatus; the detail success path and the login path both send
     * their status request through it.
     */
    protected InteractionStatusViewModel interactionViewModel;
    private BottomCommentFunctionBar bottomBar;
    private CustomSmartRefreshLayout refreshLayout;
    private FrameLayout contentFrameLayout;
    private FrameLayout frameLayout;
    private TrackContentBean trackBean;
    private String realAskId;
    private LeaveMessageViewModel leaveMessageViewModel;
    /**
     * Read from the param_bottomCommentArea routing value; it must be true for the delayed scroll
     * to the comment area to happen.
     */
    private boolean bottomCommentArea = false;
    private LeaveMessageDetailFragment detailFragment;
    private String relationId;
    private String relType;
    /**
     * Read from page_type; it is passed both to the detail request and to the detail fragment.
     */
    private boolean pageType;
    private NestedScrollView scrollView;
    private DefaultView defaultView;
    private RelativeLayout titleLayout;
    /**
     * Set once the detail fragment is committed; together with canScrollToComment and
     * bottomCommentArea it gates the delayed scroll.
     */
    private boolean fragmentAdded = false;
    /**
     * Set by the bus event whatever value the event carries, and never reset in this class.
     */
    private boolean canScrollToComment = false;
    /**
     * Records whether the view was last scrolled to the comment container, so the bottom bar's
     * comment button toggles between that position and the top.
     */
    private boolean commentExpanded;
    private String jumpFromPage;
    private ContentBean contentBean;
    private String contentId;
    private String contentType;
    private AskItemDetail askItemDetail;
    private CommentFragment commentFragment = null;
    private TransparentBean transparentBean = null;
    private Integer[] integerArray = null;
    private ShareBean shareBean = null;
    /**
     * Passed to the comment list fragment in renderDetail; it mirrors the comment count onto the
     * bottom bar and returns the view to the comments after a post.
     */
    public CommentFragment.CommentFragmentListener commentListener = new CommentFragment.CommentFragmentListener() {
        @Override
        public void getCommentNum(long num, int type) {
            if (bottomBar != null) {
                // The count becomes a string by concatenation, e.g. 12 becomes "12", and is
                // forwarded with the type unchanged.
                bottomBar.setCommentNum("" + num, type);
            }
        }

        @Override
        public void submitCommentSuccess(int result) {
            // Only a result of 0 scrolls; frameLayout is the comment container, so its top is
            // where the comment list begins.
            if (result == 0 && scrollView != null) {
                scrollView.scrollTo(0, frameLayout.getTop());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_message_detail;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initData() {
        // Each early return leaves every routing field at its default (null or false), and any
        // detail request sent later uses those defaults.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        Serializable actionBean = extras.getSerializable("action_key");
        //跳转参数为空则拦截
        if (!(actionBean instanceof ActionBean)) {
            return;
        }
        ActionBean info = (ActionBean) actionBean;
        // The page ID only has to be non-empty; its value is not used further.
        if (StringUtils2.isEmpty(info.paramBean.pageID)) {
            return;
        } else {
            // The params string is parsed with fastjson, and a null result stops here.
            JSONObject jsonObject = JsonUtils2.fromJson(info.paramBean.params, JSONObject.class);
            if (jsonObject == null) {
                return;
            }
            realAskId = jsonObject.getString("real_ask_id");
            relationId = jsonObject.getString("relation_id");
            relType = jsonObject.getString("relType");
            pageType = jsonObject.getBoolean("page_type");
            contentId = jsonObject.getString("content_id");
            contentType = jsonObject.getString("content_type");
            bottomCommentArea = jsonObject.getBoolean("param_bottomCommentArea");
            jumpFromPage = jsonObject.getString("jump_from_page");
            // The login and scroll observers are registered only for a launch whose params parsed.
            observeLiveData();
        }
    }

    @Override
    protected void initView() {
        bottomBar = (BottomCommentFunctionBar) ViewUtils.findView(this, R.id.functionBar);
        refreshLayout = (CustomSmartRefreshLayout) ViewUtils.findView(this, R.id.data_SFL);
        contentFrameLayout = (FrameLayout) ViewUtils.findView(this, R.id.fragment_container_trends_detail);
        frameLayout = (FrameLayout) ViewUtils.findView(this, R.id.fragment_container_comment);
        scrollView = (NestedScrollView) ViewUtils.findView(this, R.id.trends_scrollView);
        defaultView = findViewById(R.id.default_view);
        titleLayout = findViewById(R.id.layout_title);
        //关闭评论、点赞、收藏和分享功能
        bottomBar.closeComment();
        bottomBar.closeLike();
        bottomBar.closeCollect();
        bottomBar.closeShare();
        // setupBottomBar only installs click handlers; renderDetail later reopens comment and
        // share from the detail, while like and collect stay closed in this class.
        setupBottomBar();
    }

    @Override
    protected void initViewModel() {
        // The listener is observed before the request is sent, and observeInteractionStatus runs
        // first so interactionViewModel exists when the detail success callback uses it.
        leaveMessageViewModel = getViewModel(LeaveMessageViewModel.class);
        leaveMessageViewModel.observeUserInfoListener(this, new LeaveMessageListener());
        observeInteractionStatus();
        // Each of the three LeaveMessageListener callbacks calls stopLoading.
        startLoading();
        leaveMessageViewModel.getLeaveMessageDetailInfo(pageType, realAskId, contentId);
    }

    /**
     * 订阅处理喜欢/收藏状态数据
     */
    private void observeInteractionStatus() {
        interactionViewModel = getViewModel(InteractionStatusViewModel.class);
        interactionViewModel.observeHistoryListener(this, new InteractionDataListener() {
            @Override
            public void onBatchDataSuccess(int interactionStatus) {
                // The status values held by contentBean are copied onto the detail's local fields
                // for the fragment to read; if either object is missing nothing is copied.
                if (contentBean != null && askItemDetail != null) {
                    askItemDetail.localFieldCollectStatus = contentBean.getCollectStatus();
                    askItemDetail.localFieldLikeStatus = contentBean.getLikeStatus();
                }
                // Once the fragment exists, only its like and collect styling is refreshed. When
                // the detail has loaded and no fragment exists yet, it is added and rendered here.
                if (detailFragment != null) {
                    detailFragment.updateCollectionState();
                    detailFragment.updateLikeStyle();
                } else if (askItemDetail != null) {
                    addDetailFragment();
                    showDetail(askItemDetail);
                }


            }

            @Override
            public void onBatchDataFail() {
                // On failure the page is still built, only without status values; an existing
                // fragment is left as it is.
                if (detailFragment == null && askItemDetail != null) {
                    addDetailFragment();
                    showDetail(askItemDetail);
                }
            }

        });
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    public void retryBtnClickListener() {
        // Resends the same request with the routing values from launch; it does nothing when the
        // view model or the default view was never set.
        super.retryBtnClickListener();
        if (defaultView == null || leaveMessageViewModel == null) {
            return;
        }
        defaultView.setVisibility(View.GONE);
        startLoading();
        leaveMessageViewModel.getLeaveMessageDetailInfo(pageType, realAskId, contentId);

    }
    //监听登录事件
    private void observeLiveData() {
        // Both observers are bound to this activity's lifecycle.
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class)
                .observe(this, this::onLoginStateChanged);
        //监听滚动到评论区事件
        LiveDataBus.getInstance().getLiveData("can_scroll_to_comment", Boolean.class)
                .observe(this, this::onScrollToCommentEvent);
    }

    private void onLoginStateChanged(Boolean isLogin) {
        // isLogin is unboxed, so only true runs the refresh; the transparentBean passed to the
        // bottom bar is still null if the detail has not been rendered yet.
        if (isLogin) {
            if (bottomBar != null) {
                bottomBar.setContentAndType(transparentBean);
            }
            if (interactionViewModel != null) {
                List<ContentBean> contentBeanList = new ArrayList<>();
                //3. 设置内容ID与收藏类型
                contentBean = new ContentBean();
                contentBean.setObjectId(contentId);
                contentBean.setObjectType(contentType);
                contentBean.setRelId(relationId);
                // relType becomes an int: null or "" gives 0, "2" gives 2, and text that is not a
                // number makes Integer.parseInt throw NumberFormatException.
                contentBean.setRelType(TextUtils.isEmpty(relType) ? 0 : Integer.parseInt(relType));
                contentBeanList.add(contentBean);
                interactionViewModel.getBatchLikeAndCollectStatus(contentBeanList);
            }
        }
    }

    private void onScrollToCommentEvent(Boolean canScroll) {
        canScrollToComment = true;
        scheduleScrollToComment();
    }

    private void scheduleScrollToComment() {
        // Both the scroll event and addDetailFragment call this, so whichever comes second finds
        // all three flags true and scrolls 500 ms later; the earlier call's check fails and does
        // nothing.
        new Handler().postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // preRunMethod and sufRunMethod bracket the body for the performance agent's
                // instrumentation.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (canScrollToComment && bottomCommentArea && fragmentAdded) {
                    scrollView.scrollTo(0, frameLayout.getTop());
                    commentExpanded = true;
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 500L);
    }

    /**
     * Receives the three outcomes of getLeaveMessageDetailInfo. Success hands off to the status
     * request, while empty and failed results swap the refresh layout for the default view.
     */
    private class LeaveMessageListener implements LeaveMessageDetailListener {

        @Override
        public void onGetDetailSuccess(AskItemDetail askItemDetail) {
            // 1. 加载成功，显示刷新布局
            if (refreshLayout.getVisibility() == View.INVISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            //2.数据处理
            stopLoading();
            LeaveMessageDetailActivity.this.askItemDetail = askItemDetail;
            // The track bean is built even when the detail is null; onDestroy reports exposure
            // only if the bean is non-null.
            trackBean = CommonTrack.getInstance().getTrackContentBean(LeaveMessageDetailActivity.this.askItemDetail, "questionAnswerPage", "questionAnswerPage");
            if (askItemDetail != null) {
                //relId与relType始终使用传入的值
                LeaveMessageDetailActivity.this.askItemDetail.setRelId(relationId);
                LeaveMessageDetailActivity.this.askItemDetail.setRelType(TextUtils.isEmpty(relType) ? 0 : Integer.parseInt(relType));
            }
            List<ContentBean> contentBeanList = new ArrayList<>();
            //3. 设置内容ID与收藏类型
            contentBean = new ContentBean();
            contentBean.setObjectId(contentId);
            contentBean.setObjectType(contentType);
            contentBean.setRelId(relationId);
            contentBean.setRelType(!TextUtils.isEmpty(relType) ? Integer.parseInt(relType) : 0);
            contentBeanList.add(contentBean);
            // The detail fragment is not added here; it waits for onBatchDataSuccess or
            // onBatchDataFail in observeInteractionStatus.
            interactionViewModel.getBatchLikeAndCollectStatus(contentBeanList);
            //不是从历史页面进入时记录浏览历史
            if (!StringUtils2.isEqual("myHistoryPage", jumpFromPage)) {
                HistoryDataHelper.getInstance().addHistoryForAskDetail(LeaveMessageDetailActivity.this.askItemDetail);
            }
        }

        @Override
        public void onGetDetailIsEmpty() {
            // Default view type 4 is used both here and for failure codes other than 1.
            stopLoading();
            // 详情数据为空，提示主内容缺省页
            showDefaultView(defaultView, 4);
            // 停止显示刷新视图
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
            // 显示缺省页
            if (defaultView.getVisibility() != View.VISIBLE) {
                defaultView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onGetDetailFailed(int code, String message) {
            ToastUtils2.showToast(message);
            stopLoading();
            // The toast shows the message before the default view replaces the content; e.g. code
            // 1 gives type 3, while code 500 gives type 4.
            if (code == 1) {
                // 数据加载异常
                showDefaultView(defaultView, 3);
            } else {
                // 提示主内容缺省页
                showDefaultView(defaultView, 4);
            }
            // 停止显示刷新视图
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
            // 显示缺省页
            if (defaultView.getVisibility() != View.VISIBLE) {
                defaultView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Each call creates and commits a new fragment into the same container. The fragment check in
     * the status callbacks keeps later logins from calling this again.
     */
    private void addDetailFragment() {
        // The fragment receives the current contentBean, detail and pageType, so it must be
        // created after onGetDetailSuccess has set them.
        detailFragment = LeaveMessageDetailFragment.newInstance(contentBean, askItemDetail, pageType);
        detailFragment.setDetailListener(new LeaveMessageFragmentCallback());
        //喜欢回调，目前没有实际用处。
        detailFragment.setLikeListener(new LongBooleanCallback() {
            @Override
            public void onLong(long resultData) {

            }

            @Override
            public void onBoolean(boolean isShowDownLoadDialog) {

            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container_trends_detail, detailFragment);
        transaction.commit();
        fragmentAdded = true;
        // Covers a scroll event that came before the fragment: that event's delayed check failed
        // on fragmentAdded, and this second check now passes.
        scheduleScrollToComment();
    }

    /**
     * Passed to setDetailListener; it adds no overrides of its own.
     */
    private class LeaveMessageFragmentCallback implements LeaveMessageContract {

    }

    /**
     * 设置底部栏
     */
    private void setupBottomBar() {
        bottomBar.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void collectClick(String status) {
            }

            @Override
            public void likeClick(String status) {

            }

            @Override
            public void likeStateChange(boolean likeStatus) {
                // Forwards a like change to the detail fragment created in addDetailFragment.
                detailFragment.setLiked(likeStatus);
            }

            @Override
            public void inputClick() {
                // commentFragment is null until renderDetail adds the comment list, and it stays
                // null when commentDisplay is 2, so the input dialog then never opens; -1 is
                // passed through unchanged.
                if (commentFragment != null) {
                    commentFragment.showInputDialog(-1);
                }
            }

            @Override
            public void commentClick() {
                // The first click scrolls to the comment container and the next one back to the
                // top. The automatic scrolls also set commentExpanded, so after such a jump the
                // next click returns to the top.
                if (commentExpanded) {
                    scrollView.smoothScrollTo(0, 0);
                    commentExpanded = false;
                } else {
                    scrollView.smoothScrollTo(0, frameLayout.getTop());
                    commentExpanded = true;
                }
            }

            @Override
            public void shareClick() {
                // Taps that ClickThrottle reports as too fast are ignored.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                shareContent();
            }
        });
    }

    /**
     * 设置评论等组件
     */

    private void showDetail(AskItemDetail askItemDetail) {
        // Only called right after addDetailFragment, from the two status callbacks.
        if (askItemDetail == null) {
            return;
        }
        renderDetail(askItemDetail);
    }

    /**
     * 设置内容详情
     */
    private void renderDetail(AskItemDetail askItemDetail) {
        // Builds the TransparentBean shared by the bottom bar and the comment list, with page name
        // and page ID both set to questionAnswerPage.
        transparentBean = new TransparentBean();
        transparentBean.setPageName("questionAnswerPage");
        transparentBean.setPageId("questionAnswerPage");
        ShareUtils.fillCommentFromAsk(transparentBean, askItemDetail);
        // Both fields are strings parsed as ints; a null or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        int openCommentValue = Integer.parseInt(askItemDetail.openComment);
        int commentDisplayValue = Integer.parseInt(askItemDetail.commentDisplay);
        transparentBean.setKeyArticle(askItemDetail.keyArticle);
        //未开启评论时关闭评论功能
        if (openCommentValue != 1) {
            bottomBar.closeComment();
        } else {
            //根据评论展示设置输入框，显示评论图标
            if (commentDisplayValue != 1) {
                bottomBar.hideInputView();
            } else {
                bottomBar.openInputView();
            }
            bottomBar.openCommentBtn();
            // One second later, if the global AppConfig.debugEnabled flag is set, the view scrolls
            // to the comments and clears the flag, so the jump happens once per setting of the
            // flag.
            ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (AppConfig.debugEnabled) {
                        scrollView.smoothScrollTo(0, frameLayout.getTop());
                        commentExpanded = true;
                        AppConfig.debugEnabled = false;
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 1000L);
        }
        //分享
        shareBean = new ShareBean();
        ShareUtils.fillShareFromAsk(shareBean, askItemDetail, getResources().getString(R.string.res_leavemessagesaretitle));
        bottomBar.openShare();
        transparentBean.setShareBean(shareBean);
        //评论
        transparentBean.setVisitorComment(askItemDetail.getVisitorComment());
        // The bottom bar gets the finished bean, including share data and the visitor comment
        // setting.
        bottomBar.setContentAndType(transparentBean);

        // Worked cases: openComment "1" with commentDisplay "1" opens the input and adds the list,
        // while commentDisplay "0" hides the input but still adds the list. commentDisplay "2"
        // hides the input and returns here, so no list is added. When openComment is not 1, the
        // list is still added unless commentDisplay is 2.
        if (commentDisplayValue == 2) {
            return;
        }
        //添加评论列表
        commentFragment = CommentFragment.newInstance(transparentBean, false, true);
        commentFragment.setCommentListener(commentListener);
        commentFragment.setSmartRefreshLayout(refreshLayout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container_comment, commentFragment);
        transaction.commit();
    }

    private void shareContent() {
        if (shareBean == null) {
            return;
        }
        // The dialog shows shareBean; every listener callback is empty, so share results do not
        // change this page.
        ShareDialog shareDialog = new ShareDialog(this, true);
        shareDialog.showShare(shareBean, new ShareListener() {
            @Override
            public void onComplete(String shareId, String originId) {

            }

            @Override
            public void onError(String errorText, String code) {

            }

            @Override
            public void onCancel(String errorText, String code) {

            }

            @Override
            public void onCommonClick(String errorText, String code) {

            }

            @Override
            public void onShareClick(String errorText, String code) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page closes only when both the request code and the result code equal 2023; other
        // results are ignored.
        if (requestCode == 2023 && resultCode == 2023) {
            //成功回调后，关闭当前页面
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bottom bar's handler is cancelled after the superclass destroy work, then exposure
        // is reported.
        bottomBar.cancelHandler();
        trackExposure();
    }

    /**
     * Sends one exposure event with the inherited duration value; nothing is sent when
     * onGetDetailSuccess never ran, because trackBean is then null.
     */
    public void trackExposure() {
        if (trackBean == null) {
            return;
        }
        trackBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackBean);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This and the lifecycle overrides below only add the performance agent's calls around the
        // superclass call.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
