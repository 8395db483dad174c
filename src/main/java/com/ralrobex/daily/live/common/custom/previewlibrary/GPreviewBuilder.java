/*
 * Collects a preview's settings as extras on one Intent and starts the chosen GPreviewActivity
 * subclass with it; the activity reads them back by the KEY_ constants. Calls chain and may come
 * in any order, and start launches whatever class to last set. Each setter overwrites an earlier
 * value for its key. Options never set fall back to the activity's defaults: index 0, no
 * indicator, no tap toggle, no drag dismiss, and BasePhotoFragment as the page.
 */
package com.ralrobex.daily.live.common.custom.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.ralrobex.daily.live.common.custom.previewlibrary.enitity.IThumbViewInfo;
import com.ralrobex.daily.live.common.custom.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a picture preview: the preview screen (a GPreviewActivity), its pictures, the page fragment that shows
 * each, the picture shown first, and the page indicator.
 */
public class GPreviewBuilder {
    /**
     * Package-private keys shared with GPreviewActivity; the two sides must use the same strings.
     */
    static final String KEY_DATA = "preview_data";
    static final String KEY_INDEX = "preview_index";
    static final String KEY_FRAGMENT = "preview_fragment";
    static final String KEY_SHOW_INDICATOR = "preview_show_indicator";
    static final String KEY_TAP_HIDES_INDICATOR = "preview_tap_hides_indicator";
    /**
     * Has the same text as BasePhotoFragment's own argument key, but that one lives in fragment
     * arguments, not in this intent.
     */
    static final String KEY_DRAG_DISMISS = "preview_drag_dismiss";

    public enum IndicatorType {
        /** "2/9" */
        Number
    }

    private final Activity activity;
    private final Intent intent = new Intent();

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity> screen) {
        intent.setClass(activity, screen);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        // Copied into an ArrayList because the intent extra takes one; every item is Parcelable
        // through IThumbViewInfo.
        intent.putParcelableArrayListExtra(KEY_DATA, new ArrayList<>(data));
        return this;
    }

    public GPreviewBuilder setUserFragment(Class<? extends BasePhotoFragment> fragment) {
        // Stored as a class name, because an intent carries no Class.
        // BasePhotoFragment.newInstance loads it by reflection and needs a no-argument
        // constructor.
        intent.putExtra(KEY_FRAGMENT, fragment.getName());
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(KEY_INDEX, index);
        return this;
    }

    public GPreviewBuilder setShowIndicator(boolean show) {
        intent.putExtra(KEY_SHOW_INDICATOR, show);
        return this;
    }

    /** A tap on the picture hides the indicator, the next shows it again. */
    public GPreviewBuilder setClickHideIndicator(boolean hide) {
        intent.putExtra(KEY_TAP_HIDES_INDICATOR, hide);
        return this;
    }

    /** A downward swipe on the picture closes the preview. */
    public GPreviewBuilder setDragDismiss(boolean dismiss) {
        intent.putExtra(KEY_DRAG_DISMISS, dismiss);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        // Launched from the activity passed to from.
        activity.startActivity(intent);
    }
}
