package com.gartefen.activity.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.paper.data.PaperPageCallback;
import com.ralrobex.component.ui.paper.data.PaperPageModel;
import com.ralrobex.entity.paper.PaperBean;
import com.ralrobex.entity.paper.PaperNumInforListBean;

import java.lang.invoke.MethodHandles;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PaperService extends Service {
    /**
     * The timer and task are held so that onDestroy can cancel them. An uncancelled Timer thread
     * keeps running.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * pageModel can be null until something assigns it through access$21700, so readers must cope
     * with null.
     */
    private PaperPageModel pageModel;
    /**
     * paperDate is assigned only from native code. Nothing in Java sets it.
     */
    private String paperDate;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperService.class);
    }

    /**
     * The getter and setter accessors let inner classes read and replace the private pageModel.
     * access$21700 returns the value it stores, so it can be used in an assignment chain.
     */
    static PaperPageModel access$21600(PaperService service) {
        return service.pageModel;
    }

    static PaperPageModel access$21700(PaperService service, PaperPageModel pageModel) {
        service.pageModel = pageModel;
        return pageModel;
    }

    /**
     * These accessors forward to the private native overloads, so the callbacks and the timer task
     * can reach them.
     */
    static void access$21800(PaperService service, ComponentName name, RemoteViews views) {
        service.a(name, views);
    }

    static void access$21900(PaperService service, PaperBean paperBean) {
        service.a(paperBean);
    }

    static void access$22000(PaperService service, List<PaperNumInforListBean> pageBeans, String newsPaperDate) {
        service.a(pageBeans, newsPaperDate);
    }

    @Override
    public native void onCreate();

    @Override
    public native IBinder onBind(Intent intent);

    @Override
    public native void onDestroy();


    private native Intent a(Context context);

    private native void a(ComponentName name, RemoteViews views);

    private native void a(PaperBean paperBean);

    private native void a(List<PaperNumInforListBean> pageBeans, String newsPaperDate);

    /**
     * Registered as a field, so it exists before onCreate. onPageNumSuccess carries the page list
     * and date string to a(List, String).
     */
    PaperPageCallback dataListener = new PaperPageCallback() {
        static {
            // lookupClass() yields this anonymous class
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                    MethodHandles.lookup().lookupClass());
        }

        @Override
        public native void onSuccess(PaperBean paperBean);

        @Override
        public native void onPageNumSuccess(List<PaperNumInforListBean> pageBeans, String newsPaperDate);

        @Override
        public native void onError(int code, String msg);
    };


}
