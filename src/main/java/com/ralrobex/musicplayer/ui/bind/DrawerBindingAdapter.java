/*
 * Binding adapters that drive a DrawerLayout's start-side drawer from layout attributes: open or
 * close it, lock it, and register a listener.
 */
package com.ralrobex.musicplayer.ui.bind;

import android.view.Gravity;

import androidx.databinding.BindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerBindingAdapter {
    @BindingAdapter("showDrawerView")
    public static void openDrawer(DrawerLayout drawerLayout, boolean open) {
        // Skips openDrawer when the drawer is already open; closing is requested on every false
        // binding.
        if(open && !drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.openDrawer(Gravity.START);
        } else if (!open) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @BindingAdapter("allowDrawerOpen")
    public static void allowDrawerOpen(DrawerLayout drawerLayout,boolean open){
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and blocks user swipes.
        drawerLayout.setDrawerLockMode(open ?
                DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    @BindingAdapter("listenDrawerState")
    public static void listenDrawerState(DrawerLayout drawerLayout,
                                         DrawerLayout.SimpleDrawerListener drawerListener){
        // addDrawerListener appends, so each rebinding with a new listener adds another one.
        drawerLayout.addDrawerListener(drawerListener);

    }
}
