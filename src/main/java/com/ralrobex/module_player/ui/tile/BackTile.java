/*
 * Inflates a back-button layout whose image is hidden when the host's type is 5 and shown
 * otherwise; tapping it finishes the hosting Activity. setState must run before bind, because
 * isTargetState reads state.type without a null check.
 */
package com.ralrobex.module_player.ui.tile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralrobex.module_player.databinding.LayoutBackTileBinding;
import com.ralrobex.module_player.ui.tile.base.BaseTile;
import com.ralrobex.module_player.ui.tile.host.PlayerTileHost;

public class BackTile extends BaseTile<Object, LayoutBackTileBinding> {

    private PlayerTileHost state;

    @Override
    public void buildContent() {
        content = LayoutBackTileBinding.inflate(LayoutInflater.from(context), parent, true);
    }

    @Override
    public void bind(@Nullable Object data) {
        if (isTargetState()) {
            content.backImage.setVisibility(View.GONE);
        } else {
            content.backImage.setVisibility(View.VISIBLE);
        }

        // The cast assumes the tile's context is an Activity. The null check only covers a context
        // that was never set.
        content.backImage.setOnClickListener(v -> {
            if (context != null) {
                ((Activity) context).finish();
            }
        });
    }

    public void setState(PlayerTileHost state) {
        this.state = state;
    }

    /**
     * Hides the whole parent container, not just the image, so the tile takes no space.
     */
    public void hide() {
        parent.setVisibility(View.GONE);
    }

    private boolean isTargetState() {
        return state.type == 5;
    }
}
