/*
 * Shows a pull-to-refresh grid of locally built sample items in four columns, where an item's view
 * type sets how many columns it spans. initView inflates the layout, configures the grid and
 * adapter, and fills the adapter from initData. Pulls finish at once with success because nothing
 * is fetched, and a mode change redraws all rows.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ZhengwudatingAdapter;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.ZhengwuBean;

import java.util.ArrayList;

public class ZhengwudatingFragment extends BaseFragment implements PullToRefreshLayout.OnPullListener {

    private PullableRecyclerView mRecycler;
    private PullToRefreshLayout mRefreshLayout;
    private ZhengwudatingAdapter mAdapter;
    private View mView;
    private ArrayList<ZhengwuBean> mDataList;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onTimeModeChangeCallBack(int currentMode) {
        super.onTimeModeChangeCallBack(currentMode);
        // Redraws every row so they pick up the new mode.
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.frag_zhengwudating, null, false);
        initView(mView);
        addToObserver();
        return mView;
    }

    @Override
    public void loadData() {

    }

    private void initView(View view) {
        mRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.act_zhengwudating_refreshLayout);
        mRefreshLayout.setOnPullListener(this);
        mRecycler = (PullableRecyclerView) mRefreshLayout.getPullableView();
        // Four columns per row; the span sizes below count out of these four.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads mAdapter only during layout, and by then the adapter assigned
                // below is set.
                int pos = mAdapter.getItemViewType(position);
                // Types 0 and 3 span all four columns, type 1 spans two so two fit in a row, and
                // type 2 spans one so four fit in a row.
                switch (pos) {
                    case 0:
                        return 4;
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    case 3:
                        return 4;
                    default:
                        return -1;
                }
            }
        });
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new ZhengwudatingAdapter(getActivity());
        mRecycler.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        // Builds 20 items in this order: one type 0, two type 1, another type 0, two more type 1,
        // eight type 2 and six type 3.
        mDataList = new ArrayList<>();
        ZhengwuBean bean = new ZhengwuBean();
        bean.setTitle("你知道船舶的运输成本有哪些吗");
        bean.setContent("中国海事");
        bean.setType(0);
        mDataList.add(bean);
        for (int i = 0; i < 2; i++) {
            ZhengwuBean bean1 = new ZhengwuBean();
            bean1.setTitle("高温蓝色预警：南方大部分地区有高温");
            bean1.setContent("中国气象局");
            bean1.setType(1);
            mDataList.add(bean1);
        }
        ZhengwuBean bean3 = new ZhengwuBean();
        bean3.setTitle("广东一副镇长因醉驾被双开");
        bean3.setContent("清远发布");
        bean3.setType(0);
        mDataList.add(bean3);
        for (int i = 0; i < 2; i++) {
            ZhengwuBean bean1 = new ZhengwuBean();
            bean1.setTitle("国家森林仿办向重庆发高森林火险橙色预定");
            bean1.setContent("民政部");
            bean1.setType(1);
            mDataList.add(bean1);
        }
        for (int i = 0; i < 8; i++) {
            ZhengwuBean bean1 = new ZhengwuBean();
            bean1.setTitle("最高法" + i);
            bean1.setType(2);
            mDataList.add(bean1);
        }
        for (int i = 0; i < 6; i++) {
            ZhengwuBean bean2 = new ZhengwuBean();
            bean2.setTitle("生态雅安");
            bean2.setContent("1--7月：我市经济稳中向好");
            bean2.setTime("2016-09-11 11:12");
            bean2.setType(3);
            mDataList.add(bean2);
        }

        mAdapter.updateData(mDataList);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Nothing is loaded, so the indicator is closed straight away with success to end the
        // pull.
        mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // A pull-up likewise ends at once, since there is no further page.
        mRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }
}
