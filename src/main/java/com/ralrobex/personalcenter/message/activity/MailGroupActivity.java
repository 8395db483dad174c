package com.ralrobex.personalcenter.message.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.manager.WrapContentLinearLayoutManager;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.message.MailBean;
import com.ralrobex.entity.message.MailDetailBean;
import com.ralrobex.entity.message.MailGroupItem;
import com.ralrobex.entity.message.RemarkBean;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.message.callback.HistoryListCallback;
import com.ralrobex.personalcenter.message.callback.MailListCallback;
import com.ralrobex.personalcenter.message.adapter.MailGroupAdapter;
import com.ralrobex.personalcenter.message.vm.MailGroupViewModel;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页
 */
@NBSInstrumented
@Route(path = "/personal/MailGroupActivity")
public class MailGroupActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private List<MailGroupItem> items;
    private CustomSmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MailGroupAdapter adapter;
    protected MailGroupViewModel viewModel;
    private DefaultView defaultView;
    private CommonRefreshHeader refreshHeader;
    private String pageName = "myNotificationPage";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mailgroup;
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();

    }

    @Override
    public void onRightClick() {
        super.onRightClick();

    }

    @Override
    protected void initView() {
        initTitleBar();
        titleBar.hideRight();
        refreshLayout = findViewById(R.id.refreshlayout);
        recyclerView = findViewById(R.id.rvlist);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        defaultView = findViewById(R.id.defaultview);
        initRefresh();
        registerReadObserver();
    }

    /**
     * 监听消息已读事件
     */
    private void registerReadObserver() {
        LiveDataBus.getInstance().getLiveData("message_read", String.class).observe(this, (new Observer<String>() {
            @Override
            public void onChanged(String type) {
                updateUnreadByType(type);
            }
        }));
    }

    /*
     * 消息分类页面点击后，数据回传时，需要在分类item处显示 已读
     * */
    private void updateUnreadByType(String type) {
        if (type.equals(ReplyMsgListActivity.replyPageType)) {
            items.get(0).setUnReadNums(0);
        } else if (type.equals(ReservationListActivity.reservationPageType)) {
            items.get(1).setUnReadNums(0);
        } else if (type.equals(SystemMsgListActivity.systemMsgType)) {
            items.get(3).setUnReadNums(0);
        } else if (type.equals(PushMsgListActivity.MESSAGE_TYPE)) {
            AppConfigStore.setPushMessageCount(0);
            items.get(2).setUnReadNums(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新数据通过MailBean
     */
    private void updateFromMailBean(MailBean mailBean) {
        MailGroupItem interactGroupItem = items.get(0);
        if (mailBean.getActiveInfo() != null) {
            interactGroupItem.setUnReadNums(mailBean.getActiveCount());
            if (!TextUtils.isEmpty(mailBean.getActiveInfo().getRemark())) {
                try {
                    RemarkBean remarkBean = GsonUtils.fromJson(mailBean.getActiveInfo().getRemark(), RemarkBean.class);
                    String userName = remarkBean.getUserName();
                    interactGroupItem.setMessage((StringUtils2.isEmpty(userName) ? "" : userName) + getContentTypeText(mailBean.getActiveInfo()));
                } catch (Exception e) {
                    interactGroupItem.setMessage(mailBean.getActiveInfo().getMessage());
                }
            } else {
                interactGroupItem.setMessage(mailBean.getActiveInfo().getMessage());
            }
            interactGroupItem.setTime(mailBean.getActiveInfo().getTime());
        }

        MailGroupItem reservationItem = items.get(1);
        if (mailBean.getSubscribeInfo() != null) {
            reservationItem.setUnReadNums(mailBean.getSubscribeCount());
            reservationItem.setMessage(mailBean.getSubscribeInfo().getMessage());
            reservationItem.setTime(mailBean.getSubscribeInfo().getTime());
        }

        MailGroupItem systemItem = items.get(3);
        if (mailBean.getSystemInfo() != null) {
            systemItem.setTime(mailBean.getSystemInfo().getTime());
            systemItem.setUnReadNums(mailBean.getSystemCount());
            systemItem.setMessage(mailBean.getSystemInfo().getTitle());
        }

        adapter.notifyDataSetChanged();
    }

    private String getContentTypeText(MailDetailBean mailDetail) {
        if ("206".equals(mailDetail.getContentType())) {
            return ResUtils.getString5(R.string.message_like_works);
        } else if ("207".equals(mailDetail.getContentType())) {
            return ResUtils.getString5(R.string.message_like_comment);
        } else if ("208".equals(mailDetail.getContentType())) {
            return ResUtils.getString5(R.string.message_comment_works);
        } else if ("209".equals(mailDetail.getContentType())) {
            return ResUtils.getString5(R.string.message_reply_comment);
        } else if ("204".equals(mailDetail.getContentType())) {
            return ResUtils.getString5(R.string.message_follow);
        } else if ("210".equals(mailDetail.getContentType())) {
            return ResUtils.getString5(R.string.message_like_forward);
        }
        return mailDetail.getTitle();
    }

    private void updateNewsItem(ContentBean contentBean) {
        MailGroupItem newsItem = items.get(2);
        newsItem.setMessage(TextUtils.isEmpty(contentBean.getNewsTitle()) ? contentBean.getNewsSummary() : contentBean.getNewsTitle());
        newsItem.setTime(contentBean.getPublishTime());
        newsItem.setUnReadNums(AppConfigStore.getPushMessageCount());

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        initItems();
        adapter = new MailGroupAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (null == items) {
                    return;
                }
                MailGroupItem item = items.get(position);
                if (null != item) {
                    openMessagePage(item);
                }
            }
        });
    }

    private void initItems() {
        items = new ArrayList<>();
        for (int i = 0; i < 4; ++i) {
            MailGroupItem item = new MailGroupItem();
            if (i == 0) {
                item.setType("1");
                item.setIcon(R.mipmap.ic_msg_comment);
                item.setTitle(ResUtils.getString5(R.string.reply_mine_message));
            } else if (i == 1) {
                item.setType("2");
                item.setIcon(R.mipmap.ic_msg_reservation);
                item.setTitle(ResUtils.getString5(R.string.reservation_message));
            } else if (i == 2) {
                item.setType("4");
                item.setIcon(R.mipmap.ic_msg_push);
                item.setTitle(ResUtils.getString5(R.string.push_message_list));
            } else if (i == 3) {
                item.setType("3");
                item.setIcon(R.mipmap.ic_msg_system);
                item.setTitle(ResUtils.getString5(R.string.system_message));
            }
            items.add(item);
        }
    }

    private void openMessagePage(MailGroupItem item) {
        if (null != item) {
            if ("3".equals(item.getType())) {
                // 系统消息
                ProcessUtils.goSystemMsgPage(item);
                GeneralTrack.getInstance().commonBtnClickTrack("myNotificationPageSystemMessage", pageName, pageName);
            } else if ("2".equals(item.getType())) {
                // 预约消息
                ProcessUtils.goReservationMsgPage(item);
                GeneralTrack.getInstance().commonBtnClickTrack("myNotificationPageAppointmentMessage", pageName, pageName);
            } else if ("1".equals(item.getType())) {
                ProcessUtils.goReplyMsgPage(item);
                GeneralTrack.getInstance().commonBtnClickTrack("myNotificationPageInteractiveMessage", pageName, pageName);
            } else if ("4".equals(item.getType())) {
                // 推送消息
                ProcessUtils.goPushMsgLisPage();
                GeneralTrack.getInstance().commonBtnClickTrack("myNotificationPageHistoricalPush", pageName, pageName);
            }
        }
    }

    @Override
    protected void initViewModel() {
        startLoading();
        viewModel = getViewModel(MailGroupViewModel.class);
        // 获取历史推送通道的数据
        viewModel.observePushHistoryListener(this, new HistoryListCallback<InteractBean>() {
            @Override
            public void onHistoryListSuccess(InteractBean history) {
                stopLoading();
                if (history.list.size() != 0) {
                    ContentBean firstContent = history.list.get(0);
                    updateNewsItem(firstContent);
                }
            }

            @Override
            public void onHistoryListError(String msg) {
                stopLoading();
            }
        });

        // 获取交互，预约和系统消息的数据更新
        viewModel.observeMailListener(this, new MailListCallback() {
            @Override
            public void onGetMailSuccess(MailBean mailBean) {
                stopLoading();
                if (refreshHeader != null) {
                    refreshHeader.setTvDesc(getString(R.string.refresh_head_msg_zui_news));
                }
                if (refreshLayout != null) {//加载成功关闭刷新控件
                    refreshLayout.finishRefresh(1000);
                }
                // 对返回的数据做更新处理
                updateFromMailBean(mailBean);
            }

            @Override
            public void onGetMailError(String s) {
                stopLoading();
                if (refreshHeader != null) {
                    refreshHeader.setTvDesc(getString(R.string.refresh_head_msg_zui_news));
                }
                if (refreshLayout != null) {//关闭刷新控件
                    refreshLayout.finishRefresh(1000);
                }
            }
        });
        viewModel.getMailList();
        viewModel.getPushData(1, 20);
        viewModel.commonToPrivate();
    }

    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        hideDefaultView();
        refreshLayout.autoRefresh();
    }

    private void initRefresh() {
        refreshHeader = new CommonRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        CommomLoadMoreFooter loadMoreFooter = new CommomLoadMoreFooter(this);
        loadMoreFooter.setDescTextColor(ContextCompat.getColor(MailGroupActivity.this, R.color.color_93959D));
        refreshLayout.setRefreshFooter(loadMoreFooter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reloadData();
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    private void reloadData() {
        viewModel.getMailList();
        viewModel.getPushData(1, 20);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name(pageName);
        trackContentBean.setPage_id(pageName);
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
