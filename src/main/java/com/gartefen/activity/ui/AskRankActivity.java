/*
 * Copies articleid into the jump_url extra when jump_url is missing. This happens before
 * super.onCreate, so AdWebActivity's onCreate already sees the extra.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;

/** An ask ranking of the old list (type ask_rank), shown as the web page of its link. */
public class AskRankActivity extends AdWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("jump_url") == null) {
            getIntent().putExtra("jump_url", getIntent().getStringExtra("articleid"));
        }
        super.onCreate(savedInstanceState);
    }
}
