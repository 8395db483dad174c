/*
 * Lets an ItemTouchHelper reorder rows by dragging them up or down, with swiping turned off, and
 * hands each move to an ItemMoveListener as a pair of adapter positions.
 */
package com.ralrobex.publish.adapter.atlas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    private ItemMoveListener listener;

    public ItemDragCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // There are no swipe directions, so onSwiped stays empty.
        int swipeFlag = 0;
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Returning true accepts every move, so the listener is called each time the dragged row
        // passes over another row.
        listener.onItemMove(source.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }
}
