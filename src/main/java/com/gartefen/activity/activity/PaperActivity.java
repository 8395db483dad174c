package com.gartefen.activity.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.component.comp.page.ItemElectronPapterLayoutManager;

/**
 * Activity whose lifecycle, key, touch and layout methods are all native. The static block below
 * must register the library before any of them is called.
 */
@Route(path = "/display/main/PaperActivity")
@NBSInstrumented
public class PaperActivity extends BaseActivity{
    /**
     * Kept as fields for the native code to use; nothing in Java assigns them.
     */
    private ItemElectronPapterLayoutManager layoutManager;
    private FrameLayout frameLayout;

    static {
        // Runs once when the class is first loaded, binding the native methods declared here.
        // Calling one before this succeeds throws UnsatisfiedLinkError.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperActivity.class);
    }

    @Override
    protected native String getTag();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initView();

    @Override
    protected native void initData();

    @Override
    protected native void initViewModel();


    @Override
    public native boolean settingSwipeBack();

    @Override
    public native void onResume();



    @Override
    public native void onStart();

    @Override
    public native void onRestart();


    @Override
    protected native void onDestroy();

    @Override
    public native void onStop();

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    @Override
    protected native StatusBarStyleEnum getStatusBarStyle();

    /**
     * Native override of finish, so any exit from this screen goes through it.
     */
    @Override
    public native void finish();

    @Override
    public native int getNavigationBarBgColor();
}
