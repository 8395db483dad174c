/*
 * Stand-in for the R8-obfuscated name `com.scwang.smart.refresh.layout.b.i` of SmartRefreshLayout 2.0.6's
 * `listener.OnStateChangedListener` (served). The layout calls the real method; it hands the call on to the
 * method written against the obfuscated layout type `a.f`.
 */
package com.scwang.smart.refresh.layout.b;

import com.scwang.smart.refresh.layout.a.f;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

public interface i extends OnStateChangedListener {

    void onStateChanged(f refreshLayout, RefreshState oldState, RefreshState newState);

    @Override
    default void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        onStateChanged(f.of(refreshLayout), oldState, newState);
    }
}
