/*
 * Stand-in for the Toaster library's toast style interface (com.hjq.toast, published on JitPack only): the
 * toast's view (its text view has the id android.R.id.message), its gravity and offsets.
 */
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {
    V createView(Context context);

    int getGravity();

    int getXOffset();

    int getYOffset();
}
