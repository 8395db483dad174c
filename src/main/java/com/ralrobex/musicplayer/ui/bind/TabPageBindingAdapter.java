/*
 * Links a TabLayout to the ViewPager with id view_pager, building a CommonViewPagerAdapter from
 * the tab titles declared in the layout.
 */
package com.ralrobex.musicplayer.ui.bind;

import androidx.databinding.BindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.basemusic.ui.adapter.CommonViewPagerAdapter;
import com.ralrobex.musicplayer.R;

public class TabPageBindingAdapter {

    @BindingAdapter("initTabAndPage")
    public static void initTabAndPage(TabLayout tabLayout,boolean init){
        int count = tabLayout.getTabCount();
        String[] str = new String[count];
        // A tab without text leaves a null entry, so each title keeps its tab index.
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if(tabAt == null || tabAt.getText() == null){
                continue;
            }
            str[i] = tabAt.getText().toString();
        }
        ViewPager viewPager = tabLayout.getRootView()
                .findViewById(R.id.view_pager);
        // The search starts at the root view; without a matching pager, nothing is set up.
        if(viewPager != null){
            CommonViewPagerAdapter viewPagerAdapter = new CommonViewPagerAdapter(false,str);
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }
}
