/*
 * Shows the address of a blocked H5 page and lets the user leave through a back row. initData
 * takes the ActionBean from the intent extras, parses its params string as JSON and shows the
 * "block_h5_url" value in tvAddress. The lifecycle, key and touch overrides only wrap the super
 * calls with NBS instrumentation.
 */
package com.ralrobex.webview.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.webview.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 展示被拦截的h5页面地址
 */
@Route(path = "/web/ui/H5BlockedActivity")
@NBSInstrumented
public class H5BlockedActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_blocked;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        // A full-screen status bar is used either way; the light or dark variant follows the
        // AppConfigStore follow-system-night-mode setting.
        return AppConfigStore.isFollowSystemNightMode() ? StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM : StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView() {
        // Tapping the back row finishes the activity; the NBS and Sensors calls around finish only
        // record the click.
        LinearLayout llBack = findViewById(R.id.ll_back);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void setTopMargin(int topMargin) {
        // Writes the given top margin into layout_back's existing ConstraintLayout params.
        ConstraintLayout layout = findViewById(R.id.layout_back);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        params.topMargin = topMargin;
    }

    @Override
    protected void initData() {
        ActionBean actionBean=(ActionBean) getExtrasSerializableObject();
        // Without a serialized ActionBean in the extras, the address text keeps its layout
        // default.
        if(null==actionBean){
            return;
        }

        String params = actionBean.paramBean.params;
        // The params string is parsed with fastjson into a JSONObject and read for the
        // "block_h5_url" key; a blank value leaves tvAddress unchanged.
        JSONObject jsonObject = JsonUtils2.fromJson(params, JSONObject.class);
        String url = jsonObject.getString("block_h5_url");
        TextView tvAddress = findViewById(R.id.tvAddress);
        if (!StringUtils2.isBlank(url)) {
            tvAddress.setText(url);
        }
    }

    @Override
    protected String getTag() {
        return "H5BlockedActivity";
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets its super call with NBS begin/end calls, while onStop
        // only records the stop before calling super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
