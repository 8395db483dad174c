/*
 * Inflates the album dialog layout into the parent and passes the refresh layout's pull-to-refresh
 * and load-more callbacks on to a two-method RefreshListener. bind does nothing, so the tile holds
 * no data of its own.
 */
package com.ralrobex.module_player.ui.tile;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrobex.module_player.databinding.LayoutDialogAblumTileBinding;
import com.ralrobex.module_player.ui.tile.base.BaseTile;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class AlbumDialogTile extends BaseTile<Object, LayoutDialogAblumTileBinding> {

    private final String tag = "AlbumDialogTile";

    private RefreshListener listener;

    private String status = "0";


    public AlbumDialogTile() {
    }

    @Override
    public void buildContent() {
        content = LayoutDialogAblumTileBinding.inflate(LayoutInflater.from(context), parent, true);
    }

    @Override
    public void bind(@Nullable Object data) {

    }


    //添加刷新回调函数
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            if (listener != null) {
                listener.refresh();
            }
        }
    };

    //添加上拉加载回调函数
    OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            if (listener != null) {
                listener.loadMore();
            }
        }
    };

    /**
     * The owner implements this to react to the two gestures. Neither method takes arguments, so
     * any paging state must live in the implementer.
     */
    public interface RefreshListener {
        void loadMore();

        void refresh();
    }
}
