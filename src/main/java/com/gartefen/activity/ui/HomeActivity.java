/*
 * Builds the home tab's pager from HomeAct's adapter and wires the navigation strip to it. It then
 * asks TopChannelController for channels and starts the app update check and the cover page fetch.
 * isPause is a static flag shared beyond this class, flipped in onResume and onPause. getPager and
 * the title show/hide methods let other code reach this screen's views.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.activity.act.HomeAct;
import com.gartefen.activity.controller.TopChannelController;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.activity.widget.cycleviewpager.BaseViewPager;
import com.gartefen.manager.PeopleUpdateManager;
import com.gartefen.manager.channel.ChannelDataUtils;

import java.util.Map;

/**
 * The home tab: the channels' pager under the title bar. isPause tells the audio bars whether the
 * home screen is in the background. HomeAct holds its views and the pager's channel pages, which
 * TopChannelController fills with the channels.
 */
public class HomeActivity extends BaseActivity {

    public static boolean isPause;

    private View titleLayout;
    private BaseViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        titleLayout = findViewById(R.id.hometitle_layout);
        pager = (BaseViewPager) findViewById(R.id.pager);
        // the channels' pages and their navigation strip, filled with the channels
        final HomeAct act = new HomeAct(this);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The shared position is recorded before the pages are told, so it is already
                // current when getData runs.
                ChannelDataUtils.getInstance().setCurrentPosition(position);
                // the page shown loads its content, the others hear they were left
                for (Map.Entry<Integer, BaseFragment> page : act.getHomePagerAdapter().getFragments().entrySet()) {
                    // The Integer key is unboxed and compared by value. For example, selecting
                    // page 2 calls getData on the fragment under key 2 and onFragmentChange on
                    // every other fragment in the map.
                    if (page.getKey() == position) {
                        page.getValue().getData();
                    } else {
                        page.getValue().onFragmentChange();
                    }
                }
            }
        });
        pager.setAdapter(act.getHomePagerAdapter());
        act.getNavigationView().setViewPager(pager);
        // The adapter and navigation strip are in place before the channel request, so its result
        // has views to fill.
        new TopChannelController(act).getData();
        PeopleUpdateManager.getInstance().checkAppUpdate(this);
        // the cover page of the next start comes from the back end now
        new com.gartefen.activity.controller.CoverWebController(this).getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause; it stays true until the next onResume.
        isPause = true;
    }

    public BaseViewPager getPager() {
        return pager;
    }

    public void hideTitleLayout() {
        titleLayout.setVisibility(View.GONE);
    }

    public void showTitleLayout() {
        titleLayout.setVisibility(View.VISIBLE);
    }
}
