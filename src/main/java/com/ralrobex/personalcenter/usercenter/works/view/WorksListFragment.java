/*
 * Shows a paged list of one user's works of one type. When isSelf is set, the owner can also edit,
 * delete, pin, withdraw or restore each work. Pull-to-refresh, load-more and the WorksViewModel
 * callbacks share the page counter and itemList, which the adapter renders directly. Page 1
 * replaces the list, later pages append to it, and redraws are batched through a delayed Handler
 * message. Operations go through WorksOperationsDialog and confirmation dialogs, and their results
 * come back through the view model listener, which patches one row or reloads from page 1.
 * LiveDataBus events trigger reloads, scrolling to the top or a full rebind.
 */
package com.ralrobex.personalcenter.usercenter.works.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.viewclick.OnMoreClickListener;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.comp.layoutmanager.adapter.CompCommonListAdapter;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.BaseWorkIndexBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.works.WorksPublishStatusType;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.usercenter.works.vm.WorksDataListener;
import com.ralrobex.personalcenter.usercenter.works.vm.WorksViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own operations-dialog listener and load-more listener. Its more-click listener is
 * registered only on the owner's page (see initLoadMore).
 */
public class WorksListFragment extends BaseLazyFragment implements OnMoreClickListener, WorksOperationsDialog.OperationListener, OnLoadMoreListener {

    private String userId;
    /**
     * Built over itemList itself, so changes to itemList reach the screen only after the adapter
     * is notified.
     */
    CompCommonListAdapter adapter;
    private int worksType;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DefaultView defaultView;
    private WorksViewModel viewModel;
    private String creatorId;
    private boolean isSelf = false;
    /**
     * The 1-based page currently requested. refreshData resets it to 1, onLoadMore advances it,
     * and a failed later page rolls it back.
     */
    private int page = 1;
    /**
     * Used only to derive the page count from the server's total in updateLoadMoreState.
     */
    private int pageSize = 20;
    private List<ContainerItemBean> itemList = new ArrayList<>();
    private String rmhName;
    private PersonalInfoBean personalInfo;
    private CommonRefreshHeader refreshHeader;
    private WorksOperationsDialog operationsDialog;
    /**
     * Set when the operations dialog opens, to the opposite of the work's current pinned state, so
     * the toast after a successful pin request names the right result.
     */
    private boolean targetTop = false;

    /**
     * Packs the arguments under the same keys that loadArguments reads, so a renamed key must
     * change in both places. i is the works type that incoming refresh events are matched against.
     */
    public static WorksListFragment newInstance(String userId, String creatorId, int i, boolean isSelf, PersonalInfoBean rmhInfoBean) {
        WorksListFragment fragment = new WorksListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("creatorId", creatorId);
        bundle.putInt("worksType", i);
        bundle.putBoolean("isSelf", isSelf);
        bundle.putSerializable("is_people_info", rmhInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected String getLogTag() {
        return WorksListFragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_work_list;
    }

    @Override
    protected void initView(View view) {
        initPreLayout();
        defaultView = (DefaultView) ViewUtils.findView(view, R.id.default_view);
        // The full width and wrapping height are applied after the view has been laid out once,
        // replacing the params it was inflated with.
        defaultView.post(new Runnable() {
            @Override
            public void run() {
                defaultView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            }
        });

        // Order matters. The views and adapter must exist before initRefresh and initLoadMore use
        // them, and loadArguments must run before initLoadMore because isSelf decides whether the
        // more button is wired.
        initViews(view);

        loadArguments();

        initRefresh();

        initLoadMore();

        // The view model must exist before observeEvents, because those events call refreshData,
        // which requests through it.
        initViewModel();

        observeEvents();
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default: worksType 0, isSelf false and no
        // personal info.
        if (arguments == null) {
            return ;
        }

        userId = arguments.getString("user_id");
        creatorId = arguments.getString("creatorId");
        worksType = arguments.getInt("worksType");
        isSelf = arguments.getBoolean("isSelf");
        PersonalInfoBean rmhInfoBean = (PersonalInfoBean) arguments.getSerializable("is_people_info");
        setPersonalInfo(rmhInfoBean);
    }

    /**
     * Null is ignored, so an earlier profile stays in place. The stored profile is attached to
     * loaded items and sent with every list request.
     */
    public void setPersonalInfo(PersonalInfoBean personalInfo) {
        if (personalInfo != null) {
            this.personalInfo = personalInfo;
            this.rmhName = personalInfo.getRmhName();
        }
    }

    private void observeEvents() {
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_works_list", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                handleWorksEvent(eventMessage);
            }

            public void handleWorksEvent(EventMessage eventMessage) {
                if (eventMessage == null) {
                    return;
                }
                int worksType = eventMessage.getIntExtra("worksType", 0);
                // Only events carrying this fragment's works type cause a reload; events for other
                // tabs are ignored.
                if (worksType != WorksListFragment.this.worksType) {
                    return;
                }
                WorksListFragment.this.worksType = worksType;
                page = 1;
                refreshData();
            }
        });

