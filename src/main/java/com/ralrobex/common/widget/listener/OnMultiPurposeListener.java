package com.ralrobex.common.widget.listener;

import com.scwang.smart.refresh.layout.a.c;
import com.scwang.smart.refresh.layout.a.d;
import com.scwang.smart.refresh.layout.b.h;
import com.scwang.smart.refresh.layout.b.i;

/**
 * Combines header and footer motion callbacks with the callbacks inherited from h and i, so one
 * object can follow a whole refresh layout.
 */
public interface OnMultiPurposeListener extends h, i {
    /**
     * Called repeatedly while the header moves; percent and offset describe how far it has been
     * pulled against headerHeight and maxDragHeight.
     */
    void onHeaderMoving(d header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderReleased(d header, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(d header, int headerHeight, int maxDragHeight);

    void onHeaderFinish(d header, boolean success);

    /**
     * The footer counterpart of onHeaderMoving, with the same meaning for each argument.
     */
    void onFooterMoving(c footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(c footer, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(c footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(c footer, boolean success);
}
