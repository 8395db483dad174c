/*
 * Fetches the followed government accounts once, with no paging or refresh, and gives the result
 * to the adapter.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MyZhengwuAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.MyZhengwuBean;
import com.gartefen.activity.constants.BaseUrls;
import com.gartefen.activity.network.GetParamsUtill;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The government accounts the user follows.
 */
public class MyZhengwuActivity extends BaseActivity {
    private MyZhengwuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_list);
        initTitle(getString(R.string.g3_my_zhengwu_title));
        RecyclerView list = (RecyclerView) findViewById(R.id.g3_list);
        setLayoutManager(list);
        adapter = new MyZhengwuAdapter(this);
        list.setAdapter(adapter);
        GetParamsUtill params = new GetParamsUtill(BaseUrls.getmyGovernmentUrl);
        params.add("userId", getUserId_2());
        // A single request, so onReceive does not look at the action value.
        newNetWorkUtill.netList(params.getParams(), 1, this, new TypeToken<List<MyZhengwuBean>>() {
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(int action, String code, String msg, Object data) {
        // A success with a null body counts as a failure and shows the server message.
        if (OK.equals(code) && data != null) {
            // The adapter gets its own copy of the list rather than the parsed one.
            adapter.updateData(new ArrayList<>((List<MyZhengwuBean>) data));
        } else {
            showToast(msg);
        }
    }
}
