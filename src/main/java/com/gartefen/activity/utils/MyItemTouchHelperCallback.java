package com.gartefen.activity.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;

/**
 * Drag-and-swipe callback whose overrides are all native and report moves to the supplied
 * listener.
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private  ItemTouchListener listener;

    static {
        // Runs on class initialization, so the library is loaded before any native override can be
        // called; a load failure surfaces as a class initialization error.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MyItemTouchHelperCallback.class);
    }

    /**
     * The listener is stored as given, with no null check.
     */
    public MyItemTouchHelperCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public native int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    @Override
    public native boolean isLongPressDragEnabled();

    @Override
    public native boolean isItemViewSwipeEnabled();

    /**
     * In ItemTouchHelper, returning true means the adapter item has moved to the target position.
     */
    @Override
    public native boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

    @Override
    public native void onSwiped(RecyclerView.ViewHolder viewHolder, int i);

    @Override
    public native void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}
