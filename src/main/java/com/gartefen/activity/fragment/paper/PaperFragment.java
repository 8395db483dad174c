package com.gartefen.activity.fragment.paper;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.adapter.PageGridAdapter;
import com.gartefen.activity.controller.base.OnFileCacheListener;
import com.gartefen.activity.controller.paper.PaperDownLoadController;
import com.gartefen.activity.controller.paper.PaperFileController;
import com.gartefen.activity.controller.paper.PaperHistoryFileController;
import com.gartefen.activity.controller.paper.PaperWebController;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.base.App;
import com.gartefen.entry.Paper;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.test.helper.CustomLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The old version's (G2) newspaper channel of the home pager (category 17): the day's paper as a
 * list of its articles (paper flag 0) or as its page images (flag 1), the tabs that switch between
 * them and the dialog of past issues, where an issue is chosen or downloaded. PaperFragmentAct
 * holds its views; the cached issue is shown first, then the back end's.
 * G2's callers name it com.gartefen.activity.fragment.PaperFragment, the file that now holds the
 * G3 newspaper fragment; so it lives here, under its own simple name.
 */
public class PaperFragment extends BaseFragment implements View.OnClickListener, OnFileCacheListener {

    private PaperFragmentAct act;
    private PaperFileController fileController;
    private PaperWebController webController;
    private PaperHistoryFileController historyController;
    private PaperDownLoadController downLoadController;
    /** The highlighted tab: 0 page images, 1 article list, 2 past issues. */
    private int currentIndex;
    private int pageNo;
    private boolean scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        pDir = args.getString("pDir");
        key = args.getString("key");
        eName = args.getString("eName");
        name = args.getString("name");
        categoryid = args.getString("categoryid");
        categorytype = args.getString("categorytype");
        systype = args.getString("systype");
        sinceid = args.getString("sinceid");
        currentIndex = App.getInstance().getPaperFlag() == 0 ? 1 : 0;

        View view = inflater.inflate(R.layout.paper_fragment, container, false);
        act = new PaperFragmentAct(this, view);
        CustomLayoutManager layoutManager = new CustomLayoutManager(getActivity());
        act.setmLayoutManager(layoutManager);
        act.getmRecyclerView().setLayoutManager(layoutManager);
        act.getmRecyclerView().setAdapter(act.getAdapter());
        act.getPDRecyclerView().setOnRefreshListener(new PDRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshFlag) {
                    webController.getData(act);
                }
            }
        });
        act.getBtnPage().setOnClickListener(this);
        act.getBtnList().setOnClickListener(this);
        act.getBtnHistory().setOnClickListener(this);
        act.getVerticalPager().setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                App.getInstance().setPaperPage(position);
                act.setPageNum(position);
                setPageNo(position);
                setPdfText(act.getSelectNum(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scroll = state != ViewPager.SCROLL_STATE_IDLE;
            }
        });
        act.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // another issue: its pages from the first one on
                App.getInstance().setDatePage(position);
                App.getInstance().setPaperPage(0);
                act.getDlg().dismiss();
                getData();
            }
        });
        act.getgAdapter().setAction(new PageGridAdapter.DownloadAction() {
            @Override
            public void startDownLoad(int index, String date) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("position", index);
                params.put("date", date);
                params.put("key", key);
                params.put("pDir", pDir);
                params.put("type", categorytype);
                params.put("tagId", categoryid);
                params.put("handler", act.getHandler());
                downLoadController.getData(params);
            }
        });
        fileController = new PaperFileController(this);
        webController = new PaperWebController();
        historyController = new PaperHistoryFileController();
        downLoadController = new PaperDownLoadController(act);
        getData();
        return view;
    }

    /** The chosen issue: from the file cache first, then from the back end. */
    @Override
    public void getData() {
        fileController.getData(act);
    }

    @Override
    public void onFileLoadFinish() {
        webController.getData(act);
    }

    @Override
    public void OnStyleChange() {
        act.setStyle();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.paper_tab_history) {
            currentIndex = 2;
            act.setStyle();
            historyController.getData(act);
            return;
        }
        boolean list = id == R.id.paper_tab_list;
        App.getInstance().setPaperFlag(list ? 0 : 1);
        currentIndex = list ? 1 : 0;
        act.getNewsLayout().setVisibility(list ? View.VISIBLE : View.GONE);
        act.getImgLayout().setVisibility(list ? View.GONE : View.VISIBLE);
        act.getBtnList().setSelected(list);
        act.getBtnPage().setSelected(!list);
        act.getSelectNum().setEnabled(!list);
        // the page images are built again for the issue shown
        act.setLastDate("");
        act.setStyle();
        getData();
    }

    public int getCurrentInex() {
        return currentIndex;
    }

    /** Whether the page images are being dragged (a tap on a page then opens nothing). */
    public boolean isScroll() {
        return scroll;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /** Shows the page number of the page at position. */
    public void setPdfText(TextView textView, int position) {
        ArrayList<Paper> papers = SystemManager.getInstance().getPaperList();
        if (CheckUtils.isNoEmptyList(papers) && position < papers.size()) {
            setSelectNum(textView, papers.get(position).getPage_num());
        }
    }

    public void setSelectNum(TextView textView, String pageNum) {
        textView.setText(pageNum);
    }
}
