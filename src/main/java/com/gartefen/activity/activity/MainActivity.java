/*
 * Hosts four tab fragments in one container and switches between them with select(). Each tab is
 * created on first use and is hidden, not removed, when another tab is picked. Navigation extras
 * are read by handleIntent, on first creation (from onPostCreate) and on each onNewIntent. The
 * extras pick a tab, steer the chosen fragment to a channel or live list, and can open a pushed
 * item through ViewTypes.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.PushEntityBean;
import com.gartefen.activity.config.Config;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.fragment.HomePager;
import com.gartefen.activity.fragment.LivePager;
import com.gartefen.activity.fragment.NewMinePager;
import com.gartefen.activity.fragment.NewZhengWuFragment;

/**
 * The old version's main screen: four tabs (news, live, government, mine) over the bottom bar. The
 * screens that open it say where to go: "tag" 1, 2 or 3 picks the news tab's help, ask or given
 * channel ("channelId"); "extra_live_video_activity" picks a live list; "pushBean" (a tapped
 * notification) opens what the push points at.
 */
public class MainActivity extends BaseActivity {
    /**
     * These indexes match the order of TAB_IDS and the slots in tabs.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_LIVE = 1;
    private static final int TAB_GOV = 2;
    private static final int TAB_MINE = 3;
    private static final int[] TAB_IDS = {R.id.g3_main_tab_home, R.id.g3_main_tab_live, R.id.g3_main_tab_gov,
            R.id.g3_main_tab_mine};

    /**
     * A slot is filled on first select and reused afterwards. Hidden tabs keep their state.
     */
    private final Fragment[] tabs = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so the first select has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Only the value "1" switches the tab bar to the new-year look.
        if (Config.is_new_year.equals("1")) {
            setNewYear();
        }
        select(TAB_HOME);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // a recreated screen shows its tab again but does not reopen the pushed article
        handleIntent(getIntent(), savedInstanceState == null); // after onStart, once the tabs' views exist
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest extras for any later reads.
        setIntent(intent);
        handleIntent(intent, true);
    }

    private void handleIntent(Intent intent, boolean openPush) {
        String tag = intent.getStringExtra("tag");
        String liveTab = intent.getStringExtra("extra_live_video_activity");
        // A "tag" takes precedence. When it is present, the live extra is ignored.
        if (tag != null) {
            select(TAB_HOME);
            // select() only queues a transaction. Running it now makes sure the fragment is
            // attached before its switch methods are called.
            getSupportFragmentManager().executePendingTransactions();
            HomePager home = (HomePager) tabs[TAB_HOME];
            if ("1".equals(tag)) {
                home.swichtoHelp();
            } else if ("2".equals(tag)) {
                home.swichtoAsk();
            } else if ("3".equals(tag)) {
                home.swichtoChanel(intent.getStringExtra("channelId"));
            }
        } else if (liveTab != null) {
            select(TAB_LIVE);
            getSupportFragmentManager().executePendingTransactions();
            ((LivePager) tabs[TAB_LIVE]).switchTab("choseTab_Now".equals(liveTab) ? 0
                    : "choseTab_Old".equals(liveTab) ? 1 : 2);
        }
        // The push is handled separately from the tab extras, so one Intent can both switch tab
        // and open an item.
        PushEntityBean push = intent.getExtras() == null ? null
                : (PushEntityBean) intent.getExtras().getSerializable("pushBean");
        if (push != null && openPush) {
            ViewTypes.ViewDataObject viewDataObject = new ViewTypes().new ViewDataObject(push.getTitle(), push.getId(),
                    push.getView_type(), this, push.getClickType(), push.getClick_data());
            viewDataObject.rongId = push.getRongyun_id();
            viewDataObject.liveIamge = push.getLive_image();
            viewDataObject.news_link = push.getNews_link();
            viewDataObject.video_url = push.getVideo_url();
            // The live URL reuses the push's video URL field.
            viewDataObject.liveUrl = push.getVideo_url();
            viewDataObject.audio_url = push.getAudio_url();
            viewDataObject.img_tag = 2;
            viewDataObject.setIs_video(push.getIs_video());
            ViewTypes.goView(viewDataObject);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The button's index in TAB_IDS is the tab index passed to select.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                select(i);
            }
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case TAB_LIVE:
                return new LivePager();
            case TAB_GOV:
                return new NewZhengWuFragment();
            case TAB_MINE:
                return new NewMinePager();
            // TAB_HOME and any unknown index both get the news tab.
            default:
                return new HomePager();
        }
    }

    /** Shows the tab (made on first use); the shown one is the one visible to the user. */
    private void select(int index) {
        // Reselecting the shown tab is a no-op, so the same fragment is never added twice.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // The visibility hint goes to the outgoing and incoming fragments, so each can tell
            // whether the user is looking at it.
            tabs[current].setUserVisibleHint(false);
            transaction.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(R.id.g3_main_content, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        tabs[index].setUserVisibleHint(true);
        // Allows a switch after the state was saved, for example from onNewIntent, without an
        // exception.
        transaction.commitAllowingStateLoss();
        current = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Exactly one bottom button is marked selected.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    /** The new-year skin of the tab bar (the home page found the new-year period). */
    public void setNewYear() {
        // Changes only the bar background and the text colour of the tab buttons. Icons and the
        // selected state are left as they are.
        findViewById(R.id.g3_main_tabs).setBackgroundResource(R.drawable.tab_bg);
        for (int id : TAB_IDS) {
            ((TextView) findViewById(id)).setTextColor(getResources().getColor(R.color.color_ffe2a0));
        }
    }
}
