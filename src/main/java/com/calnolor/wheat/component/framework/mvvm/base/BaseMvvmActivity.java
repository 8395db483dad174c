/*
 * Fixes the creation order for subclasses: log start, super.onCreate, set the layout, then
 * initViews, initData, initListeners and a closing log. Subclasses supply the layout id, log tag
 * and the three init hooks.
 */
package com.calnolor.wheat.component.framework.mvvm.base;

import android.os.Bundle;

import com.calnolor.wheat.ability.component.security.SafeFragmentActivity;
import com.calnolor.wheat.ability.util.Logger2;

/**
 * mvvm activity 基类
 *
 */
public abstract class BaseMvvmActivity extends SafeFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //----强制调用----
        forceCalled();

        // forceCalled runs first and calls getLogTag, so getLogTag must not depend on anything
        // super.onCreate sets up.
        super.onCreate(savedInstanceState);

        // The layout is set before initViews, so views can be looked up there, and views exist
        // before initData fills them.
        setContentView(getLayoutId());

        initViews();
        initData();
        initListeners();

        logCreateEnd();

    }

    //----------------以下为统一调度回调接口定义,非必要时业务禁止override以下定义----------------

    protected void forceCalled() {
        Logger2.info(getLogTag(), "perCreate onCreate begin ...");
    }

    protected void logCreateEnd() {
        Logger2.info(getLogTag(), "afterCreate onCreate end ...");
    }

    /**
     * 定义LayoutId
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化 data
     */
    protected abstract void initData();

    /**
     * 初始化 views
     */
    protected abstract void initViews();

    /**
     * 初始化events
     */
    protected abstract void initListeners();

    /**
     * 定义日志标签
     *
     * @return 日志标签
     */
    protected abstract String getLogTag();

}
