package com.gartefen.activity.paper;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.paper.PaperSizeListeners;

/**
 * A one-shot layout listener. It holds the RecyclerView and the size listener so that
 * onGlobalLayout can report measured sizes through the controller.
 */
class PaperSnapController$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final PaperSnapController controller;
    final RecyclerView recyclerView;
    final PaperSizeListeners.SizeMeasureListener listener;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperSnapController$1.class);
    }

    PaperSnapController$1(PaperSnapController controller, RecyclerView recyclerView, PaperSizeListeners.SizeMeasureListener listener) {
        this.controller = controller;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    /** Once: the listener takes itself off before the sizes are worked out. */
    @Override
    public void onGlobalLayout() {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        PaperSnapController.access$21600(controller, listener);
    }
}
