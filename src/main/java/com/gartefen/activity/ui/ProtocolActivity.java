/*
 * Shows the user agreement screen: sets its title, hides the next button and inflates the day or
 * night protocol layout.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;

import com.gartefen.activity.R;

/**
 * 用户注册协议
 */
public class ProtocolActivity extends MActivity {
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("intent_name");
        hideNextBtn();
        setTitle(R.string.user_agreement);
    }

    @Override
    protected View getCenterView() {
        return isNightMode ? inflater.inflate(R.layout.protocal_layout_night, null) : inflater
                .inflate(R.layout.protocal_layout, null);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void next() {

    }

}
