/*
 * Shows a list of collected news items, each with a title, a formatted time, a content-type label
 * and a checkbox used for batch selection. The hosting screen fills it through setList, switches
 * edit mode with editEnable, and reads the chosen items back with getCurrentSelect. Every method
 * that changes the list or the flags ends by calling mNotify. mNotify refreshes through the
 * RecyclerView given to setRecyclerView, so nothing is redrawn until that view has been set.
 * Per-row selection lives in each bean's isCheck field and play state in isPlaying, so the beans
 * themselves carry the selection and play state.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.date.BaseTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ActMyCollectAdapter extends RecyclerView.Adapter<ActMyCollectAdapter.ActMyCollectViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setList is called.
     */
    private List<TabFragMainBeanItemBean> list;
    private MyMutiOnitemClickListener onitemClickListener;
    // 创建RecycleView对象， 在Me中设置该对象用于刷新
    private RecyclerView recyclerView;
    private String LOG_TAG = "FragMyDownloadAudioAdapter";
    private Context context;
    /**
     * When true, every bound row shows its checkbox; when false, the checkbox is hidden but
     * isCheck values are kept.
     */
    private boolean isEdit = false;
    /**
     * Fixed at construction; only used to pick the night background for the type label.
     */
    private boolean Night = false;

    public ActMyCollectAdapter(Context ctx, MyMutiOnitemClickListener onitemClickListener, boolean Night) {
        this.context = ctx;
        this.list = new ArrayList<>();
        this.onitemClickListener = onitemClickListener;
        this.Night = Night;
    }


    /**
     * 定义在用于获取刷新对象
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 定义一个函数用于返回当前选择的数据
     */
    public List<TabFragMainBeanItemBean> getCurrentSelect() {
        // Builds a new list in the adapter's order, so removing entries from the result leaves the
        // adapter's data untouched.
        List<TabFragMainBeanItemBean> data = new ArrayList<>();
        for (TabFragMainBeanItemBean itemBean : list) {
            if (itemBean.isCheck) {
                data.add(itemBean);
            }
        }
        return data;
    }


    /**
     * 设置刷新
     */
    public void mNotify() {
        // Without this check a refresh before setRecyclerView would throw, since the refresh is
        // routed through that view's adapter.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Marks at most the rows whose id matches as playing and clears isPlaying on all others, so
     * only the chosen id can stay highlighted.
     */
    public void setCurrent(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(id)) {
                // A matching item counts as playing only while unfinished: with playProgress 40 it
                // becomes playing, at exactly 100 it does not, so no row plays.
                if (list.get(i).playProgress != 100) {
                    list.get(i).isPlaying = true;
                } else {
                    list.get(i).isPlaying = false;
                }
            } else {
                list.get(i).isPlaying = false;
            }
        }
        mNotify();
    }


    /**
     * 全选或者非全选
     */
    public void selectAll(boolean isCheck) {
        for (TabFragMainBeanItemBean item : list) {
            item.isCheck = isCheck;
        }
        mNotify();
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show on the
     * next refresh.
     */
    public void setList(List<TabFragMainBeanItemBean> list) {
        this.list = list;
        mNotify();
    }

    @Override
    public ActMyCollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.act_my_collect_item, parent, false);
        ActMyCollectViewHolder holder = new ActMyCollectViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActMyCollectViewHolder holder, int position) {
        holder.update(position);
    }

    /**
     * 设置当前的可编辑操作
     */
    public void editEnable(boolean isEdit) {
        this.isEdit = isEdit;
        mNotify();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public boolean isAllCheck() {
        // An empty list yields true, because the loop never finds an unchecked item.
        boolean isAllcheck = true;
        for (final TabFragMainBeanItemBean itemBean : list) {
            if (!itemBean.isCheck) {
                isAllcheck = false;
                break;
            }
        }
        return isAllcheck;
    }

    class ActMyCollectViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;
        CheckBox checkBox;
        View itemView;
        TextView act_my_collect_item_type;

        public ActMyCollectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.act_my_collect_item_title);
            time = itemView.findViewById(R.id.act_my_collect_item_time);
            checkBox = itemView.findViewById(R.id.act_my_collect_item_choose);
            act_my_collect_item_type = itemView.findViewById(R.id.act_my_collect_item_type);
        }

        public void update(final int position) {

            // Listeners below capture this position and look the bean up again on each event, so
            // they act on whatever sits at that index at event time.
            final TabFragMainBeanItemBean itemBean = list.get(position);

            setViewType(itemBean);

            // news_timestamp must be a numeric string; Long.parseLong throws NumberFormatException
            // otherwise, and the value is formatted to minute precision.
            time.setText(BaseTimeUtil.parseStr(Long.parseLong(itemBean.news_timestamp), "yyyy-MM-dd HH:mm"));

            title.setText(itemBean.title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClickListener.onItemClick(v, list.get(position));
                }
            });

            // The listener is replaced before setChecked runs, so the check change fired by a
            // recycled view writes into this row's bean and not into the row it last showed.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    list.get(position).isCheck = isChecked;
                    // Reports whether every item is now checked, letting the host keep a
                    // select-all control in step.
                    onitemClickListener.onItemClick(buttonView, isAllCheck());
                }
            });

            checkBox.setChecked(list.get(position).isCheck);


            // Visibility is set on every bind because recycled rows keep the visibility of their
            // last use.
            if (isEdit) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }

        }

        private void setViewType(TabFragMainBeanItemBean itemBean) {


            // The background is only set, never reset, so it depends on Night staying the same for
            // the adapter's life.
            if (Night){
                act_my_collect_item_type.setBackgroundResource(R.drawable.collect_item_type_night);
            }
            // Substring checks run before the exact matches, so the first match wins:
            // "help_end_success" gets the "help" label, and any type not listed falls through to
            // the article label.
            if (itemBean.view_type.contains("live")) {
                act_my_collect_item_type.setText("直播");
            } else if (itemBean.view_type.contains("help")) {
                act_my_collect_item_type.setText("公益");
            } else if ("track".equals(itemBean.view_type)){
                act_my_collect_item_type.setText("追踪");
            } else if (itemBean.view_type.contains("seminar")) {
                act_my_collect_item_type.setText("专题");
            } else if (itemBean.view_type.equals("img")) {
                act_my_collect_item_type.setText("图片");
            } else if (itemBean.view_type.equals("audio")) {
                act_my_collect_item_type.setText("音频");
            } else if (itemBean.view_type.equals("video")) {
                act_my_collect_item_type.setText("视频");
            } else{
                act_my_collect_item_type.setText("文章");
            }
        }
    }
}
