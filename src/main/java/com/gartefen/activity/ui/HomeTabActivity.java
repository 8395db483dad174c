/*
 * Hosts HomeActivity and MyActivity as TabHost tabs, each started from its own intent. It exposes
 * the tab bar's visibility and the red packet display as public methods. Message listening starts
 * through MessageDataUtils in onCreate and stops in onDestroy, so it lasts exactly as long as this
 * activity.
 */
package com.gartefen.activity.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TabHost;

import com.gartefen.activity.R;
import com.gartefen.manager.message.MessageDataUtils;
import com.gartefen.redpacket.RedPacket;
import com.gartefen.redpacket.RedPacketHelper;

/**
 * The main screen: its tabs (home, my) over a bottom tab bar that full-screen video hides; it
 * listens for the user's new messages while open, and shows a red packet when the news list
 * brings one.
 */
public class HomeTabActivity extends TabActivity {

    private View bottom;
    private RedPacketHelper redPacketHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_tab_activity);
        TabHost host = getTabHost();
        host.addTab(host.newTabSpec("home").setIndicator(getString(R.string.g2_tab_home))
                .setContent(new Intent(this, HomeActivity.class)));
        host.addTab(host.newTabSpec("my").setIndicator(getString(R.string.g2_tab_my))
                .setContent(new Intent(this, MyActivity.class)));
        // android.R.id.tabs is the TabWidget of the TabHost layout; hiding it removes the whole
        // bottom bar.
        bottom = findViewById(android.R.id.tabs);
        MessageDataUtils.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        MessageDataUtils.getInstance().stopService(this);
        super.onDestroy();
    }

    public void hideBottom() {
        bottom.setVisibility(View.GONE);
    }

    public void showBottom() {
        bottom.setVisibility(View.VISIBLE);
    }

    /** Shows the red packet's rain (once for each packet brought). */
    public void showRedPacket(RedPacket redPacket) {
        // Only the first packet creates the helper and shows it. Later calls during this
        // activity's life are ignored, because redPacketHelper stays set.
        if (redPacketHelper == null) {
            redPacketHelper = new RedPacketHelper(this, (ViewStub) findViewById(R.id.red_packet_stub), redPacket);
            redPacketHelper.show();
        }
    }
}
