/*
 * Backs a search result list that mixes event-track rows (view_type "event_track") and news rows,
 * both drawn from one row layout whose track and news sections are switched on or off. setData
 * fills or replaces the backing list and refreshes the list view. getView reuses a ViewHolder kept
 * in the row's tag and fills only the section for that row's kind. A section heading shows on the
 * first row when it is a track row, and on a news row that is first or directly follows a track
 * row. Taps on a row or on a track button hand that row's bean to the listener given at
 * construction.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.date.BaseTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索adapter
 */

public class SearchAdapter extends BaseAdapter{

    private Context context;
    private MyMutiOnitemClickListener onitemClickListener;
    private  boolean isNightMode;       //是否是夜间模式
    private List<TabFragMainBeanItemBean> datas;

    public SearchAdapter(Context context,boolean isNightMode, MyMutiOnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
        this.context = context;
        this.isNightMode = isNightMode;
        datas = new ArrayList<>();

    }

    /**
     * With isClearData true the list is emptied first, which suits a new search; with false the
     * new items are appended, which suits loading a further page. addAll copies the element
     * references into this adapter's own list, so later adds or removes on the caller's list are
     * not seen. A null data with isClearData true just empties the list.
     */
    public void setData(boolean isClearData, List<TabFragMainBeanItemBean> data) {
        if (isClearData){
            datas.clear();
        }
        if (data != null){
            datas.addAll(data);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for event tracks and 2 for every other kind; getView compares against 1 only.
        // getViewTypeCount is not overridden, so the ListView recycles any row for any kind, which
        // works because both kinds share one layout.
        if (datas.get(position).view_type.equals("event_track")){
            return 1;
        }
        return 2;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        // The holder is built and stored as the tag only on a fresh inflate; a recycled row reuses
        // the holder it already carries.
        if (convertView == null){
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_news,null);
            mHolder.panelTitle = (TextView) convertView.findViewById(R.id.item_search_neas_panel_title);

            mHolder.trackTitle = (TextView) convertView.findViewById(R.id.item_search_neas_trackTitle);
            mHolder.trackBtn = (TextView) convertView.findViewById(R.id.item_search_neas_trackButton);
            mHolder.newsTitle = (TextView) convertView.findViewById(R.id.item_search_neas_newsTitle);
            mHolder.newsTime = (TextView) convertView.findViewById(R.id.tv_news_time);
            mHolder.trackTime = (TextView) convertView.findViewById(R.id.item_search_neas_trackTime);

            mHolder.tv_news_from = (TextView) convertView.findViewById(R.id.tv_news_from);

            mHolder.trackLayout = convertView.findViewById(R.id.item_search_neas_trackLayout);
            mHolder.newsLayout = convertView.findViewById(R.id.item_search_neas_newsLayout);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Rows are recycled, so each branch sets again every field the other branch changes: both
        // section visibilities and the panel title's text and visibility.
        if (getItemViewType(position) == 1){
            //事件追踪
            mHolder.trackLayout.setVisibility(View.VISIBLE);
            mHolder.newsLayout.setVisibility(View.GONE);
            mHolder.panelTitle.setText("事件追踪");
            mHolder.trackTitle.setText(datas.get(position).title);
            mHolder.trackTime.setText(datas.get(position).description);
            // A new listener is set on every bind so that a recycled button reports the row it
            // shows now, not the one it first showed.
            mHolder.trackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onitemClickListener != null){
                        onitemClickListener.onItemClick(v,datas.get(position));
                    }
                }
            });
            if (datas.get(position).isTrack){
                //已追踪
                mHolder.trackBtn.setText("已追踪");
                mHolder.trackBtn.setTextColor(context.getResources().getColor(R.color.red_e0001a));
            }else {
                mHolder.trackBtn.setText("追踪");
                mHolder.trackBtn.setTextColor(context.getResources().getColor(R.color.gray_9d9d9d));
            }

            // Only row 0 carries the track heading; later track rows hide it.
            if (position > 0){
                mHolder.panelTitle.setVisibility(View.GONE);
            }else {
                mHolder.panelTitle.setVisibility(View.VISIBLE);
            }
        }else {
            //新闻
            mHolder.trackLayout.setVisibility(View.GONE);
            mHolder.newsLayout.setVisibility(View.VISIBLE);
            mHolder.newsTitle.setText(datas.get(position).title);
            mHolder.panelTitle.setText("新闻");
            // The heading is hidden first and then shown again for row 0 or for a row whose
            // previous row is a track. Example: rows [track, track, news, news] show headings at 0
            // and 2.
            mHolder.panelTitle.setVisibility(View.GONE);
            mHolder.tv_news_from.setText("");
            // news_timestamp holds seconds as text; it is multiplied by 1000 into milliseconds,
            // e.g. "1500000000" becomes 1500000000000. Long.valueOf throws NumberFormatException
            // if the text is not a number.
            mHolder.newsTime.setText(BaseTimeUtil.getFormatTimeFromTimestamp(Long.valueOf(datas.get(position).news_timestamp) * 1000, "yyyy-MM-dd HH:mm"));

            if (position == 0){
                mHolder.panelTitle.setVisibility(View.VISIBLE);
            }else if(getItemViewType(position-1) == 1){
                mHolder.panelTitle.setVisibility(View.VISIBLE);
            }

        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onitemClickListener.onItemClick(v,datas.get(position));
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder{
        View trackLayout,newsLayout;
        TextView panelTitle,trackTitle,trackTime,newsTime,newsTitle, trackBtn,tv_news_from;
    }
}
