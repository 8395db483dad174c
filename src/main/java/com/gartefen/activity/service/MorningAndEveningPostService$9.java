/*
 * Keeps the service, the RemoteViews and the widget ComponentName for use when a bitmap arrives.
 * The fields are final and set once in the constructor. onBitmapLoaded itself is native, with no
 * Java body.
 */
package com.gartefen.activity.service;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.toolset.image2.ImageLoader;

class MorningAndEveningPostService$9 implements ImageLoader.BitmapCallback {
    final MorningAndEveningPostService service;
    final RemoteViews views;
    final ComponentName name;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MorningAndEveningPostService$9.class);
    }

    MorningAndEveningPostService$9(MorningAndEveningPostService service, RemoteViews views, ComponentName name) {
        this.service = service;
        this.views = views;
        this.name = name;
    }

    @Override
    public native void onBitmapLoaded(Bitmap bitmap);
}
