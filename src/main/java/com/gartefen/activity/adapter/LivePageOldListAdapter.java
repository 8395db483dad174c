/*
 * Feeds a ListView with past broadcasts. setData and addData fill one internal list, and getView
 * inflates a row only when no recycled view is given, caching a ViewHolder in its tag and
 * rebinding it per position. The holder shows a LiveListBean's date line, title, join count with a
 * "人" suffix, thumbnail and video-or-text icon.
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
import com.gartefen.activity.utills.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页-往期回顾适配器
 */

public class LivePageOldListAdapter<T> extends BaseAdapter {




    private Context mContext;
    private LayoutInflater mInflate;
    /**
     * Created once and only refilled in place, so a list from getData keeps reflecting the rows.
     */
    private List<T> mData;



    public LivePageOldListAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        this.mInflate = LayoutInflater.from(mContext);
    }

    /**
     * Null or empty input is ignored, so this cannot clear the rows: the old items stay until a
     * non-empty list arrives.
     */
    public void setData(List<T> data) {
        if (data != null && data.size() != 0) {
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
     * Returns the adapter's own list; edits made through it need notifyDataSetChanged to show.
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
        // Ids are plain positions and shift when the rows change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IDataBinding mHolder;
        // 复用 view holder
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_live_page_old, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            // Only views inflated above carry a holder tag, so the cast holds for views this
            // adapter returned.
            mHolder = (IDataBinding) convertView.getTag();
        }
        // 设置数据绑定
        mHolder.bindData(position);

        return convertView;
    }


    /**
     * 直播页-往期回顾 view holder
     */
    class ViewHolder implements IDataBinding {
        private TextView tvDate, tvTitle, tvSource, tvCount;
        private ImageView imgThumbnail, imgConvert, imgType;
        private View viewLine;

        public ViewHolder(View view) {
            tvDate = (TextView) view.findViewById(R.id.tv_item_live_page_old_date);
            tvTitle = (TextView) view.findViewById(R.id.tv_item_live_page_old_title);
            tvSource = (TextView) view.findViewById(R.id.tv_item_live_page_old_source);
            tvCount = (TextView) view.findViewById(R.id.tv_item_live_page_old_count);
            imgThumbnail = (ImageView) view.findViewById(R.id.img_item_live_page_old_thumbnail);
            imgConvert = (ImageView) view.findViewById(R.id.img_item_live_page_old_convert);
            imgType = (ImageView) view.findViewById(R.id.img_item_live_page_old_type);
            viewLine = view.findViewById(R.id.view_item_live_page_old_line);

        }

        @Override
        public void bindData(int position) {
            // Every item must be a LiveListBean, and the position must be below getCount.
            LivePagerListBean.DataBean.LiveListBean data = (LivePagerListBean.DataBean.LiveListBean) mData.get(position);

            // Date and weekday are joined by two spaces, and the line shows only when date_show is
            // set on the bean.
            String liveDate = data.getNews_date() + "  " + data.getNews_week();
            tvDate.setText(liveDate);
            tvDate.setVisibility(data.isDate_show() ? View.VISIBLE : View.GONE);
            tvTitle.setText(data.getTitle());

            // The count is shown with a "人" suffix, so "120" becomes "120人".
            String joinCount = data.getJoin_count() + "人";
            tvCount.setText(joinCount);

            //加载图片
            ImageShowUtils.imageShow(data.getLive_image(), imgThumbnail, 15);

            // Only is_video "1" gives the video icon; null or any other value gives the text icon.
            if ("1".equals(data.getIs_video())) {
                // 视频直播
                imgType.setImageResource(R.drawable.icon_live_old_notice_video);
            } else {
                imgType.setImageResource(R.drawable.icon_live_old_notice_text);
            }


            //加载圆角遮罩
            imgConvert.setImageResource(R.drawable.bg_net_image_mask);


            //夜间模式与正常模式的切换
            tvDate.setTextColor(mContext.getResources().getColor(R.color.people_daily_000000_736E67));
            // Colors are reapplied on each bind so recycled rows follow the current color
            // resources.
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.people_daily_000000_736E67));
            tvSource.setTextColor(mContext.getResources().getColor(R.color.people_daily_9D9D9D_58554F));
            tvCount.setTextColor(mContext.getResources().getColor(R.color.people_daily_9D9D9D_58554F));
            viewLine.setBackgroundColor(mContext.getResources().getColor(R.color.people_daily_E0E0E0_3B393A));
        }
    }

}
