/*
 * Shows a list of areas as tappable text rows, either cities or provinces depending on the type
 * fixed at construction. findView stores the row's TextView in a shared field, and setItemData
 * then styles it: night or day background, selected or normal text color, and the full or short
 * name. A tap reports the item to the listener for the current type and then marks it selected.
 * That refreshes the whole list, so only the row whose id matches selectId shows the selected
 * color.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.base.BaseDataAdapter;
import com.gartefen.entry.AskAreaOrLeader;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;

public class Ask2CitysAdapter extends BaseDataAdapter {

    public static final int TYPE_CITY = 2;
    public static final int TYPE_PROVINCE = 1;

    private ArrayList<AskAreaOrLeader> datas;
    private OnCitySelectedListener onCitySelectedListener;
    private OnProvinceSelectedListener onProvinceSelectedListener;
    /**
     * Starts empty, so no row is highlighted until setSelect is called or a row is tapped.
     */
    private String selectId = "";
    private int type;

    private int COLOR_NORMAL;
    private int COLOR_SELECTED;

    public Ask2CitysAdapter(Context context, int type) {
        super(context);
        this.type = type;
        // Both colors are looked up once at construction, so a later theme switch does not change
        // them.
        COLOR_NORMAL = StyleManager.getInstance().getThemeColor(context, 8);
        COLOR_SELECTED = StyleManager.getInstance().getThemeColor(context, 12);
    }

    public void setData(ArrayList<AskAreaOrLeader> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void cleanData() {
        datas = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getResouce() {
        return R.layout.v2_ask_city_item;
    }

    /**
     * Holds only the view of the row most recently passed to findView, so setItemData must run
     * right after findView for the same row.
     */
    private TextView tv_name;

    @Override
    public void findView(int i, View view, ViewGroup viewGroup) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void setItemData(final int i, View view, ViewGroup viewGroup) {
        if (StyleManager.getInstance().isNightMode()) {
            tv_name.setBackgroundResource(R.drawable.btn_ask_city_bg_night);
        } else {
            tv_name.setBackgroundResource(R.drawable.btn_ask_city_bg);
        }

        // Ids are compared by value; an item with a null id never matches.
        if (!CheckUtils.isEmptyStr(selectId) && selectId.equals(datas.get(i).getId())) {
            tv_name.setTextColor(COLOR_SELECTED);
        } else {
            tv_name.setTextColor(COLOR_NORMAL);
        }
        // TYPE_CITY shows the full name; any other type, provinces included, shows the short name.
        if (type == TYPE_CITY) {
            tv_name.setText(datas.get(i).getName());
        } else {
            tv_name.setText(datas.get(i).getShort_name());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // With a type other than the two constants, no listener is called, but the row is
                // still selected.
                if (type == TYPE_CITY) {
                    if (onCitySelectedListener != null) {
                        onCitySelectedListener.onCitySelected(datas.get(i));
                    }
                } else if (type == TYPE_PROVINCE) {
                    if (onProvinceSelectedListener != null) {
                        onProvinceSelectedListener.onProvinceSelected(datas.get(i));
                    }
                }
                // Selecting after the callback lets the listener run before the list rebinds;
                // setSelect calls notifyDataSetChanged, which clears the old highlight.
                setSelect(datas.get(i).getId());
            }
        });
    }

    public void setSelect(String id) {
        this.selectId = id;
        notifyDataSetChanged();
    }


    public OnCitySelectedListener getOnCitySelectedListener() {
        return onCitySelectedListener;
    }

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }

    public OnProvinceSelectedListener getOnProvinceSelectedListener() {
        return onProvinceSelectedListener;
    }

    public void setOnProvinceSelectedListener(OnProvinceSelectedListener onProvinceSelectedListener) {
        this.onProvinceSelectedListener = onProvinceSelectedListener;
    }

    public interface OnCitySelectedListener {
        void onCitySelected(AskAreaOrLeader city);
    }

    public interface OnProvinceSelectedListener {
        void onProvinceSelected(AskAreaOrLeader province);
    }

}
