/*
 * Shared base for overlays held in a FrameLayout: the constructor inflates the subclass layout
 * from getLayoutId, and show adds it to the container on the first call and only makes it visible
 * again on later calls.
 */
package com.ralrobex.daily.live.common;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseLiveHolder {

    protected Activity activity;

    protected View itemView;

    protected FrameLayout container;

    protected boolean shown = false;

    public BaseLiveHolder(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;

        // getLayoutId runs during construction, before any subclass field is set.
        itemView = activity.getLayoutInflater().inflate(getLayoutId(), null);
    }

    protected abstract int getLayoutId();

    public void show(Object data) {
        if (!shown) {
            container.addView(itemView);
            shown = true;
        }else {
            itemView.setVisibility(View.VISIBLE);
        }
    }
}
