/*
 * Drives playback for a paged video list: on each page selection it stops the current player,
 * takes a player from the pool, moves that player's texture view into the selected item's
 * container and plays the item's URL. It also tells the PlaylistManager which index is current
 * and, through onProgress, reports an item once it passes the play-time threshold. currentPosition
 * and reported are shared by these paths; a new position clears reported so each item can be
 * reported again.
 */
package com.ralrobex.module_player.listplayer;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.RecyclerViewAdapter;
import com.ralrobex.videoplayer.player.PlaylistManager;
import com.ralrobex.videoplayer.player.PlayerPool;
import com.ralrobex.videoplayer.player.PlayerView;

import java.util.LinkedList;

public class ListPlayerController {

    /**
     * Source of PlayerView instances; acquire is called once per page selection.
     */
    private final PlayerPool playerProvider;

    private final PlaylistManager playlistManager;

    private LinkedList<NewsDetailBean> newsList;

    /**
     * Set once onProgress has reported the current item; cleared whenever the position changes.
     */
    private boolean reported = false;

    public PlayerView player;

    /**
     * Stays -1 until the first page is selected.
     */
    private int currentPosition = -1;

    public ListPlayerController(PlayerPool playerProvider) {
        this.playerProvider = playerProvider;
        this.playlistManager = new PlaylistManager();
    }

    /**
     * The same list goes to the PlaylistManager; onPageSelected indexes into it, so it must be set
     * and cover every selectable position.
     */
    public void setNewsList(LinkedList<NewsDetailBean> newsList) {
        this.newsList = newsList;
        this.playlistManager.setNewsList(newsList);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        this.reported = false;
    }

    // Reports the current item once, after it has played for at least 5 seconds
    public void onProgress(int index, long progress) {
        // Progress for any other index is ignored. Example: with index 2 current, progress 5200
        // reports once, and a later 6000 does nothing.
        if (!reported && index == currentPosition && progress >= 5000L) {
            playlistManager.onPlaybackThresholdReached(index);
            reported = true;
        }
    }

    public void onPageSelected(int position, RecyclerViewAdapter.RecyclerViewHolder holder) {
        Log.e("ListPlayerController", "onPageSelected: "+position );
        //在收到分页器的消息后，告诉他当前滚动到了第几个视频
        reported = false;
        playlistManager.setCurrentIndex(position);

        //先告诉这个播放器我要退出了
        if (player != null)
            player.stop();
        //然后拿出新的播放器
        player = playerProvider.acquire();
        //渲染新的播放器
        FrameLayout container = holder.getTextureContainer();
        // A view can have only one parent and addView throws if it already has one, so the texture
        // view is detached first; removeAllViews also clears any other views in that old
        // container.
        ViewParent viewParent = player.getTextureView().getParent();
        if (viewParent != null) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeAllViews();
        }
        container.addView(player.getTextureView());

        //开始播放
        NewsDetailBean newsDetailBean = newsList.get(position);
        // When paging back to a lower position, the newly acquired player is stopped once more
        // before play.
        if (currentPosition > position) {
            player.stop();
        }
        player.play(newsDetailBean.getUrl());
        // Assigned directly rather than through setCurrentPosition; reported was already cleared
        // above.
        currentPosition = position;
    }

    public void onPageHideHalf(int position, RecyclerViewAdapter.RecyclerViewHolder holder) {
        Log.e("ListPlayerController", "onPageHideHalf: "+position );
    }

    public void onPageRelease(int position, RecyclerViewAdapter.RecyclerViewHolder holder) {
        Log.e("ListPlayerController", "onPageRelease: "+position );
    }
}
