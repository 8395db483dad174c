/*
 * Lists level-growth tasks in the same row layout as the points tasks. Each name comes from the
 * rule's reward type through TaskUtils, and the icon, button text and description are looked up
 * from that name. rewardPerTime is read as the task's limit, and the count text decides whether
 * the button is enabled or shown finished. The listener, set separately and possibly absent,
 * receives the position and rule on each tap. setItems replaces the list and redraws every row.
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
import com.ralrobex.entity.incentive.LevelRuleBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class LevelTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LevelTaskClickListener listener;
    private List<LevelRuleBean> items = new ArrayList<>();

    public LevelTaskAdapter(Context context) {
        this.context = context;
    }

    public void setListener(LevelTaskClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<LevelRuleBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_incentive_task, parent, false);
        return new LevelTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LevelTaskViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class LevelTaskViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView descView;
        TextView actionButton;
        View lineView;

        public LevelTaskViewHolder(@NonNull View itemView) {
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
            LevelRuleBean task = items.get(position);
            // The reward type is mapped to a display name first, since every later lookup is keyed
            // by that name and not by the type.
            String levelTaskName = TaskUtils.getLevelTaskName(task.getRewardType());
            int taskResIcon = TaskUtils.getTaskResIcon(levelTaskName);
            ImageLoader.getInstance().loadResource(iconView, taskResIcon);
            String rewardPerTime = task.getRewardPerTime();
            // rewardPerTime must be integer text. A null or non-numeric value throws
            // NumberFormatException out of the bind, since nothing here catches it.
            int userUpperLimit = Integer.parseInt(rewardPerTime);
            String count = task.getCount();
            // Limits above 1 show progress, so count "1" with limit "3" gives （1/3）.
            if (userUpperLimit > 1) {
                nameView.setText(levelTaskName + "（" + count + "/" + userUpperLimit + "）");
                // The task is finished only when count's text equals rewardPerTime's text exactly.
                // With "3" and "3" the button is disabled; with "2" it stays enabled.
                if (StringUtils2.isEqual(rewardPerTime, count)) {
                    actionButton.setEnabled(false);
                    actionButton.setText("已完成");
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C5));
                    actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_c7_s2_radius_3));
                } else {
                    actionButton.setEnabled(true);
                    String taskUnFinishedBtnTxt = TaskUtils.getTaskUnFinishedBtnTxt(levelTaskName);
                    actionButton.setText(taskUnFinishedBtnTxt);
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C8_keep));
                    actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_ed2800_radius_3));

                }
            } else {
                nameView.setText(levelTaskName);
                // For limits of 1 or less, any count text other than "0" counts as finished.
                if (!StringUtils2.isEqual("0", count)) {
                    actionButton.setEnabled(false);
                    actionButton.setText("已完成");
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C5));
                    actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_c7_s2_radius_3));
                } else {
                    actionButton.setEnabled(true);
                    String taskUnFinishedBtnTxt = TaskUtils.getTaskUnFinishedBtnTxt(levelTaskName);
                    actionButton.setText(taskUnFinishedBtnTxt);
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C8_keep));
                    actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_c7_s2_radius_3));

                }
            }
            // The description combines the display name with the reward amount, the limit and the
            // current count.
            String integralTaskDesc = TaskUtils.getLevelTaskDesc(levelTaskName, task.getRewardPerNum(), rewardPerTime, count);
            descView.setText(integralTaskDesc);

            // Re-attached on every bind so a recycled holder reports this bind's position and
            // rule. The listener is checked for null at tap time.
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

    public interface LevelTaskClickListener {
        void onTaskClick(int position, LevelRuleBean bean);
    }
}
