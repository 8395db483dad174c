/*
 * Sets the host activity's fullscreen flags and the live player's size to match the activity's
 * current orientation. Callers first hand the view and activity to the shared instance through
 * setPlayerView and setActivity, then call updateOrientation. release drops the activity and
 * releases the player views.
 */
package com.ralrobex.player.control2;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.player.widget.LivePlayerView;
import com.ralrobex.toolset.screen.ScreenCompat;

/**
 * 所有屏幕相关的类
 */
public class FullScreenManager {

    /**
     * Holder idiom: INSTANCE is built the first time getInstance loads this nested class, and JVM
     * class initialization makes that creation happen once.
     */
    public static final class SingletonHolder {
        public static final FullScreenManager INSTANCE = new FullScreenManager();
    }

    public static FullScreenManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LivePlayerView playerView;
    private AliyunRenderView renderView;
    private FragmentActivity activity;

    public void setPlayerView(LivePlayerView playerView) {
        this.playerView = playerView;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 更改屏幕方向
     */
    public void updateOrientation() {
        // Until both setters have run, orientation updates are silently skipped.
        if (playerView == null || activity == null) {
            return;
        }
        // Orientation values other than portrait or landscape match neither branch, so flags and
        // size stay unchanged.
        int orientation = activity.getResources().getConfiguration().orientation;

        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
        Window window = activity.getWindow();

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏 清除 全屏标签
            attr.flags = attr.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attr);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // 设置播放器宽高
            ViewGroup.LayoutParams lp = playerView.getLayoutParams();
            // Portrait keeps a 16:9 frame across the full real screen width: 1080 px wide gives
            // 9720 / 16 = 607 px tall, with integer division dropping the .5.
            lp.height = (ScreenUtils2.getScreenWidth(activity) * 9) / 16;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏 添加全屏标签
            if (!ScreenCompat.skipLandscapeFullScreen()) {
                attr.flags = attr.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(attr);
            }
            // 设置播放器宽高
            ViewGroup.LayoutParams lp = playerView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

    }

    /**
     * playerView keeps its reference here, but with activity cleared a later updateOrientation
     * returns early until setActivity is called again.
     */
    public void release() {
        if (activity != null) {
            activity = null;
        }

        if (playerView != null) {
            playerView.release();
        }

        if (renderView != null) {
            renderView.release();
        }

    }
}
