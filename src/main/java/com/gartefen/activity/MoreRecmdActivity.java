/*
 * Opens a screen of recommended items: it sets the layout, turns on Umeng logging, lifts the
 * Chinese-only limit, then has an ExchangeViewManager fill the xp_list container and its list_1
 * list.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.common.Log;
import com.umeng.xp.common.ExchangeConstants;
import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

/**
 * 更多推荐活动类
 * 
 */
public class MoreRecmdActivity extends BaseActivity
{
   
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_recmd);
      
        // 开启 Log 方便调试
        Log.LOG = true;
        
        // 不限制只显示中文广告
        ExchangeConstants.ONLY_CHINESE = false;
        
        // Both views must come from the layout just set, or findViewById finds nothing to pass to
        // addView.
        ViewGroup fatherLayout = (ViewGroup)findViewById(R.id.xp_list);
        ListView listView = (ListView)findViewById(R.id.list_1);
        
        ExchangeViewManager viewManager = new ExchangeViewManager(this, new ExchangeDataService());
        viewManager.addView(fatherLayout,listView);      
    }
    

}
