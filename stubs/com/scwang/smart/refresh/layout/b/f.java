/*
 * Stand-in for the R8-obfuscated name `com.scwang.smart.refresh.layout.b.f` of SmartRefreshLayout 2.0.6's
 * `listener.OnMultiListener` (served). The layout calls the real methods; they hand each call on to the
 * method written against the obfuscated header/footer types `a.d`/`a.c`.
 */
package com.scwang.smart.refresh.layout.b;

import com.scwang.smart.refresh.layout.a.c;
import com.scwang.smart.refresh.layout.a.d;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

public interface f extends OnMultiListener, h, i {

    void onHeaderMoving(d header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderReleased(d header, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(d header, int headerHeight, int maxDragHeight);

    void onHeaderFinish(d header, boolean success);

    void onFooterMoving(c footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(c footer, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(c footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(c footer, boolean success);

    @Override
    default void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        onHeaderMoving(d.of(header), isDragging, percent, offset, headerHeight, maxDragHeight);
    }

    @Override
    default void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
        onHeaderReleased(d.of(header), headerHeight, maxDragHeight);
    }

    @Override
    default void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
        onHeaderStartAnimator(d.of(header), headerHeight, maxDragHeight);
    }

    @Override
    default void onHeaderFinish(RefreshHeader header, boolean success) {
        onHeaderFinish(d.of(header), success);
    }

    @Override
    default void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        onFooterMoving(c.of(footer), isDragging, percent, offset, footerHeight, maxDragHeight);
    }

    @Override
    default void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
        onFooterReleased(c.of(footer), footerHeight, maxDragHeight);
    }

    @Override
    default void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
        onFooterStartAnimator(c.of(footer), footerHeight, maxDragHeight);
    }

    @Override
    default void onFooterFinish(RefreshFooter footer, boolean success) {
        onFooterFinish(c.of(footer), success);
    }
}
