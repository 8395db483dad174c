/*
 * Holds a service, a RemoteViews and a ComponentName for an image load. The constructor only
 * stores them. onBitmapLoaded is declared native, so Java does not show what it draws or whether
 * it pushes the views.
 */
package com.gartefen.activity.service;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.toolset.image2.ImageLoader;

class MorningAndEveningPostService$7 implements ImageLoader.BitmapCallback {
    final MorningAndEveningPostService service;
    final RemoteViews views;
    final ComponentName name;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MorningAndEveningPostService$7.class);
    }

    MorningAndEveningPostService$7(MorningAndEveningPostService service, RemoteViews views, ComponentName name) {
        this.service = service;
        this.views = views;
        this.name = name;
    }

    @Override
    public native void onBitmapLoaded(Bitmap bitmap);
}
