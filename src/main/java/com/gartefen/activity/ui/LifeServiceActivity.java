/*
 * Copies articleid into jump_url when jump_url is absent. This must happen before super.onCreate
 * so that AdWebActivity's setup already has it.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;

/** A life service of the old list (link type 32), shown as its web page. */
public class LifeServiceActivity extends AdWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("jump_url") == null) {
            getIntent().putExtra("jump_url", getIntent().getStringExtra("articleid"));
        }
        super.onCreate(savedInstanceState);
    }
}
