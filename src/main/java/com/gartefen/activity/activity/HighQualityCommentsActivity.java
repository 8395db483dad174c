/*
 * Shows one comments list whose data source comes from the route's content_type param. initView
 * parses the route params. initData then inflates the list's layout into the container, subscribes
 * $1 to the "show_default_view" key and binds a MenuBean. The layout manager exists only after
 * initData, so onResume checks it for null, and $1 is subscribed only after the manager is
 * created.
 */
package com.gartefen.activity.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.component.comp.page.ItemHighQualityCommentsLayoutManager;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.router.data.ActionBean;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 * description ：优质评论
 */
@Route(path = "/display/main/HighQualityCommentsActivity")
@NBSInstrumented
public class HighQualityCommentsActivity extends BaseActivity {

    private View view;

    private FrameLayout container;
    /**
     * Package-private so that HighQualityCommentsActivity$1 can call showDefaultView on it; null
     * until initData runs.
     */
    ItemHighQualityCommentsLayoutManager layoutManager;// 优质评论
    /**
     * Null when the route had no extras; the MenuBean then keeps its default data source.
     */
    private JSONObject params;

    static {
        // Runs once at class initialization.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", HighQualityCommentsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_subject;
    }


    @Override
    protected void initView() {
        setShowTitleBar(false);
        container = (FrameLayout) ViewUtils.findView(this, R.id.container);
        Object extrasSerializableObject = getExtrasSerializableObject();
        if (extrasSerializableObject != null) {
            // The extras are taken as an ActionBean whose paramBean.params holds a JSON string.
            params = JsonUtils2.fromJson(((ActionBean) extrasSerializableObject).paramBean.params, JSONObject.class);
        }
    }

    /**
     * The comments page lists the route's data source; the list's loading, empty and error states
     * come back on "show_default_view" ($1).
     */
    @Override
    protected void initData() {
        // Uses the container found in initView. Unlike the page activities, this screen still
        // shows the list when params are missing.
        layoutManager = new ItemHighQualityCommentsLayoutManager();
        layoutManager.setFragmentActivity(this);
        view = LayoutInflater.from(this).inflate(layoutManager.getItemViewType(), container, false);
        container.addView(view);
        layoutManager.prepareItem(view, 0);
        MenuBean menuBean = new MenuBean();
        // content_type is passed on as a string and becomes the list's dataSourceType.
        if (params != null) {
            menuBean.dataSourceType = params.getString("content_type");
        }
        // Subscribed before bindItem, so the observer is in place before the list is bound.
        LiveDataBus.getInstance().getLiveData("show_default_view", Integer.class).observe(this, new HighQualityCommentsActivity$1(this));
        layoutManager.bindItem(view, 0, menuBean);
    }


    @Override
    protected void initViewModel() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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
        // Null-checked because layoutManager is created only in initData.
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
