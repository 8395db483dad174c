/*
 * Binds a list of NewNewZhengwuBean items into rows of rag_zhengwu_secont_main. Each row shows an
 * optional icon, a title coloured by read state, a name, a type-dependent label and an MM-dd date.
 * Data enters through setDatas or updateData, which copy the items into the adapter's own list.
 * updateData then redraws through the PullableRecyclerView given to setRecyclerView, so that
 * setter must be called before it. A row click greys the title and passes the bound item to the
 * MyMutiOnitemClickListener supplied at construction.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.NewNewZhengwuBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.view.widget.filter_round_imageview.FilterRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class FeagmentZhengwuSecondAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String LOG_TAG = FeagmentZhengwuSecondAdpater.class.getSimpleName();

    private MyMutiOnitemClickListener onitemClickListener;
    /**
     * The adapter's own list: callers' items are copied into it, so later changes to a passed list
     * do not reach the adapter. It is never reassigned, so it is never null.
     */
    private List<NewNewZhengwuBean> list = new ArrayList<>();
    private Context context;
    private PullableRecyclerView mRecyclerView;


    public FeagmentZhengwuSecondAdpater(Context context, MyMutiOnitemClickListener onitemClickListener) {
        this.context = context;
        this.onitemClickListener = onitemClickListener;
    }

    /**
     * Replaces the contents without notifying the view, so use updateData when the rows must
     * redraw. The passed list must be non-null, because ArrayList.addAll throws on null.
     */
    public void setDatas(List<NewNewZhengwuBean> datas) {
        this.list.clear();
        this.list.addAll(datas);
    }

    public void updateData(List<NewNewZhengwuBean> list) {
        this.setDatas(list);
        this.mNotifi();
    }

    public void setRecyclerView(PullableRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    /**
     * Refreshes whatever adapter the stored recycler view currently holds. mRecyclerView stays
     * null until setRecyclerView is called, and calling this before then throws.
     */
    public void mNotifi() {
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rag_zhengwu_secont_main, parent, false);
        return new ItemBaseViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemBaseViewHolder itemHolder = (ItemBaseViewHolder) holder;
        itemHolder.iv_news_icon.update();
        //加载ICON
        if (list.get(position).getImage() != null && !list.get(position).getImage().equals("")) {
            itemHolder.iv_news_icon.setVisibility(View.VISIBLE);
            ImageShowUtils.imageShow(list.get(position).getImage(), itemHolder.iv_news_icon);
        } else {
            itemHolder.iv_news_icon.setVisibility(View.GONE);
        }
        //是否阅读过这篇文章 设置颜色
        boolean isRead = DbHelper.getInstance().isRead(list.get(position).getId(), list.get(position).getTitle());
        if (isRead) {
            itemHolder.zhengwu_title.setTextColor(context.getResources().getColor(R.color.people_daily_939393_5E5B55));
        } else {
            itemHolder.zhengwu_title.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));
        }

        itemHolder.zhengwu_title.setText(list.get(position).getTitle());
        itemHolder.zhengwu_name.setText(list.get(position).getName());
        // getType must be non-null here. Type "1" shows the subscriber count followed by the
        // suffix, so subscribe_num 12 gives "12关注". Types "2" and "3" show fixed labels, and any
        // other type clears the text.
        if (list.get(position).getType().equals("1")) {
            itemHolder.zhengwu_guanzhu.setText(list.get(position).getSubscribe_num() + "关注");
        } else if (list.get(position).getType().equals("2")) {
            itemHolder.zhengwu_guanzhu.setText("附近");
        } else if (list.get(position).getType().equals("3")) {
            itemHolder.zhengwu_guanzhu.setText("热门文章");
        } else {
            itemHolder.zhengwu_guanzhu.setText("");
        }

        // news_timestamp must be a decimal long string; otherwise Long.parseLong throws
        // NumberFormatException and the bind fails.
        itemHolder.zhengwu_time.setText(BaseTimeUtil.parseStr(Long.parseLong(list.get(position).getNews_timestamp()), "MM-dd"));
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is greyed at once so the row looks read without waiting for a rebind.
                // The listener then receives the item at the position captured when this row was
                // bound.
                itemHolder.zhengwu_title.setTextColor(context.getResources().getColor(R.color.people_daily_939393_5E5B55));
                onitemClickListener.onItemClick(v, list.get(position));
            }
        });
        Constants.print(LOG_TAG, "onBindViewHolder执行了");
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up the five child views once at creation, so later binds reuse them without calling
     * findViewById again.
     */
    class ItemBaseViewHolder extends RecyclerView.ViewHolder {
        FilterRoundImageView iv_news_icon;
        TextView zhengwu_title;
        TextView zhengwu_name;
        TextView zhengwu_guanzhu;
        TextView zhengwu_time;


        public ItemBaseViewHolder(View itemView) {
            super(itemView);
            iv_news_icon = (FilterRoundImageView) itemView.findViewById(R.id.iv_news_icon);
            zhengwu_title = (TextView) itemView.findViewById(R.id.zhengwu_title);
            zhengwu_name = (TextView) itemView.findViewById(R.id.zhengwu_name);
            zhengwu_guanzhu = (TextView) itemView.findViewById(R.id.zhengwu_guanzhu);
            zhengwu_time = (TextView) itemView.findViewById(R.id.zhengwu_time);

        }
    }
}
