/*
 * Lists city-level ranking rows in a ListView, each showing a name and a reply count followed by "
 * 条". There is one layout. The holder is created when a row is first inflated and kept in the
 * view's tag, and getView calls its bindData(position) for both new and reused rows.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.AskGovernmentReplySortExpandBean;
import com.gartefen.activity.listener.interfaces.IItemBindData;

import java.util.ArrayList;
import java.util.List;

/**
 * 市级排行扩展列表Adapter
 */

public class AskGovernmentReplySortCityLevelExpandAdapter extends BaseAdapter {

    private List<AskGovernmentReplySortExpandBean.DataBean> mData;
    private Context mContext;
    private LayoutInflater mInflate;

    public AskGovernmentReplySortCityLevelExpandAdapter(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        mData = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored and the old rows stay; otherwise the contents are replaced
     * and the list redraws.
     */
    public void setData(List<AskGovernmentReplySortExpandBean.DataBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is typed as IItemBindData, so getView only needs bindData.
        IItemBindData mHolder;
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_ask_government_reply_sort_city, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (IItemBindData) convertView.getTag();
        }
        mHolder.bindData(position);
        return convertView;
    }

    /**
     * Caches the location and count views so they are looked up once per inflated row.
     */
    private class ViewHolder implements IItemBindData {
        public ViewHolder(View rootView) {
            tvLocation = (TextView) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_city_location);
            tvCount = (TextView) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_city_count);
        }

        private TextView tvLocation, tvCount;

        @Override
        public void bindData(int position) {
            AskGovernmentReplySortExpandBean.DataBean bean = mData.get(position);
            String replyCountFoot = " 条";
            tvLocation.setText(bean.getName());
            // reply_num is joined as-is with the suffix; for example, "8" becomes "8 条".
            String replyCount = bean.getReply_num() + replyCountFoot;
            tvCount.setText(replyCount);
        }
    }
}
