package com.gartefen.activity.fragment;

import android.view.View;

import com.gartefen.activity.activity.AppMainActivity;
import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.viewclick.BaseClickListener;

class GuideFragment$1 extends BaseClickListener {
    final GuideFragment fragment;

    static {
        // Each nested class loads its own native part (none is left). The outer class's static
        // block does not cover this one.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", GuideFragment$1.class);
    }

    /**
     * Holds the fragment so the click handler can reach it.
     */
    GuideFragment$1(GuideFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only onNoDoubleClick is overridden. Repeat-tap filtering is left to BaseClickListener.
     * The last page's way in: the main screen.
     */
    @Override
    protected void onNoDoubleClick(View v) {
        ((AppMainActivity) fragment.requireActivity()).showMainPage();
    }
}
