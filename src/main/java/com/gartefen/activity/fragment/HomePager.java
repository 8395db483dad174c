/*
 * Shows the home screen's channel tabs: a ViewPager of per-channel fragments bound to a tab strip,
 * plus a check for the seasonal skin. When the view is built it loads the selected channels from
 * the local database. If there are none, it requests the full category list from the server,
 * passes it to ChannelManager, and then loads again. The adapter reads userChannelList and
 * fragments directly, so the two lists must stay index-aligned with page positions. Each resume
 * requests start-page data, and its server time sets Config.is_new_year; page selections are
 * logged as statistic events.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.ChannelActivity;
import com.gartefen.activity.activity.MainActivity;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.ActWelcomeAdverBean;
import com.gartefen.activity.bean.eventbus.SetDayNightBean;
import com.gartefen.activity.bean.eventbus.SkinChangeBean;
import com.gartefen.activity.config.Config;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.ChannelEntity;
import com.gartefen.activity.db.entity.StasticEntity;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.manager.ChannelManager;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.statistic.StastisticUtill;
import com.gartefen.activity.view.PagerSlidingTabStrip;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class HomePager extends BaseFragment implements View.OnClickListener {
    public static String FRAGMENT_TAG = HomePager.class.getName();
    /**
     * Both the category request and the skin request use this code. The skin request passes its
     * own listener, so only the category response reaches this fragment's onReceive.
     */
    private final static int GET_CHANNEL_ACTION = 1001;
    /**
     * Request code for ChannelActivity; onActivityResult rebuilds the pages only when this code
     * comes back with RESULT_OK.
     */
    private final static int GO_CHOOSE_CHANNEL_ACTION = 1002;
    /**
     * The selected channels in tab order. Entry i is the channel for page i and for
     * fragments.get(i).
     */
    ArrayList<ChannelEntity> userChannelList = new ArrayList<>();
    private PagerSlidingTabStrip mTabs;
    private View v;
    private ViewPager mPager;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Reset to the number of selected channels on each rebuild.
     */
    private int FRAGMENT_COUNT;

    ImageView icon_add;
    MyEmptyView emptyView;
    /**
     * 缓存数组
     */
    private Map<String, Fragment> fragmentMap = new HashMap<>();
    /**
     * Rebuilt in channel order on every initFragments call. The instances come from fragmentMap,
     * which is keyed by channel id and is not cleared in this class, so a channel that stays
     * selected keeps its fragment across rebuilds.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Edge shadows beside the tab strip, shown or hidden by its left/right callbacks.
     */
    private ImageView leftIv;
    private ImageView rightIv;
    private LinearLayout rlTabContainer;

    /**
     * The skin check runs on every resume, so the new-year theme can switch on while the app stays
     * open.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSkin();
    }

    /**
     * Only code "0" is applied; other codes are dropped, and failures are ignored by the empty
     * onFail.
     */
    private void resultGetSkin(String code, String msg, Object data) {
        if (code.equals("0")) {
            ActWelcomeAdverBean actbean = (ActWelcomeAdverBean) data;
            initSkin(actbean);
        }
    }

    //换肤
    private void initSkin(ActWelcomeAdverBean actbean) {
        // The three times are parsed with Long.valueOf, so a null or non-numeric field throws
        // NumberFormatException. The window is inclusive: with start 100 and end 200, a server
        // time of 200 still selects the theme.
        long startTime=Long.valueOf(actbean.open_skin_time);
        long endTime=Long.valueOf(actbean.end_skin_time);
        long searverTime=Long.valueOf(actbean.server_time);
        NewsApplication.setCurrentTime(searverTime);
        //显示年画主题
        if(searverTime>=startTime&&searverTime<=endTime){
            // Only a change from "0" to "1" with pages already built repaints the live views,
            // broadcasts SkinChangeBean, and tells the first page and MainActivity.
            if(Config.is_new_year.equals("0") && fragments != null && fragments.size()>0) {
                Config.is_new_year="1";
                rlTabContainer.setBackgroundResource(R.drawable.tab_bg);
                setYear();
                EventBus.getDefault().post(new SkinChangeBean());
                mTabs.setYear();
                mTabs.notifyDataSetChanged();
                Fragment frag=fragments.get(0);
                if (frag instanceof HomeListFragment){
                    ((HomeListFragment) frag).setYear();
                }
                if(getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).setNewYear();
                }

            }
            // The flag is set even when the repaint block was skipped, for example before any
            // fragments exist, so a later setYear in initView still applies the theme.
            Config.is_new_year="1";

        }else{
            // Outside the window only the flag is cleared.
            Config.is_new_year="0";
        }
    }
    /**
     * Builds the startPage request from the screen width and height, the push registration id, the
     * UMENG_CHANNEL metadata, the version name and device type "2", with a 5-second connect
     * timeout.
     */
    public void getSkin(){
        GetParamsUtill paramsUtill=new GetParamsUtill("HomeApi/startPage");
        paramsUtill.add("image_wide",""+NewsApplication.getInstance().getWidhtAndHeight()[0]);
        paramsUtill.add("image_height",""+NewsApplication.getInstance().getWidhtAndHeight()[1]);
        String registId=JPushInterface.getRegistrationID(getActivity());
        paramsUtill.add("regist_id",registId);
        String channel = DeviceUtils.getAppMetaData(getActivity(), "UMENG_CHANNEL");
        Constants.print(LOG_TAG, "渠道号", channel);
        paramsUtill.add("channal", channel);
        paramsUtill.add("version",getVersion(0).toString());
        paramsUtill.add("device_type","2");
        RequestParams params=paramsUtill.getParams();
        params.setConnectTimeout(5 * 1000);
        // Passing ActWelcomeAdverBean.class makes the response data arrive as that type, which
        // resultGetSkin casts.
        newNetWorkUtill.netObject(params, GET_CHANNEL_ACTION, new MyReceiveDataListener() {

            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                resultGetSkin(code,msg,data);
            }

            @Override
            public void onFail(int action, Object data) {

            }
        }, ActWelcomeAdverBean.class, true);

    }
    /**
     *
     * @param type 0返回名称 其它情况返回versionCode
     * @return
     */
    public Object getVersion(int type){
        // Stays null if the package lookup throws. Type 0 yields the versionName String; any other
        // type yields versionCode boxed as an Integer.
        Object ta=null;
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            if(type==0){
                ta=info.versionName;}
            else{ta=info.versionCode;}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ta;
    }
    /**
     * Nothing is deferred here; initView does the loading.
     */
    @Override
    protected void lazyLoad() {}

    /**
     * Inflates the layout and wires the views, then tries the stored channels. On success the
     * empty view is cleared at once. Otherwise getChannel is called, and the empty view waits for
     * onReceive or onFail.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        v = View.inflate(getActivity(), R.layout.act_home_pager, null);
        initView(v);
        if (!initFragments()) {
            getChannel();
        } else {
            emptyView.success();
        }
        return v;
    }
    /**
     * The adapter is created here because initView, which runs later, attaches it to the pager.
     * The EventBus registration is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter uses the child fragment manager, so page fragments are attached to this
        // fragment.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        EventBus.getDefault().register(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * The result comes back as a List<ChannelEntity> through this fragment's own onReceive or
     * onFail.
     */
    private void getChannel() {
        GetParamsUtill paramsUtill=new GetParamsUtill("HomeApi/getAllCategory");
        newNetWorkUtill.netList(paramsUtill.getParams(),GET_CHANNEL_ACTION,this,new TypeToken<List<ChannelEntity>>(){},true);

    }

    @Override
    public void loadData() {
        ; }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-selects the current tab through resetState, which acts after a one-second delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDayNight(SetDayNightBean bean) {

        resetState(mPager.getCurrentItem());
    }

    /**
     * Maps a channel's view type to a page fragment from MFragmentFactory. Types 0 and 5 both get
     * a HomeListFragment, which is told the channel's short name. Any other unmatched type leaves
     * the result null.
     */
    public Fragment getFragmentByEntiry(ChannelEntity channelEntity, int position) {
        Fragment fragment = null;
        int viewType = ChannelManager.getViewType(channelEntity);
        switch (viewType) {
            case 0:
            case 5:
                fragment = MFragmentFactory.getFragmentByTag(HomeListFragment.FRAGMENT_TAG);
                if(fragment instanceof HomeListFragment){
                    HomeListFragment fragment2=(HomeListFragment) fragment;
                    fragment2.setType(channelEntity.getShortName());
                }
                break;
            case 2:
                fragment = MFragmentFactory.getFragmentByTag(SoundFragment.FRAGMENT_TAG);
                break;
            case 3:
                fragment = MFragmentFactory.getFragmentByTag(BangFragment.FRAGMENT_TAG);
                break;
            case 4: //制图
                fragment = MFragmentFactory.getFragmentByTag(TuFragmnet.FRAGMENT_TAG);
                break;
            case 7:
                fragment=MFragmentFactory.getFragmentByTag(PaperFragment.FRAGMENT_TAG);
                break;
            case 8:
                fragment=MFragmentFactory.getFragmentByTag(AskGovernmentFragment.FRAGMENT_TAG);
                break;
        }
        return fragment;
    }


    private void initScroll(View v) {
        RecyclerView reView = (RecyclerView) getRecycleView(v);
        reView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Constants.print(LOG_TAG, "滑动的距离", "" + dy);
            }
        });
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * RecyclerView found among its descendants in child order, or null.
     */
    private View getRecycleView(View v) {
        if (v instanceof RecyclerView) {
            return v;
        } else {
            if (v instanceof ViewGroup) {
                ViewGroup grop = (ViewGroup) v;
                for (int i = 0; i < grop.getChildCount(); i++) {
                    View childView = grop.getChildAt(i);
                    if (childView instanceof RecyclerView) {
                        return childView;
                    } else {
                        if (childView instanceof ViewGroup) {
                            View tempView = getRecycleView(childView);
                            if (tempView != null) {
                                return tempView;
                            }
                        }
                    }

                }
            }

        }
        return null;
    }

    /**
     * 初始化
     */
    private boolean initFragments() {
       return  initFragments(true);
    }
    /**
     * Replaces userChannelList with the selected channels from the database and returns true only
     * when at least one exists. It then rebuilds fragments, refreshes the adapter and strip, moves
     * the strip to the first tab and logs a visit to the first channel. An empty result leaves the
     * previous pages in place.
     */
    private boolean initFragments(boolean isReset) {
        if (userChannelList != null) {
            userChannelList.clear();
        }
        userChannelList = (ArrayList<ChannelEntity>) DbHelper.getInstance().searchAllSelectChannel(ChannelEntity.class);
        if (userChannelList != null && userChannelList.size() != 0) {
            Constants.print(LOG_TAG, "本地已经选择的类别", userChannelList.toString());
            FRAGMENT_COUNT = userChannelList.size();
            // Clearing and refilling in channel order keeps fragments.get(i) paired with
            // userChannelList.get(i), which the adapter's getItem and getItemId rely on.
            fragments.clear();
            for (int i = 0; i < FRAGMENT_COUNT; i++) {
                ChannelEntity channelItem = userChannelList.get(i);
                // With channels [a, b] followed by [b, c], b reuses its earlier instance, c gets a
                // new one, and a stays in the map unused.
                if (!this.fragmentMap.containsKey(channelItem.getId())) {
                    this.fragmentMap.put(channelItem.getId(), getFragmentByEntiry(channelItem, i));
                }
                Fragment fragment = this.fragmentMap.get(channelItem.getId());
                // The channel id is set again on each rebuild, including on reused instances.
                if(fragment instanceof BaseFragment){
                    ((BaseFragment) fragment).setChannelId(channelItem.getId());
                }
                fragments.add(fragment);
            }
            notifyDataSetChanged(isReset);
            mTabs.scrollTo(0,0);
            mTabs.setCurrentItem(0);
            clickChannel(""+userChannelList.get(0).getId());
            return true;
        }
        return false;
    }


    /**
     * isReset is false when addCatAndChange rebuilds, so the following swichtoChanel picks the
     * page instead of a delayed jump to tab 0.
     */
    private void notifyDataSetChanged(boolean isReset) {
        mPagerAdapter.notifyDataSetChanged();
        mTabs.notifyDataSetChanged();
        if(isReset){
            resetState(0);
        }
    }
    /**
     * new Handler() binds to the calling thread's looper. The message fires after 1000 ms and
     * selects the captured index, which can override a page chosen in between.
     */
    private void resetState(int index){
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mTabs.select(index);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * setYear needs rlTabContainer, leftIv, rightIv and icon_add, so they are all looked up before
     * it is called. Tapping the empty view's error area re-requests the categories.
     */
    private void initView(View view) {
        icon_add = (ImageView) view.findViewById(R.id.icon_add);
        emptyView = (MyEmptyView) view.findViewById(R.id.empty_layout);
        leftIv = (ImageView) view.findViewById(R.id.shadow_left);
        rightIv = (ImageView) view.findViewById(R.id.shadow_right);
        emptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                getChannel();
            }
        });
        rlTabContainer = (LinearLayout) view.findViewById(R.id.tabs_layout);
        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        setYear();
        // The strip reports its scroll edge. At the left end the left shadow is hidden, at the
        // right end the right one is hidden, and in between both are shown.
        mTabs.setOnLeftRightLisener(new PagerSlidingTabStrip.OnLeftRightLisener() {

            @Override
            public void onRight() {

                rightIv.setVisibility(View.INVISIBLE);
                Constants.print(LOG_TAG, "setOnLeftRightLisener", "onNormal");
            }

            @Override
            public void onNormal() {
                Constants.print(LOG_TAG, "setOnLeftRightLisener", "onNormal");
                leftIv.setVisibility(View.VISIBLE);
                rightIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLeft() {
                Constants.print(LOG_TAG, "setOnLeftRightLisener", "onLeft");
                leftIv.setVisibility(View.INVISIBLE);
            }
        });
        mPager = (ViewPager) view.findViewById(R.id.pager);
        icon_add.setOnClickListener(this);

        // The indicator is transparent with zero height, and there is no underline, so tabs show
        // only through their own views.
        mTabs.setShouldExpand(false);
        mTabs.setTabPaddingLeftRight(5);
        mTabs.setTextColor(Color.WHITE);
        mTabs.setTextSize(18);
        mTabs.setIndicatorColor(0x00000000);
        mTabs.setIndicatorHeight(0);
        mTabs.setUnderlineHeight(0);
        mTabs.setDividerPadding(0);
        mPager.setAdapter(mPagerAdapter);
        mTabs.setViewPager(mPager);
        // Each page selection logs a statistic event for the channel at that position in
        // userChannelList.
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                clickChannel(""+userChannelList.get(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    /**
     * Serves pages straight from the outer fragments and userChannelList. Titles are empty because
     * the strip builds each tab from getPageView and getItemInfo.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.ViewTabProvider {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            // An index past the end of fragments returns null instead of throwing.
            Fragment fragment = null;
            try {
                fragment = fragments.get(position);
            } catch (IndexOutOfBoundsException exception) {
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * FragmentPagerAdapter builds its fragment tags from this id, so an attached page is tied
         * to its channel id rather than its position. A non-numeric id throws
         * NumberFormatException.
         */
        @Override
        public long getItemId(int position) {
            return Long.valueOf(userChannelList.get(position).getId());
        }

        /**
         * POSITION_NONE makes the pager drop and re-query every page on notifyDataSetChanged, so
         * added, removed or reordered channels appear.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Inflates a new tab view on each call.
         */
        @Override
        public View getPageView(int position) {
            View v = View.inflate(getActivity(), R.layout.navigate_cotent2, null);
            return v;
        }

        /**
         * Gives the strip the ChannelEntity for a tab, or null when there is no list.
         */
        @Override
        public  Object getItemInfo(int position){

            return userChannelList==null?null:userChannelList.get(position);
        }
    }

    /**
     * With the flag "1" it applies the new-year drawables, including the tab background and add
     * icon. Otherwise only the two shadows are reset; the background and icon are left as they
     * are.
     */
    private void setYear(){
        if(Config.is_new_year.equals("1")){
            rlTabContainer.setBackgroundResource(R.drawable.tab_bg);
            leftIv.setBackgroundResource(R.drawable.tab_left);
            rightIv.setBackgroundResource(R.drawable.tab_right);
            icon_add.setImageResource(R.drawable.add_year);
        } else {
            leftIv.setBackgroundResource(R.drawable.shadow_cat_left);
            rightIv.setBackgroundResource(R.drawable.shadow_cat_right);
        }
    }
    @Override
    public void onClick(View v) {
        // The add icon opens ChannelActivity; its result is handled in onActivityResult.
        switch (v.getId()) {
            case R.id.icon_add:
                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                startActivityForResult(intent, GO_CHOOSE_CHANNEL_ACTION);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from ChannelActivity rebuilds the pages, with a reset to the first tab.
        if (requestCode == GO_CHOOSE_CHANNEL_ACTION && resultCode == getActivity().RESULT_OK) {
            refreshChannel(true);
        }
    }

    private void refreshChannel(boolean isReset) {
        initFragments(isReset);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The tab bar is shown only in portrait and hidden in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rlTabContainer.setVisibility(View.VISIBLE);
        } else {
            rlTabContainer.setVisibility(View.GONE);
        }
    }



    /**
     * Jumps to the first channel whose name equals the literal below, or to page 0 when none
     * matches.
     */
    public void swichtoHelp() {
        int targetPostiion = 0;
        if (userChannelList != null) {
            for (int i = 0; i < userChannelList.size(); i++) {
                Constants.print(LOG_TAG, "频道名字", userChannelList.get(i).getName());
                if (userChannelList.get(i).getName().equals("公益")) {
                    targetPostiion = i;
                    break;
                }
            }
        }
        mPager.setCurrentItem(targetPostiion);
    }

    /** 切换到指定的channelId的位置
     * @param channelId
     */
    public void swichtoChanel(String channelId) {
        // -1 marks a channel that is not among the selected tabs. Such a channel is added through
        // addCatAndChange before switching.
        int targetPostiion = -1;
        if (userChannelList != null) {
            for (int i = 0; i < userChannelList.size(); i++) {
                Constants.print(LOG_TAG, "频道名字", userChannelList.get(i).getName());
                if (userChannelList.get(i).getId().equals(channelId) ){
                    targetPostiion = i;
                    break;
                }
            }
        }
        if (targetPostiion<0){
            //说明你点的频道现在还没有
            addCatAndChange(channelId);
        }else{
            mPager.setCurrentItem(targetPostiion);
        }

    }

    /**
     * Appends the channel to the list from searchAllLeftChanel with order equal to that list's
     * size (three entries give order 3). It marks the channel selected, saves the whole list,
     * rebuilds the pages without the tab-0 reset, and calls swichtoChanel again, which is expected
     * to find the channel this time. An unknown id only shows a toast.
     */
    private void addCatAndChange(String channelId){
       ArrayList<ChannelEntity>  list = (ArrayList<ChannelEntity>) DbHelper.getInstance().searchAllLeftChanel(ChannelEntity.class);
        ChannelEntity entity = (ChannelEntity) DbHelper.getInstance().searchAsCulom(ChannelEntity.class,"id",channelId);

        if (entity==null){
            showToast("抱歉，不存在该频道！");
        }else{
            entity.setOrder(list.size());
            entity.setIsSelect(1);
            list.add(entity);
            DbHelper.getInstance().save(list);
            refreshChannel(false);
            swichtoChanel(channelId);}
    }
    /**
     * Same search as swichtoHelp for a different literal name, again falling back to page 0.
     */
    public void swichtoAsk() {
        int targetPostiion = 0;
        if (userChannelList != null) {
            for (int i = 0; i < userChannelList.size(); i++) {
                Constants.print(LOG_TAG, "频道名字", userChannelList.get(i).getName());
                if (userChannelList.get(i).getName().equals("问政")) {
                    targetPostiion = i;
                    break;
                }
            }
        }
        mPager.setCurrentItem(targetPostiion);
    }

    /**
     * Any response, even one with an error code, clears the empty view before it is routed by
     * action.
     */
    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        emptyView.success();
        switch (action) {
            case GET_CHANNEL_ACTION:
                resultGetChannel(code, msg, data);
                break;
        }
    }

    private void resultGetChannel(String code, String msg, Object data) {
        // On OK the data is passed to ChannelManager, and then initFragments reads the database
        // again to build the tabs.
        if (code.equals(OK)) {
            ChannelManager channelManager = new ChannelManager(getActivity());
            channelManager.resultGetChannel(data);
            initFragments();
        } else {
            showToast(msg);
        }
    }

    /**
     * Shows the failure text in the empty view; its error click calls getChannel again.
     */
    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        emptyView.empty(data.toString(), true);
        Log.e(LOG_TAG, data.toString());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    /**
     * Records event type "3" with the channel id as the second id and the current time as the
     * start time.
     */
    private void clickChannel(String id){
        StasticEntity data=new StasticEntity();
        data.setSecond_id(id);
        data.setEvent_type("3");
        data.setStart_time(""+BaseTimeUtil.getCurrentTime());
        StastisticUtill.onEvent(data);
    }
}
