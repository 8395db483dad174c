/*
 * Loads the next page of the ask list from the web and appends it to the list already shown.
 * getData takes the question id of the last adapter item as maxid and posts GetAskListResultByWeb
 * with key, maxid and path_dir. ResultListener keeps the fragment's refresh flag false while a
 * request runs and true afterwards. On success it stores the response time under the key, appends
 * the rows and, when a directory is set, saves the result to a file with SaveAskListResultByFile.
 * When the server reports no more data, paging is switched off and a footer is added.
 */
package com.gartefen.activity.controller.ask;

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
import com.gartefen.entry.AskListQuestion;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.Map;

public class AskListResultMoreController extends BaseRecyclerController {


    private RecyclerView mRecyclerView;
    private PDRecyclerView mPDRecyclerView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private AskListAdapter adapter = null;
    private String pDir;
    private String key;

    public AskListResultMoreController(BaseRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getData() {
        mRecyclerView = fragment.getRecyclerView();
        mHeaderAndFooterWrapper = fragment.getHeaderAndFooterWrapper();
        mLoadMoreWrapper = fragment.getLoadMoreWrapper();
        mPDRecyclerView = fragment.getPDRecyclerView();
        adapter = (AskListAdapter) fragment.getAdapter();


        // maxid stays empty when the list is empty or the last item is not an AskListQuestion. For
        // example, with 20 questions the id of the item at index 19 is sent.
        String maxid = "";
        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            // The index comes from getItemCount(), so this relies on the adapter counting exactly
            // its data items.
            Object obj = adapter.getDatas().get(adapter.getItemCount() - 1);
            if (obj instanceof AskListQuestion) {
                maxid = ((AskListQuestion) obj).getQuestion_id();
            }
        }
        pDir = fragment.getpDir();
        key = fragment.getKey();

        HashMap<String, Object> vlaues = new HashMap<String, Object>();
        vlaues.put("key", key);
        vlaues.put("maxid", maxid);
        vlaues.put("path_dir", pDir);
        ResultListener resultListener = new ResultListener();

        ActionController.postWeb(fragment.getActivity(), GetAskListResultByWeb.class, vlaues, resultListener);
    }

    /**
     * appendData keeps the existing rows. The refresh goes through the load-more wrapper rather
     * than the inner adapter.
     */
    private void showView(AskListData askListData) {
        adapter.appendData(askListData);
        mLoadMoreWrapper.notifyDataSetChanged();

    }

    /**
     * Records the current time as the interval for the result's key. The save is skipped when the
     * fragment has no activity, and it is posted with no listener, so its outcome is ignored.
     */
    private void saveData(Map<String, Object> result) {
        String mKey = (String) result.get("key");
        SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());

        // This changes the same map the listener received, and it is passed to the save action
        // with "isMore" set to false.
        result.put("isMore", false);
        if (fragment.getActivity() != null) {
            ActionController.postFile(fragment.getActivity(), SaveAskListResultByFile.class, result, null);
        }

    }

    private class ResultListener implements IResultListener {

        @Override
        public void onStart() {
            // The flag stays false while the request is in flight. onFinish and onFail both set it
            // back to true.
            if (fragment.isRefreshFlag()) {
                fragment.setRefreshFlag(false);
            }

        }

        @Override
        public void onFinish(Map<String, Object> result) {

            mPDRecyclerView.setRefreshing(false);
            fragment.setRefreshFlag(true);

            AskListData askListData = (AskListData) result.get("data");
            // Null data is handled as failure code 1, which shows the no-data toast. The return
            // also skips the preference and file saves.
            if (askListData == null) {
                onFail(1);
                return;

            } else {
                String time = (String) result.get("time_response");
                MLog.i("responseTimestamp=" + time);
                // The response time is stored in preferences under the fragment key.
                PreferenceUtils.saveStringPreference(key, time, App.getInstance());
                showView(askListData);
            }

            // Only a non-empty directory leads to a file save. A null or empty pDir skips it.
            if (CheckUtils.isNoEmptyStr(pDir)) {
                saveData(result);
            }

        }


        @Override
        public void onFail(int statusCode) {
            // new Handler() binds to the calling thread's Looper. The spinner stops 100 ms later
            // instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPDRecyclerView.setRefreshing(false);
                }
            }, 100);

            // -99 shows the network error toast, 1 and 2 show the no-data toast, and any other
            // code shows nothing.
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
            // True changes nothing. False disables load-more and adds the styled footer to the
            // header/footer wrapper.
            if (hasMoreData) {

            } else {
                mLoadMoreWrapper.setLoadMoreEnable(false);
                StyleManager.getInstance().setItemBackground(fragment.getFooter_layout());
                mHeaderAndFooterWrapper.addFootView(fragment.getFooter_layout());
            }

        }

    }




}
