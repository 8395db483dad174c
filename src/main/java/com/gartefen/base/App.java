/*
 * Wraps the running Application, found by reflection on ActivityThread, in a singleton made on
 * first use. The first getInstance call also runs initAppNoNetData, which sets up voice, the image
 * loader and the static setting flags that lists and detail pages read; initAppNetData is separate
 * and must be called with an activity to start push. Beyond that it is a shared store, in memory
 * only, for adverts by category and for the newspaper date and page positions.
 */
package com.gartefen.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.gartefen.manager.PushSettingManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.controlstatistics.dbbeen.Advert;
import com.gartefen.pdframework.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The old version's application object. The manifest's application is the current one, so this
 * one is made on first use over the running application's context and holds the old version's
 * global state: the image and audio settings the lists read, the main-thread handler, the live
 * adverts kept for statistics and the newspaper position.
 */
public class App extends ContextWrapper {

    private static App instance;

    /**
     * These static flags are loaded from SettingManager on the first getInstance; until then they
     * hold these defaults.
     */
    public static boolean isOnlyWifiForList = false;
    public static boolean isOnlyWifiForDetail = false;
    public static boolean isContinousPlay = true;

    /**
     * Posting to this handler runs work on the main thread from any thread.
     */
    public Handler myMainHandler = new Handler(Looper.getMainLooper());

    /**
     * One advert per category id; a later put for the same id replaces the earlier one.
     */
    private final Map<String, Advert> adverts = new HashMap<String, Advert>();

    private String date;
    private int datePage;
    private int paperPage;
    private int paperFlag;

    private App(Context base) {
        super(base);
    }

    /**
     * Synchronized so concurrent first calls make and initialise only one instance.
     */
    public static synchronized App getInstance() {
        if (instance == null) {
            // instance is assigned before initialisation, and the lock is reentrant, so code
            // inside initAppNoNetData that calls getInstance gets this same object instead of
            // making another.
            instance = new App(runningApplication());
            instance.initAppNoNetData();
        }
        return instance;
    }

    public static Context getContext() {
        return getInstance();
    }

    private static Application runningApplication() {
        try {
            // currentApplication is a hidden platform method; any failure becomes an
            // IllegalStateException, so getInstance throws when no application is running.
            Method current = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            return (Application) current.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    /** 不需要网络的初始化：图片加载器、语音、设置开关 */
    public void initAppNoNetData() {
        com.gartefen.utils.VoiceUtils.initVoice(this);
        // The global loader is set up only once, so a configuration made elsewhere first is left
        // untouched.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        isOnlyWifiForList = SettingManager.getWifiDownloadImage(this);
        // The detail setting is not stored on its own; it starts equal to the list setting.
        isOnlyWifiForDetail = isOnlyWifiForList;
        isContinousPlay = SettingManager.getAudioPlayStatus(this);
        SystemManager.getInstance().setAppRunning(true);
    }

    /** 需要网络的初始化：按设置开启推送 */
    public void initAppNetData(Activity activity) {
        // Push starts only when the user's setting allows it.
        if (SettingManager.getPushEnabled(activity)) {
            PushSettingManager.startPush(activity);
        }
    }

    public void putAdverts(String categoryId, Advert advert) {
        adverts.put(categoryId, advert);
    }

    public Advert getAdverts(String categoryId) {
        return adverts.get(categoryId);
    }

    /** The newspaper day shown last (yyyy-MM-dd); today until one is chosen. */
    public String getDate() {
        // Filled lazily with today's date so callers never get null; after setDate(null), the next
        // read gives today again.
        if (date == null) {
            date = CommonUtils.getCurrentDate();
        }
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDatePage() {
        return datePage;
    }

    public void setDatePage(int datePage) {
        this.datePage = datePage;
    }

    public int getPaperPage() {
        return paperPage;
    }

    public void setPaperPage(int paperPage) {
        this.paperPage = paperPage;
    }

    public int getPaperFlag() {
        return paperFlag;
    }

    public void setPaperFlag(int paperFlag) {
        this.paperFlag = paperFlag;
    }
}
