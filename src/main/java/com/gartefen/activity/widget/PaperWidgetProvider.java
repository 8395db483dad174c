/*
 * Builds the paper widget from PaperBean JSON kept in AppConfigStore: the first page's name, the
 * paper's list date and that page's picture. It pushes the views to every instance of the widget,
 * and PaperWidgetProvider$1 sets the picture on the same views when it arrives and pushes again.
 * Each update also starts PaperService. Enabling and disabling set the paper widget flag in
 * AppConfigStore, and disabling also stops the service.
 */
package com.gartefen.activity.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.calnolor.wheat.ability.util.JsonUtils2;
import com.gartefen.activity.service.PaperService;
import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.paper.PaperBean;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ImageLoader;

/**
 * 日报小组件provider
 */
public class PaperWidgetProvider extends AppWidgetProvider {
    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperWidgetProvider.class);
    }

    /**
     * Lets PaperWidgetProvider$1 re-push the views through the private a(Context, ComponentName,
     * RemoteViews).
     */
    static void access$21600(PaperWidgetProvider provider, Context context, ComponentName cn, RemoteViews views) {
        provider.a(context, cn, views);
    }

    /**
     * Each update shows the page kept by the service, then has the service load today's.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        a(context);
    }

    @Override
    public void onEnabled(Context context) {
        AppConfigStore.setPaperWidgetEnabled(true);
    }

    private void a(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_paper);
        // Request code 1 keeps this PendingIntent apart from the morning/evening widget's code 2,
        // so each keeps its own type extra.
        views.setOnClickPendingIntent(R.id.ll_widget_paper, PendingIntent.getActivity(context, 1, b(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        ComponentName cn = new ComponentName(context, PaperWidgetProvider.class);
        PaperBean paper = JsonUtils2.fromJson(AppConfigStore.getWidgetPaperInfo(), PaperBean.class);
        // Only the first page is shown; with a missing or empty list nothing is set, no picture is
        // requested, and the layout's defaults are pushed.
        if (paper != null && paper.getList() != null && !paper.getList().isEmpty()) {
            PaperPageBean page = paper.getList().get(0);
            views.setTextViewText(R.id.tv_widget_paper_name, page.getPageName());
            views.setTextViewText(R.id.tv_widget_paper_date, paper.getList_date());
            ImageLoader.getInstance().loadBitmapCallback(context, page.getPagePic(),
                    new PaperWidgetProvider$1(this, views, context, cn));
        }
        // The first push shows the texts without waiting for the picture.
        a(context, cn, views);
        try {
            // Started after the push, so a refused start still leaves the stored paper on screen.
            context.startService(new Intent(context, PaperService.class));
        } catch (IllegalStateException e) {
            // Background start refused; the widget keeps showing the stored paper.
        }
    }

    private void a(Context context, ComponentName cn, RemoteViews views) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(manager.getAppWidgetIds(cn), views);
    }

    /**
     * A tap opens the e-paper through the trampoline.
     */
    private Intent b(Context context) {
        // The type extra "1" selects the paper branch in WidgetNoViewActivity.
        return new Intent(context, WidgetNoViewActivity.class).putExtra("type", "1")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last instance is removed: clears the flag and stops the service each
        // update starts.
        AppConfigStore.setPaperWidgetEnabled(false);
        context.stopService(new Intent(context, PaperService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
