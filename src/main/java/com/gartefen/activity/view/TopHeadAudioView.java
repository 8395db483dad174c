/*
 * A LinearLayout that inflates its contents from a layout resource into itself; show and hide
 * switch it between visible and gone.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gartefen.activity.R;

/**
 * The bar at the top of a screen while audio plays; it has a close button and can be shown and hidden.
 */
public class TopHeadAudioView extends LinearLayout {

    public TopHeadAudioView(Context context) {
        this(context, null);
    }

    public TopHeadAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because attachToRoot is true, the inflated layout's views become children of this bar.
        LayoutInflater.from(context).inflate(R.layout.g3_top_head_audio, this, true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Uses GONE rather than INVISIBLE, so the hidden bar takes no space in its parent.
        setVisibility(GONE);
    }
}
