/*
 * Shows a list of ask domains or types, chosen by the intent_name extra, and returns the tapped
 * AskDomains entry to the caller. Cached data is loaded through a DomainsFileController on every
 * start. A DomainsWebController refresh runs only when the value stored under key counts as timed
 * out. The getters expose type, key, pDir and the adapter, and both controllers are given this
 * activity.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.SortListAdapter;
import com.gartefen.activity.controller.DomainsFileController;
import com.gartefen.activity.controller.DomainsWebController;
import com.gartefen.entry.AskDomains;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.PreferenceUtils;

/**
 * 选择提问的领域或类型
 *
 */
public class SortActivity extends MActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private DomainsFileController fileController;
    private DomainsWebController webController;
    private SortListAdapter adapter;
    private View empty_view;

    /**问什么类型问题**/
    private String type;
    private String key;
    private String pDir;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves type null, making key "ask_null" and pDir "Ask_null".
        type=getIntent().getStringExtra("intent_name");
        // key is the preference name whose long value isOverTimeOut checks; pDir differs only in
        // its capital A.
        key="ask_"+type;
        pDir="Ask_"+type;

        initViews();
        getData();
        // The file load always runs; the web refresh is added only when isOverTimeOut is true.
        if(isOverTimeOut()){
            getRefreshData();
        }
    }

    private void initViews(){
        hideNextBtn();
        // Only "domains" and "types" set a title; any other value leaves it as it is.
        if("domains".equals(type)){
            setTitle(R.string.ask_domians);
        }else if("types".equals(type)){
            setTitle(R.string.ask_type);
        }
        adapter=new SortListAdapter(this);
        mListView=(ListView)findViewById(R.id.pull_listview);
        StyleManager.getInstance().setBackgound(mListView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    private void getData(){
        if(fileController==null){
            fileController=new DomainsFileController(this);
        }
        fileController.getData();
    }

    private void getRefreshData(){
        if(webController ==null){
            webController =new DomainsWebController(this);
        }
        webController.getData();
    }

    @Override
    protected View getCenterView() {
        View view=inflater.inflate(R.layout.sort_layout, null);
        if(isNightMode){
            view.setBackgroundColor(this.getResources().getColor(R.color.night_bg_color));
        }
        return view;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void next() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2,
                            long arg3) {
        // The adapter item at the tapped position is returned under the "sort" extra with
        // RESULT_OK, then the screen closes; putExtra accepting it means AskDomains is
        // Serializable or Parcelable.
        AskDomains mAskSort=(AskDomains)adapterView.getItemAtPosition(arg2);
        Intent i=new Intent();
        i.putExtra("sort", mAskSort);
        setResult(RESULT_OK, i);
        finish();
    }



    public String getType() {
        return type;
    }

    public SortListAdapter getAdapter() {
        return adapter;
    }

    public String getKey() {
        return key;
    }

    public String getpDir() {
        return pDir;
    }
    private boolean isOverTimeOut() {
        // A key never stored reads as 0, which is handed to isTimeOut with "five_day".
        return CommonUtils.isTimeOut(PreferenceUtils.getLongPreference(key, 0, this),
                "five_day");
    }

}
