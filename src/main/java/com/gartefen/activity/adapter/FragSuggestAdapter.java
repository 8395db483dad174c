/*
 * Backs a plain list or grid widget with suggestion beans, showing each bean's icon and title and
 * passing taps on to a multi-item click listener. setList swaps the whole list and calls
 * notifyDataSetChanged. getView builds every row from scratch: it inflates the layout, fills the
 * icon and title, and attaches the click handler.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.FragSuggesetItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

public class FragSuggestAdapter extends BaseAdapter {

    private Context context;
    private List<FragSuggesetItemBean> list;
    private MyMutiOnitemClickListener onitemClickListener;
    /**
     * These options are shared by every row. Loaded icons are cached in memory and on disc, and a
     * fixed drawable is shown when the URI is empty or the load fails.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory().cacheOnDisc()

            .showImageForEmptyUri(R.drawable.code_default_night)
            .showImageOnFail(R.drawable.code_default_night)
            .build();

    public FragSuggestAdapter(Context context, MyMutiOnitemClickListener onitemClickListener) {
        this.context = context;
        this.onitemClickListener = onitemClickListener;
        this.list = new ArrayList<>();
    }

    public void setList(List<FragSuggesetItemBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs are only stable while the list stays unchanged.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call and the recycled view argument is ignored, so nothing
        // from an earlier row needs to be reset.
        View v = LayoutInflater.from(context).inflate(R.layout.frag_suggest_item, null, false);
        FragSuggesetItemBean itemBean = list.get(i);
        TextView nameTv = (TextView) v.findViewById(R.id.frag_suggest_item_desc);
        ImageView icon = (ImageView) v.findViewById(R.id.frag_suggest_item_icon);
        ImageShowUtils.imageShow(itemBean.getIcon(), icon,options);
        nameTv.setText(itemBean.getTitle());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is fetched again at click time by the captured index, which means it
                // reflects the list that is current when the tap happens.
                onitemClickListener.onItemClick(view, list.get(i));
            }
        });
        return v;
    }
}
