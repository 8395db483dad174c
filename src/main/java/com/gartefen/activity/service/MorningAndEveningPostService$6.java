/*
 * Image callback that carries the service, the widget's RemoteViews and the widget's ComponentName
 * into onBitmapLoaded. These are the same three values the service's cover callbacks use to set a
 * bitmap and push the views. Here onBitmapLoaded is native and has no Java body.
 */
package com.gartefen.activity.service;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.toolset.image2.ImageLoader;

class MorningAndEveningPostService$6 implements ImageLoader.BitmapCallback {
    final MorningAndEveningPostService service;
    final RemoteViews views;
    final ComponentName name;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MorningAndEveningPostService$6.class);
    }

    MorningAndEveningPostService$6(MorningAndEveningPostService service, RemoteViews views, ComponentName name) {
        this.service = service;
        this.views = views;
        this.name = name;
    }

    @Override
    public native void onBitmapLoaded(Bitmap bitmap);
}
