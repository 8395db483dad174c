/*
 * Runs keyword searches over the web for SearchActivity and fills its result list page by page.
 * search posts GetSearchNewsByWeb with the keyword, last index and listen value, and keeps the
 * listen value in type. SearchResultListener passes a non-empty result to showListView. Its
 * isHasMoreData switches pull-from-end paging on or off, and on failure it shows a toast or a
 * no-result dialog. showListView appends or replaces the adapter's list depending on the returned
 * last index, then stores the last item's id in the activity for the next page.
 * ConnectResultListener stores a keyword array in keyword.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zenmero.baserecyclerview.view.Mode;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.gartefen.action.web.GetSearchNewsByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.SearchNewsListAdapter;
import com.gartefen.activity.ui.SearchActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.KeyEntry;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchWebController {

    private PDRecyclerView pdRecyclerView;

    private SearchActivity context;

    private String[] keyword;

    private KeyEntry lastKeyEntry;

    private ArrayList<GroupData> newsList;

    /**
     * hasReuslt is reset on every finished search and becomes true only when the returned list is
     * non-empty.
     */
    private boolean hasReuslt;

    private String type;

    public SearchWebController(SearchActivity mContext, PDRecyclerView pdRecyclerView) {
        this.context = mContext;
        this.pdRecyclerView = pdRecyclerView;
        lastKeyEntry = new KeyEntry();
    }


    private void showView() {

    }


    /**
     * maxId goes out as last_index; whether results are appended is decided later by the
     * last_index the response carries back.
     */
    public void search(KeyEntry keyEntry, String maxId) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("key_word", keyEntry.getKeyword());
        params.put("last_index", maxId);
        params.put("listen", keyEntry.getListen());
        // type holds the listen value of the most recent search call, and showListView reads it
        // when that call's response arrives.
        type = keyEntry.getListen();
        IResultListener resultListener = new SearchResultListener();
        ActionController.postWeb(context, GetSearchNewsByWeb.class, params, resultListener);
    }


    /**
     * 显示列表
     */
    private void showListView(String maxid) {

        // A type of "1" gets the audio-result label and "0" gets the text-result label; any other
        // value leaves the count text unchanged.
        if (type.equals("1")) {
            context.setSearchCount("为您找到相关的音频结果");
        } else if (type.equals("0")) {
            context.setSearchCount("为您找到相关的文字结果");
        }

        context.hideProgress();
        context.getSearchResultLayout().setVisibility(View.VISIBLE);
        context.getListView().setVisibility(View.VISIBLE);

        SearchNewsListAdapter adapter = context.getNewsAdapter();
        // A non-empty returned last index appends to the list already in the adapter, as when a
        // later page with "20" arrives; an empty one replaces the list, as on a first search.
        if (CheckUtils.isNoEmptyStr(maxid)) {
            adapter.getNewsList().addAll(newsList);
        } else {
            adapter.setNewsList(newsList);
        }
        context.addHeadder();

        pdRecyclerView.getAdapter().notifyDataSetChanged();
        // The list is known to be non-empty because onFinish calls this only after isNoEmptyList,
        // so size - 1 is a valid index; with 10 results, item 9's id becomes the next max id.
        int size = newsList.size();
        context.setMaxId(newsList.get(size - 1).getId());
    }


    /**
     * 搜索结果回调
     */
    class SearchResultListener implements IResultListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(Map<String, Object> params) {
            context.getListView().onRefreshComplete();

            newsList = (ArrayList<GroupData>) params.get("data");
            String maxid= (String) params.get("last_index");
            hasReuslt = false;
            if (CheckUtils.isNoEmptyList(newsList)) {
                hasReuslt = true;
                showListView(maxid);
            }
        }

        /**
         * 是否还有更多数据实现
         */
        @Override
        public void isHasMoreData(boolean bool) {
            // true sets PULL_FROM_END so the user can pull to load another page; false disables
            // pulling.
            if (bool) {
                pdRecyclerView.setMode(Mode.PULL_FROM_END);
            } else {
                pdRecyclerView.setMode(Mode.DISABLED);
            }
        }

        @Override
        public void onFail(int count) {
            // Refresh completion is called at once and again 100 ms later on a Handler of the
            // calling thread.
            context.getListView().onRefreshComplete();
            // 失败后，延迟后在取消刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.getListView().onRefreshComplete();
                }
            }, 100);
            if (2000 == count) {
                Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
            } else {
                // The no-result dialog appears only when the activity asks for the tip; the list
                // is emptied only while the activity holds no max id, so results already on screen
                // stay when a later page fails.
                if (context.getIsShowNoDataTip()) {
                    context.showResultDialog();
                }
                if (CheckUtils.isEmptyStr(context.getMaxId())) {
                    context.getNewsAdapter().setNewsList(new ArrayList<GroupData>());
                    pdRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            // The progress indicator is hidden on every failure path, including the 2000 toast.
            context.hideProgress();

        }
    }

    /**
     * 获取关键词数据的回调
     */
    class ConnectResultListener implements IResultListener {

        /**
         * 准备发送代码
         */
        @Override
        public void onStart() {

        }

        /**
         * 获取关键词数据成功后的处理方法
         */
        @Override
        public void onFinish(Map<String, Object> params) {

            // 界面显示
            keyword = (String[]) params.get("news_list_by_web");
            // A null or empty keyword array leaves the screen unchanged.
            if (keyword != null && keyword.length > 0) {
                showView();
            }


        }

        @Override
        public void isHasMoreData(boolean bool) {

        }

        @Override
        public void onFail(int count) {


        }

    }


}
