/*
 * List fragment that finds a SmartRefreshLayout and a RecyclerView in the subclass layout, wires
 * pull-to-refresh and load-more to the subclass hooks onRefreshData and onLoadMoreData, and merges
 * paged BaseSplitIndexBean results into the adapter. initView has to run before
 * initSwipeRefreshLayoutAndAdapter, because the latter uses both views. The subclass keeps pageNum
 * current: handleSplitListData replaces the list on page 1, appends on later pages, and uses the
 * total count to decide when loading more ends.
 */
package com.ralrobex.common.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomLoadMoreView;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.base.BaseSplitIndexBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.List;

/**
 * 视听列表基类，按拆条方式进行数据请求
 */
public abstract class BaseLiveSplitFragment extends BaseLazyFragment implements OnLoadMoreListener, OnRefreshListener {

    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSwipeRefreshLayout;
    private CommonRefreshHeader refreshHeader;
    /**
     * Never changed in this class; subclasses advance it for load-more and reset it to 1 for
     * refresh.
     */
    protected int pageNum = 1; // 当前页数
    /**
     * handleSplitListData uses its own pageSize argument rather than this field.
     */
    protected int pageSize = 20; // 每页条数
    private CommomLoadMoreFooter footView;

    // Each subclass supplies its layout.
    @Override
    protected abstract int getLayout();

    @Override
    protected void initView(final View view) {
        // Both ids have to exist in the layout returned by getLayout.
        mSwipeRefreshLayout = (SmartRefreshLayout) ViewUtils.findViewById(view, R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) ViewUtils.findViewById(view, R.id.mRecyclerView);
    }

    protected void initSwipeRefreshLayoutAndAdapter(BaseSplitMultiItemAdapterAdapter baseAudioMultiItemAdapter, boolean flag){
        setRefreshAndLoadMoreListener(baseAudioMultiItemAdapter,flag);
    }

    /**
     * 加载更多 和 下拉刷新
     */
    private void setRefreshAndLoadMoreListener(BaseSplitMultiItemAdapterAdapter baseAudioMultiItemAdapter, boolean flag) {

        // Header and footer are created once and reused if setup is called again.
        if (refreshHeader == null) {
            refreshHeader = new CommonRefreshHeader(getActivity());
        }
        if (footView == null) {
            footView = new CommomLoadMoreFooter(getActivity());
        }
        mSwipeRefreshLayout.setEnableLoadMore(true);
        mSwipeRefreshLayout.setEnableRefresh(true);
        mSwipeRefreshLayout.setRefreshHeader(refreshHeader);
        mSwipeRefreshLayout.setRefreshFooter(footView);
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        customLoadMoreView.setType(1);
        baseAudioMultiItemAdapter.getLoadMoreModule().setLoadMoreView(customLoadMoreView);
        mRecyclerView.setNestedScrollingEnabled(true);
        // 打开 加载更多 的功能
        baseAudioMultiItemAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // 下拉刷新功能
        if (mSwipeRefreshLayout != null) {
            // With flag false the whole refresh layout is disabled and no refresh listener is set;
            // the load-more listener above is attached in both cases.
            if(flag){
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setOnRefreshListener(this);
            }else{
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }


    @Override
    public void onLoadMore() {
       // The header or footer is closed right after the request is started, not when its data
       // arrives.
       onLoadMoreData();
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.closeHeaderOrFooter();
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
       onRefreshData();
        if(mSwipeRefreshLayout != null){
            if(refreshHeader != null){
                // The header text is updated and refreshing ends after a fixed 500 ms, whatever
                // the result.
                refreshHeader.setTvDesc(getString(R.string.refresh_head_msg_zui_news));
            }
            mSwipeRefreshLayout.finishRefresh(500);
        }
    }

    /**
     * 处理上下拉刷新逻辑
     * @param baseMultiItemAdapter 列表适配器
     * @param data 接口返回数据
     * @param pageSize 每页条数
     * @param emptyViewType 空页面类型
     */
    protected void handleSplitListData(BaseSplitMultiItemAdapterAdapter baseMultiItemAdapter, Object data, int pageSize, int emptyViewType){
        // Null data is ignored; data that is not a BaseSplitIndexBean leaves the count at 0 and
        // the list null, so it is handled as an empty page.
        if(data == null) return;
        int pageCount = 0; // 总条数
        int pages = 0; // 总页数
        List list = null; // 数据列表
        if(data instanceof BaseSplitIndexBean){
            BaseSplitIndexBean pageResultBean = (BaseSplitIndexBean)data;
            pageCount = pageResultBean.getTotalCount();
            list = pageResultBean.getList();
        }
        // Rounds the page count up: a total of 45 with 20 per page gives 2 + 1 = 3 pages, and a
        // total of 40 gives exactly 2.
        if(pageCount % pageSize != 0){
            pages = pageCount / pageSize + 1;
        }else{
            pages = pageCount / pageSize;
        }
        boolean isReload = false; //是否重新加载
        if(pageNum == 1){
            isReload = true;
        }
        // list存在数据
        if(list != null && !list.isEmpty()){
            int dataCount = list.size();
            if(isReload){
                baseMultiItemAdapter.setList(list);
            }else{
                baseMultiItemAdapter.addData(list);
            }
            // Both branches end loading whenever pageNum equals pages. With 3 pages, page 3 ends
            // loading more, while page 2 calls loadMoreComplete so another page can load.
            if(dataCount < pageSize && pageNum == pages){
                baseMultiItemAdapter.getLoadMoreModule().loadMoreEnd();
                mSwipeRefreshLayout.setEnableLoadMore(false);
            }else {
                if(pageNum == pages){
                    baseMultiItemAdapter.getLoadMoreModule().loadMoreEnd();
                    mSwipeRefreshLayout.setEnableLoadMore(false);
                }else {
                    baseMultiItemAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }else{ // list为空
            // An empty first page shows the empty view only when the adapter holds no data, and
            // keeps existing rows otherwise; an empty later page ends loading more.
            if(isReload){
                if (CommonUtils2.isEmpty(baseMultiItemAdapter.getData())){
                    baseMultiItemAdapter.setEmptyView(addEmptyView(emptyViewType));
                    baseMultiItemAdapter.setList(null);
                }
            }else{
                baseMultiItemAdapter.getLoadMoreModule().loadMoreEnd();
                mSwipeRefreshLayout.setEnableLoadMore(false);
            }
        }
    }


    protected abstract void onLoadMoreData();

    protected abstract void onRefreshData();

}
