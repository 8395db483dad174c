/*
 * Inflates a video debug-info layout into the tile container and clears its context on destroy.
 * isDebugEnabled returns true, and bindDebugInfo returns early when the controller or its player
 * is null.
 */
package com.ralrobex.module_player.adapter.tile;

import android.view.LayoutInflater;

import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.databinding.LayoutVideoDebugInfoTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;

// 视屏debug信息
public class VideoDebugInfoTile extends BaseTile<NewsDetailBean, LayoutVideoDebugInfoTileBinding> {
    @Override
    public void initView() {
        // The third argument true attaches the layout to the container directly.
        binding = LayoutVideoDebugInfoTileBinding.inflate(LayoutInflater.from(context),container,true);
    }

    public boolean isDebugEnabled() {
        return true;
    }

    public void bindDebugInfo(ListPlayerController controller) {
        if (controller == null || controller.player == null) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        if (context != null) {
            context = null;
        }
    }
}
