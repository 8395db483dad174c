/*
 * A process-wide holder for the one ImageLoader that the preview pages and screen share. Nothing
 * is set by default, so getImageLoader returns null until a host calls setImageLoader, and every
 * caller checks for that.
 */
package com.ralrobex.daily.live.common.custom.previewlibrary;

import com.ralrobex.daily.live.common.custom.previewlibrary.loader.ImageLoader;

/**
 * Holds the image loader the preview pages load their pictures with; a host sets it before it opens a preview.
 */
public class PreviewManager {
    private static final PreviewManager INSTANCE = new PreviewManager();
    private ImageLoader imageLoader;

    private PreviewManager() {
    }

    public static PreviewManager getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
