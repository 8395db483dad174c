/*
 * Feeds an AdapterView with channel rows. Each getView call builds a fresh row: a rounded, stroked
 * background whose colours follow night mode, plus the channel's name, with taps sent to the
 * OnItemClickListener2 together with the channel at that position. The channels list is public and
 * live; addChannel, setChannels and removeChannel change it and then call notifyDataSetChanged.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.gartefen.activity.utils.OnItemClickListener2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CategoryAdapter extends BaseAdapter{
    public List<ChannelBean> channels = new ArrayList<>();
    private Context context;
    /**
     * This field holds only the last row built, because each getView call overwrites it.
     */
    private TextView categoryText;
    private OnItemClickListener2 clickListener;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", CategoryAdapter.class);
    }

    public CategoryAdapter(Context context, OnItemClickListener2 clickListener) {
        this.clickListener = clickListener;
        this.context = context;
    }


    @Override
    public int getCount() {
        return channels.size();
    }


    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever channels are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: each call inflates a new row with its own background and
        // click lambda.
        View itemView = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, parent, false);
        // getDimension returns pixels, and a half-dp stroke is 0.5 px at density 1, which the cast
        // turns into 0, so it is raised to 1 to keep the border visible.
        int strokeWidth = (int) context.getResources().getDimension(R.dimen.rmrb_dp0_5);
        if (strokeWidth < 1) {
            strokeWidth = 1;
        }
        int fillColor = -1;
        int strokeColor = -1184275;
        // darker fill and border in night mode
        if (Constants.isNightMode) {
            fillColor = -14869219;
            strokeColor = -13421773;
        }
        itemView.setBackground(ShapeUtils.createShapeDrawable(fillColor, strokeColor, strokeWidth, context.getResources().getDimension(R.dimen.rmrb_dp3)));
        categoryText = (TextView) itemView.findViewById(R.id.text_item);
        ChannelBean channel = channels.get(position);
        categoryText.setText(channel.getName());
        // The lambda captures the position when the row is built, which is why onItemClicked
        // checks it again against the current size.
        itemView.setOnClickListener(v -> onItemClicked(position, v));
        return itemView;
    }


    private void onItemClicked(final int position, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Any exception thrown by the listener is swallowed, so the instrumentation exit and the
        // click tracking below still run.
        try {
            if (clickListener != null && position < channels.size()) {
                clickListener.onItemClick(v, channels.get(position));
            }
        } catch (Exception e){

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public List<ChannelBean> getChannels() {
        return channels;
    }


    public void addChannel(ChannelBean channel) {
        channels.add(channel);
        notifyDataSetChanged();
    }


    public void setChannels(List<ChannelBean> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    public void removeChannel(ChannelBean channel) {
        channels.remove(channel);
        notifyDataSetChanged();
    }

    public native boolean hasNoChannels();


}
