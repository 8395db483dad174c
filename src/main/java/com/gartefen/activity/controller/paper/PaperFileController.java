/*
 * Loads the cached paper for the selected date from file and shows it either as a list or as a
 * vertical image pager. getData works out the date from the history list and the saved date page,
 * stores it in App, and starts GetPaperByFile with ShowPaperResultListener. The listener then
 * picks the view by the paper flag. On success or failure it tells the OnFileCacheListener that
 * file loading has finished.
 */
package com.gartefen.activity.controller.paper;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.gartefen.action.file.GetPaperByFile;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.adapter.PaperListMergeAdapter;
import com.gartefen.activity.adapter.VerticalAdapter;
import com.gartefen.activity.controller.base.OnFileCacheListener;
import com.gartefen.activity.fragment.paper.PaperFragment;
import com.gartefen.activity.widget.VerticalViewPager;
import com.gartefen.base.App;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Paper;
import com.gartefen.entry.PaperHistory;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 读操作，缓存
 */
public class PaperFileController {
    private PaperFragmentAct act;
    private PaperListMergeAdapter adapter;
    private ArrayList<Paper> paperList;
    private FragmentActivity context;
    private PaperFragment fragment;
    private int flag;
    private VerticalViewPager pager;// 竖向滚动。
    private ArrayList<PaperHistory> historyList;
    private TextView selectNum;//页（位置）

    private OnFileCacheListener fileCacherListener;

    public PaperFileController(OnFileCacheListener fileCacherListener) {
        this.fileCacherListener = fileCacherListener;
    }

    /**
     * 分发
     *
     * @param act
     */
    public void getData(PaperFragmentAct act) {
        this.act = act;
        adapter = act.getAdapter();
        context = act.getContext();
        fragment = act.getFragment();

        flag = App.getInstance().getPaperFlag();//flag=0,显示列表，其他时显示图片
        historyList = SystemManager.getInstance().getHistoryList();

        String date;
        // Without history the last viewed date kept in App is used; otherwise the entry at the
        // saved grid position supplies the date, converted from yyyyMMdd to yyyy-MM-dd.
        if (CheckUtils.isEmptyList(historyList)) {
            date = App.getInstance().getDate();//记录最后一次查看的日期（yyyy-MM-dd）
        } else {
            int pageId = App.getInstance().getDatePage();//页Id,GridView记录位置
            date = CommonUtils.getFormatDate(historyList.get(pageId).getDate(), "yyyyMMdd", "yyyy-MM-dd");//转换为yyyy-MM-dd
        }
        App.getInstance().setDate(date);

        pager = act.getVerticalPager();
        selectNum = act.getSelectNum();
        String key = fragment.getKey();
        act.setPageNum(0);//标记当前在第几页

        ShowPaperResultListener resultListener = new ShowPaperResultListener();//通过文件数据缓存
        Map<String, Object> params = new HashMap<String, Object>();
        // Key and directory carry the date so they match the per-day file written by
        // PaperDownLoadController.
        params.put("key", key + date);
        params.put("date", date);
        params.put("path_dir", fragment.getpDir() + date);
        new GetPaperByFile().execute(context, params, resultListener);
    }

    /**
     * 显示列表，
     */
    @SuppressWarnings("unchecked")
    private void showListView() {
        adapter.setData(paperList);
    }

    /**
     * 显示选中日期的内容。
     *
     * @param result
     */
    @SuppressWarnings("unchecked")
    private void showImageView(Map<String, Object> result) {

        String date = App.getInstance().getDate();
        int position = App.getInstance().getPaperPage();//从0开始位置X
        // The pager is rebuilt only when the date differs from the one last shown and the saved
        // page index exists in the list. Reloading the same date leaves the current pager as it
        // is, and lastDate changes only when the pager is rebuilt.
        if (!date.equals(act.getLastDate()) && position < paperList.size()) {
            fragment.setSelectNum(selectNum, paperList.get(position).getPage_num());//显示多少版，当前显示的是第X 版。

            VerticalAdapter vAdapter = new VerticalAdapter(act);
            vAdapter.setImages(paperList, fragment.getCategoryid());
            pager.setAdapter(vAdapter);

            act.setLastDate(date);

        }

    }

    class ShowPaperResultListener implements IResultListener {

        @Override
        public void onStart() {

        }

        @SuppressWarnings("unchecked")
        @Override
        public void onFinish(Map<String, Object> result) {
            // paperList is a field shared with showListView and showImageView, which read it
            // instead of taking it as a parameter.
            paperList = (ArrayList<Paper>) result.get("paper_by_file");
            if (flag == 0) {//列表
                if (CheckUtils.isNoEmptyList(paperList)) {
                    showListView();
                }
            } else {
                if (CheckUtils.isNoEmptyList(paperList)) {
                    // In image mode the list is also stored in SystemManager before the pager is
                    // built.
                    SystemManager.getInstance().setPaperList(paperList);
                    showImageView(result);//缓存后，第一次加载界面。
                }
            }
            // Runs whether or not the list was empty, so the caller is notified after every
            // successful read.
            if (fileCacherListener != null) {
                fileCacherListener.onFileLoadFinish();
            }
        }

        @Override
        public void onFail(int statusCode) {
            if (fileCacherListener != null) {
                fileCacherListener.onFileLoadFinish();
            }
        }

        @Override
        public void isHasMoreData(boolean isHasMoreData) {

        }

    }

}
