/*
 * Drives a horizontal strip of theme tabs in which one tab is highlighted as the centre, and tells
 * the host where to scroll. The first and last list entries are blank spacer views sized from
 * their tabWidth, which lets real tabs reach the middle of the screen; every other entry is an
 * inflated tab. A tap, scrollToCenter and scrollToNext all end in setCenter_index. It moves
 * center_index, re-binds the old and new tabs so their styles swap, and passes the new index and a
 * centring offset to Back. bindRecyclerViewScrollListener must run before any tab holder is
 * created, because each holder picks up the click listener it builds.
 */
package com.ralrobex.musicplayer.ui.page.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.util.ScreenUtils;
import com.ralrobex.entity.custom.SimpleAudioThemeBean;
import com.ralrobex.musicplayer.R;
import com.ralrobex.toolset.ClickThrottle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

@NBSInstrumented
public class AudioThemeTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SimpleAudioThemeBean> simpleAudioThemeBeanList;
    /**
     * Adapter position of the highlighted tab. onBindViewHolder styles the tab at this position,
     * and after construction only setCenter_index changes it.
     */
    private int center_index = 0;
    /**
     * The previous center_index, kept only so its row can be re-bound to the unselected style.
     */
    private int last_index = 0;
    private View.OnClickListener onCenterTabPositionCallBack;
    private RecyclerView mRecyclerView;
    private Context mContext;

    /**
     * Full screen width in pixels, read once at construction. Each centring offset is half of it
     * minus half a tab width.
     */
    private int screenWidth;
    private final Back back;

    public AudioThemeTabAdapter(Context context, int center_index, Back back) {
        this.mContext = context;
        this.center_index = center_index;
        this.back = back;
        screenWidth = ScreenUtils.getRealWidth(mContext);
    }

    public void onDestroy() {
        if (mContext != null) {
            mContext = null;
        }
    }

    public void bindRecyclerViewScrollListener(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        // Attaching a PagerSnapHelper makes flings settle on a single item instead of stopping
        // part way between tabs.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        this.onCenterTabPositionCallBack = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // onBindViewHolder stored the position on the view under res_clicktag, so the
                // shared listener needs no holder lookup.
                int tag = (int) (view.getTag(R.id.res_clicktag));
                scrollToCenter(view, tag);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

    }

    private void scrollToCenter(View clickView, int clickPosition) {
        int childWidth = clickView.getWidth();
        // Example: a 1080 px screen and a 200 px tab give 540 - 100 = 440, the left offset at
        // which the tab sits centred.
        int scrollPadding = screenWidth / 2 - childWidth / 2;
        setCenter_index(clickPosition, scrollPadding);
    }

    public void scrollToCenter(int clickPosition) {
        // Returns null when that position is not currently laid out, and then nothing changes.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(clickPosition);
        if (holder != null) {
            int childWidth = holder.itemView.getWidth();
            int scrollPadding = screenWidth / 2 - childWidth / 2;
            setCenter_index(clickPosition, scrollPadding);
        }
    }

    public void scrollToNext(boolean prev) {
        int newPos = prev ? center_index - 1 : center_index + 1;
        // Positions 0 and getItemCount() - 1 are the spacers, so stepping onto them is refused.
        // For example, with center_index 1 and prev true, the new position 0 is rejected and the
        // highlight stays.
        if (newPos == 0 || newPos == getItemCount() - 1) {
            return;
        } else {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(newPos);
            if (holder != null) {
                int childWidth = holder.itemView.getWidth();
                int scrollPadding = screenWidth / 2 - childWidth / 2;
                setCenter_index(newPos, scrollPadding);
            }
        }
    }

    private void setCenter_index(int newPos, int scrollPadding) {
        // When ClickThrottle.isFastClick() reports true, the call is dropped before any state
        // changes.
        if (ClickThrottle.isFastClick()) return;
        if (newPos == center_index) {
            return;
        }
        last_index = center_index;
        center_index = newPos;
        // Both rows are re-bound, so the old tab loses and the new tab gains the highlight colour
        // and bold face.
        notifyItemChanged(last_index);
        notifyItemChanged(center_index);
        if (back != null) back.select(center_index, scrollPadding);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position (see getItemViewType), so it also serves as an index into
        // the list.
        if (viewType == 0 || viewType == simpleAudioThemeBeanList.size() - 1) {
            View placeholder = new View(mContext);
            // Spacer width comes from the entry's tabWidth; height is a fixed 20 px.
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(simpleAudioThemeBeanList.get(viewType).tabWidth, 20);
            placeholder.setLayoutParams(params);//注意样式
            return new PlaceHolderViewHolder(placeholder);
        } else {
            View normalHolder = LayoutInflater.from(mContext).inflate(R.layout.item_music_play_bottom_tab, parent, false);
            ViewGroup.LayoutParams params = normalHolder.getLayoutParams();
            params.width = simpleAudioThemeBeanList.get(viewType).tabWidth;//注意样式
            normalHolder.setLayoutParams(params);
            return new UnionViewHolder(normalHolder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Spacer rows have nothing to bind.
        if (position == 0 || position == simpleAudioThemeBeanList.size() - 1) {

        } else {
            UnionViewHolder unionViewHolder = (UnionViewHolder) holder;
            if (center_index == position) {
                unionViewHolder.tv_tab_name.setTextColor(ContextCompat.getColor(mContext, R.color.res_color_common_C1_s1));
                unionViewHolder.tv_tab_name.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                unionViewHolder.tv_tab_name.setTextColor(ContextCompat.getColor(mContext, R.color.res_color_common_C3));
                unionViewHolder.tv_tab_name.setTypeface(Typeface.DEFAULT);
            }
            unionViewHolder.tv_tab_name.setText(simpleAudioThemeBeanList.get(position).tabName);
            // Read back by the shared click listener to learn which position was tapped.
            unionViewHolder.itemView.setTag(R.id.res_clicktag, position);

        }
    }

    @Override
    public int getItemCount() {
        return simpleAudioThemeBeanList == null ? 0 : simpleAudioThemeBeanList.size();
    }

    public void setList(List<SimpleAudioThemeBean> simpleAudioThemeBeanList) {
        this.simpleAudioThemeBeanList = simpleAudioThemeBeanList;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so onCreateViewHolder can
        // size each holder from its own entry's tabWidth.
        return position;
    }

    class UnionViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tab_name;

        public UnionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Reads onCenterTabPositionCallBack at creation time. If
            // bindRecyclerViewScrollListener has not run yet, the listener is null and taps on
            // this tab do nothing.
            itemView.setOnClickListener(onCenterTabPositionCallBack);
            tv_tab_name = itemView.findViewById(R.id.tv_tab_name);
        }
    }

    class PlaceHolderViewHolder extends RecyclerView.ViewHolder {
        public PlaceHolderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface Back {
        /**
         * Receives the new centre position and the left offset (screen centre minus half the tab
         * width) at which that tab would sit centred.
         */
        void select(int center_index, int scrollPadding);
    }
}
