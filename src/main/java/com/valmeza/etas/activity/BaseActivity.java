/*
 * Gives the SDK's activities a shared back button. A subclass calls initBaseView after setting its
 * layout, because findViewById only finds the title bar once that layout is in place.
 */
package com.valmeza.etas.activity;

import android.app.Activity;
import android.view.View;

import com.valmeza.etas.R;

/**
 * Base of the SDK's full-screen pages, which share the title bar layout "activity_title".
 */
public class BaseActivity extends Activity {

    /**
     * Wires the title bar: its back button leaves the page as the back key does.
     */
    protected void initBaseView() {
        View back = findViewById(R.id.titleBack);
        // A layout without the title bar is skipped quietly rather than failing on a null view.
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }
}
