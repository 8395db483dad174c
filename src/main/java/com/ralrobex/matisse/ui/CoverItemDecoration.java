/*
 * Adds a leading and a trailing margin to a horizontal list so the first and last items can sit
 * centred in the RecyclerView. The margin size, edgeOffset, is only known once a child has been
 * laid out. Until then, each getItemOffsets call posts centerFirstItem, which works it out from
 * the list and item widths and applies it to the first attached child.
 */
package com.ralrobex.matisse.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CoverItemDecoration extends RecyclerView.ItemDecoration {
    private int edgeOffset = 0;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (edgeOffset <= 0)
            view.post(() -> {
                centerFirstItem(parent, view);
            });

        // Adapter position 0 gets the left margin and the last position gets the right one; with a
        // single item, count is 0 and only the left margin is set.
        int pos = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount() - 1;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (pos == 0) {
            layoutParams.setMargins(edgeOffset, 0, 0, 0);
        } else if (pos == count) {
            layoutParams.setMargins(0, 0, edgeOffset, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        view.setLayoutParams(layoutParams);
        super.getItemOffsets(outRect, view, parent, state);
    }

    // offset that puts a single item in the middle of the list
    private void centerFirstItem(RecyclerView parent, View view){
        int parentWidth= parent.getWidth()==0?parent.getMeasuredWidth():parent.getWidth();
        // Half the spare width, e.g. a 1080 px list and a 200 px item give 440.
        edgeOffset = (parentWidth - view.getWidth()) / 2;
        View header = parent.getChildAt(0);
        RecyclerView.LayoutParams headerParams = (RecyclerView.LayoutParams) header.getLayoutParams();
        headerParams.setMargins(edgeOffset, 0, 0, 0);
        header.setLayoutParams(headerParams);
    }
}
