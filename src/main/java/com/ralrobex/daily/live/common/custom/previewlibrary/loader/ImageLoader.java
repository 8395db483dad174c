/*
 * The page picks loadImage or loadGif from the picture's address and passes itself as the
 * fragment, so loads follow its life. The page calls pauseLoading from onStop, and the preview
 * screen calls clearMemory2 from onDestroy.
 */
package com.ralrobex.daily.live.common.custom.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Loads the preview's pictures (the app's GlideImageLoader), bound to the page fragment's life.
 */
public interface ImageLoader {
    void loadImage(Fragment fragment, String url, ImageView imageView, ImageLoadCallback callback);

    void loadGif(Fragment fragment, String url, ImageView imageView, ImageLoadCallback callback);

    /** The page is stopped: its loads pause. */
    void pauseLoading(Fragment fragment);

    /** The preview is closed: the loader's memory cache is cleared. */
    void clearMemory2(Context context);
}
