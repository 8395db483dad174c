/*
 * Lists the leaders of one group, showing each name in a selected or unselected colour. Tapping a
 * row that is not selected reports that leader's pfid and fid to a StringPairCallback. The
 * context, list and callback are fixed by the constructor. AreaLeaderSuperAdapter creates one of
 * these for each forum row and passes down its own callback.
 */
package com.ralrobex.daily.convenience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.convenience.callbacks.StringPairCallback;
import com.ralrobex.entity.convenience.LeaderBean;
import com.ralrobex.module_convenience.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.List;

@NBSInstrumented
public class AreaLeaderChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LeaderBean> leaders;
    private StringPairCallback listener;

    public AreaLeaderChildAdapter(Context context, List<LeaderBean> items, StringPairCallback listener) {
        this.context = context;
        this.leaders = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_leader_child, parent, false);
        return new AreaLeaderChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Matches getItemCount, which reports 0 when CollectionUtils says the list is empty.
        if (CollectionUtils.isEmpty(leaders)) {
            return;
        }
        // Any exception while binding, such as a holder of another type or an index past the end,
        // is printed. The row is then left as far as binding had got.
        try {
            AreaLeaderChildViewHolder leaderHolder = (AreaLeaderChildViewHolder) holder;
            LeaderBean bean = leaders.get(position);
            leaderHolder.nameView.setText(bean.getName());
            // Selected leaders use color C11 and the rest use C1. The colour is set on every bind,
            // so a recycled holder never keeps its old colour.
            if (bean.isSelected()) {
                leaderHolder.nameView.setTextColor(ContextCompat.getColor(this.context, R.color.res_color_common_C11));
            } else {
                leaderHolder.nameView.setTextColor(ContextCompat.getColor(this.context, R.color.res_color_common_C1));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // A tap on an already selected leader does nothing, and a null callback is
                    // skipped. Otherwise pfid and fid go to the callback in that order, taken from
                    // the bean captured at bind time.
                    if (!bean.isSelected() && listener != null) {
                        listener.onResult(bean.getPfid(), bean.getFid());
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
        return CollectionUtils.isEmpty(leaders) ? 0 : leaders.size();
    }

    public class AreaLeaderChildViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public AreaLeaderChildViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_leader);
        }
    }
}
