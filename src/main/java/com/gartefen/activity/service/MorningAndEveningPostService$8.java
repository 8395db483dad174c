/*
 * Bitmap callback with the same three fields as the service's cover callbacks: the service, the
 * views to draw into and the widget name to push to. onBitmapLoaded is a native method.
 */
package com.gartefen.activity.service;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.toolset.image2.ImageLoader;

class MorningAndEveningPostService$8 implements ImageLoader.BitmapCallback {
    final MorningAndEveningPostService service;
    final RemoteViews views;
    final ComponentName name;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MorningAndEveningPostService$8.class);
    }

    MorningAndEveningPostService$8(MorningAndEveningPostService service, RemoteViews views, ComponentName name) {
        this.service = service;
        this.views = views;
        this.name = name;
    }

    @Override
    public native void onBitmapLoaded(Bitmap bitmap);
}
