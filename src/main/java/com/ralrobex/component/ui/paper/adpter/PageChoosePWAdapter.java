/*
 * Displays plain strings in the same item layout as the page-number grid. It highlights the cell
 * whose position equals selectedIndex and reports taps by position. Items come from setData, and
 * the tap listener from setOnItemClickListener; both must be in place before the list is shown and
 * tapped. Unlike PageChooseNumAdapter, it selects by index rather than by value and forwards every
 * tap.
 */
package com.ralrobex.component.ui.paper.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.component.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

@NBSInstrumented
public class PageChoosePWAdapter extends RecyclerView.Adapter {

    /**
     * 点击事件的接口
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    /**
     * 点击事件的接口引用
     */
    private OnItemClickListener2 itemClickListener;

    /**
     * setData must be called before the list is laid out, or getItemCount throws. No setter is
     * shown for selectedIndex here.
     */
    private List<String> items;
    /**
     * Never assigned in this class, so it keeps Java's default of 0 and the first item is the one
     * highlighted.
     */
    private int selectedIndex;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<String> items) {
        this.items = items;
    }


    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_dialog_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * The selected cell gets colour C8 and the select shape; every other cell gets C1 and the
     * timer background. Colours are resolved through GlobalContext's context, not the parent
     * view's.
     */
    public void bindItem(ViewHolder holder, int position) {
        if (position == selectedIndex) {
            holder.textView.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C8));
            holder.textView.setBackgroundResource(R.drawable.news_paper_text_select_shape);
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C1));
            holder.textView.setBackgroundResource(R.drawable.news_paper_timer_bg);
        }
        holder.textView.setText(items.get(position));
        // Captures the position at bind time. The instrumentation enter and exit calls bracket the
        // listener call, so a throwing listener skips the exit.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                itemClickListener.onItemClick(position);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 设置点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }


    /**
     * The id equals the position, so ids follow positions rather than items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;


        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_name);
        }
    }


}
