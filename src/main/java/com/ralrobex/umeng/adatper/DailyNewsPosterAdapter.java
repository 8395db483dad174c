/*
 * Binds a list of poster items to RecyclerView rows in one of four layouts, chosen by two flags:
 * the mini flag set at construction and the timeline flag set later. getItemViewType maps the
 * flags to a view type, and onCreateViewHolder inflates the matching layout. The holder's bind
 * reads the shared posters list to fill in the title, then adds either a formatted time node with
 * connector lines or an optional image with a divider. Clicks go to the listener with the bound
 * position. setTimeline and setShowBottomLine do not refresh rows, so they take effect when rows
 * are next bound, for example by a later setPosters.
 */
package com.ralrobex.umeng.adatper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.DateUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.share.SharePosterItemBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.utils.SharePosterBase;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DailyNewsPosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; bind picks
     * its path from the timeline flag, not from these codes.
     */
    private final int TYPE_MINI = 0;//迷你模式
    private final int TYPE_NORMAL = 1;//标准模式
    private final int TYPE_TIMELINE_MINI = 2;//时间线条迷你模式
    private final int TYPE_TIMELINE = 3;//时间节点模式

    /**
     * Fixed after construction; the default constructor leaves it false, giving the standard
     * layout.
     */
    private boolean miniMode;//是否迷你模式
    private boolean timeline;//是否时间线模式
    private boolean showBottomLine;//是否显示分割线
    /**
     * Starts empty, so getItemCount returns 0 until setPosters is called; setPosters replaces it
     * with the caller's list, which must not be null because getItemCount calls size on it.
     */
    private List<SharePosterItemBean> posters = new ArrayList<>();
    private SharePosterBase.PosterListClickListener listener;

    //默认构造函数，标准界面样式，无时间线
    public DailyNewsPosterAdapter() {

    }

    //构造函数:是否迷你模式
    public DailyNewsPosterAdapter(boolean isMiniMode) {
        this.miniMode = isMiniMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.item_daily_news_poster, parent, false);
        } else if (viewType == TYPE_MINI) {
            view = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.item_daily_news_poster_mini, parent, false);
        } else if (viewType == TYPE_TIMELINE) {
            view = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.item_timeline_news_poster, parent, false);
        } else if (viewType == TYPE_TIMELINE_MINI) {
            view = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.item_timeline_news_poster_mini, parent, false);
        } else {
            // Any unknown type falls back to the mini layout.
            view = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.item_daily_news_poster_mini, parent, false);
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

        // Every row gets the same type because the result depends only on the flags, not on
        // position; mini plus timeline gives 2, which inflates the timeline mini layout.
        if (miniMode) {
            return timeline ? TYPE_TIMELINE_MINI : TYPE_MINI;
        }

        return timeline ? TYPE_TIMELINE : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    public void setPosters(List<SharePosterItemBean> posters) {
        this.posters = posters;
        // Rebinds every row, which also applies any change made earlier through setTimeline or
        // setShowBottomLine.
        notifyDataSetChanged();
    }

    public void setTimeline(boolean timeline) {
        this.timeline = timeline;
    }

    public void setShowBottomLine(boolean show) {
        this.showBottomLine = show;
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

        /**
         * Reads the item from the adapter's current list by position; a null entry returns early
         * and leaves the recycled row's views as they were.
         */
        public void bind(int position) {
            final SharePosterItemBean item = posters.get(position);

            if (item == null) {
                return;
            }

            // The listener field is read when the click happens, so a listener set after binding
            // still receives it, with the position captured at bind time.
            view.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (listener != null) {
                        listener.OnPosterListClick(position);
                    }
                }
            });

            if (timeline) {
                TextView itemTitle = view.findViewById(R.id.item_title);
                itemTitle.setText(item.getTitle());

                TextView nodeTv = view.findViewById(R.id.tv_item_node);
                try {
                    // A parse or format failure is caught below and leaves the node text as it
                    // was.
                    Long time = TimeUtils.parseDateTimeMillis(item.getTimeNode());
                    String s = formatTime(time);
                    //模糊时间，后缀加“左右”
                    if (item.getTimeBlurred() == 1) {
                        if (s.contains(":00")) {
                            s = s.split(":00")[0] + "点左右";
                        } else {
                            s = s + "左右";
                        }
                    }
                    nodeTv.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                View top = view.findViewById(R.id.view_top_line);
                // The connector above the node is hidden on the first row and the one below on the
                // last, so the timeline starts and ends at a node; INVISIBLE keeps the space so
                // node positions still line up.
                if (position == 0) {
                    top.setVisibility(View.INVISIBLE);
                } else {
                    top.setVisibility(View.VISIBLE);
                }

                View bottom = view.findViewById(R.id.view_bottom_line);
                if (position == posters.size() - 1) {
                    bottom.setVisibility(View.INVISIBLE);
                } else {
                    bottom.setVisibility(View.VISIBLE);
                }

            } else {
                TextView itemTitle = view.findViewById(R.id.item_title);
                ImageView image = view.findViewById(R.id.item_img);
                itemTitle.setText(item.getTitle());

                // Rows without an image URL collapse the image with GONE so the title can use the
                // space.
                if (StringUtils2.isEmpty(item.getImageUrl())) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithPlaceholder(image, item.getImageUrl());
                }

                View line = view.findViewById(R.id.item_bottom_line);
                // The divider shows only when enabled and the row is not last; with 3 items and
                // the flag on, rows 0 and 1 show it and row 2 does not.
                if (showBottomLine) {
                    if (position == posters.size() - 1) {
                        ViewUtils.setVisibility(line, View.GONE);
                    } else {
                        ViewUtils.setVisibility(line, View.VISIBLE);
                    }
                } else {
                    ViewUtils.setVisibility(line, View.GONE);
                }
            }

        }
    }

    /**
     * Picks the text by distance from now: time of day for today, month and day with time for the
     * current year, and the full date otherwise. Both checks read the current clock on each call.
     */
    private String formatTime(Long time) {

        String result;
        if (DateUtils.isSameDay(System.currentTimeMillis(), time)) {
            //当天
            result = TimeUtils.formatHourMinute(time);
        } else if (DateUtils.isSameYear(System.currentTimeMillis(), time)) {
            //同年
            result = TimeUtils.formatMonthDayTime(time);
        } else {
            //非同年
            result = TimeUtils.formatChineseDateTimeNoSpace(time);
        }
        return result;
    }
}
