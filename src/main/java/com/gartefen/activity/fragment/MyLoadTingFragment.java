/*
 * Shows the downloaded audio items in a list and lets the user select and delete them. The list
 * comes from MediaDownLoadManager and feeds an adapter that sits inside an EmptyWrapper, which
 * sits inside a HeaderAndFooterWrapper; day or night layouts and colours are picked once per view.
 * The host must be a MyLoadActivity that also implements MyContentListener, and onAttach must run
 * before onCreateView because view setup and onTabSelect use the activity's controls. onChange
 * switches the adapter between edit and normal mode. delete removes the selected groups from the
 * adapter and the manager, then refresh resets the footer, the delete controls and the activity's
 * mode.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.utils.RecycleViewDivider;
import com.zenmero.baserecyclerview.wrapper.EmptyWrapper;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MyLoadTingAdapter;
import com.gartefen.activity.ui.MyLoadActivity;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class MyLoadTingFragment extends BaseFragment {

    private LinearLayout empty_view;
    private ArrayList<NewsGroup> list = null;
    public boolean isNightMode;
    private MyLoadTingAdapter adapter;

    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private RelativeLayout layout_footer;
    private EmptyWrapper emptyWrapper;

    private boolean isEdit;
    private RecyclerView listview;
    private MyLoadActivity mActivity;


    private MyContentListener myListener;

    private boolean isLoadingData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        MLog.i("", "MyLoadTingFragment:::onCreateView " + System.currentTimeMillis());
        // The night flag is read only here, so a style change shows only after the view is created
        // again.
        isNightMode = StyleManager.getInstance().isNightMode();

        if (isNightMode) {
            view = inflater.inflate(R.layout.myload_ting_fragment_night_test, null);
            layout_footer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_myload_footer_night, null);
        } else {
            view = View.inflate(getActivity(), R.layout.myload_ting_fragment_test, null);
            layout_footer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_myload_footer, null);
        }

        listview = (RecyclerView) view.findViewById(R.id.myload_ting_listview);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));

       if (isNightMode) {
            // The empty view is inflated against the list view with attachToRoot false, so it gets
            // RecyclerView layout params but is not added to the list view.
            empty_view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.myload_empty_layout_ting_night, listview, false);
            // The footer inflated here replaces the one inflated above, so this is the footer
            // instance that onTabSelect and refresh add and remove.
            layout_footer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_myload_footer_night, null);

        } else {
            empty_view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.myload_empty_ting_layout, listview, false);
            layout_footer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_myload_footer, null);
        }


       if (isNightMode) {
            listview.setBackgroundColor(Color.parseColor("#3e4d60"));
        } else {
            listview.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }

        list = MediaDownLoadManager.getInStance(10).getMediaDownloadInfo("audio");
        // The wrapper chain is built anew for each view, around the list just fetched into list
        // and this view's list view, empty view and footer.
        adapter = new MyLoadTingAdapter(getActivity(), list, listview);

        emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(empty_view);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(emptyWrapper);

        listview.setAdapter(headerAndFooterWrapper);

        // The day divider colour is the default and is replaced only in night mode.
        int divider_color = getResources().getColor(R.color.collection_divider);
        if (isNightMode) {

            divider_color = getResources().getColor(R.color.collection_divider_night);
        }

        listview.addItemDecoration(new RecycleViewDivider(getActivity(),LinearLayoutManager.VERTICAL,1,divider_color));
        // onTabSelect runs last because it needs the adapter, the wrappers and the footer built
        // above.
        onTabSelect();
        return view;
    }



    /**
     * Syncs this tab with the activity. In state 1 it refreshes the select-all and delete controls
     * from the adapter's selection. It installs the select-all listener and adds the footer only
     * for a non-empty list. It then reports showMsg(1) for an empty list, or sorts the list and
     * reports showMsg(3).
     */
    public void onTabSelect() {
        if (mActivity.getState() == 1) {
            setRefresh(adapter.getDeleteItems(), adapter.getList());
        }


        // Each call sets a new listener, so repeated tab selections replace the handler rather
        // than add to it.
        mActivity.cb_selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);

                // The checked state decides the action: select all and enable delete, or clear the
                // selection and disable delete.
                if (mActivity.cb_selectall.isChecked()) {
                    //如果全选按钮为选中状态,点击改按钮，暂改为全选
                    adapter.selectAll();
                    mActivity.rl_delete.setEnabled(true);
                } else {
                    //取消选择
                    adapter.unselectAll();
                    mActivity.rl_delete.setEnabled(false);

                }
            }
        });

        if (!CheckUtils.isEmptyList(list)) {
            // The footer is removed before it is added, so a repeated call never attaches it
            // twice.
            headerAndFooterWrapper.removeFootView(layout_footer);
            headerAndFooterWrapper.addFootView(layout_footer);
        }

        if (CheckUtils.isEmptyList(list)) {

            //通知activity未开始听的空布局
            myListener.showMsg(1);

            if (mActivity.getState() == 1) {
                //如果是编辑状态且为空时的编辑布局
                mActivity.cb_selectall.setEnabled(false);
                mActivity.cb_selectall.setChecked(false);
                mActivity.rl_delete.setEnabled(false);
                mActivity.getTv_delete_number().setText("");
            }

        } else {

            Collections.sort(list, comparator);

            myListener.showMsg(3);
        }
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
        // Both casts throw ClassCastException unless the activity is a MyLoadActivity that
        // implements MyContentListener.
        mActivity = (MyLoadActivity) activity;
        myListener = (MyContentListener) activity;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Only the visible tab's view is shown; the others are set to GONE.
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * If the wrappers were never built (no view yet), this builds the adapter chain from the
     * current list but does not set it on any list view. The requested mode is applied either way.
     */
    public void onChange(boolean isEdit) {
        this.isEdit = isEdit;

        if (isEdit) {
            if (headerAndFooterWrapper == null) {

                adapter = new MyLoadTingAdapter(getActivity(), list, listview);

                emptyWrapper = new EmptyWrapper(adapter);
                emptyWrapper.setEmptyView(empty_view);
                headerAndFooterWrapper = new HeaderAndFooterWrapper(emptyWrapper);


            }

            adapter.inEditMode();

        } else {

            adapter.inNormalMode();
        }
    }

    /**
     * Sorts newest first by the download time of each group's first item, so every group needs at
     * least one item. For example, times 200 and 100 give -1, so the 200 group comes first. Equal
     * times give 1, never 0.
     */
    public static Comparator<NewsGroup> comparator = new Comparator<NewsGroup>() {
        @Override
        public int compare(NewsGroup temp1, NewsGroup temp2) {

            long time1 = temp1.getGroup_data().get(0).getDownLoadTime();
            long time2 = temp2.getGroup_data().get(0).getDownLoadTime();

            return time1>time2? -1:1;
        }
    };


    /**
     * Each id in the adapter's delete set is checked against the first item's id of every group,
     * and matching groups are collected into dList. Collecting first and removing afterwards keeps
     * the adapter list from changing while it is iterated.
     */
    public void delete() {

        ArrayList<NewsGroup> dList = new ArrayList<NewsGroup>();
        HashSet<String> set = adapter.getDeleteItems();

        for (String id : set) {
            for (NewsGroup newsGroup : adapter.getList()) {
                if (newsGroup.getGroup_data().get(0).getId() == id) {
                    dList.add(newsGroup);
                }
            }
        }

        for (int i = 0; i < dList.size(); i++) {
            if (adapter.getList().contains(dList.get(i))) {
                adapter.getList().remove(dList.get(i));
            }
        }

        // The manager deletes the stored downloads for the same collected groups that were just
        // dropped from the adapter list.
        MediaDownLoadManager.getInStance(10).delete(dList);

        refresh(adapter.getList());

    }

    /**
     * Resets the screen after a delete. The footer is kept only for a non-empty list, an empty
     * result also reports showMsg(5), the count is set to "(0)" and delete is disabled. The
     * adapter then takes the new list and returns to normal mode, and the activity leaves edit
     * mode. The list must be non-null, since size() is called on it.
     */
    private void refresh(ArrayList<NewsGroup> list) {
        if (CheckUtils.isEmptyList(list)) {

            headerAndFooterWrapper.removeFootView(layout_footer);

        } else {
            headerAndFooterWrapper.removeFootView(layout_footer);
            headerAndFooterWrapper.addFootView(layout_footer);

        }

        if(list.size()==0){
            myListener.showMsg(5);
        }

        mActivity.getTv_delete_number().setText("(0)");
        mActivity.rl_delete.setEnabled(false);

        adapter.setRefreshData(list);
        adapter.inNormalMode();
        mActivity.changeModeToNormal();

    }


    /**
     * Sets the select-all and delete controls from the selected ids and the list. A null list
     * disables everything. No selection enables select-all unchecked and clears the count.
     * Otherwise the count shows the selection size, for example 2 of 3 selected gives "(2)" with
     * select-all unchecked, and 3 of 3 checks select-all.
     */
    public void setRefresh(HashSet<String> set, List<NewsGroup> list) {
        if (list == null) {
            mActivity.cb_selectall.setEnabled(false);
            mActivity.cb_selectall.setChecked(false);
            mActivity.getTv_delete_number().setText("");
            mActivity.rl_delete.setEnabled(false);
        } else {
            if (set.size() == 0) {
                //如果没有选中的任何数据，设置为无需选择
                mActivity.cb_selectall.setEnabled(true);
                mActivity.cb_selectall.setChecked(false);
                mActivity.getTv_delete_number().setText("");
                mActivity.rl_delete.setEnabled(false);
            } else {
                // A full selection is detected by size alone: the set size is compared with the
                // list size.
                if (set.size() == list.size()) {
                    //如果全部都被选中
                    mActivity.cb_selectall.setChecked(true);
                    mActivity.cb_selectall.setEnabled(true);
                    mActivity.getTv_delete_number().setText("(" + set.size() + ")");
                    mActivity.rl_delete.setEnabled(true);
                } else {
                    mActivity.cb_selectall.setChecked(false);
                    mActivity.cb_selectall.setEnabled(true);
                    mActivity.getTv_delete_number().setText("(" + set.size() + ")");
                    mActivity.rl_delete.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Implemented by the host activity, and cast in onAttach, so the fragment can report list
     * states through showMsg codes such as 1, 3 and 5.
     */
    public interface MyContentListener {

        void showMsg(int choice);
    }


}
