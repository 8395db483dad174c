/*
 * Builds a two-level list in which each row shows a forum's name above a nested vertical list of
 * that forum's leaders. The nested list comes from getBwForumsList and is bound by
 * AreaLeaderChildAdapter. The one callback given here is passed to every nested adapter, so a tap
 * on a leader in any row reaches the same callback as a pfid and fid pair.
 */
package com.ralrobex.daily.convenience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.convenience.callbacks.StringPairCallback;
import com.ralrobex.entity.convenience.AskForumsBean;
import com.ralrobex.module_convenience.R;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.List;

@NBSInstrumented
public class AreaLeaderSuperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AskForumsBean> forums;
    private StringPairCallback listener;

    public AreaLeaderSuperAdapter(Context context, List<AskForumsBean> items, StringPairCallback callback) {
        this.context = context;
        this.forums = items;
        this.listener = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_leader_super, parent, false);
        return new AreaLeaderSuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Matches getItemCount, which reports 0 when CollectionUtils says the list is empty.
        if (CollectionUtils.isEmpty(forums)) {
            return;
        }
        // Any exception during binding is printed, and the row keeps whatever was set before the
        // failure.
        try {
            AreaLeaderSuperViewHolder superHolder = (AreaLeaderSuperViewHolder) holder;
            AskForumsBean bean = forums.get(position);
            superHolder.titleView.setText(bean.getName());

            // Each bind creates a new layout manager and child adapter. A recycled row therefore
            // drops the previous forum's nested list and shows only the current forum's leaders.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            superHolder.childList.setLayoutManager(linearLayoutManager);
            AreaLeaderChildAdapter adapter = new AreaLeaderChildAdapter(context, bean.getBwForumsList(), listener);
            superHolder.childList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(forums) ? 0 : forums.size();
    }

    public class AreaLeaderSuperViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView childList;

        public AreaLeaderSuperViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_area);
            childList = itemView.findViewById(R.id.rv_leader_child);
        }
    }
}
