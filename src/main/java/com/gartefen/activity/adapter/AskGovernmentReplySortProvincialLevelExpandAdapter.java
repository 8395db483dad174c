/*
 * Supplies rows of place names with their reply counts, and some rows also carry a classification
 * header above them. setData copies the caller's list into the adapter's own list and refreshes.
 * getView reuses recycled rows through a holder kept in the view tag, and that holder reads its
 * bean by position.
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

public class AskGovernmentReplySortProvincialLevelExpandAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflate;
    private List<AskGovernmentReplySortExpandBean.DataBean> mData;

    public AskGovernmentReplySortProvincialLevelExpandAdapter(Context mContext) {
        this.mContext = mContext;
        mInflate = LayoutInflater.from(mContext);
        mData = new ArrayList<>();
    }

    /**
     * Null or empty input is ignored, leaving the previous rows in place.
     */
    public void setData(List<AskGovernmentReplySortExpandBean.DataBean> mData) {
        if (mData == null || mData.size() == 0) {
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
        // The holder is typed as the binding interface, so the tag only needs to implement
        // bindData to be reused here.
        IItemBindData mHolder;
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_ask_government_reply_sort_provincial, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (IItemBindData) convertView.getTag();
        }
        mHolder.bindData(position);
        return convertView;
    }

    private class ViewHolder implements IItemBindData {

        private TextView tvClassify, tvLocation, tvCount;

        public ViewHolder(View rootView) {
            tvClassify = (TextView) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_provincial_classify);
            tvLocation = (TextView) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_provincial_location);
            tvCount = (TextView) rootView.findViewById(R.id.tv_item_ask_government_reply_sort_provincial_count);
        }

        @Override
        public void bindData(int position) {
            AskGovernmentReplySortExpandBean.DataBean dataBean = mData.get(position);
            // Header visibility is reset and then set from the bean's flag, so a recycled row
            // never keeps a header it no longer needs.
            tvClassify.setVisibility(View.GONE);
            // Both outcomes of the has_child test give the same suffix " 条".
            String strUnity = "0".equals(dataBean.getHas_child()) ? " 条" : " 条";
            tvClassify.setVisibility(dataBean.isClassify_show() ? View.VISIBLE : View.GONE);
            tvClassify.setText(dataBean.getClassify_title());
            tvLocation.setText(dataBean.getName());
            // Concatenating with an empty string turns the reply count into text; for example, a
            // count of 5 becomes "5 条".
            String strCount = "" + dataBean.getReply_num() + strUnity;
            tvCount.setText(strCount);
        }
    }
}
