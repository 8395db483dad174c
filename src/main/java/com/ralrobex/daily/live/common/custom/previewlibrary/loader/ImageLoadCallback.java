/*
 * A loader reports one load's outcome back to the page through this; on failure it may pass a
 * drawable to show instead.
 */
package com.ralrobex.daily.live.common.custom.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/**
 * Told when a preview picture has loaded or could not be.
 */
public interface ImageLoadCallback {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
