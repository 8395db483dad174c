/*
 * Background service that keeps the morning/evening home-screen widget filled. onCreate starts a
 * timer whose task asks a view model for the page. The result comes back on compListener, which
 * hands it to a(PageBean, GroupBean). That method saves both objects as JSON and builds the
 * widget's views with the title, up to three story titles and a tap intent. It pushes those views,
 * then loads up to three covers, and each cover's callback pushes the views again. onDestroy
 * cancels the timer.
 */
package com.gartefen.activity.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.calnolor.wheat.ability.util.JsonUtils2;
import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ImageLoader;
import com.gartefen.activity.vm.widget.MorningAndEveningPostListener;
import com.gartefen.activity.widget.MorningAndEveningPostWidgetProvider;
import com.gartefen.activity.widget.WidgetNoViewActivity;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class MorningAndEveningPostService extends Service {
    /**
     * Created in onCreate and cancelled in onDestroy. Timer runs its task on its own background
     * thread, not the main thread.
     */
    private Timer timer;
    private TimerTask timerTask;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MorningAndEveningPostService.class);
    }

    static void access$21600(MorningAndEveningPostService service, ComponentName name, RemoteViews views) {
        service.a(name, views);
    }

    static void access$21700(MorningAndEveningPostService service, PageBean pageBean, GroupBean groupBean) {
        service.a(pageBean, groupBean);
    }

    /**
     * The timer loads the morning/evening page at once, then every half hour.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        timerTask = new MorningAndEveningPostService$1(this);
        // The delay is 0 and the period is 30 * 60 * 1000 = 1,800,000 ms. schedule is fixed-delay,
        // so a slow run pushes the next one back.
        timer.schedule(timerTask, 0, 30 * 60 * 1000L);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound: returning null means no client can bind.
        return null;
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * A tap opens the morning/evening page through the trampoline.
     */
    private Intent a(Context context) {
        return new Intent(context, WidgetNoViewActivity.class).putExtra("type", "2")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private void a(ComponentName name, RemoteViews views) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // Every instance of the provider gets the same views.
        manager.updateAppWidget(manager.getAppWidgetIds(name), views);
    }

    /**
     * Keeps the page and group for the provider and shows the page's name and the group's first three
     * items, then their pictures.
     */
    private void a(PageBean pageBean, GroupBean groupBean) {
        AppConfigStore.setMorningAndEveningPostPageBean(JsonUtils2.toJson(pageBean));
        AppConfigStore.setMorningAndEveningPostGroupBean(JsonUtils2.toJson(groupBean));
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_morning_and_evening_post);
        // Request code 2 keeps this PendingIntent apart from PaperService's, which uses 1 for the
        // same target class. Without that, FLAG_UPDATE_CURRENT would overwrite the other widget's
        // extras.
        views.setOnClickPendingIntent(R.id.ll_widget_post, PendingIntent.getActivity(this, 2, a(this),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // A null page leaves the title as laid out; the save calls above still run.
        if (pageBean != null) {
            views.setTextViewText(R.id.tv_widget_post_title, pageBean.getName());
        }
        List<ContentBean> items = new ArrayList<>();
        // Stories from all comps are flattened in order. A null comps list or a null operDataList
        // is skipped.
        if (groupBean != null && groupBean.getComps() != null) {
            for (CompBean comp : groupBean.getComps()) {
                if (comp.getOperDataList() != null) {
                    items.addAll(comp.getOperDataList());
                }
            }
        }
        ComponentName name = new ComponentName(this, MorningAndEveningPostWidgetProvider.class);
        int[] titles = {R.id.tv_widget_post_1, R.id.tv_widget_post_2, R.id.tv_widget_post_3};
        ImageLoader.BitmapCallback[] pictures = {new MorningAndEveningPostService$3(this, views, name),
                new MorningAndEveningPostService$4(this, views, name), new MorningAndEveningPostService$5(this, views, name)};
        // Example: with 2 stories the loop fills slots 1 and 2. Slot 3 keeps its layout text, and
        // no third cover is loaded.
        for (int i = 0; i < titles.length && i < items.size(); i++) {
            views.setTextViewText(titles[i], items.get(i).getNewsTitle());
        }
        // The titles are pushed now, before any cover arrives. Each cover callback then pushes the
        // same views again.
        a(name, views);
        for (int i = 0; i < pictures.length && i < items.size(); i++) {
            ImageLoader.getInstance().loadBitmapCallback(this, items.get(i).getCoverUrl(), pictures[i]);
        }
    }

    /**
     * A field initialiser, so it is set before onCreate runs and the timer task can read it on the
     * first run.
     */
    MorningAndEveningPostListener compListener = new MorningAndEveningPostListener() {
        static {
            // lookupClass() yields this anonymous class
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                    MethodHandles.lookup().lookupClass());
        }

        @Override
        public void onCompInfoSuccess(PageBean pageBean, GroupBean groupBean) {
            access$21700(MorningAndEveningPostService.this, pageBean, groupBean);
        }

        @Override
        public void onFailed(String content) {
            Logger.t("MorningAndEveningPostService").d("onFailed " + content);
        }
    };


}
