package com.gartefen.manager;

import android.os.Handler;

import com.gartefen.activity.controller.CheckUpdateController;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.base.App;
import com.gartefen.pdframework.util.CommonUtils;

/**
 * 功能描述：人民日报apk下载管理类
 */
public class PeopleUpdateManager {

    private static PeopleUpdateManager instance = null;
    private Handler mHandler;
    public final static int DELAY_LOAD_TIME = 5000;




    public static PeopleUpdateManager getInstance() {
        if (instance == null) {
            instance = new PeopleUpdateManager();
        }
        return instance;
    }

    /**
     * 描述：有网络时延时检查软件版本信息
     */
    private synchronized void checkUpdate(final HomeActivity context) {
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // Runs 5 s later on the thread that first created the handler, which must have a
            // Looper.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Each check gets a controller bound to the activity that asked for it, so a
                    // recreated home screen does not reuse one bound to a destroyed activity, and
                    // the manager keeps none.
                    new CheckUpdateController(context, null).getData("auto");
                }
            }, DELAY_LOAD_TIME);
        }
    }

    public void checkAppUpdate(HomeActivity context) {
        getInstance().checkUpdate(context);
    }

}
