/*
 * Base for data-binding activities that sets up shared page behaviour: an optional Serializable
 * read from the launch intent under "action_key", a transparent status bar and its measured
 * height, the shared network-state observer, a notification receiver, and resources adapted to the
 * screen orientation. onCreate reads the intent and status bar before super.onCreate. It then
 * attaches the observer and NotificationUtils, and finally passes the height to the
 * onStatusBarHeightChanged hook. onDestroy unregisters the notification receiver that onCreate set
 * up, and onResume shows the floating window when one exists.
 */
package com.ralrobex.basemusic.ui.page;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;

import com.kunminx.architecture.ui.page.DataBindingActivity;
import com.orhanobut.logger.Logger;
import com.ralrobex.basemusic.util.ScreenAdapter;
import com.ralrobex.basemusic.util.StatusBarHelper;
import com.ralrobex.basemusic.response.manager.NetworkStateManager;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.util.NotificationUtils;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.ScreenUtil;

import java.io.Serializable;

public abstract class BaseActivity extends DataBindingActivity implements NotificationUtils.NotificationListener {
    private NotificationUtils notificationUtils;
    private Object actionData; //通过跳转传递过来的实体类
    public int statusBarHeight; //状态栏高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception while reading the extras is caught and ignored, so the page is still
        // created and actionData may stay null.
        try {
            readActionFromIntent();
        } catch (Exception e) {
        }
        // The height is measured before super.onCreate and kept in a public field, so subclasses
        // can read it as well as receive it through the hook.
        statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(NetworkStateManager.getInstance());//开启网络状态监听广播
        notificationUtils = new NotificationUtils(this, this);
        onStatusBarHeightChanged(statusBarHeight);
    }

    @Override
    public Resources getResources() {
        //如果当前是竖屏，就按竖屏适配，否则按横屏适配
        if (ScreenUtil.isPortrait()) {
            return ScreenAdapter.adaptPortrait(super.getResources(), 360);
        } else {
            return ScreenAdapter.adaptLandscape(super.getResources(), 640);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notificationUtils.unregisterReceiver();
    }

    /**
     * 从 Intent 取跳转数据
     */
    private void readActionFromIntent() {
        // Returns early with actionData left null when there is no intent, no extras or no tag for
        // logging.
        if (getIntent() == null || getIntent().getExtras() == null || getPageTag() == null) {
            return;
        }

        Serializable serializable = getIntent().getExtras().getSerializable("action_key");
        actionData = serializable;

        if (serializable == null) {
            Logger.t(getPageTag()).w("extras no data");
            return;
        }
        // A payload that is not an ActionBean is only logged; actionData keeps it anyway.
        if (!(serializable instanceof ActionBean)) {
            Logger.t(getPageTag()).w("action paramType error");
        }
    }

    private String getPageTag() {
        return getLocalClassName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 悬浮窗
         */
        if (FloatWindow.get() != null) {
            FloatWindow.get().show();
        }
    }

    /**
     * Called once from onCreate with the measured status-bar height; it does nothing unless a
     * subclass overrides it.
     */
    public void onStatusBarHeightChanged(int statusBarHeight) {

    }
}
