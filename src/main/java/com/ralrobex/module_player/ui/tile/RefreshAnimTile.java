/*
 * Plays a local refresh animation asset in the tile's animation view, and stops it by cancelling
 * and hiding that view.
 */
package com.ralrobex.module_player.ui.tile;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.module_player.databinding.LayoutRefreshAnimTileBinding;
import com.ralrobex.module_player.ui.tile.base.BaseTile;

public class RefreshAnimTile extends BaseTile<Object,LayoutRefreshAnimTileBinding> {

    @Override
    public void buildContent() {
        content = LayoutRefreshAnimTileBinding.inflate(LayoutInflater.from(context), parent, true);
    }

    @Override
    public void bind(@Nullable Object data) {

    }

    public void playRefreshAnim(){
        AnimUtil.showLocalLottieEffects(content.animationView,"short_video_refresh_step1.json",true);
    }

    public void stopAnim(){
        // Cancelling is skipped when nothing is animating, but the view is hidden either way.
        if (content.animationView.isAnimating()){
            content.animationView.cancelAnimation();
        }
        content.animationView.setVisibility(View.GONE);
    }

}
