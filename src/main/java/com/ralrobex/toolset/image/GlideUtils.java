/*
 * Static shortcuts to Glide: the singleton for a context, and the request manager for a context or
 * a view, cast to PaperDialogHelper.
 */
package com.ralrobex.toolset.image;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideUtils {
    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    public static PaperDialogHelper withContext(Context context) {
        return (PaperDialogHelper) Glide.with(context);
    }

    public static PaperDialogHelper withView(View view) {
        return (PaperDialogHelper) Glide.with(view);
    }
}
