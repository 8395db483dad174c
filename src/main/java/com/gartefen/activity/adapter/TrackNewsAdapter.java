/*
 * Renders a tracking timeline, one row per day, with the date, an optional year label and a nested
 * RecyclerView of that day's news items. A day with more than three items first shows three, and a
 * footer button switches between all items ("收起") and the first three ("更多"). setList replaces the
 * day list and refreshes through the adapter attached to the RecyclerView passed to the
 * constructor. Each bind builds a new inner Footviewrecyceleradapter and footer for the row; the
 * year label depends on the year of the previous day's first item.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.TrackingDateilBean;
import com.gartefen.activity.view.itemtouchhelperextension.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪头部recyclerview
 */

public class TrackNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder ignores the type and every
     * row gets a MessageHolder; the year label's visibility is set in update.
     */
    private  int VISBALE_YEAR = 1001,GONE_YEAR = 1002;
    private Context context;
    private RecyclerView recyclerView;
    private String news_year;
    private List<TrackingDateilBean.DataBean.TimeListBean.NewsBean> list;
    public TrackNewsAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tracknews_adapter, parent, false);
        MessageHolder holder = new MessageHolder(view);
        return holder;
    }

    public void mNotifi(){
        // Refreshes whatever adapter is set on recyclerView at that moment, so this adapter is
        // redrawn only while it is the one attached there.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Replaces the whole day list, and news_year is the year compared against. The year is read
     * from each entry's first news_datas item; an entry without one has no year.
     */
    public void setList(List<TrackingDateilBean.DataBean.TimeListBean.NewsBean> list,String news_year) {
        this.list = list;
        this.news_year = news_year;
        mNotifi();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageHolder){
            MessageHolder mHolder = (MessageHolder) holder;
            mHolder.update(position);
        }
    }

    /** The year of a day's first news item; a day without news items has none. */
    private static String yearOf(List<TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas> news_datas) {
        return news_datas.isEmpty() ? null : news_datas.get(0).getNews_year();
    }

    @Override
    public int getItemViewType(int position) {
        String year = yearOf(list.get(position).getNews_datas());
        if (position == 0){
            return VISBALE_YEAR;
        }else if (news_year != year){
            return VISBALE_YEAR;
        }

        return GONE_YEAR;
    }

    @Override
    public int getItemCount() {
        // Reads list directly, so setList has to receive a non-null list.
        return list.size();
    }

    class MessageHolder extends RecyclerView.ViewHolder{

        TextView track_year,track_date;
        RecyclerView tracking_about;

        List<TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas> mShowObjects = new ArrayList<>();//需要显示的数据的集合
        List<TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas> mAllObjects = null;//adapter中所有数据的集合

        boolean shrink = true; //是否是收缩状态

        Footviewrecyceleradapter footviewrecyceleradapter;
        View foot;
        TextView btn_loadmore;
        /**
         * The number of items a collapsed day shows, and the size a day must exceed before the
         * footer button appears.
         */
        int DEFAULT_SHOW_COUNT = 3;

        public MessageHolder(View itemView) {
            super(itemView);
            track_year = (TextView) itemView.findViewById(R.id.track_year);
            track_date = (TextView) itemView.findViewById(R.id.track_date);
            tracking_about = (RecyclerView) itemView.findViewById(R.id.tracking_about);
            // Added once per holder rather than once per bind, so rebinding a recycled row does
            // not stack extra dividers.
            tracking_about.addItemDecoration(new DividerItemDecoration(context, 1, 0,0,1));
        }

        public void update(int adapterPosition){
            TrackingDateilBean.DataBean.TimeListBean.NewsBean news = list.get(adapterPosition);
            track_date.setText(news.getNews_date());

            final List<TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas> news_datas = news.getNews_datas();


            final String year = yearOf(news_datas);
            // null for row 0 or when the previous day has no items, and either case shows the year
            // label.
            final String prevYear = adapterPosition > 0 ? yearOf(list.get(adapterPosition - 1).getNews_datas()) : null;

            // A day with no items only gets its date; the year label and the nested list keep what
            // a recycled holder last showed.
            if (news_datas !=null && news_datas.size()>0){

                // The label is shown on the first row and wherever the year differs from the
                // previous row's, whatever the bind order. Example: days in 2017, 2017, 2016 show
                // 2017, hide, and then show 2016.
                if (prevYear == null || !prevYear.equals(year)){
                    Log.e("update", "与上一个年份不同的显示");
                    track_year.setVisibility(View.VISIBLE);
                    track_year.setText(year);
                }else {
                    Log.e("update", "相同的年份隐藏");
                    track_year.setVisibility(View.GONE);
                }

                // A new layout manager, inner adapter and footer are made on every bind, so no
                // row's nested list is shared with another day.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                tracking_about.setLayoutManager(linearLayoutManager);

                footviewrecyceleradapter = new Footviewrecyceleradapter(context);
                footviewrecyceleradapter.setData(news_datas);

                foot = LayoutInflater.from(context).inflate(R.layout.lv_footer_more, tracking_about, false);
                btn_loadmore = (TextView) foot.findViewById(R.id.btn_loadmore);
                btn_loadmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeShow();       //切换显示
                    }
                });

                // foot must be built before setAdapterData runs, because setAdapterData changes
                // its visibility.
                footviewrecyceleradapter.setFooterView(foot);

                tracking_about.setAdapter(footviewrecyceleradapter);

                //设置adapter显示大小
                setAdapterData(news_datas);
            }
        }

        //通过传入的adapter的所有数据, 设计显示的数据
        private void changeShow() {
            if(foot.getVisibility() == View.GONE) {
                foot.setVisibility(View.VISIBLE);
            }

            mShowObjects.clear();
            // Example with 5 items: the first tap shows all 5 and reads "收起", and the next tap
            // shows the first 3 again and reads "更多".
            if (shrink) {
                shrink = false;
                mShowObjects.addAll(mAllObjects);
                btn_loadmore.setText("收起");
            } else {
                shrink = true;
                for(int i=0; i < DEFAULT_SHOW_COUNT; i++){
                    mShowObjects.add(mAllObjects.get(i));
                }
                btn_loadmore.setText("更多");
            }
            footviewrecyceleradapter.setData(mShowObjects);
            // tracking_about's adapter is the footviewrecyceleradapter set in update, so this
            // redraws the nested list.
            tracking_about.getAdapter().notifyDataSetChanged();
        }

        /**
         * Example: 2 items show both with the footer hidden; 7 items show the first 3 with the
         * footer visible. mAllObjects is kept for changeShow, which rebuilds mShowObjects from it
         * on each tap.
         */
        public void setAdapterData(List<TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas> mAllObjects){
            this.mAllObjects = mAllObjects;
            mShowObjects.clear();
            if (mAllObjects != null){
                //设置显示的数据的默认大小
                if(mAllObjects.size() <= DEFAULT_SHOW_COUNT) {  //默认情况下显示的数据的大小大于总数据的大小
                    foot.setVisibility(View.GONE);
                    mShowObjects.addAll(mAllObjects);
                }else{
                    foot.setVisibility(View.VISIBLE);
                    //长度足够时显示默认的个数
                    for(int i=0; i <DEFAULT_SHOW_COUNT; i++){
                        mShowObjects.add(mAllObjects.get(i));
                    }
                }
            }

            // The same mShowObjects list object is cleared and refilled each time and then handed
            // to the inner adapter again.
            footviewrecyceleradapter.setData(mShowObjects);
            tracking_about.getAdapter().notifyDataSetChanged();
        }
    }
}
