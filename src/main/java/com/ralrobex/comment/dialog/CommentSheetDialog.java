/*
 * Runs a bottom-sheet comment panel for one piece of content. The panel shows a paged list of hot
 * and new comments with nested replies, and a bottom bar for commenting, liking, collecting and
 * sharing. builder() must run first, because it inflates the views, creates the BottomSheetDialog
 * and the adapter, and wires the listeners. setViewModel and setInitData (or setInput) then supply
 * the request source and the content ids. A comment page comes back through setCommentData, passes
 * queryLevel and the view model's creator lookup, and ends in setMastersAuthenticationList or
 * setAllList, which hand it to refreshData. mCommentData holds the adapter's comment rows at the
 * adapter's own indexes, so adapter positions index straight into it.
 */
package com.ralrobex.comment.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.BottomCommentFunctionBar;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.entity.livedate.CommentOperationBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.request.CommentLikeParameterBean;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.StringTools;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.ShareUtils;
import com.ralrobex.umeng.utils.SharePosterLauncher;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the load-more listener of the panel's refresh layout. The public methods further down
 * take the results of CommentViewModel requests and turn them into list rows. Most methods touch
 * views that exist only after builder(), so it must be called before them.
 */
@NBSInstrumented
public class CommentSheetDialog implements OnLoadMoreListener {

    /**
     * Created in initBottomDialog; it stays null until builder() runs, so show() and isShowing()
     * need builder() first.
     */
    public BottomSheetDialog bottomSheetDialog;
    private Context mContext;
    private CommentListAdapter bottomSheetAdapter;
    private CommentViewModel commentViewModel;
    /**
     * Raw top-level comments from the server. Page 1 replaces the list and later pages append to
     * it. It is searched by root comment id to find the replies already embedded under a comment.
     */
    private List<CommentItem> data = new ArrayList<>();
    /**
     * Flattened rows kept at the same indexes as the adapter. Besides real comments it holds
     * synthetic "new comments" title rows (level 7) and "view more" rows (level 3), so adapter
     * positions can be used directly as indexes here.
     */
    private List<CommentItem> mCommentData = new ArrayList<>();
    /**
     * Accumulated verified-creator records from every lookup. submitCommentSuccess uses them to
     * decorate a new comment without another request; resetData clears them.
     */
    private List<PersonalInfoBean> mAllMasterInfoList = new ArrayList<>();
    private TransparentBean transparentBean;
    private NewsDetailBean newsDetailBean;
    private BottomSheetBehavior<View> sheetBehavior;
    private ShareBean mShareBean;
    public VodDetailIntentBean intentBean;

    private View rootView;
    private CustomSmartRefreshLayout refreshLayout;
    private LinearLayout rootLLT;
    private PageLoadingView mLoadingView;
    private BottomCommentFunctionBar inputBar;
    private StrokeWidthTextView titleTv;
    private RelativeLayout bottomLayout;
    private RelativeLayout popDelRL;
    private RecyclerView commentListRv;
    private CommentCommitDialog inputCommentDialog;
    /**
     * Row index of the last long-pressed comment. The comment_operation_event observer reads it to
     * know which row an operation from the poster dialog targets.
     */
    private int curPosition;
    /*******************
     * 属性
     */
    private float slideOffset = 0;
    /**
     * Rows per page for top-level requests. setCommentData also compares it with the total comment
     * count to decide whether more pages exist.
     */
    private int pageSize = 10;
    /**
     * One-based index of the last requested top-level page. It is raised before a load-more
     * request and lowered again when that page fails or comes back empty.
     */
    private int pageNum = 1;
    private String contentId;
    private String contentType;
    private String creatorId;
    private String targetRelId;
    private String targetRelType;
    private String targetRelObjectId;
    private String targetTitle;
    private String keyArticle;
    /**
     * Sent with each new comment; it stays "0" until setInitData or setInput copies the value from
     * the TransparentBean.
     */
    private String leaderArticle = "0";
    /**
     * Passed to the input dialog's default hint; once it is 1 it is no longer refreshed from the
     * TransparentBean.
     */
    private int bestNoticer = 2;
    /**
     * 0 means posting requires login; 1 is never overwritten again, other values are refreshed
     * from the TransparentBean when the input dialog opens.
     */
    private int visitorComment = 0;
    private int mLastItemPosition;
    private int submitPos;
    /**
     * Row index of the first comment below the "new comments" title. It stays 0 when there is no
     * hot section. Example: one hot comment with no replies, then a hot comment with one embedded
     * reply and a "view more" row, then the title row. That gives 1 + 3 + 1 = 5 rows, so the first
     * new comment sits at index 5.
     */
    private int newFirstPosition;
    /**
     * Total comment count shown in the bar. Server totals only raise it, while local submits add 1
     * and deletes subtract the rows they remove.
     */
    private long count;
    private boolean showMore = false;
    /**
     * Guards setNoMoreData so the "end of list" row is added at most once until a fresh page 1 or
     * an empty view resets it.
     */
    private boolean noMoreIsShow = false;
    /**
     * True while the list has no "new comments" section. submitCommentSuccess then has to create
     * the section before inserting a top-level comment.
     */
    private boolean noNew = true;
    private IBehaviorChanged mBehaviorChanged;
    private boolean isNightKeep = false;
    private ShareBack shareBack;
    private List<CommentItem> hotList = new ArrayList<>();
    /**
     * Comma-joined ids of the current hot comments. They are sent with page-1 requests and left
     * empty for later pages.
     */
    private String hotIds = "";
    private BottomCommentFunctionBar.CommentFunctionListener commentFunctionListener;

