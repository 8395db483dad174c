/*
 * Supplies list rows for replied messages, each with a title plus an optional section header,
 * thumbnail, like count, comment count and replier name. The adapter keeps its own list, which
 * setData refills from the caller's list before asking the list view to redraw. getView reuses
 * recycled row views through a ViewHolder stored in the view tag. The holder reads its bean from
 * the adapter's list by position, so rows stay in step with the data only while setData is the
 * only writer.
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
import com.gartefen.activity.bean.AskGovernmentReplySortDetailBean;
import com.gartefen.activity.listener.interfaces.IDataBinding;
import com.gartefen.activity.utills.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言回复列表适配器
 */
public class AskGovernmentReplySortDetailAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflate;
    /**
     * List owned by the adapter; setData copies elements into it rather than keeping the caller's
     * list.
     */
    private List<AskGovernmentReplySortDetailBean.DataBean> mData;

    public AskGovernmentReplySortDetailAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
        mInflate = LayoutInflater.from(mContext);
    }

    /**
     * A null or empty list is ignored and leaves the current rows on screen, so this method cannot
     * clear the list.
     */
    public void setData(List<AskGovernmentReplySortDetailBean.DataBean> mData) {
        if (mData == null || mData.size() <= 0) {
            return;
        }
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; otherwise the holder saved in the
        // tag is reused. Binding runs in both cases, so a recycled view shows the new position's
        // data.
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_ask_government_reply_sort_detail, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.bindData(position);
        return convertView;
    }

    /**
     * Looks up the row's child views once per inflated row, so later binds skip repeated
     * findViewById calls.
     */
    class ViewHolder implements IDataBinding {
        LinearLayout llClassContainer;
        TextView tvClassProperty;
        FrameLayout fraThumbnailContainer;
        ImageView imgThumbnail;
        TextView tvTitle, tvPraise, tvComment, tvReply;

        public ViewHolder(View rootView) {
            llClassContainer = (LinearLayout) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_detail_class_container);
            tvClassProperty = (TextView) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_detail_class_property);

            fraThumbnailContainer = (FrameLayout) rootView.findViewById(R.id.fra_item_ask_government_reply_sort_detail_container);
            imgThumbnail = (ImageView) rootView.findViewById(R.id.img_item_ask_government_reply_sort_detail_thumbnail);
            tvTitle = (TextView) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_detail_title);
            tvPraise = (TextView) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_detail_praise);
            tvComment = (TextView) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_detail_comment);
            tvReply = (TextView) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_detail_reply);
        }

        @Override
        public void bindData(int position) {
            // Every optional part is hidden first because the row may be recycled from one that
            // showed them; the checks below then show only what this bean has.
            AskGovernmentReplySortDetailBean.DataBean bean = mData.get(position);
            llClassContainer.setVisibility(View.GONE);
            fraThumbnailContainer.setVisibility(View.VISIBLE);
            tvReply.setVisibility(View.GONE);
            tvPraise.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);

            // When the bean is flagged, a section header carrying the classify title shows above
            // the row.
            if (bean.isClassify_show()) {
                llClassContainer.setVisibility(View.VISIBLE);
                tvClassProperty.setText(bean.getClassify_title());
            } else {
                llClassContainer.setVisibility(View.GONE);
            }
            tvTitle.setText(bean.getTitle());
            // An empty or "0" like count hides the label; a value such as "12" is shown as "12 赞".
            if (TextUtils.isEmpty(bean.getLove_num()) || "0".equals(bean.getLove_num())) {
                tvPraise.setVisibility(View.GONE);
            } else {
                String strPraise = bean.getLove_num() + " 赞";
                tvPraise.setVisibility(View.VISIBLE);
                tvPraise.setText(strPraise);
            }
            // Comments follow the same rule: "3" shows "3 评论", while an empty value or "0" hides
            // the label.
            if (TextUtils.isEmpty(bean.getComment_count()) || "0".equals(bean.getComment_count())) {
                tvComment.setVisibility(View.GONE);
            } else {
                String strComment = bean.getComment_count() + " 评论";
                tvComment.setVisibility(View.VISIBLE);
                tvComment.setText(strComment);
            }
            // Any non-empty replier name is shown followed by " 已回复"; an empty name hides the
            // label.
            if (TextUtils.isEmpty(bean.getReplayName())) {
                tvReply.setVisibility(View.GONE);
            } else {
                tvReply.setVisibility(View.VISIBLE);
                String strReply = bean.getReplayName() + " 已回复";
                tvReply.setText(strReply);
            }
            // Without an image URL the whole thumbnail frame collapses; otherwise the image loads
            // with options built from the code_default drawable.
            if (TextUtils.isEmpty(bean.getImage())) {
                fraThumbnailContainer.setVisibility(View.GONE);
            } else {
                fraThumbnailContainer.setVisibility(View.VISIBLE);
                ImageShowUtils.imageShow(bean.getImage(), imgThumbnail, ImageShowUtils.options(R.drawable.code_default));
            }
        }
    }
}
