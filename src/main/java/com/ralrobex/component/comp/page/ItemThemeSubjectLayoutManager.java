/*
 * Runs a topic page item: it lays out a header with a scalable background image, hosts a
 * ColumnFragment in rv_content for the list, and reacts to that fragment's callbacks. prepareItem
 * must run before bindItem, because bindItem and every callback use the views it looks up.
 * bindItem puts the menu title and summary in the header and installs a new fragment. The fragment
 * then reports theme, topic, load state and errors through pageInforToLayoutManagerCallback. A
 * topic fills the header and builds the TransparentBean that the bottom comment bar, the comment
 * sheet and the commit dialog all share. Scroll and pull offsets feed dyAlphaView, which fades the
 * title bar in and switches the back icon between light and dark.
 */
package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.BottomCommentFunctionBar;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.ExpandableTextView;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.listener.SimpleMultiPurposeListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.SelectListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Item manager for the topic-subject page layout. The views, the current topic and the comment
 * state live in instance fields, so one instance serves one bound page.
 */
public class ItemThemeSubjectLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemThemeSubjectLayoutManager";

    /**
     * Last theme received from the fragment. dyAlphaView reads its back-icon URL, and
     * setHeadViewInfor copies its page id and name onto the topic.
     */
    private ThemeMessage pageMessage;
    private CommonRefreshHeader commonRefreshHeader;
    /**
     * Created lazily on the first topic. A null value here is what makes setCommentLayout create
     * the sheet dialog and its observers only once.
     */
    CommentViewModel commentViewModel;
    private DefaultView mErrorView;
    /**
     * Set only by setHeadViewInfor. While it is null, sharing and collect tracking do nothing.
     */
    private TopicInfoBean topicInfoBean;
    private AppBarLayout appBarLayout;
    /**
     * Comment and share payload built in setCommentLayout. openComment reads it, so it must not
     * run before a topic has arrived.
     */
    TransparentBean transparentBean;
    private View marginTopView;
    private ImageView ivHeadBg;
    private BoldTextView tvTitle;
    private ExpandableTextView tvMsg;
    private RelativeLayout scaleImgRL;
    private LinearLayoutCompat llHeadView;
    private BottomCommentFunctionBar llCommentInput;
    private FrameLayout flParent;
    /**
     * Last alpha given to dyAlphaView. The value -1 means no scroll or pull has happened yet, and
     * onThemeSelected checks for it.
     */
    private float currentAlphaValue = -1;
    private CustomSmartRefreshLayout refreshLayout;
    private CustomTitleBar customTitleBar;
    private View viewTitleBg, ivLine;
    //底部评论弹窗
    CommentSheetDialog sheetDialog = null;
    /**
     * Fragment installed by the latest bindItem. Refresh, load-more and retry requests are
     * forwarded to it.
     */
    private ColumnFragment mColumnFragment;
    /**
     * 当前页面是否开启评论
     */
    private boolean showPageComment;

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_theme_subject;
    }

    @Override
    public void prepareItem(View parent, int position) {
        Logger.t(TAG).d("prepareItem");
        mErrorView = (DefaultView) ViewUtils.findView(parent, R.id.default_view);
        flParent = (FrameLayout) ViewUtils.findView(parent, R.id.flParent);
        marginTopView = ViewUtils.findView(parent, R.id.marginTop_View);
        llHeadView = (LinearLayoutCompat) ViewUtils.findView(parent, R.id.llHeadView);
        llCommentInput = (BottomCommentFunctionBar) ViewUtils.findView(parent, R.id.ll_comment_input);
        // The comment bar starts hidden with like turned off. setCommentLayout shows it once a
        // topic is known.
        llCommentInput.closeLike();
        llCommentInput.setVisibility(View.INVISIBLE);
        tvTitle = (BoldTextView) ViewUtils.findView(parent, R.id.tvTitle);
        tvMsg = (ExpandableTextView) ViewUtils.findView(parent, R.id.tvMsg);
        ivHeadBg = (ImageView) ViewUtils.findView(parent, R.id.ivHeadBg);
        scaleImgRL = (RelativeLayout) ViewUtils.findView(parent, R.id.scaleImg_RL);
        customTitleBar = (CustomTitleBar) ViewUtils.findView(parent, R.id.title_bar);
        appBarLayout = (AppBarLayout) ViewUtils.findView(parent, R.id.app_bar_layout);
        ivLine = ViewUtils.findView(parent, R.id.ivLine);
        viewTitleBg = ViewUtils.findView(parent, R.id.viewTitleBg);
        // The title background and title text start fully transparent so the header image shows
        // through. dyAlphaView raises them as the page collapses.
        viewTitleBg.setAlpha(0f);
        customTitleBar.getTitleView().setAlpha(0f);
        refreshLayout = (CustomSmartRefreshLayout) ViewUtils.findView(parent, R.id.refreshLayout);
        //下拉刷新时，让内容不跟着刷新头部一起移动
        refreshLayout.setEnableHeaderTranslationContent(false);
        commonRefreshHeader = new CommonRefreshHeader(getFragmentActivity());
        commonRefreshHeader.setViewPaddTop((int) (GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp40)));
        refreshLayout.setRefreshHeader(commonRefreshHeader);
        // A drag rate of 0.4 moves the header 0.4 px for each pixel of finger travel. A header max
        // drag rate of 2 lets it stretch to twice its own height.
        refreshLayout.setDragRate(0.4F);
        refreshLayout.setHeaderMaxDragRate(2);
        CommomLoadMoreFooter commomLoadMoreFooter = new CommomLoadMoreFooter(getFragmentActivity());
        commomLoadMoreFooter.setDescTextColor(ContextCompat.getColor(getFragmentActivity(), R.color.color_93959D));
        refreshLayout.setRefreshFooter(commomLoadMoreFooter);
        // Load-more is turned off here even though a footer is installed and onLoadMore is wired
        // below.
        refreshLayout.setEnableLoadMore(false);
        //按 375:188 计算图片的宽高
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scaleImgRL.getLayoutParams();
        layoutParams.width = ScreenUtils2.getScreenWidth();
        // Keeps the header image at a 375:188 ratio with integer division. On a 1080 px wide
        // screen: 1080 * 188 / 375 = 203040 / 375 = 541 px high.
        layoutParams.height = layoutParams.width * 188 / 375;
        ViewGroup.LayoutParams marginTopViewLayoutParams = marginTopView.getLayoutParams();
        // The spacer starts at 150dp so the list begins below the header. onHeaderMoving grows it
        // from this same base.
        marginTopViewLayoutParams.height = (int) (GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp150));
        marginTopView.setLayoutParams(marginTopViewLayoutParams);
        appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                    // Alpha is the collapse distance over 150dp in pixels. At density 3 that
                    // divisor is 450, so an offset of -225 gives 0.5. Anything at or beyond 450 px
                    // gives 1 or more, which dyAlphaView treats as fully collapsed.
                    float alphaValue = (float) Math.abs(verticalOffset) / (DimenUtil.dipToPxWithApp(150));
                    dyAlphaView(alphaValue);
                }
        );
        //默认不显示分享按钮
        customTitleBar.setRightImgVisibility(View.GONE);
        refreshLayout.setOnMultiListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (mColumnFragment != null) {
                    mColumnFragment.refreshData();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (mColumnFragment != null) {
                    mColumnFragment.loadMoreData();
                }
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                if (scaleImgRL != null) {
                    // The image scales with the pull percent. Percent 0 gives 1.0, percent 1 gives
                    // 1.5, and the maximum drag rate of 2 gives 2.0.
                    float scale = (percent / 2) + 1;
                    scaleImgRL.setScaleX(scale);
                    scaleImgRL.setScaleY(scale);
                }
                if (marginTopView != null) {
                    ViewGroup.LayoutParams marginTopViewLayoutParam = marginTopView.getLayoutParams();
                    // The spacer grows by a third of the pull offset on top of its 150dp base. For
                    // example, a 300 px pull adds 100 px, so the list moves down more slowly than
                    // the finger.
                    marginTopViewLayoutParam.height= (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp150) + offset / 3;
                    marginTopView.setLayoutParams(marginTopViewLayoutParam);
                }
                //设置标题透明度
                if (offset < 0) {
                    float alphaValue = (float) Math.abs(offset) / (DimenUtil.dipToPxWithApp(150));
                    Log.e("qweqwd", "alphaValue=" + offset);
                    dyAlphaView(alphaValue);
                }

            }
        });
    }

    /**
     * Applies one alpha to the divider line, the title background and the title text, and records
     * it in currentAlphaValue so a later theme can reapply it. At 1 or more, the host (cast to
     * BaseActivity) gets the dark fullscreen status bar and a black back icon. Below 1 the icon is
     * white. A theme back-icon URL, when present, is loaded with the matching local drawable as
     * fallback.
     */
    private void dyAlphaView(float alphaValue) {
        currentAlphaValue = alphaValue;
        ivLine.setAlpha(alphaValue);
        viewTitleBg.setAlpha(alphaValue);
        customTitleBar.getTitleView().setAlpha(alphaValue);
        if (getFragmentActivity() != null) {
            if (alphaValue >= 1) {
                ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
                if (pageMessage != null && !TextUtils.isEmpty(pageMessage.getBackIconUrl())) {
                    customTitleBar.onLineLoadLeftImage(pageMessage.getBackIconUrl(), R.drawable.icon_page_back_left_black);
                } else {
                    customTitleBar.setLeftImg(R.drawable.icon_page_back_left_black);
                }
            } else {
                if (pageMessage != null && !TextUtils.isEmpty(pageMessage.getBackIconUrl())) {
                    customTitleBar.onLineLoadLeftImage(pageMessage.getBackIconUrl(), R.drawable.icon_page_back_left_withe);
                } else {
                    customTitleBar.setLeftImg(R.drawable.icon_page_back_left_withe);
                }
            }
        }
    }

    @Override
    public int bindItem(View parent, int position, MenuBean item) {
        if (item == null) {
            return position;
        }
        // Cached for setCommentLayout, which may open the comment sheet on its own when this is
        // true.
        showPageComment = item.pageOpenComment;
        // The item's top margin is used as the status-bar height that the title bar must clear.
        setCustomTitleBar(item.getTopMargin());
        customTitleBar.setTitle(item.getTitle());
        // These are placeholder header texts. setHeadViewInfor overwrites them with the topic's
        // title and summary once the fragment reports a topic.
        setSummaryContent(item.getTitle(), item.getSummary());
        customTitleBar.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                getFragmentActivity().finish();
            }

            @Override
            public void onRightClick() {
                // Share from the title bar does nothing until a topic has arrived.
                if (topicInfoBean != null) {
                    ContentCardUtils.shareTopic(topicInfoBean, customTitleBar.getContext());
                }
            }
        });
        if (getFragmentActivity() != null) {
            PageBean columnFragmentPageBean = item.getPageInfor();
            // Each bind creates a new ColumnFragment that replaces the one in rv_content.
            // Everything below the header (topic, theme, state and error callbacks) flows back
            // through pageInforToLayoutManagerCallback.
            mColumnFragment = ColumnFragment.newInstanceWithRefreshBean(item.getNavId(), false, 5, columnFragmentPageBean);
            mColumnFragment.setChannelCallback(pageInforToLayoutManagerCallback);
            // The fragment is given flParent as its container, besides being placed into
            // rv_content below.
            mColumnFragment.setContainer(flParent);
            //把fragment 加入到activity里面
            getFragmentActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rv_content, mColumnFragment).commit();
        }
        return position;
    }

    /**
     * 动态设置自定义顶栏的上边距和背景高度
     */
    private void setCustomTitleBar(int statexBarHeight) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) customTitleBar.getLayoutParams();
        layoutParams.topMargin = statexBarHeight;
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) viewTitleBg.getLayoutParams();
        layoutParams1.height = statexBarHeight + (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
    }

    //用于pageInfor回调给这个manger
    private SelectListener pageInforToLayoutManagerCallback = new SelectListener() {
        @Override
        public void onThemeSelected(ThemeMessage message) {
            if (message == null) {
                return;
            }
            pageMessage = message;
            Logger.t(TAG).d("onChangeTheme, getBackgroundColor: " + message.getBackgroundColor());
            setTopOrNavBackgroud(message.getBackgroundImage(), message.getBackgroundColor());
            // If no offset has been seen yet, the page is still expanded, so the white back icon
            // is used. Otherwise dyAlphaView is replayed so the icon matches the current fade.
            if (currentAlphaValue == -1) {
                if (!TextUtils.isEmpty(message.getBackIconUrl())) {
                    customTitleBar.onLineLoadLeftImage(message.getBackIconUrl(), R.drawable.icon_page_back_left_withe);
                } else {
                    customTitleBar.setLeftImg(R.drawable.icon_page_back_left_withe);
                }
            } else {
                dyAlphaView(currentAlphaValue);
            }
        }

        @Override
        public void onTopicSelected(TopicInfoBean topicao) {
            setHeadViewInfor(topicao);
        }

        @Override
        public void onChannelSelected(ChannelInfoBean channelInfoBean) {
        }

        @Override
        public void onStateChanged(boolean isFirstPage, boolean isHasMore) {
            // Both the refresh and the load-more animations are ended on any state report,
            // whatever the page and has-more flags say.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onSelectPosition(int errorCode) {
            showErrorView(errorCode);
            setTabTitleRightIcon();
        }
    };

    /**
     * A null topic is ignored. Otherwise the topic becomes the current one, the header and title
     * bar are refreshed, and the comment bar is built. Page id and name are copied onto the topic
     * only when a theme has already arrived.
     */
    private void setHeadViewInfor(TopicInfoBean topicInfoBean) {
        if (topicInfoBean == null) {
            return;
        }
        this.topicInfoBean = topicInfoBean;
        customTitleBar.setTitle(topicInfoBean.getTitle());
        setSummaryContent(topicInfoBean.getTitle(), topicInfoBean.getSummary());
        setTabTitleRightIcon();
        setCommentLayout();
        //设置页面id和页面名称
        if (pageMessage != null) {
            this.topicInfoBean.setLocalPageId(pageMessage.getPageId());
            this.topicInfoBean.setLocalPageName(pageMessage.getPageName());
        }
    }

    /**
     * Loads the header background image through the cached-bitmap loader, showing the placeholder
     * drawable until it is ready.
     */
    public void setTopOrNavBackgroud(String backgroudImage, String backgroudColor) {
        ImageLoader.getInstance().loadCachedBitmap(ivHeadBg, 0, backgroudImage, R.drawable.rmrb_placeholder_compe_all);
    }

    private void showErrorView(int errorCode) {
        // When there is no network, the code is forced to 3 whatever the fragment sent.
        if (!NetworkUtils.isNetAvailable()) {
            errorCode = 3;
        }
        mErrorView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry hides the error view and asks the fragment for its first page again. Its
                // result comes back through the same callbacks.
                hideErrorView();
                if (mColumnFragment != null) {
                    mColumnFragment.loadFirstPage();
                }
            }
        });
        mErrorView.show(errorCode);
        ViewUtils.setVisibility(refreshLayout, View.GONE);
        // With the list hidden, the title bar is shown fully opaque with dark status-bar icons
        // over the error view.
        dyAlphaView(1);
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.hide();
        }
        // Only the list is restored here. The title alpha keeps whatever value the error view left
        // until the next offset change.
        ViewUtils.setVisibility(refreshLayout, View.VISIBLE);
    }
    /**
     * Despite its name, this only sets the title text and divider alpha. They are 0 while the list
     * is visible, so scrolling controls them, and 1 when the list is hidden.
     */
    public void setTabTitleRightIcon() {
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            customTitleBar.getTitleView().setAlpha(0f);
            ivLine.setAlpha(0f);
        } else {
            customTitleBar.getTitleView().setAlpha(1f);
            ivLine.setAlpha(1f);
        }
    }

    private void setSummaryContent(String title, String summary) {
        tvTitle.setText(title);
        // The summary width is the screen minus 32dp, for example 1080 - 96 = 984 px at density 3.
        // The expandable text view uses this width to work out its collapsed layout.
        int screenWidth = ScreenUtil.getScreenWidth() - (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
        tvMsg.updateForRecyclerView(summary, screenWidth, 0);
        tvMsg.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
            }

            @Override
            public void onShrink(ExpandableTextView view) {
            }
        });
    }
    /**
     * Users who are not logged in are sent to one-key login and nothing else happens. Logged-in
     * users get a commit dialog, tagged with tracking data when a topic is present. Its text is
     * submitted through the comment sheet.
     */
    private void openComment() {
        if (TextUtils.isEmpty(AppConfigStore.getUserToken())) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        CommentCommitDialog dialog = new CommentCommitDialog(getFragmentActivity());
        if (topicInfoBean != null) {
            TrackContentBean trackContentBean = new TrackContentBean();
            trackContentBean.topicInfoBeanBeantoBean(topicInfoBean);
            dialog.setTrackContentBean(trackContentBean);
        }
        dialog.setCommitDialogListener(new CommitDialogListener() {
            @Override
            public void publish(final String content, String imagePaths) {
                // The dialog is dismissed before validation, so empty input closes it and only
                // shows a toast.
                dialog.dismiss();
                if (StringUtils2.isEmpty(content.trim()) && StringUtils2.isEmpty(imagePaths)) {
                    ToastUtils2.show(ResUtils.getString5(R.string.res_comment_no_input_tips));
                    return;
                }
                if (sheetDialog != null) {
                    sheetDialog.setInput(transparentBean);
                    // Text-only comments pass "2" with no image path, and comments with images
                    // pass "3" with the image paths. Both are trimmed and sent through the sheet,
                    // so nothing is submitted if the sheet was never created.
                    if (StringUtils2.isEmpty(imagePaths)) {
                        sheetDialog.submitComment(content.trim(), "2", "", -1);
                    } else {
                        sheetDialog.submitComment(content.trim(), "3", imagePaths, -1);
                    }
                }
            }

            @Override
            public void getUnloadImg(ArrayList<String> imagePaths) {
            }
        });
        // transparentBean must already exist here. The input bar that calls this is only made
        // visible by setCommentLayout, which also builds the bean.
        dialog.showDefaultHint(transparentBean.getBestNoticer());
    }

    /**
     * Rebuilds the comment and share payload from the current topic and applies it to the bottom
     * bar. It creates the view model and comment sheet only on the first call. The bar becomes
     * visible even if the topic is null, but in that case nothing else is configured.
     */
    private void setCommentLayout() {
        llCommentInput.setVisibility(View.VISIBLE);
        if (topicInfoBean != null) {
            transparentBean = new TransparentBean();
            transparentBean.setContentId(topicInfoBean.getTopicId());
            // Content type "5" is the same value the share bean uses and that the comment_num
            // observer filters on.
            transparentBean.setContentType("5");
            transparentBean.setPreCommentFlag(topicInfoBean.getCommentPreviewFlag());
            transparentBean.setTargetRelId(topicInfoBean.getRelId());
            transparentBean.setTargetRelType(topicInfoBean.getRelType());
            transparentBean.setContentTitle(topicInfoBean.getTitle());
            transparentBean.setTargetRelObjectId(topicInfoBean.getRelId());
            // The null check keeps a single sheet dialog and a single view-model observer across
            // repeated topic callbacks.
            if (commentViewModel == null) {
                commentViewModel = ((BaseActivity) getFragmentActivity()).getViewModel(CommentViewModel.class);
                sheetDialog = new CommentSheetDialog(getFragmentActivity()).builder();
                sheetDialog.setViewModel(commentViewModel);
                sheetDialog.setDialogHeight(DimenUtil.dipToPxWithApp(550));
                setCommentListener();
            }
            transparentBean.isBackIcon = true;
            transparentBean.isLikeIcon = true;

            // Each icon flag on the bean is the inverse of the bar state. When share is open, the
            // bar shows share and isShareIcon is false, and so on for the comment button and the
            // input view.
            if ("1".equals(topicInfoBean.getShareOpen())) {
                llCommentInput.openShare();
                transparentBean.isShareIcon = false;
            } else {
                llCommentInput.closeShare();
                transparentBean.isShareIcon = true;
            }

            if (1 == topicInfoBean.getCommentShowFlag()) {
                llCommentInput.openCommentBtn();
                transparentBean.isCommentIcon = false;
            } else {
                llCommentInput.hideCommentBtn();
                transparentBean.isCommentIcon = true;
            }
            if (1 == topicInfoBean.getCommentFlag()) {
                llCommentInput.openInputView();
                transparentBean.isCommentNumIcon = false;
            } else {
                llCommentInput.hideInputView();
                transparentBean.isCommentNumIcon = true;
            }
            ShareBean shareBean = new ShareBean();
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
            // Any positive poster flag becomes 1. Zero or a negative value becomes -1.
            shareBean.setShowPoster(topicInfoBean.getPosterFlag() > 0 ? 1 : -1);
            transparentBean.setShareBean(shareBean);
            llCommentInput.setContentAndType(transparentBean);
            // The bar is given the finished bean before it queries dynamic counts, so that query
            // works with this topic.
            llCommentInput.queryContentDyNumber();
            addInputBarListener();
            //监听一些需要的livedata
            receiveLiveDataMsg();
            // The sheet opens by itself only when the page enables comments, the topic's comment
            // show flag is 1, and a user token exists.
            if (showPageComment ) {
                if (1 != topicInfoBean.getCommentShowFlag()) {
                    return;
                }
                //已登录时直接打开评论弹窗
                if (!TextUtils.isEmpty(AppConfigStore.getUserToken())) {
                    showInputCommentDialog(-1);
                }
            }
        }
    }

    /**
     * Pushes the current bean into the sheet before each show, so its data and bottom icons follow
     * the latest topic.
     */
    private void showInputCommentDialog(int openInputCommentpos){
        sheetDialog.setInitData(transparentBean);
        //更新评论框中点赞收藏转发评论按钮
        sheetDialog.setBottomCommentIcon(transparentBean);
        sheetDialog.show();
    }

    /**
     * 设置评论回调接口
     */
    private void setCommentListener() {
        // The observer is tied to the host activity's lifecycle. Every result is forwarded to
        // sheetDialog, which setCommentLayout creates just before calling this. Level-info results
        // are ignored.
        commentViewModel.observeCommentListener(getFragmentActivity(), new ICommentDataNewListener() {
            @Override
            public void onGetCommentListSuccess(CommentListBean commentListBean) {
                sheetDialog.setCommentData(commentListBean);
            }

            @Override
            public void onGetCommentListFail(int code, String errMsg) {
                sheetDialog.onGetCommentListFail(code, errMsg);
            }

            @Override
            public void onGetLevelInfoBeanListSuccess(List<CommentItem> commentItems, int p, int commentCount) {
            }

            @Override
            public void onGetSecondCommentListSuccess(int position, CommentListBean commentItem) {
                sheetDialog.onGetSecondCommentListSuccess(position, commentItem);
            }

            @Override
            public void onGetSecondCommentListFail() {
                sheetDialog.onGetSecondCommentListFail();
            }

            @Override
            public void onSubmitPushCommentSuccess(CommentItem data, int replyCommentId, String msg) {
                sheetDialog.submitCommentSuccess(data, replyCommentId, msg);
            }

            @Override
            public void onSubmitPushCommentFail(int code, String errMsg) {
                sheetDialog.onSubmitPushCommentFail(code, errMsg);
            }
            @Override // 返回评论区权威人士列表
            public void onGetMastersAuthenticationListSuccess(List<PersonalInfoBean> mastersAuthenticationData, List<CommentItem> levelInfoBeanList, int currentPage, int limit) {
                sheetDialog.setMastersAuthenticationList(mastersAuthenticationData, levelInfoBeanList,currentPage,limit);
            }
            @Override
            public void onGetMastersAuthenticationListFailure(String errMsg, int errCode) {
                sheetDialog.onGetMastersAuthenticationListFailure(errMsg,errCode);
            }
            @Override
            public void onGetAllDataSuccess(List<CommentStatusBean> questionStateTypeList, List<PersonalInfoBean> listPersonalInfoBean, List<CommentItem> levelInfoBeanList, int currentPage, int limit) {
                sheetDialog.setAllList(questionStateTypeList,listPersonalInfoBean,levelInfoBeanList,currentPage,limit);
            }

            @Override
            public void onGetCommentStatusListFailure(String errMsg, int errCode) {
                sheetDialog.setErrorView(errCode);//展示异常页面
            }
            @Override // 删除评论
            public void delCommentSuccess(int commentId) {
                sheetDialog.delCommentSuccess(commentId);
            }

            @Override
            public void delCommentFail(String errMsg) {
                sheetDialog.delCommentFail(errMsg);
            }

            @Override // 单个权威人士信息
            public void onGetSingleMastersAuthenticationDataSuccess(PersonalInfoBean masterData, int commentId) {
                sheetDialog.setSingleMastersAuthentication(masterData,commentId);
            }
        });
    }

    private void receiveLiveDataMsg() {
        // All three observers are bound to the host activity's lifecycle. A login event re-pushes
        // the bean so the bar refreshes its state for the new user.
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(getFragmentActivity(), isLogin -> {
            if (isLogin) {
                if (null != llCommentInput) {
                    llCommentInput.setContentAndType(transparentBean);
                }
            }
        });
        LiveDataBus.getInstance().getLiveData("comment_num", EventMessage.class).observe(getFragmentActivity(), event -> {
            if (event == null) {
                return;
            }
            String contentId = event.getStringExtra("content_id");
            String contentType = event.getStringExtra("content_type");
            String commentNum = event.getStringExtra("comment_num");
            // A count is applied only when it belongs to this topic id and content type "5" and is
            // not empty.
            if (contentId.equals(topicInfoBean.getTopicId()) && contentType.equals("5") && !StringUtils2.isEmpty(commentNum)) {
                if (null != llCommentInput) {
                    llCommentInput.setCommentNum(commentNum);
                }
            }
        });
        // The key includes the topic id, so only this topic's collect state is received. The value
        // "1" shows the collected icon.
        LiveDataBus.getInstance().getLiveData("commnet_fav" + topicInfoBean.getTopicId(), String.class).observe(getFragmentActivity(), fav -> {
            llCommentInput.collectIcon("1".equals(fav));
        });
    }

    private void addInputBarListener() {
        // Wires the bottom bar's actions. Back finishes the activity, input opens the commit
        // dialog, the comment icon opens the sheet, and share uses the current topic.
        llCommentInput.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
            @Override
            public void backClick() {
                getFragmentActivity().finish();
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
            public void collectClick(String fav) {
                // Collect clicks only report a tracking event here. The value "1" means the item
                // is now collected, and nothing is sent while no topic is set.
                if (topicInfoBean != null) {
                    boolean isCollect = "1".equals(fav);
                    TrackContentBean trackBean = new TrackContentBean();
                    trackBean.topicInfoBeanBeantoBean(topicInfoBean);
                    trackBean.collectAction(isCollect);
                    CommonTrack.getInstance().contentCollectionTrack(trackBean, isCollect);
                }
            }

            @Override
            public void likeClick(String like) {

            }

            @Override
            public void shareClick() {
                if (topicInfoBean != null) {
                    ContentCardUtils.shareTopic(topicInfoBean, llCommentInput.getContext());
                }
            }
        });
    }
}
