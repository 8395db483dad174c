/*
 * Abstract fragment base that must also be a scrollable container, and lets its holder start a
 * refresh and signal its end.
 */
package com.gartefen.activity.base;

import android.support.v4.app.Fragment;

import com.gartefen.activity.view.widget.ScrollableHelper;

public abstract class BaseMyFragment extends Fragment implements ScrollableHelper.ScrollableContainer{

    /**
     * 刷新调用
     */
    public abstract void pullToRefresh();

    /**
     * 刷新结束
     */
    public abstract void refreshComplete();
}
