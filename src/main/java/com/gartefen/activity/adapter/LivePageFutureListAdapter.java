/*
 * Feeds a ListView with upcoming live broadcasts. setData replaces the rows and addData appends to
 * them, both in one internal list. getView inflates a row only when no recycled view is given,
 * caches a ViewHolder in its tag and rebinds that holder for each position. The holder shows a
 * LiveListBean's date, title, start time, reminder state and type icon, and passes reminder taps
 * to the registered OnItemCustomClickListener. candel turns one item's reminder off by id and
 * redraws, and every item must be a LiveListBean since bindData casts it.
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
import com.gartefen.activity.bean.LivePagerListBean;
import com.gartefen.activity.listener.interfaces.IDataBinding;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播-即将开始的直播
 */

public class LivePageFutureListAdapter<T> extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mInflate;
    private List<T> mData;


    public LivePageFutureListAdapter(Context context) {
        this.mContext = context;
        // The list is created once and only refilled in place, so a list obtained from getData
        // keeps reflecting the current rows.
        this.mData = new ArrayList<>();
        this.mInflate = LayoutInflater.from(mContext);
    }

    /**
     * A null list is ignored, while an empty list clears every row and redraws.
     */
    public void setData(List<T> data) {
        if (data != null) {
            this.mData.clear();
            this.mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input is skipped, so no redraw is triggered for nothing.
     */
    public void addData(List<T> data) {
        if (data != null && data.size() != 0) {
            this.mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * May stay null; the reminder click checks it before calling.
     */
    private OnItemCustomClickListener mListener;

    public void setOnItemCustomClick(OnItemCustomClickListener listener){
        this.mListener = listener;
    }


    /**
     * Returns the adapter's own list rather than a copy, so a caller that edits it must call
     * notifyDataSetChanged for the rows to follow.
     */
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
        // Ids are plain positions, so they shift whenever rows are replaced or appended before
        // them.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        IDataBinding mHolder;
        // 复用 view holder
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row its layout params
            // without adding it to the list twice.
            convertView = mInflate.inflate(R.layout.item_live_page_future, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            // Only views inflated above carry a holder in their tag, so this cast holds for any
            // view this adapter handed out.
            mHolder = (IDataBinding) convertView.getTag();
        }
        // 设置数据绑定
        mHolder.bindData(position);

        return convertView;
    }

    /**
     * Scans in list order and stops at the first LiveListBean whose id equals the given one,
     * setting its notice to 0 so the bell redraws with the default icon. Items of other types are
     * passed over, and when nothing matches nothing changes and no redraw happens.
     */
    public void candel(String id){
        for (T t:mData){
            if (t instanceof LivePagerListBean.DataBean.LiveListBean){
                LivePagerListBean.DataBean.LiveListBean  data = (LivePagerListBean.DataBean.LiveListBean) t;
                if (data.getId().equals(id)){
                    data.setNotice(0);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    /**
     * 直播-即将开始的直播 view holder
     */
    class ViewHolder implements IDataBinding {
        private TextView tvDate, tvTitle, tvSource, tvTime;
        private ImageView imgThumbnail, imgNotify, imgConvert, imgType;
        private View viewLine;

        public ViewHolder(View view) {
            tvDate = (TextView) view.findViewById(R.id.tv_item_live_page_future_date);
            tvTitle = (TextView) view.findViewById(R.id.tv_item_live_page_future_title);
            tvSource = (TextView) view.findViewById(R.id.tv_item_live_page_future_source);
            tvTime = (TextView) view.findViewById(R.id.tv_item_live_page_future_time);
            imgThumbnail = (ImageView) view.findViewById(R.id.img_item_live_page_future_thumbnail);
            imgNotify = (ImageView) view.findViewById(R.id.img_item_live_page_future_notify);
            imgConvert = (ImageView) view.findViewById(R.id.img_item_live_page_future_convert);
            imgType = (ImageView) view.findViewById(R.id.img_item_live_page_future_type);
            viewLine = view.findViewById(R.id.view_item_live_page_future_line);


        }

        @Override
        public void bindData(final int position) {

            // The position indexes mData directly, so it must be below getCount.
            final  LivePagerListBean.DataBean.LiveListBean data =(LivePagerListBean.DataBean.LiveListBean) mData.get(position);

            // Date and weekday are joined by two spaces. The date line shows only when the bean's
            // date_show flag is set, so rows without it sit under the previous row's date.
            String liveDate = data.getNews_date() + "  " + data.getNews_week();
            tvDate.setText(liveDate);
            tvDate.setVisibility(data.isDate_show() ? View.VISIBLE : View.GONE);
            tvTitle.setText(data.getTitle());
            // The start time is the bean's news timestamp formatted with the "HH:mm" pattern.
            tvTime.setText(TimeUtils.getFortmatTime(data.getNews_timestamp(), "HH:mm"));
            // A notice of 0 gets the default bell; any other value gets the selected bell.
            if (data.getNotice()==0){
                imgNotify.setImageResource(R.drawable.live_notify_default);
            }else {
                imgNotify.setImageResource(R.drawable.live_notify_selected);
            }
            // Only the exact string "1" picks the video icon; null or any other value falls back
            // to the text icon.
            if ("1".equals(data.getIs_video())) {
                // 视频直播
                imgType.setImageResource(R.drawable.icon_live_future_notice_video);
            } else {
                imgType.setImageResource(R.drawable.icon_live_future_notice_text);
            }

            //加载图片
            ImageShowUtils.imageShow(data.getLive_image(), imgThumbnail, 15);
            //设置图片预约点击
            imgNotify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener!=null){
                        mListener.onItemCustomClick(position,data);
                    }
                }
            });

            //加载圆角遮罩
            imgConvert.setImageResource(R.drawable.bg_net_image_mask);
            //夜间模式与正常模式的切换
            tvDate.setTextColor(mContext.getResources().getColor(R.color.people_daily_000000_736E67));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.people_daily_000000_736E67));
            tvSource.setTextColor(mContext.getResources().getColor(R.color.people_daily_9D9D9D_58554F));
            tvTime.setTextColor(mContext.getResources().getColor(R.color.people_daily_9D9D9D_58554F));
            viewLine.setBackgroundColor(mContext.getResources().getColor(R.color.people_daily_E0E0E0_3B393A));

        }
    }

}
