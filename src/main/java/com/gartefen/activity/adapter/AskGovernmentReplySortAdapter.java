/*
 * Shows a ranking list in a ListView where each row has a name and a reply count, and the top
 * three rows get distinct badge backgrounds. getView inflates item_ask_reply_sort only when no
 * recycled view is given and keeps the holder in the view's tag. Every row, new or reused, is
 * filled by the holder's bindData(position).
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.AskGovernmentReplySortBean;
import com.gartefen.activity.listener.interfaces.IItemBindData;

import java.util.ArrayList;
import java.util.List;

/**
 * 领导留言榜里面的普通ListView
 */

public class AskGovernmentReplySortAdapter extends BaseAdapter {

    private List<AskGovernmentReplySortBean.DataBean> mData;
    private Context mContext;
    private LayoutInflater mInflate;

    public AskGovernmentReplySortAdapter(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        mData = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored and the old ranking stays; otherwise the rows are replaced
     * and redrawn.
     */
    public void setData(List<AskGovernmentReplySortBean.DataBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes if rows are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            // Inflated once per recycled view; later calls reuse the view and its tagged holder.
            convertView = mInflate.inflate(R.layout.item_ask_reply_sort, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.bindData(position);
        return convertView;
    }

    private class ViewHolder implements IItemBindData {
        public ViewHolder(View rootView) {
            rlContainer = (RelativeLayout) rootView.findViewById(R.id.rl_item_root_container);
            viewLeftPlaceHolder = rootView.findViewById(R.id.view_item_root_place_holder);
            tvName = (TextView) rootView.findViewById(R.id.tv_item_root_name);
            tvReplyCount = (TextView) rootView.findViewById(R.id.tv_item_root_reply_count);
            imgArrow = (ImageView) rootView.findViewById(R.id.img_item_root_arrow);
        }

        private View viewLeftPlaceHolder;
        private TextView tvName, tvReplyCount;
        private ImageView imgArrow;
        private RelativeLayout rlContainer;


        @Override
        public void bindData(int position) {
            // Rank 0, 1 and 2 get the first, second and third badge drawables. Every later row is
            // reset to transparent, because a recycled view from the top three would otherwise
            // keep its badge.
            switch (position) {
                case 0:
                    viewLeftPlaceHolder.setBackgroundResource(R.drawable.bg_ask_rank_list_item_root_first);
                    break;
                case 1:
                    viewLeftPlaceHolder.setBackgroundResource(R.drawable.bg_ask_rank_list_item_root_second);
                    break;
                case 2:
                    viewLeftPlaceHolder.setBackgroundResource(R.drawable.bg_ask_rank_list_item_root_third);
                    break;
                default:
                    viewLeftPlaceHolder.setBackgroundColor(Color.TRANSPARENT);
                    break;
            }

            // The leading space separates the number from the word.
            String replyCountHead = " 回复";

            AskGovernmentReplySortBean.DataBean bean = mData.get(position);
            tvName.setText(bean.getName());
            String replyCount;
            // TextUtils.isEmpty covers null and "". An empty count shows "0 回复", and "12" shows
            // "12 回复".
            if (TextUtils.isEmpty(bean.getReply_num())) {
                replyCount = "0" + replyCountHead;
            } else {
                replyCount = bean.getReply_num() + replyCountHead;
            }
            tvReplyCount.setText(replyCount);
        }
    }
}
