/*
 * Builds the interaction bar under a video (author head, like, comment and share or "more") from a
 * NewsDetailBean and routes taps on it. The host sets the tile host, fragment, content type,
 * detail intent, player and view holder before bindNews, because bindNews reads tileHost directly
 * and passes the others on to ClayInteractionTile and later to the comment panel. bindNews stores
 * the bean, decides which entries show, hands author state to a new ClayInteractionTile, then
 * posts loadCommentsIfAtBottom so the comment dialog can open after layout. onClick throttles taps
 * and dispatches to the comment panel, the share dialog or the personal-centre jump; share dialog
 * results are written back into the header tile's like and collect state.
 */
package com.ralrobex.module_player.adapter.tile;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.RecyclerViewAdapter;
import com.ralrobex.module_player.adapter.clay.ClayInteractionTile;
import com.ralrobex.module_player.adapter.clay.InteractionCommentClay;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutInteractionTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.ui.ShortVideoFragment;
import com.ralrobex.module_player.ui.track.listener.OnSelectListener;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.ShareUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

@NBSInstrumented
public class InteractionTile extends BaseTile<NewsDetailBean, LayoutInteractionTileBinding> implements View.OnClickListener {
    private RecyclerViewAdapter.RecyclerViewHolder viewHolder;
    private NewsDetailBean newsDetail;
    private int contentType;
    private InteractionCommentClay commentPanel;
    /**
     * Only set from outside; loadCommentsIfAtBottom opens comments only while it is 0.
     */
    private int scrollPosition;
    /**
     * Set true by bindNews when comments are open; autoOpenComment reads it before simulating a
     * tap.
     */
    private boolean hasComment;
    private TileContainerManager tileHost;
    private OnSelectListener shareListener;
    private ShortVideoFragment videoFragment;
    private ListPlayerController playerInfo;
    public VodDetailIntentBean detailIntent;
    public ClayInteractionTile clayTile;
    private ShareBean shareBean;
    /**
     * Last page state from onPageSelected, starting at 1; updateShareMargin reads it on the next
     * bindNews.
     */
    private int position = 1;

    @Override
    public void initView() {
        // Inflated with attachToRoot true, so the layout is added straight into container.
        binding = LayoutInteractionTileBinding.inflate(LayoutInflater.from(context), container, true);
    }

    @Override
    public void onBindComplete() {
        super.onBindComplete();
        // Only comment, share and avatar taps are routed through onClick.
        binding.llComment.setOnClickListener(this);
        binding.llShare.setOnClickListener(this);
        binding.ivHeadPortrait.setOnClickListener(this);
    }

    /**
     * A null bean is still stored, so showShareDialog returns early and the head-portrait click
     * only shows a toast. The bar is left as it was before.
     */
    public void bindNews(NewsDetailBean newsDetail) {
        this.newsDetail = newsDetail;
        if (newsDetail == null) {
            return;
        }
        // Reads tileHost.intentBean, so setTileHost must have been called before binding.
        updateShareMargin();

        // Built once per bind and reused by every showShareDialog call until the next bind.
        shareBean = new ShareBean();
        ShareUtils.fillShareFromNews(shareBean, newsDetail);
        ShareInfoBean shareInfo = newsDetail.getShareInfo();
        // Sharing counts as open unless shareOpen is exactly "0". Example: shareOpen "1" gives the
        // share icon, the text "分享" (share) and a 10dp top margin. Shareinfo missing or shareOpen
        // "0" gives the more icon, the text "更多" (more) and a 0dp top margin.
        if (shareInfo != null && !"0".equals(shareInfo.getShareOpen())) {
            binding.ivShareIcon.setImageResource(R.mipmap.ic_c_share_fill);
            binding.tvShare.setText("分享");
            DimenUtil.setTopMargin(binding.llShare, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
        } else {
            binding.ivShareIcon.setImageResource(R.drawable.shape_share_more_icon);
            binding.tvShare.setText("更多");
            DimenUtil.setTopMargin(binding.llShare, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp0));
        }
        binding.llShare.setVisibility(View.VISIBLE);
        PeopleMasterBean rmhInfo = newsDetail.getRmhInfo();
        int openLikes = newsDetail.getOpenLikes();
        // With rmhPlatform 1 and author info, the like entry needs both openLikes 1 and cnlsLike
        // "1"; otherwise openLikes alone decides. Example: openLikes 1 with cnlsLike "0" hides it,
        // but the same openLikes on another platform shows it.
        if (1 == newsDetail.rmhPlatform && rmhInfo != null) {
            String cnlsLike = rmhInfo.getCnlsLike();
            int likeVisibility = 1 == openLikes && "1".equals(cnlsLike) ? View.VISIBLE : View.GONE;
            binding.llLike.setVisibility(likeVisibility);
        } else {
            int likeVisibility = 1 == openLikes ? View.VISIBLE : View.GONE;
            binding.llLike.setVisibility(likeVisibility);
        }
        if (1 == newsDetail.getOpenComment()) {
            binding.llComment.setVisibility(View.VISIBLE);
            hasComment = true;
        } else {
            binding.llComment.setVisibility(View.GONE);
        }

        // A new clay tile is made on each bind and replaces the previous one, so detailIntent must
        // be set beforehand to be carried over.
        clayTile = new ClayInteractionTile(binding, videoFragment, newsDetail);
        clayTile.setDetailIntent(detailIntent);
        clayTile.bind();
        // Placed after the clay tile bind so that rmhPlatform 2 with content type 15 ends with the
        // head and all three actions hidden, whatever was set above.
        if (newsDetail.rmhPlatform == 2 && contentType == 15) {
            binding.clHead.setVisibility(View.GONE);
            binding.llLike.setVisibility(View.GONE);
            binding.llComment.setVisibility(View.GONE);
            binding.llShare.setVisibility(View.GONE);
        }
        // Posted to the root view so the check runs after the current layout pass, on the UI
        // thread.
        binding.getRoot().post(this::loadCommentsIfAtBottom);
    }

