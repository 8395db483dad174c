/*
 * Loads the user's question list from the web for a MyQuestionFragment, caches it to a file and
 * shows it in the fragment's recycler list. getData posts a GetQuestionListByWeb action with ids
 * taken from the fragment. ConnectListResultListener receives the outcome and stores the list in
 * newsList. saveData then writes it to a cache file and a timestamp under the fragment's key, and
 * showView binds it and toggles the footer. The adapter, list view and header/footer wrapper are
 * captured once in the constructor, so the fragment must have created them before this controller
 * is built.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.action.file.SaveQuestionListByFile;
import com.gartefen.action.web.GetQuestionListByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.MyQuestionAdapter;
import com.gartefen.activity.fragment.MyQuestionFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Question;
import com.gartefen.manager.MyAskManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyQuestionWebController2 {

    private MyQuestionAdapter adapter;

    private PDRecyclerView mListView;

    private MyQuestionFragment context;

    private ArrayList<Question> newsList;

    private HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * Views and adapters are read from the fragment only here; if the fragment later replaces
     * them, this controller keeps using the references it took at construction.
     */
    public MyQuestionWebController2(MyQuestionFragment context)
    {
        this.context = context;
        this.adapter = context.getAdapter();
        this.mListView = context.getmListView();
        headerAndFooterWrapper = context.getHeaderAndFooterWrapper();
    }


    /**
     * 获取数据 网络提问用
     */
    public void getData() {
        // Any exception raised while building the params or posting the action is caught and
        // printed, so getData never throws to its caller.
        try {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tag_id", context.getUserId());
            params.put("date", context.getUdid());
            // The request type is fixed at -2 for every call from this controller; the fragment's
            // own type travels separately under my_question_fragmenttype.
            params.put("type", -2);
            params.put("my_question_fragmenttype", context.getType());
            IResultListener l = new ConnectListResultListener();
            ActionController.postWeb(context.getActivity(), GetQuestionListByWeb.class, params, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * file action
     *
     * @param params
     */
    private void saveData(Map<String, Object> params) {

        // The key and directory are added to the same map the web action returned, so the file
        // action receives the downloaded list together with where to store it.
        params.put("key", context.getKey());
        params.put("path_dir", context.getpDir());
        ActionController.postFile(context.getActivity(), SaveQuestionListByFile.class, params, null);
        // The preference under the cache key records the current time in milliseconds; it is
        // written right after the file action is posted.
        PreferenceUtils.saveLongPreference(context.getKey(), System.currentTimeMillis(), App.getInstance());
    }


    /**
     * 填值
     */
    private void showView() {


        adapter.setQuestionList(newsList);
        // The footer is removed before it is added, so one left over from an earlier load is
        // cleared first; an empty or null list ends with no footer at all.
        if (CheckUtils.isNoEmptyList(newsList)) {
            headerAndFooterWrapper.removeFootView(context.getFooterView());
            headerAndFooterWrapper.addFootView(context.getFooterView());
        } else {
            headerAndFooterWrapper.removeFootView(context.getFooterView());
        }
        mListView.getAdapter().notifyDataSetChanged();

    }

    /**
     * 提问结果回调
     */
    class ConnectListResultListener implements IResultListener {
        @Override
        public void onStart() {

            // The refresh flag is cleared when a request starts and set back to true in both
            // onFinish and onFail, so it stays false while a request is running.
            if (context.isRefreshFlag()) {
                context.setRefreshFlag(false);
            }

        }

        @Override
        public void onFinish(Map<String, Object> params) {

            // A missing news_list_by_web entry gives a null newsList, which still goes to saveData
            // and to the adapter, and showView then removes the footer.
            mListView.onRefreshComplete();
            context.setRefreshFlag(true);
            newsList = (ArrayList<Question>) params.get("news_list_by_web");
            saveData(params);
            showView();

        }

        /**
         * 是否还有更多数据实现
         */
        @Override
        public void isHasMoreData(boolean bool) {

        }

        @Override
        public void onFail(int count) {

            // new Handler() binds to the calling thread's looper, so ending the refresh runs 100
            // ms later on that same thread.
            context.setRefreshFlag(true);
            // 失败后，延迟后在取消刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 100);
            // A count of 2000 is the only failure that shows the error_web_notify_text toast.
            if (2000 == count) {
                Toast.makeText(context.getActivity(), R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
            }

            // A count of 3000 clears the question list held by MyAskManager and empties the
            // adapter, so no earlier questions stay on screen.
            if(count== 3000){

                MyAskManager.getInstance().clearQuestionList();
                adapter.setQuestionList(null);
                mListView.getAdapter().notifyDataSetChanged();

            }
        }
    }

}
