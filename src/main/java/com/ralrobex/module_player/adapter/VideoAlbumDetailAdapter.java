/*
 * Shows album entries or news detail entries in one row layout, choosing colours by the
 * displayMode fixed at construction and the binding path by each item's runtime type. In album
 * mode every row gets one fixed set of colours; in any other mode the row whose news id equals
 * selectedId gets a different background. Album lists can end with a marker entry added by
 * appendEndLine, which shows the no-more block instead of the row content. Clicks reach a single
 * OnItemClickListener2 as the holder's current adapter position, and only when the item's id is
 * non-empty. The constructor's list is kept and changed in place by the end-line methods.
 */
package com.ralrobex.module_player.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.R;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

/**
 * 视频专辑选集列表，视频详情专辑列表的视频列表的适配器
 */
public class VideoAlbumDetailAdapter<T> extends RecyclerView.Adapter<VideoAlbumDetailAdapter.AlbumViewHolder> {
    /**
     * Compared against displayMode; any other value, TYPE_NEWS_DETAIL or the default 0 alike,
     * takes the news-detail styling branch.
     */
    public static int TYPE_ALBUM = 1001;
    public static int TYPE_NEWS_DETAIL = 1002;
    private final List<T> items;
    private int displayMode = 0;
    /**
     * Only read in news-detail styling; setSelectedId does not notify, so the highlight moves only
     * when callers trigger a rebind.
     */
    private String selectedId = null;
    private final String sourceId;

    public void setItems(List<T> newItems) {
        notifyDataSetChanged();
    }

    public void refreshItems(List<T> newItems) {
        notifyDataSetChanged();
    }

    public void setSelectedId(String id) {
        selectedId = id;
    }

    public VideoAlbumDetailAdapter(List<T> items, String sourceId, int displayMode) {
        this.items = items;
        this.sourceId = sourceId;
        this.displayMode = displayMode;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ablum, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        // Styling runs before the null check, so even a null entry has its colours reset from
        // whatever state the recycled holder had.
        applyItemStyle(holder);
        T data = items.get(position);
        if (data == null) {
            return;
        }
        // Two separate type checks; an entry of neither type gets only the styling, and its views
        // keep what the recycled holder last showed.
        if (data instanceof AlbumListBean.AlbumBean) {
            bindAlbumItem((AlbumListBean.AlbumBean) data, holder);
        }
        if (data instanceof NewsDetailBean) {
            bindNewsItem((NewsDetailBean) data, holder);
        }
    }

    /**
     * An empty or null list gets no marker; otherwise an AlbumBean flagged as end line is cast to
     * T and appended, and each call adds one more marker.
     */
    public void appendEndLine() {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        AlbumListBean.AlbumBean endLineBean = new AlbumListBean.AlbumBean();
        endLineBean.setEndLine(true);
        items.add((T) endLineBean);
        notifyDataSetChanged();
    }

