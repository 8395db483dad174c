package com.gartefen.activity.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;

/**
 * Home screen widget for morning and evening posts; its lifecycle callbacks are implemented
 * natively.
 */
public class MorningAndEveningPostWidgetProvider extends AppWidgetProvider {
    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                MorningAndEveningPostWidgetProvider.class);
    }

    /**
     * Accessor that lets the bitmap callbacks reach the private three-argument a() after an image
     * loads.
     */
    static void access$21600(MorningAndEveningPostWidgetProvider provider, Context context, ComponentName cn,
            RemoteViews views) {
        provider.a(context, cn, views);
    }

    @Override
    public native void onEnabled(Context context);

    @Override
    public native void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds);

    private native void a(Context context);

    private native void a(Context context, ComponentName cn, RemoteViews views);

    private native Intent b(Context context);

    @Override
    public native void onDeleted(Context context, int[] appWidgetIds);

    @Override
    public native void onDisabled(Context context);

    @Override
    public native void onReceive(Context context, Intent intent);
}
