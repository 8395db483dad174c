/*
 * Loads the first page of the ask list from the web, replaces the list with it, and chooses the
 * outer adapter based on whether more pages exist. getData collects the views and adapter from the
 * fragment and posts GetAskListResultByWeb with an empty maxid. ResultListener keeps the
 * fragment's refresh flag false during the request. On success it stores the response time, fills
 * the adapter and, when a directory is set, saves the result with SaveAskListResultByFile.
 * isHasMoreData then puts either the load-more wrapper or the footer-bearing header/footer wrapper
 * on the RecyclerView.
 */
package com.gartefen.activity.controller.ask;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.zenmero.baserecyclerview.wrapper.LoadMoreWrapper;
import com.gartefen.action.file.SaveAskListResultByFile;
import com.gartefen.action.web.GetAskListResultByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.AskListAdapter;
import com.gartefen.activity.controller.base.BaseRecyclerController;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskListData;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.Map;

public class AskListResultWebController extends BaseRecyclerController {

    private RecyclerView mRecyclerView;
    private PDRecyclerView mPDRecyclerView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private AskListAdapter adapter = null;


    private Activity context;
    private String pDir;
    private String key;


    public AskListResultWebController(BaseRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getData() {
        mRecyclerView = fragment.getRecyclerView();
        mPDRecyclerView = fragment.getPDRecyclerView();
        mHeaderAndFooterWrapper = fragment.getHeaderAndFooterWrapper();
        mLoadMoreWrapper = fragment.getLoadMoreWrapper();
        // A fragment that cannot refresh gets the header/footer wrapper attached before the
        // request. Later, isHasMoreData swaps in the final adapter.
        if (!fragment.isCanRefresh()) {
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        }
        adapter = (AskListAdapter) fragment.getAdapter();
        context = fragment.getActivity();

        pDir = fragment.getpDir();
        key = fragment.getKey();


        HashMap<String, Object> vlaues = new HashMap<String, Object>();
        vlaues.put("key", key);
        // An empty maxid asks for the first page. AskListResultMoreController sends the last
        // question id here instead.
        vlaues.put("maxid", "");
        vlaues.put("path_dir", pDir);
        ResultListener resultListener = new ResultListener();

        ActionController.postWeb(fragment.getActivity(), GetAskListResultByWeb.class, vlaues, resultListener);
    }

    /**
     * setData drops the previous rows, and the notify goes to the inner adapter.
     */
    private void showView(AskListData data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stamps the key with the current time and saves the result map, marked not-more, to a file.
     * Nothing is saved when the fragment is detached.
     */
    private void saveData(Map<String, Object> result) {
        String mKey = (String) result.get("key");
        SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());

        result.put("isMore", false);
        if (fragment.getActivity() != null) {
            ActionController.postFile(fragment.getActivity(), SaveAskListResultByFile.class, result, null);
        }

    }


    private class ResultListener implements IResultListener {

        @Override
        public void onStart() {
            // The flag is cleared while loading. onFinish and onFail restore it to true.
            if (fragment.isRefreshFlag()) {
                fragment.setRefreshFlag(false);
            }
        }

        @Override
        public void onFinish(Map<String, Object> result) {


            mPDRecyclerView.setRefreshing(false);
            fragment.setRefreshFlag(true);

            AskListData askListData = (AskListData) result.get("data");
            // Null data becomes failure code 1. The return skips saving, so any earlier cache file
            // stays.
            if (askListData == null) {
                onFail(1);
                return;

            } else {
                String time = (String) result.get("time_response");
                MLog.i("responseTimestamp=" + time);
                // The response time is kept under the fragment key for later reads.
                PreferenceUtils.saveStringPreference(key, time, App.getInstance());
                showView(askListData);
            }
            // The file save needs a non-empty directory.
            if (CheckUtils.isNoEmptyStr(pDir)) {
                saveData(result);
            }

        }


        @Override
        public void onFail(int statusCode) {
            // Stops the spinner 100 ms later on the calling thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPDRecyclerView.setRefreshing(false);
                }
            }, 100);

            // -99 gives the network error toast, 1 and 2 the no-data toast, and other codes stay
            // silent.
            switch (statusCode) {
                case -99:
                    ToastUtils.show(App.getInstance(), R.string.error_web_notify_text);
                    break;
                case 1:
                case 2:
                    ToastUtils.show(App.getInstance(), R.string.no_data_notify_text);
                    break;
                default:
                    break;
            }
            fragment.setRefreshFlag(true);

        }

        @Override
        public void isHasMoreData(boolean hasMoreData) {
            if (hasMoreData) {
                mLoadMoreWrapper.setLoadMoreEnable(true);
                // The end-of-list footer is removed so it is not left in the header/footer wrapper
                // while paging stays open.
                mHeaderAndFooterWrapper.removeFootView(fragment.getFooter_layout());
                mRecyclerView.setAdapter(mLoadMoreWrapper);

            } else {
                // The footer is removed before it is added, so repeated refreshes start from a
                // wrapper without it. Then the header/footer wrapper replaces the load-more
                // wrapper on the list.
                mHeaderAndFooterWrapper.removeFootView(fragment.getFooter_layout());
                mLoadMoreWrapper.setLoadMoreEnable(false);
                mHeaderAndFooterWrapper.addFootView(fragment.getFooter_layout());
                mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
            }

        }

    }


}
