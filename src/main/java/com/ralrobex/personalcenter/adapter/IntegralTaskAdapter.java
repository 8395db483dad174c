/*
 * Lists tasks that earn points. Each row shows the task's icon, its name with progress, a
 * description, and an action button whose enabled state and styling show whether the task is still
 * open. Text and icons come from TaskUtils lookups keyed by the task's rule name. Tapping the
 * button hands the row position and the task to the listener from setListener, which may be
 * absent. setItems swaps in a new list and redraws all rows.
 */
package com.ralrobex.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.incentive.task.TaskUtils;
import com.ralrobex.entity.incentive.IntegralTaskBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class IntegralTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private IntegralTaskClickListener listener;
    private List<IntegralTaskBean> items = new ArrayList<>();

    public IntegralTaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * May be null or set later. Clicks check it at tap time, so a listener set after binding still
     * receives taps.
     */
    public void setListener(IntegralTaskClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<IntegralTaskBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_incentive_task, parent, false);
        return new IntegralTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IntegralTaskViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class IntegralTaskViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView descView;
        TextView actionButton;
        View lineView;

        public IntegralTaskViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_task_icon);
            nameView = itemView.findViewById(R.id.tv_task_name);
            descView = itemView.findViewById(R.id.tv_task_desc);
            actionButton = itemView.findViewById(R.id.tv_go_finish_task);
            lineView = itemView.findViewById(R.id.line);
        }

        public void bind(int position) {
            if (CollectionUtils.isEmpty(items)) {
                return;
            }
            IntegralTaskBean task = items.get(position);
            String ruleName = task.getRuleName();
            int taskResIcon = TaskUtils.getTaskResIcon(ruleName);
            ImageLoader.getInstance().loadResource(iconView, taskResIcon);

            int userUpperLimit = task.getUserUpperLimit();
            String count = task.getCount();
            // Tasks that can be done more than once show progress as name（count/limit）. For
            // example, count "2" with limit 3 gives （2/3）.
            if (userUpperLimit > 1) {
                nameView.setText(ruleName + "（" + count + "/" + userUpperLimit + "）");
                // Counts are compared as strings, so the button stays enabled unless count equals
                // the limit's decimal text exactly. With limit 3, count "2" enables it and "3"
                // shows the finished state.
                if (StringUtils2.isEqual("0", count) || !StringUtils2.isEqual(count, userUpperLimit + "")) {
                    actionButton.setEnabled(true);
                    String taskUnFinishedBtnTxt = TaskUtils.getTaskUnFinishedBtnTxt(ruleName);
                    actionButton.setText(taskUnFinishedBtnTxt);
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C8_keep));
                    actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_ed2800_radius_3));
                } else {
                    // Disables the button so a finished task cannot be tapped. Text, colour and
                    // background are set in both branches because a reused holder may have shown a
                    // task in the other state.
                    actionButton.setEnabled(false);
                    actionButton.setText("已完成");
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C5));
                    actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_c7_s2_radius_3));
                }
            } else {
                nameView.setText(ruleName);
                // A single-use task counts as finished as soon as count is anything other than the
                // text "0".
                if (!StringUtils2.isEqual("0", count)) {
                    actionButton.setEnabled(false);
                    actionButton.setText("已完成");
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C5));
                    actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_c7_s2_radius_3));
                } else {
                    actionButton.setEnabled(true);
                    String taskUnFinishedBtnTxt = TaskUtils.getTaskUnFinishedBtnTxt(ruleName);
                    actionButton.setText(taskUnFinishedBtnTxt);
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C8_keep));
                    actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_ed2800_radius_3));
                }
            }
            // The rule's point reward is turned into text before the lookup builds the
            // description.
            String integralTaskDesc = TaskUtils.getIntegralTaskDesc(ruleName, task.getRulePoint() + "");
            descView.setText(integralTaskDesc);

            // A new listener is attached on every bind, replacing any from an earlier task this
            // recycled holder showed. It captures this bind's position and task.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTaskClick(position, task);
                    }
                }
            });
        }
    }

    public interface IntegralTaskClickListener {
        void onTaskClick(int position, IntegralTaskBean task);
    }
}
