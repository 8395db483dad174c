/*
 * Shows a list of point-change records in a RecyclerView, where each row gets a rule name as
 * title, a creation time as subtitle and the change value after a plus sign. setItems replaces the
 * whole list and redraws every row. Each holder reads the adapter's current list when it binds, so
 * the adapter and its holders share that one list reference.
 */
package com.ralrobex.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.incentive.UserPointFlowBean;
import com.ralrobex.personalcenter.R;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<UserPointFlowBean> items = new ArrayList<>();

    public IntegralDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, not a copy, and redraws all rows. A null list is
     * tolerated because getItemCount then reports zero.
     */
    public void setItems(List<UserPointFlowBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_detail, parent, false);
        return new IntegralDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IntegralDetailViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class IntegralDetailViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView addNumberView;
        View lineView;

        public IntegralDetailViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title_main);
            subtitleView = itemView.findViewById(R.id.tv_title_sub);
            addNumberView = itemView.findViewById(R.id.tv_add_number);
            lineView = itemView.findViewById(R.id.line);
        }

        public void bind(int position) {
            // Returns early on a null or empty list. With an empty list getItemCount is zero, so
            // this is a guard only.
            if (CollectionUtils.isEmpty(items)) {
                return;
            }
            UserPointFlowBean bean = items.get(position);
            String ruleName = bean.getRuleName();
            titleView.setText(ruleName);
            String createTime = bean.getCreateTime();
            subtitleView.setText(createTime);
            String changeValue = bean.getChangeValue();
            // The plus sign is added whatever the value's text is, so "5" shows as "+5".
            addNumberView.setText("+" + changeValue);
            // Hides the divider under the final row only. The else branch is needed because a
            // recycled holder may still carry a hidden divider from when it showed the last row.
            if (position == items.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }
}
