/*
 * Stand-in for the R8-obfuscated name `com.scwang.smart.refresh.layout.b.h` of SmartRefreshLayout 2.0.6's
 * `listener.OnRefreshLoadMoreListener` (served). The layout calls the real methods; they hand the call on to
 * the methods written against the obfuscated layout type `a.f`.
 */
package com.scwang.smart.refresh.layout.b;

import com.scwang.smart.refresh.layout.a.f;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public interface h extends OnRefreshLoadMoreListener {

    void onRefresh(f refreshLayout);

    void onLoadMore(f refreshLayout);

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        onRefresh(f.of(refreshLayout));
    }

    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore(f.of(refreshLayout));
    }
}
