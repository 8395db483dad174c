/*
 * Shows the search history, one string per row, each with a delete icon. setData only stores the
 * list, so the caller must refresh the view afterwards. getView inflates a new row on every call
 * and wires two taps: the row hands its string to the item listener, and the icon hands its
 * position to the DeleteRecordListener when one is set.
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
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.List;

/**
 * 搜索历史条目adapter
 */

public class SearchRecordAdapter extends BaseAdapter{
    private boolean isNightMode;
    private Context context;
    ViewHolder viewHolder = null;
    private MyMutiOnitemClickListener mutiOnitemClickListener;
    private DeleteRecordListener deleteRecordListener;
    private List<String> recordList;

    public SearchRecordAdapter(Context context, MyMutiOnitemClickListener mutiOnitemClickListener){
        this.isNightMode = isNightMode;
        this.mutiOnitemClickListener = mutiOnitemClickListener;
        this.context = context;
    }

    /**
     * Keeps the caller's list reference without copying it and without calling
     * notifyDataSetChanged. getCount reads this list, so setData has to be called before the
     * ListView asks for the count.
     */
    public void setData(List<String> recordList){
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused: a row is inflated on each call, and the viewHolder field is
        // overwritten each time without being set as the row's tag.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_search_record, null);
        viewHolder = new ViewHolder();
        viewHolder.tv_search_record_content = (TextView) convertView.findViewById(R.id.tv_search_record_content);
        viewHolder.iv_delete_record = (ImageView) convertView.findViewById(R.id.iv_delete_record);
        viewHolder.tv_search_record_content.setText(recordList.get(position));
        // The position is captured at bind time. The adapter itself removes nothing; the listener
        // has to change the list and refresh the view.
        viewHolder.iv_delete_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteRecordListener != null){
                    deleteRecordListener.onClickDelete(position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mutiOnitemClickListener.onItemClick(v, recordList.get(position));
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tv_search_record_content;
        ImageView iv_delete_record;
    }

    /**
     * Optional; when no listener is set, taps on the delete icon do nothing.
     */
    public void setDeleteRecordListener(DeleteRecordListener deleteRecordListener){
        this.deleteRecordListener = deleteRecordListener;
    }

    public interface DeleteRecordListener{
        void onClickDelete(int position);
    }
}
