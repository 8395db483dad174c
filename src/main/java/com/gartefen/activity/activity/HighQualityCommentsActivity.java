package com.gartefen.activity.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.component.comp.page.ItemHighQualityCommentsLayoutManager;

/**
 * description ：优质评论
 */
@Route(path = "/display/main/HighQualityCommentsActivity")
@NBSInstrumented
public class HighQualityCommentsActivity extends BaseActivity {

    private View view;

    private FrameLayout container;
    private ItemHighQualityCommentsLayoutManager layoutManager;// 优质评论
    private JSONObject params;

    static {
        // Runs once at class initialization, before any native method of this class is called,
        // including getLayoutId and initView.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", HighQualityCommentsActivity.class);
    }

    @Override
    protected native int getLayoutId();


    @Override
    protected native void initView();

    @Override
    protected native void initData();


    /**
     * This screen sets up no view model.
     */
    @Override
    protected void initViewModel() {

    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.STATE_BAR_STYLE_BLACK;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // layoutManager may still be null, so the call is guarded. Resume is the one lifecycle
        // step this activity forwards to it.
        if (layoutManager != null) {
            layoutManager.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
