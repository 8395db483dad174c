/*
 * A long press records which item is being dragged. While one is recorded, onTouchEvent takes all
 * touches from GridView. On release, it asks the DragAdapter to exchange the dragged item with the
 * one under the finger. Nothing is drawn moving during the drag, and only the exchange on release
 * changes the grid.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gartefen.activity.adapter.DragAdapter;

/**
 * The grid of the user's channels: a long-pressed channel is dragged over another and the two
 * change places (through the DragAdapter). The first positions up to the fixed position stay
 * where they are.
 */
public class DragGrid extends GridView {

    /**
     * -1 means no position is fixed, so every item can be dragged; 1 keeps positions 0 and 1 in
     * place.
     */
    private int fixedPosition = -1;
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context) {
        this(context, null);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unhandled, so a fixed item never starts a
                // drag.
                if (position <= fixedPosition) {
                    return false;
                }
                dragPosition = position;
                return true;
            }
        });
    }

    /** Positions up to this one cannot be moved. */
    public void setFixedPosition(int fixedPosition) {
        this.fixedPosition = fixedPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // INVALID_POSITION means the finger is over empty space, which ends the drag with
                // no exchange.
                int drop = pointToPosition((int) ev.getX(), (int) ev.getY());
                // The drop must land on a movable item other than the dragged one, and the adapter
                // must be a DragAdapter; otherwise nothing changes.
                if (drop != INVALID_POSITION && drop > fixedPosition && drop != dragPosition
                        && getAdapter() instanceof DragAdapter) {
                    ((DragAdapter) getAdapter()).exchange(dragPosition, drop);
                }
                dragPosition = INVALID_POSITION;
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                dragPosition = INVALID_POSITION;
            }
            // Move events during a drag are consumed, so the grid neither scrolls nor clicks.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
