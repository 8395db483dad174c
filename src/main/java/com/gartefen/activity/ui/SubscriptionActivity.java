/*
 * Shows a screen titled with the subscription string, hides the next button and adds no center or
 * bottom content.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;

import com.gartefen.activity.R;

public class SubscriptionActivity extends MActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.subscription);
        hideNextBtn();
    }

    @Override
    protected void next() {
    }

    @Override
    protected View getCenterView() {
        return null;
    }

    @Override
    protected View getBottomView() {
        return null;
    }
}
