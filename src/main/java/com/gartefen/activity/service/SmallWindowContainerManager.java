/*
 * Bound service that holds the parts needed for a floating small video window: an inflated
 * container view, its LSmallWindowPlayController, the WindowManager and prepared layout params.
 * Clients bind, get this instance through ManagerBind.getManager, and read the view and params
 * from the getters to add the window themselves; the service never adds or removes the view. Each
 * getter rebuilds its pieces when they are null.
 */
package com.gartefen.activity.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.gartefen.activity.R;
import com.gartefen.activity.view.widget.LSmallWindowPlayController;

/**
 * 控制小窗口的添加和显示
 */

public class SmallWindowContainerManager extends Service {

    //    窗口View
    private View viewSmallWindowContainer;
    //    窗口控制类
    private LSmallWindowPlayController lspController;
    //    window Manage
    private WindowManager windowManager;
    //    window 参数
    private WindowManager.LayoutParams windowParams;

    private ManagerBind iBinder = new ManagerBind();

    @Override
    public void onCreate() {
        super.onCreate();
        _initView();
        _initVariable();
    }

    private void _initView() {
        // Inflated with a null parent, so the root's own layout params are dropped and the window
        // size comes from windowParams.
        viewSmallWindowContainer = LayoutInflater.from(this).inflate(R.layout.layout_live_play_small_window, null);
        lspController = new LSmallWindowPlayController(this);
    }

    private void _initVariable() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        windowParams = new WindowManager.LayoutParams();

        // The overlay type follows the API level. Level 26 and above uses TYPE_APPLICATION_OVERLAY
        // and 19 to 24 uses TYPE_TOAST. Everything else, including 25 and anything below 19, falls
        // to TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 25) {
            windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        windowParams.format = PixelFormat.TRANSPARENT;

        // Not focusable keeps key input with the app underneath, and not touch modal lets touches
        // outside the window reach the windows behind it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With END and BOTTOM gravity, x and y count inward from the right and bottom edges, so y
        // raises the window by the bottom tab bar height.
        windowParams.gravity = Gravity.END | Gravity.BOTTOM;
        windowParams.x = 0;
        windowParams.y = (int) getResources().getDimension(R.dimen.main_bottom_tab_layout_height);
        windowParams.width = (int) getResources().getDimension(R.dimen.small_video_window_width);
        windowParams.height = (int) getResources().getDimension(R.dimen.small_video_window_height);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returned from onBind so a bound client can call the getters on this same instance.
     */
    public class ManagerBind extends Binder {
        public SmallWindowContainerManager getManager() {
            return SmallWindowContainerManager.this;
        }
    }

    public View getSmallWindowContainer() {
        if (viewSmallWindowContainer == null) {
            // _initView rebuilds both the view and the controller, so a null view also replaces
            // any existing controller.
            _initView();
        }
        return viewSmallWindowContainer;
    }

    public LSmallWindowPlayController getLspController() {
        if (lspController == null) {
            _initView();
        }
        return lspController;
    }

    public WindowManager getWindowManager() {
        if (windowManager == null) {
            _initVariable();
        }
        return windowManager;
    }

    public WindowManager.LayoutParams getWindowParams() {
        if (windowParams == null) {
            _initVariable();
        }

        return windowParams;
    }
}
