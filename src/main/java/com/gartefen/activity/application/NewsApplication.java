/*
 * Wraps the running application as a lazily made singleton that does the old screens' one-time
 * setup and keeps their shared state. The private constructor initialises xUtils and the image
 * loader, opens the "rmrb_news" preferences and creates the speech helper. It also starts the
 * network-change manager and a location service whose callback stores each fix. getInstance builds
 * a new wrapper whenever the application from BaseApplication is not the one already wrapped, and
 * every other method reads from the wrapper it returns. The server time is static, so all wrappers
 * share it.
 */
package com.gartefen.activity.application;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.listener.interfaces.ILocationCallback;
import com.gartefen.activity.manager.NetChangeManager;
import com.gartefen.activity.utills.LocationService;
import com.gartefen.activity.utills.SpeechUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrobex.common.base.BaseApplication;

import org.xutils.x;

/**
 * What the old application gave the old screens: the app context, the shared preferences, the speech
 * helper, the network-change watch, the last location, the screen size, one toast and the server time. It is not the manifest's
 * application (that is the current one); it is made on first use over the running application.
 */
public class NewsApplication extends ContextWrapper {
    /** The server's time in seconds, as the skin request last reported it. */
    public static long currentTime = System.currentTimeMillis() / 1000;

    private static NewsApplication instance;

    public SharedPreferences sharedPreferences;
    public SpeechUtil speechUtil;
    /**
     * Placeholder returned by getLocationManager until the first successful fix replaces it; a
     * failed fix leaves the last value in place.
     */
    private AMapLocation location = new AMapLocation("");
    private Toast toast;

    private NewsApplication(Application application) {
        super(application);
        x.Ext.init(application);
        initImageLoader(application);
        sharedPreferences = application.getSharedPreferences("rmrb_news", Context.MODE_PRIVATE);
        speechUtil = new SpeechUtil(application);
        Constants.getUUID(application);
        NetChangeManager.getInstance().init(application);
        LocationService locationService = new LocationService(application);
        locationService.setLocationCallback(new ILocationCallback() {
            @Override
            public void locationSuccess(AMapLocation aMapLocation) {
                location = aMapLocation;
            }

            @Override
            public void locationFail(int code) {
            }
        });
        locationService.start();
    }

    /**
     * Synchronized so that two threads on first use cannot build two wrappers, each starting its
     * own location service.
     */
    public static synchronized NewsApplication getInstance() {
        Application application = BaseApplication.getInstance();
        if (instance == null || instance.getBaseContext() != application) {
            instance = new NewsApplication(application);
        }
        return instance;
    }

    public static Context getApp() {
        return getInstance();
    }

    public static void setCurrentTime(long time) {
        currentTime = time;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /** The last location found; empty until one is. */
    public AMapLocation getLocationManager() {
        return location;
    }

    public int[] getWidhtAndHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public Toast getToast() {
        // One toast is made and kept, so showToast changes the text of a toast already showing
        // instead of queueing another.
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public void showToast(String text) {
        Toast t = getToast();
        t.setText(text);
        t.show();
    }

    public void initImageLoader(Context context) {
        // Guarded because the image loader is process-wide, while this wrapper may be built more
        // than once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }
}
