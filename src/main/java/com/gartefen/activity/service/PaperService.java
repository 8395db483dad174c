/*
 * Background service that keeps the e-paper widget current. A timer task asks the model for the
 * date list, and onPageNumSuccess hands it to a(List, String). That method takes the first date,
 * sets the requested image size and asks for that date's paper. onSuccess then reaches
 * a(PaperBean), which saves the paper as JSON and pushes the name, date and tap intent for the
 * first page. It then loads the page picture, whose callback pushes the views again.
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
import com.gartefen.activity.widget.PaperWidgetProvider;
import com.gartefen.activity.widget.WidgetNoViewActivity;
import com.j2c.enhance.SoLoad678908157;
import com.orhanobut.logger.Logger;
import com.ralrobex.component.ui.paper.data.PaperPageCallback;
import com.ralrobex.component.ui.paper.data.PaperPageModel;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.paper.PaperBean;
import com.ralrobex.entity.paper.PaperNumInforListBean;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;

import java.lang.invoke.MethodHandles;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PaperService extends Service {
    /**
     * Created in onCreate and cancelled in onDestroy. The task runs on the Timer's own thread.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * pageModel is null until the timer task's first run assigns it through access$21700.
     */
    private PaperPageModel pageModel;
    /**
     * The date of the latest paper, from the date list.
     */
    private String paperDate;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperService.class);
    }

    static PaperPageModel access$21600(PaperService service) {
        return service.pageModel;
    }

    static PaperPageModel access$21700(PaperService service, PaperPageModel pageModel) {
        service.pageModel = pageModel;
        return pageModel;
    }

    static void access$21800(PaperService service, ComponentName name, RemoteViews views) {
        service.a(name, views);
    }

    static void access$21900(PaperService service, PaperBean paperBean) {
        service.a(paperBean);
    }

    static void access$22000(PaperService service, List<PaperNumInforListBean> pageBeans, String newsPaperDate) {
        service.a(pageBeans, newsPaperDate);
    }

    /**
     * The timer loads today's paper at once, then every half hour.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        timerTask = new PaperService$1(this);
        // A 0 ms delay, then every 1,800,000 ms (30 minutes), with fixed-delay scheduling.
        timer.schedule(timerTask, 0, 30 * 60 * 1000L);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * A tap opens the e-paper through the trampoline.
     */
    private Intent a(Context context) {
        // This targets the same activity as the morning/evening widget. Only the extra and the
        // request code tell the two apart.
        return new Intent(context, WidgetNoViewActivity.class).putExtra("type", "1")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private void a(ComponentName name, RemoteViews views) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        manager.updateAppWidget(manager.getAppWidgetIds(name), views);
    }

    /**
     * Keeps the paper for the provider and shows its first page, then its picture.
     */
    private void a(PaperBean paperBean) {
        // An empty or missing page list returns before anything is saved, so the widget and the
        // stored paper keep their last values.
        if (paperBean.getList() == null || paperBean.getList().isEmpty()) {
            return;
        }
        AppConfigStore.setWidgetPaperInfo(JsonUtils2.toJson(paperBean));
        // Only the first page is shown. The other pages are kept only in the stored JSON.
        PaperPageBean page = paperBean.getList().get(0);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_paper);
        views.setTextViewText(R.id.tv_widget_paper_name, page.getPageName());
        views.setTextViewText(R.id.tv_widget_paper_date, paperBean.getList_date());
        // Request code 1 differs from the morning/evening widget's 2, so the two PendingIntents
        // stay separate despite sharing a target class.
        views.setOnClickPendingIntent(R.id.ll_widget_paper, PendingIntent.getActivity(this, 1, a(this),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        ComponentName name = new ComponentName(this, PaperWidgetProvider.class);
        // The text goes out first, so the widget updates even if the picture never loads.
        a(name, views);
        ImageLoader.getInstance().loadBitmapCallback(this, page.getPagePic(), new PaperService$3(this, views, name));
    }

    /**
     * The latest date with pages: its paper is asked for at a page picture's size (the e-paper's ratio).
     */
    private void a(List<PaperNumInforListBean> pageBeans, String newsPaperDate) {
        // Only the first entry's date is used, and later entries are ignored. newsPaperDate is not
        // read here.
        if (pageBeans == null || pageBeans.isEmpty()) {
            return;
        }
        paperDate = pageBeans.get(0).getDate();
        int width = ScreenUtils2.getScreenWidth();
        // Example: a width of 1080 gives 1080 * 1.413888888888889 = 1527.0, which the cast makes
        // 1527, so the string is "1080x1527".
        pageModel.setElWh(width + "x" + (int) (width * 1.413888888888889));
        // The timer task stores pageModel before making its first request, so the field is set by
        // the time this callback runs.
        pageModel.requestPaperList(paperDate, true, false);
    }

    /**
     * A field initialiser, so it exists before onCreate and the timer task can hand it to the new
     * model.
     */
    PaperPageCallback dataListener = new PaperPageCallback() {
        static {
            // lookupClass() yields this anonymous class
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                    MethodHandles.lookup().lookupClass());
        }

        @Override
        public void onSuccess(PaperBean paperBean) {
            access$21900(PaperService.this, paperBean);
        }

        @Override
        public void onPageNumSuccess(List<PaperNumInforListBean> pageBeans, String newsPaperDate) {
            access$22000(PaperService.this, pageBeans, newsPaperDate);
        }

        @Override
        public void onError(int code, String msg) {
            // Errors are only logged, and the widget keeps its last content.
            Logger.t("PaperService").d("onError " + code + " " + msg);
        }
    };


}
