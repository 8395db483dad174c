/*
 * Shows a list of NewZhengWuDingYueHaoBean entries as rows with a title, a formatted time, a
 * source label and an optional image. Each title is drawn grey or dark depending on whether
 * DbHelper reports the item as read, checked by id and title. Tapping a row greys its title at
 * once and passes the view and bean to MyMutiOnitemClickListener. setlist swaps the list and
 * redraws through this adapter's own notifyDataSetChanged.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.NewZhengWuDingYueHaoBean;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.BaseTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务列表
 */
public class ActZhengWuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    MyMutiOnitemClickListener onitemClickListener;
    /**
     * Starts empty. setlist may set it to null, which getItemCount treats as zero rows.
     */
    private List<NewZhengWuDingYueHaoBean> list;

    public ActZhengWuAdapter(Context context, final MyMutiOnitemClickListener onitemClickListener) {
        this.context = context;
        this.onitemClickListener = onitemClickListener;
        list = new ArrayList<>();

    }

    /**
     * Stores the caller's list reference rather than copying it, and redraws every row.
     */
    public void setlist(List<NewZhengWuDingYueHaoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adp_zhengwu_list_item, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerItemViewHolder viewHolder = (RecyclerItemViewHolder) holder;
        viewHolder.update(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so binding never runs against it.
        return list == null ? 0 : list.size();
    }

    private class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;//此项
        public RoundedImageView zhengwu_image;//图片
        public TextView zhengwu_title;//标题
        public TextView zhengwu_time;//时间
        public TextView zhengwu_type;//类型

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            zhengwu_image = (RoundedImageView) itemView.findViewById(R.id.zhengwu_image);
            zhengwu_title = (TextView) itemView.findViewById(R.id.zhengwu_title);
            zhengwu_time = (TextView) itemView.findViewById(R.id.zhengwu_time);
            zhengwu_type = (TextView) itemView.findViewById(R.id.zhengwu_type);
        }

        /**
         * Binds the row at position by calling list.get(position) for each field. news_timestamp
         * must hold a number string, because Long.valueOf parses it before it is formatted as
         * "MM-dd HH:mm".
         */
        public void update(final int position) {
            //判断该对象是否已读,并文字标记
            boolean read = DbHelper.getInstance().isRead(list.get(position).getId(), list.get(position).getTitle());
            // The read flag is looked up in the local database on every bind, keyed by the item's
            // id and title.
            if (read == true) {
                //题目颜色修改
                zhengwu_title.setTextColor(context.getResources().getColor(R.color.people_daily_939393_5E5B55));
            } else {
                zhengwu_title.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));
            }
            //新闻标题
            zhengwu_title.setText(list.get(position).getTitle());
            //时间
            zhengwu_time.setText(BaseTimeUtil.parseStr(Long.valueOf(list.get(position).getNews_timestamp())
                    , "MM-dd HH:mm"));
            // The label under the title shows the item's copyfrom value.
            zhengwu_type.setText(list.get(position).getCopyfrom());
            //图片
            if (list.get(position).getImage() != null && !list.get(position).getImage().equals("")) {
                // The image appears only for a non-null, non-empty URL. Otherwise the view is set
                // to GONE, so a recycled row does not keep the previous item's picture.
                zhengwu_image.setVisibility(View.VISIBLE);
                ImageShowUtils.imageShow(list.get(position).getImage(), zhengwu_image);
            } else {
                zhengwu_image.setVisibility(View.GONE);
            }
            // Greys the title as soon as the row is tapped. Nothing here writes to DbHelper, so
            // the grey stays after a later rebind only if the read state is recorded somewhere
            // else.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zhengwu_title.setTextColor(context.getResources().getColor(R.color.people_daily_939393_5E5B55));
                    onitemClickListener.onItemClick(v, list.get(position));
                }
            });
        }
    }

}
