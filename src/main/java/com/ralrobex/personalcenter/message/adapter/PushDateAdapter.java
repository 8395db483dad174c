/*
 * Shows push history grouped by day, where each row is a date header above a nested vertical list
 * of that day's entries. onCreateViewHolder inflates a row, DateViewHolder looks up its header
 * text and inner RecyclerView, and onBindViewHolder labels the header and gives the inner list a
 * new CompCommonListAdapter built from the bean's container items. All three methods share the
 * context and dates fields. Both must be assigned before rows bind, and context must be a
 * FragmentActivity because binding casts it.
 */
package com.ralrobex.personalcenter.message.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.component.comp.layoutmanager.adapter.CompCommonListAdapter;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.message.PushDateBean;
import com.ralrobex.personalcenter.R;

import java.util.List;

@NBSInstrumented
public class PushDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Used to inflate rows and to build each inner layout manager and adapter. The cast in
     * onBindViewHolder throws ClassCastException for an Activity that is not a FragmentActivity.
     */
    Activity context;
    
    /**
     * One bean per day row. A null list yields zero rows rather than an exception.
     */
    List<PushDateBean> dates;
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_push_history,
                parent, false);
        
        return new PushDateAdapter.DateViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only ever creates DateViewHolder instances.
        DateViewHolder viewHolder = (DateViewHolder) holder;
        
        PushDateBean dateBean = dates.get(position);
        
        String currentDate = dateBean.getPushTime();
        
        String today = TimeUtils.formatDay(System.currentTimeMillis());
        
        // pushTime is matched as a prefix of the formatted current date, so it must use the same
        // leading pattern as TimeUtils.formatDay for "今天"/"昨天" to apply.
        if (today.startsWith(currentDate)) {
            viewHolder.dateText.setText("今天");
        } else {
            
            // Steps back 86,400,000 ms (1·24·60·60·1000, which fits in an int before widening), so
            // at 09:00 today lastTime is 09:00 the day before, and formatDay gives yesterday's
            // date.
            long lastTime = System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000;
            String lastDate = TimeUtils.formatDay(lastTime);
            
            if (lastDate.startsWith(currentDate)) {
                viewHolder.dateText.setText("昨天");
            } else {
                // Any older day shows pushTime exactly as stored.
                viewHolder.dateText.setText(currentDate);
            }
        }
        
        // A new layout manager and adapter are created on every bind, replacing whatever the
        // recycled row held before.
        viewHolder.containerList.setLayoutManager(new LinearLayoutManager(context));
        
        CompCommonListAdapter adapter = new CompCommonListAdapter(dateBean.getContainerItemBeans(), (FragmentActivity) context);
        
        viewHolder.containerList.setAdapter(adapter);
        
        
    }
    
    @Override
    public int getItemCount() {
        return dates != null ? dates.size() : 0;
    }
    
    /**
     * Looks up the header and inner list once per inflated row, so binding only has to set their
     * contents.
     */
    class DateViewHolder extends RecyclerView.ViewHolder {
        
        StrokeWidthTextView dateText;
        
        RecyclerView containerList;
        
        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(com.ralrobex.personalcenter.R.id.tv_push_time);
            containerList = itemView.findViewById(R.id.root_recyclerview);
            
        }
    }
    
    
}
