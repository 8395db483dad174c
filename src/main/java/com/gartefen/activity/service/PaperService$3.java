/*
 * Callback for the widget's page picture. When the bitmap arrives, it goes into the page image
 * view. The same RemoteViews, which already hold the name and date text, are then pushed again to
 * every instance of PaperWidgetProvider.
 */
package com.gartefen.activity.service;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.toolset.image2.ImageLoader;

class PaperService$3 implements ImageLoader.BitmapCallback {
    final PaperService service;
    final RemoteViews views;
    final ComponentName name;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperService$3.class);
    }

    PaperService$3(PaperService service, RemoteViews views, ComponentName name) {
        this.service = service;
        this.views = views;
        this.name = name;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        views.setImageViewBitmap(R.id.iv_widget_paper_page, bitmap);
        PaperService.access$21800(service, name, views);
    }
}
