/*
 * Presents a two-page image carousel with its own title, description and indicator images, plus
 * two tabs that switch between two instruction layouts. initView binds the views and tab
 * listeners, then initData fills the carousel, and pageChangeListener rewrites the texts and
 * indicators each time a page is selected. Tab clicks restyle both tabs and swap which instruction
 * layout shows; no state is shared beyond the views themselves.
 */
package com.ralrobex.personalcenter.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.entity.AppWidgetBannerBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.AppWidgetAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path and for instrumentation; it is its own click listener,
 * for the two tabs only.
 */
@NBSInstrumented
@Route(path = "/personal/addAppWidgetActivity")
public class AddAppWidgetActivity extends BaseActivity implements View.OnClickListener {
    private Banner banner;
    private TextView titleText;
    private TextView describeText;
    private TextView huaweiTab;
    private TextView xiaomiTab;
    private ImageView huaweiTabFlag;
    private ImageView xiaomiTabFlag;
    private LinearLayout huaweiTeachingLayout;
    private LinearLayout xiaomiTeachingLayout;
    private ImageView indicator01;
    private ImageView indicator02;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_app_widget;
    }

    @Override
    protected void initView() {
        banner = findViewById(R.id.banner);
        titleText = findViewById(R.id.tvTitle);
        describeText = findViewById(R.id.tvDescribe);
        huaweiTab = findViewById(R.id.tvHuaWeiTab);
        xiaomiTab = findViewById(R.id.tvXiaoMiTab);
        huaweiTabFlag = findViewById(R.id.ivHuaWeiTabFlag);
        xiaomiTabFlag = findViewById(R.id.ivXiaoMiTabFlag);
        huaweiTeachingLayout = findViewById(R.id.LLHuaweiWidgetTeaching);
        xiaomiTeachingLayout = findViewById(R.id.LLXiaomiWidgetTeaching);
        indicator01 = findViewById(R.id.ivIndicator01);
        indicator02 = findViewById(R.id.ivIndicator02);
        // Only the tabs get this listener, so onClick needs to handle just these two ids.
        huaweiTab.setOnClickListener(this);
        xiaomiTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // List order sets page positions: the first image is position 0, which onPageSelected
        // tests for, and the second is position 1.
        List<AppWidgetBannerBean> appWidgetBannerBeans = new ArrayList<>();
        appWidgetBannerBeans.add(new AppWidgetBannerBean(R.mipmap.ic_add_app_widget_icon_01));
        appWidgetBannerBeans.add(new AppWidgetBannerBean(R.mipmap.ic_add_app_widget_icon_02));
        // Needs initView to have run first because banner is assigned there; the banner is tied to
        // this activity's lifecycle, does not auto-loop, and shows a circle indicator alongside
        // the separate indicator images.
        banner.addBannerLifecycleObserver(this)
                .setAdapter(new AppWidgetAdapter(appWidgetBannerBeans))
                .setIndicator(new CircleIndicator(this))
                .isAutoLoop(false)
                .addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Each branch sets all six views, so the selected tab's colour, flag and instruction
        // layout always show together while the other tab's are greyed or hidden.
        if (v.getId() == R.id.tvHuaWeiTab) {
            huaweiTab.setTextColor(ContextCompat.getColor(this,R.color.res_color_common_C1));
            xiaomiTab.setTextColor(ContextCompat.getColor(this,R.color.res_color_general_FF999999_keep));
            huaweiTabFlag.setVisibility(View.VISIBLE);
            xiaomiTabFlag.setVisibility(View.GONE);
            huaweiTeachingLayout.setVisibility(View.VISIBLE);
            xiaomiTeachingLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvXiaoMiTab) {
            huaweiTab.setTextColor(ContextCompat.getColor(this,R.color.res_color_general_FF999999_keep));
            xiaomiTab.setTextColor(ContextCompat.getColor(this,R.color.res_color_common_C1));
            huaweiTabFlag.setVisibility(View.GONE);
            xiaomiTabFlag.setVisibility(View.VISIBLE);
            huaweiTeachingLayout.setVisibility(View.GONE);
            xiaomiTeachingLayout.setVisibility(View.VISIBLE);
        }
        // Instrumentation exit and analytics tracking run for every click, after the branch.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Created as a field when the object is built, so it is non-null by the time initData
     * registers it; the scroll callbacks do nothing.
     */
    OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position 0 means the first page and every other position means the second, which
            // with two pages is only position 1. Texts and indicators change only on selection, so
            // until the first callback they keep the values set by the inflated layout.
            if (position==0){
                titleText.setText("版面");
                describeText.setText("每日报纸内容推荐");
                // The two indicator images trade the selected and normal resources, always
                // opposite to each other.
                indicator01.setImageResource(R.mipmap.ic_add_app_widget_indicator_sel);
                indicator02.setImageResource(R.mipmap.ic_add_app_widget_indicator_nal);
            }else {
                titleText.setText("早晚报");
                describeText.setText("早午晚新闻聚合推荐");
                indicator01.setImageResource(R.mipmap.ic_add_app_widget_indicator_nal);
                indicator02.setImageResource(R.mipmap.ic_add_app_widget_indicator_sel);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events go to gesture instrumentation first, then to normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected String getTag() {
        return "AddAppWidgetActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Lifecycle overrides wrap the super call in begin and end instrumentation; onStop reports
        // once, before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
