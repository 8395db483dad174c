/*
 * Passes its callback straight to ItemTouchHelper and adds no behaviour of its own.
 */
package com.gartefen.activity.view.itemtouchhelperextension;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swipe of a list item to reveal its action buttons (the followed-accounts list keeps one); it is the
 * Support Library's ItemTouchHelper with its callback.
 */
public class ItemTouchHelperExtension extends ItemTouchHelper {

    public ItemTouchHelperExtension(Callback callback) {
        super(callback);
    }

    /**
     * An empty abstract subclass, so users still implement ItemTouchHelper.Callback's abstract
     * methods themselves.
     */
    public abstract static class Callback extends ItemTouchHelper.Callback {
    }
}
