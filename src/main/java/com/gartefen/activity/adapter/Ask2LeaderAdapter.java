/*
 * Lists leaders as tappable name rows with a single selection highlight. findView saves the row's
 * TextView in a field, and setItemData sets its text and its selected or normal color from
 * selectId. A tap reports the leader to the listener and then selects it, which rebinds the whole
 * list. No background is set here, so night mode does not change these rows.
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

public class Ask2LeaderAdapter extends BaseDataAdapter {
    private ArrayList<AskAreaOrLeader> datas;
    private OnLeaderSelectedListener onLeaderSelectedListener;
    /**
     * Empty means no row is selected.
     */
    private String selectId = "";
    private int COLOR_NORMAL;
    private int COLOR_SELECTED;

    public Ask2LeaderAdapter(Context context) {
        super(context);
        // Colors are cached at construction.
        COLOR_NORMAL = StyleManager.getInstance().getThemeColor(context, 8);
        COLOR_SELECTED = StyleManager.getInstance().getThemeColor(context, 12);
    }

    public void setData(ArrayList<AskAreaOrLeader> datas) {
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
        return R.layout.v2_ask_leader_item;
    }

    /**
     * Shared across rows and valid only for the row that findView handled last.
     */
    private TextView tv_name;

    @Override
    public void findView(int i, View view, ViewGroup viewGroup) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void setItemData(final int i, View view, ViewGroup viewGroup) {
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
                if (onLeaderSelectedListener != null) {
                    onLeaderSelectedListener.onLeaderSelectedListener(datas.get(i));
                }
                // Selecting after the callback lets the listener act before notifyDataSetChanged
                // rebinds every row.
                setSelect(datas.get(i).getId());
            }
        });
    }

    public void setSelect(String id) {
        this.selectId = id;
        notifyDataSetChanged();
    }

    /**
     * Drops the list so getCount returns 0 and the view empties. selectId is kept, so an item with
     * the same id in later data shows as selected.
     */
    public void cleanData() {
        datas = null;
        notifyDataSetChanged();
    }

    public OnLeaderSelectedListener getOnLeaderSelectedListener() {
        return onLeaderSelectedListener;
    }

    public void setOnLeaderSelectedListener(OnLeaderSelectedListener onLeaderSelectedListener) {
        this.onLeaderSelectedListener = onLeaderSelectedListener;
    }

    public interface OnLeaderSelectedListener {
        void onLeaderSelectedListener(AskAreaOrLeader leader);
    }
}
