/*
 * Shows a vertical pull-to-refresh list filled with ten locally built sample items rather than
 * network data. The initView override inflates the layout and hands it to the private initView
 * overload. That overload wires the pull listener, the layout manager and the adapter, and then
 * fills the adapter.
 */
package com.gartefen.activity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ZhengwuAdapter;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.ZhengwuBean1;

import java.util.ArrayList;

public class ZhengwuFragment extends BaseFragment implements PullToRefreshLayout.OnPullListener {

    private PullableRecyclerView mRecycler;
    private PullToRefreshLayout mRefreshLayout;
    private ZhengwuAdapter mAdapter;
    private View mView;
    private ArrayList<ZhengwuBean1> mList;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.frag_zhengwu, null, false);
        // Resolves to the private overload that takes a View, not to this override, because the
        // argument types differ.
        initView(mView);
        return mView;
    }

    @Override
    public void loadData() {

    }

    private void initView(View view) {
        mRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.act_zhengwu_refreshLayout);
        mRefreshLayout.setOnPullListener(this);
        mRecycler = (PullableRecyclerView) mRefreshLayout.getPullableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        // The adapter must exist before initData runs, because initData hands the list straight to
        // it.
        mAdapter = new ZhengwuAdapter(getActivity());
        mRecycler.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        mList = new ArrayList<>();
        // Each of the ten items gets the same title text with its loop index, 0 to 9, appended,
        // and the same date.
        for (int i = 0; i < 10; i++) {
            ZhengwuBean1 bean = new ZhengwuBean1();
            bean.setTitle("\u6253\u9020\u667a\u6167\u6cd5\u9662\u63d0\u5347\u5b98\u53f8\u77e5\u6653\u6cd5\u9662\u63d0\u5347\u5b98\u53f8\u6cd5\u9662\u63d0\u5347\u5b98\u53f8\u6cd5\u9662\u63d0\u5347\u5b98\u53f8\u6cd5\u9662\u63d0\u5347\u5b98\u53f8\u6cd5\u9662\u63d0\u5347\u5b98\u53f8\u6cd5\u9662\u63d0\u5347\u5b98\u53f8" + i);
            bean.setTime("2016-08-22");
            mList.add(bean);
        }
        mAdapter.updateData(mList);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
}
