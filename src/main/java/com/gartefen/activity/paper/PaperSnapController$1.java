package com.gartefen.activity.paper;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.paper.PaperSizeListeners;

/**
 * A one-shot layout listener. It holds the RecyclerView and the size listener so the native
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

    /**
     * This can fire on every layout pass unless the native body removes the listener.
     */
    @Override
    public native void onGlobalLayout();
}
