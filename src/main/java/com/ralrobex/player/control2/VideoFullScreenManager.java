/*
 * Matches the window and the video player to the activity's orientation. Portrait clears the
 * fullscreen and layout-no-limits flags. Landscape adds both unless ScreenCompat skips it. In
 * either orientation the player fills its parent. The shared instance also reports whether the
 * registered player is playing, and release frees the views and drops the activity.
 */
package com.ralrobex.player.control2;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.player.widget.VideoAndLivePlayerView;
import com.ralrobex.toolset.screen.ScreenCompat;

/**
 * 所有屏幕相关的类
 */
public class VideoFullScreenManager {

    private VideoAndLivePlayerView playerView;
    private AliyunRenderView renderView;
    private FragmentActivity activity;

    /**
     * Holder idiom: INSTANCE is created once, when getInstance first loads this nested class.
     */
    public static final class SingletonHolder {
        public static final VideoFullScreenManager INSTANCE = new VideoFullScreenManager();
    }

    public static VideoFullScreenManager getInstance() {
        return VideoFullScreenManager.SingletonHolder.INSTANCE;
    }

    public void setPlayerView(VideoAndLivePlayerView playerView) {
        this.playerView = playerView;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 更改屏幕方向
     */
    public void updateOrientation() {
        // Returns without effect until both setPlayerView and setActivity have been called.
        if (playerView == null || activity == null) {
            return;
        }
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
            // Portrait fills the parent here rather than using a width-based 16:9 height.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏 添加全屏标签
            if (!ScreenCompat.skipLandscapeFullScreen()) {
                attr.flags = attr.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(attr);
                // NO_LIMITS lets the window extend under the system bars. It is added only
                // together with fullscreen, and the portrait branch clears it again.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            // 设置播放器宽高
            ViewGroup.LayoutParams lp = playerView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

    }


    /**
     * False when no player view has been registered.
     */
    public boolean isPlaying() {
        if (playerView != null) {
            return playerView.isPlaying();
        }
       return false;
    }

    /**
     * Clearing activity makes later updateOrientation calls return early until setActivity runs
     * again.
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
