/*
 * Loads the replies for one post id from "AskApi/askPosReply" and shows them grouped under section
 * headings. _initVariable takes the id and title from the Intent. loadData sends the request with
 * tag 4423. On an OK reply, formatDataToShowClassify marks each item with a heading before the
 * list goes to the adapter. A tapped item is opened through ViewTypes.goView with its title, id
 * and "ask". Failures and non-OK codes put the empty view into an error state, and its retry
 * callback reloads.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.AskGovernmentReplySortDetailAdapter;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.AskGovernmentReplySortDetailBean;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.List;

/***
 * 问政 —— 各方回复 —— 排序 —— 展开左列表 —— 展开右列表 —— 回复列表
 */
public class AskGovernmentReplySortDetailActivity extends BaseSoundProgressActivity
        implements AdapterView.OnItemClickListener, MyEmptyView.OnEmptyListener {

    /**
     * onReceive only handles responses whose action equals this tag.
     */
    public static final int TAG_ASK_GOVERNMENT_REPLY_SORT_DETAIL = 4423;
    /**
     * Keys read in _initVariable. EXTRA_POST sets the title and EXTRA_ID the request "id".
     */
    public static final String EXTRA_POST = "extra_post";
    public static final String EXTRA_ID = "extra_id";
    private ListView lvDetail;
    private MyEmptyView emptyView;
    private LinearLayout llTitleBarBack;//title left bar
    private TextView tvTitleBarCenter;//title center bar
    private TextView tvTitleBarRight;//title right bar
    private TextView tvTitleBarSecondRight;//title second right bar
    private View viewTitleBarLine;  //title line

    private String mPost = "";
    private String mId = "";
    private AskGovernmentReplySortDetailAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ask_government_reply_sort_detail);
        _init();
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AskGovernmentReplySortDetailBean.DataBean bean = (AskGovernmentReplySortDetailBean.DataBean) mAdapter.getItem(position);
        // ViewDataObject is an inner class, so it is built on a fresh ViewTypes instance. The
        // row's title and id, the string "ask" and this activity are passed to goView.
        ViewTypes.ViewDataObject object = new ViewTypes().new ViewDataObject(bean.getTitle(),bean.getId(), "ask", this);
        ViewTypes.goView(object);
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

    private void loadData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("AskApi/askPosReply");
        // mId comes from EXTRA_ID and may be null if the launcher did not supply it.
        paramsUtill.add("id",mId);
        netWorkUtill.netSimple(paramsUtill.getParams(), TAG_ASK_GOVERNMENT_REPLY_SORT_DETAIL, this, AskGovernmentReplySortDetailBean.class);
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        stopProgressDialog();
        // Set before the code check; a non-OK code reverts it to the error state in
        // handlerHttpResult.
        emptyView.success();
        if (action == TAG_ASK_GOVERNMENT_REPLY_SORT_DETAIL) {
            handlerHttpResult(code, msg, data);
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        stopProgressDialog();
        emptyView.empty(data.toString());
    }

    private void handlerHttpResult(String code, String msg, Object data) {
        if (code.equals(OK)) {
            AskGovernmentReplySortDetailBean bean = (AskGovernmentReplySortDetailBean) data;
            // The helper edits the beans in place and returns the same list, which then becomes
            // the adapter's data.
            mAdapter.setData(formatDataToShowClassify(bean.getData()));
        } else {
            showToast(msg);
            emptyView.empty("数据加载异常，点击重试");
        }
    }

    /**
     * Gives each item a heading title and a show flag. A type of "0" is titled 最热提问, and any other
     * type, null included, is titled 最新提问. The flag is true when the type differs from the
     * previous item's type, so a heading shows once per run of equal types. For example, types
     * 0,0,1,1 give true,false,true,false, and 0,1,0 gives three headings. Types "1","2" both read
     * 最新提问 yet both show it. The list must not be null.
     */
    private List<AskGovernmentReplySortDetailBean.DataBean> formatDataToShowClassify(List<AskGovernmentReplySortDetailBean.DataBean> datas) {
        String lastClassify = "";
        for (AskGovernmentReplySortDetailBean.DataBean bean : datas) {
            String classifyTitle;
            // Calling equals on the literal keeps a null type from throwing.
            if ("0".equals(bean.getType())){
                classifyTitle = "最热提问";
            }else {
                classifyTitle = "最新提问";
            }
            bean.setClassify_title(classifyTitle);
            // The first item always shows a heading because lastClassify starts empty. So does any
            // item that follows one with an empty or null type.
            if (TextUtils.isEmpty(lastClassify) || !lastClassify.equals(bean.getType())) {
                bean.setClassify_show(true);
            } else {
                bean.setClassify_show(false);
            }
            // The type is remembered, not the title, so the comparison works on raw type values.
            lastClassify = bean.getType();
        }
        return datas;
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
        mPost = getIntent().getStringExtra(EXTRA_POST);
        mId = getIntent().getStringExtra(EXTRA_ID);
        mAdapter = new AskGovernmentReplySortDetailAdapter(this);
    }

    /**
     * init view
     */
    private void _initView() {
        lvDetail = getViewById(R.id.lv_act_ask_reply_detail);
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
        lvDetail.setAdapter(mAdapter);
        lvDetail.setOnItemClickListener(this);
        tvTitleBarCenter.setText(mPost);
        tvTitleBarRight.setVisibility(View.GONE);
        tvTitleBarSecondRight.setVisibility(View.GONE);
        // Unlike the other screens in this flow, this one also hides the title bar's bottom line.
        viewTitleBarLine.setVisibility(View.GONE);

        llTitleBarBack.setOnClickListener(this);
        emptyView.setOnEmptyListener(this);
    }

    @Override
    public void onErroClick() {
        // Reloads the same post id.
        loadData();
    }

}