    /**
     * Only stores the context; views are created in builder(). The context must be an Activity for
     * the input dialog. Operation events are observed only when it is a FragmentActivity.
     */
    public CommentSheetDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Has an effect only after builder() has inflated the views; before that rootLLT is null and
     * nothing changes.
     */
    public void setNightKeep() {
        if (mContext != null && rootLLT != null) {
            isNightKeep = true;
            rootLLT.setBackground(ContextCompat.getDrawable(mContext, R.drawable.res_shape_white_fix_background_keep));
            titleTv.setTextColor(ContextCompat.getColor(mContext, R.color.res_color_common_C1_keep));
            bottomLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.res_color_common_C8_keep));

        }
    }

    public void setShareBack(ShareBack shareBack) {
        this.shareBack = shareBack;
    }

    public void setViewModel(CommentViewModel commentViewModel) {
        this.commentViewModel = commentViewModel;
    }

    /**
     * Copies the posting rules (bestNoticer, visitorComment), the comment and like counts, and
     * input visibility from the news detail. A null bean changes nothing except the stored field.
     */
    public void setNewsDetailBean(NewsDetailBean newsDetailBean) {
        this.newsDetailBean = newsDetailBean;
        if (newsDetailBean != null) {
            bestNoticer = newsDetailBean.getBestNoticer();
            visitorComment = newsDetailBean.getVisitorComment();
            InteractResponseDataBean interactResponseDataBean = newsDetailBean.getInteract();
            if (interactResponseDataBean != null) {
                String count = interactResponseDataBean.getCommentNum();
                // Only a non-empty server count replaces the current one. setCommentNum then
                // parses it and pushes it to the bar.
                if (!StringUtils2.isEmpty(count)) {
                    Logger.e("设置过来的视频数据=" + newsDetailBean.getNewsId() + "评论数count=" + count);
                    setCommentNum(count);
                }
                long number = interactResponseDataBean.getLikeNum();
                // -1则不显示点赞数
                if (number>-1) {
                    setLikeNum(number + "");
                }
            }
            int commentDisplay = newsDetailBean.getCommentDisplay();
            // 1 opens the input area and every other value hides it. Before builder() the bar is
            // null and this step is skipped.
            if (1 == commentDisplay) {
                // 开启
                if (inputBar != null) {
                    inputBar.openInputView();
                }
            } else {
                // 关闭
                if (inputBar != null) {
                    inputBar.hideInputView();
                }
            }
        }
    }

    public void setIntentBean(VodDetailIntentBean intentBean) {
        this.intentBean = intentBean;
    }

    /**
     * builder = new CommentSheetDialog(this).builder();
     * 初始化
     *
     * @return
     */
    public CommentSheetDialog builder() {
        // Uses the first sheet style; builder(true) selects the second.
        return builder(false);
    }

    /**
     * The order matters. The views are looked up first because addInputBarListener and
     * initBottomDialog use them. The dialog and sheet behaviour are created before the adapter.
     * The refresh layout is configured last so the load-more listener sees the finished adapter.
     */
    public CommentSheetDialog builder(boolean isUseSecondStyle) {
        // 底部弹窗的view
        View v = View.inflate(mContext, R.layout.dialog_bottom_sheet_comment, null);
        rootView = v;
        refreshLayout = v.findViewById(R.id.data_SFL);
        rootLLT = v.findViewById(R.id.root_LLT);
        titleTv = v.findViewById(R.id.pop_Title_Tv);
        bottomLayout = v.findViewById(R.id.layout_bottom);
        popDelRL = v.findViewById(R.id.pop_delRL);
        commentListRv = v.findViewById(R.id.commentList_Rv);
        mLoadingView = v.findViewById(R.id.loading_view);
        inputBar = v.findViewById(R.id.input_Bar);
        addInputBarListener();
        initBottomDialog(v, isUseSecondStyle);
        receiveLiveDataMsg();

        bottomSheetAdapter = new CommentListAdapter(mContext, isNightKeep);
        RecyclerView.ItemAnimator itemAnimator = commentListRv.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            // 关闭item变化动画
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        commentListRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        commentListRv.setLayoutManager(layoutManager);
        commentListRv.setAdapter(bottomSheetAdapter);
        CommomLoadMoreFooter commomLoadMoreFooter=new CommomLoadMoreFooter(mContext);
        commomLoadMoreFooter.setDescTextColor(ContextCompat.getColor(GlobalContext.getContext(),R.color.color_93959D));
        // The footer shows the load-more progress. hideLoadingView finishes it whenever a request
        // completes.
        refreshLayout.setRefreshFooter(commomLoadMoreFooter);
        // Only pull-up loading is enabled; pull-down refresh and nested scrolling are off, so
        // pages come only through onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshContent(commentListRv);
        refreshLayout.setOnLoadMoreListener(this);
        addAdapterListener();
        initLiveDataEvent();

        return this;
    }

    /****************
     * 初始化底部弹窗
     *
     * @param v
     * @param isUseSecondStyle 是否用第二个样式
     */
    private void initBottomDialog(View v, boolean isUseSecondStyle) {
        // The sheet behaviour has to be read from the content view's parent, and that parent
        // exists only after setContentView. That is why this line comes before
        // BottomSheetBehavior.from.
        bottomSheetDialog = new BottomSheetDialog(mContext, isUseSecondStyle?R.style.CommentSheetDialogStyle2:R.style.CommentSheetDialogStyle);
        bottomSheetDialog.setContentView(v);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        //初始化BottomSheetBehavior
        sheetBehavior = BottomSheetBehavior.from((View) v.getParent());
        //监听dialog消失
        bottomSheetDialog.setOnDismissListener(dialogInterface -> {
            // Clearing the lists and resetting pageNum on dismiss means the next setInitData
            // starts from an empty list and page 1.
            resetData();
            if (mBehaviorChanged != null) {
                // Dismissal is reported as offset -1 and state COLLAPSED, which lets the listener
                // tell a closed panel from a collapsed one at offset 0.
                mBehaviorChanged.changedState(-1f, BottomSheetBehavior.STATE_COLLAPSED);
            }
            // Posts false on the shared album_dialog_show_event key, so observers elsewhere learn
            // that the panel is gone. The show listener posts true.
            LiveDataBus.getInstance().getLiveData("album_dialog_show_event").postValue(false);
        });

        bottomSheetDialog.setOnShowListener(dialog -> {
            if (mBehaviorChanged != null) {
                mBehaviorChanged.changedState(0f, BottomSheetBehavior.STATE_EXPANDED);
            }
            LiveDataBus.getInstance().getLiveData("album_dialog_show_event").postValue(true);
        });
        // The sheet starts collapsed; setDialogHeight sets the peek height to the panel height, so
        // the collapsed sheet shows the whole panel.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        //设置回调
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Dragging the sheet fully down hides it, and dismissing here closes the
                    // dialog as well, which also runs the dismiss listener's reset.
                    bottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The latest drag offset is stored and forwarded to the IBehaviorChanged listener,
                // if any, on every slide event.
                CommentSheetDialog.this.slideOffset = slideOffset;
                if (mBehaviorChanged != null) {
                    mBehaviorChanged.changedOffset(bottomSheet, slideOffset);
                }
            }
        });
    }

    /**
     * 底部功能栏图标的显隐控制
     *
     * @param transparentBean
     */
    public void setBottomCommentIcon(TransparentBean transparentBean) {
        if (transparentBean != null && inputBar != null) {
            inputBar.setContentAndType(transparentBean);

            if (transparentBean.isBackIcon) {
                inputBar.hideBack();
            }

            if (transparentBean.isLikeIcon) {
                inputBar.closeLike();
            }

            if (transparentBean.isCollectIcon) {
                inputBar.closeCollect();
            }

            if (transparentBean.isShareIcon) {
                inputBar.setShareMoreIcon();
            }

            if (transparentBean.isCommentNumIcon) {
                inputBar.hideCommentBtn();
            }
        }

    }

    /**
     * 输入框点击事件
     */
    private void addInputBarListener() {
        // Typing in the bar and tapping its comment button both open the input dialog with -1,
        // meaning a top-level comment rather than a reply.
        inputBar.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
            @Override
            public void inputClick() {
                showInputCommentDialog(-1);
            }

            @Override
            public void commentClick() {
                showInputCommentDialog(-1);
            }

            @Override
            public void likeClick(String status) {
                if (commentFunctionListener != null) {
                    commentFunctionListener.likeClick(status);
                }
            }

            @Override
            public void collectClick(String status) {
                if (commentFunctionListener != null) {
                    commentFunctionListener.collectClick(status);
                }
                if (transparentBean != null) {
                    // The collect status is also posted on a key that ends with the content id, so
                    // only observers of this content receive it.
                    LiveDataBus.getInstance().getLiveData("commnet_fav" + transparentBean.getContentId(), String.class).postValue(status);
                }
            }

            @Override
            public void shareClick() {
                // Rapid repeated taps are dropped. A ShareBack set by the caller replaces the
                // built-in share dialog.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (shareBack != null) {
                    shareBack.doShare();
                } else {
                    share();
                }
            }

            @Override
            public void backClick() {

            }
        });

        // Tapping the close area dismisses the sheet; the surrounding calls only report the click
        // to the analytics instrumentation.
        popDelRL.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            bottomSheetDialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**********
     * 分享
     */
    private void share() {
        if (null == newsDetailBean) {
            return;
        }
        ShareBean shareBean = new ShareBean();
        if (newsDetailBean != null) {
            ShareUtils.fillShareFromNews(shareBean, newsDetailBean);
        }
        ShareDialog shareDialog = new ShareDialog(rootView.getContext(), true);
        shareDialog.setNeedServerQuery(false);
        if (inputBar != null) {
            String like = inputBar.getLikeStatus();
            if ("0".equals(like)) {
                shareBean.setShowLike(0);
            } else if ("1".equals(like)) {
                shareBean.setShowLike(1);
            }

            String collect = inputBar.getCollectStatus();
            if ("0".equals(collect)) {
                shareBean.setShowCollect(0);
            } else if ("1".equals(collect)) {
                shareBean.setShowCollect(1);
            }
        }
        shareDialog.showShare(shareBean, new ShareListener() {
            @Override
            public void onComplete(String type, String status) {
                if (inputBar == null) {
                    return;
                }
                if (StringUtils2.isEqual("9", type)) {// 收藏
                    if (StringUtils2.isEqual("1", status)) {
                        inputBar.collectIcon(true);
                    } else {
                        inputBar.collectIcon(false);
                    }
                    if (commentFunctionListener != null) {
                        commentFunctionListener.collectClick(status);
                    }
                } else if (StringUtils2.isEqual("8", type)) {// 点赞
                    if (StringUtils2.isEqual("1", status)) {
                        long num = inputBar.getLikeCount();
                        inputBar.setLikeNum(num + 1);
                    } else {
                        long num = inputBar.getLikeCount();
                        inputBar.setLikeNum(num - 1);
                    }
                    setLikeStatusIcon(status);
                    if (commentFunctionListener != null) {
                        commentFunctionListener.likeClick(status);
                    }
                } else if (StringUtils2.isEqual("19", type)){
                    if (transparentBean == null) {
                        return;
                    }
                    TrackContentBean trackContentBean = CommonTrack.getInstance().getTrackContentBean(transparentBean.getPageName(),
                            transparentBean.getPageId(),
                            contentId,
                            contentType,
                            targetTitle,
                            "");
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean,status);
                }
            }

            @Override
            public void onCancel(String type, String status) {
            }

            @Override
            public void onError(String type, String status) {
            }

            @Override
            public void onCommonClick(String type, String status) {
            }

            @Override
            public void onShareClick(String type, String status) {
            }
        });
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Triggered by the footer when the user pulls past the end of the list.
        loadMoreCommentList();
    }

    /**
     * pageNum is advanced before the request. setCommentData lowers it again on an empty page, and
     * onGetCommentListFail lowers it on failure, so a later retry asks for the same page. Later
     * pages send no hot ids.
     */
    public void loadMoreCommentList() {
        pageNum = pageNum + 1;
        if (commentViewModel != null) {
            commentViewModel.getCommentList(contentId, contentType, pageNum, pageSize, "1", "");
        }
    }

    /**
     * 一级评论的恢复点击
     */
    private void addAdapterListener() {
        // Every adapter callback receives a row index into mCommentData. Each one checks the index
        // before use except commentLongClick.
        bottomSheetAdapter.setCommentAdapterListener(new CommentListAdapter.CommentAdapterListener() {
            /**
             * 回复评论
             * @param position
             */
            @Override
            public void replyComment(int position) {
                showInputCommentDialog(position);
            }

            /**
             *  加载下一页数据
             *
             * @param position
             */
            @Override
            public void loadSecondLevelComment(int position) {
                loadSecondCommentList(position);
            }

            /**
             * 关闭的评论数据
             *
             * @param position
             */
            @Override
            public void closeListComment(int position) {
                closeSecondComment(position);
            }

            /**
             * 点赞评论
             *
             * @param position
             */
            @Override
            public void commentLike(int position) {
                // Login comes first. The status is toggled: a row already liked (1) sends 0,
                // anything else sends 1. A top-level comment (parentId -1) sends root id -1, and a
                // reply sends its own root id. The row is updated at once through
                // setCommentLikeStatus, without waiting for the server.
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                if (commentViewModel == null) {
                    return;
                }
                if (position >= mCommentData.size()) {
                    return;
                }
                CommentItem commentItem = mCommentData.get(position);
                if (commentItem == null) {
                    return;
                }
                int status = 1;
                int likeStatus = commentItem.getLikeStatus();
                if (likeStatus == 1) {
                    status = 0;
                }
                CommentLikeParameterBean commentLikeParamBean = new CommentLikeParameterBean();
                commentLikeParamBean.setPosition(position);
                commentLikeParamBean.setUuid(commentItem.getUuid() + "");
                commentLikeParamBean.setCommentId("" + commentItem.getId());
                commentLikeParamBean.setTargetId(contentId);
                commentLikeParamBean.setTargetType(contentType);
                commentLikeParamBean.setStatus(status);
                int rootCommentId = -1;
                if (commentItem.getParentId() != -1) {
                    rootCommentId = commentItem.getRootCommentId();
                }
                commentLikeParamBean.setRootCommentId(rootCommentId);
                commentViewModel.commentLike(commentLikeParamBean);
                setCommentLikeStatus(position, status);
            }

            /**
             * 点击评论头像
             *
             * @param position
             */
            @Override
            public void clickHead(int position) {
                if (commentViewModel == null) {
                    return;
                }
                if (position >= mCommentData.size()) {
                    return;
                }
                CommentItem commentItem = mCommentData.get(position);
                if (commentItem == null) {
                    return;
                }
                // An empty mainControl is set to "1" on the item itself, so later taps on the same
                // row also pass "1".
                if (TextUtils.isEmpty(commentItem.mainControl)) {
                    commentItem.mainControl = "1";
                }
                ProcessUtils.jumpToPersonalCenterActivity(commentItem.banControl, commentItem.mainControl, commentItem.getFromUserId(), commentItem.getFromUserType(), commentItem.getFromCreatorId());
            }

            /**
             * 点击展开或收起
             *
             * @param position
             * @param status
             */
            @Override
            public void clickExpandOrShrink(int position, int status) {
                if (position >= mCommentData.size() || position < 0) {
                    return;
                }
                CommentItem commentItem = mCommentData.get(position);
                if (commentItem == null) {
                    return;
                }
                // Storing the state on the item keeps the expanded or collapsed text when the row
                // is recycled and bound again.
                commentItem.setExpandableStatus(status);
            }

            /**
             * 评论长按点击
             *
             * @param position
             */
            @Override
            public void commentLongClick(int position) {
                CommentItem commentItem = mCommentData.get(position);
                if (commentItem == null) {
                    return;
                }
                // 重置curPosition值
                curPosition = position;
                if (newsDetailBean != null) {
                    commentItem.setTargetTitle(newsDetailBean.getNewsTitle());
                }
                // mShareBean comes from setInitData or setInput and is filled in place with this
                // comment's data before the poster dialog opens.
                setCommentDataToShareBean(commentItem);
                SharePosterLauncher.showSharePosterDialog(mShareBean);
            }
        });

        // Retry reloads page 1 with the current hot ids and empties the adapter while the loading
        // view is showing.
        bottomSheetAdapter.setRetryClickListener(() -> {
            // 请求服务器
            showLoadingView();
            getFirstPageComment();
            if (bottomSheetAdapter != null) {
                bottomSheetAdapter.clearData();
            }
        });

        commentListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no hot section newFirstPosition is 0, and the title set by setCommentData
                // stays as it is while scrolling.
                if (newFirstPosition < 2) {
                    return;
                }
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int firstItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    Logger.t("bzx").d("第一个可见的item下标: " + firstItemPosition);
                    // Example with newFirstPosition 5: a first visible row of 5 gives 4 < 5 and
                    // the title reads "new", while a first visible row of 4 or less keeps "hot".
                    // The switch happens once the title row at index 4 has scrolled away.
                    if (newFirstPosition - 1 < firstItemPosition) {
                        // 新评
                        if (!StringUtils2.isEqual(ResUtils.getString5(R.string.res_new_comment), titleTv.getText().toString())) {
                            titleTv.setText(ResUtils.getString5(R.string.res_new_comment));
                        }
                    } else {
                        // 热评
                        if (!StringUtils2.isEqual(ResUtils.getString5(R.string.res_hot_comment), titleTv.getText().toString())) {
                            titleTv.setText(ResUtils.getString5(R.string.res_hot_comment));
                        }
                    }

                }
            }
        });
    }

    /**
     * @param currentCommentItem
     * @param curPosition
     * @param typePos            0.回复  2.复制 3.删除 4.举报
     */
    private void judeClickType(CommentItem currentCommentItem, int curPosition, int typePos) {
        if (typePos == 0) {
            showInputCommentDialog(curPosition);
        } else if (typePos == 3) {
            // 删除评论
            new AlertDialog(mContext).builder().setTitle(ResUtils.getString5(R.string.del_comment_tip)).setPositiveButton(ResUtils.getString5(R.string.res_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).setNegativeButton(ResUtils.getString5(R.string.yes_btn),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            delComment(currentCommentItem, curPosition);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
        } else if (typePos == 2) {
            // 复制评论
            boolean contentSuccess = true;
            // Text is copied first. Without text, the first entry of a comma-separated picture
            // list is copied; for "a.jpg,b.jpg" that is "a.jpg". With neither, the fail toast is
            // shown.
            if (!StringUtils2.isEmpty(currentCommentItem.getRealCommentContent())) {
                StringTools.copyToClipboard(currentCommentItem.getRealCommentContent());
            } else if (!StringUtils2.isEmpty(currentCommentItem.getCommentPics())) {
                if (currentCommentItem.getCommentPics().contains(",")) {
                    StringTools.copyToClipboard(currentCommentItem.getCommentPics().split(",")[0]);
                } else {
                    StringTools.copyToClipboard(currentCommentItem.getCommentPics());
                }
            } else {
                contentSuccess = false;
            }
            if (contentSuccess) {
                ToastUtils2.show(ResUtils.getString5(R.string.comment_copy_success));
            } else {
                ToastUtils2.show(ResUtils.getString5(R.string.comment_copy_fail));
            }
        } else if (typePos == 4) {
            // Reporting needs login. The comment id is written into the shared TransparentBean,
            // which is then passed on as JSON; without a bean nothing is reported.
            if (!PDUtils.isLogin()) {
                ProcessUtils.toOneKeyLoginActivity();
                return;
            }
            if (transparentBean != null) {
                transparentBean.setCommentId(String.valueOf(currentCommentItem.getId()));
                ProcessUtils.goReport(GsonUtils.toJson(transparentBean), "0");
            }
        }
    }

    /**
     * 初始化订阅事件
     */
    private void initLiveDataEvent() {
        // Observing with the activity as lifecycle owner ties the subscription to that activity;
        // with any other context type no operations are received.
        if (mContext instanceof FragmentActivity) {
            LiveDataBus.getInstance().getLiveData("comment_operation_event", CommentOperationBean.class).observe((FragmentActivity) mContext, new Observer<CommentOperationBean>() {
                @Override
                public void onChanged(CommentOperationBean commentOperationBean) {
                    if (commentOperationBean != null) {
                        String commentId = commentOperationBean.getCommentId();
                        int operationType = commentOperationBean.getOperationType();
                        // An operationType outside 7, 16, 17 and 18 keeps typePos 0 and is treated
                        // as a reply.
                        int typePos = 0;

                        if (CollectionUtils.isEmpty(mCommentData)) {
                            return;
                        }
                        CommentItem currentCommentItem = mCommentData.get(curPosition);
                        if (operationType == 7) {
                            // 复制
                            typePos = 2;
                        } else if (operationType == 17) {
                            // 回复
                            typePos = 0;
                        } else if (operationType == 18) {
                            // 删除
                            typePos = 3;
                        } else if (operationType == 16) {
                            // 举报
                            typePos = 4;
                        }
                        if (currentCommentItem != null) {
                            String userId = String.valueOf(currentCommentItem.getId());
                            // The event applies only when its comment id matches the row recorded
                            // at the last long press, so events for other comments are ignored.
                            if (commentId.equals(userId)) {
                                judeClickType(currentCommentItem, curPosition, typePos);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 给分享对象赋值
     *
     * @param mCommentItem
     */
    private void setCommentDataToShareBean(CommentItem mCommentItem) {
        // Overwrites the comment fields of the shared mShareBean, so it must have been set by
        // setInitData or setInput; the type and count values are passed as they stand.
        mShareBean.setShowPoster(1);
        mShareBean.setShowPosterType(3);
        // 用户头像
        mShareBean.setFromUserHeader(mCommentItem.getFromUserHeader());
        // 用户昵称
        mShareBean.setFromUserName(mCommentItem.getFromUserName());
        // 用户id
        mShareBean.setFromUserId(mCommentItem.getFromUserId());
        // 设备id
        mShareBean.setFromDeviceId(mCommentItem.getFromDeviceId());
        // 评论内容
        mShareBean.setCommentContent(mCommentItem.getRealCommentContent());
        mShareBean.setCommentId(mCommentItem.getId() + "");
        //原文
        mShareBean.setOriginalArticle(mCommentItem.getTargetTitle());
        //点赞数
        mShareBean.setLikeNumber(mCommentItem.getLikeNum());
        //审核状态
        mShareBean.setCommentStatus(mCommentItem.getCheckStatus());
        mShareBean.setPosterNum(1);
    }

    /*********************
     * 删除评论
     *
     * @param currentCommentItem
     * @param curPosition
     */
    private void delComment(CommentItem currentCommentItem, int curPosition) {
        // The position is passed along so the view model can report it back through
        // delCommentSuccess, which removes rows from there.
        if (commentViewModel != null) {
            commentViewModel.delComment(currentCommentItem.getId() + "", contentId, currentCommentItem.getUuid(), curPosition);
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        // Showing only when not already visible avoids a second show and a second "shown" event.
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /****************
     * 是否显示弹窗
     *
     * @return
     */
    public boolean isShowing() {
        return bottomSheetDialog.isShowing();
    }

    /**
     * 重设高度
     *
     * @param height
     */
    public void setDialogHeight(int height) {
        // The root layout sits in the sheet's FrameLayout container, so its params are FrameLayout
        // params. The peek height is set to the same height so the collapsed sheet shows the whole
        // panel.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLLT.getLayoutParams();
        layoutParams.height = height;
        rootLLT.setLayoutParams(layoutParams);
        if (sheetBehavior != null) {
            sheetBehavior.setPeekHeight(height);
        }
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Called from the dismiss listener to empty the lists, the adapter and the request state,
        // so the next opening starts at page 1.
        mCommentData.clear();
        mAllMasterInfoList.clear();
        data.clear();
        contentId = null;
        slideOffset = 0;
        contentType = null;
        submitPos = 0;
        pageNum = 1;
        creatorId = null;
        mLastItemPosition = 0;
        bottomSheetAdapter.clearData();
    }

    /******************
     * 显示了输入框弹窗
     *
     * @param pos
     */
    private void showInputCommentDialog(int pos) {
        // A visitorComment of 1 is kept. Otherwise the TransparentBean's value replaces it, and a
        // result of 0 sends users who are not logged in to login instead of opening the dialog.
        if (1 != visitorComment) {
            visitorComment = transparentBean != null ? transparentBean.getVisitorComment() : visitorComment;
        }
        if (0 == visitorComment) {
            if (!PDUtils.isLogin()) {
                ProcessUtils.toOneKeyLoginActivity();
                return;
            }
        }
        // Stored here because the publish callback runs later and needs the row that was chosen
        // when the dialog opened; -1 means a top-level comment.
        this.submitPos = pos;
        if (inputCommentDialog == null) {
            // The input dialog is created once and reused. Its tracking data and listener are set
            // only on that first creation.
            inputCommentDialog = new CommentCommitDialog((Activity) mContext);
            if (transparentBean != null) {
                inputCommentDialog.setTrackContentBean(CommonTrack.getInstance().getTrackContentBean(transparentBean.getPageName(), transparentBean.getPageId(), contentId, contentType, targetTitle, "", transparentBean.getChannelId()));
                inputCommentDialog.setIntentBean(intentBean);
                TrackContentBean trackContentBean = inputCommentDialog.getmTrackContentBean();
                if (transparentBean.summaryId != null) {
                    trackContentBean.setSummary_id(transparentBean.summaryId);
                    trackContentBean.setSummary_type(transparentBean.summaryType);
                    trackContentBean.setRegion_name("4");
                }
            }
            inputCommentDialog.setCommitDialogListener(new CommitDialogListener() {
                @Override
                public void publish(String content, String pics) {
                    inputCommentDialog.closeDialog();
                    // The dialog closes before the check, so an empty submission only shows a
                    // toast. Text only is sent as type "2", and text with pictures as type "3".
                    if (StringUtils2.isEmpty(content.trim()) && StringUtils2.isEmpty(pics)) {
                        ToastUtils2.show("您还未输入任何信息");
                        return;
                    }
                    if (StringUtils2.isEmpty(pics)) {
                        submitComment(content, "2", "", submitPos);
                    } else {
                        submitComment(content, "3", pics, submitPos);
                    }
                }

                @Override
                public void getUnloadImg(ArrayList<String> path) {

                }
            });
        }
        if (inputCommentDialog != null) {
            if (pos == -1) {
                // For a top-level comment the hint depends on bestNoticer, which sticks at 1 and
                // is otherwise refreshed from the TransparentBean, like visitorComment.
                if (1 == bestNoticer) {
                    inputCommentDialog.showDefaultHint(bestNoticer);
                } else {
                    bestNoticer = transparentBean != null ? transparentBean.getBestNoticer() : bestNoticer;
                    inputCommentDialog.showDefaultHint(bestNoticer);
                }
            } else {
                // For a reply, a stale index returns without showing the dialog; otherwise the
                // hint names the author of the row being answered.
                if (pos >= mCommentData.size()) {
                    return;
                }
                CommentItem commentItem = mCommentData.get(pos);
                inputCommentDialog.showUserName(commentItem.getFromUserName());
            }
            inputCommentDialog.showWithSoftBoard();
        }
    }

    /**
     * 提交评论
     *
     * @param content
     * @param commentType 评论类型 2:文字 3:图片
     * @param picJson     图片
     * @param position
     */
    public void submitComment(String content, String commentType, String picJson, int position) {
        PublishCommentParameterBean commentParameterBean = new PublishCommentParameterBean();
        commentParameterBean.setCommentContent(content);
        commentParameterBean.setCommentType(commentType);
        commentParameterBean.setCommentPics(picJson);
        commentParameterBean.setTargetId(contentId);
        commentParameterBean.setTargetType(contentType);
        commentParameterBean.setTargetRelId(targetRelId);
        commentParameterBean.setTargetRelType(targetRelType);
        commentParameterBean.setTargetTitle(targetTitle);
        commentParameterBean.setKeyArticle(keyArticle);
        commentParameterBean.setLeaderArticle(leaderArticle);
        commentParameterBean.setTargetRelObjectId(targetRelObjectId);
        // -1 posts a top-level comment with parent and root "-1". Any other index posts a reply
        // whose parent is that row's id and whose root is that row's root. The loading view
        // appears only when a request is actually sent.
        if (position == -1) {
            showLoadingView();
            // 说明是主评论
            commentParameterBean.setPosition(-1);
            commentParameterBean.setParentId("-1");
            commentParameterBean.setRootCommentId("-1");
            commentViewModel.submitComment(commentParameterBean);
        } else {
            if (position >= mCommentData.size()) {
                return;
            }
            showLoadingView();
            CommentItem item = mCommentData.get(position);
            // 说明是子评论
            commentParameterBean.setPosition(position);
            commentParameterBean.setParentId(item.getId() + "");
            commentParameterBean.setRootCommentId(item.getRootCommentId() + "");
            commentViewModel.submitComment(commentParameterBean);
        }
        // Reset after every call so a later publish without a newly chosen row is not sent as a
        // reply to an old one.
        submitPos = 0;
    }

    /**
     * 点击加载更多
     *
     * @param position
     */
    public void loadSecondCommentList(int position) {
        if (position >= mCommentData.size()) {
            return;
        }
        CommentItem commentItem = mCommentData.get(position);
        int commentId = commentItem.getId();
        int rootCommentId = commentItem.getRootCommentId();
        CommentItem item = null;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == rootCommentId && data.get(i).getCommentLevel() == 1) {
                item = data.get(i);
            }
        }
        StringBuilder commentIds = new StringBuilder();
        if (item != null && item.getChildComments() != null) {
            int num = item.getChildComments().size();
            List<CommentItem> items = item.getChildComments();
            for (int i = 0; i < num; i++) {
                if (i == num - 1) {
                    commentIds.append(items.get(i).getId());
                } else {
                    commentIds.append(items.get(i).getId()).append(",");
                }
            }
        }
        if (commentViewModel != null) {
            showLoadingView();
            commentViewModel.getSecondCommentList(position, commentId + "", commentItem.getPageNum() + "", commentItem.getPageSize() + "", commentIds.toString(), contentId, contentType);
        }
    }

    /*******************
     * 关闭评论
     *
     * @param position
     */
    public void closeSecondComment(int position) {
        if (position >= mCommentData.size()) {
            return;
        }
        CommentItem commentItem = mCommentData.get(position);
        if (commentItem == null) {
            return;
        }
        int commentId = commentItem.getId();
        int startPos = 0;
        for (int i = 0; i < mCommentData.size(); i++) {
            CommentItem commentItem1 = mCommentData.get(i);
            if (commentItem1.getId() == commentId) {
                startPos = i;
                break;
            }
        }
        CommentItem item = null;
        int childCommentNum = 0;
        for (int i = 0; i < data.size(); i++) {
            CommentItem commentItem1 = data.get(i);
            if (commentItem1.getId() == commentId) {
                item = data.get(i);
                break;
            }
        }
        if (item != null && item.getChildComments() != null) {
            // An entry without a child list counts as having no initial children.
            childCommentNum = item.getChildComments().size();
        }
        List<CommentItem> list = new ArrayList<>();
        // Example: parent at 10 with 2 initial replies and the "view more" row at 16 gives
        // startIndex 13. Rows 13 to 15 are removed and the "view more" row moves up to 13.
        int startIndex = startPos + childCommentNum + 1;
        for (int i = startIndex; i < position; i++) {
            CommentItem commentItem2 = mCommentData.get(i);
            list.add(commentItem2);
        }
        refreshMoreDataToExpandNumberData(commentItem, position);
        mCommentData.removeAll(list);
        bottomSheetAdapter.rangeRemoveData(startIndex, list);
        if (position > newFirstPosition) {
            // 收起的评论在热评以下，不用处理
            return;
        }
        // Removing rows above the new-comment section shifts it, so newFirstPosition is found
        // again from the title row.
        for (int i = 0; i < mCommentData.size(); i++) {
            CommentItem item1 = mCommentData.get(i);
            if (StringUtils2.isEqual(ResUtils.getString5(R.string.res_new_comment), item1.getItemTitle())) {
                newFirstPosition = i + 1;
            }
        }
    }

    /**
     * 查看更多变成展开更多
     *
     * @param commentItem
     * @param pos
     */
    private void refreshMoreDataToExpandNumberData(CommentItem commentItem, int pos) {
        // Resetting the page counter to 1 makes the next expansion start from the first page of
        // replies again; the close control is hidden.
        commentItem.setPageNum(1);
        commentItem.setShowExpandChild(true);
        commentItem.setCommentContent(ResUtils.getString5(R.string.check_all_reply));
        commentItem.setShowCloseChild(false);
        bottomSheetAdapter.notifyItemChanged(pos);
    }

    /********************
     * 设置点赞状态
     *
     * @param position 点击位置
     * @param status   0 取消点赞 1为点赞
     */
    public void setCommentLikeStatus(int position, int status) {
        if (position >= mCommentData.size()) {
            return;
        }
        CommentItem commentItem = mCommentData.get(position);
        commentItem.setLikeStatus(status);
        long likeCount = 0;
        try {
            String likeNum = commentItem.getLikeNum();
            if (likeNum != null) {
                likeCount = Long.parseLong(likeNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status == 1) {
            likeCount = likeCount + 1;
        } else {
            if (likeCount > 0) {
                likeCount = likeCount - 1;
            }
        }
        commentItem.setLikeNum(likeCount + "");
        bottomSheetAdapter.notifyItemChanged(position);
    }

    /************
     * 设置要显示的数据并获取第一页评论
     *
     * @param transparentBean
     */
    public void setInitData(TransparentBean transparentBean) {
        this.transparentBean = transparentBean;
        showLoadingView();
        if (transparentBean == null) {
            hideLoadingView();
            return;
        }
        contentId = this.transparentBean.getContentId();
        contentType = this.transparentBean.getContentType();
        targetRelId = this.transparentBean.getTargetRelId();
        targetRelType = this.transparentBean.getTargetRelType();
        creatorId = this.transparentBean.getCreatorId();
        targetTitle = this.transparentBean.getContentTitle();
        keyArticle = this.transparentBean.getKeyArticle();
        leaderArticle = this.transparentBean.getLeaderArticle();
        targetRelObjectId = this.transparentBean.getTargetRelObjectId();
        mShareBean = this.transparentBean.getShareBean();
        if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentType)) {
            getFirstPageComment();
        }
    }

    /**
     * 第一次获取评论数据
     */
    public void getFirstPageComment() {
        // Always restarts at page 1 and sends the current hot ids; setCommentData clears and
        // rebuilds them from the answer.
        pageNum = 1;
        // 调动接口
        if (commentViewModel != null) {
            commentViewModel.getCommentList(contentId, contentType, pageNum, pageSize, "1", hotIds);
        }
    }

    /**
     * 设置基本数据
     *
     * @param transparentBean
     */
    public void setInput(TransparentBean transparentBean) {
        this.transparentBean = transparentBean;
        contentId = this.transparentBean.getContentId();
        contentType = this.transparentBean.getContentType();
        targetRelId = this.transparentBean.getTargetRelId();
        targetRelType = this.transparentBean.getTargetRelType();
        creatorId = this.transparentBean.getCreatorId();
        targetTitle = this.transparentBean.getContentTitle();
        keyArticle = this.transparentBean.getKeyArticle();
        leaderArticle = this.transparentBean.getLeaderArticle();
        targetRelObjectId = this.transparentBean.getTargetRelObjectId();
        mShareBean = this.transparentBean.getShareBean();
    }

    /*************
     * 合并评论列表
     *
     * @param bean
     */
    public void setCommentData(CommentListBean bean) {
        if (pageNum == 1) {
            newFirstPosition = 0;
            noMoreIsShow = false;
            mCommentData.clear();
            data.clear();
            mAllMasterInfoList.clear();
            hotList.clear();
            hotIds = "";
            noNew = true;
            if (bean == null || (CollectionUtils.isEmpty(bean.getHotList()) && CollectionUtils.isEmpty(bean.getList()))) {
                // 空页面
                hideLoadingView();
                setEmptyOrErrorView(0);
                return;
            }
            if (CollectionUtils.isNotEmpty(bean.getHotList())) {
                hotList = bean.getHotList();
                if (CollectionUtils.isNotEmpty(bean.getHotIds())) {
                    for (int j = 0; j < bean.getHotIds().size(); j++) {
                        if (StringUtils2.isEmpty(hotIds)) {
                            hotIds = bean.getHotIds().get(j);
                        } else {
                            hotIds += ("," + bean.getHotIds().get(j));
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(bean.getList())) {
                noNew = false;
                // Whether more pages exist is judged from the total count. Example: a total of 8
                // with pageSize 10 sets showMore to false, so refreshData adds the end row right
                // after page 1.
                if (bean.getTotalCommentNum() < pageSize) {
                    showMore = false;
                } else {
                    showMore = true;
                    noMoreIsShow = false;
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
            } else {
                hideLoadingView();
                noNew = true;
                showMore = false;
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        } else {
            if (bean == null || CollectionUtils.isEmpty(bean.getList())) {
                pageNum--;
                setNoMoreData();
                return;
            }
        }
        Logger.e("查询得到的评论数count=" + bean.getTotalCommentNum());
        // The count is only ever raised from server totals, so a local count that already includes
        // fresh submissions is not lowered by an older total.
        if (bean.getTotalCommentNum() > count) {
            count = bean.getTotalCommentNum();
            setTotalCount();
        }
        List<CommentItem> list = bean.getList();
        List<CommentItem> tempListData = new ArrayList<>();
        if (pageNum == 1) {
            // 给热门评论家上标题
            if (CollectionUtils.isNotEmpty(hotList)) {
                titleTv.setText(ResUtils.getString5(R.string.res_hot_comment));
                // 热门评论
                addCommentItem(hotList, tempListData);
                // 有全部评论的时候再在热门下加上标题
                if (CollectionUtils.isNotEmpty(list)) {
                    // A level-7 title row separates hot from new comments; it is added only when
                    // both sections have content.
                    CommentItem commentItem = new CommentItem();
                    commentItem.setCommentLevel(7);
                    commentItem.setItemType(1);
                    commentItem.setItemTitle(ResUtils.getString5(R.string.res_new_comment));
                    commentItem.setShowTitleTopSpace(true);
                    tempListData.add(commentItem);
                }
            } else {
                if (CollectionUtils.isNotEmpty(list)) {
                    titleTv.setText(ResUtils.getString5(R.string.res_new_comment));
                } else {
                    titleTv.setText(ResUtils.getString5(R.string.res_comment));
                }
            }
            // The rows built so far are the hot section plus its title, so their count is the
            // index of the first new comment.
            newFirstPosition = tempListData.size();
        }
        if (CollectionUtils.isNotEmpty(list)) {
            // 全部评论
            addCommentItem(list, tempListData);
        }
        int itemSize = 0;
        if (pageNum == 1) {
            data = list != null ? list : new ArrayList<>();
        } else {
            data.addAll(list);
            // Later pages append at the end, so itemSize is not used by the level-1 path in
            // refreshData.
            itemSize = bottomSheetAdapter.getItemCount() - 1;
        }

        // 查询等级信息接口
        if (commentViewModel == null) {
            return;
        }
        // The rows are not shown yet; they go through the level lookup and the creator lookup
        // first and reach the adapter in refreshData.
        queryLevel(tempListData, itemSize, 1);
    }


    /**
     * 给列表添加评论对象
     *
     * @param list
     * @param tempListData
     */
    private void addCommentItem(List<CommentItem> list, List<CommentItem> tempListData) {
        if (CollectionUtils.isEmpty(list) || tempListData == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            CommentItem commentItem = list.get(i);
            tempListData.add(list.get(i));
            if (commentItem.getChildComments() != null && commentItem.getChildComments().size() > 0) {
                list.get(i).setHasChildComment(true);
                tempListData.addAll(commentItem.getChildComments());
            }
            if (commentItem.getChildCommentNum() >= 1) {
                CommentItem localItem = new CommentItem();
                // 查看更多
                localItem.setCommentLevel(3);
                localItem.setShowCloseChild(false);
                localItem.setChildCommentNum(commentItem.getChildCommentNum());
                localItem.setShowExpandChild(true);
                localItem.setCommentContent(ResUtils.getString5(R.string.check_all_reply));
                localItem.setRootCommentId(commentItem.getRootCommentId());
                localItem.setId(commentItem.getId());
                tempListData.add(localItem);
            }
        }
    }

    /**
     * 查询用户等级信息
     *
     * @param tempListData
     */
    private void queryLevel(List<CommentItem> tempListData, int itemSize, int listLevel) {
        CommonNetUtils.getInstance().batchUserLevelInfor(tempListData, new BaseObserver<List<LevelInfoBean>>() {

            @Override
            protected void dealSpecialCode(int code, String msg) {
                getMastersAuthenticationList(tempListData, itemSize, listLevel);
            }

            @Override
            protected void onSuccess(List<LevelInfoBean> levelInfoBeans) {
                if (levelInfoBeans != null) {
                    for (LevelInfoBean bean : levelInfoBeans) {
                        String userId = bean.getUserId();
                        for (CommentItem mCommentItem : tempListData) {
                            String fromUserId = mCommentItem.getFromUserId();
                            if (!TextUtils.isEmpty(userId) && userId.equals(fromUserId)) {
                                mCommentItem.setLevelHead(bean.getLevelHead());
                                mCommentItem.levelInfoBean = bean;
                            }
                        }
                    }
                }
                getMastersAuthenticationList(tempListData, itemSize, listLevel);
            }

            @Override
            protected void _onError(String e) {
                getMastersAuthenticationList(tempListData, itemSize, listLevel);
            }
        });
    }

    /*************
     * 没有更多数据
     */
    private void setNoMoreData() {
        hideLoadingView();
        if (noMoreIsShow) {
            return;
        }
        noMoreIsShow = true;
        CommentItem localItem = new CommentItem();
        localItem.setCommentLevel(5);// 无更多评论
        localItem.setCommentContent(GlobalContext.getContext().getResources().getString(R.string.res_show_end));
        bottomSheetAdapter.addNoMoreData(localItem);
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * setNoEmptyView acts only on page 1, before the page is lowered. Example: page 3 failing
     * leaves the rows unchanged and sets pageNum to 2, so the next load-more asks for page 3
     * again.
     */
    public void onGetCommentListFail(int code, String msg) {
        hideLoadingView();
        setNoEmptyView(code);
        if (pageNum > 1) {
            pageNum--;
        }
    }

    public void onGetSecondCommentListSuccess(int position, CommentListBean commentListBean) {
        hideLoadingView();
        setSecondData(position, commentListBean);
    }

    /*******************
     * 获取评论列表的大V认证信息
     *
     * @param tempListData
     */
    private void getMastersAuthenticationList(List<CommentItem> tempListData, int itemSize, int listLevel) {
        if (commentViewModel != null) {
            commentViewModel.getMastersAuthenticationList(contentId, tempListData, itemSize, listLevel);
        }
    }

    /**
     * The rows waiting for this lookup are not added. setErrorView shows the empty view for code 1
     * on page 1 and a toast otherwise.
     */
    public void onGetMastersAuthenticationListFailure(String msg, int code) {
        hideLoadingView();
        setErrorView(code);
    }

    /**************
     * 最后拉取到大V数据后合并数据刷新适配器
     *
     * @param list
     * @param tempListData
     */
    public void setMastersAuthenticationList(List<PersonalInfoBean> list, List<CommentItem> tempListData, int itemSize, int listLevel) {
        hideLoadingView();
        if (!CommonUtils2.isEmpty(list)) {
            mAllMasterInfoList.addAll(list);
            for (CommentItem mCommentItem : tempListData) {
                for (PersonalInfoBean itemBean : list) {
                    String creatorId = itemBean.getRmhId();
                    String creatorFlag = StringTools.orSpaceIfEmpty(mCommentItem.getFromCreatorId());

                    if (creatorFlag.equals(creatorId)) {
                        mCommentItem.setAuthIcon(itemBean.getAuthIcon());
                        mCommentItem.mainControl = itemBean.getCnMainControl();
                    }
                }
            }
        }
        refreshData(tempListData, itemSize, listLevel);
    }

    /**
     * listLevel 1 is a top-level page: page 1 replaces the adapter data, and later pages append at
     * mCommentData.size(). listLevel 2 is a reply page inserted at itemSize, the "view more" row,
     * which pushes that row down. Example: 5 replies inserted at 13 fill 13 to 17 and move "view
     * more" to 18.
     */
    private void refreshData(List<CommentItem> tempListData, int itemSize, int listLevel) {
        if (listLevel == 1) {
            if (pageNum == 1) {
                bottomSheetAdapter.setData(tempListData);
                if (!showMore) {
                    setNoMoreData();
                }
            } else {
                bottomSheetAdapter.addData(tempListData, mCommentData.size());
            }
            mCommentData.addAll(tempListData);
        } else {
            // 重新刷新查看更多的按钮
            refreshMoreDataToExpandMoreData(itemSize);
            bottomSheetAdapter.insertData(itemSize, tempListData);
            mCommentData.addAll(itemSize, tempListData);
            // Inserting at or above the new-comment section shifts it, so the title row is
            // searched again; deeper insertions leave newFirstPosition valid.
            if (itemSize > newFirstPosition) {
                return;
            }
            for (int i = 0; i < mCommentData.size(); i++) {
                CommentItem item = mCommentData.get(i);
                if (StringUtils2.isEqual(ResUtils.getString5(R.string.res_new_comment), item.getItemTitle())) {
                    newFirstPosition = i + 1;
                }
            }
        }
    }

    /**
     * Only a level-3 "view more" row at that index gets its text reset; any other row is left
     * unchanged.
     */
    private void refreshMoreDataToExpandMoreData(int itemSize) {
        if (itemSize >= mCommentData.size()) {
            return;
        }
        CommentItem currentItemData = mCommentData.get(itemSize);
        if (currentItemData == null) {
            return;
        }
        if ((currentItemData.getCommentLevel()) == 3) {
            currentItemData.setCommentContent(ResUtils.getString5(R.string.check_all_reply));
            bottomSheetAdapter.notifyItemChanged(itemSize);
        }
    }

    /**
     * 发表评论成功，position为-1时插入到新评位置，否则插入到被回复评论之后
     */
    public void submitCommentSuccess(CommentItem item, int position, String toast) {
        hideLoadingView();
        if (StringUtils2.isNotEmpty(toast)) {
            ToastUtils2.show(toast);
        }
        if (item == null) {
            return;
        }
        if (inputCommentDialog != null) {
            inputCommentDialog.recycler();
        }

        if (item == null) {
            setInitData(transparentBean);
            return;
        }

        String creatorId = "";
        boolean needQueryMasterInfo = false;
        if (item.getCreatorFlag() == 1) {
            creatorId = item.getFromCreatorId();
            if (CommonUtils2.isEmpty(mAllMasterInfoList)) {
                needQueryMasterInfo = true;
            } else {
                for (PersonalInfoBean itemBean : mAllMasterInfoList) {
                    if (creatorId.equals(itemBean.getRmhId())) {
                        item.setAuthIcon(itemBean.getAuthIcon());
                        item.mainControl = itemBean.getCnMainControl();
                    }
                }
            }
        }
        // 新评论在列表中的位置
        int insertPos;
        // A top-level comment goes to the head of the new section. If the list only held the plain
        // "comment" title, it is rebuilt with this item at 0. If there is a hot section, a title
        // row is inserted first and newFirstPosition moves past it. Otherwise the item goes in at
        // newFirstPosition.
        if (position == -1) {
            if (noNew) {
                noNew = false;
                if (StringUtils2.isEqual(ResUtils.getString5(R.string.res_comment), titleTv.getText().toString())) {
                    // 只有评论标题
                    mCommentData.clear();
                    newFirstPosition = 0;
                    bottomSheetAdapter.clearData();
                    titleTv.setText(ResUtils.getString5(R.string.res_new_comment));
                    mCommentData.add(newFirstPosition, item);
                    bottomSheetAdapter.addPositionData(newFirstPosition, item);
                } else {
                    CommentItem commentItem = new CommentItem();
                    commentItem.setCommentLevel(7);
                    commentItem.setItemType(1);
                    commentItem.setItemTitle(ResUtils.getString5(R.string.res_new_comment));
                    commentItem.setShowTitleTopSpace(true);
                    mCommentData.add(newFirstPosition, commentItem);
                    bottomSheetAdapter.addPositionData(newFirstPosition, commentItem);
                    mCommentData.add(newFirstPosition + 1, item);
                    bottomSheetAdapter.addPositionData(newFirstPosition + 1, item);
                    newFirstPosition++;
                }
            } else {
                mCommentData.add(newFirstPosition, item);
                bottomSheetAdapter.addPositionData(newFirstPosition, item);
            }
            insertPos = newFirstPosition;
            // 如果没有新评，列表在最顶部，新评论在热评下面
            commentListRv.smoothScrollToPosition(newFirstPosition);
            // 最后一页评论不满一页
            if (1 == pageNum) {
                if (mCommentData.size() < pageSize) {
                    showMore = false;
                    setNoMoreData();
                }
            }
        } else {
            item.setParentId(item.getParentId());
            if (position >= mCommentData.size()) {
                return;
            }
            CommentItem currentCommentItem = mCommentData.get(position);
            // When answering a reply (level 2), the new item takes the answered row's author name
            // as its recipient name and copies the row's recipient id, type and creator id.
            if (currentCommentItem.getCommentLevel() == 2) {
                item.setToUserName(currentCommentItem.getFromUserName());
                item.toUserId=currentCommentItem.toUserId;
                item.toUserType=currentCommentItem.toUserType;
                item.setToCreatorId(currentCommentItem.getToCreatorId());
            }
            insertPos = position + 1;
            mCommentData.add(position + 1, item);
            bottomSheetAdapter.addPositionData(position + 1, item);
            // After the insert, position equal to size minus 2 means the answered row was the last
            // one, so the list scrolls to show the new reply.
            if (position == mCommentData.size() - 2 && bottomSheetAdapter.getItemCount() > 0) {
                commentListRv.smoothScrollToPosition(bottomSheetAdapter.getItemCount() - 1);
            }
            // 本地将发表的评论数据加到总数据里面
            setParentCommentsChildComments(item);
        }
        if (needQueryMasterInfo) {
            if (!StringUtils2.isBlank(creatorId)) {
                if (commentViewModel != null) {
                    commentViewModel.getSingleMastersAuthenticationData(creatorId, insertPos);
                }
            }
        }
        // Every successful submit adds one, and setTotalCount publishes the new total to the bar
        // and the comment_num event.
        count = count + 1;
        setTotalCount();
    }

    public void onSubmitPushCommentFail(int code, String msg) {
        // A blank server message falls back to a generic "send failed, try again" text.
        ToastUtils2.show((StringUtils2.isBlank(msg)) ? "发送失败，请重试" : msg);
        hideLoadingView();
    }

    /**
     * 删除评论成功
     *
     * @param pos
     */
    public void delCommentSuccess(int pos) {
        if (pos < 0) {
            return;
        }
        if (CollectionUtils.isEmpty(mCommentData)) {
            return;
        }
        try {
            if (pos < mCommentData.size()) {
                // 不是最后一条
                if (pos < mCommentData.size() - 1) {
                    // 先拿到当前评论item的id
                    String currentComment = mCommentData.get(pos).getCommentId();
                    int endPos = pos;
                    List<CommentItem> commentItems = new ArrayList<>();
                    commentItems.add(mCommentData.get(pos));
                    boolean isTwoLevel = false;
                    if (mCommentData.get(pos).getParentId() > 0) {
                        isTwoLevel = true;
                        if (mCommentData.get(pos).getParentId() == mCommentData.get(pos).getRootCommentId()) {
                            isTwoLevel = false;
                        }
                    }
                    for (int i = pos + 1; i < mCommentData.size(); i++) {
                        if (currentComment.equals("" + mCommentData.get(i).getParentId())) {
                            commentItems.add(mCommentData.get(i));
                            endPos = i;
                        } else {
                            if (isTwoLevel) {
                                break;
                            } else {
                                if (3 == mCommentData.get(i).getCommentLevel() && mCommentData.get(i).getId() == mCommentData.get(pos).getId()) {
                                    commentItems.add(mCommentData.get(i));
                                    endPos = i;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    if (endPos == pos) {
                        // !> 说明没有子评论
                        mCommentData.remove(pos);
                        bottomSheetAdapter.removeSingleData(pos);
                        count = count - 1;
                        setTotalCount();
                    } else {
                        // !> 有子评论，将回复父评论的子评论都删除掉
                        mCommentData.removeAll(commentItems);
                        bottomSheetAdapter.removeData(commentItems);
                        count = count - commentItems.size();
                        setTotalCount();
                    }
                } else {
                    mCommentData.remove(pos);
                    bottomSheetAdapter.removeSingleData(pos);
                    count = count - 1;
                    setTotalCount();
                }
                // An empty list gets the empty view. Otherwise a "new comments" title left as the
                // last row has lost all its comments and is removed, and the section is marked as
                // gone.
                if (mCommentData.size() == 0) {
                    setEmptyOrErrorView(0);
                } else {
                    if (!noNew) {
                        int newPos = 0;
                        for (int i = 0; i < mCommentData.size(); i++) {
                            CommentItem item = mCommentData.get(i);
                            if (StringUtils2.isEqual(ResUtils.getString5(R.string.res_new_comment), item.getItemTitle())) {
                                newPos = i;
                            }
                        }
                        int listSize = mCommentData.size();
                        if (newPos != 0 && newPos == listSize - 1) {
                            // 新评已全部删除，只剩新评标题时将其移除
                            mCommentData.remove(listSize - 1);
                            bottomSheetAdapter.removeSingleData(bottomSheetAdapter.getItemCount() - 2);
                            noNew = true;
                            newFirstPosition--;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during removal is only printed; rows already removed stay removed.
            e.printStackTrace();
        }
    }

    /**
     * 删除评论失败
     */
    public void delCommentFail(String errorMsg) {
        hideLoadingView();
        ToastUtils2.show(errorMsg);
    }

    /*********
     * 通过发表的评论显示评论数据中二级评论列表的数据对象
     *
     * @param commentItem
     */
    private void setParentCommentsChildComments(CommentItem commentItem) {
        int rootCommentId = commentItem.getRootCommentId();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == rootCommentId && data.get(i).getCommentLevel() == 1) {
                CommentItem item = data.get(i);
                List<CommentItem> subItem = item.getChildComments();
                if (subItem == null) {
                    subItem = new ArrayList<>();
                }
                subItem.add(commentItem);
                item.setChildComments(subItem);
            }
        }
    }

    /************
     * 全量设置联合数据集
     *
     * @param tempInfoList
     * @param infoList
     * @param tempListData
     */
    public void setAllList(List<CommentStatusBean> tempInfoList, List<PersonalInfoBean> infoList, List<CommentItem> tempListData, int itemSize, int listLevel) {
        hideLoadingView();
        boolean mastersAuth = CommonUtils2.isEmpty(infoList);
        boolean commentStatus = CommonUtils2.isEmpty(tempInfoList);
        if (!mastersAuth || !commentStatus) {
            if (!CommonUtils2.isEmpty(infoList)) {
                mAllMasterInfoList.addAll(infoList);
            }
            for (CommentItem mCommentItem : tempListData) {
                if (!CommonUtils2.isEmpty(infoList)) {
                    for (PersonalInfoBean itemBean : infoList) {
                        String creatorId = itemBean.getRmhId();
                        String creatorFlag = StringTools.orSpaceIfEmpty(mCommentItem.getFromCreatorId());

                        if (creatorFlag.equals(creatorId)) {
                            mCommentItem.setAuthIcon(itemBean.getAuthIcon());
                            mCommentItem.mainControl = itemBean.getCnMainControl();
                        }
                    }
                }
                if (!commentStatus) {
                    for (CommentStatusBean statusBean : tempInfoList) {
                        int commentId = statusBean.getCommentId();
                        int id = mCommentItem.getId();
                        String uuid = statusBean.getUuid();
                        String itemUuid = mCommentItem.uuid;
                        if (commentId != 0 && commentId == id) {
                            mCommentItem.setLikeStatus(statusBean.getStatus());
                        } else if (StringUtils2.isEqual(itemUuid, uuid)) {
                            mCommentItem.setLikeStatus(statusBean.getStatus());
                        }
                    }
                }
            }
            refreshData(tempListData, itemSize, listLevel);
        } else {
            refreshData(tempListData, itemSize, listLevel);
        }
    }

    /**
     * The record is cached even when the row index no longer fits; the row at that index is then
     * decorated and redrawn.
     */
    public void setSingleMastersAuthentication(PersonalInfoBean bean, int position) {
        if (bean == null) {
            return;
        }
        mAllMasterInfoList.add(bean);
        if (position >= mCommentData.size()) {
            return;
        }
        CommentItem item = mCommentData.get(position);
        if (item == null) {
            return;
        }
        item.setAuthIcon(bean.getAuthIcon());
        item.mainControl = bean.getCnMainControl();
        bottomSheetAdapter.notifyItemChanged(position);
    }

    /*****************
     * 设置二级评论数据
     *
     * @param position
     * @param listBean
     */
    public void setSecondData(int position, CommentListBean listBean) {
        setPageNum(position);
        List<CommentItem> tempList = listBean.getList();
        boolean hasMore = listBean.getHasNext() == 1;
        int rootCommentId = 0;
        List<CommentItem> tempListData = new ArrayList<>();
        for (CommentItem item : tempList) {
            if (item.getCommentLevel() == 2) {
                tempListData.add(item);
            }
        }
        if (!tempListData.isEmpty()) {
            rootCommentId = tempListData.get(0).getRootCommentId();
        }
        int itemSize = 0;
        for (int i = 0; i < mCommentData.size(); i++) {
            CommentItem localItem = mCommentData.get(i);
            if (localItem.getCommentLevel() == 3 && localItem.getId() == rootCommentId) {
                localItem.setShowExpandChild(hasMore);
                localItem.setShowCloseChild(true);
                itemSize = i;
                break;
            }
        }
        List<CommentItem> lists = new ArrayList<>();
        lists.addAll(tempListData);
        queryLevel(lists, itemSize, 2);
    }

    /*******************
     * 设置位置pageNum
     *
     * @param position
     */
    private void setPageNum(int position) {
        if (position >= mCommentData.size()) {
            return;
        }
        CommentItem commentItem = mCommentData.get(position);
        if (commentItem == null) {
            return;
        }
        // The row keeps its own reply page counter; loadSecondCommentList sends it, and
        // refreshMoreDataToExpandNumberData resets it to 1.
        commentItem.setPageNum(commentItem.getPageNum() + 1);
    }


    /**
     * 设置评论数量
     *
     * @param numStr
     */
    public void setCommentNum(String numStr) {
        // An unparsable string keeps the previous count, which is still pushed to the bar.
        try {
            count = Long.parseLong(numStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (inputBar != null) {
            inputBar.setCommentNum("" + count);
        }
    }

    /**
     * 设置评论数量，包括底部评论图标处
     */
    public void setTotalCount() {
        if (inputBar != null) {
            inputBar.setCommentNum("" + count);
        }
        EventMessage eventMessage = new EventMessage("comment_num");
        eventMessage.putExtra("content_id", contentId);
        eventMessage.putExtra("content_type", contentType);
        eventMessage.putExtra("comment_num", String.valueOf(count));
        LiveDataBus.getInstance().getLiveData("comment_num", EventMessage.class).postValue(eventMessage);
    }

    private void receiveLiveDataMsg() {
    }

    public long getCount() {
        return count;
    }

    /**
     * 展示加载
     */
    private void showLoadingView() {
        if (mLoadingView != null && mLoadingView.getVisibility() == View.GONE) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showLoading();
        }

    }

    /**
     * 设置头部和底部喜欢的数量
     *
     * @param numStr
     */
    public void setLikeNum(String numStr) {
        if (inputBar == null) {
            return;
        }
        // A string that is not a number leaves the bar's like count unchanged.
        try {
            long num = Long.parseLong(numStr);
            inputBar.setLikeNum(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void getLikeNumber() {
        if (inputBar == null) {
            return;
        }
        inputBar.queryContentDyNumber();
    }

    public long getLikeCount() {
        if (inputBar == null) {
            return 0;
        }
        return inputBar.getLikeCount();
    }

    public void setLikeStatusIcon(String status) {
        if (inputBar == null) {
            return;
        }
        inputBar.setLikeStatusIcon(status);
    }

    public void setCollectStatusIcon(String status) {
        if (inputBar == null) {
            return;
        }
        inputBar.setCollectStatusIcon(status);
    }

    /**
     * 隐藏加载
     */
    private void hideLoadingView() {
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.stopLoading();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    /***********
     * 设置空页面
     * @param code
     */
    private void setEmptyOrErrorView(int code) {
        CommentItem localItem = new CommentItem();
        if (-1 == code) {
            localItem.setCommentLevel(-1);// 网络错误
        } else {
            localItem.setCommentLevel(4);// 空数据
        }
        bottomSheetAdapter.addEmptyOrErrorData(localItem, 1);
        titleTv.setText(ResUtils.getString5(R.string.res_comment));
        noMoreIsShow = false;
        noNew = true;
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * 设置空页面
     */
    public void setNoEmptyView(int code) {
        // Only a failed first page replaces the list; failures of later pages keep the rows
        // already shown.
        if (pageNum == 1) {
            setEmptyOrErrorView(code);
            hideLoadingView();
        }
    }

    public void onGetSecondCommentListFail() {
        ToastUtils2.show(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
        hideLoadingView();
    }

    /*********
     * 设置错误页面
     */
    public void setErrorView(int code) {
        hideLoadingView();
        // Code 1 on the first page counts as "no comments" and shows the empty view; every other
        // case only shows the network error toast.
        if (code == 1 && pageNum == 1) {
            setEmptyOrErrorView(0);
        } else {
            ToastUtils2.show(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public IBehaviorChanged getBehaviorChanged() {
        return mBehaviorChanged;
    }

    public void setBehaviorChanged(IBehaviorChanged behaviorChanged) {
        mBehaviorChanged = behaviorChanged;
    }

    /**
     * A blank id is never treated as the current user; otherwise it must equal the stored user id
     * exactly.
     */
    public boolean isMyself(String userId) {
        if (StringUtils2.isBlank(userId)) {
            return false;
        }
        return userId.equals(AppConfigStore.getUserId());
    }

    public void setCommentFunctionListener(BottomCommentFunctionBar.CommentFunctionListener commentFunctionListener) {
        this.commentFunctionListener = commentFunctionListener;
    }

    /**
     * Receives the sheet's motion. changedState is also called on show with offset 0 and
     * STATE_EXPANDED, and on dismiss with offset -1 and STATE_COLLAPSED, besides any real state
     * change.
     */
    public interface IBehaviorChanged {
        /****
         * BottomSheetBehavior回调中的onStateChanged()回调
         * @param newState
         */
        void changedState(float slideOffset, int newState);

        /*****
         * BottomSheetBehavior回调中的onSlide()回调
         * @param bottomSheet
         * @param slideOffset
         */
        void changedOffset(View bottomSheet, float slideOffset);
    }

    /**
     * When set through setShareBack, the bar's share tap calls this instead of opening the
     * built-in share dialog.
     */
    public interface ShareBack {
        void doShare();
    }
}
