/*
 * Lists regions fetched from "AskApi/askProvincial" and opens the provincial expand screen for a
 * tapped row. onCreate creates the adapter, looks up and wires the views, then calls loadData,
 * which shows a progress dialog and sends the request with tag 71. The reply comes back through
 * onReceive or onFail. Both dismiss the dialog, then either fill the adapter or show the empty
 * view. Tapping the empty view calls onErroClick, which runs loadData again.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.AskGovernmentReplySortAdapter;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.AskGovernmentReplySortBean;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

/**
 * 问政——各方回复
 */
public class AskGovernmentReplySortActivity extends BaseSoundProgressActivity implements AdapterView.OnItemClickListener, MyEmptyView.OnEmptyListener {

    /**
     * Request tag passed to netSimple. onReceive only hands a response to handlerHttpResult when
     * its action equals this value.
     */
    public static final int TAG_ASK_GOVERNMENT_REPLY_SORT = 71;

    private ListView lvReplySort;
    private MyEmptyView emptyView;
    private LinearLayout llTitleBarBack;//title left bar
    private TextView tvTitleBarCenter;//title center bar
    private TextView tvTitleBarRight;//title right bar
    private TextView tvTitleBarSecondRight;//title second right bar
    private View viewTitleBarLine;  //title line

    /**
     * Created in _initVariable before _bindView attaches it to the list. onItemClick reads rows
     * back from it by position.
     */
    private AskGovernmentReplySortAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ask_governgment_reply);
        // _init must come first because the response handlers use emptyView and mAdapter.
        _init();
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used directly as the adapter index, and the cast expects the
        // adapter to hold AskGovernmentReplySortBean.DataBean rows.
        AskGovernmentReplySortBean.DataBean bean = (AskGovernmentReplySortBean.DataBean) mAdapter.getItem(position);
        Intent i = new Intent();
        i.setClass(AskGovernmentReplySortActivity.this, AskGovernmentReplySortProvincialLevelExpandActivity.class);
        // The next screen sends the row id as its request "id" and shows the name as its title.
        i.putExtra(AskGovernmentReplySortProvincialLevelExpandActivity.EXTRA_ID, bean.getId());
        i.putExtra(AskGovernmentReplySortProvincialLevelExpandActivity.EXTRA_LOCATION, bean.getName());
        startActivity(i);
    }

    /**
     * 点击事件监听
     *
     * @param v 控件的 view
     */
    @Override
    public void onClick(View v) {
        // Base handling runs first, then only the back area, the one view this class registers, is
        // acted on here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_include_title_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * init
     */
    private void _init() {
        // Order matters: _bindView uses the views found in _initView and the adapter made in
        // _initVariable.
        _initVariable();
        _initView();
        _bindView();
    }

    /**
     * init variable
     */
    private void _initVariable() {
        mAdapter = new AskGovernmentReplySortAdapter(this);
    }

    /**
     * init view
     */
    private void _initView() {
        llTitleBarBack = getViewById(R.id.ll_include_title_bar_left);
        tvTitleBarCenter = getViewById(R.id.tv_include_title_bar_center);
        tvTitleBarSecondRight = getViewById(R.id.tv_include_title_bar_right_second);
        tvTitleBarRight = getViewById(R.id.tv_include_title_bar_right);
        viewTitleBarLine = getViewById(R.id.view_include_title_bar_line);
        emptyView = getViewById(R.id.empty_layout);
        lvReplySort = getViewById(R.id.lv_act_ask_reply_sort);
    }

    /**
     * bind view
     */
    private void _bindView() {
        // The title text comes from a string resource. The two right-hand title items are hidden.
        tvTitleBarCenter.setText(getResources().getString(R.string.sort_province_city));
        tvTitleBarRight.setVisibility(View.GONE);
        tvTitleBarSecondRight.setVisibility(View.GONE);

        llTitleBarBack.setOnClickListener(this);
        emptyView.setOnEmptyListener(this);
        lvReplySort.setAdapter(mAdapter);
        lvReplySort.setOnItemClickListener(this);
    }

    private void loadData() {
        // The dialog opened here is closed in both onReceive and onFail, so each request path ends
        // it.
        startProgressDialog();

        GetParamsUtill paramsUtill = new GetParamsUtill("AskApi/askProvincial");
        // The response is parsed into AskGovernmentReplySortBean and delivered to this activity
        // with the tag.
        netWorkUtill.netSimple(paramsUtill.getParams(), TAG_ASK_GOVERNMENT_REPLY_SORT, this, AskGovernmentReplySortBean.class);
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        stopProgressDialog();
        // The empty view is set to success before the code is checked, so a non-OK code switches
        // it back to the error state inside handlerHttpResult.
        emptyView.success();
        if (action == TAG_ASK_GOVERNMENT_REPLY_SORT) {
            handlerHttpResult(code, msg, data);
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        stopProgressDialog();
        // The failure text is data.toString(). Tapping the empty view then triggers onErroClick.
        emptyView.empty(data.toString());
    }

    private void handlerHttpResult(String code, String msg, Object data) {
        // Only a code equal to OK replaces the list contents with bean.getData().
        if (code.equals(OK)) {
            AskGovernmentReplySortBean bean = (AskGovernmentReplySortBean) data;
            mAdapter.setData(bean.getData());
        } else {
            showToast(msg);
            emptyView.empty("数据加载异常，点击重试");
        }
    }

    @Override
    public void onErroClick() {
        // Retrying reopens the progress dialog and repeats the same request.
        loadData();
    }
}
