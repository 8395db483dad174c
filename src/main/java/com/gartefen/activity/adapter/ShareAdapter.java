/*
 * Builds each share target as a vertical cell with an icon above a label, reading the resource id
 * under "ItemImage" and the text under "ItemText" from the item's map. The list is kept as given,
 * so the caller's changes show on the next redraw.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The platforms of the share dialog: each item's picture ("ItemImage") above its name
 * ("ItemText").
 */
public class ShareAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, Object>> items;

    public ShareAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call and convertView is ignored, so no row is recycled.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        Object res = items.get(position).get("ItemImage");
        // Only an Integer is used as a drawable resource id; any other value or a missing key
        // leaves the icon empty.
        if (res instanceof Integer) {
            image.setImageResource((Integer) res);
        }
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        // String.valueOf shows a missing label as "null".
        name.setText(String.valueOf(items.get(position).get("ItemText")));
        cell.addView(image);
        cell.addView(name);
        return cell;
    }
}
