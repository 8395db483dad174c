/*
 * Wraps a DefaultView that shows an empty or error state, and handles its retry button by asking
 * the host to rebuild. setState and bind must run before showView or a retry, since both use state
 * and defaultView without null checks.
 */
package com.ralrobex.module_player.ui.tile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.module_player.databinding.LayoutEmptyTileBinding;
import com.ralrobex.module_player.ui.tile.base.BaseTile;
import com.ralrobex.module_player.ui.tile.host.PlayerTileHost;
import com.calnolor.wheat.ability.util.NetworkUtils2;

public class EmptyTile extends BaseTile<Object, LayoutEmptyTileBinding> {

    private DefaultView defaultView;

    private PlayerTileHost state;

    /**
     * The last code passed to showView. A retry reads it to decide between finishing and
     * rebuilding.
     */
    private int errorCode;

    @Override
    public void buildContent() {
        content = LayoutEmptyTileBinding.inflate(LayoutInflater.from(context), parent, true);
    }

    @Override
    public void bind(@Nullable Object data) {
        defaultView = new DefaultView(context);
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                // On retry the extra tile is released and the host is set up again. When offline,
                // the news tile is also shown, and after 1.5 seconds retryRunnable replaces it
                // with tile 3. Type 5 skips the errorCode check.
                if (isTargetState()) {
                    if (NetworkUtils2.isNetworkConnected()) {
                        state.releaseExtraTile();
                        state.setupByType();
                    } else {
                        state.releaseExtraTile();
                        state.setupByType();
                        state.showNewsTile();
                        HandlerHelper.main().postDelayed(retryRunnable, 1500L);
                    }
                } else {
                    // Outside type 5, code 4 ends the Activity instead of retrying. The cast
                    // assumes the context is an Activity.
                    if (errorCode == 4) {
                        ((Activity) context).finish();
                    } else if (NetworkUtils2.isNetworkConnected()) {
                        state.releaseExtraTile();
                        state.setupByType();
                    } else {
                        state.releaseExtraTile();
                        state.setupByType();
                        state.showNewsTile();
                        HandlerHelper.main().postDelayed(retryRunnable, 1500L);
                    }
                }
            }

        });
        content.containerLayout.addView(defaultView);
    }

    public void setState(PlayerTileHost state) {
        this.state = state;
    }

    public void showView(int errorCode, boolean showError, boolean deleteOut) {
        this.errorCode = errorCode;
        parent.setVisibility(View.VISIBLE);
        defaultView.show(errorCode, showError, deleteOut);
    }

    public void hide() {
        parent.setVisibility(View.GONE);
        defaultView.hide();
    }

    private boolean isTargetState() {
        return state.type == 5;
    }

    /**
     * This is the delayed step of an offline retry: the news tile shown at retry time is replaced
     * by tile 3.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            state.hideNewsTile();
            state.showTile(3, true, true);
        }
    };
}
