/*
 * getCenterView inflates the tab's layout and keeps the activity block and its title, which
 * MyContoller reaches through the two getters. The back and next buttons are hidden and the title
 * is the tab's name. The status is requested again on every resume, so it follows changes made
 * while the tab was away.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.controller.MyContoller;

/**
 * The "my" tab: the current activity (event) of the app at its top, when there is one (asked for
 * by MyContoller each time the tab is shown).
 */
public class MyActivity extends MActivity {

    private View mActLyout;
    private TextView mActTitle;
    private MyContoller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBackBtn();
        hideNextBtn();
        setTitle(getString(R.string.g2_tab_my));
        // Created in onCreate so that it exists before the first onResume uses it.
        controller = new MyContoller(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.getActStatus();
    }

    @Override
    protected View getCenterView() {
        View view = inflater.inflate(R.layout.my_activity, null);
        mActLyout = view.findViewById(R.id.m_act_layout);
        mActTitle = (TextView) view.findViewById(R.id.m_act_title);
        return view;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void next() {
    }

    public View getmActLyout() {
        return mActLyout;
    }

    public TextView getmActTitle() {
        return mActTitle;
    }
}
