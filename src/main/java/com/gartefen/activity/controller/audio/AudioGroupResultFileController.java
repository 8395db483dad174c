/*
 * Loads a cached audio group result through a file action and, when it holds audio, shows it in
 * the fragment's list. getData reads the adapter, recycler view, activity, directory and key from
 * the fragment and posts them with a ResultListener. That listener's onFinish takes the
 * TopicObject under "data", and showView pushes its news groups into AudioGroupResultManager as a
 * fresh total set and into the adapter. The file cache listener is told the load has ended after a
 * shown result or a failure, but not when the data is missing or has no audio subject.
 */
package com.gartefen.activity.controller.audio;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.gartefen.action.file.GetAudioGroupResultByFile;
import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.controller.base.BaseRecyclerController;
import com.gartefen.activity.controller.base.OnFileCacheListener;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopicObject;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.utils.AudioManagerUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.Map;

public class AudioGroupResultFileController extends BaseRecyclerController {
    private BaseRecyclerFragment fragment;
    private NewsSingleItemAdapter adapter;
    private TopicObject topicObject;
    private RecyclerView mRecyclerview;
    private Activity context;

    public AudioGroupResultFileController(BaseRecyclerFragment fragment, OnFileCacheListener fileCacherListener) {
        this.fragment = fragment;
        this.fileCacherListener = fileCacherListener;
    }

    @Override
    public void getData() {
        // The views and activity are read on each call, not in the constructor, so getData has to
        // run after the fragment has created its adapter and recycler view.
        this.adapter = (NewsSingleItemAdapter) fragment.getAdapter();
        this.mRecyclerview = fragment.getRecyclerView();
        this.context = fragment.getMActivity();

        String pDir = fragment.getpDir();
        String key = fragment.getKey();

        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("path_dir", pDir);
        IResultListener resultListener = new ResultListener();
        ActionController.postFile(context, GetAudioGroupResultByFile.class, params, resultListener);
    }

    class ResultListener implements IResultListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, Object> result) {
            MLog.s("AudioFragment::Time:onFinish=" + System.currentTimeMillis());
            String s = (String) result.get("key");
            topicObject = (TopicObject) result.get("data");
            // A missing TopicObject and one whose news groups hold no audio subject are both
            // dropped without any callback, so the list keeps whatever it showed before.
            if (topicObject == null || !AudioManagerUtils.hasAudioSubject(topicObject.getNewsGroups())) {
                //取不到就什么都不做
            } else {

                if (null != topicObject) {
                    showView();
                }
                if (null != fileCacherListener) {
                    fileCacherListener.onFileLoadFinish();
                }
            }
        }

        @Override
        public void onFail(int statusCode) {
            if (null != fileCacherListener) {
                fileCacherListener.onFileLoadFinish();
            }
        }

        @Override
        public void isHasMoreData(boolean b) {
        }
    }

    private void showView() {
        MLog.s("AudioFragment::Time:showView::00=" + System.currentTimeMillis());
        // Refresh is set and the added data cleared before the total is replaced, so the manager
        // holds only this result as a full set, with nothing left from an earlier added page.
        AudioGroupResultManager.getInstance().setRefresh(true);
        AudioGroupResultManager.getInstance().setAddGroupStyle3Data(null);
        AudioGroupResultManager.getInstance().setTotalGroupStyle3Data(topicObject.getNewsGroups());
        adapter.setNewsGroups(topicObject.getNewsGroups());
        mRecyclerview.getAdapter().notifyDataSetChanged();
        MLog.s("AudioFragment::Time::showView::" + System.currentTimeMillis());
    }
}
