/*
 * Makes SmartRefreshLayout rebound at a constant speed after release. It also exposes whether
 * load-more is enabled by reading the inherited protected flag.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CustomSmartRefreshLayout extends SmartRefreshLayout {

    public CustomSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //修改SmartRefreshLayout释放回弹插值器
        setReboundInterpolator(new LinearInterpolator());
    }

    /**
     * Returns the raw enable-load-more flag as it is currently set.
     */
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }
}
