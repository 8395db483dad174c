/*
 * Shows a description tile for a news item that the user can dismiss with a tap. After initView
 * inflates the layout into the container, bind installs two click handlers: one on the whole tile
 * and one on its close button. Both ask the TileContainerManager stored by setListener to show the
 * feature tiles, then hide this tile. setListener must run before any tap, because both handlers
 * dereference the stored manager.
 */
package com.ralrobex.module_player.adapter.tile;

import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutShortVideoDescribeTileBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DescribeTile extends BaseTile<NewsDetailBean, LayoutShortVideoDescribeTileBinding> {

    /**
     * Receives showFeatureTiles when the tile is dismissed; null until setListener runs.
     */
    private TileContainerManager listener;

    @Override
    public void initView() {
        binding = LayoutShortVideoDescribeTileBinding.inflate(LayoutInflater.from(context), container, true);
    }

    public void bind(NewsDetailBean newsDetail) {
        // Tapping anywhere on the tile and tapping the close button behave the same: the feature
        // tiles come back and the root goes GONE, and it stays hidden until something makes it
        // visible again.
        binding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit instrumentation calls bracket the handler body; keep them
                // paired if the body changes.
                NBSActionInstrumentation.onClickEventEnter(v);
                listener.showFeatureTiles();
                binding.rootView.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                listener.showFeatureTiles();
                binding.rootView.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setListener(TileContainerManager manager) {
        this.listener = manager;
    }

    @Override
    public void onDestroy() {
        // Drops the context reference once destroyed, so no method that needs context may run on
        // this tile afterwards.
        if (context != null) {
            context = null;
        }
    }


}
