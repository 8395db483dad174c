/*
 * Inflates the replay layout into the parent container. bind is empty, so the tile keeps no
 * data-driven state and only provides the view.
 */
package com.ralrobex.module_player.ui.tile;

import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.ralrobex.module_player.databinding.LayoutReplayTileBinding;
import com.ralrobex.module_player.ui.tile.base.BaseTile;

public class ReplayTile extends BaseTile<Object, LayoutReplayTileBinding> {

    @Override
    public void buildContent() {
        content = LayoutReplayTileBinding.inflate(LayoutInflater.from(context), parent, true);
    }

    @Override
    public void bind(@Nullable Object data) {

    }


}
