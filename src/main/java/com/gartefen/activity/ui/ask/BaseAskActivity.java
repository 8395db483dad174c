/*
 * Common parent of the ask screens. CODE is the request code EditAskPresenter uses when starting
 * screens for result.
 */
package com.gartefen.activity.ui.ask;

import android.os.Bundle;

import com.gartefen.activity.ui.BaseActivity;

public class BaseAskActivity extends BaseActivity {
    public static final int CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
