/*
 * Shows a web page whose URL arrives in the EXTRA_ACTION_URL intent extra, inside a WebView set up
 * for JavaScript, DOM storage and overview-width layout. onCreate first runs _init, which reads
 * the extra, finds the views, wires the back button and applies the settings. Only then does
 * _bindWebCore load the URL, so the settings are in place before the first load.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;

public class ActionShowActivity extends BaseActivity {

    public static final String EXTRA_ACTION_URL = "extra_action_show_url";

    private LinearLayout llTitleBarBack;
    private TextView tvTitleBarCenter;
    private WebView webCore;

    private String mActionUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_show);

        _init();
        _bindWebCore();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the title-bar back area is registered for clicks, in _bindView; any other id is
            // left to the base handler called above.
            case R.id.ll_include_title_bar_left:
                finish();
                break;
        }
    }

    private void _init() {
        _initVariable();
        _initView();
        _bindView();
        _bindWebSetting();
    }

    private void _initVariable() {
        mActionUrl = getIntent().getStringExtra(EXTRA_ACTION_URL);
        // finish() only schedules the close and onCreate keeps going, so _bindWebCore still calls
        // loadUrl with the empty or null value.
        if(TextUtils.isEmpty(mActionUrl)) finish();
    }

    private void _initView() {
        llTitleBarBack = (LinearLayout) getViewById(R.id.ll_include_title_bar_left);
        tvTitleBarCenter = (TextView) getViewById(R.id.tv_include_title_bar_center);
        webCore = (WebView) getViewById(R.id.web_act_action_show);
    }

    private void _bindView() {
        llTitleBarBack.setOnClickListener(this);
    }

    private void _bindWebSetting() {
        WebSettings settings = webCore.getSettings();
        //让WebView能够执行javaScript
        settings.setJavaScriptEnabled(true);
        //支持viewport属性
        settings.setUseWideViewPort(true);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        // 设置是否可以存储 本地数据
        settings.setDomStorageEnabled(true);
        //设置支持播放插件
        settings.setPluginState(WebSettings.PluginState.ON);

        webCore.setWebChromeClient(new WebChromeClient());

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void _bindWebCore() {
        webCore.loadUrl(mActionUrl);
    }
}
