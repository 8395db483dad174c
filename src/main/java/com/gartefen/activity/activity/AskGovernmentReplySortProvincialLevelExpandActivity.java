/*
 * Lists the entries under one province and routes a tapped row either to the reply detail list or
 * to the city-level screen. _initVariable takes the id and name from the Intent, and loadData
 * posts "AskApi/askProvincialInfo" with type "0" and that id under tag 54. On an OK reply,
 * formatDataToShowClassify assigns section headings from each row's has_child value and name
 * before the list goes to the adapter. Failures and non-OK codes show the empty view, whose
 * onErroClick resends the request.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.AskGovernmentReplySortProvincialLevelExpandAdapter;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.AskGovernmentReplySortExpandBean;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.List;

/***
 * 问政——各方回复 —— 省级排序 —— 展开左列表
 */
public class AskGovernmentReplySortProvincialLevelExpandActivity extends BaseSoundProgressActivity
        implements AdapterView.OnItemClickListener, MyEmptyView.OnEmptyListener {

    /**
     * Keys filled by AskGovernmentReplySortActivity with the tapped region's id and name.
     */
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_LOCATION = "extra_location";
    /**
     * The default only lasts until _initVariable overwrites it with EXTRA_LOCATION, which is null
     * if that extra is absent.
     */
    private String mLocation = "辽宁省";     //省级名称
    /**
     * Same value as the city-level screen's tag. onReceive only handles responses carrying it.
     */
    public static final int TAG_ASK_GOVERNMENT_REPLY_SORT_EXPAND = 54;
    private ListView lvReplySortExpand;
    private MyEmptyView emptyView;
    private LinearLayout llTitleBarBack;//title left bar
    private TextView tvTitleBarCenter;//title center bar
    private TextView tvTitleBarRight;//title right bar
    private TextView tvTitleBarSecondRight;//title second right bar
    private View viewTitleBarLine;  //title line
    /**
     * Sent as the request "id"; set from EXTRA_ID.
     */
    private String mId = "";
    private AskGovernmentReplySortProvincialLevelExpandAdapter mAdapter;//view  data adapter


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ask_government_reply_sort_expand_provincial);
        _init();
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
        AskGovernmentReplySortExpandBean.DataBean bean = (AskGovernmentReplySortExpandBean.DataBean) mAdapter.getItem(position);
        Intent i = new Intent();
        // A has_child of "0" opens the reply detail with the name as title. Any other value, null
        // included, opens the city-level list with the name as location.
        if ("0".equals(bean.getHas_child())) {
            i.setClass(AskGovernmentReplySortProvincialLevelExpandActivity.this, AskGovernmentReplySortDetailActivity.class);
            i.putExtra(AskGovernmentReplySortDetailActivity.EXTRA_ID, bean.getId());
            i.putExtra(AskGovernmentReplySortDetailActivity.EXTRA_POST, bean.getName());
        } else {
            i.setClass(AskGovernmentReplySortProvincialLevelExpandActivity.this, AskGovernmentReplySortCityLevelExpandActivity.class);
            i.putExtra(AskGovernmentReplySortCityLevelExpandActivity.EXTRA_ID, bean.getId());
            i.putExtra(AskGovernmentReplySortCityLevelExpandActivity.EXTRA_LOCATION, bean.getName());
        }
        startActivity(i);
    }


    private void loadData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("AskApi/askProvincialInfo");
        // Type "0" selects this level on the shared endpoint; the city-level screen sends "1".
        paramsUtill.add("type", "0");
        paramsUtill.add("id", mId);
        netWorkUtill.netSimple(paramsUtill.getParams(), TAG_ASK_GOVERNMENT_REPLY_SORT_EXPAND, this, AskGovernmentReplySortExpandBean.class);
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        stopProgressDialog();
        // Set before the code check; handlerHttpResult reverts it on a non-OK code.
        emptyView.success();
        if (action == TAG_ASK_GOVERNMENT_REPLY_SORT_EXPAND) {
            handlerHttpResult(code, msg, data);
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        stopProgressDialog();
        // The failure object's text is shown. Tapping the empty view retries through onErroClick.
        emptyView.empty(data.toString());
    }

    private void handlerHttpResult(String code, String msg, Object data) {
        if (code.equals(OK)) {
            AskGovernmentReplySortExpandBean bean = (AskGovernmentReplySortExpandBean) data;
            // Headings are written into the beans in place, and the same list becomes the adapter
            // data.
            mAdapter.setData(formatDataToShowClassify(bean.getData()));
        } else {
            showToast(msg);
            emptyView.empty("数据加载异常，点击重试");
        }
    }

    /**
     * Sets each row's heading title and show flag. Rows with has_child "0" are titled by
     * formatClassType(name), and others get 所辖地区. The flag is true when has_child differs from the
     * previous row's, so rows "0","0","1" give true,false,true. Because only has_child is
     * compared, a second "0" row directly after another never shows its heading even if its name
     * gives a different title. The list must not be null.
     */
    private List<AskGovernmentReplySortExpandBean.DataBean> formatDataToShowClassify(List<AskGovernmentReplySortExpandBean.DataBean> datas) {
        String lastClassify = "";
        for (AskGovernmentReplySortExpandBean.DataBean bean : datas) {
            String classifyTitle;
            // The literal-first equals keeps a null has_child from throwing; such rows fall to
            // 所辖地区.
            if ("0".equals(bean.getHas_child())) {
                classifyTitle = formatClassType(bean.getName());
            } else {
                classifyTitle = "所辖地区";
            }
            bean.setClassify_title(classifyTitle);
            // The first row always shows a heading because lastClassify starts empty.
            if (TextUtils.isEmpty(lastClassify) || !lastClassify.equals(bean.getHas_child())) {
                bean.setClassify_show(true);
            } else {
                bean.setClassify_show(false);
            }
            lastClassify = bean.getHas_child();
        }
        return datas;
    }

    /**
     * Returns 市级领导人 when the name contains any of the four listed city names, and 省级领导人 otherwise.
     * For example, "上海市" gives 市级领导人 and "辽宁省" gives 省级领导人. The name must be non-null, since
     * contains is called on it.
     */
    private String formatClassType(String provincialName) {
        String result = "省级领导人";
        if (provincialName.contains("北京") || provincialName.contains("上海")
                || provincialName.contains("天津") || provincialName.contains("重庆")) {
            result = "市级领导人";
        }
        return result;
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
        // Replaces the defaults. The name feeds the title and the id the request.
        mLocation = getIntent().getStringExtra(EXTRA_LOCATION);
        mId = getIntent().getStringExtra(EXTRA_ID);
        mAdapter = new AskGovernmentReplySortProvincialLevelExpandAdapter(this);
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
        lvReplySortExpand = getViewById(R.id.lv_act_ask_reply_sort_expand_provincial);
    }

    /**
     * bind view
     */
    private void _bindView() {
        // The adapter is attached empty; handlerHttpResult fills it once the response arrives.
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
        // Resends the same type "0" request for mId.
        loadData();
    }

}
