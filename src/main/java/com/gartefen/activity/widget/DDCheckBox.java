/*
 * An ImageView that acts as a checkbox. Each constructor installs a click handler that flips
 * isChecked and passes the new value to the registered OnDDCheckedChangeListener. Without a
 * registered listener, clicks leave the flag unchanged.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class DDCheckBox extends ImageView {

    /**
     * Changed only by clicks while a listener is registered, or by setChecked, which neither
     * notifies the listener nor changes the image.
     */
    private boolean isChecked = false;

    private OnDDCheckedChangeListener onDDCheckedChangeListener;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public OnDDCheckedChangeListener getOnDDCheckedChangeListener() {
        return onDDCheckedChangeListener;
    }

    public void setOnDDCheckedChangeListener(
            OnDDCheckedChangeListener onDDCheckedChangeListener) {
        this.onDDCheckedChangeListener = onDDCheckedChangeListener;
    }

    public DDCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DDCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DDCheckBox(Context context) {
        super(context);
        init();
    }

    private void init() {
        // A later setOnClickListener call on this view replaces this handler and stops the
        // toggling.
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is reported to the instrumentation before the listener check, so it is
                // reported even when nothing toggles.
                NBSEventTrace.onClickEvent(v);
                if (onDDCheckedChangeListener != null) {
                    // Flipped before the callback, so the listener receives the new state.
                    isChecked = !isChecked;
                    onDDCheckedChangeListener.onCheckedChange(isChecked);
                }
            }
        });
    }

    public static interface OnDDCheckedChangeListener {
        public void onCheckedChange(boolean isChecked);
    }

}
