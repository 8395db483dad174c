/*
 * Like button overlay: its animation drawable comes from the news item's like style, and page
 * state decides whether it shows. Visibility changes only for states 0 and 1.
 */
package com.ralrobex.module_player.adapter.tile;

import android.view.LayoutInflater;
import android.view.View;

import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.databinding.LayoutLikeTileBinding;

public class LikeTile extends BaseTile<NewsDetailBean, LayoutLikeTileBinding> {
    @Override
    public void initView() {
        binding = LayoutLikeTileBinding.inflate(LayoutInflater.from(context), container, true);
    }

    @Override
    public void onDestroy() {
        if (context != null) {
            context = null;
        }
    }

    public void updateLikeStyle(NewsDetailBean newsDetail) {
        if (newsDetail == null) return;
        // A null bean leaves the current drawable; otherwise ToolsUtil maps the likes style, with
        // fixed arguments 3 and true, to a drawable id.
        binding.thumbsUpView.setAnimalDrawableId(ToolsUtil.getLikeStyle(newsDetail.getLikesStyle(), 3, true));
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // State 1 shows the button, 0 hides it, any other value leaves it as it was.
        if (position == 1) {
            binding.likeContainer.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            binding.likeContainer.setVisibility(View.GONE);
        }
    }
}
