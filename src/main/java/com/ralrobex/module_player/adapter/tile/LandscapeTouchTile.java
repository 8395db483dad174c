/*
 * Hides landscape controls (a toolbar tile, a progress tile and the shared top and bottom shadows)
 * on a 4000 ms timer run by a Handler on the creating thread's looper. Page state from
 * onPageSelected sets visibilityMode: 1 cancels both pending hides, 0 starts both timers and
 * allows toggling and hiding. The toolbar and progress bar have separate messages (1 and 2),
 * requested through scheduleHide with 1 or 0. controlsLocked follows the player's
 * playing-indicator callback and blocks timed hides. setTileHost, setToolbarTile and
 * setSeekbarTile must be called before any show, hide or toggle, since those fields are used
 * without checks.
 */
package com.ralrobex.module_player.adapter.tile;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutLandscapeTouchTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.videoplayer.listener.PlayingIndicatorListener;

public class LandscapeTouchTile extends BaseTile<ListPlayerController, LayoutLandscapeTouchTileBinding> {
    private TileContainerManager tileHost;
    /**
     * Starts at 1; only 0 lets toggleControls, hideControls and the timer messages change
     * visibility.
     */
    private int visibilityMode = 1;
    private ToolbarTileHolder toolbarTile;
    private ProgressTile seekbarTile;
    private final int hideDelay = 4000;
    /**
     * Written only by the player callback set in bindPlayer; while true both timed hides are
     * skipped.
     */
    private boolean controlsLocked;//标记控件是否被锁定
    private final int toolbarMessage = 1;
    private final int seekbarMessage = 2;
    /**
     * Each message hides its bar only in mode 0, unlocked, with a live activity not requested as
     * portrait. The progress bar is also kept while a seek is in progress. A skipped hide is not
     * rescheduled, and true is returned for both messages to mark them handled.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (toolbarMessage == msg.what) {
                if (0 == visibilityMode && !controlsLocked) {
                    // Assumes the context is an Activity; after onDestroy it is null, so pending
                    // messages stop at this check.
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return true;
                    }
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        return true;
                    }
                    toolbarTile.binding.rootView.setVisibility(View.GONE);
                    tileHost.viewHolder.binding.bottomShadow.setVisibility(View.GONE);
                    tileHost.viewHolder.binding.topShadow.setVisibility(View.GONE);
                }
                return true;
            } else if (seekbarMessage == msg.what) {
                if (0 == visibilityMode && !controlsLocked) {
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return true;
                    }
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        return true;
                    }
                    // Keeps the bar while the user drags it, so it does not vanish under the
                    // finger.
                    if (seekbarTile.isSeeking()) {
                        return true;
                    }
                    seekbarTile.binding.rootContentLayout.setVisibility(View.GONE);
                    tileHost.viewHolder.binding.bottomShadow.setVisibility(View.GONE);
                    tileHost.viewHolder.binding.topShadow.setVisibility(View.GONE);
                }
                return true;
            }
            return false;
        }
    });

    @Override
    public void initView() {
        binding = LayoutLandscapeTouchTileBinding.inflate(LayoutInflater.from(context), container, true);
    }

    @Override
    public void onBindComplete() {

    }

    public boolean isControlsShown() {
        return visibilityMode == 0;
    }

    /**
     * 切换控制栏显示/隐藏
     */
    public void toggleControls() {
        // The toolbar is hidden only when both bars are visible and shown when it is gone; the
        // progress bar then flips on its own. Example: both visible ends with both gone; both gone
        // ends with both shown and both timers restarted. Toolbar visible with the progress bar
        // gone leaves the toolbar and shows the progress bar, so both end visible.
        if (visibilityMode == 0) {
            if (toolbarTile.binding.rootView.getVisibility() == View.VISIBLE
                    && seekbarTile.binding.rootContentLayout.getVisibility() == View.VISIBLE) {
                toolbarTile.binding.rootView.setVisibility(View.GONE);
                tileHost.viewHolder.binding.bottomShadow.setVisibility(View.GONE);
                tileHost.viewHolder.binding.topShadow.setVisibility(View.GONE);
            } else if (toolbarTile.binding.rootView.getVisibility() == View.GONE) {
                toolbarTile.binding.rootView.setVisibility(View.VISIBLE);
                tileHost.viewHolder.binding.bottomShadow.setVisibility(View.VISIBLE);
                tileHost.viewHolder.binding.topShadow.setVisibility(View.VISIBLE);
                scheduleHide(toolbarMessage);
            }

            if (seekbarTile.binding.rootContentLayout.getVisibility() == View.VISIBLE) {
                seekbarTile.binding.rootContentLayout.setVisibility(View.GONE);
                tileHost.viewHolder.binding.bottomShadow.setVisibility(View.GONE);
                tileHost.viewHolder.binding.topShadow.setVisibility(View.GONE);
            } else if (seekbarTile.binding.rootContentLayout.getVisibility() == View.GONE) {
                seekbarTile.binding.rootContentLayout.setVisibility(View.VISIBLE);
                tileHost.viewHolder.binding.bottomShadow.setVisibility(View.VISIBLE);
                tileHost.viewHolder.binding.topShadow.setVisibility(View.VISIBLE);
                scheduleHide(0);
            }
        }
    }


