package com.gartefen.activity.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;

/**
 * Drag callback that reports moves and the drag's end to the supplied listener.
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private  ItemTouchListener listener;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MyItemTouchHelperCallback.class);
    }

    /**
     * The listener is stored as given, with no null check.
     */
    public MyItemTouchHelperCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    /** Rows are dragged every way (the channels lie in a grid); nothing swipes. */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /** The adapter starts the drags itself (a touch in edit mode). */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * In ItemTouchHelper, returning true means the adapter item has moved to the target position.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /** The row is let go: the drag is over. */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        listener.onDragEnd();
    }

}
