/*
 * Shows the progress entries of a tracked story, optionally below a header view. Each row holds a
 * title, a text and a nested list of related news. setList stores the entries and derives numbered
 * date beans from them. mNotifi redraws through the RecyclerView passed to the constructor. A
 * TrackDatePopup built in the constructor reports picks through onCommentClick, which forwards the
 * picked position to the listener set with setOnActTrackingDetailAdapter. When a header is set,
 * adapter position 0 is the header and entry i appears at position i + 1.
 */
package com.gartefen.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.TrackDateBean;
import com.gartefen.activity.bean.TrackingDateilBean;
import com.gartefen.activity.view.itemtouchhelperextension.DividerItemDecoration;
import com.gartefen.activity.view.widget.BasePopup.TrackDatePopup;

import java.util.ArrayList;
import java.util.List;

public class ActTrackingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TrackDatePopup.OnCommentPopupClickListener {

    private Context context;
    private OnActTrackingDetailAdapter mOnCommentPopupClickListener;
    private List<TrackingDateilBean.DataBean.TimeListBean> list;
    /**
     * Date beans built from the entries; setDateList appends to it and never clears it.
     */
    private List<TrackDateBean> dateBeen;
    private List<Integer> listCb = new ArrayList<Integer>();

    private TrackDatePopup popup;
    // 创建RecycleView对象， 在Me中设置该对象用于刷新
    private RecyclerView recyclerView;
    public static final int TYPE_NORMAL = 1;//普通Item的type
    public static final int TYPE_HEADER = 0;//头部Item的type
    private View mHeaderView;

    /**
     * The context is cast to Activity for the popup, so a non-Activity context throws
     * ClassCastException here.
     */
    public ActTrackingDetailAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.list = new ArrayList<>();
        this.dateBeen = new ArrayList<>();
        popup = new TrackDatePopup((Activity) context);
        popup.setOnCommentPopupClickListener(this);
    }

    public void setOnActTrackingDetailAdapter(OnActTrackingDetailAdapter onActTrackingDetailAdapter) {
        this.mOnCommentPopupClickListener = onActTrackingDetailAdapter;
    }

    @Override
    public void onCommentClick(int position) {
        Log.e("adapter", "onCommentClick:执行 " + position);
        // The listener must be set through setOnActTrackingDetailAdapter before the popup reports
        // a click, or this call throws a NullPointerException.
        mOnCommentPopupClickListener.onMoveClick(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With no header every position is a normal row; with a header only position 0 is the
        // header.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /*
     * 设置HeaderView
     * */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the view only about the new first row; rows already shown shift down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void mNotifi() {

        recyclerView.getAdapter().notifyDataSetChanged();

    }

    public interface OnActTrackingDetailAdapter {
        void onMoveClick(int position);
    }



    /**
     * Does not refresh the view; callers call mNotifi afterwards.
     */
    public void setList(List<TrackingDateilBean.DataBean.TimeListBean> list) {
        this.list = list;
        setDateList();
    }

    public void setDateList() {
        // Numbering starts at 1: three entries produce date beans numbered 1, 2 and 3 with each
        // entry's create time, added after any beans from earlier calls.
        for (int i = 0; i < list.size(); i++) {
            TrackingDateilBean.DataBean.TimeListBean timeListBean = list.get(i);
            TrackDateBean bean = new TrackDateBean();
            bean.setCurrent(i + 1);
            bean.setDate(timeListBean.getCreatetime());
            dateBeen.add(bean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The header holder wraps the supplied view itself, so the same header view is reused
        // rather than inflated.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new ActTrackingDetailHolder(mHeaderView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tracking_dateil, parent, false);
            holder = new ActTrackingDetailHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has no data to bind, so binding stops here.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (holder instanceof ActTrackingDetailHolder) {
            ActTrackingDetailHolder holderItem = (ActTrackingDetailHolder) holder;
            // Binds by the holder's current adapter position, which update converts to a list
            // index.
            holderItem.update(holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header when it is set.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }


    class ActTrackingDetailHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tracking_title, tracking_content;
        LinearLayout tracking_progress;
        RecyclerView tracking_news;
        View line2;
        /**
         * Per-holder flag, so a recycled holder does not stack another divider onto its nested
         * list.
         */
        private boolean dividerAdded;

        public ActTrackingDetailHolder(View item) {
            super(item);
            this.itemView = item;
            tracking_title = (TextView) itemView.findViewById(R.id.tracking_title);
            tracking_content = (TextView) itemView.findViewById(R.id.tracking_content);
            tracking_progress = (LinearLayout) itemView.findViewById(R.id.tracking_progress);
            tracking_news = (RecyclerView) itemView.findViewById(R.id.tracking_news);
            line2 = itemView.findViewById(R.id.line2);
        }

        public void update(final int position) {

            // Subtracts one for the header when a header is present.
            final TrackingDateilBean.DataBean.TimeListBean trackingDateilBean = list.get(mHeaderView == null ? position : position - 1);


            if (trackingDateilBean != null) {
                tracking_title.setText(trackingDateilBean.getProgressTitle());
                tracking_content.setText(trackingDateilBean.getProgressContent());

                // A new adapter is created on every bind; the divider is added to the nested
                // list only once per holder.
                TrackNewsAdapter adapter = new TrackNewsAdapter(context, tracking_news);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                if (!dividerAdded) {
                    tracking_news.addItemDecoration(new DividerItemDecoration(context,
                            1, 0, 0, 1));
                    dividerAdded = true;
                }
                tracking_news.setLayoutManager(linearLayoutManager);
                // The nested list gets a new adapter on each bind, replacing the one left from the
                // holder's previous entry.
                tracking_news.setAdapter(adapter);

                // Takes the year from the first news entry's first data item; empty news or
                // news_datas lists leave it empty.
                String news_year = "";
                if (!trackingDateilBean.getNews().isEmpty()
                        && !trackingDateilBean.getNews().get(0).getNews_datas().isEmpty()) {
                    news_year = trackingDateilBean.getNews().get(0).getNews_datas().get(0).getNews_year();
                }
                // Passes the entry's news together with the derived year to the nested adapter.
                adapter.setList(trackingDateilBean.getNews(),news_year);

            }
        }


    }

}
