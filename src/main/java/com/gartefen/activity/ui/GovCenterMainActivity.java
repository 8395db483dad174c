/*
 * Shows a government-center screen as a swipeable ViewPager with a row of tab buttons above it.
 * There are three pages (web view, more institutions, service) when CommonUtils.isUpJELLY_BEAN()
 * is true, and otherwise two (web view, service). Three parallel lists of tabs, labels and arrow
 * markers are indexed exactly like the pager pages, so setTab(i) can enable every tab, disable the
 * chosen one, show its arrow and move the pager. onCreate registers with UIManager for style
 * changes and with OpenInsitutionManager for open callbacks, and onDestroy undoes both. initView
 * must bind the views before setMyStyle touches them.
 */
package com.gartefen.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.fragment.GovSerFragment;
import com.gartefen.activity.fragment.MoreInstitutionFragmentTest;
import com.gartefen.activity.fragment.MyGovcenterWebViewFragment;
import com.gartefen.base.App;
import com.gartefen.manager.GuideHelper;
import com.gartefen.manager.MediaProgressManager;
import com.gartefen.manager.OpenInsitutionManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.UIManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.MLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 政务中心页面
 */
public class GovCenterMainActivity extends MActivity implements View.OnClickListener, UIManager.OnUIChangeListener, OpenInsitutionManager.OpenCallBack {
    public static final String TYPE = "TYPE";
    private ViewPager paper_pager;
    private BroadcastReceiver receiver;

    private RelativeLayout left_tab;
    private RelativeLayout middle_tab;
    private RelativeLayout right_tab;

    private TextView tv_right;
    private TextView tv_left;
    private TextView tv_middle;

    private ImageView right_tr;
    private ImageView left_tr;
    private ImageView middle_tr;

    private View ask_line1,ask_line2;
    private View bottom_lay;

    private List<RelativeLayout> tabList;
    private List<TextView> tvList;
    private List<ImageView> imgList;

    /**
     * Fragments are cached here so that repeated getItem calls, and the later cast in setStyle,
     * reuse the same instances.
     */
    private GovSerFragment gs;
    private MyGovcenterWebViewFragment web;
    private MoreInstitutionFragmentTest mi;

    private PagerAdapter mPagerAdapter;
    private String url;
    private GuideHelper guideHelper;