        LiveDataBus.getInstance().getLiveData("personal_center_check_tab_works", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                handleCheckTab(aBoolean);
            }

            public void handleCheckTab(Boolean checkTabWorks) {
                // A false value leaves the scroll position unchanged.
                if (checkTabWorks) {
                    scrollToTop();
                }
            }
        });
        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).observe(this, aBoolean -> {
            refreshAdapter(aBoolean);
        });
    }


    /**
     * Rebinds every row so text is drawn at the new font size; false does nothing.
     */
    private void refreshAdapter(Boolean aBoolean) {
        if (aBoolean) {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void showContent() {
        if (defaultView != null) {
            defaultView.hide();
        }
        // showEmptyView hides the refresh layout, so showing content has to make it visible again.
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyView() {
        // The end-of-list base line is removed so it does not linger beneath the empty state.
        if (adapter != null) {
            adapter.removeBaseLine();
        }
        if (defaultView == null) {
            return;
        }
        defaultView.setTopBtmHeight(165, 165);
        defaultView.show(18);
        // showContent reverses this once page 1 returns data.
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
        }
    }


    private void initPreLayout() {

    }

    private void initViews(View view) {

        refreshLayout = (SmartRefreshLayout) ViewUtils.findView(view, R.id.refresh_layout);

        recyclerView = (RecyclerView) ViewUtils.findView(view, R.id.mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new CompCommonListAdapter(itemList, getActivity());

        recyclerView.setAdapter(adapter);

    }

    private void initRefresh() {

        // Footer shown while a further page is loading.
        CommomLoadMoreFooter loadMoreFooter = new CommomLoadMoreFooter(getContext());
        loadMoreFooter.setDescTextColor(ContextCompat.getColor(getContext(), R.color.color_93959D));
        refreshLayout.setRefreshFooter(loadMoreFooter);

        // Kept in a field so finishRefreshing can set its text when page 1 completes.
        refreshHeader = new CommonRefreshHeader(activity);
        refreshLayout.setRefreshHeader(refreshHeader);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only pull-to-refresh clears the requested page keys in ContentCardUtils; other
                // reloads through refreshData leave them as they are.
                ContentCardUtils.clearRequestedPageKeys();
                refreshData();
            }
        });
        refreshLayout.setEnableLoadMore(true);
    }

    private void initLoadMore() {
        refreshLayout.setOnLoadMoreListener(this);
        // Only the owner's list gets the more-button listener, so only there can the operations
        // dialog open. The from-page label also differs between the owner's page and other users'
        // pages.
        if (isSelf) {
            adapter.setOnMoreClickListener(this);
            adapter.setFromPage("mainPersonalPage");
        } else {
            adapter.setFromPage("customerPersonalPage");
        }
    }

    private void showOperationsDialog(ContentBean contentBean, int position) {

        FragmentActivity activity = getActivity();
        // A dialog cannot be shown on a destroyed or finishing activity, so the request is
        // dropped.
        if(activity == null || activity.isDestroyed() || activity.isFinishing()){
            return;
        }

        // One dialog is created lazily and reused. bind replaces its work and position each time
        // before it is shown.
        if (operationsDialog == null) {
            operationsDialog = new WorksOperationsDialog(getContext());
            operationsDialog.setOperationListener(this);
        }
        operationsDialog.bind(contentBean, position);
        if (!operationsDialog.isShowing()) {
            operationsDialog.show();
        }
        targetTop = !contentBean.isMyWorksIsTop();
    }

    private void dismissOperationsDialog() {
        if (operationsDialog == null) {
            return;
        }
        if (operationsDialog.isShowing()) {
            operationsDialog.dismiss();
        }
    }

    @Override
    public void onOperationClick(int operationType, ContentBean contentBean, int position) {
        // Pinning and restoring run at once, while deleting and withdrawing first ask for
        // confirmation. Each request starts a loading state that the matching view model callback
        // stops.
        switch (operationType) {
            case WorksOperationsDialog.EDIT:
                handleEdit(contentBean);
                break;
            case WorksOperationsDialog.DELETE:
                confirmDelete(contentBean, position);
                break;
            case WorksOperationsDialog.TOP:
                startLoading(false);
                viewModel.setTopPost(contentBean.getObjectId(), position);
                break;
            case WorksOperationsDialog.REVOKE:
                confirmWithdraw(contentBean, position);
                break;
            case WorksOperationsDialog.RECOVER:
                startLoading(false);
                // Action 1 means restore, as in updateItemStatus; withdrawing sends 2.
                viewModel.revokeOrRecover(contentBean.getObjectId(), 1, position);
                break;
            default:
                break;
        }
        // The dialog closes after any choice, including choices that only open a confirmation.
        dismissOperationsDialog();
    }


    /**
     * 编辑稿件
     */
    private void handleEdit(ContentBean contentBean) {
        if (contentBean == null) {
            return;
        }

        // Only object types 1, 8, 9, 14 and 15 open the edit page; any other type does nothing.
        int intObjectType = contentBean.getIntObjectType();
        switch (intObjectType) {
            case 1:
            case 8:
            case 9:
            case 14:
            case 15:
                ProcessUtils.editPublishPage(contentBean.getObjectId());
                break;
            default:
                break;
        }
    }

    /**
     * 删除稿件
     */
    private void confirmDelete(ContentBean work, int position) {
        // The positive button is labelled cancel and does nothing. The delete request is tied to
        // the negative button and uses the position captured when the operations dialog opened.
        new AlertDialog(getContext()).builder().setTitle(ResUtils.getString5(R.string.delete_dialog_works)).setPositiveButton(ResUtils.getString5(R.string.res_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setNegativeButton(ResUtils.getString5(R.string.delete_confirm_btn), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoading(false);
                viewModel.deleteWorks(work.getObjectId(), position);
            }
        }).show();
    }

    /**
     * 撤回稿件
     */
    private void confirmWithdraw(ContentBean work, int position) {
        // Laid out like confirmDelete: the negative button sends withdraw action 2 for the
        // captured position.
        new AlertDialog(getContext()).builder().setTitle(ResUtils.getString5(R.string.delete_dialog_withdraw))
                .setPositiveButton(ResUtils.getString5(R.string.res_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).setNegativeButton(ResUtils.getString5(R.string.delete_confirm_btn), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoading(false);
                viewModel.revokeOrRecover(work.getObjectId(), 2, position);
            }
        }).show();
    }

    @Override
    protected void lazyLoadData() {
        // The first load, like every reload, starts from page 1.
        refreshData();
    }

    private void initViewModel() {
        viewModel = getViewModelThis(WorksViewModel.class);
        // Every list callback first calls finishRefreshing, which acts only on page 1. The
        // operation callbacks stop the loading state before touching the list.
        viewModel.observeDetailListener(this, new WorksDataListener() {
            @Override
            public void onGetDateSuccess(BaseWorkIndexBean baseWorkIndexBean) {
                finishRefreshing();
                // onDataLoaded only changes itemList. The rows are redrawn by the handler message
                // queued from onBatchDataSuccess or needNotifyAdapter.
                onDataLoaded(baseWorkIndexBean.getList());
                updateLoadMoreState(baseWorkIndexBean);
            }

            @Override
            public void onGetEmptyDate() {
                finishRefreshing();
                handleEmptyData();
            }

            @Override
            public void onFailed(String msg) {
                finishRefreshing();
                ToastUtils2.showToast(msg);
                // A failure on page 1 shows the empty view. On a later page the counter steps back
                // and load-more finishes as failed, so the next pull asks for the same page again.
                handleEmptyData();
                if (page > 1) {
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onBatchDataSuccess() {
                // Removing any pending message first collapses several callbacks within 100 ms
                // into one full notifyDataSetChanged.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 100);
            }

            @Override
            public void needNotifyAdapter() {
                if (adapter != null) {
                    finishRefreshing();
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 100);
                }
            }

            @Override
            public void onDeleteWorksSuccess(int position) {
                stopLoading();
                removeItem(position);
            }

            @Override
            public void onDeleteWorksFailure(String msg) {
                stopLoading();
                ToastUtils2.showToast(msg);
            }

            @Override
            public void onRevokeOrRecoverWorksSuccess(int position, int action) {
                stopLoading();
                updateItemStatus(position, action);
            }

            @Override
            public void onRevokeOrRecoverWorksFailure(String msg, int action) {
                stopLoading();
                ToastUtils2.showToast(msg);
            }

            @Override
            public void onToppingWorksSuccess(int position) {
                stopLoading();
                handleTopSuccess(position);
            }

            @Override
            public void onToppingWorksFailure(String msg) {
                stopLoading();
                ToastUtils2.showToast(msg);
            }
        });
    }

    /**
     * 删除稿件
     *
     * @param position 删除稿件在列表中的位置
     */
    private void removeItem(int position) {
        // The success toast appears before the position check.
        ToastUtils2.showToast("删除成功");
        if (adapter == null) {
            return;
        }
        // Guards against a position that no longer exists, for example after the list was reloaded
        // while the delete request was pending.
        if (position >= itemList.size()) {
            return;
        }
        itemList.remove(position);
        // notifyItemRemoved updates only that row; the rows after it move up by one position.
        adapter.setItemList(itemList);
        adapter.notifyItemRemoved(position);
    }

    /**
     * 撤稿/恢复
     *
     * @param position 稿件位置
     * @param action   操作类型 1=恢复 2=撤稿
     */
    private void updateItemStatus(int position, int action) {
        if (position >= itemList.size()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // Each list item carries its work as the first element of its sub-list; items without one
        // are left unchanged.
        ContainerItemBean bean = itemList.get(position);
        List<ContentBean> subList = bean.getSubList();
        if (CommonUtils2.isEmpty(subList)) {
            return;
        }
        ContentBean contentBean = subList.get(0);
        if (action == 1) {
            ToastUtils2.showToast("恢复成功");
            contentBean.setContentStatus(WorksPublishStatusType.HAVE_PUBLISHED);
            // Operation codes as WorksOperationsDialog reads them: 1 pin, 2 withdraw, 3 edit. A
            // restored work therefore offers those three entries.
            List<Integer> operStatus = new ArrayList<>();
            operStatus.add(1);
            operStatus.add(2);
            operStatus.add(3);
            contentBean.setOperStatus(operStatus);
        } else {
            ToastUtils2.showToast("撤回成功");
            contentBean.setContentStatus(WorksPublishStatusType.RETRACT);
            List<Integer> operStatus = new ArrayList<>();
            // Code 4 leaves only the restore entry for a withdrawn work.
            operStatus.add(4);
            contentBean.setOperStatus(operStatus);
        }
        adapter.setItemList(itemList);
        adapter.notifyItemChanged(position);
    }


    /**
     * Its only job is a full redraw. Code-0 messages come from the view model callbacks, which
     * drop any pending one before queuing a new one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 置顶/取消成功
     * @param position 稿件位置
     */
    private void handleTopSuccess(int position) {
        if (position >= itemList.size()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // Rather than moving the row locally, the list reloads from page 1 after 500 ms, so the
        // pinned work appears where the server now orders it.
        ToastUtils2.showToast(targetTop ? "置顶成功" : "取消置顶成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 500);
    }

    /**
     * 第一页加载结束时收起下拉刷新，并发送刷新完成事件
     */
    private void finishRefreshing() {
        if (page == 1) {
            if (refreshHeader != null){
                refreshHeader.setTvDesc(getString(com.ralrobex.component.R.string.refresh_head_msg_zui_news));
            }
            // Collapses the header after a 1000 ms delay.
            refreshLayout.finishRefresh(1000);
            // Posted on every completed first-page load, including an empty result or a failure.
            EventMessage freshEvent = new EventMessage("personal_center_fresh_finish");
            LiveDataBus.getInstance().getLiveData("personal_center_fresh_finish").postValue(freshEvent);
        }
    }

    private void attachRmhInfo(List<ContainerItemBean> data) {
        // Without a profile no item receives one, but the list still loads.
        if (personalInfo == null) {
            Logger.t("initBottomTabFragment").d("rmhInfo==null");
            return;
        }
        for (ContainerItemBean containerItemBean :
                data) {
            List<ContentBean> contentBeanList = containerItemBean.getSubList();
            if (!CommonUtils2.isEmpty(contentBeanList)) {
                ContentBean contentBean = contentBeanList.get(0);
                contentBean.getIntAppStyle();
                // Only the first work of each item receives the profile.
                contentBean.setRmhInfo(personalInfo);
            }
        }
    }

    private void onDataLoaded(List<ContainerItemBean> data) {
        // An empty later page leaves the list untouched, since handleEmptyData acts only on page
        // 1.
        if (CommonUtils2.isEmpty(data)) {
            handleEmptyData();
            return;
        }
        attachRmhInfo(data);
        // Page 1 replaces the old items; later pages keep them and append.
        if (1 == page) {
            itemList.clear();
            showContent();
        }
        refreshLayout.finishLoadMore();
        itemList.addAll(data);
    }

    private void updateLoadMoreState(BaseWorkIndexBean baseWorkIndexBean) {
        // Rounds up. A total of 45 with a page size of 20 gives 3 pages and 40 gives 2. A total of
        // 0 gives 0, so page 1 already counts as the last page.
        int totalCount = baseWorkIndexBean.getTotalCount();
        int totalPage = 0;
        if (totalCount % pageSize != 0) {
            totalPage = totalCount / pageSize + 1;
        } else {
            totalPage = totalCount / pageSize;
        }
        // On the last page load-more is switched off and the adapter shows its end-of-list base
        // line; otherwise both are reversed.
        if (page >= totalPage) {
            refreshLayout.setEnableLoadMore(false);
            adapter.addBaseLine();
        } else {
            refreshLayout.setEnableLoadMore(true);
            adapter.removeBaseLine();
        }
    }

    private void handleEmptyData() {
        if (page == 1) {
            showEmptyView();
        }
    }

    private void refreshData() {
        // Every reload restarts at page 1, and onDataLoaded then clears itemList before filling it
        // with the answer.
        page = 1;
        viewModel.getWorksList(personalInfo, worksType, page, isSelf);
    }

    /**
     * 滚动到第一条
     */
    private void scrollToTop() {
        if (adapter != null && recyclerView != null) {
            // Scrolling is skipped when the adapter has no items.
            if (adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the request and is rolled back on failure, so a retry asks
        // for the same page again.
        page++;
        viewModel.getWorksList(personalInfo, worksType, page, isSelf);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observers of the three bus keys used in observeEvents are removed with the fragment, and
        // an open operations dialog is closed.
        LiveDataBus.getInstance().getLiveData("personal_center_fresh_works_list", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("personal_center_check_tab_works", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).removeObservers(this);
        dismissOperationsDialog();
    }

    @Override
    public void onMoreClick(ContentBean result, int position) {
        // Reached only on the owner's page, where initLoadMore registers this listener.
        showOperationsDialog(result, position);
    }
}
