/*
 * Shows a grid of named choices, drawing each in a selected or unselected text colour and
 * background according to the bean's isSelected flag. A tap passes the clicked view and the item
 * at that position to an ItemClickListener. The adapter never changes selection itself; the caller
 * updates the beans and rebinds. The layout and ids come from the common module's R, while colours
 * and drawables use the convenience module's R, written out in full.
 */
package com.ralrobex.daily.convenience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.convenience.AskMessageTypeOrDomainBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this initial list, so items can be null. That is why getItemCount
     * checks for null directly.
     */
    private List<AskMessageTypeOrDomainBean> items = new ArrayList<>();
    private ItemClickListener listener;

    public GridAdapter(Context context, List<AskMessageTypeOrDomainBean> items, ItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.listener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_grid_item, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Binds nothing when CollectionUtils reports the list empty.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        try {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            AskMessageTypeOrDomainBean bean = items.get(position);
            gridViewHolder.contentView.setText(bean.getName());
            // A selected item gets the C11_keep text colour and the ed2800 stroke background.
            // Every other item gets C1 and the ededed stroke, so a recycled cell is fully restyled
            // on each bind.
            if (bean.isSelected()) {
                gridViewHolder.contentView.setTextColor(ContextCompat.getColor(this.context,
                        com.ralrobex.module_convenience.R.color.res_color_common_C11_keep));
                gridViewHolder.itemLayout.setBackground(ContextCompat.getDrawable(this.context,
                        com.ralrobex.module_convenience.R.drawable.shape_radius3_stroke05_ed2800_10));
            } else {
                gridViewHolder.contentView.setTextColor(ContextCompat.getColor(this.context,
                        com.ralrobex.module_convenience.R.color.res_color_common_C1));
                gridViewHolder.itemLayout.setBackground(ContextCompat.getDrawable(this.context,
                        com.ralrobex.module_convenience.R.drawable.shape_radius3_stroke05_ededed_10));
            }
            gridViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (listener != null) {
                        // position is captured at bind time but read again on click. If the list
                        // changed without a rebind, the item now at that index is sent, and a
                        // shorter list would throw here.
                        listener.onItemClick(v, items.get(position));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout itemLayout;
        private TextView contentView;

        public GridViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layout_item);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface ItemClickListener {

        /**
         * The item arrives typed as Object, so the receiver must cast it back to
         * AskMessageTypeOrDomainBean.
         */
        void onItemClick(View view, Object item);
    }
}
