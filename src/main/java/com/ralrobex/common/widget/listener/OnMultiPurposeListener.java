/*
 * Adds eight header and footer callbacks, four for each end, to the refresh, load-more and
 * state-change callbacks of the SmartRefreshLayout library. Each end reports moving, release,
 * animator start and finish. An implementer receives every event of one layout through a single
 * object.
 */
package com.ralrobex.common.widget.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

/**
 * Combines header and footer motion callbacks with the callbacks inherited from
 * OnRefreshLoadMoreListener and OnStateChangedListener, so one object can follow a whole refresh
 * layout.
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    /**
     * The footer callbacks follow the header ones above, with the same parameter order.
     */
    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);
}
