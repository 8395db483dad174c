/*
 * Fetches a further page of audio groups from the web and hands it to AudioGroupResultManager as
 * added data. getData reads the fragment's views, directory, key and category fields, takes maxid
 * from the manager and posts a web action with ResultListener. onFinish stops the refresh
 * indicator and, for a non-null TopicObject, stores its groups as added data with refresh switched
 * off; a null result goes to onFail. The listener also passes the has-more flag on to the
 * fragment.
 */
package com.gartefen.activity.controller.audio;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.gartefen.action.web.GetAudioGroupResultByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.controller.base.BaseRecyclerController;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopicObject;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.Map;

public class AudioGroupResultMoreController extends BaseRecyclerController {
    private String pDir;
    private String key;
    private PDRecyclerView mPDRecyclerView;
    private RecyclerView mRecyclerView;
    private NewsSingleItemAdapter adapter;
    private TopicObject topicObject;
    private Activity context;

    public AudioGroupResultMoreController(BaseRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * key and pDir come from the fields set in getData, so this must be called only after they are
     * assigned; all seven entries are put in even when a value is null.
     */
    private Map<String, Object> getParams(String categoryid, String categorytype, String systype, String sinceid, String maxid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", key);
        params.put("path_dir", pDir);
        params.put("categoryid", categoryid);
        params.put("categorytype", categorytype);
        params.put("systype", systype);
        params.put("maxid", maxid);
        params.put("sinceid", sinceid);
        MLog.map("~~~ getParams more", params);
        return params;
    }

    @Override
    public void getData() {
        mRecyclerView = fragment.getRecyclerView();
        mPDRecyclerView = fragment.getPDRecyclerView();
        adapter = (NewsSingleItemAdapter) fragment.getAdapter();
        context = fragment.getMActivity();
        pDir = fragment.getpDir();
        key = fragment.getKey();

        String categoryid = fragment.getCategoryid();
        String categorytype = fragment.getCategorytype();
        String systype = fragment.getSystype();
        String sinceid = fragment.getSinceid();
        // maxid is the only request value read from the shared manager instead of the fragment, so
        // this request depends on the manager's current state.
        String maxid = AudioGroupResultManager.getInstance().getMaxId();

        Map<String, Object> params = getParams(categoryid, categorytype, systype, sinceid, maxid);
        IResultListener resultListener = new ResultListener();
        ActionController.postWeb(context, GetAudioGroupResultByWeb.class, params, resultListener);
    }


    class ResultListener implements IResultListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(final Map<String, Object> result) {
            mPDRecyclerView.setRefreshing(false);
            topicObject = (TopicObject) result.get("data");
            if (topicObject == null) {
                // A null result is reported as status 1, which only clears the refresh indicator,
                // because the switch shows a toast only for -99.
                onFail(1);
            } else {
                showView();
                if (CheckUtils.isNoEmptyStr(pDir)) {
                    saveData(result);
                }
            }
        }

        @Override
        public void onFail(int statusCode) {
            // The indicator is cleared again after 100 ms through a Handler on the current
            // thread's looper, even when onFinish has already cleared it before routing here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPDRecyclerView.setRefreshing(false);
                }
            }, 100);
            switch (statusCode) {
                // -99 is the only status that shows the web error toast; every other code fails
                // without a message.
                case -99:
                    ToastUtils.show(context, R.string.error_web_notify_text);
                    break;
            }

        }

        @Override
        public void isHasMoreData(boolean b) {
            fragment.setHasMoreData(b);
        }
    }

    private void showView() {
        // Refresh is set false and the total is left alone, so the new groups sit in the manager
        // as an addition; neither the adapter nor the recycler view is updated here.
        AudioGroupResultManager.getInstance().setRefresh(false);
        AudioGroupResultManager.getInstance().setAddGroupStyle3Data(topicObject.getNewsGroups());
    }

    private void saveData(Map<String, Object> result) {
    }
}
