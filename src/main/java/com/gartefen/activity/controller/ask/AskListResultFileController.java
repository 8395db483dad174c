/*
 * Loads a cached ask list from local files and shows it in the fragment's list. getData collects
 * the RecyclerView, its wrappers and the adapter from the fragment, then posts
 * GetAskListResultByFile with the fragment's key and directory. ResultListener gets the outcome:
 * on finish it fills the adapter when data came back and attaches the header/footer wrapper, and
 * on both finish and failure it tells fileCacherListener that the file load has ended.
 */
package com.gartefen.activity.controller.ask;

import android.support.v7.widget.RecyclerView;

import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.zenmero.baserecyclerview.wrapper.LoadMoreWrapper;
import com.gartefen.action.file.GetAskListResultByFile;
import com.gartefen.activity.adapter.AskListAdapter;
import com.gartefen.activity.controller.base.BaseRecyclerController;
import com.gartefen.activity.controller.base.OnFileCacheListener;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskListData;

import java.util.HashMap;
import java.util.Map;

public class AskListResultFileController extends BaseRecyclerController {

    private RecyclerView mRecyclerView;
    private PDRecyclerView mPDRecyclerView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private AskListAdapter adapter = null;
    /**
     * Source of the views, adapter, key and directory. Every getData call reads them again, so
     * they follow whatever the fragment holds at that moment.
     */
    private BaseRecyclerFragment fragment = null;


    /**
     * Views are not fetched here. getData fills them and creates the listener that uses them, so
     * getData must run before any ResultListener callback.
     */
    public AskListResultFileController(BaseRecyclerFragment fragment, OnFileCacheListener fileCacherListener) {
        this.fragment = fragment;
        this.fileCacherListener = fileCacherListener;
    }

    @Override
    public void getData() {
        mRecyclerView = fragment.getRecyclerView();
        mPDRecyclerView = fragment.getPDRecyclerView();
        mHeaderAndFooterWrapper = fragment.getHeaderAndFooterWrapper();
        mLoadMoreWrapper = fragment.getLoadMoreWrapper();
        // A fragment that cannot refresh gets the wrapper attached at once. Otherwise the wrapper
        // is first attached in onFinish.
        if (!fragment.isCanRefresh()) {
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        }
        // The fragment's adapter must be an AskListAdapter, or this cast throws
        // ClassCastException.
        adapter = (AskListAdapter) fragment.getAdapter();

        String pDir = fragment.getpDir();
        String key = fragment.getKey();


        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("path_dir", pDir);
        ResultListener resultListener = new ResultListener();

        ActionController.postFile(fragment.getActivity(), GetAskListResultByFile.class, params, resultListener);
    }

    /**
     * setData replaces the list rather than appending to it. No notify call is needed here because
     * onFinish sets the wrapper on the RecyclerView right afterwards, and that rebinds the rows.
     */
    private void showView(AskListData askListData) {
        adapter.setData(askListData);
    }


    private class ResultListener implements IResultListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, Object> result) {
            String key = (String) result.get("key");
            AskListData askListData = (AskListData) result.get("data");
            // Null data leaves the adapter as it was, but the wrapper is still attached and the
            // listener is still told the load ended.
            if (askListData != null) {
                showView(askListData);

            }

            // This runs on every finish, whatever isCanRefresh returned.
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);

            if (fileCacherListener != null) {
                fileCacherListener.onFileLoadFinish();
            }
        }


        @Override
        public void onFail(int statusCode) {
            // The listener hears the same end signal on failure as on success, so a caller waiting
            // on it is released either way. The list itself is left untouched.
            if (fileCacherListener != null) {
                fileCacherListener.onFileLoadFinish();
            }
        }

        @Override
        public void isHasMoreData(boolean hasMoreData) {

        }

    }


}
