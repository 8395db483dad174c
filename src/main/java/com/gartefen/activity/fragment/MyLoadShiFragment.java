/*
 * Lists downloaded videos with an edit mode for deleting them, hosted by a MyLoadActivity that is
 * also its MyShiListener. onCreateView inflates day or night layouts, ties a
 * FloatingRecyclerViewHelper to the list and the sticky video container, and loads the downloads.
 * onTabSelect then wraps the adapter in EmptyWrapper and HeaderAndFooterWrapper and binds it.
 * setRefresh mirrors the adapter's selection in the host's select-all box, count text and delete
 * button. delete drops the chosen items from the adapter and the download manager, and then
 * refresh returns everything to normal mode. Playback is stopped on every resume and pause.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenmero.baserecyclerview.wrapper.EmptyWrapper;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MyLoadShiAdapter;
import com.gartefen.activity.ui.MyLoadActivity;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.MediaProgressManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.test.helper.CustomLayoutManager;
import com.gartefen.test.helper.FloatingRecyclerViewHelper;
import com.gartefen.utils.MLog;
import com.gartefen.video.OnChangeScreenListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MyLoadShiFragment extends BaseFragment {
    private View view;
    private RecyclerView listview;
    private List<NewsGroup> list;
    private MyLoadShiAdapter adapter;
    /**
     * Maps each list position to its selected flag and is handed to the adapter. onTabSelect
     * refills it with false for every item.
     */
    public Map<Integer, Boolean> mapList;
    public boolean isEdit;
    /**
     * Holds the groups picked for removal by the last delete() call, and is rebuilt on each call.
     */
    private ArrayList<NewsGroup> deteleItems;
    private MyShiListener myListener;
    private MyLoadActivity mActivity;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private EmptyWrapper emptyWrapper;
    private LinearLayout empty_view;
    public boolean isNightMode;
    private RelativeLayout layout_footer;

    private FloatingRecyclerViewHelper floatingViewHelper;

    private RelativeLayout rl_video_container;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLog.s("MyLoadshi:::onConfigurationChanged");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.s("MyLoadshi:::onCreateView");
        // Night mode is read once here, and the root, footer and empty view are all inflated
        // without a parent from the matching set of layouts.
        isNightMode = StyleManager.getInstance().isNightMode();
        if (isNightMode) {
            view = View.inflate(getActivity(), R.layout.myload_shi_fragment_night_test, null);
            layout_footer = (RelativeLayout) View.inflate(getActivity(), R.layout.layout_myload_footer_night, null);
            empty_view = (LinearLayout) View.inflate(getActivity(), R.layout.myload_empty_layout_night, null);
        } else {
            view = View.inflate(getActivity(), R.layout.myload_shi_fragment_test, null);
            layout_footer = (RelativeLayout) View.inflate(getActivity(), R.layout.layout_myload_footer, null);
            empty_view = (LinearLayout) View.inflate(getActivity(), R.layout.myload_empty_layout, null);
        }
        rl_video_container = (RelativeLayout) view.findViewById(R.id.rl_video_container);

        listview = (RecyclerView) view.findViewById(R.id.shi_layout_listview);
        listview.setLayoutManager(new CustomLayoutManager(getActivity()));
        if (isNightMode) {
            listview.setBackgroundColor(Color.parseColor("#3e4d60"));
        } else {
            listview.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }

        // The listener reads floatingViewHelper only when a scroll happens, which is after
        // onCreateView has created it below.
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                floatingViewHelper.onListViewScroll(listview, headerAndFooterWrapper);
            }
        });

        floatingViewHelper = new FloatingRecyclerViewHelper();
        floatingViewHelper.setAlignmentView(listview);
        floatingViewHelper.setStickView(rl_video_container);

        floatingViewHelper.setOnChangeScreenListener(new OnChangeScreenListener() {
            @Override
            public void onChangeSreen(int mode) {
                // 2:横屏，1：竖屏
                if (mode == 2) {
                    //改成普通模式
                    ((MyLoadActivity) getActivity()).changeModeToNormal();
                    ((MyLoadActivity) getActivity()).hideTopLayout();
                } else {
                    ((MyLoadActivity) getActivity()).showTopLayout();
                }
            }
        });

        // The list is loaded when the view is created but is only bound to the RecyclerView in
        // onTabSelect.
        list = MediaDownLoadManager.getInStance(20).getMediaDownloadInfo("video");
        // Clearing the wrapper makes the next onTabSelect build a new adapter chain for this newly
        // inflated list.
        headerAndFooterWrapper = null;
        return view;
    }

    /**
     * 在展示该Fragment的时候才调用获取viewpager的数据，否则该Fragment添加到ViewPager会提前获取数据
     */
    public void onTabSelect() {
        // An empty list reports message type 2. While the host is in state 2 it also disables
        // select-all and delete and blanks the count. mapList is left as it was, which is null
        // until a non-empty list has been selected.
        if (CheckUtils.isEmptyList(list)) {
            if (myListener != null)
                myListener.showShiMsg(2);
            if (mActivity != null && (mActivity.getState() == 2)) {
                mActivity.cb_selectall.setEnabled(false);
                mActivity.cb_selectall.setChecked(false);
                mActivity.rl_delete.setEnabled(false);
                mActivity.getTv_delete_number().setText("");
            }
        } else {
            if (myListener != null)
                myListener.showShiMsg(4);
            // Every position starts unselected; for example, three videos give {0=false, 1=false,
            // 2=false}.
            mapList = new HashMap<Integer, Boolean>();
            for (int i = 0; i < list.size(); i++) {
                NewsGroup group = list.get(i);
                mapList.put(i, false);
            }
        }

        // The wrapper chain is built once per view, and later tab selections only reattach it.
        if (headerAndFooterWrapper == null) {
            adapter = new MyLoadShiAdapter(getActivity(), list, mapList, listview);
            emptyWrapper = new EmptyWrapper<NewsGroup>(adapter);
            emptyWrapper.setEmptyView(empty_view);
            headerAndFooterWrapper = new HeaderAndFooterWrapper<NewsGroup>(emptyWrapper);
            listview.setAdapter(headerAndFooterWrapper);
        } else {
            listview.setAdapter(headerAndFooterWrapper);
        }
        if (!CheckUtils.isEmptyList(list)) {
            // Removing the footer before adding it keeps repeated tab selections from stacking
            // several copies of it.
            headerAndFooterWrapper.removeFootView(layout_footer);
            headerAndFooterWrapper.addFootView(layout_footer);
        }

        adapter.setFloatingViewHelper(floatingViewHelper);

        if (mActivity != null && (mActivity.getState() == 2))
            setRefresh(adapter.getDeleteItems(), adapter.getList());
        if (mActivity != null)
            mActivity.cb_selectall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActivity.cb_selectall.isChecked()) {
                        adapter.selectAll();
                        mActivity.rl_delete.setEnabled(true);
                    } else {
                        adapter.unselectAll();
                        mActivity.rl_delete.setEnabled(false);
                    }
                }
            });
    }

    @Override
    public void getData() {

    }


    @Override
    public void OnStyleChange() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts assume the host is a MyLoadActivity that implements MyShiListener, and any
        // other host throws ClassCastException here.
        mActivity = (MyLoadActivity) activity;
        myListener = (MyShiListener) activity;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list has no adapter until onTabSelect binds one, so the redraw is skipped before
        // then.
        if (listview.getAdapter() != null) {
            listview.getAdapter().notifyDataSetChanged();
        }

        MediaProgressManager.getInstance().stopVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaProgressManager.getInstance().stopVideo();
    }

    public void delete() {
        deteleItems = new ArrayList<NewsGroup>();//重新new一个集合
        // Ids in the delete set are matched against the id of each group's first entry. Matches
        // are gathered first, so the adapter's list is never changed while it is being iterated.
        for (String id : adapter.getDeleteItems()) {
            for (NewsGroup newsGroup : adapter.getList()) {
                if (newsGroup.getGroup_data().get(0).getId().equals(id)) {
                    deteleItems.add(newsGroup);
                }
            }
        }
        for (int i = 0; i < deteleItems.size(); i++) {
            // The contains check skips a group that was already removed because it matched more
            // than one id.
            if (adapter.getList().contains(deteleItems.get(i))) {
                adapter.getList().remove(deteleItems.get(i));
            }
        }
        //删除完数据后,更新录播页
        MediaDownLoadManager.getInStance(20).delete(deteleItems);
        // Once the adapter's list has shrunk, refresh resets the counters and leaves edit mode.
        refresh(adapter.getList());

    }

    private void refresh(List<NewsGroup> list) {
        // The footer is shown only for a non-empty list, and removing it first prevents a
        // duplicate.
        if (CheckUtils.isEmptyList(list)) {
            headerAndFooterWrapper.removeFootView(layout_footer);
        } else {
            headerAndFooterWrapper.removeFootView(layout_footer);
            headerAndFooterWrapper.addFootView(layout_footer);
        }
        // An empty result after deletion reports message type 6 to the host.
        if (list.size() == 0) {
            if (myListener != null)
                myListener.showShiMsg(6);
        }
        // After a delete nothing is selected, so the count reads (0) and delete is disabled before
        // the adapter and host return to normal mode.
        mActivity.getTv_delete_number().setText("(0)");
        mActivity.getRl_delete().setEnabled(false);
        adapter.setRefreshData(list);
        adapter.inNormalMode();
        mActivity.changeModeToNormal();
    }


    public void onChange(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            // If edit mode starts before onTabSelect, the chain is built here but not attached.
            // onTabSelect later finds the wrapper and attaches it.
            if (adapter == null) {
                adapter = new MyLoadShiAdapter(getActivity(), list, mapList, listview);
                emptyWrapper = new EmptyWrapper<NewsGroup>(adapter);
                emptyWrapper.setEmptyView(empty_view);
                headerAndFooterWrapper = new HeaderAndFooterWrapper<>(emptyWrapper);
            }
            adapter.inEditMode();
        } else
            adapter.inNormalMode();
    }

    public void setRefresh(HashSet<String> set, List<NewsGroup> list) {

        if (list == null) {
            mActivity.cb_selectall.setEnabled(false);
            mActivity.cb_selectall.setChecked(false);
            mActivity.getTv_delete_number().setText("");
            mActivity.rl_delete.setEnabled(false);
        }
        // No selection leaves select-all enabled but unchecked and disables delete, and a full
        // selection checks it. Anything in between keeps it unchecked; for example, 2 of 5
        // selected shows (2) with delete enabled.
        if (set.size() == 0) {
            mActivity.cb_selectall.setEnabled(true);
            mActivity.cb_selectall.setChecked(false);
            mActivity.getTv_delete_number().setText("");
            mActivity.rl_delete.setEnabled(false);
        } else if (set.size() == list.size()) {
            mActivity.cb_selectall.setChecked(true);
            mActivity.cb_selectall.setEnabled(true);
            mActivity.getTv_delete_number().setText("(" + set.size() + ")");
            mActivity.rl_delete.setEnabled(true);
        } else {
            mActivity.cb_selectall.setChecked(false);
            mActivity.cb_selectall.setClickable(true);
            mActivity.getTv_delete_number().setText("(" + set.size() + ")");
            mActivity.rl_delete.setEnabled(true);
        }
    }


    public interface MyShiListener {
        void showShiMsg(int type);

    }


    public MyLoadShiAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(MyLoadShiAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Menu visibility switches the root view between VISIBLE and GONE. Before onCreateView
        // there is no view, so only the superclass call takes effect.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
}
