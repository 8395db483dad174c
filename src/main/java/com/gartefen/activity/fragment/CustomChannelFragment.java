/*
 * Shows the channels of one group in a grid of names. A tap removes the channel from the group,
 * marks it visible and hands it to the bar's DragAdapter. Others return a channel to the group
 * through getListener, which appends it. setView may run before the view exists, because refresh
 * does nothing until the grid adapter is built, and onCreateView refreshes once it is.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.DragAdapter;
import com.gartefen.activity.widget.TabGridView;
import com.gartefen.entry.TopChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the channel editor (classified or local channels): the channels not on the user's
 * bar. Tapping one moves it onto the bar; a channel taken off the bar comes back here.
 */
public class CustomChannelFragment extends Fragment {

    /** A channel comes (back) into this group. */
    public interface OnChannelClickListener {
        void onClick(TopChannel channel);
    }

    /**
     * The grid's rows are built from this list in the same order, so a grid position is always an
     * index into it.
     */
    private final List<TopChannel> datas = new ArrayList<TopChannel>();
    private DragAdapter topAdapter;
    private TabGridView tabGridView;
    private ArrayAdapter<String> gridAdapter;

    /**
     * Appends the channel at the end of the group and redraws the grid.
     */
    private final OnChannelClickListener listener = new OnChannelClickListener() {
        @Override
        public void onClick(TopChannel channel) {
            datas.add(channel);
            refresh();
        }
    };

    public void setTabGridView(TabGridView tabGridView) {
        this.tabGridView = tabGridView;
    }

    /**
     * Replaces the group's channels with a copy of the given list; null leaves the group empty.
     * The adapter is kept so that later taps can move channels onto the bar.
     */
    public void setView(DragAdapter topAdapter, List<TopChannel> channels) {
        this.topAdapter = topAdapter;
        datas.clear();
        if (channels != null) {
            datas.addAll(channels);
        }
        refresh();
    }

    /**
     * Returns the live list rather than a copy. Changes made by a caller show up in the grid at
     * the next refresh.
     */
    public List<TopChannel> getDatas() {
        return datas;
    }

    public OnChannelClickListener getListener() {
        return listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_channel_fragment, container, false);
        GridView grid = (GridView) view.findViewById(R.id.channel_grid);
        gridAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Removing by position works because the grid mirrors datas. For example, tapping
                // the third cell removes datas[2].
                TopChannel channel = datas.remove(position);
                channel.setVisible(true);
                // Without a bar adapter the channel only leaves this group.
                if (topAdapter != null) {
                    topAdapter.addItem(channel);
                }
                refresh();
            }
        });
        // Fills the grid with channels that setView may have stored before the view existed.
        refresh();
        return view;
    }

    private void refresh() {
        // Before onCreateView the grid adapter is null, so this call does nothing until the view
        // is built.
        if (gridAdapter == null) {
            return;
        }
        gridAdapter.clear();
        for (TopChannel channel : datas) {
            gridAdapter.add(channel.getName());
        }
        gridAdapter.notifyDataSetChanged();
    }
}
