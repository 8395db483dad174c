/*
 * Callback for the third story's cover. The bitmap goes into the third picture slot, and then the
 * shared RemoteViews is pushed again to all instances of the named widget.
 */
package com.gartefen.activity.service;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.toolset.image2.ImageLoader;

class MorningAndEveningPostService$5 implements ImageLoader.BitmapCallback {
    final MorningAndEveningPostService service;
    final RemoteViews views;
    final ComponentName name;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MorningAndEveningPostService$5.class);
    }

    MorningAndEveningPostService$5(MorningAndEveningPostService service, RemoteViews views, ComponentName name) {
        this.service = service;
        this.views = views;
        this.name = name;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        views.setImageViewBitmap(R.id.iv_widget_post_3, bitmap);
        // Each load ends in its own full push. With three covers, the widget is updated up to
        // three more times after the text push.
        MorningAndEveningPostService.access$21600(service, name, views);
    }
}