    /**
     * 隐藏控制栏
     */
    public void hideControls() {
        // The toolbar is hidden only while the progress bar is also visible; a toolbar shown alone
        // stays on screen.
        if (visibilityMode == 0) {
            if (toolbarTile.binding.rootView.getVisibility() == View.VISIBLE
                    && seekbarTile.binding.rootContentLayout.getVisibility() == View.VISIBLE) {
                toolbarTile.binding.rootView.setVisibility(View.GONE);
                tileHost.viewHolder.binding.bottomShadow.setVisibility(View.GONE);
                tileHost.viewHolder.binding.topShadow.setVisibility(View.GONE);
            }

            if (seekbarTile.binding.rootContentLayout.getVisibility() == View.VISIBLE) {
                seekbarTile.binding.rootContentLayout.setVisibility(View.GONE);
                tileHost.viewHolder.binding.bottomShadow.setVisibility(View.GONE);
                tileHost.viewHolder.binding.topShadow.setVisibility(View.GONE);
            }
        }
    }

    public void bindPlayer(ListPlayerController playerInfo) {
        // No-op without a player, so controlsLocked keeps its previous value.
        if (playerInfo == null || playerInfo.player == null) {
            return;
        }
        playerInfo.player.setPlayingIndicatorListener(new PlayingIndicatorListener() {
            @Override
            public void onPlayingChanged(int position, boolean activated) {
                controlsLocked = activated;
            }
        });
    }

    public void setTileHost(TileContainerManager tileContainerHelper) {
        this.tileHost = tileContainerHelper;
    }

    public void setSeekbarTile(ProgressTile seekbarTile) {
        this.seekbarTile = seekbarTile;
    }

    @Override
    public void onPageSelected(int state) {
        super.onPageSelected(state);
        // Example: state 1 cancels both pending hides, state 0 restarts both 4000 ms timers, any
        // other value is only stored.
        visibilityMode = state;
        if (state == 1) {
            handler.removeMessages(toolbarMessage);
            handler.removeMessages(seekbarMessage);
        } else if (state == 0) {
            scheduleHide(toolbarMessage);
            scheduleHide(0);
        }
    }

    /**
     * 显示控制栏
     */
    public void showControls() {
        // Pending hides are cancelled first so an older timer cannot hide the freshly shown bars;
        // nothing reschedules here, so scheduleHideAll is needed to get auto-hide back.
        handler.removeMessages(toolbarMessage);
        handler.removeMessages(seekbarMessage);
        toolbarTile.binding.rootView.setVisibility(View.VISIBLE);
        seekbarTile.binding.rootContentLayout.setVisibility(View.VISIBLE);
        tileHost.viewHolder.binding.bottomShadow.setVisibility(View.VISIBLE);
        tileHost.viewHolder.binding.topShadow.setVisibility(View.VISIBLE);
    }

    /**
     * 安排所有控制栏自动隐藏
     */
    public void scheduleHideAll() {
        scheduleHide(toolbarMessage);
        scheduleHide(0);
    }

    @Override
    public void onDestroy() {
        // After this, any message still firing finds no activity and returns without touching
        // views.
        if (context != null) {
            context = null;
        }
        if (handler != null) {
            handler.removeMessages(toolbarMessage);
            handler.removeMessages(seekbarMessage);
            scheduleHide(toolbarMessage);
            scheduleHide(0);
        }
    }

    public void setToolbarTile(ToolbarTileHolder toolbarTile) {
        this.toolbarTile = toolbarTile;
    }

    /**
     * 1 安排工具栏隐藏，0 安排进度条隐藏
     */
    public void scheduleHide(int what) {
        // Removing before sending restarts the 4000 ms countdown instead of queuing a second hide.
        // Argument 1 targets the toolbar and 0 the progress bar (message 2); any other value,
        // including 2, does nothing.
        if (what == toolbarMessage) {
            handler.removeMessages(toolbarMessage);
            handler.sendEmptyMessageDelayed(toolbarMessage, hideDelay);
        }
        if (what == 0) {
            handler.removeMessages(seekbarMessage);
            handler.sendEmptyMessageDelayed(seekbarMessage, hideDelay);
        }
    }
}
