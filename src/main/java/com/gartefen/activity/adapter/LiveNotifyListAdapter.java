/*
 * Adapts live-notice items for a ListView. The list is typed T, but each row casts its item to
 * LiveNoticeListBean.DataBean. Rows show an optional date header, the title, the source, an HH:mm
 * time, a thumbnail and a video or text badge. Tapping the notify icon passes the position and
 * bean to OnItemCustomClickListener. setData replaces the rows and addData appends to them, and
 * both ignore null or empty input.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.LiveNoticeListBean;
import com.gartefen.activity.listener.interfaces.IDataBinding;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveNotifyListAdapter<T> extends BaseAdapter {
    private Context mContext;
    /**
     * The list belongs to the adapter, and setData and addData copy elements into it. getData
     * returns this same list, so changes made through it skip notifyDataSetChanged.
     */
    private List<T> mData;
    private OnItemCustomClickListener mListener;
    private LayoutInflater mInflate;

    public LiveNotifyListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
        mInflate = LayoutInflater.from(mContext);
    }

    public void setData(List<T> data) {
        // A null or empty list returns early, so this call never clears the rows. For example, a
        // result of zero items leaves the previous items on screen.
        if (data == null || data.size() == 0)
            return;
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * New items go after the current ones, so existing rows keep their positions.
     */
    public void addData(List<T> data) {
        if (data == null || data.size() == 0)
            return;
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemCustomClick(OnItemCustomClickListener listener) {
        this.mListener = listener;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IDataBinding mHolder;
        // A new view is inflated only when there is none to reuse, and its holder is stored in the
        // view tag. A reused view brings its holder back, so bindData only has to set values.
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_live_notify, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (IDataBinding) convertView.getTag();
        }
        mHolder.bindData(position);
        return convertView;
    }

    class ViewHolder implements IDataBinding {
        private TextView tvDate;
        private TextView tvTitle;
        private TextView tvSource;
        private ImageView imgNotify;
        private ImageView imgLogo;
        private ImageView imgThumbnail;
        private TextView tvTime;

        public ViewHolder(View rootView) {
            tvDate = (TextView) rootView.findViewById(R.id.tv_item_live_notify_date);
            tvTitle = (TextView) rootView.findViewById(R.id.tv_item_live_notify_title);
            tvSource = (TextView) rootView.findViewById(R.id.tv_item_live_notify_source);
            tvTime = (TextView) rootView.findViewById(R.id.tv_item_live_notify_time);
            imgThumbnail = (ImageView) rootView.findViewById(R.id.img_item_live_notify_thumbnail);
            imgNotify = (ImageView) rootView.findViewById(R.id.img_item_live_notify_notify);
            imgLogo = (ImageView) rootView.findViewById(R.id.img_item_live_notify_logo);
        }

        @Override
        public void bindData(final int position) {
            // The cast throws ClassCastException if the list holds any other type.
            final LiveNoticeListBean.DataBean data = (LiveNoticeListBean.DataBean) mData.get(position);
            // The badge is hidden first, and both branches below make it visible again with either
            // the video icon or the text icon.
            imgLogo.setVisibility(View.GONE);

            // The date and the weekday are joined with two spaces.
            String liveDate = data.getNews_date() + "  " + data.getNews_week();
            tvDate.setText(liveDate);
            // The header appears only for items whose isDate_show() is true. Reused views are
            // reset either way.
            tvDate.setVisibility(data.isDate_show() ? View.VISIBLE : View.GONE);
            tvTitle.setText(data.getTitle());
            tvSource.setText(data.getComeFrom());
            // TimeUtils formats the timestamp with the "HH:mm" pattern, so the row shows only the
            // hour and minute.
            tvTime.setText(TimeUtils.getFortmatTime(data.getNews_timestamp(), "HH:mm"));

            imgNotify.setBackgroundResource(R.drawable.live_notify_selected);
            ImageShowUtils.imageShow(data.getLive_image(), imgThumbnail, 15);
            // Only "1" marks a video item. Any other value, null included, gets the text icon, and
            // calling equals on the literal means a null flag does not throw.
            if ("1".equals(data.getIs_video())) {
                imgLogo.setVisibility(View.VISIBLE);
                imgLogo.setBackgroundResource(R.drawable.icon_live_small_video);
            } else {
                imgLogo.setBackgroundResource(R.drawable.icon_live_small_text);
                imgLogo.setVisibility(View.VISIBLE);
            }

            imgNotify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before setOnItemCustomClick are ignored. The position and bean
                    // passed on are the ones captured when the row was bound.
                    if (mListener != null)
                        mListener.onItemCustomClick(position, data);
                }
            });

        }
    }
}
