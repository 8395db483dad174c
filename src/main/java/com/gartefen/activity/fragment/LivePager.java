/*
 * Hosts the live section: a ViewPager of child fragments from LiveHomePagerAdapter, under a header
 * with a notify button and a row that opens LiveFraAct. initView only inflates the layout;
 * onViewCreated finds, styles and wires the views through _init. Header colours, drawables and the
 * tab label style switch to an alternate theme when Config.is_new_year is "1". lazyLoad and
 * loadData do nothing, so data loading is left to the pager's child fragments.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveFraAct;
import com.gartefen.activity.activity.LiveNotifyListActivity;
import com.gartefen.activity.adapter.LiveHomePagerAdapter;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.config.Config;

/**
 * @file 直播页面
 */
public class LivePager extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Holds the class name; it is public static and not final.
     */
    public static String FRAGMENT_TAG = LivePager.class.getName();

    private TextView tvNotifyLive;
    private TextView tvTabNow;
    private ViewPager vpContainer;

    private LiveHomePagerAdapter mPageAdapter;
    private TextView tv_fra, tv_fra_more;
    private ImageView iv_right;

    private  LinearLayout ll_fra;
    /**
     * The base class handles the click first; then only the notify button and the fra row start
     * activities, and other ids do nothing more.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_fra_live_page_notify:
                Intent i = new Intent();
                i.setClass(getActivity(),LiveNotifyListActivity.class);
                startActivity(i);
                break;
            case R.id.ll_fra:
                Intent intent = new Intent();
                intent.setClass(getActivity(), LiveFraAct.class);
                startActivity(intent);
                break;
        }
    }

    private void _init(View rootView) {
        _initVariable();
        _initView(rootView);
        _bindView();
        addToObserver();
    }

    private void _initVariable() {
        // The child fragment manager nests the pages under this fragment.
        mPageAdapter = new LiveHomePagerAdapter(getChildFragmentManager());
    }

    private void _initView(View rootView) {
        tvNotifyLive = (TextView) rootView.findViewById(R.id.tv_fra_live_page_notify);
        tv_fra = (TextView) rootView.findViewById(R.id.tv_fra);
        tv_fra_more = (TextView) rootView.findViewById(R.id.tv_fra_more);
        iv_right = (ImageView) rootView.findViewById(R.id.iv_right);
        ll_fra = (LinearLayout)rootView.findViewById(R.id.ll_fra);
        // With the flag set to "1", the header uses the alternate background, text colours and
        // icon.
        if (Config.is_new_year.equals("1")){
            tvNotifyLive.setBackgroundResource(R.drawable.live_notify_btn_bg_year);
            tvNotifyLive.setTextColor(getActivity().getResources().getColor(R.color.color_FFF89A));
            tv_fra.setTextColor(getActivity().getResources().getColor(R.color.color_FFE19F));
            tv_fra_more.setTextColor(getActivity().getResources().getColor(R.color.color_FFE19F));
            iv_right.setImageResource(R.drawable.icon_newyear);
        }

        tvTabNow = (TextView) rootView.findViewById(R.id.tv_fra_live_page_tab_now);
        // Unselected tab style: 23sp in the default colour, or the alternate colour when the flag
        // is "1".
        int color = getResources().getColor(R.color.people_daily_000000_58554f);
        if (Config.is_new_year.equals("1")){
            color = getResources().getColor(R.color.color_ffe2a0);
        }
        tvTabNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        tvTabNow.setTextColor(color);
        vpContainer = (ViewPager) rootView.findViewById(R.id.vp_fra_live_page_container);
        View baView = rootView.findViewById(R.id.ll_label_live_pager_tab_container);
        if (Config.is_new_year.equals("1")){
            baView.setBackgroundResource(R.drawable.tab_bg);
        }
    }

    private void _bindView() {
        ll_fra.setOnClickListener(this);
        tvNotifyLive.setOnClickListener(this);
        vpContainer.setAdapter(mPageAdapter);
        vpContainer.addOnPageChangeListener(this);
        // The pager starts on page 0.
        vpContainer.setCurrentItem(0);
    }

    /**
     * Restores the unselected size and colour before setTabSelected applies the selected style.
     */
    private void resetTabs() {
        int color = getResources().getColor(R.color.people_daily_000000_58554f);
        if (Config.is_new_year.equals("1")){
            color = getResources().getColor(R.color.color_ffe2a0);
        }
        tvTabNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        tvTabNow.setTextColor(color);
    }

    /**
     * Only position 0 has a case: 34sp in the selected colour. With the flag set, selected and
     * unselected use the same colour, so only the size changes.
     */
    private void setTabSelected(int position) {
        resetTabs();
        int color = getResources().getColor(R.color.people_daily_E0001A_EA6D68);
        if (Config.is_new_year.equals("1")){
            color = getResources().getColor(R.color.color_ffe2a0);
        }
        switch (position) {
            case 0: {
                tvTabNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                tvTabNow.setTextColor(color);
                break;
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        vpContainer.getCurrentItem();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated against the container without attaching, which the fragment manager requires.
        return inflater.inflate(R.layout.frag_live_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring happens here and not in initView, because the views must exist first.
        _init(view);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onTimeModeChangeCallBack(int currentMode) {
        super.onTimeModeChangeCallBack(currentMode);
        vpContainer.getCurrentItem();
    }

    /**
     * Refreshes the adapter and returns to page 0; tabIndex is not read.
     */
    public void switchTab(int tabIndex) {
        mPageAdapter.notifyDataSetChanged();
        vpContainer.setCurrentItem(0);
    }

    public void scrllTopWithCurrentTab() {
    }

}
