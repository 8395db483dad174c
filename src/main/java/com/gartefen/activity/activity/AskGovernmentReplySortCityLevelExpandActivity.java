/*
 * Shows the entries under one region and opens the reply detail list for a tapped row.
 * _initVariable reads the region id and name from the launching Intent. loadData then posts
 * "AskApi/askProvincialInfo" with type "1" and that id under tag 54. onReceive and onFail close
 * the progress dialog, then either load the adapter or put the empty view into its error state,
 * whose tap handler onErroClick resends the same request. Each row's id and name are forwarded to
 * AskGovernmentReplySortDetailActivity.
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
import com.gartefen.activity.adapter.AskGovernmentReplySortCityLevelExpandAdapter;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.AskGovernmentReplySortExpandBean;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

/***
 * 问政——各方回复 —— 市级展开列表
 */
public class AskGovernmentReplySortCityLevelExpandActivity extends BaseSoundProgressActivity
        implements AdapterView.OnItemClickListener, MyEmptyView.OnEmptyListener {

    /**
     * onReceive only passes responses carrying this tag to handlerHttpResult. It has the same
     * value as the provincial expand screen's tag.
     */
    public static final int TAG_ASK_GOVERNMENT_REPLY_SORT_CITY_EXPAND = 54;
    /**
     * Intent extra keys, filled by the provincial expand screen and read in _initVariable.
     */
    public static final String EXTRA_LOCATION = "extra_location";
    public static final String EXTRA_ID = "extra_id";
    private ListView lvReplySortExpand;
    private MyEmptyView emptyView;
    private LinearLayout llTitleBarBack;//title left bar
    private TextView tvTitleBarCenter;//title center bar
    private TextView tvTitleBarRight;//title right bar
    private TextView tvTitleBarSecondRight;//title second right bar
    private View viewTitleBarLine;  //title line

    /**
     * The "" defaults hold only until _initVariable. getStringExtra returns null when an extra is
     * absent.
     */
    private String mLocation = "";     //地区名称
    /**
     * Sent as the "id" request parameter.
     */
    private String mId = "";

    private AskGovernmentReplySortCityLevelExpandAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ask_government_reply_sort_expand_city);
        _init();
        // loadData must follow _init because the request uses mId set in _initVariable.
        loadData();
    }

    /**
     * 点击事件监听
     *
     * @param v 控件的 view
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_include_title_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id becomes the detail screen's request id, and its name becomes that screen's
        // title.
        AskGovernmentReplySortExpandBean.DataBean bean = (AskGovernmentReplySortExpandBean.DataBean) mAdapter.getItem(position);
        Intent i = new Intent();
        i.setClass(this, AskGovernmentReplySortDetailActivity.class);
        i.putExtra(AskGovernmentReplySortDetailActivity.EXTRA_ID, bean.getId());
        i.putExtra(AskGovernmentReplySortDetailActivity.EXTRA_POST, bean.getName());
        startActivity(i);
    }

    private void loadData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("AskApi/askProvincialInfo");
        // Same endpoint as the provincial expand screen, which sends type "0". Here "1" is sent
        // for this level.
        paramsUtill.add("type", "1");
        paramsUtill.add("id", mId);
        netWorkUtill.netSimple(paramsUtill.getParams(), TAG_ASK_GOVERNMENT_REPLY_SORT_CITY_EXPAND, this, AskGovernmentReplySortExpandBean.class);
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        stopProgressDialog();
        // Marked success first; a non-OK code then resets it to the error state in
        // handlerHttpResult.
        emptyView.success();
        if (action == TAG_ASK_GOVERNMENT_REPLY_SORT_CITY_EXPAND) {
            handlerHttpResult(code, msg, data);
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        stopProgressDialog();
        // The failure object's text is shown in the empty view. Tapping the empty view retries
        // through onErroClick.
        emptyView.empty(data.toString());
    }

    private void handlerHttpResult(String code, String msg, Object data) {
        // On OK the rows go to the adapter unchanged; no section headings are computed here,
        // unlike the other two expand-level screens.
        if (code.equals(OK)) {
            AskGovernmentReplySortExpandBean bean = (AskGovernmentReplySortExpandBean) data;
            mAdapter.setData(bean.getData());
        } else {
            showToast(msg);
            emptyView.empty("数据加载异常，点击重试");
        }
    }

    /**
     * init
     */
    private void _init() {
        _initVariable();
        _initView();
        _bindView();
    }

    /**
     * init variable
     */
    private void _initVariable() {
        // The region name becomes the title in _bindView, and the id becomes the request
        // parameter.
        mLocation = getIntent().getStringExtra(EXTRA_LOCATION);
        mId = getIntent().getStringExtra(EXTRA_ID);
        mAdapter = new AskGovernmentReplySortCityLevelExpandAdapter(this);
    }

    /**
     * init view
     */
    private void _initView() {
        lvReplySortExpand = getViewById(R.id.lv_act_ask_reply_sort_expand_city);
        llTitleBarBack = getViewById(R.id.ll_include_title_bar_left);
        tvTitleBarCenter = getViewById(R.id.tv_include_title_bar_center);
        tvTitleBarSecondRight = getViewById(R.id.tv_include_title_bar_right_second);
        tvTitleBarRight = getViewById(R.id.tv_include_title_bar_right);
        viewTitleBarLine = getViewById(R.id.view_include_title_bar_line);
        emptyView = getViewById(R.id.empty_layout);
    }

    /**
     * bind view
     */
    private void _bindView() {
        // The adapter is attached before any data arrives. handlerHttpResult later fills it
        // through setData.
        lvReplySortExpand.setAdapter(mAdapter);
        lvReplySortExpand.setOnItemClickListener(this);
        tvTitleBarCenter.setText(mLocation);
        tvTitleBarRight.setVisibility(View.GONE);
        tvTitleBarSecondRight.setVisibility(View.GONE);

        llTitleBarBack.setOnClickListener(this);
        emptyView.setOnEmptyListener(this);
    }

    @Override
    public void onErroClick() {
        // Resends the request with the same mId and type.
        loadData();
    }

}
