/*
 * Opens the link in the web screen it extends. Before that screen's onCreate runs, the "url" extra
 * is copied to "jump_url" when jump_url is absent, so callers may pass either extra.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;

/** A VR video of the old list (type vr_video), shown as the web page of its link (no VR player is in the build). */
public class VRPlayerActivity extends AdWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("jump_url") == null) {
            getIntent().putExtra("jump_url", getIntent().getStringExtra("url"));
        }
        super.onCreate(savedInstanceState);
    }
}
