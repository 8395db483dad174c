/*
 * Builds each hot keyword as a plain centered TextView, reusing recycled TextViews and restyling
 * them on every bind, so a switch between day and night mode shows on the next redraw. setList
 * replaces the keywords and notifies at once.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

import java.util.ArrayList;

/**
 * The hot keywords of the search page, one tag each.
 */
public class HotKeyAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<String> list = new ArrayList<String>();

    public HotKeyAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<String> list) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 8 dp in pixels, e.g. at density 2 this gives 16 px on the sides and 8 px at top and
        // bottom.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setGravity(Gravity.CENTER);
        // The mode is read from StyleManager on each bind; rows already on screen keep their old
        // colour until they are rebound.
        tv.setTextColor(context.getResources().getColor(StyleManager.getInstance().isNightMode()
                ? R.color.night_item_title_text_color : R.color.day_item_title_text_color_black));
        tv.setText(list.get(position));
        return tv;
    }
}
