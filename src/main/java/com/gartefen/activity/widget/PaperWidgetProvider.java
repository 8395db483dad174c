package com.gartefen.activity.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;

/**
 * 日报小组件provider
 */
public class PaperWidgetProvider extends AppWidgetProvider {
    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperWidgetProvider.class);
    }

    /**
     * Accessor that lets the bitmap callback reach the private three-argument a() after an image
     * loads.
     */
    static void access$21600(PaperWidgetProvider provider, Context context, ComponentName cn, RemoteViews views) {
        provider.a(context, cn, views);
    }

    /**
     * All widget lifecycle callbacks are native, so the native library must already be loaded when
     * the system calls them.
     */
    @Override
    public native void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds);

    @Override
    public native void onEnabled(Context context);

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
