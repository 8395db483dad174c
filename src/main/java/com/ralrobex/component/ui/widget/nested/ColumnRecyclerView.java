/*
 * A RecyclerView that, once registerLayoutListener is called, waits for the next global layout
 * pass and then calls its visibility helper's a() one time.
 */
package com.ralrobex.component.ui.widget.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mminng.itemvisibility.ItemVisibilityHelper;

public class ColumnRecyclerView extends RecyclerView implements ViewTreeObserver.OnGlobalLayoutListener {

    private static String TAG = ColumnRecyclerView.class.getSimpleName();
    public ItemVisibilityHelper visibilityHelper = new ItemVisibilityHelper();

    public ColumnRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing in this class adds the listener on its own, so the owner must call this for the
     * layout callback to run.
     */
    public void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (visibilityHelper != null) {
            // The listener removes itself before calling a(), so each registration gives at most
            // one call; a null helper leaves it registered for later layouts.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            visibilityHelper.a();
        }
    }

}
