/*
 * Feeds a ListView with broadcasts that are live or have ended. Each row shows a 16:9 thumbnail, a
 * title, a join count and a status icon. The constructor works out the thumbnail size once from
 * the screen size and a padding resource. Each ViewHolder, made only when a row is first inflated,
 * fixes its image container to that size, and getView then rebinds the holder to the LiveListBean
 * at the given position. setData replaces and addData appends to one internal list, which getData
 * returns directly.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.bean.LivePagerListBean;
import com.gartefen.activity.listener.interfaces.IDataBinding;
import com.gartefen.activity.utills.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页-直播中 适配器
 */

public class LivePageNowListAdapter<T> extends BaseAdapter {

    private String mTitleHead = "直播中  |  ";

    private LayoutInflater mInflate;
    private Context mContext;
    private List<T> mData;


    /**
     * Computed once in the constructor and shared by every holder, so all thumbnails get the same
     * size.
     */
    private int imageHeight = 0;
    private int imageWidth = 0;
    private int padding = 0;

    public LivePageNowListAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        this.mInflate = LayoutInflater.from(mContext);
        // The dp_15 dimension is read in pixels and doubled, one margin for each side.
        padding = (int) mContext.getResources().getDimension(R.dimen.dp_15);
        padding = padding * 2;
        // The first element of the pair is taken as the width, so the thumbnail width is that
        // minus the padding. The height is width / 16 * 9, with the integer division done first.
        // For example, 1080 with 45 px padding gives 1080 - 90 = 990, then 990 / 16 = 61 and 61 *
        // 9 = 549 rather than 556.
        int size[] = NewsApplication.getInstance().getWidhtAndHeight();
        int windowsWidth = size[0] - padding;
        int windowsHeight = size[1];
        imageWidth = windowsWidth;
        imageHeight = (imageWidth / 16) * 9;
    }

    /**
     * 设置数据
     */
    public void setData(List<T> data) {
        // A null list is ignored, while an empty list clears every row and redraws.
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
     * 获取数据
     */
    public List<T> getData() {
        // Returns the adapter's own list, so a caller that edits it must call notifyDataSetChanged
        // for the rows to follow.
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
            convertView = mInflate.inflate(R.layout.item_live_page_now, parent, false);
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
     * 直播页-直播中 view holder
     */
    class ViewHolder implements IDataBinding {

        FrameLayout fraImageContainer;
        ImageView imgThumbnail, imgConvert, imgLogo, imgType;
        TextView tvTitle, tvSource, tvCount;


        public ViewHolder(View view) {
            fraImageContainer = (FrameLayout) view.findViewById(R.id.fra_item_live_page_now_thumbnail_container);//图片
            imgThumbnail = (ImageView) view.findViewById(R.id.img_item_live_page_now_thumbnail);
            imgConvert = (ImageView) view.findViewById(R.id.img_item_live_page_now_convert);
            imgLogo = (ImageView) view.findViewById(R.id.img_item_live_page_now_video_logo);
            imgType = (ImageView) view.findViewById(R.id.img_item_live_page_now_video_type);
            tvTitle = (TextView) view.findViewById(R.id.tv_item_live_page_now_title);//标题
            tvSource = (TextView) view.findViewById(R.id.tv_item_live_page_now_source);//来源
            tvCount = (TextView) view.findViewById(R.id.tv_item_live_page_now_count);//数量

            // The cast requires the container's parent in item_live_page_now to be a LinearLayout.
            // The size is set here, once per inflated row, because it is the same for every item.
            LinearLayout.LayoutParams headImageLayoutParams = (LinearLayout.LayoutParams) fraImageContainer.getLayoutParams();
            headImageLayoutParams.width = imageWidth;
            headImageLayoutParams.height = imageHeight;
            fraImageContainer.setLayoutParams(headImageLayoutParams);
        }

        @Override
        public void bindData(int position) {

            // Every item must be a LiveListBean, and the position must be below getCount.
            final LivePagerListBean.DataBean.LiveListBean data = (LivePagerListBean.DataBean.LiveListBean) mData.get(position);
            tvCount.setVisibility(View.GONE);

            tvTitle.setText(data.getTitle());

            // The count is hidden when it is null, empty or exactly "0"; otherwise the raw string
            // is shown as it is.
            if ("0".equals(data.getJoin_count()) || TextUtils.isEmpty(data.getJoin_count())) {
                tvCount.setVisibility(View.GONE);
            } else {
                tvCount.setVisibility(View.VISIBLE);
                String joinCount = data.getJoin_count();
                tvCount.setText(joinCount);
            }
            //加载图片
            ImageShowUtils.imageShow(data.getDefault_image(), imgThumbnail);
            //加载圆角遮罩
            imgConvert.setImageResource(R.drawable.bg_net_image_mask);

            // 1直播中 2结束
            if (data.getIs_end().equals("1")) { // 正在直播
                // This is the is_end "1" branch. getIs_end must not be null since equals is called
                // on it, "2" takes the ended icons below, and any other value hides the icon.
                imgType.setVisibility(View.VISIBLE);
                // In both status branches only is_video "1" picks the video variant, and anything
                // else shows the text variant.
                if ("1".equals(data.getIs_video())) {
                    // 视频直播
                    imgType.setImageResource(R.drawable.icon_live_now_notice_video);
                } else {
                    imgType.setImageResource(R.drawable.icon_live_now_notice_text);
                }
            } else if (data.getIs_end().equals("2")) { // 结束直播
                imgType.setVisibility(View.VISIBLE);
                if ("1".equals(data.getIs_video())) {
                    // 视频直播
                    imgType.setImageResource(R.drawable.icon_live_old_notice_video);
                } else {
                    imgType.setImageResource(R.drawable.icon_live_old_notice_text);
                }
            } else {
                imgType.setVisibility(View.GONE);
            }

            //夜间模式与正常模式的切换
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.people_daily_FFFFFF_736E67));
            // Colors are reapplied on each bind so recycled rows follow the current color
            // resources; title and count share one color.
            tvSource.setTextColor(mContext.getResources().getColor(R.color.people_daily_9D9D9D_58554F));
            tvCount.setTextColor(mContext.getResources().getColor(R.color.people_daily_FFFFFF_736E67));
        }
    }

}
