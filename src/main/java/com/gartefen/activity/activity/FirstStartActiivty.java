/*
 * Pages through a fixed set of guide fragments in a ViewPager that is built in code. The last page
 * calls goWelcomeView to move on.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The first-start guide: its pages (FirstStartFrragment), the last one's button leading on to the app
 * (the launcher).
 */
public class FirstStartActiivty extends FragmentActivity {
    /**
     * The number of guide pages. Each position gets its own fragment instance.
     */
    private static final int PAGES = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        // The pager needs an id, because FragmentPagerAdapter names and attaches its fragments by
        // the container's id.
        pager.setId(android.R.id.list);
        setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                com.gartefen.activity.fragment.FirstStartFrragment page = new com.gartefen.activity.fragment.FirstStartFrragment();
                // Each page is given its own position, so one fragment class can serve every page.
                page.setTag(position);
                return page;
            }

            @Override
            public int getCount() {
                return PAGES;
            }
        });
    }

    /** Leaves the guide for the app's start screen. */
    public void goWelcomeView() {
        startActivity(new Intent(this, WelcomeActivity.class));
        // Finishing removes the guide from the back stack, so Back from the start screen does not
        // return to it.
        finish();
    }
}
