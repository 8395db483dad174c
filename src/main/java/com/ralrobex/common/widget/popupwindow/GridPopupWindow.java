/*
 * Shows a full-screen popup with a translucent backdrop and a grid of LeaderBean names, built once
 * in the constructor from the given column count, spacing and list. The inner GridAdapter binds
 * each name, truncated to limitCount characters when that is positive, and styles it by its
 * selected flag. Tapping an item reports it to the ItemClickListener and then dismisses the popup,
 * while tapping the backdrop only dismisses it.
 */
package com.ralrobex.common.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.widget.GridSpaceItemDecoration;
import com.ralrobex.common.widget.WrapHeightGridLayoutManager;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.convenience.LeaderBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GridPopupWindow extends PopupWindow {
    private Context mContext;
    /**
     * A value of zero or below turns name truncation off, and -1 is the default.
     */
    private int limitCount = -1;
    private int spanCount;
    private int spacing;
    private List<LeaderBean> dataList;
    private RecyclerView recyclerView;
    private ItemClickListener itemClickListener;


    public interface ItemClickListener{
        void onItemClick(View v, Object item);
    }

    /**
     * All fields must be set before initView runs, because initView passes spanCount, spacing,
     * dataList and the listener straight into the RecyclerView setup.
     */
    public GridPopupWindow(Context context, int limitCount, int spancount, int spacing, List<LeaderBean> dataList, ItemClickListener itemClickListener) {
        this.mContext = context;
        // Passing -1 leaves the default in place, which is also -1, so the stored value matches
        // the argument either way.
        if (limitCount != -1) {
            this.limitCount = limitCount;
        }
        this.spanCount = spancount;
        this.spacing = spacing;
        this.dataList = dataList;
        this.itemClickListener = itemClickListener;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_grid, null, false);
        setContentView(view);
        // Both dimensions are MATCH_PARENT, so the window covers the screen and its background
        // acts as a dimmed backdrop behind the grid.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapHeightGridLayoutManager(mContext, spanCount));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, false));
        GridAdapter adapter = new GridAdapter(mContext, dataList, itemClickListener);
        recyclerView.setAdapter(adapter);
        setTouchable(true);
        setFocusable(true);
        // Touch events are not intercepted
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the content view, so the backdrop click
                // listener below still runs.
                return false;
            }
        });
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.res_color_general_000000_30)));
        // Clicks on the inflated root, outside any grid item, close the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NBSInstrumented
    public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The empty list is replaced in the constructor, so dataList can still be null when a null
         * list is passed in. getItemCount turns that null into zero rows.
         */
        private List<LeaderBean> dataList = new ArrayList<>();
        private Context context;
        private ItemClickListener itemClickListener;

        public GridAdapter(Context context, List<LeaderBean> dataList, ItemClickListener itemClickListener) {
            this.context = context;
            this.dataList = dataList;
            this.itemClickListener = itemClickListener;
        }

        /**
         * Swaps in a whole new list and redraws every row, because nothing tells the adapter which
         * rows changed.
         */
        public void setDataList(List<LeaderBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.popup_grid_item, parent, false);
            GridViewHolder viewHolder = new GridViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (CollectionUtils.isEmpty(dataList)) {
                return;
            }
            try {
                LeaderBean item = dataList.get(position);
                GridViewHolder holderLeader = (GridViewHolder) holder;
                String content = item.getName();
                // For example, with limitCount 4 the name "Shanghai" becomes "Shan...", while a
                // name of four or fewer characters is shown unchanged.
                if (limitCount > 0 && content.length() > limitCount) {
                    String limitCountStr = content.substring(0, limitCount);
                    holderLeader.contentTv.setText(limitCountStr + "...");
                } else {
                    holderLeader.contentTv.setText(content);
                }
                // The selected flag picks the text color and the outlined background together, so
                // a recycled holder never keeps the styling of its previous item.
                if (item.isSelected()) {
                    holderLeader.contentTv.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C11));
                    holderLeader.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius3_stroke05_ed2800_10));
                } else {
                    holderLeader.contentTv.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C1));
                    holderLeader.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius3_stroke05_ededed_10));
                }
                holderLeader.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (itemClickListener != null) {
                            // The item is looked up again using the position captured at bind
                            // time, and the popup is dismissed whether or not a listener was
                            // supplied.
                            itemClickListener.onItemClick(v, dataList.get(position));
                        }
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } catch (Exception e) {
                // Any exception during binding is rethrown unchecked. One example is a null name
                // reaching length().
                throw new RuntimeException(e);
            }
        }

        @Override
        public int getItemCount() {
            if (dataList == null) {
                return 0;
            } else {
                return dataList.size();
            }
        }
    }

    /**
     * Holds the item's clickable frame, which carries the selection background and the click
     * listener, and the text view that shows the name.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout itemLayout;
        private TextView contentTv;

        public GridViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layout_item);
            contentTv = itemView.findViewById(R.id.tv_content);
        }
    }




}
