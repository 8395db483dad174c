/*
 * Lists ask fields or ask types as tappable text rows, with the mode fixed by the type passed to
 * the constructor. findView keeps the row's TextView in a field that setItemData then styles:
 * field rows get the field backgrounds, every other type gets the city backgrounds, and each has a
 * night variant. A tap sends the item to the listener for the current mode and then records its id
 * as selected. The list then rebinds, so only the row with that id takes the selected color.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.base.BaseDataAdapter;
import com.gartefen.entry.AskField;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;

public class Ask2FieldAndTypeAdapter extends BaseDataAdapter {

    public static final int TYPE_FIELD = 1;
    public static final int TYPE_TYPE = 2;

    private ArrayList<AskField> datas;
    private OnFieldSelectedListener onFieldSelectedListener;
    private OnTypeSelectedListener onTypeSelectedListener;
    /**
     * Empty by default, which highlights no row.
     */
    private String selectId = "";
    private int type;

    private int COLOR_NORMAL;
    private int COLOR_SELECTED;

    public Ask2FieldAndTypeAdapter(Context context, int type) {
        super(context);
        this.type = type;
        // Both theme colors are cached when the adapter is built.
        COLOR_NORMAL = StyleManager.getInstance().getThemeColor(context, 8);
        COLOR_SELECTED = StyleManager.getInstance().getThemeColor(context, 12);
    }

    public void setData(ArrayList<AskField> datas) {
        this.datas = datas;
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
        if (type == TYPE_FIELD) {
        }
        // Both modes share the same row layout.
        return R.layout.v2_ask_city_item;
    }

    /**
     * Only valid for the row just handled by findView; setItemData depends on that call order.
     */
    private TextView tv_name;

    @Override
    public void findView(int i, View view, ViewGroup viewGroup) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void setItemData(final int i, View view, ViewGroup viewGroup) {
        // Any type other than TYPE_FIELD, not just TYPE_TYPE, takes the city-style backgrounds.
        if (type == TYPE_FIELD) {
            if (StyleManager.getInstance().isNightMode()) {
                tv_name.setBackgroundResource(R.drawable.btn_ask_field_bg_night);
            } else {
                tv_name.setBackgroundResource(R.drawable.btn_ask_field_bg);
            }
        } else {
            if (StyleManager.getInstance().isNightMode()) {
                tv_name.setBackgroundResource(R.drawable.btn_ask_city_bg_night);
            } else {
                tv_name.setBackgroundResource(R.drawable.btn_ask_city_bg);
            }
        }

        // selectId is checked for emptiness first, so after setSelect with an empty string no row
        // is highlighted.
        if (!CheckUtils.isEmptyStr(selectId) && selectId.equals(datas.get(i).getId())) {
            tv_name.setTextColor(COLOR_SELECTED);
        } else {
            tv_name.setTextColor(COLOR_NORMAL);
        }
        tv_name.setText(datas.get(i).getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // An unknown type calls no listener but still selects the row.
                if (type == TYPE_FIELD) {
                    if (onFieldSelectedListener != null) {
                        onFieldSelectedListener.onFieldSelectedListener(datas.get(i));
                    }
                } else if (type == TYPE_TYPE) {
                    if (onTypeSelectedListener != null) {
                        onTypeSelectedListener.onTypeSelectedListener(datas.get(i));
                    }
                }
                // setSelect runs after the callback and calls notifyDataSetChanged, so every
                // visible row is rebound and the previous highlight is cleared.
                setSelect(datas.get(i).getId());
            }
        });
    }

    /**
     * Can also be called from outside to preselect an item by id; the id must come from the
     * current data, or no row will match.
     */
    public void setSelect(String id) {
        this.selectId = id;
        notifyDataSetChanged();
    }


    public OnFieldSelectedListener getOnFieldSelectedListener() {
        return onFieldSelectedListener;
    }

    public void setOnFieldSelectedListener(OnFieldSelectedListener onFieldSelectedListener) {
        this.onFieldSelectedListener = onFieldSelectedListener;
    }

    public OnTypeSelectedListener getOnTypeSelectedListener() {
        return onTypeSelectedListener;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener onTypeSelectedListener) {
        this.onTypeSelectedListener = onTypeSelectedListener;
    }

    public interface OnFieldSelectedListener {
        void onFieldSelectedListener(AskField field);
    }

    public interface OnTypeSelectedListener {
        void onTypeSelectedListener(AskField city);
    }

}
