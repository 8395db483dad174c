/*
 * A placeholder tile with no layout of its own: after binding, it shows its container only when
 * type is 5, hides it otherwise, and clears its context on destroy.
 */
package com.ralrobex.module_player.adapter.tile;

import android.view.View;

import com.ralrobex.module_player.adapter.RecyclerViewAdapter;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;

// 视频顶部的占位View
public class VideoPlaceholderTile extends BaseTile<RecyclerViewAdapter.RecyclerViewHolder, Object> {
    private int type;

    /**
     * No view is inflated; the tile acts only on the container from its base class.
     */
    @Override
    public void initView() {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onBindComplete() {
        container.setVisibility(type == 5 ? View.VISIBLE : View.GONE); // type 为 5 时显示
    }

    @Override
    public void onDestroy() {
        if (context != null) {
            context = null;
        }
    }
}
