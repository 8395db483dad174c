/*
 * Base activity that, unless marked non-MVVM, runs a fixed creation sequence: perCreate, the
 * superclass onCreate, setContentView with getLayoutId, then initView, initData, initViewModel and
 * afterCreate, and finally turns on edge swipe-back.
 */
package com.ralrobex.common.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralrobex.common.swiplayout.app.SwipeBackActivity;
import com.calnolor.wheat.ability.util.Logger2;

/**
 * MVVM Activity 基类
 *
 */
public abstract class MvvmActivity extends SwipeBackActivity {


    public MvvmActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // unMvvm is read here, so it must be set before onCreate runs; when true, only the
        // superclass onCreate runs and none of the hooks below are called.
        if (isUnMvvm()) {
            super.onCreate(savedInstanceState);
        } else {
            perCreate();
            super.onCreate(savedInstanceState);
            // The content view is set before initView so that views can be looked up there.
            setContentView(getLayoutId());
            initView();
            initData();
            initViewModel();
            afterCreate();

            // settingSwipeBack returns true in this class, so swipe-back is on unless a subclass
            // overrides it.
            if (settingSwipeBack()) {
                getSwipeBackLayout().setEdgeTrackingEnabled(1);
                setSwipeBackEnable(true);
            }
        }
    }


    /**
     * 创建页面之前执行的方法
     */
    protected void perCreate() {
        Logger2.debug(getTag(), "perCreate onCreate begin ...");
    }

    /**
     * 创建页面之后执行的方法
     */
    protected void afterCreate() {
        Logger2.debug(getTag(), "afterCreate onCreate end ...");
    }

    /**
     * 获取页面布局
     *
     * @return 页面布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 获取日志TAG
     *
     * @return 日志TAG
     */
    protected abstract String getTag();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化ViewModel
     */
    protected abstract void initViewModel();

    /**
     * 获取ViewModel
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // The provider is scoped to this activity, so repeated calls with the same class return
        // the same ViewModel instance.
        return new ViewModelProvider(this).get(modelClass);
    }

    private boolean unMvvm;

    public boolean isUnMvvm() {
        return unMvvm;
    }

    public void setUnMvvm(boolean unMvvm) {
        this.unMvvm = unMvvm;
    }


    @Override
    public boolean settingSwipeBack() {
        return true;
    }
}
