/*
 * Records the last page state and reports playing when it is 1. bindPlayer attaches a
 * playing-change listener to the player and returns early when there is no controller or player.
 */
package com.ralrobex.module_player.adapter.tile;

import android.view.LayoutInflater;

import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.databinding.LayoutPlayStatusTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.videoplayer.listener.PlayingChangeListener;

public class PlayStatusTile extends BaseTile<ListPlayerController, LayoutPlayStatusTileBinding> {
    /**
     * Starts at 1, so isPlaying is true before any page selection; any other state, including 0,
     * makes it false.
     */
    private int playState = 1;

    @Override
    public void initView() {
        binding = LayoutPlayStatusTileBinding.inflate(LayoutInflater.from(context), container, true);
    }

    public void bindPlayer(ListPlayerController playerInfo) {
        if (playerInfo == null || playerInfo.player == null) {
            return;
        }
        playerInfo.player.setPlayingChangeListener(new PlayingChangeListener() {
            @Override
            public void onPlayingChanged(int position, boolean active) {

            }
        });
    }

    @Override
    public void onPageSelected(int state) {
        super.onPageSelected(state);
        playState = state;
    }

    @Override
    public void onDestroy() {
        if (context != null) {
            context = null;
        }
    }

    public boolean isPlaying() {
        return playState == 1;
    }


}
