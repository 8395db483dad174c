/*
 * Relays each callback it receives, unchanged, to an optional OnMultiPurposeListener it wraps.
 * When no listener is set, every callback does nothing. It also implements the library's
 * OnMultiListener, so one instance can be registered wherever the library expects that type.
 * Subclasses can override single callbacks and leave the rest as relays or no-ops.
 */
package com.ralrobex.common.widget.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

public class SimpleMultiPurposeListener implements OnMultiPurposeListener, OnMultiListener {
    /**
     * The delegate for every relayed callback. It is null after the no-argument constructor, which
     * turns each callback into a no-op.
     */
    private OnMultiPurposeListener listener;
    private RefreshLayout refreshLayout;

    /**
     * Leaves the delegate null, so an instance built this way ignores all events unless a subclass
     * overrides the callbacks.
     */
    public SimpleMultiPurposeListener() {
    }

    /**
     * Neither argument is checked. A null listener just switches relaying off.
     */
    public SimpleMultiPurposeListener(OnMultiPurposeListener listener, RefreshLayout refreshLayout) {
        this.listener = listener;
        this.refreshLayout = refreshLayout;
    }


    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        // Every relay repeats this null check because the delegate may be absent. The arguments
        // pass through in the same order.
        if (listener != null) listener.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
        if (listener != null) listener.onHeaderReleased(header, headerHeight, maxDragHeight);
    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
        if (listener != null) listener.onHeaderStartAnimator(header, headerHeight, maxDragHeight);
    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
        if (listener != null) listener.onHeaderFinish(header, success);
    }


    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        if (listener != null) listener.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight);
    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
        if (listener != null) listener.onFooterReleased(footer, footerHeight, maxDragHeight);
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
        if (listener != null) listener.onFooterStartAnimator(footer, footerHeight, maxDragHeight);
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {
        if (listener != null) listener.onFooterFinish(footer, success);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        if (listener != null) listener.onRefresh(layout);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        if (listener != null) listener.onLoadMore(layout);
    }

    /**
     * The refreshLayout parameter hides the field of the same name. The layout the caller passed
     * is what gets relayed, not the stored one.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (listener != null) listener.onStateChanged(refreshLayout, oldState, newState);
    }
}
