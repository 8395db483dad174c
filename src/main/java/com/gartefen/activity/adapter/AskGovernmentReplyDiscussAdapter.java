/*
 * Adapts a ListView discussion list with two row layouts, left and right, each reused through a
 * holder stored in the view's tag. getView picks the layout from getItemViewType. It creates the
 * matching holder the first time a row is inflated and on reuse takes the holder from the tag,
 * then calls bindData(position) through the common IItemBindData interface. getViewTypeCount
 * reports two types, so the ListView keeps a separate recycle pool for each layout.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseBean;
import com.gartefen.activity.listener.interfaces.IItemBindData;
import com.gartefen.activity.view.widget.circle_image_view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网民交流Adapter
 */

public class AskGovernmentReplyDiscussAdapter extends BaseAdapter {

    private List<BaseBean> mData;
    private Context mContext;
    private LayoutInflater mInflate;
    private DisplayImageOptions mOptions;

    /**
     * View type values must lie in 0..getViewTypeCount()-1, because ListView indexes its recycle
     * pools by them.
     */
    public static final int TYPE_ITEM_DISCUSS_LEFT = 0;
    public static final int TYPE_ITEM_DISCUSS_RIGHT = 1;

    public AskGovernmentReplyDiscussAdapter(Context c) {
        mContext = c;
        mInflate = LayoutInflater.from(mContext);
        mData = new ArrayList<>();
        // Avatars are cached in memory and on disk; an empty or failing URL shows
        // live_account_avatar.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showImageForEmptyUri(R.drawable.live_account_avatar)
                .showImageOnFail(R.drawable.live_account_avatar)
                .build();
    }

    /**
     * A null or empty list is ignored and the current rows stay; otherwise the contents are
     * replaced and the list redraws.
     */
    public void setData(List<BaseBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Guards a null list by reporting zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, since ListView
        // allocates one recycler per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IItemBindData mHolder;

        int mType = getItemViewType(position);
        // A null convertView means a fresh row: inflate the type's layout and store the new holder
        // in the tag. On reuse, ListView hands back only a view of the same type, so the tag's
        // holder matches the layout.
        if (convertView == null) {
            if (mType == TYPE_ITEM_DISCUSS_LEFT) {
                convertView = mInflate.inflate(R.layout.item_ask_discuss_list_left, parent, false);
                mHolder = new LeftViewHolder(convertView);
            } else {
                convertView = mInflate.inflate(R.layout.item_ask_discuss_list_right, parent, false);
                mHolder = new RightViewHolder(convertView);
            }
            convertView.setTag(mHolder);
        } else {
            mHolder = (IItemBindData) convertView.getTag();
        }
        mHolder.bindData(position);
        return convertView;
    }

    /**
     * Caches the left layout's avatar, name, content and like views so findViewById runs once per
     * inflated row.
     */
    private class LeftViewHolder implements IItemBindData {
        public LeftViewHolder(View rootView) {
            imgIcon = (CircleImageView) rootView.findViewById(R.id.img_item_reply_discuss_left_icon);
            tvName = (TextView) rootView.findViewById(R.id.tv_item_reply_discuss_left_name);
            tvContent = (TextView) rootView.findViewById(R.id.tv_item_reply_discuss_left_content);
            tvLike = (TextView) rootView.findViewById(R.id.tv_item_reply_discuss_left_like);
        }

        private CircleImageView imgIcon;
        private TextView tvName, tvContent, tvLike;

        @Override
        public void bindData(int position) {
        }
    }

    /**
     * Same lookups as the left holder, using the right layout's view ids.
     */
    private class RightViewHolder implements IItemBindData {
        public RightViewHolder(View rootView) {
            imgIcon = (CircleImageView) rootView.findViewById(R.id.img_item_reply_discuss_right_icon);
            tvName = (TextView) rootView.findViewById(R.id.tv_item_reply_discuss_right_name);
            tvContent = (TextView) rootView.findViewById(R.id.tv_item_reply_discuss_right_content);
            tvLike = (TextView) rootView.findViewById(R.id.tv_item_reply_discuss_right_like);
        }

        private CircleImageView imgIcon;
        private TextView tvName, tvContent, tvLike;

        @Override
        public void bindData(int position) {
        }
    }
}
