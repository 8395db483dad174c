/*
 * Shows the replies the user has received as a paged list, led by an optional like-count summary
 * row. initView reads the routed params for the title and the unread count, and sets up
 * pull-to-refresh and load-more. initData binds one adapter to the shared mailList and wires item
 * and avatar taps. Every first-page load runs in a fixed order: the like-count callback clears
 * page 1, adds the summary row, and only then asks for the mail page. The mail callback appends
 * rows and decides whether more pages exist. pageIndex, hasNext and mailList are shared by all
 * these callbacks.
 */
package com.ralrobex.personalcenter.message.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.manager.WrapContentLinearLayoutManager;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.message.MailDetailBean;
import com.ralrobex.entity.message.MailListBean;
import com.ralrobex.entity.message.RemarkBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.message.adapter.ReplyMineMsgAdapter;
import com.ralrobex.personalcenter.message.callback.ActionCallback;
import com.ralrobex.personalcenter.message.callback.MailDetailCallback;
import com.ralrobex.personalcenter.message.vm.GetLikeCountViewModel;
import com.ralrobex.personalcenter.message.vm.MailGroupDetailViewModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.NetworkUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@Route(path = "/personal/ReplyMsgListActivity")
public class ReplyMsgListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Mail category sent with every list request, mark-read call and message_read broadcast on
     * this screen. It is fixed and does not follow the page_type param, which only picks the
     * title.
     */
    public static String replyPageType = "1"; //1:我收到的回复

    private RecyclerView recyclerView;
    private ReplyMineMsgAdapter replyAdapter;
    //请求接口获取数据
    private CommentViewModel commentViewModel;
    private GetLikeCountViewModel likeViewModel;
    private MailGroupDetailViewModel mailViewModel;
    /**
     * Backing list shared with the adapter by reference, so each add or clear here is followed by
     * a notify call. Rows with item type 1 are the like-count summary and rows with type 2 are the
     * end-of-list marker; server rows are appended after the summary row.
     */
    private List<MailDetailBean> mailList = new ArrayList<>();
    /**
     * Raw flag from the last successful page: "1" lets onLoadMore request another page, and "0"
     * ends paging and adds the end row.
     */
    private String hasNext;
    /**
     * 1-based page number, reset to 1 by a refresh and rolled back when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    //自定义SmartRefreshLayout
    private CustomSmartRefreshLayout refreshLayout;

    //空态页
    private DefaultView emptyView;
    private CommonRefreshHeader refreshHeader;
    private String pageType;
    /**
     * Unread count from the route params; when it is non-zero, all messages of this category are
     * marked read once during setup.
     */
    private int unReadCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replymsglist;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initView() {
        // With no extras or no ActionBean, the params are skipped and the defaults are kept.
        Bundle bundle = getIntent().getExtras();
        Object actionKey = bundle == null ? null : bundle.getSerializable("action_key");
        if (actionKey instanceof ActionBean) {
            ActionBean actionBean = (ActionBean) actionKey;
            String params = actionBean.paramBean.params;
            //根据type 改变标题
            pageType = FastJsonUtils.parseObject(params).getString("page_type");
            // Defaults to 0 if "unReadNum" is missing from params.
            unReadCount = FastJsonUtils.parseObject(params).getIntValue("unReadNum");
        }
        // Only page_type "1" sets a title here; any other value, or none, leaves the title
        // unchanged.
        applyPageTitle(pageType);

        initTitleBar();

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.root_recyclerview);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Keeps up to 200 off-screen rows bound instead of recycling them.
        recyclerView.setItemViewCacheSize(200);

        emptyView = findViewById(R.id.defaultview);

        setupRefreshLayout();
    }

    private void applyPageTitle(String pageType) {
        if ("1".equals(pageType)) {
            setTitleContent(ResUtils.getString5(R.string.reply_mine_message));
        }
    }

    /**
     * Refresh and load-more both report back to this activity. Both start enabled; showEmptyState
     * or the last page turns them off later.
     */
    private void setupRefreshLayout() {
        refreshHeader = new CommonRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        CommomLoadMoreFooter commomLoadMoreFooter = new CommomLoadMoreFooter(this);
        commomLoadMoreFooter.setDescTextColor(ContextCompat.getColor(this, R.color.color_93959D));
        refreshLayout.setRefreshFooter(commomLoadMoreFooter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        replyAdapter = new ReplyMineMsgAdapter(mailList);
        recyclerView.setAdapter(replyAdapter);
        replyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!PDUtils.isLogin()) {
                    return;
                }
                // The position indexes mailList directly, and each row stores its target as a JSON
                // remark. A remark that yields null ignores the tap; otherwise the parsed fields
                // decide which content page opens.
                RemarkBean remarkBean = GsonUtils.fromJson(mailList.get(position).getRemark(), RemarkBean.class);
                if (remarkBean == null) {
                    return;
                }
                openRemarkDetail(remarkBean);
            }
        });

        replyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Drops taps that come too soon after the previous one, so one tap cannot open the
                // profile twice.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                int id = view.getId();
                // Only the author avatar is handled; other child views of the row do nothing.
                if (id == R.id.riv_author) {
                    if (CollectionUtils.isEmpty(mailList)) {
                        return;
                    }
                    MailDetailBean bean = mailList.get(position);
                    if (bean == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(bean.getRemark())) {
                        return;
                    }
                    try {
                        RemarkBean remarkBean = GsonUtils.fromJson(bean.getRemark(), RemarkBean.class);
                        if (remarkBean == null || StringUtils2.isEmpty(remarkBean.getUserType())) {
                            return;
                        }
                        // A profile opens when the user type is "1" or a creator id is present;
                        // otherwise the tap does nothing.
                        if (StringUtils2.isEqual("1", remarkBean.getUserType())
                                || !StringUtils2.isEmpty(remarkBean.getCreatorId())) {
                            ProcessUtils.jumpToPersonalCenterActivity(
                                    -1,
                                    "",
                                    remarkBean.getUserId(),
                                    remarkBean.getUserType(),
                                    remarkBean.getCreatorId()
                            );
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        // The loading view stays until the first mail callback calls stopLoading. observeLikeCount
        // runs first and sends the like-count request. observeMailDetail then assigns
        // mailViewModel, which that request's callbacks use to fetch the page.
        startLoading();
        observeLikeCount();
        observeMailDetail();
        initCommentViewModel();
    }

    private void observeMailDetail() {
        mailViewModel = getViewModel(MailGroupDetailViewModel.class);
        mailViewModel.observeMailDetailListener(this, new MailDetailCallback<MailListBean>() {
            @Override
            public void onMailDetailSuccess(MailListBean mailDetailBeans) {
                stopLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                // A null or empty list ends here without touching hasNext or the load-more flag;
                // only on page 1 does it switch to the empty state.
                if (mailDetailBeans.getList() == null || CollectionUtils.isEmpty(mailDetailBeans.getList())) {
                    //暂无数据布局
                    if (1 == pageIndex) {
                        showEmptyState();
                    }
                    return;
                }
                hasNext = mailDetailBeans.getHasNext();
                // Appended, not replaced: for page 1 the like-count callback has already cleared
                // the list and added the summary row, so that row stays on top.
                mailList.addAll(mailDetailBeans.getList());
                //不为空时隐藏空态页
                hideDefaultView();
                // Rebinds rows 0 to size-1 of the whole list. For example, a summary row plus 20
                // replies notifies 21 rows.
                replyAdapter.notifyItemRangeChanged(0, mailList.size());

                // Any value other than "0" re-enables load-more, but onLoadMore only sends a
                // request when hasNext is "1".
                if ("0".equals(hasNext)) {
                    //无下一页，停止loadmore动作，添加footeritem
                    refreshLayout.setEnableLoadMore(false);
                    addEndItem();
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onMailFail(String message) {
                stopLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // A failed page 1 shows the empty state. A failed later page rolls pageIndex back
                // so the next load-more asks for it again: a failed page 3 resets to 2, and the
                // next pull requests 3.
                if (1 == pageIndex) {
                    showEmptyState();
                } else {
                    pageIndex--;
                }
            }

            @Override
            public void onReadSuccess() {
                // Posts this category's type to the shared message_read LiveData once marking read
                // succeeds.
                LiveDataBus.getInstance().getLiveData("message_read").postValue(replyPageType);
            }
        });
        // With a count of 0, or no unReadNum param, no mark-read request is sent.
        if (unReadCount != 0){
            mailViewModel.readAllMessage(replyPageType);
        }
    }

    private void observeLikeCount() {
        likeViewModel = getViewModel(GetLikeCountViewModel.class);
        likeViewModel.observeLikeListener(this, new ActionCallback() {
            @Override
            public void onSuccess(int likeCount) {
                // Only a first-page load clears the list. The removal notify uses the size taken
                // before the clear: with 21 old rows, rows 0 to 20 are reported removed.
                if (pageIndex == 1) {
                    int size = mailList.size();
                    mailList.clear();
                    replyAdapter.notifyItemRangeRemoved(0, size);
                }
                // A count of 0 adds no summary row on this success path.
                if (likeCount > 0) {
                    MailDetailBean likeCountBean = new MailDetailBean();
                    likeCountBean.setLikeCount(likeCount);
                    likeCountBean.setItemType(1);
                    mailList.add(likeCountBean);
                }
                // On a first load the mail page is requested only from here, so the summary row is
                // in place before the replies are appended.
                mailViewModel.getMailDetailList(pageIndex, pageSize, replyPageType);
            }

            @Override
            public void onFail(String reason) {
                // On failure, a summary row with count 0 is still added. Page 1 clears the old
                // rows first, as on success.
                if (pageIndex == 1) {
                    int size = mailList.size();
                    mailList.clear();
                    replyAdapter.notifyItemRangeRemoved(0, size);
                }
                MailDetailBean likeCountBean = new MailDetailBean();
                likeCountBean.setLikeCount(0L);
                likeCountBean.setItemType(1);
                mailList.add(likeCountBean);
                mailViewModel.getMailDetailList(pageIndex, pageSize, replyPageType);
            }
        });
        // Starts the first load; the callbacks above chain on to the mail request.
        likeViewModel.getLikeCount();
    }

    private void initCommentViewModel() {
        commentViewModel = getViewModel(CommentViewModel.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports how long the screen was shown, using the inherited duration field. The page name
        // notification_page is also used as the page id.
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("notification_page");
        trackContentBean.setPage_id(trackContentBean.getPage_name());
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    private void addEndItem() {
        MailDetailBean mailDetailBean = new MailDetailBean();
        mailDetailBean.setItemType(2);
        mailList.add(mailDetailBean);
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * 重试操作
     */
    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        hideDefaultView();
        refreshLayout.setEnableRefresh(true);
        // autoRefresh calls onRefresh, which reloads from page 1. Refresh is re-enabled first
        // because showEmptyState turned it off.
        refreshLayout.autoRefresh();
    }

    /**
     * 加载空态页
     */
    private void showEmptyState() {
        // Picks one default-view state when a network is connected and another when it is not.
        // Both cases lock refresh and load-more, so the retry button is the way back.
        if (NetworkUtils2.isConnected()) {
            showDefaultView(emptyView, 6);
        } else {
            showDefaultView(emptyView, 3);
        }
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Without "1" no request is sent, so a null hasNext before the first success, or "0" after
        // the last page, leaves paging untouched.
        if ("1".equals(hasNext)) {//有下一页，加载更多
            pageIndex++;
            mailViewModel.getMailDetailList(pageIndex, pageSize, replyPageType);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (refreshHeader != null) {
            refreshHeader.setTvDesc(getString(R.string.refresh_head_msg_zui_news));
        }
        if (refreshLayout != null) {
            // Closes the refresh header after 1000 ms on a timer, whenever the data arrives.
            refreshLayout.finishRefresh(1000);
        }
        // Clears the page keys ContentCardUtils has recorded as requested before reloading.
        ContentCardUtils.clearRequestedPageKeys();
        reloadList();
    }

    private void reloadList() {
        // Reloads through the like-count request, which clears the list for page 1 and then
        // fetches the first mail page. hasNext keeps its old value until that page arrives.
        pageIndex = 1;
        hideDefaultView();
        likeViewModel.getLikeCount();
    }

    /**
     * Sets the global message-origin flag, then routes by the content ids and types copied from
     * the remark.
     */
    private void openRemarkDetail(RemarkBean remarkBean) {
        AppConfig.isFromMessage = true;
        ContentBean contentBean = buildContentBean(remarkBean);
        ProcessUtils.processPage(contentBean);
    }

    @NonNull
    private ContentBean buildContentBean(RemarkBean remarkBean) {
        ContentBean contentBean = new ContentBean();
        contentBean.setContentRelId(remarkBean.getContentRelId());
        contentBean.setObjectId(remarkBean.getContentId());
        contentBean.setObjectType(remarkBean.getContentType());
        contentBean.setRelType(remarkBean.getContentRelType());
        // A blank H5 URL is stored as an empty string.
        String url = StringUtils2.isBlank(remarkBean.getH5Url()) ? "" : remarkBean.getH5Url();
        contentBean.setLinkUrl(url);
        return contentBean;
    }

    /**
     * This override and the lifecycle and key overrides below only report to the
     * performance-instrumentation agent around or before the superclass call.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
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