    /**
     * Each entry is cast to AlbumBean, so this expects a list of album entries; entries flagged as
     * end line are taken out of the shared list.
     */
    public void removeEndLine() {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++){
            AlbumListBean.AlbumBean albumBean = (AlbumListBean.AlbumBean) items.get(i);
            if (albumBean.isEndLine()){
                items.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    private void applyItemStyle(AlbumViewHolder holder) {
        Context ctx = holder.layoutItem.getContext();
        if (displayMode == TYPE_ALBUM) {
            // 专辑
            holder.layoutItem.setBackgroundColor(ContextCompat.getColor(ctx, R.color.res_color_common_C8));
            holder.titleView.setTextColor(ContextCompat.getColor(ctx, R.color.res_color_common_C1));
            holder.likeIcon.setImageResource(R.mipmap.ic_ablum_item_like_unselect);
            holder.likeCountView.setTextColor(ContextCompat.getColor(ctx, R.color.res_color_common_C4_keep));
            holder.bottomLine.setBackgroundColor(ContextCompat.getColor(ctx, R.color.res_color_common_C6));
        } else {
            // The item is looked up by the holder's absolute adapter position and cast to
            // NewsDetailBean, which expects news entries in this mode; if no item comes back,
            // newsId stays null.
            NewsDetailBean itemBean = (NewsDetailBean) ArrayUtil.safeGet(holder.getAbsoluteAdapterPosition(), items);
            String newsId = null;
            if (itemBean != null) {
                newsId = itemBean.getNewsId();
            }
            // Picks the highlight background only for the row whose news id matches the selected
            // one.
            if (StringUtils2.isEqual(selectedId, newsId)) {
                holder.layoutItem.setBackgroundColor(ContextCompat.getColor(ctx, R.color.res_color_general_292929));
            } else {
                holder.layoutItem.setBackgroundColor(ContextCompat.getColor(ctx, R.color.res_color_general_161616));
            }
            holder.titleView.setTextColor(ContextCompat.getColor(ctx, R.color.res_color_common_C8));
            holder.likeIcon.setImageResource(R.mipmap.ic_ablum_detail_item_like_unselect);
            holder.likeCountView.setTextColor(ContextCompat.getColor(ctx, R.color.res_color_common_C4));
            holder.bottomLine.setBackgroundColor(ContextCompat.getColor(ctx, R.color.res_color_general_1AFFFFFF));
        }
    }

    private void bindAlbumItem(AlbumListBean.AlbumBean item, AlbumViewHolder holder) {
        if (item == null) {
            return;
        }
        // Holders are reused between marker rows and normal rows, so each branch sets both views'
        // visibility back explicitly.
        if (item.isEndLine()) {
            holder.noMoreLayout.setVisibility(View.VISIBLE);
            holder.layoutItem.setVisibility(View.GONE);
            return;
        } else {
            holder.noMoreLayout.setVisibility(View.GONE);
            holder.layoutItem.setVisibility(View.VISIBLE);
        }
        String newsTitle = item.getNewsTitle();
        // An empty title leaves the title view's text unchanged.
        if (StringUtils2.isNotEmpty(newsTitle)) {
            holder.titleView.setText(newsTitle);
        }
        String coverUrl = item.getCoverUrl();
        ImageLoader.getInstance().loadImageWithPlaceholder(holder.coverView, coverUrl);
        VideoInfo videoInfo = item.getVideoInfo();
        if (videoInfo != null) {
            try {
                // The duration text is read as whole seconds and multiplied by 1000L in long
                // arithmetic; "95" becomes 95000 ms before formatting, and a null or non-numeric
                // value throws and falls back to "00:00".
                long duration = Integer.parseInt(videoInfo.getVideoDuration()) * 1000L;
                String timeText = TimeUtils.formatDuration(duration);
                holder.durationView.setText(timeText);
            } catch (Exception ignored) {
                ignored.printStackTrace();
                holder.durationView.setText("00:00");
            }
        }
        InteractResponseDataBean interact = item.getInteract();
        if (interact != null) {
            long likeCount = interact.getLikeNum();
            String likeCountText = String.valueOf(likeCount);
            holder.likeCountView.setText(likeCountText);
        }

        // Captured at bind time; the click is ignored when it is empty, and the position is read
        // at click time so it reflects any moves since binding.
        String objectId = item.getObjectId();
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(objectId)) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(holder.getAbsoluteAdapterPosition());
                }
            }
        });
    }

    private void bindNewsItem(NewsDetailBean item, AlbumViewHolder holder) {
        if (item == null) {
            return;
        }
        String newsTitle = item.getNewsTitle();
        if (StringUtils2.isNotEmpty(newsTitle)) {
            holder.titleView.setText(newsTitle);
        }
        // Overrides the title colour that applyItemStyle set, so news rows always show white
        // titles.
        int titleColor = ContextCompat.getColor(holder.coverView.getContext(), R.color.white);
        holder.titleView.setTextColor(titleColor);
        // News rows use the album cover URL and the first entry of the video info list for their
        // duration.
        String coverUrl = item.getAlbumCoverUrl();
        ImageLoader.getInstance().loadImageWithPlaceholder(holder.coverView, coverUrl);
        InteractResponseDataBean interact = item.getInteract();
        if (interact != null) {
            long likeCount = interact.getLikeNum();
            String likeCountText = String.valueOf(likeCount);
            holder.likeCountView.setText(likeCountText);
        }
        VideoInfo videoInfo = ArrayUtil.safeGet(0, item.getVideoInfo());
        if (videoInfo != null) {
            try {
                // Same seconds-to-milliseconds conversion and "00:00" fallback as in album rows.
                long duration = Integer.parseInt(videoInfo.getVideoDuration()) * 1000L;
                String timeText = TimeUtils.formatDuration(duration);
                holder.durationView.setText(timeText);
            } catch (Exception ignored) {
                ignored.printStackTrace();
                holder.durationView.setText("00:00");
            }
        }
        String newsId = item.getNewsId();
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(newsId)) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(holder.getAbsoluteAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so no row is bound before a list exists.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    /**
     * A single listener, checked for null at click time, so clicks before it is set are dropped.
     */
    private OnItemClickListener2 listener;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    /**
     * Looks up the row views once per holder; layoutItem and noMoreLayout are toggled against each
     * other for end-line markers.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutItem;
        private TextView titleView;
        private TextView durationView;
        private ImageView coverView;
        private ImageView likeIcon;
        private TextView likeCountView;
        private View bottomLine;
        private FrameLayout noMoreLayout;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutItem = (RelativeLayout) itemView.findViewById(R.id.layout_item);
            titleView = itemView.findViewById(R.id.tvTitle);
            this.durationView = itemView.findViewById(R.id.tvDuration);
            coverView = itemView.findViewById(R.id.ivCover);
            likeIcon = itemView.findViewById(R.id.ivLike);
            likeCountView = itemView.findViewById(R.id.tvLikeNum);
            bottomLine = itemView.findViewById(R.id.bottomLine);
            noMoreLayout = (FrameLayout) itemView.findViewById(R.id.layout_no_more);
            // The duration typeface is loaded from the app's assets each time a holder is created.
            durationView.setTypeface(Typeface.createFromAsset(durationView.getContext().getAssets(),
                    "ttf/BebasNeue.ttf"));
        }
    }
}
