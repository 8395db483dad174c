/*
 * View binding for the main activity layout. The binding wraps a root view that must be a
 * ConstraintLayout and exposes that view as the root.
 */
package com.ralrobex.daily.china.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
    private ConstraintLayout rootView;

    private ActivityMainBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static ActivityMainBinding bind(View rootView) {
        // Passing a view that is not a ConstraintLayout throws ClassCastException here.
        return new ActivityMainBinding((ConstraintLayout) rootView);
    }
}
