/*
 * Shows a list of news items as rows, giving each bound position its own TileContainerManager that
 * builds that row's tiles, and moving the shared player's texture view into the row at
 * selectedPosition. The containerManagers map comes from the caller and is filled here by adapter
 * position, so the caller and the adapter share one map. Until setData supplies a list the adapter
 * reports no rows. release asks TileRegistry to free tiles keyed by the context's string form.
 */
package com.ralrobex.module_player.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.tile.ActivityTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.adapter.tile.container.TileRegistry;
import com.ralrobex.module_player.databinding.LayoutRecyclerViewItemBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.ui.ShortVideoFragment;

import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolder> {
    private final ListPlayerController playerManager;
    private final Context context;
    private List<NewsDetailBean> newsList;
    private final ShortVideoFragment fragment;
    private final VodDetailIntentBean intentBean;
    private ActivityTile.OnPositionClickListener tileListener;
    /**
     * Shared with the caller through the constructor and filled on every bind, so a rebound
     * position replaces its earlier manager instead of adding a second one.
     */
    public final HashMap<Integer, TileContainerManager> containerManagers;
    /**
     * -1 matches no row, so no holder takes the player until a caller sets a real position.
     */
    public int selectedPosition = -1;
    public RecyclerViewAdapter(@NonNull Context context,
                               VodDetailIntentBean intentBean,
                               ShortVideoFragment fragment,
                               ListPlayerController playerManager,
                               HashMap<Integer, TileContainerManager> containerManagerHashMap,
                               ActivityTile.OnPositionClickListener tileListener) {
        Log.i("RecyclerViewAdapter","RecyclerViewAdapter");
        this.context = context;
        this.intentBean = intentBean;
        this.fragment = fragment;
        this.playerManager = playerManager;
        this.containerManagers = containerManagerHashMap;
        this.tileListener = tileListener;
    }
    public void setData(@NonNull List<NewsDetailBean> newsList) {
        Log.i("RecyclerViewAdapter","setData");
        this.newsList = newsList;
        // Reports the whole list as changed, so the row count follows the new list and rows
        // already on screen rebind against it.
        notifyDataSetChanged();
    }
    /**
     * Keeps the binding and the flTextureView FrameLayout, which is the host that the player's
     * texture view is moved into.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public final LayoutRecyclerViewItemBinding binding;
        private final FrameLayout textureContainer;

        public RecyclerViewHolder(@NonNull LayoutRecyclerViewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            textureContainer = binding.getRoot().findViewById(R.id.flTextureView);
        }

        public FrameLayout getTextureContainer() {
            return textureContainer;
        }

    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Logger.t("RecyclerViewAdapter").d("onViewAttachedToWindow absoluteAdapterPosition:" + holder.getAbsoluteAdapterPosition());
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i("RecyclerViewAdapter","onCreateViewHolder" + " parent:" + parent + ",viewType:" + viewType);
        return new RecyclerViewHolder(LayoutRecyclerViewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        Log.i("RecyclerViewAdapter","getItemViewType" + " position:" + position);
        // View types cycle 0, 1, 2 (position 4 gives 1, position 6 gives 0); onCreateViewHolder
        // ignores viewType and inflates one layout, so the types only split holders into separate
        // recycle pools.
        return position % 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        Log.i("RecyclerViewAdapter","onBindViewHolder position:" + position);
        // A view can have only one parent, so the texture view is detached from its current parent
        // before this row adds it; removeAllViews also clears any other children of that old
        // parent.
        if (holder.getAbsoluteAdapterPosition() == selectedPosition) {
            // 将播放器添加到纹理容器中
            ViewGroup parent = (ViewGroup) playerManager.player.getTextureView().getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            holder.textureContainer.addView(playerManager.player.getTextureView());
        }
        // A new manager is built on every bind, even for a recycled holder, and gets the whole
        // list plus the position; initTiles builds the row's tiles before the manager is stored
        // under that position.
        TileContainerManager containerManager = new TileContainerManager(context,position,holder,newsList,intentBean,fragment,playerManager,tileListener);
        Logger.t("RecyclerViewAdapter").d("containerManager:" + containerManager);
        containerManager.initTiles();
        this.containerManagers.put(position,containerManager);
        Logger.t("RecyclerViewAdapter").d("onBindViewHolder position:" + position + ",containerManagerHashMap size:" + containerManagers.size() + ",this:" + this);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder,
                                 int position,
                                 @NonNull List<Object> payloads) {
        // The default payload handling in RecyclerView.Adapter falls through to the two-argument
        // onBindViewHolder, so a partial update rebuilds the row's tiles too.
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public int getItemCount() {
        Log.i("RecyclerViewAdapter","getItemCount");
        // Rows are only reported once setData has supplied a list.
        return null == newsList ? 0 : newsList.size();
    }
    public void release(){
        TileRegistry.getInstance().releaseTiles(context.toString());
    }
}
