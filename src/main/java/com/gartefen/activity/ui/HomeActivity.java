package com.gartefen.activity.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.activity.widget.cycleviewpager.BaseViewPager;
import com.gartefen.manager.PeopleUpdateManager;
import com.gartefen.manager.channel.ChannelDataUtils;

/**
 * The home tab: the channels' pager under the title bar. isPause tells the audio bars whether the
 * home screen is in the background. The pager's channel pages are filled by HomeAct.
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
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ChannelDataUtils.getInstance().setCurrentPosition(position);
            }
        });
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
