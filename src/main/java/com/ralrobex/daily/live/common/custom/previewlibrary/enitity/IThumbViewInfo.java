/*
 * Each item is Parcelable, which lets a list of them travel as an extra in the preview intent.
 */
package com.ralrobex.daily.live.common.custom.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * One picture of a preview: its address, the area its thumbnail took on screen and, for a video, its address.
 */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
