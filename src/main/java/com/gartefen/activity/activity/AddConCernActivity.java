/*
 * First step of adding a follow: two tabs, type and region, each backed by a fragment in a
 * NoScrollViewPager. onCreate only finds the empty view and requests the category list. initView
 * builds the fragments, tab views and adapter, and it runs only after that request succeeds, so
 * every other field stays null until then. Tab clicks and page changes both go through selector,
 * which loads the chosen fragment's data and recolors the two tab labels.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.ActGetAllTypeName;
import com.gartefen.activity.fragment.JigoutuijianFragment;
import com.gartefen.activity.fragment.LocationZengWuFragment;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.view.widget.MyEmptyView;
import com.gartefen.activity.view.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加关注第一步  选择分类和地域
 */
public class AddConCernActivity extends BaseActivity {
    private JigoutuijianFragment tapefragment;
    private LocationZengWuFragment locationfragment;
    private List<Fragment> fragments;
    private TextView tab1;
    private TextView tab2;
    private NoScrollViewPager viewpager;
    private ActGetAllTypeName alltypebean;
    private MyEmptyView myEmptyView;
    private MyViewpagerAdapter mAdapter;
    private String[] mTabTitles;//类别
    private ImageView find_concern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_connern_first);
        myEmptyView = (MyEmptyView) findViewById(R.id.act_my_tracking_emptyView);
        govCategory();
    }

    @Override
    public void initView() {
        super.initView();
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // The same Bundle instance goes to both fragments, so both read the same fetched category
        // bean under the "bean" key.
        bundle.putSerializable("bean", alltypebean);
        tapefragment = new JigoutuijianFragment();
        tapefragment.setArguments(bundle);
        locationfragment = new LocationZengWuFragment();
        locationfragment.setArguments(bundle);
        fragments.add(tapefragment);
        fragments.add(locationfragment);

        tab1 = (TextView) findViewById(R.id.add_zhengwu_tab_type);
        tab2 = (TextView) findViewById(R.id.add_zhengwu_tab_location);
        findViewById(R.id.act_my_card_list_tab1Layout).setOnClickListener(this);
        findViewById(R.id.act_my_card_list_tab2Layout).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        find_concern = (ImageView) findViewById(R.id.find_concern);
        find_concern.setOnClickListener(this);
        find_concern.setVisibility(View.GONE);
        // selector(0) needs tab1, tab2 and tapefragment to exist already. It runs before the
        // adapter is set on the pager below, so tapefragment.loadData() is called before the pager
        // holds the fragment.
        selector(0);

        // getCount reads mTabTitles.length, so this array must be set before setAdapter. Its
        // length of 2 must match the fragments list, or getItem would index past the end.
        mTabTitles = new String[]{"类型", "地域"};

        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        mAdapter = new MyViewpagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        // A limit of 3 is larger than the two pages, so both fragments are kept once they are
        // created.
        viewpager.setOffscreenPageLimit(3);//设置缓存页数
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tab colors and data loading in step with page changes. A tab click calls
                // selector directly and then setCurrentItem, which fires this callback when the
                // page actually changes, so loadData can run twice for one click.
                selector(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.find_concern:
                startActivity(new Intent(AddConCernActivity.this, ZhengWuSearchActivity.class));
                break;
            case R.id.act_my_card_list_tab1Layout:
                selector(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.act_my_card_list_tab2Layout:
                selector(1);
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Position 0 selects the type tab and any other value selects the region tab. The selected
     * label gets the highlight color and the other gets the normal color.
     */
    public void selector(int position) {
        if (position == 0) { //切换至第一个tab
            tapefragment.loadData();
            tab1.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_E96660));
            tab2.setTextColor(getResources().getColor(R.color.people_daily_000000_736E67));
        } else {
            locationfragment.loadData();
            tab1.setTextColor(getResources().getColor(R.color.people_daily_000000_736E67));
            tab2.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_E96660));
        }
    }

    public void govCategory() {
        GetParamsUtill paramsUtill = new GetParamsUtill("GovApi/govCategory");
        // This is request action 1001. On code "0" the response object is cast to
        // ActGetAllTypeName and stored, and only then does initView build the screen. Any other
        // code or a network failure leaves the empty view showing an error, and initView never
        // runs.
        netWorkUtill.govCategory(paramsUtill.getParams(), 1001, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                if (code.equals("0")) {
                    alltypebean = (ActGetAllTypeName) data;
                    initView();
                    myEmptyView.success();
                } else {
                    myEmptyView.empty(getString(R.string.str_refresh_fail));
                    showToast(msg);
                }
            }

            @Override
            public void onFail(int action, Object data) {
                // data.toString() requires onFail to pass a non-null object.
                myEmptyView.empty(data.toString());
                showToast("网络繁忙");
            }
        });

    }

    public class MyViewpagerAdapter extends FragmentPagerAdapter {

        public MyViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment instances instead of creating new ones, in the order
            // type, then region.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return mTabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }

}
