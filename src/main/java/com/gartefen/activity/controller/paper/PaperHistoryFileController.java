/*
 * Shows the paper history dates in a two-column grid inside a dialog. getData uses the in-memory
 * history list from SystemManager when it has entries; otherwise it reads the cached list through
 * GetPaperHistoryByFile. After a successful read it shows the list and stores it in SystemManager.
 * It asks PaperHistroyWebController for a web refresh when the newest cached date differs from the
 * current date or when the read fails.
 */
package com.gartefen.activity.controller.paper;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.gartefen.action.file.GetPaperHistoryByFile;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.adapter.PageGridAdapter;
import com.gartefen.activity.fragment.paper.PaperFragment;
import com.gartefen.base.App;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperHistory;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 读缓存，显示报纸历史日期
 */
public class PaperHistoryFileController {

    private PageGridAdapter gAdapter;
    private PaperFragmentAct act;

    private ArrayList<PaperHistory> dateList;
    private FragmentActivity context;
    private PaperFragment fragment;
    private String date;

    private Dialog dlg;
    private GridView gridView;
    private LinearLayout dlgLayout;
    private PaperHistroyWebController controller;

    /**
     * 分发
     *
     * @param act
     */
    public void getData(PaperFragmentAct act) {
        this.dlg = act.getDlg();
        this.dlgLayout = act.getDlgLayout();
        this.gridView = act.getGridView();
        this.gAdapter = act.getgAdapter();

        // act, context and fragment are set only on the file-read path below, which is also the
        // only path that creates the listener that can call getRefreshData.
        dateList = SystemManager.getInstance().getHistoryList();
        if (CheckUtils.isNoEmptyList(dateList)) {
            showListView();
        } else {
            this.context = act.getContext();
            this.act = act;
            this.fragment = act.getFragment();

            // Current date, kept for comparison with the newest cached entry in onFinish.
            date = CommonUtils.getCurrentDate();
            String key = fragment.getKey();
            ShowNewsResultListener resultListener = new ShowNewsResultListener();//通过文件数据缓存
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("key", key);
            // Uses the key without a date and the _history directory that the history lists are
            // saved under.
            params.put("path_dir", fragment.getpDir() + "_history");
            new GetPaperHistoryByFile().execute(context, params, resultListener);

        }

    }


    /**
     * 历史，显示日期列表，
     */
    private void showListView() {
        // Builds one row map per history entry under the keys date, download and d, with d
        // repeating the date, in the order later given to setKeys.
        int size = dateList.size();

        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < size; i++) {
            String date = dateList.get(i).getDate();
            String isDownLoad = dateList.get(i).isDownLoad();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("date", date);
            map.put("download", isDownLoad);
            map.put("d", dateList.get(i).getDate());
            list.add(map);
        }
        StyleManager.getInstance().setItemDividBackground(gridView);
        gridView.setNumColumns(2);//每行2列
        // Highlights the grid cell at the saved date page, the same index PaperFileController uses
        // to pick the date.
        int pageId = App.getInstance().getDatePage();
        gAdapter.setFlag(1);
        gAdapter.setItems(list);
        gAdapter.setKeys(new String[]{"date", "download", "d"});
        gAdapter.setSelectedPageId(pageId);//记录位置
        gAdapter.notifyDataSetChanged();

        dlg.show();

    }

    /**
     * Creates the web controller once and reuses it for later refreshes.
     */
    private void getRefreshData() {
        if (controller == null)
            controller = new PaperHistroyWebController();
        controller.getData(act);
    }

    class ShowNewsResultListener implements IResultListener {

        @Override
        public void onStart() {

        }

        @SuppressWarnings("unchecked")
        @Override
        public void onFinish(Map<String, Object> result) {
            dateList = (ArrayList<PaperHistory>) result.get("paper_history_file");
            if (!CheckUtils.isEmptyList(dateList)) {
                showListView();
                SystemManager.getInstance().setHistoryList(dateList);
                // Index 0 is taken as the newest date. It is converted from yyyyMMdd before being
                // compared with the date taken in getData, and any difference triggers a web
                // refresh.
                String dd = CommonUtils.getFormatDate(dateList.get(0).getDate(), "yyyyMMdd", "yyyy-MM-dd");
                if (!date.equals(dd)) {
                    getRefreshData();
                }
            }

        }

        @Override
        public void onFail(int statusCode) {
            // A failed file read falls back to fetching the history from the web.
            getRefreshData();
        }

        @Override
        public void isHasMoreData(boolean isHasMoreData) {

        }

    }

}