    public void setDetailIntent(VodDetailIntentBean detailIntent) {
        this.detailIntent = detailIntent;
    }

    public void setViewHolder(RecyclerViewAdapter.RecyclerViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onPageSelected(int state) {
        super.onPageSelected(state);
        // Stored only; the share margin picks it up on the next bindNews.
        this.position = state;
        if (isShown()) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public boolean isShown() {
        return true;
    }

    private void updateShareMargin() {
        // Example: intent type 5 on page state 1 gives an 8dp bottom margin; any other type or
        // state gives 5dp.
        if (5 == tileHost.intentBean.getType() && position == 1) {
            DimenUtil.setBottomMargin(binding.llShare, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp8));
        } else {
            DimenUtil.setBottomMargin(binding.llShare, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp5));
        }
    }

    /**
     * 自动打开评论处理逻辑
     */
    public void autoOpenComment() {
        // AppConfig.debugEnabled works as a one-shot flag here: it is cleared after the simulated
        // tap, so later calls do nothing until something sets it again.
        if (hasComment && AppConfig.debugEnabled) {
            binding.llComment.performClick();
            AppConfig.debugEnabled = false;
        }
    }

    /**
     * RecyclerView屏幕可视时的处理
     */
    public void onPageShow(int position) {
        Log.i("InteractionTile", "onPageShow position:" + position);
        // Does nothing before bindNews has created the clay tile.
        if (clayTile != null) {
            clayTile.fetchFollowStatus();
            clayTile.resetStates();
        }
    }

    public void onResume() {
        com.orhanobut.logger.Logger.t("InteractionTile").i("onResume");
        if (clayTile != null) {
            clayTile.fetchFollowStatus();
            clayTile.resetStates();
        }
    }

    /**
     * 实时更新评论数数据
     */
    public void updateCommentCount(String commentNum) {
        // A null or empty count is ignored. Example: "0" formats to "0" and is replaced with the
        // go_one_comment string; other values show NumberFormatter's text. The raw count, not the
        // formatted one, goes into interactData, and clayTile is expected to exist from bindNews.
        if (!TextUtils.isEmpty(commentNum)) {
            String formatCount = NumberFormatter.Companion.getInstance().formatCount(commentNum);
            if ("0".equalsIgnoreCase(formatCount)) {
                formatCount = ResUtils.getString5(R.string.go_one_comment);
            }
            binding.tvComment.setText(formatCount);
            if (clayTile.interactData != null) {
                clayTile.interactData.setCommentNum(commentNum);
            }
        }
    }

