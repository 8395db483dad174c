package com.gartefen.activity.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.gartefen.activity.vm.widget.MorningAndEveningPostListener;

import java.lang.invoke.MethodHandles;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class MorningAndEveningPostService extends Service {
    /**
     * The timer and its task are fields so that onDestroy can cancel them. A Timer left running
     * keeps its thread alive after the service stops.
     */
    private Timer timer;
    private TimerTask timerTask;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MorningAndEveningPostService.class);
    }

    /**
     * The static accessors let the anonymous listener and the numbered callback classes reach the
     * private native a overloads.
     */
    static void access$21600(MorningAndEveningPostService service, ComponentName name, RemoteViews views) {
        service.a(name, views);
    }

    static void access$21700(MorningAndEveningPostService service, PageBean pageBean, GroupBean groupBean) {
        service.a(pageBean, groupBean);
    }

    @Override
    public native void onCreate();

    @Override
    public native IBinder onBind(Intent intent);

    @Override
    public native void onDestroy();


    private native Intent a(Context context);

    private native void a(ComponentName name, RemoteViews views);

    private native void a(PageBean pageBean, GroupBean groupBean);

    /**
     * Created as a field initialiser, so it exists before onCreate runs.
     */
    MorningAndEveningPostListener compListener = new MorningAndEveningPostListener() {
        static {
            // lookupClass() yields this anonymous class
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                    MethodHandles.lookup().lookupClass());
        }

        // Delivers a page and group pair, which is forwarded through access$21700 to a(PageBean,
        // GroupBean).
        @Override
        public native void onCompInfoSuccess(PageBean pageBean, GroupBean groupBean);

        @Override
        public native void onFailed(String content);
    };


}
