/*
 * Shows every stored channel as a vertical list of text rows, the picked channels first and the
 * remaining ones after. Both lists come from DbHelper. A tap on a row flips that channel's
 * isSelect flag and saves the entity at once, then redraws the whole list. The result is set to
 * RESULT_OK as soon as the screen is created, so the caller gets RESULT_OK however the user
 * leaves.
 */
package com.gartefen.activity.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel manager of the news tab: the stored channels, the picked ones first; a tap picks or drops
 * one (kept in the database); leaving tells the news tab to rebuild its channels.
 */
public class ChannelActivity extends BaseActivity {
    /**
     * Holds the loaded entities in load order. A tap changes the entity in place, so a channel
     * keeps its position until the screen is opened again.
     */
    private final List<ChannelEntity> channels = new ArrayList<>();
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_fragment);
        initTitle(getString(R.string.g3_channel_title));
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        ((android.widget.FrameLayout) findViewById(R.id.g3_fragment_container)).addView(scroll);
        // Either query may return null. Each null result is skipped, so the list holds only what
        // was found.
        List<ChannelEntity> picked = DbHelper.getInstance().searchAllSelectChannel(ChannelEntity.class);
        List<ChannelEntity> left = DbHelper.getInstance().searchAllLeftChanel(ChannelEntity.class);
        if (picked != null) {
            channels.addAll(picked);
        }
        if (left != null) {
            channels.addAll(left);
        }
        show();
        // This is set before any tap. Leaving without changes still reports RESULT_OK.
        setResult(RESULT_OK);
    }

    /**
     * Drops every row and builds them again from channels. This is called after each toggle, so
     * the colours always match the flags.
     */
    private void show() {
        list.removeAllViews();
        for (final ChannelEntity channel : channels) {
            TextView row = new TextView(this);
            row.setPadding(40, 30, 40, 30);
            row.setText(channel.getName());
            // Only isSelect == 1 counts as picked. Any other value gets the second colour.
            row.setTextColor(channel.getIsSelect() == 1 ? Color.parseColor("#E0001A") : Color.parseColor("#333333"));
            row.setOnClickListener(v -> {
                // Flips 1 to 0 and any other value to 1, so a channel stored as 2 becomes picked.
                channel.setIsSelect(channel.getIsSelect() == 1 ? 0 : 1);
                // Saves right away, so a picked channel survives even if the screen is killed
                // before it is left.
                DbHelper.getInstance().save(channel);
                show();
            });
            list.addView(row);
        }
    }
}
