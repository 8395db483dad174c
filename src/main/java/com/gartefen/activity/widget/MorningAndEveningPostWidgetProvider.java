/*
 * Builds the morning/evening widget from page and group JSON kept in AppConfigStore and pushes it
 * to every instance of this widget. An update sets the stored page name and flattens the operation
 * items of each comp in the group. It fills up to three title slots and asks ImageLoader for each
 * slot's cover; the slot callbacks write into the same RemoteViews and push it again. Enabling and
 * disabling set the widget flag in AppConfigStore, and disabling also stops
 * MorningAndEveningPostService.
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
import com.gartefen.activity.service.MorningAndEveningPostService;
import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen widget for morning and evening posts: the page's name and three items of its group.
 */
public class MorningAndEveningPostWidgetProvider extends AppWidgetProvider {
    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                MorningAndEveningPostWidgetProvider.class);
    }

    /**
     * Lets the slot callbacks, which hold this provider, re-push the shared views through the
     * private a(Context, ComponentName, RemoteViews).
     */
    static void access$21600(MorningAndEveningPostWidgetProvider provider, Context context, ComponentName cn,
            RemoteViews views) {
        provider.a(context, cn, views);
    }

    @Override
    public void onEnabled(Context context) {
        AppConfigStore.setMorningAndEveningPostWidgetEnabled(true);
    }

    /**
     * Each update shows the page and group kept by the service, then has the service load them anew.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        a(context);
    }

    private void a(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_morning_and_evening_post);
        // Request code 2 keeps this PendingIntent apart from the paper widget's, which uses 1 for
        // the same activity; with equal codes the two would match, since extras are not compared,
        // and FLAG_UPDATE_CURRENT would overwrite one type extra with the other.
        views.setOnClickPendingIntent(R.id.ll_widget_post, PendingIntent.getActivity(context, 2, b(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // If fromJson yields null, no title is set and the layout's own text stays.
        PageBean page = JsonUtils2.fromJson(AppConfigStore.getMorningAndEveningPostPageBean(), PageBean.class);
        if (page != null) {
            views.setTextViewText(R.id.tv_widget_post_title, page.getName());
        }
        GroupBean group = JsonUtils2.fromJson(AppConfigStore.getMorningAndEveningPostGroupBean(), GroupBean.class);
        List<ContentBean> items = new ArrayList<>();
        // Items of all comps are joined in order: with comps holding 2 and 4 items, the slots show
        // both items of the first comp, then the first of the second.
        if (group != null && group.getComps() != null) {
            for (CompBean comp : group.getComps()) {
                // A comp without an item list adds nothing and does not stop the loop.
                if (comp.getOperDataList() != null) {
                    items.addAll(comp.getOperDataList());
                }
            }
        }
        ComponentName cn = new ComponentName(context, MorningAndEveningPostWidgetProvider.class);
        int[] titles = {R.id.tv_widget_post_1, R.id.tv_widget_post_2, R.id.tv_widget_post_3};
        // The callback at index i fills cover slot i+1, matching titles[i].
        ImageLoader.BitmapCallback[] pictures = {new MorningAndEveningPostWidgetProvider$1(this, views, context, cn),
                new MorningAndEveningPostWidgetProvider$2(this, views, context, cn),
                new MorningAndEveningPostWidgetProvider$3(this, views, context, cn)};
        // Stops at the shorter of 3 and the item count: with 1 item only slot 1 is filled and
        // slots 2 and 3 keep the layout's content.
        for (int i = 0; i < titles.length && i < items.size(); i++) {
            views.setTextViewText(titles[i], items.get(i).getNewsTitle());
            // Each arrival re-pushes the views, so one update can push the widget up to four
            // times: once below and once per cover.
            ImageLoader.getInstance().loadBitmapCallback(context, items.get(i).getCoverUrl(), pictures[i]);
        }
        // The first push shows the stored texts at once, without waiting for any cover.
        a(context, cn, views);
        try {
            // Started only after the push, so a refused start cannot keep the stored content off
            // the screen.
            context.startService(new Intent(context, MorningAndEveningPostService.class));
        } catch (IllegalStateException e) {
            // Background start refused; the widget keeps showing the stored page and group.
        }
    }

    private void a(Context context, ComponentName cn, RemoteViews views) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Sends the same views to every placed instance of this widget.
        manager.updateAppWidget(manager.getAppWidgetIds(cn), views);
    }

    /**
     * A tap opens the morning/evening page through the trampoline.
     */
    private Intent b(Context context) {
        // The type extra "2" selects the morning/evening branch in WidgetNoViewActivity; NEW_TASK
        // is needed because the start comes from outside an activity.
        return new Intent(context, WidgetNoViewActivity.class).putExtra("type", "2")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last instance is removed: clears the flag and stops the service that each
        // update starts.
        AppConfigStore.setMorningAndEveningPostWidgetEnabled(false);
        context.stopService(new Intent(context, MorningAndEveningPostService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
