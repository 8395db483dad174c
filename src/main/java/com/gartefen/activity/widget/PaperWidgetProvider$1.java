/*
 * Image callback for the paper widget: when the first page's picture arrives it is set on
 * iv_widget_paper_page, and the provider pushes the RemoteViews again to every instance of the
 * widget.
 */
package com.gartefen.activity.widget;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.toolset.image2.ImageLoader;

class PaperWidgetProvider$1 implements ImageLoader.BitmapCallback {
    final PaperWidgetProvider val$d;
    final RemoteViews val$a;
    final Context val$b;
    final ComponentName val$c;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperWidgetProvider$1.class);
    }

    PaperWidgetProvider$1(PaperWidgetProvider provider, RemoteViews views, Context context, ComponentName cn) {
        val$d = provider;
        val$a = views;
        val$b = context;
        val$c = cn;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        val$a.setImageViewBitmap(R.id.iv_widget_paper_page, bitmap);
        // The texts were pushed already, so this second push is what makes the picture appear.
        PaperWidgetProvider.access$21600(val$d, val$b, val$c, val$a);
    }
}
