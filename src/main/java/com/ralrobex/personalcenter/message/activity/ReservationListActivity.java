/*
 * Shows the reservation messages as a paged list whose rows open a live detail page. initView
 * reads the routed params and configures pull-to-refresh and load-more, and initData binds the
 * adapter to the shared mailList. initViewModel registers the mail observer and requests page 1
 * directly, then marks the category read if the route reported unread items. The success callback
 * clears the list on page 1, appends rows and ends paging with an end row. Refresh, load-more and
 * failure all steer through pageIndex and hasNext.
 */
package com.ralrobex.personalcenter.message.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.message.MailDetailBean;
import com.ralrobex.entity.message.MailListBean;
import com.ralrobex.entity.message.RemarkBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.message.adapter.ReservationMsgAdapter;
import com.ralrobex.personalcenter.message.callback.MailDetailCallback;
import com.ralrobex.personalcenter.message.vm.MailGroupDetailViewModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.NetworkUtils2;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@Route(path = "/personal/ReservationListActivity")
public class ReservationListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Category sent with every list request, mark-read call and message_read broadcast. The
     * page_type param is read but changes neither this value nor the fixed title.
     */
    public static String reservationPageType = "2"; //2.预定信息

    private RecyclerView recyclerView;
    private ReservationMsgAdapter reservationAdapter;
    //请求接口获取数据
    private MailGroupDetailViewModel mailViewModel;
    /**
     * Shared by reference with the adapter. Data rows are appended, and an item-type 2 end row
     * closes the last page.
     */
    private List<MailDetailBean> mailList = new ArrayList<>();
    /**
     * Raw paging flag: "1" allows the next load-more, and "0" ends paging.
     */
    private String hasNext;
    /**
     * 1-based page number, reset by a refresh and rolled back when a later page fails.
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
     * Unread count from the route; a non-zero value triggers one mark-all-read call during setup.
     */
    private int unReadCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reservation_list;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initView() {
        // With no extras or no valid ActionBean, the params are skipped and the defaults are
        // kept.
        Bundle bundle = getIntent().getExtras();
        Object actionKey = bundle == null ? null : bundle.getSerializable("action_key");
        if (actionKey instanceof ActionBean) {
            ActionBean actionBean = (ActionBean) actionKey;
            String params = actionBean.paramBean.params;
            pageType = FastJsonUtils.parseObject(params).getString("page_type");
            // Defaults to 0 if "unReadNum" is missing from params.
            unReadCount = FastJsonUtils.parseObject(params).getIntValue("unReadNum");
        }
        setReservationTitle();

        initTitleBar();

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.root_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyView = findViewById(R.id.defaultview);

        setupRefreshLayout();
    }

    private void setReservationTitle() {
        setTitleContent(ResUtils.getString5(R.string.reservation_message));
    }

    /**
     * Refresh and load-more both report back to this activity; showEmptyState or the last page
     * turns them off later.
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
        reservationAdapter = new ReservationMsgAdapter(mailList);
        recyclerView.setAdapter(reservationAdapter);
        reservationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!PDUtils.isLogin()) {
                    return;
                }
                // The position indexes mailList directly. The tap needs a login and a remark that
                // parses; it then opens the live detail with the row's content id and the remark's
                // relation and cover fields.
                MailDetailBean mailDetailBean = mailList.get(position);
                RemarkBean remarkBean = GsonUtils.fromJson(
                        mailDetailBean.getRemark(),
                        RemarkBean.class
                );
                if (remarkBean == null) {
                    return;
                }
                ProcessUtils.jumpToLiveDetailActivity(
                        mailDetailBean.getContentId(),
                        remarkBean.getRelationType(),
                        remarkBean.getRelationId(),
                        remarkBean.getCoverImageUrl()
                );
            }
        });
    }

    @Override
    protected void initViewModel() {
        // The loading view stays until the first success or failure callback calls stopLoading.
        startLoading();
        observeMailDetail();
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
                // An empty page changes neither the list nor the paging flags; on page 1 it
                // switches to the empty state.
                if (mailDetailBeans.getList() == null || CollectionUtils.isEmpty(mailDetailBeans.getList())) {
                    //暂无数据布局
                    if (1 == pageIndex) {
                        showEmptyState();
                    }
                    return;
                }
                // Page 1 replaces the list only once data has arrived, so a refresh keeps the old
                // rows visible until the new ones take their place.
                if (pageIndex == 1) {
                    mailList.clear();
                }
                hasNext = mailDetailBeans.getHasNext();
                mailList.addAll(mailDetailBeans.getList());
                //不为空时隐藏空态页
                hideDefaultView();
                // The whole list is rebound because page 1 may have shrunk it.
                reservationAdapter.notifyDataSetChanged();

                // Any value other than "0" re-enables load-more, but onLoadMore only requests when
                // hasNext is "1".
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
                // A failed later page rolls pageIndex back so the next load-more retries it: page
                // 2 failing leaves pageIndex at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // The empty state appears only when nothing is loaded. A failed refresh or
                // load-more with rows already shown keeps those rows on screen.
                if (1 == pageIndex && mailList.size() == 0) {
                    showEmptyState();
                }
            }

            @Override
            public void onReadSuccess() {
                LiveDataBus.getInstance().getLiveData("message_read").postValue(reservationPageType);
            }
        });
        // First page request, sent straight from setup with no earlier count request.
        mailViewModel.getMailDetailList(pageIndex, pageSize, reservationPageType);
        // Its success posts this type to message_read; with a count of 0 nothing is sent.
        if (unReadCount != 0){
            mailViewModel.readAllMessage(reservationPageType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the inherited display duration under the page name notification_page, which is
        // also used as the page id.
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("notification_page");
        trackContentBean.setPage_id(trackContentBean.getPage_name());
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    /**
     * 重试操作
     */
    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        hideDefaultView();
        refreshLayout.setEnableRefresh(true);
        // autoRefresh calls onRefresh and reloads page 1. Refresh is re-enabled first because
        // showEmptyState turned it off.
        refreshLayout.autoRefresh();
    }

    /**
     * 加载空态页
     */
    private void showEmptyState() {
        // One default-view state is used when connected and another when offline. Refresh and
        // load-more are then locked until retry.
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
        // A null hasNext before the first success, or "0" after the last page, sends nothing.
        if ("1".equals(hasNext)) {//有下一页，加载更多
            pageIndex++;
            mailViewModel.getMailDetailList(pageIndex, pageSize, reservationPageType);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if (refreshHeader != null) {
            refreshHeader.setTvDesc(getString(R.string.refresh_head_msg_zui_news));
        }
        // Closes the refresh header after 1000 ms on a timer, whenever the data arrives.
        refreshlayout.finishRefresh(1000);
        reloadList();
    }

    private void reloadList() {
        // Resets to page 1 and requests it; the list is cleared only when that page returns data.
        pageIndex = 1;
        hideDefaultView();
        mailViewModel.getMailDetailList(pageIndex, pageSize, reservationPageType);
    }

    /**
     * Adds the type 2 end row after the last page. Load-more is already disabled, so nothing is
     * appended after it until a refresh clears the list.
     */
    private void addEndItem() {
        MailDetailBean mailDetailBean = new MailDetailBean();
        mailDetailBean.setItemType(2);
        mailList.add(mailDetailBean);
        reservationAdapter.notifyDataSetChanged();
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
