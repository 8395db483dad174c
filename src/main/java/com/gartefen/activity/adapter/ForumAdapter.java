/*
 * Lists AskGovernment entries as one title row each, reusing rows through a ViewHolder kept in the
 * view tag. Text color and background are reapplied on every bind from StyleManager, so recycled
 * rows follow the current day or night mode.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.entry.AskGovernment;
import com.gartefen.manager.StyleManager;

import java.util.ArrayList;

public class ForumAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<AskGovernment> list;

    public ForumAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<AskGovernment>();
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must trigger
     * the redraw.
     */
    public void setData(ArrayList<AskGovernment> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        AskGovernment temp = list.get(position);
        // A null entry skips both inflation and binding, so convertView is returned exactly as
        // passed.
        if (temp != null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_sort, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.ask_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (StyleManager.getInstance().isNightMode()) {
                holder.title.setTextColor(App.getInstance().getResources().getColor(R.color.night_main_title_color));
            } else {
                holder.title.setTextColor(App.getInstance().getResources().getColor(R.color.ask_text_black));
            }
            // The background is set on each bind, not only at inflation, so a reused row picks up
            // a mode switch.
            StyleManager.getInstance().setBackgound(convertView);
            holder.title.setText(temp.getName());
        }

        return convertView;
    }

    class ViewHolder {
        public TextView title;
    }


}
