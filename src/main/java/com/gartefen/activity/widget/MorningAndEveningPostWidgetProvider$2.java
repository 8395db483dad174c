/*
 * Image callback for the second post slot: it sets the arrived cover on iv_widget_post_2 and has
 * the provider push the shared RemoteViews again to every instance of the widget.
 */
package com.gartefen.activity.widget;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.toolset.image2.ImageLoader;

class MorningAndEveningPostWidgetProvider$2 implements ImageLoader.BitmapCallback {
    final MorningAndEveningPostWidgetProvider val$d;
    final RemoteViews val$a;
    final Context val$b;
    final ComponentName val$c;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                MorningAndEveningPostWidgetProvider$2.class);
    }

    MorningAndEveningPostWidgetProvider$2(MorningAndEveningPostWidgetProvider provider, RemoteViews views,
            Context context, ComponentName cn) {
        val$d = provider;
        val$a = views;
        val$b = context;
        val$c = cn;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        val$a.setImageViewBitmap(R.id.iv_widget_post_2, bitmap);
        // The push repeats on every arrival, so covers that come in order 2, 1, 3 show up one
        // after another.
        MorningAndEveningPostWidgetProvider.access$21600(val$d, val$b, val$c, val$a);
    }
}
