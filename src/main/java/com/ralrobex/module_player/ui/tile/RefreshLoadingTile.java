/*
 * Shows a loading animation only if loading lasts longer than 500 ms. showLoading arms a delayed
 * task on the main looper, and cancelLoading disarms it through the pending flag. attach must run
 * before showLoading, because it creates the handler.
 */
package com.ralrobex.module_player.ui.tile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.module_player.databinding.LayoutRefreshLoadingTileBinding;
import com.ralrobex.module_player.ui.tile.base.BaseTile;

public class RefreshLoadingTile extends BaseTile<Object, LayoutRefreshLoadingTileBinding> {

    private boolean pending;
    private Handler handler;

    @Override
    public void buildContent() {
        content = LayoutRefreshLoadingTileBinding.inflate(LayoutInflater.from(context), parent, true);
    }

    @Override
    public void attach(Context context, ViewGroup group) {
        super.attach(context, group);
        handler = new Handler(Looper.getMainLooper());
    }

    public void showLoading() {
        pending = true;
        // Each call posts a new task. cancelLoading does not remove posted tasks; it clears
        // pending, so a task that fires afterwards does nothing. Example: showLoading followed by
        // cancelLoading at 200 ms shows nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pending) {
                    pending = false;
                    AnimUtil.showLocalLottieEffects(content.animationView,"video_loading.json",true);
                }
            }
        }, 500L);
    }

    public void cancelLoading() {
        pending = false;
    }

}
