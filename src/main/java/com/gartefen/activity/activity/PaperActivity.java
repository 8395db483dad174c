package com.gartefen.activity.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.component.comp.page.ItemElectronPapterLayoutManager;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.custom.MenuBean;

/**
 * 电子报: component's e-paper layout manager in a frame (its pages, their areas, the date, back and share).
 */
@Route(path = "/display/main/PaperActivity")
@NBSInstrumented
public class PaperActivity extends BaseActivity{
    private ItemElectronPapterLayoutManager layoutManager;
    private FrameLayout frameLayout;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperActivity.class);
    }

    @Override
    protected String getTag() {
        return "PaperActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper;
    }

    /** The e-paper page is component's layout manager, bound in the frame as the news home binds its own. */
    @Override
    protected void initView() {
        frameLayout = findViewById(R.id.fl_paper_content);
        layoutManager = new ItemElectronPapterLayoutManager();
        layoutManager.setFragmentActivity(this);
        View pageView = LayoutInflater.from(this).inflate(layoutManager.getItemViewType(), frameLayout, false);
        frameLayout.addView(pageView);
        layoutManager.prepareItem(pageView, 0);
        // the route carries no page data: the manager measures the page and asks for today's paper itself
        layoutManager.bindItem(pageView, 0, new MenuBean());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
    }

    /** The pages scroll under the finger, so the page is not closed by a swipe. */
    @Override
    public boolean settingSwipeBack() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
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
    protected void onDestroy() {
        super.onDestroy();
        if (layoutManager != null) {
            layoutManager.onDestory();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /** The title bar lies under the transparent status bar (the manager moves it down by the bar's height). */
    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    /**
     * Every exit goes through here: the page leaves the way it came, the reverse of the route's
     * bottom-to-top entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.exit_page_alpha_in, R.anim.exit_page_top_bottom_out);
    }

    @Override
    public int getNavigationBarBgColor() {
        return super.getNavigationBarBgColor();
    }
}
