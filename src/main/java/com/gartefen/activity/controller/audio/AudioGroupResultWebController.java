/*
 * Loads audio groups from the web, shows them, and saves the raw result to file. getData collects
 * views and category fields from the fragment, sends an empty maxid and adds a time_request read
 * from preferences under the key. onStart clears the fragment's refresh flag, and each outcome
 * sets it back: onFail directly, onFinish through showView's onPostExecute. A result with audio
 * stores time_response as the next time_request, replaces the manager's total style-3 data,
 * updates the adapter and, when pDir is non-empty, records the interval and posts a save file
 * action.
 */
package com.gartefen.activity.controller.audio;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.gartefen.action.file.SaveAudioGroupResultByFile;
import com.gartefen.action.web.GetAudioGroupResultByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.controller.base.BaseRecyclerController;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.TopicObject;
import com.gartefen.http.asynctask.AsyncTask;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.AudioManagerUtils;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AudioGroupResultWebController extends BaseRecyclerController {
    private String pDir;
    private String key;
    private PDRecyclerView mPDRecyclerView;
    private RecyclerView mRecyclerView;
    private NewsSingleItemAdapter adapter;
    private TopicObject topicObject;
    private Activity context;

    private boolean isDo = false;

    public AudioGroupResultWebController(BaseRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    private Map<String, Object> getParams(String categoryid, String categorytype, String systype, String sinceid, String maxid) {
        Map<String, Object> params = new HashMap<String, Object>();
        // time_request falls back to "0" when nothing is stored yet; the key itself is the
        // preference name, so each key keeps its own timestamp.
        String time_request = PreferenceUtils.getStringPreference(key, "0", App.getInstance());
        params.put("time_request", time_request);
        params.put("key", key);
        params.put("path_dir", pDir);
        params.put("categoryid", categoryid);
        params.put("categorytype", categorytype);
        params.put("systype", systype);
        params.put("maxid", maxid);
        params.put("sinceid", sinceid);
        return params;
    }

    @Override
    public void getData() {
        mRecyclerView = fragment.getRecyclerView();
        mPDRecyclerView = fragment.getPDRecyclerView();
        adapter = (NewsSingleItemAdapter) fragment.getAdapter();
        context = fragment.getActivity();
        pDir = fragment.getpDir();
        key = fragment.getKey();

        String categoryid = fragment.getCategoryid();
        String categorytype = fragment.getCategorytype();
        String systype = fragment.getSystype();
        String sinceid = fragment.getSinceid();
        // maxid is always empty here, whereas AudioGroupResultMoreController reads it from
        // AudioGroupResultManager.
        String maxid = "";

        Map<String, Object> params = getParams(categoryid, categorytype, systype, sinceid, maxid);
        IResultListener resultListener = new ResultListener();
        ActionController.postWeb(context, GetAudioGroupResultByWeb.class, params, resultListener);
    }


    class ResultListener implements IResultListener {

        @Override
        public void onStart() {
            // The flag stays false while the request runs; it becomes true again in onFail or in
            // showView's onPostExecute after the list is updated.
            if (fragment.isRefreshFlag()) {
                fragment.setRefreshFlag(false);
            }
        }

        @Override
        public void onFinish(final Map<String, Object> result) {
            topicObject = (TopicObject) result.get("data");

            // A result with no audio subject is handled like a failure with status 1, so the
            // indicator is cleared and the flag restored without touching the list.
            if (topicObject == null || !AudioManagerUtils.hasAudioSubject(topicObject.getNewsGroups())) {
                onFail(1);
            } else {
                String responseTimestamp = (String) result.get("time_response");
                MLog.i("responseTimestamp="+responseTimestamp);
                // The response time is stored only after a usable result, so a failed or
                // audio-free response leaves the previous time_request for the next call.
                PreferenceUtils.saveStringPreference(key, responseTimestamp, App.getInstance());
                showView();

                if (CheckUtils.isNoEmptyStr(pDir)) {
                    saveData(result);
                }
            }

        }

        @Override
        public void onFail(int statusCode) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPDRecyclerView.setRefreshing(false);
                }
            }, 100);
            switch (statusCode) {
                case -99:
                    ToastUtils.show(context, context.getString(R.string.error_web_notify_text));
                    break;
            }

            // Setting the flag here means it is true again after every failure, including those
            // routed from onFinish.
            fragment.setRefreshFlag(true);
        }

        @Override
        public void isHasMoreData(boolean b) {
        }
    }

    /**
     * 设置音乐列表
     */
    public void setAudioView() {
        // Each group whose style is "3" is turned into a Music list and passed to DDAudioManager,
        // giving one reFreshMusicList call per such group.
        ArrayList<Music> musicArrayList = new ArrayList<>();
        ArrayList<NewsGroup> newsGroups = topicObject.getNewsGroups();
        for (int i = 0; i < newsGroups.size(); i++) {
            NewsGroup newsgroup = newsGroups.get(i);
            if ("3".equals(newsgroup.getGroup_style())) {
                ArrayList<GroupData> groupDatas = (ArrayList<GroupData>) newsgroup.getGroup_data();
                ArrayList<Music> musicList = AudioUtils.getMusicList(groupDatas);
                MLog.i("setAudioView musicList=" + musicList.size());
                DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
            }
        }

    }

    private void saveData(Map<String, Object> result) {
        // The key is read back from the result map rather than the field; the interval is stamped
        // with the current time, and isMore false is added to the same map that goes to the file
        // action.
        String mKey = (String) result.get("key");
        SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());
        result.put("isMore", false);
        ActionController.postFile(context, SaveAudioGroupResultByFile.class, result, null);
    }

    private void showView() {
        // The manager is updated in doInBackground and the views only in onPostExecute, which runs
        // after that update has finished.
        new AsyncTask<String, Integer, String>() {

            @Override
            protected String doInBackground(String... params) {
                AudioGroupResultManager.getInstance().setRefresh(true);
                AudioGroupResultManager.getInstance().setAddGroupStyle3Data(null);
                AudioGroupResultManager.getInstance().setTotalGroupStyle3Data(topicObject.getNewsGroups());
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mPDRecyclerView.setRefreshing(false);
                fragment.setRefreshFlag(true);
                adapter.setNewsGroups(topicObject.getNewsGroups());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }.execute();
    }
}
