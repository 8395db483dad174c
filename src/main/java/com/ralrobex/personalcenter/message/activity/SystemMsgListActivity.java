/*
 * Shows a paged list of system messages (type "3") with pull-to-refresh and load-more. initView
 * reads page_type and unReadNum from the ActionBean params, sets the title, and wires the
 * RecyclerView, adapter and refresh listeners. initViewModel then registers callbacks with
 * MailGroupDetailViewModel and requests the first page, so the views and adapter must already
 * exist. Responses merge into the mailList shared with the adapter, while pageIndex and hasNext
 * link the load-more, refresh and callback paths. Tapping an item opens an H5 link or a content
 * page chosen from the item's contentType and remark JSON.
 */
package com.ralrobex.personalcenter.message.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.interfaces.OnGetContentBeanSuccessListener;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.message.MailDetailBean;
import com.ralrobex.entity.message.MailListBean;
import com.ralrobex.entity.message.RemarkBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.message.adapter.SystemMsgAdapter;
import com.ralrobex.personalcenter.message.callback.MailDetailCallback;
import com.ralrobex.personalcenter.message.vm.MailGroupDetailViewModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.NetworkUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息页
 */
@NBSInstrumented
@Route(path = "/personal/SystemMsgListActivity")
public class SystemMsgListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Only the value "3" changes anything here, by setting the title. If it is null or any other
     * value, the title is left as set elsewhere.
     */
    private String pageType;//评论，点赞，系统消息    3系统消息
    /**
     * This value is sent as the message type in every list request and in the mark-all-read call,
     * and it is also posted on the "message_read" bus. Because the field is public, static and
     * mutable, a change to it affects all three.
     */
    public static String systemMsgType = "3";
    private CustomSmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SystemMsgAdapter adapter;
    private DefaultView defaultView;
    private CommonRefreshHeader refreshHeader;
    /**
     * The adapter holds this same list instance, so every change must be followed by
     * notifyDataSetChanged. Once the last page is reached, the list can also hold one footer entry
     * of item type 2.
     */
    private List<MailDetailBean> mailList = new ArrayList<>();
    /**
     * Pages are numbered from 1. Page 1 means a fresh load that replaces the list, and that value
     * also decides when the empty state is shown.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private MailGroupDetailViewModel mailGroupViewModel;
    /**
     * This holds the server's "1" or "0". It stays null until the first successful response, so
     * onLoadMore makes no request before then.
     */
    private String hasNext;
    private int unReadNum = 0;
    private CommentViewModel commentViewModel;

    @Override
    protected void initView() {

        Bundle extras = getIntent().getExtras();
        // Missing extras or a non-ActionBean value leave pageType null and unReadNum 0, so no
        // title is set and no mark-all-read call is made.
        Serializable mSerializable = extras == null ? null : extras.getSerializable("action_key");
        if (mSerializable instanceof ActionBean) {
            ActionBean actionBean = (ActionBean) mSerializable;
            String params = actionBean.paramBean.params;
            pageType = FastJsonUtils.parseObject(params).getString("page_type");
            // Defaults to 0 if "unReadNum" is missing from params.
            unReadNum = FastJsonUtils.parseObject(params).getIntValue("unReadNum");
        }
        setTitleForType(pageType);
        initTitleBar();

        refreshLayout = findViewById(R.id.refresh_layout);
        defaultView = findViewById(R.id.defaultview);
        recyclerView = findViewById(R.id.root_recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        initAdapter();

        initRefresh();
    }

    private void initRefresh() {
        refreshHeader = new CommonRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
        // This activity handles both the refresh gesture and the load-more gesture.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // 上拉加载自定义
        CommomLoadMoreFooter loadMoreFooter = new CommomLoadMoreFooter(this);
        loadMoreFooter.setDescTextColor(ContextCompat.getColor(this, R.color.color_93959D));
        refreshLayout.setRefreshFooter(loadMoreFooter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    private void initAdapter() {
        adapter = new SystemMsgAdapter(mailList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes mailList directly, which also includes the end footer entry
                // once it has been added.
                MailDetailBean mailDetailBean = mailList.get(position);
                // A non-empty link URL takes priority. It opens an H5 page, and the remark is not
                // read.
                if (!TextUtils.isEmpty(mailDetailBean.getLinkUrl())) {
                    ContentBean contentBean = new ContentBean();
                    contentBean.setLinkUrl(mailDetailBean.getLinkUrl());
                    ProcessUtils.goToH5Page(contentBean);
                    return;
                }
                // The remark is a JSON string. If it decodes to null, nothing opens.
                RemarkBean remarkBean = GsonUtils.fromJson(mailDetailBean.getRemark(), RemarkBean.class);
                if (remarkBean == null) {
                    return;
                }
                //评论点赞 视频 contentType  2002
                //子评论点赞 视频 contentType  2001
                //子评论已审核通过 视频 contentType  2001 contentOnlineType =1
                //子评论审核未通过 视频 contentType  2001 contentOnlineType=0
                //文章 contentType  603
                if ("2002".equals(mailDetailBean.getContentType())) {//评论被点赞 去视频/文章详情
                    // For contentType "2002", a page opens only when checkType is "0". A value of
                    // "1", an empty value or any other value does nothing.
                    if (!TextUtils.isEmpty(remarkBean.getCheckType())) {
                        if ("1".equals(remarkBean.getCheckType())) {
                            //评论审核通过
                        } else if ("0".equals(remarkBean.getCheckType())) {
                            ProcessUtils.processPage(toContentBean(remarkBean));
                        }
                    }
                }
                // For contentType "2001", a page opens only when contentOnlineType is "1".
                if ("2001".equals(mailDetailBean.getContentType())) { //子评论被点赞 去视频/文章详情
                    if (!TextUtils.isEmpty(remarkBean.getContentOnlineType())) {
                        if ("0".equals(remarkBean.getContentOnlineType())) {
                            //审核未通过
                        } else if ("1".equals(remarkBean.getContentOnlineType())) {
                            //审核通过
                            ProcessUtils.processPage(toContentBean(remarkBean));
                        }
                    }
                }
                if ("2003".equals(mailDetailBean.getContentType())) { //子评论待审核 不跳转

                }
                // Only type "603" fetches the full ContentBean from the server before navigating.
                // The other types build one locally from the remark.
                if ("603".equals(mailDetailBean.getContentType())) { //文章详情
                    jumpToContent(remarkBean);
                }
            }
        });
    }

    /**
     * The loading indicator shown here is cleared in both callbacks. If the fetch succeeds but
     * returns null, the fallback bean is built from the remark's content fields; if the fetch
     * fails, the server message is shown as a toast and nothing opens.
     */
    private void jumpToContent(RemarkBean remarkBean) {
        startLoading();
        commentViewModel.getContentBeanByContentId(remarkBean.getContentId(), remarkBean.getContentRelId(), String.valueOf(remarkBean.getContentRelType()), new OnGetContentBeanSuccessListener() {
            @Override
            public void onGetDataSuccess(ContentBean contentBean) {
                stopLoading();
                if (contentBean == null) {
                    contentBean = toContentBeanByType(remarkBean);
                    ProcessUtils.processPage(contentBean);
                    return;
                }
                // Asks the opened detail page to scroll to its comments; that page clears the flag.
                AppConfig.debugEnabled = true;
                ProcessUtils.processPage(contentBean);
            }

            @Override
            public void onGetDataFailure(String msg) {
                stopLoading();
                ToastUtils2.ToastLENGTH_SHORT(msg);
            }
        });
    }


    private void setTitleForType(String pageType) {
        if ("3".equals(pageType)) {
            setTitleContent("系统消息");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // The loading indicator is cleared in onMailDetailSuccess or onMailFail for the first
        // request.
        startLoading();
        observeMailData();
        // This is assigned after the first request is sent, which is fine because it is used only
        // by item taps in jumpToContent.
        commentViewModel = getViewModel(CommentViewModel.class);//为了跳转去文章，拿文章对象
    }

    private void observeMailData() {
        mailGroupViewModel = getViewModel(MailGroupDetailViewModel.class);
        // The callbacks are tied to this activity as lifecycle owner. They handle every page
        // request, including refresh and load-more.
        mailGroupViewModel.observeMailDetailListener(this, new MailDetailCallback<MailListBean>() {
            @Override
            public void onMailDetailSuccess(MailListBean mailListBean) {
                stopLoading();
                if (refreshLayout != null) {
                    // Only load-more is finished here. The refresh header is closed by the timed
                    // finishRefresh in onRefresh, not by the response.
                    refreshLayout.finishLoadMore();
                }
                // An empty page 1 shows the empty state. An empty later page returns with the list
                // and hasNext unchanged while pageIndex stays advanced, so a further load-more
                // asks for the next page.
                if (mailListBean.getList() == null || CollectionUtils.isEmpty(mailListBean.getList())) {
                    if (1 == pageIndex) {
                        showEmptyState();
                    }
                    return;
                }
                // Clearing on page 1 makes a refresh replace the old list, including any previous
                // end footer.
                if (pageIndex == 1) {
                    mailList.clear();
                }
                hideDefaultView();
                if (refreshLayout != null) {
                    refreshLayout.setEnableRefresh(true);
                }
                hasNext = mailListBean.getHasNext();
                mailList.addAll(mailListBean.getList());
                adapter.notifyDataSetChanged();
                // When hasNext is "0", load-more is disabled and the footer entry is appended. Any
                // other value, even null, re-enables the gesture, but onLoadMore requests a page
                // only when the value is "1".
                if ("0".equals(hasNext)) {
                    refreshLayout.setEnableLoadMore(false);
                    addEndFooter();
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onMailFail(String msg) {
                stopLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // Page 1 is never decremented, so a failed first load stays on page 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // The empty state replaces the list only if the first page failed and no rows are
                // shown. A failed refresh keeps the existing rows visible.
                if (1 == pageIndex && mailList.size() == 0) {
                    showEmptyState();
                }
            }

            @Override
            public void onReadSuccess() {

                // Posts the type "3" so listeners on "message_read" can update their unread state
                // for system messages.
                LiveDataBus.getInstance().getLiveData("message_read").postValue(systemMsgType);
            }
        });
        mailGroupViewModel.getMailDetailList(pageIndex, pageSize, systemMsgType);

        // Marking everything read is requested only when the launch params reported unread
        // messages. It runs alongside the first page request.
        if (unReadNum != 0) {
            mailGroupViewModel.readAllMessage(systemMsgType);
        }
    }

    private void addEndFooter() {
        MailDetailBean mailDetailBean = new MailDetailBean();
        // Item type 2 is the adapter's "reached the end" row. It has no link or remark.
        mailDetailBean.setItemType(2);//到底了
        mailList.add(mailDetailBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release2();
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if ("1".equals(hasNext)) {
            // pageIndex is advanced before the request and rolled back in onMailFail if it fails,
            // so a failed page is requested again on the next load-more.
            pageIndex++;
            mailGroupViewModel.getMailDetailList(pageIndex, pageSize, systemMsgType);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (refreshHeader != null) {
            refreshHeader.setTvDesc(getString(R.string.refresh_head_msg_zui_news));
        }
        if (refreshLayout != null) {
            // The header is closed after a fixed 1000 ms, whatever happens to the request.
            refreshLayout.finishRefresh(1000);
        }
        // The requested-page keys held by ContentCardUtils are cleared before reloading from page
        // 1.
        ContentCardUtils.clearRequestedPageKeys();
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        // Resetting to 1 makes the success callback clear the list before adding the new rows.
        pageIndex = 1;
        hideDefaultView();
        mailGroupViewModel.getMailDetailList(pageIndex, pageSize, systemMsgType);
    }

    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        hideDefaultView();
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            // autoRefresh triggers onRefresh, so a retry follows the same reload path as a pull.
            // Refresh is enabled first because showEmptyState turned it off.
            refreshLayout.autoRefresh();
        }
    }


    private void showEmptyState() {
        // The DefaultView state passed here depends on whether the network is available.
        if (NetworkUtils2.isNetworkAvailable()) {
            showDefaultView(defaultView, 6);
        } else {
            showDefaultView(defaultView, 3);
        }
        if (refreshLayout != null) {
            // Both gestures are turned off in the empty state; the retry button calls autoRefresh
            // to recover, and a non-empty response re-enables pull-to-refresh and load-more.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        // The empty state uses the C8 background, and hideDefaultView restores C7.
        setPageBackground(true);
    }

    @Override
    protected void hideDefaultView() {
        super.hideDefaultView();
        setPageBackground(false);
    }

    private void setPageBackground(boolean isWhite) {
        View pageBgView = findViewById(R.id.sys_page_bg);
        // This does nothing if the layout has no view with this id.
        if (pageBgView == null) return;
        if (isWhite) {
            pageBgView.setBackgroundColor(ContextCompat.getColor(this, R.color.res_color_common_C8));
        } else {
            pageBgView.setBackgroundColor(ContextCompat.getColor(this, R.color.res_color_common_C7));
        }
    }

    /**
     * 页面点击跳转文章详情，需要四个参数
     */
    private ContentBean toContentBean(RemarkBean remarkBean) {
        // Unlike toContentBeanByType, this maps the remark's type to the relation type and its
        // objectType to the object type. It is used for the comment-like branches.
        ContentBean contentBean = new ContentBean();
        contentBean.setContentRelId(remarkBean.getContentRelId());
        contentBean.setObjectId(remarkBean.getContentId());
        contentBean.setRelType(remarkBean.getType());
        contentBean.setObjectType(remarkBean.getObjectType());
        return contentBean;

    }

    /**
     * 页面点击跳转文章详情，需要四个参数
     */
    private ContentBean toContentBeanByType(RemarkBean remarkBean) {
        // This is the fallback for a null server result. It takes the object and relation types
        // from the remark's contentType and contentRelType.
        ContentBean contentBean = new ContentBean();
        contentBean.setContentRelId(remarkBean.getContentRelId());
        contentBean.setObjectId(remarkBean.getContentId());
        contentBean.setObjectType(remarkBean.getContentType());
        contentBean.setRelType(remarkBean.getContentRelType());
        return contentBean;
    }

    private void release2() {

    }


    // 请保留该方法
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        // Each touch event is reported to the NBS gesture instrument before normal dispatch, and
        // the superclass result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    // 请保留该方法
    @Override
    public void onCreate(android.os.Bundle bundle) {
        // The begin and end calls bracket super.onCreate, so the measured span covers the base
        // class creation work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view. KeyEvent event){
        // Only the key code is reported; handling and the return value stay with the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode,event);
    }

    // 请保留该方法
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    // 请保留该方法
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    // 请保留该方法
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    // 请保留该方法
    @Override
    public void onStop() {
        // Stop is reported with a single call placed before super.onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
