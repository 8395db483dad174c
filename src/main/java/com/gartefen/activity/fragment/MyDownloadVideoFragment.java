/*
 * Shows the locally stored items whose view_type column is "video" in a recycler list, with an
 * empty-state view when there are none and a bottom delete bar in edit mode. The hosting activity
 * must implement OnVideoFragmentListener, because onAttach casts it and loadData and
 * onItemCheckClick call it. initView inflates the layout and runs _init, and the adapter's
 * checkbox callbacks feed selection counts into onItemCheckClick. That method updates the delete
 * button and the all-selected flag and reports the flag to the activity, while the delete button
 * reloads the list from the database.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MyDownloadVideoAdapter;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.test.ScrollingUtil;
import com.gartefen.activity.utills.convertutill.BindUtill;
import com.gartefen.activity.view.itemtouchhelperextension.DividerItemDecoration;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadVideoFragment extends BaseFragment {

    private View mRootView;
    private PullToRefreshLayout mPullToRefreshLayout;
    private List<TabFragMainBeanItemBean> mList;
    private MyDownloadVideoAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private MyEmptyView viewEmptyView;
    private PullableRecyclerView recycleList;
    /**
     * True only when the checked count equals mList.size(); recomputed in onItemCheckClick and
     * flipped in setAllEdit.
     */
    private boolean isAllChose = false;
    private Button btnDeleteItem;
    private View viewBottomView;
    /**
     * Footer appended to the recycler; loadMoreEnable(true) hides its content child and
     * loadMoreEnable(false) shows it.
     */
    View noMoreFootView;

    /**
     * 监听函数
     */
    public OnVideoFragmentListener mListener;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        mRootView = inflater.inflate(R.layout.fra_download_video_list, null);
        _init(mRootView);
        return mRootView;
    }

    /**
     * Order matters: _initVariable creates mAdapter, which _initView hands the recycler to;
     * _bindListener needs the button found by _initView; loadData needs every view in place.
     */
    private void _init(View rootView) {
        _initVariable();
        _initView(rootView);
        _bindListener();
        loadData();
        addToObserver();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // After the adapter's deleteSelectorData, the button label is refreshed from the
            // adapter's selected count and the list is re-queried, so the rows match what is
            // stored.
            case R.id.frag_my_download_bottom_view_delete:
                mAdapter.deleteSelectorData();
                onItemCheckClick(mAdapter.getSelectorDeleteLenth());
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onTimeModeChangeCallBack(int currentMode) {
        super.onTimeModeChangeCallBack(currentMode);
        // Rebinds every row so visible items are redrawn for the new mode.
        recycleList.getAdapter().notifyDataSetChanged();
    }

    private void _initVariable() {
        mList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Checkbox changes arrive as a checked count routed to onItemCheckClick, and row clicks
        // carry the item to goView.
        mAdapter = new MyDownloadVideoAdapter(getActivity(), new MyDownloadVideoAdapter.MOnItemClickListener() {
            @Override
            public void onItemCheck(int checkLength) {
                MyDownloadVideoFragment.this.onItemCheckClick(checkLength);
            }

            @Override
            public void onClick(View v, Object object) {
                MyDownloadVideoFragment.this.goView(object);
            }
        });
    }


    /**
     * 跳转统一处理
     */
    private void goView(Object object) {
        // The cast requires the adapter to pass a TabFragMainBeanItemBean; any other type throws
        // ClassCastException. ViewDataObject is an inner class, so it needs an enclosing ViewTypes
        // instance.
        TabFragMainBeanItemBean itemBean = (TabFragMainBeanItemBean) object;
        ViewTypes.ViewDataObject viewDataObject
                = new ViewTypes().new ViewDataObject(getActivity(), itemBean, 1);
        ViewTypes.goView(viewDataObject);
    }

    private void _initView(View rootView) {
        mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.layout_pull_refresh);
        recycleList = (PullableRecyclerView) rootView.findViewById(R.id.recycle_list);
        mAdapter.setRecyclerView(recycleList);
        viewEmptyView = (MyEmptyView) rootView.findViewById(R.id.empty_layout);
        viewBottomView = rootView.findViewById(R.id.frag_my_down_load_bottom);
        btnDeleteItem = (Button) rootView.findViewById(R.id.frag_my_download_bottom_view_delete);
        recycleList.setLayoutManager(mLayoutManager);
        recycleList.addItemDecoration(new DividerItemDecoration(getActivity(),1,0,0,1));
        noMoreFootView = LayoutInflater.from(getActivity()).inflate(R.layout.no_more_data_foot_view,null,false);
        // The footer is attached before setAdapter so it is part of the list from the first
        // layout.
        recycleList.addFootView(noMoreFootView);
        recycleList.setAdapter(mAdapter);
    }

    private void _bindListener() {
        btnDeleteItem.setOnClickListener(this);
        // Both pull gestures are off because loadData fetches every matching row at once.
        mPullToRefreshLayout.setPullUpEnable(false);
        mPullToRefreshLayout.setPullDownEnable(false);
    }


    public void loadMoreEnable(boolean isEnable) {
        if (isEnable) {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        } else {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // Null and empty results take the same branch: the bottom bar is hidden, the empty view is
        // shown and the activity is told editing is unavailable.
        List<TabFragMainBeanItemBean> listItem = DbHelper.getInstance()
                .searchAllAsColum(TabFragMainBeanItemBean.class, "view_type", "video");
        if (listItem == null || listItem.size() == 0) {
            viewBottomView.setVisibility(View.GONE);
            viewEmptyView.setVisibility(View.VISIBLE);
            viewEmptyView.empty("您还没有视频下载哦~", R.drawable.icon_non_load);
            mListener.setVideoEditEnable(false);
        } else {
            mListener.setVideoEditEnable(true);
            viewEmptyView.success();
            // mList is replaced, not appended to, so later size comparisons in onItemCheckClick
            // use the fresh result.
            mList = listItem;
            BindUtill.getIamageStr(mList);
            mAdapter.setData(mList);
            // The 100 ms delay gives the recycler time to lay out the new data before checking
            // whether it sits at the bottom; that result then decides the footer's visibility.
            recycleList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isBottom = ScrollingUtil.isRecyclerViewToBottom(recycleList);
                    loadMoreEnable(isBottom);
                }
            },100);
        }
    }


    /***
     * 单条选择
     */
    public void onItemCheckClick(int checkLength) {
        // With 3 of 5 rows checked the label reads "删除(3)", the button is enabled and isAllChose
        // is false. With 5 of 5, isAllChose becomes true, and with 0 the button is disabled.
        btnDeleteItem.setText("删除(" + checkLength + ")");
        if (checkLength == 0) {
            btnDeleteItem.setEnabled(false);
        } else {
            btnDeleteItem.setEnabled(true);
        }
        if (checkLength == mList.size()) {
            isAllChose = true;
        } else {
            isAllChose = false;
        }
        mListener.onVideoFragmentAction(isAllChose);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //初始化监听对象
        try {
            // A failed cast is rethrown with a message naming the activity, so attaching to a host
            // that lacks the interface fails at once.
            mListener = (OnVideoFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
        }
    }


    public interface OnVideoFragmentListener {
        void setVideoEditEnable(boolean isEnable);

        void onVideoFragmentAction(boolean isAllChose);
    }

    /**
     * 设置编辑模式
     */
    public void setEidt(boolean isEdit) {
        // The bottom delete bar is visible only while the adapter is in edit mode.
        mAdapter.editEnable(isEdit);
        if (isEdit) {
            viewBottomView.setVisibility(View.VISIBLE);
        } else {
            viewBottomView.setVisibility(View.GONE);
        }

    }

    public void setAllEdit() {
        Log.e(TAG, "setAllEdit: " + isAllChose);
        // Toggles between selecting all and none. The flip below is then overwritten by
        // onItemCheckClick, which recomputes the flag from the real count: with 5 rows and none
        // checked, all are selected, the count is 5 and the flag becomes true.
        if (isAllChose) {
            mAdapter.unSelectorAllItem();
        } else {
            mAdapter.selectorAllItem();
        }
        isAllChose = !isAllChose;
        onItemCheckClick(mAdapter.getSelectorDeleteLenth());
    }

    public void setNoAllEdit() {
        // Reporting 0 disables the button. The flag turns false, except on an empty list, where 0
        // equals the size and it becomes true.
        mAdapter.unSelectorAllItem();
        onItemCheckClick(0);
    }

}
