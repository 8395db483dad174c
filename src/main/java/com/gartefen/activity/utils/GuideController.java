package com.gartefen.activity.utils;

import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.toolset.ScreenUtil;
import com.gartefen.activity.activity.AppMainActivity;
import com.gartefen.activity.adapter.GuideAdapter;
import com.gartefen.activity.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页控制器类
 * 持有引导页的ViewPager2、适配器和页面列表
 */
public class GuideController {
    /**
     * The owning activity is kept for the controller's whole lifetime.
     */
    private AppMainActivity activity;
    /**
     * These fields are public and start as null; the constructor sets only the activity.
     */
    public ViewPager2 viewPager;
    public GuideAdapter adapter;
    public List<GuideFragment> fragments;
    /**
     * Starts on the first page, index zero.
     */
    private int currentPage = 0;

    static {
        // Loads the bodies of the native methods below before the first instance is created.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", GuideController.class);
    }

    /**
     * 构造函数
     * @param activity AppMainActivity实例
     */
    public GuideController(AppMainActivity activity) {
        this.activity = activity;

    }

    /** Lets the guide pages be swiped once the agreement is accepted (the pager exists once the guide is built). */
    public void setUserInputEnabled(boolean enabled) {
        if (viewPager != null) {
            viewPager.setUserInputEnabled(enabled);
        }
    }

    /** The first-start guide: its five pages over the main screen, swiped only once the agreement is agreed. */
    public void a() {
        fragments = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            fragments.add(GuideFragment.a(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight(), i, 5));
        }
        adapter = new GuideAdapter(activity, fragments);
        viewPager = new ViewPager2(activity);
        viewPager.setId(R.id.vp_guide);
        viewPager.setAdapter(adapter);
        viewPager.setUserInputEnabled(false);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(viewPager,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public native void a(boolean enable);

    /** The guide is over: its pages go. */
    public void b() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
            ((ViewGroup) viewPager.getParent()).removeView(viewPager);
            viewPager = null;
        }
    }

    public native void b(boolean enabled);
}