    public void setVideoFragment(ShortVideoFragment fragment) {
        videoFragment = fragment;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public void onDestroy() {
        // commentPanel is only set once a comment panel has been opened.
        if (context != null) {
            context = null;
        }
        if (commentPanel != null) {
            commentPanel.onDestroy();
        }
    }

    public void setTileHost(TileContainerManager tileContainerHelper) {
        this.tileHost = tileContainerHelper;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setPlayerInfo(ListPlayerController playerInfo) {
        this.playerInfo = playerInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A repeated fast tap returns early but still calls the exit and track hooks, keeping them
        // paired with the enter call above.
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.llComment) {
            openComment();
        } else if (id == R.id.llShare) {
            showShareDialog();
        } else if (id == R.id.ivHeadPortrait) {
            // clayTile is null until bindNews has run, so an avatar tap before binding, or after
            // binding a null bean, only shows a toast.
            if (clayTile == null || newsDetail == null) {
                ToastUtils2.show(context.getString(R.string.res_user_creator_can_not_open));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The jump uses ban and main-control flags from the bean and the user id, type and rmh
            // id held by the clay tile.
            PeopleMasterBean rmhInfo = newsDetail.getRmhInfo();
            if (rmhInfo != null) {
                String cnMainControl = rmhInfo.getCnMainControl();
                ProcessUtils.jumpToPersonalCenterActivity(rmhInfo.getBanControl(), cnMainControl, clayTile.userId, clayTile.userType, clayTile.rmhId);
            } else {
                ToastUtils2.show(context.getString(R.string.res_user_creator_can_not_open));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void openComment() {
        // Registers tvComment as the view the clay tile updates with comment counts. Each call
        // builds a fresh panel and overwrites commentPanel, so onDestroy only reaches the latest
        // one.
        ClayInteractionTile.setCommentNumView(binding.tvComment);
        commentPanel = new InteractionCommentClay(context, playerInfo, newsDetail, videoFragment, contentType, viewHolder);
        commentPanel.setIntentBean(detailIntent);
        commentPanel.setTileHelper(tileHost);
        commentPanel.showCommentDialog();
    }

    public void loadCommentsIfAtBottom() {
        // Opens comments only when the intent asks to scroll to the bottom and scrollPosition is
        // 0.
        if (!tileHost.intentBean.isScrollToBottom()) return;
        if (scrollPosition != 0) return;
        openComment();
    }

    private void showShareDialog() {
        if (newsDetail == null) {
            com.orhanobut.logger.Logger.t("InteractionTile").d((Object) "share is null");
            return;
        }
        ShareDialog dialog = new ShareDialog(context, true);
        // When the inner dialog was not created, nothing is shown and no listener is attached.
        if (dialog.shareDialog == null) {
            return;
        }
        dialog.showShare(shareBean, new ShareListener() {
            @Override
            public void onCommonClick(String shareType, String status) {
                // Page name and id fall back to "videoDetailPage" when there is no intent or its
                // values are empty.
                String pageName = "videoDetailPage";
                String pageId = "videoDetailPage";
                if (detailIntent != null) {
                    pageName = detailIntent.getPageName();
                    pageName = StringUtils2.isNotEmpty(pageName) ? pageName : "videoDetailPage";
                    pageId = detailIntent.getPageId();
                    pageId = StringUtils2.isNotEmpty(pageId) ? pageId : "videoDetailPage";

                }
                if (StringUtils2.isEqual("report", shareType)) {
                    GeneralTrack.getInstance().commonBtnClickTrack("report", pageName, pageId);
                } else if (StringUtils2.isEqual("rotate", shareType)) {
                    // A "rotate" choice is tracked under the button name "suspendedWindow"; other
                    // types are not tracked here.
                    GeneralTrack.getInstance().commonBtnClickTrack("suspendedWindow", pageName, pageId);
                }

            }

            @Override
            public void onShareClick(String shareType, String status) {
                if (shareListener != null) {
                    shareListener.onSelected(shareType);
                }
            }

            @Override
            public void onComplete(String shareType, String status) {
                // Share type "9" writes collect state and "8" writes like state into the header
                // tile's clay tile; status "1" sets "1", any other status sets "0". This needs
                // tileHost.headerTile and its clayTile to exist.
                if (StringUtils2.isEqual("9", shareType)) {
                    if (StringUtils2.isEqual("1", status)) {
                        tileHost.headerTile.clayTile.setCollectState("1");
                        tileHost.headerTile.clayTile.applyCollectStatus("1");
                    } else {
                        tileHost.headerTile.clayTile.setCollectState("0");
                        tileHost.headerTile.clayTile.applyCollectStatus("0");
                    }
                } else if (StringUtils2.isEqual("8", shareType)) {
                    if (StringUtils2.isEqual("1", status)) {
                        tileHost.headerTile.clayTile.updateLikeState("1");
                        tileHost.headerTile.clayTile.applyLikeStatus("1");
                    } else {
                        tileHost.headerTile.clayTile.updateLikeState("0");
                        tileHost.headerTile.clayTile.applyLikeStatus("0");
                    }
                } else if ("19".equals(shareType)) {
                    // Share type "19" sends a favorite-category track; with no intent the bean
                    // goes out without page name or id.
                    TrackContentBean trackContentBean = new TrackContentBean();
                    if (detailIntent != null) {
                        String pageName = detailIntent.getPageName();
                        if (StringUtils2.isEmpty(pageName)) {
                            trackContentBean.setPage_name("videoDetailPage");
                        } else {
                            trackContentBean.setPage_name(pageName);
                        }
                        String pageId = detailIntent.getPageId();
                        if (StringUtils2.isEmpty(pageId)) {
                            trackContentBean.setPage_id("videoDetailPage");
                        } else {
                            trackContentBean.setPage_id(pageId);
                        }
                    }
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean, status);
                }
            }

            @Override
            public void onError(String shareType, String status) {

            }

            @Override
            public void onCancel(String shareType, String status) {

            }
        });
    }

    public void setShareListener(OnSelectListener shareListener) {
        this.shareListener = shareListener;
    }
}