    /**
     * Is true when a tab switch was triggered by an institution being opened. The next selection
     * of page 1 in three-tab mode is then not counted as a recommend-tab click, and the flag is
     * reset there.
     */
    private boolean isFromGovsub = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.i("Gov onCreate()");
        hideTitleView();
        // Marks the screen as created in OpenInsitutionManager before registering, which also
        // supplies the receiver that onDestroy later hands back to unregister.
        OpenInsitutionManager.getInstance().setCreate(true);;
        UIManager.getInstance().registerUI(this, this);
        receiver = OpenInsitutionManager.getInstance().register(this, this);
        // Is read before initView because the adapter passes this value to the web fragment in
        // getItem(0).
        url = getIntent().getStringExtra("institution_url");
        initView();
        setMyStyle();
        gestureDetector = null;//不使用手势滑动关闭
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any video still playing via MediaProgressManager is stopped every time the screen
        // returns to the foreground.
        MediaProgressManager.getInstance().stopVideo();
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped so that a failure in either manager cannot stop super.onDestroy
        // from running.
        try {
            UIManager.getInstance().unregisterUI(this);
            OpenInsitutionManager.getInstance().unregister(this, receiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    public void initView() {
        guideHelper = new GuideHelper();
        // The "guide_gov" key identifies which guide GuideHelper shows for this screen.
        guideHelper.show(this, "guide_gov");
        left_tab = (RelativeLayout) findViewById(R.id.left_tab);
        middle_tab = (RelativeLayout) findViewById(R.id.middle_tab);
        right_tab = (RelativeLayout) findViewById(R.id.right_tab);

        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_right = (TextView) findViewById(R.id.tv_right_gov);

        left_tr = (ImageView) findViewById(R.id.left_tr);
        middle_tr = (ImageView) findViewById(R.id.middle_tr);
        right_tr = (ImageView) findViewById(R.id.right_tr);

        ask_line1 = findViewById(R.id.ask_line1);
        ask_line2 = findViewById(R.id.ask_line2);
        bottom_lay = findViewById(R.id.bottom_lay);
        left_tab.setOnClickListener(this);
        middle_tab.setOnClickListener(this);
        right_tab.setOnClickListener(this);


        // The order left, middle, right must match the pager page order. In two-tab mode the
        // middle entries are left out, so right_tab becomes index 1, which is the service page
        // there.
        tabList = new ArrayList<RelativeLayout>();
        if (CommonUtils.isUpJELLY_BEAN()){
            tabList.add(left_tab);
            tabList.add(middle_tab);
            tabList.add(right_tab);
        }else{
            tabList.add(left_tab);
            tabList.add(right_tab);
        }

        tvList = new ArrayList<TextView>();
        if (CommonUtils.isUpJELLY_BEAN()) {
            tvList.add(tv_left);
            tvList.add(tv_middle);
            tvList.add(tv_right);
        } else {
            tvList.add(tv_left);
            tvList.add(tv_right);
        }

        imgList = new ArrayList<ImageView>();
        if (CommonUtils.isUpJELLY_BEAN()) {
            imgList.add(left_tr);
            imgList.add(middle_tr);
            imgList.add(right_tr);
        } else {
            imgList.add(left_tr);
            imgList.add(right_tr);
        }

        paper_pager = (ViewPager) findViewById(R.id.m_pager);
        // A limit of 3 keeps every page (at most 3) alive, so switching tabs does not destroy and
        // rebuild the web view or the other fragments.
        paper_pager.setOffscreenPageLimit(3);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        paper_pager.setAdapter(mPagerAdapter);
        paper_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Records one statistics click per page selection. Page 0 is always the main tab,
                // while the service tab is page 2 with three tabs and page 1 with two.
                if (arg0 == 0){
                    StatisticUtils.setClickDb("GOV_CENTER_TAB", StatisticsConstants.getPublicParams());
                }
                if (CommonUtils.isUpJELLY_BEAN()) {
                    if (arg0 == 1){
                        if(!isFromGovsub){
                            StatisticUtils.setClickDb("GOV_RECOMMEND_TAB", StatisticsConstants.getPublicParams());
                        }else{
                            isFromGovsub = false;
                        }
                    } else if (arg0 == 2){
                        StatisticUtils.setClickDb("GOV_SERVICE_TAB", StatisticsConstants.getPublicParams());
                    }
                } else {
                    if (arg0 == 1){
                        StatisticUtils.setClickDb("GOV_SERVICE_TAB", StatisticsConstants.getPublicParams());
                    }
                }
                // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
                setTab(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // If an institution was just opened, the screen starts on the recommend page (1) with
        // three tabs or on page 0 with two. The open flag is then cleared so that a later visit
        // starts normally.
        if(OpenInsitutionManager.getInstance().isOpen()){//加载开通政务号
            isFromGovsub = true;
            if (CommonUtils.isUpJELLY_BEAN()) {
                setTab(1);
            } else {
                setTab(0);
            }
            OpenInsitutionManager.getInstance().setOpen(false);
        }else{
            isFromGovsub = false;
            setTab(0);
        }

        // Runs last, after all click listeners are set, and only hides the middle tab and its
        // markers; the lists above already exclude them.
        initTabByVersion();
    }

    @Override
    public void setStyle() {
        super.setStyle();
        setMyStyle();
        // The cast holds because page 0 of the adapter always returns the
        // MyGovcenterWebViewFragment, so that fragment is also restyled on a UI change.
        MyGovcenterWebViewFragment firstFragment  = (MyGovcenterWebViewFragment) this.paper_pager.getAdapter()
                .instantiateItem(this.paper_pager, 0);
        firstFragment.setMyStyle();
    }

    private void setMyStyle() {
        try {
            Drawable d1;
            Drawable d2;
            Drawable d3;
            // Tab icons are parsed from XML drawables through App resources. Backgrounds, divider
            // lines and arrow images swap between night and day drawables.
            if (isNightMode) {//夜间模式
                d1 = Drawable.createFromXml(App.getInstance().getResources(),
                        App.getInstance().getResources().getXml(R.drawable.gov_tb_main_pic_night));
                d2 = Drawable.createFromXml(App.getInstance().getResources(),
                        App.getInstance().getResources().getXml(R.drawable.gov_tb_recommend_pic_night));
                d3 = Drawable.createFromXml(App.getInstance().getResources(),
                        App.getInstance().getResources().getXml(R.drawable.gov_tb_subcribe_pic_night));

                //背景
                left_tab.setBackgroundResource(R.drawable.gov_tab_rb_night);
                middle_tab.setBackgroundResource(R.drawable.gov_tab_rb_night);
                right_tab.setBackgroundResource(R.drawable.gov_tab_rb_night);

                //线条背景
                ask_line1.setBackgroundResource(R.drawable.line_apeak_night);
                ask_line2.setBackgroundResource(R.drawable.line_apeak_night);
                //尖头
                left_tr.setImageResource(R.drawable.gov_tr_night);
                middle_tr.setImageResource(R.drawable.gov_tr_night);
                right_tr.setImageResource(R.drawable.gov_tr_night);

            } else {
                d1 = Drawable.createFromXml(App.getInstance().getResources(),
                        App.getInstance().getResources().getXml(R.drawable.gov_tb_main_pic));
                d2 = Drawable.createFromXml(App.getInstance().getResources(),
                        App.getInstance().getResources().getXml(R.drawable.gov_tb_recommend_pic));
                d3 = Drawable.createFromXml(App.getInstance().getResources(),
                        App.getInstance().getResources().getXml(R.drawable.gov_tb_subcribe_pic));

                //背景
                left_tab.setBackgroundResource(R.drawable.gov_tab_rb);
                middle_tab.setBackgroundResource(R.drawable.gov_tab_rb);
                right_tab.setBackgroundResource(R.drawable.gov_tab_rb);

                //线条背景
                ask_line1.setBackgroundResource(R.drawable.line_apeak);
                ask_line2.setBackgroundResource(R.drawable.line_apeak);
                //尖头
                left_tr.setImageResource(R.drawable.gov_tr);
                middle_tr.setImageResource(R.drawable.gov_tr);
                right_tr.setImageResource(R.drawable.gov_tr);
            }
            // All three icons get d1's minimum width and height as bounds. setCompoundDrawables,
            // unlike its intrinsic-bounds variant, needs bounds set before the drawable is shown
            // above each label.
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            d2.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            d3.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            tv_left.setCompoundDrawables(null, d1, null, null);
            tv_middle.setCompoundDrawables(null, d2, null, null);
            tv_right.setCompoundDrawables(null, d3, null, null);
            StyleManager.getInstance().setGovCenterTextColor(tv_left);
            StyleManager.getInstance().setGovCenterTextColor(tv_middle);
            StyleManager.getInstance().setGovCenterTextColor(tv_right);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View arg0) {
        NBSEventTrace.onClickEvent(arg0);
        switch (arg0.getId()) {
            // In two-tab mode middle_tab is GONE, so in practice only three-tab mode reaches case
            // 1. The right tab maps to the last page in either mode.
            case R.id.left_tab://我的政务
                setTab(0);
                break;
            case R.id.middle_tab://推荐政务
                setTab(1);
                break;
            case R.id.right_tab://政务服务
                if (CommonUtils.isUpJELLY_BEAN()) {
                    setTab(2);
                } else {
                    setTab(1);
                }
                break;
        }
    }

    public void changeTab() {
        // Switches to the service tab on the main looper after 100 ms, not immediately, so it can
        // be called while the current UI work is still in progress.
        Handler handler = new Handler(this.getMainLooper());
        handler.postDelayed(new Runnable(){
            public void run() {
                if (CommonUtils.isUpJELLY_BEAN()) {
                    setTab(2);
                } else {
                    setTab(1);
                }
            }
        }, 100);
    }

    /**
     * index must be below tabList.size() (3 or 2), otherwise the list lookups throw. Every tab is
     * first re-enabled and every arrow hidden, so exactly one tab ends up disabled with its arrow
     * visible.
     */
    private void setTab(int index) {
        MLog.s("setTab:" + index);
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setEnabled(true);
            tvList.get(i).setEnabled(true);
            imgList.get(i).setVisibility(View.INVISIBLE);
        }

        if (CommonUtils.isUpJELLY_BEAN()) {
            // GovSerFragment.isCurrent is a static flag that is true only when the service page is
            // chosen. For example, with three tabs index 2 gives true and index 1 gives false.
            GovSerFragment.isCurrent = index == 2;
        } else {
            GovSerFragment.isCurrent = index == 1;
        }

        tabList.get(index).setEnabled(false);
        tvList.get(index).setEnabled(false);
        imgList.get(index).setVisibility(View.VISIBLE);

        paper_pager.setCurrentItem(index);
    }

    @Override
    public void onUIChange(Intent intent) {
        // Any UI change broadcast from UIManager restyles this activity and the web fragment
        // through setStyle.
        setStyle();
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The page-to-fragment mapping must match the tab list order built in initView. Case 2 is
         * only reached when getCount returns 3.
         */
        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    if (web == null) {
                        web = new MyGovcenterWebViewFragment();
                    }
                    // A fresh Bundle with the intent's institution_url is attached each time page
                    // 0 is requested, even when the cached fragment is reused.
                    Bundle bundle = new Bundle();
                    bundle.putString("institution_url", url);
                    web.setArguments(bundle);
                    fragment = web;
                    break;
                case 1:
                    if (CommonUtils.isUpJELLY_BEAN()) {
                        if (mi == null) {
                            mi = new MoreInstitutionFragmentTest();
                        }
                        fragment = mi;
                    } else {
                        if (gs == null) {
                            gs = new GovSerFragment();
                        }
                        fragment = gs;
                    }
                    break;
                case 2:
                    if (CommonUtils.isUpJELLY_BEAN()) {
                        if (gs == null) {
                            gs = new GovSerFragment();
                        }
                        fragment = gs;
                    }
                    break;

                default:
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // The page count, the tab lists and the getItem mapping all depend on the same
            // CommonUtils.isUpJELLY_BEAN() check, so they stay the same length.
            return CommonUtils.isUpJELLY_BEAN()?3:2;
        }

    }

    @Override
    protected void next() {
    }

    @Override
    protected View getCenterView() {
        // The gov_centre_layout view becomes the content that MActivity places in its center area;
        // the tab and pager ids are looked up from it in initView.
        View view = inflater.inflate(R.layout.gov_centre_layout, null);
        return view;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    private void initTabByVersion(){
        // Hiding the middle tab with its arrow and second divider leaves only the left and right
        // tabs visible, matching the two-page adapter.
        if(!CommonUtils.isUpJELLY_BEAN()){
            middle_tab.setVisibility(View.GONE);
            middle_tr.setVisibility(View.GONE);
            ask_line2.setVisibility(View.GONE);
        }
    }

    @Override
    public void open() {
        isFromGovsub = true;
        if (CommonUtils.isUpJELLY_BEAN()) {
            setTab(1);
        } else {
            setTab(0);
        }
    }
}
