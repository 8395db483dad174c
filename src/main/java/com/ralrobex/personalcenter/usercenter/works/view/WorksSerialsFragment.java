/*
 * Shows a creator's video collections as a paged list inside a pull-to-refresh layout, loaded
 * lazily. initView wires the views, the refresh header and footer, the view model callbacks and
 * two event bus observers. Each request goes through SerialsViewModel with creatorId, pageIndex
 * and pageSize, and its result returns through the SerialsDataListener callbacks. pageIndex is the
 * shared state: a refresh sets it to 1 and load-more raises it. Page 1 alone clears the list, ends
 * the header animation and switches between the list and the default view.
 */
package com.ralrobex.personalcenter.usercenter.works.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.response.SerialsBean;
import com.ralrobex.entity.response.SerialsDataBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.SerialsListAdapter;
import com.ralrobex.personalcenter.usercenter.works.vm.SerialsDataListener;
import com.ralrobex.personalcenter.usercenter.works.vm.SerialsViewModel;
import com.ralrobex.toolset.ClickThrottle;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WorksSerialsFragment extends BaseLazyFragment implements OnLoadMoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CommonRefreshHeader refreshHeader;
    private DefaultView defaultView;
    private SerialsListAdapter serialsAdapter;
    /**
     * One-based page number of the most recent request; a refresh resets it to 1 and load-more
     * raises it by one.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private String creatorId;
    /**
     * Holds every page received since the last page-1 success; the adapter is always handed this
     * whole list, not a single page.
     */
    private List<SerialsBean> serialsList = new ArrayList<>();
    private SerialsViewModel serialsViewModel;

    /**
     * Of these arguments, this class reads back only creatorId, in initCreatorId.
     */
    public static WorksSerialsFragment newInstance(String userId, String creatorId, int worksType, boolean isSelf, PersonalInfoBean peopleInfo) {
        WorksSerialsFragment worksSerialsFragment = new WorksSerialsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("creatorId", creatorId);
        bundle.putInt("worksType", worksType);
        bundle.putBoolean("isSelf", isSelf);
        bundle.putSerializable("is_people_info", peopleInfo);
        worksSerialsFragment.setArguments(bundle);
        return worksSerialsFragment;
    }

    @Override
    protected String getLogTag() {
        return "WorksSerialsFragment";
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_work_serials;
    }

    @Override
    protected void initView(View view) {
        defaultView = ViewUtils.findView(view, R.id.default_view);
        // 设置 默认页 宽度铺满、高度自适应
        defaultView.post(new Runnable() {
            @Override
            public void run() {
                // A new ConstraintLayout.LayoutParams carries no constraints, so only this width
                // and height apply to the default view after the post runs.
                defaultView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
        // The order matters: initRefreshLayout uses the refreshLayout and serialsAdapter set in
        // initListViews, and observeViewModel must come before any request because the view model
        // builds its fetcher with the listener it holds at that moment.
        initCreatorId();
        initListViews(view);
        initRefreshLayout();
        setLoadMoreListener();
        observeViewModel();
        observeEvents();
    }

    private void initCreatorId() {
        Bundle bundle = getArguments();
        // Without arguments creatorId stays null, and that null is passed on to every request.
        if (null == bundle) {
            return;
        }
        creatorId = bundle.getString("creatorId");
    }


    private void initListViews(View view) {
        refreshLayout = ViewUtils.findView(view, R.id.refresh_layout);
        recyclerView = ViewUtils.findView(view, R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        serialsAdapter = new SerialsListAdapter(activity);
        recyclerView.setAdapter(serialsAdapter);

        serialsAdapter.setOnItemClickListener(new SerialsListAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, SerialsBean serialsBean) {
                // Taps that come too quickly after the previous one are dropped, so a double tap
                // opens the detail screen only once.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // Items with no id are ignored, because the detail screen is opened by id.
                if (null != serialsBean && StringUtils2.isNotEmpty(serialsBean.getId())) {
                    // 视频合集 详情
                    ProcessUtils.goVideoCollectionActivity(serialsBean.getId());
                }
            }
        });

    }

    private void initRefreshLayout() {
        // 创建加载更多脚布局
        CommomLoadMoreFooter commonLoadMoreFooter = new CommomLoadMoreFooter(getContext());
        commonLoadMoreFooter.setDescTextColor(ContextCompat.getColor(getContext(), R.color.color_93959D));
        refreshLayout.setRefreshFooter(commonLoadMoreFooter);
        refreshHeader = new CommonRefreshHeader(activity);
        // 设置刷新监听、header、footer
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableRefresh(true);     // 允许下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // refreshData restarts at page 1, so the pulled result replaces the list instead
                // of appending to it.
                refreshData();
            }
        });
        refreshLayout.setEnableLoadMore(true);          // 允许加载更多
        // 默认先移除底线，收到数据后再判定是否有更多数据并设置LoadMoreState
        serialsAdapter.removeEndLines();
    }

    private void setLoadMoreListener() {
        // 设置脚布局的加载更多数据监听器
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void observeEvents() {
        // 监听 作品列表刷新
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_works_list", EventMessage.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleEventMessage((EventMessage) o);
            }

            public void handleEventMessage(EventMessage eventMessage) {
                if (null == eventMessage) {
                    return;
                }
                // 只处理 worksType 为 10 的消息
                if (eventMessage.getIntExtra("worksType", 0) == 10) {
                    pageIndex = 1;
                    refreshData();
                }
            }

        });

        // 监听 选中作品tab，列表滑动到顶部
        LiveDataBus.getInstance().getLiveData("personal_center_check_tab_works", Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // A true value scrolls the list to the top; false is ignored.
                handleCheckTab((Boolean) o);
            }

            /**
             * 处理当前是否选中 作品tab
             * @param check  true:选中      false:未选中
             */
            public void handleCheckTab(Boolean check) {
                if (check) {
                    scrollToTop();
                }
            }
        });
    }


    private void observeViewModel() {
        serialsViewModel = getViewModelThis(SerialsViewModel.class);
        serialsViewModel.observeDetailListener(this, new SerialsDataListener() {

            @Override
            public void onFailed(String msg) {
                // Ends the header only for a page-1 request; on later pages it does nothing.
                finishRefreshing();
                ToastUtils2.showToast(msg);
                // On page 1 this hides the list and shows the default view; on later pages the
                // list stays and only the footer is ended as failed.
                showLoadError();  // 展示错误界面
                if (pageIndex > 1) {
                    refreshLayout.finishLoadMore(false);
                    pageIndex--;
                }
            }

            @Override
            public void onGetDateSuccess(SerialsDataBean data) {
                // 刷新 界面数据
                finishRefreshing();
                // The list is handled before the load-more state, so the end line added by
                // updateLoadMoreState follows the newly set items.
                showSerialsList(data.getList());
                updateLoadMoreState(data);
            }
        });

    }

    /**
     * 刷新 列表数据
     *
     * @param serials
     */
    private void showSerialsList(List<SerialsBean> serials) {

        // An empty page 1 switches to the default view; the early return also skips the footer and
        // adapter updates.
        if (CommonUtils2.isEmpty(serials)) {   // 若获取不到数据，显示默认界面
            showLoadError();
            return;
        }
        // Only page 1 clears the list; for example page 1 with 20 items followed by page 2 with 5
        // leaves 25 in the list.
        if (1 == pageIndex) {
            serialsList.clear();
            hideDefaultView(); // 若是第一次获取数据成功，隐藏默认界面
        }
        // Ends a pending load-more footer; after a pull refresh there is none to end.
        refreshLayout.finishLoadMore();  //完成加载更多
        // 数据集累加
        serialsList.addAll(serials);
        // 重新显示合集列表
        if (null != serialsAdapter) {
            serialsAdapter.setSerials(serialsList);
        }
    }

    /**
     * 更新加载更多状态
     *
     * @param bean
     */
    private void updateLoadMoreState(SerialsDataBean bean) {
        int totalCount = bean.getTotalCount();
        // Page count is totalCount divided by pageSize, rounded up: 45 items give 45 / 20 = 2 with
        // remainder 5, so 3 pages, and 40 items give exactly 2.
        int pageCountT = totalCount % pageSize == 0 ? (totalCount / pageSize) : (totalCount / pageSize + 1);
        // With totalCount 0 the page count is 0, so even page 1 disables load-more and adds the
        // end line.
        if (pageIndex >= pageCountT) {
            refreshLayout.setEnableLoadMore(false); // 所有分页加载完成后，已无更多数据
            serialsAdapter.addEndLine();
        } else {
            refreshLayout.setEnableLoadMore(true);// 该界面已有更多数据
            serialsAdapter.removeEndLines();
        }
    }

    /**
     * 请求结束,停止刷新
     */
    private void finishRefreshing() {
        // Only the response to a page-1 request ends the pull refresh and posts the finish event;
        // load-more responses skip both.
        if (pageIndex == 1) {
            if (refreshHeader != null) {
                refreshHeader.setTvDesc(getString(com.ralrobex.component.R.string.refresh_head_msg_zui_news));
            }
            // SmartRefreshLayout holds the header for 1000 ms before closing it, which leaves the
            // updated header text visible during that time.
            refreshLayout.finishRefresh(1000);
            //刷新结束发通知
            EventMessage msg = new EventMessage("personal_center_fresh_finish");
            // Posted on the bus under the same key as the message, so any observer of that key
            // learns that this list finished refreshing.
            LiveDataBus.getInstance().getLiveData("personal_center_fresh_finish").postValue(msg);
        }
    }

    /**
     * 请求数据报错 展示错误界面
     */
    private void showLoadError() {
        // Errors on later pages keep the list already shown instead of replacing it with the
        // default view.
        if (pageIndex == 1) {
            showDefaultView3();
        }
    }

    /**
     * 若获取到数据，隐藏默认页
     */
    private void hideDefaultView() {
        if (defaultView != null) {
            defaultView.hide();
        }
        // Restores the list that showDefaultView3 hid.
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取数据失败显示默认界面
     */
    private void showDefaultView3() {
        if (defaultView == null) {
            return;
        }
        defaultView.setTopBtmHeight(165, 165);
        defaultView.show(2);
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });
        // Hides the list so only the default view is visible; hideDefaultView shows it again after
        // the next page-1 success.
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
        }

    }

    /********************************************************************************************
     * 获取数据
     *****************************************************************************************/
    @Override
    protected void lazyLoadData() {
        // The first lazy load requests page 1, the same as a pull refresh.
        refreshData();
    }

    private void refreshData() {
        pageIndex = 1;
        serialsViewModel.getSerialsListData(creatorId, pageIndex, pageSize);
    }

    /**
     * 将列表 滑动到顶部
     */
    private void scrollToTop() {
        // Scrolling is skipped while the adapter is empty or the views are not yet set up.
        if (null != serialsAdapter && null != recyclerView && serialsAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex is raised before the request and is lowered again on failure, so the next
        // load-more asks for the same page again.
        pageIndex++;
        // Requests the page just counted up, with the same creatorId and pageSize as the first
        // page.
        serialsViewModel.getSerialsListData(creatorId, pageIndex, pageSize);
    }
}
