/*
 * Fetches the latest activity entry and shows it as a clickable row in MyActivity, or hides the
 * row when there is none. getActStatus posts GetNewsGroupResultByWeb with systype "activity" and
 * the other filters empty. The listener shows the first item's short title. The controller passes
 * itself as the row's pre-click listener, so a tap can log a MY_ACTIVITY_BTN statistic.
 */
package com.gartefen.activity.controller;

import android.view.View;

import com.gartefen.action.web.GetNewsGroupResultByWeb;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.ui.MyActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyContoller implements OnPreClickListener {
    private MyActivity context;

    public MyContoller(MyActivity context) {
        this.context = context;
    }

    /*请求活动消息*/
    public void getActStatus() {
        // Only systype has a non-empty value; the remaining filters are left blank.
        Map<String, Object> params = new HashMap<>();
        params.put("categoryid", "");
        params.put("categorytype", "");
        params.put("systype", "activity");
        params.put("time_request", "");
        params.put("maxid", "");
        params.put("sinceid", "");
        IResultListener listener = new ActResultListener();
        ActionController.postWeb(context, GetNewsGroupResultByWeb.class, params, listener);
    }

    /**
     * 具体的网络返回数据处理
     */
    class ActResultListener implements IResultListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, Object> result) {
            String mCategoryId= (String) result.get("categoryid");
            ArrayList<NewsGroup> data = (ArrayList<NewsGroup>) result.get("data");
            // Only the first item of the first group is used. Empty data, an empty first group or
            // an empty short title all hide the row.
            if (CheckUtils.isNoEmptyList(data) && CheckUtils.isNoEmptyList(data.get(0).getGroup_data())) {
                GroupData gData = data.get(0).getGroup_data().get(0);
                String title = gData.getShort_title();
                if (CheckUtils.isNoEmptyStr(title)) {
                    context.getmActLyout().setVisibility(View.VISIBLE);
                    context.getmActTitle().setText(title);
                    // Passing MyContoller.this hooks onPreClick to the row's click handling.
                    context.getmActLyout().setOnClickListener(new NewsListItemClickListener(context,gData,MyContoller.this));
                } else
                    context.getmActLyout().setVisibility(View.GONE);

            } else {
                context.getmActLyout().setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(int statusCode) {
            // A failed request also hides the row, so an entry from an earlier load doesn't stay
            // visible.
            context.getmActLyout().setVisibility(View.GONE);
        }

        @Override
        public void isHasMoreData(boolean isHasMoreData) {

        }
    }


    /**
     * Receives pre-click callbacks for the activity row set up in onFinish and only records the
     * click statistic.
     */
    @Override
    public void onPreClick(View view) {
        StatisticUtils.setClickDb("MY_ACTIVITY_BTN", StatisticsConstants.getPublicParams());
    }
}
