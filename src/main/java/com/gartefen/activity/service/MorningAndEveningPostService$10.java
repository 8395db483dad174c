/*
 * Image-load callback for MorningAndEveningPostService, built around the views and the widget name
 * it would update. Its single method, onBitmapLoaded, is native. The fields let that method reach
 * the service, the RemoteViews and the ComponentName.
 */
package com.gartefen.activity.service;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.toolset.image2.ImageLoader;

class MorningAndEveningPostService$10 implements ImageLoader.BitmapCallback {
    final MorningAndEveningPostService service;
    final RemoteViews views;
    final ComponentName name;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MorningAndEveningPostService$10.class);
    }

    MorningAndEveningPostService$10(MorningAndEveningPostService service, RemoteViews views, ComponentName name) {
        this.service = service;
        this.views = views;
        this.name = name;
    }

    @Override
    public native void onBitmapLoaded(Bitmap bitmap);
}
