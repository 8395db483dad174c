/*
 * Binds a list of track poster items to RecyclerView rows in either a standard or a mini layout,
 * fixed by the constructor. getItemViewType returns one type for all rows from that flag, and
 * onCreateViewHolder inflates the matching layout. The holder's bind then fills in a two-digit
 * ordinal, the title and a formatted duration from the shared posters list. Clicks go to the
 * listener with the position captured at bind time.
 */
package com.ralrobex.umeng.adatper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.TimeFormatUtils;
import com.ralrobex.entity.custom.share.SharePosterItemBean;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.utils.SharePosterBase;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MusicPosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every row has the same type, derived only from miniMode in getItemViewType.
     */
    private final int TYPE_MINI = 0;//迷你模式
    private final int TYPE_NORMAL = 1;//标准模式
    private boolean miniMode;//是否迷你模式
    /**
     * Starts empty, so no rows show until setPosters supplies a list; setPosters keeps the
     * caller's list itself and refreshes every row.
     */
    private List<SharePosterItemBean> posters = new ArrayList<>();
    private SharePosterBase.PosterListClickListener listener;

    //默认构造函数，标准界面样式
    public MusicPosterAdapter() {

    }

    //构造函数:是否迷你模式
    public MusicPosterAdapter(boolean isMiniMode) {
        this.miniMode = isMiniMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.item_music_poster, parent, false);
        } else if (viewType == TYPE_MINI) {
            view = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.item_music_poster_mini, parent, false);
        } else {
            // Unknown types fall back to the mini layout.
            view = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.item_music_poster_mini, parent, false);
        }

        return new PosterListViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        ((PosterListViewHolder) holder).bind(position);
    }

    @Override
    public int getItemViewType(int position) {

        if (miniMode) {
            return TYPE_MINI;
        }

        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    public void setPosters(List<SharePosterItemBean> posters) {
        this.posters = posters;
        notifyDataSetChanged();
    }

    public void setOnPosterClickListener(SharePosterBase.PosterListClickListener listener) {
        this.listener = listener;
    }

    public class PosterListViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public PosterListViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            view = itemView;
        }

        public void bind(int position) {
            final SharePosterItemBean item = posters.get(position);

            if (item == null) {
                return;
            }

            // The listener field is read at click time, so a listener set after binding is still
            // notified.
            view.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (listener != null) {
                        listener.OnPosterListClick(position);
                    }
                }
            });

            if (item == null) {
                return;
            }

            TextView tvItemSort = view.findViewById(R.id.item_sort);
            TextView tvItemTitle = view.findViewById(R.id.item_title);
            TextView tvItemDuration = view.findViewById(R.id.item_duration);

            // The ordinal is one-based and zero-padded to two digits: position 0 shows "01." and
            // position 11 shows "12."; from position 99 on it grows to three digits, such as
            // "100.".
            tvItemSort.setText(String.format("%02d.", position + 1));

            tvItemTitle.setText(item.getTitle());
            try {
                // The duration is multiplied by 1000 before formatting, so 185 becomes 185000, and
                // the long literal makes the product a long. A failure is caught and leaves the
                // duration text unchanged.
                tvItemDuration.setText(TimeFormatUtils.formatDuration(item.getDuration() * 1000L));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
