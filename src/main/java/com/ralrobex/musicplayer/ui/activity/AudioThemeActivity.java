/*
 * Shows the audio theme pages held in AudioThemManager's shared SimpleAudioThemeBeans: one
 * MusicListFragment per entry in a ViewPager2 that ignores swipes. When there are two or more
 * entries, a horizontally centred tab strip sits above it. The strip's list is padded with a blank
 * item at each end so the first and last tabs can reach the centre, which makes each tab position
 * one more than its page index. Choosing a tab scrolls the strip, switches the page and sets the
 * status bar from that entry's PageBean. On destroy, an exposure event is reported for the entry
 * at the shared index.
 */
package com.ralrobex.musicplayer.ui.activity;

import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.AudioThemManager;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.SimpleAudioThemeBean;
import com.ralrobex.entity.custom.SimpleAudioThemeBeans;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.ui.page.MusicListFragment;
import com.ralrobex.musicplayer.ui.page.adapter.AudioThemeTabAdapter;
import com.ralrobex.musicplayer.ui.page.adapter.CenterLayoutManager;
import com.ralrobex.musicplayer.ui.page.adapter.RecyclerViewLeftRightGestureListener;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ScreenUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频专题
 */
@NBSInstrumented
@Route(path = "/music/AudioThemeActivity")
public class AudioThemeActivity extends BaseActivity {
    /**
     * The strip, its indicator line and the bottom background are made visible only when there are
     * at least two entries.
     */
    private RecyclerView rvtab;
    private ViewPager2 mViewPager;
    private ImageView mIvtabline;
    private View vbtmbg;
    private AudioThemeTabAdapter mAudioThemeTabAdapter;
    //判断是否是第一次加载
    protected boolean isFirstLoad = true;
    /**
     * Set on the first onResume only. onDestroy resets isFirstLoad, so the next instance records
     * it afresh.
     */
    private long startTime;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        // This is the starting style before any tab is chosen; setStatusBarColor switches between
        // light and dark later.
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        startLoading();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_theme;
    }

    @Override
    protected void initView() {
        rvtab = findViewById(R.id.rvtab);

        mViewPager = findViewById(R.id.view_pager2);

        mIvtabline = findViewById(R.id.ivtabline);
        vbtmbg = findViewById(R.id.vbtmbg);

        // initTabViewPage2 uses the four views found above, so it must stay after these lookups.
        initTabViewPage2();
    }

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if(isFirstLoad){
            startTime = System.currentTimeMillis();
            isFirstLoad = false;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initViewModel() {

    }

    private void initTabViewPage2() {
        SimpleAudioThemeBeans simpleAudioThemeBeans = AudioThemManager.getInstance().getSimpleAudioThemeBeans();
        // The list must be non-null. With a single entry only the pager is set up, and the strip
        // keeps the visibility the layout gives it.
        int pageCount = simpleAudioThemeBeans.simpleAudioThemeBeanList.size();
        if (pageCount > 1) {
            CenterLayoutManager centerLayoutManager = new CenterLayoutManager(this);
            centerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvtab.setLayoutManager(centerLayoutManager);


            // A horizontal fling on the strip asks the adapter to move the selection one tab left
            // or right.
            RecyclerViewLeftRightGestureListener recyclerViewLeftRightGestureListener = new RecyclerViewLeftRightGestureListener();
            recyclerViewLeftRightGestureListener.setFlingBack(new RecyclerViewLeftRightGestureListener.FlingBack() {
                @Override
                public void back(boolean isLeft) {
                    if (mAudioThemeTabAdapter != null) {
                        mAudioThemeTabAdapter.scrollToNext(isLeft);
                    }
                }
            });


            GestureDetector gestureDetector = new GestureDetector(this, recyclerViewLeftRightGestureListener);


            // The detector only observes touches. Returning false from onInterceptTouchEvent
            // leaves scrolling and taps to the RecyclerView.
            rvtab.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    gestureDetector.onTouchEvent(e);
                    return false;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    gestureDetector.onTouchEvent(e);
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }

            });


            // The selection starts at index + 1 because of the leading spacer. The callback
            // receives an adapter position, so position - 1 is the page: the tab at position 3
            // shows page 2 and uses entry 2's status bar style.
            mAudioThemeTabAdapter = new AudioThemeTabAdapter(this, simpleAudioThemeBeans.index+1, (int position, int offset) -> {

                centerLayoutManager.scrollToPositionWithOffset(position, offset);
                mViewPager.setCurrentItem(position-1, false);
                setStatusBarColor(simpleAudioThemeBeans, position-1);
            });
            rvtab.setAdapter(mAudioThemeTabAdapter);


            int screenWidth = ScreenUtil.getScreenSide(this, true);
            mAudioThemeTabAdapter.bindRecyclerViewScrollListener(rvtab);

            List<SimpleAudioThemeBean> coustomSimpleAudioThemeBeanList = new ArrayList<>();

            // Each spacer is half the screen space left beside its end tab. For example, a 1080px
            // screen and a 200px first tab give a 440px spacer, which lets that tab sit centred.
            SimpleAudioThemeBean itemstart = new SimpleAudioThemeBean();
            itemstart.tabWidth = (screenWidth - simpleAudioThemeBeans.simpleAudioThemeBeanList.get(0).tabWidth) / 2;
            coustomSimpleAudioThemeBeanList.add(itemstart);

            // addAll copies references, so when the loop below changes tabName and tabWidth on the
            // original beans, the adapter's list changes too.
            coustomSimpleAudioThemeBeanList.addAll(simpleAudioThemeBeans.simpleAudioThemeBeanList);

            SimpleAudioThemeBean itemend = new SimpleAudioThemeBean();
            itemend.tabWidth = (screenWidth - simpleAudioThemeBeans.simpleAudioThemeBeanList.get(pageCount - 1).tabWidth) / 2;
            coustomSimpleAudioThemeBeanList.add(itemend);

            for (int i = 0; i < pageCount; i++) {

                String newsTitle = simpleAudioThemeBeans.simpleAudioThemeBeanList.get(i).getContentBean().getNewsTitle();
                // Titles longer than 7 characters keep the first and last three characters with
                // "..." between them, so "ABCDEFGHIJ" becomes "ABC...HIJ". Shorter or null titles
                // pass through unchanged.
                if (newsTitle != null && newsTitle.length() > 7) {
                    newsTitle = newsTitle.substring(0, 3) + "..." + newsTitle.substring(newsTitle.length() - 3);
                }
                simpleAudioThemeBeans.simpleAudioThemeBeanList.get(i).tabName = newsTitle;
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(ResUtils.getDimension2(com.ralrobex.daily.common.R.dimen.rmrb_dp14));
                if(StringUtils2.isNotEmpty(newsTitle)){
                    // Tab width is the title's measured width at 14dp text size plus 20dp,
                    // truncated to int. An empty title gets the 20dp alone.
                    simpleAudioThemeBeans.simpleAudioThemeBeanList.get(i).tabWidth = (int) (Layout.getDesiredWidth(newsTitle, textPaint) + ResUtils.getDimension2(com.ralrobex.daily.common.R.dimen.rmrb_dp20));
                }else{
                    simpleAudioThemeBeans.simpleAudioThemeBeanList.get(i).tabWidth = (int) (ResUtils.getDimension2(com.ralrobex.daily.common.R.dimen.rmrb_dp20));
                }
            }

            mAudioThemeTabAdapter.setList(coustomSimpleAudioThemeBeanList);

            // SPEED is static, so it affects every CenterLayoutManager. It is lowered for the
            // first scroll to the selected tab; one second later it is raised to 0.3 and manual
            // scrolling of the strip is locked.
            CenterLayoutManager.SPEED = 0.01f;
            rvtab.smoothScrollToPosition(simpleAudioThemeBeans.index+1);


            rvtab.postDelayed(new Runnable(){
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    centerLayoutManager.setNonScrollable(true);
                    CenterLayoutManager.SPEED = 0.3f;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 1*1000);

            rvtab.setVisibility(View.VISIBLE);
            mIvtabline.setVisibility(View.VISIBLE);
            vbtmbg.setVisibility(View.VISIBLE);

        }

        if (mViewPager != null) {
            List<Fragment> mFragments = new ArrayList<>();

            // One fragment is created per entry, and the second argument is true when there are
            // several entries. The adapter is set on the last iteration, so an empty list leaves
            // the pager without an adapter.
            for (int i = 0; i < simpleAudioThemeBeans.simpleAudioThemeBeanList.size(); i++) {
                mFragments.add(MusicListFragment.newInstance(i, simpleAudioThemeBeans.simpleAudioThemeBeanList.size() > 1));
                int lastIndex = simpleAudioThemeBeans.simpleAudioThemeBeanList.size();
                if (lastIndex - 1 == i) {
                    mViewPager.setAdapter(new BaseFragmentAdapter(this, mFragments));
                    // An offscreen limit equal to the page count keeps every page alive once it
                    // has been created.
                    mViewPager.setOffscreenPageLimit(lastIndex);
                }
            }
            // Swiping is disabled, so pages change only through the tab callback. The start page
            // is index itself because the pager has no spacers.
            mViewPager.setUserInputEnabled(false);
            mViewPager.setCurrentItem(simpleAudioThemeBeans.index, false);
        }

    }



    /**
     * setIndex is a page index, not a tab position. The method returns without changes for null or
     * empty beans, an out-of-range index (the exception is caught) or a missing PageBean.
     * Following system night mode forces the light style; otherwise statusBarColorFlag true
     * selects light and false selects dark.
     */
    private void setStatusBarColor(SimpleAudioThemeBeans mSimpleAudioThemeBeans ,int setIndex) {
        if (mSimpleAudioThemeBeans == null ) {
            return;
        }
        if(CollectionUtils.isEmpty(mSimpleAudioThemeBeans.simpleAudioThemeBeanList)){
            return;
        }
        PageBean pageBean = null;
        try {
            pageBean = mSimpleAudioThemeBeans.simpleAudioThemeBeanList.get(setIndex).pageBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pageBean == null) {
            return;
        }
        if (AppConfigStore.isFollowSystemNightMode()) {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
            return;
        }
        setStatusBarStyle(pageBean.statusBarColorFlag() ? StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM : StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //表明是第一次加载
        isFirstLoad = true;
        // Topic fields are filled only when the list is non-empty and the entry at the shared
        // index has content and topic info. Summary type, region and exposure are always set
        // before the event is sent.
        int index = AudioThemManager.getInstance().getSimpleAudioThemeBeans().index;
        TrackContentBean contentTrackBean = new TrackContentBean();
        if(AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList != null && AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.size() > 0 && AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(index).contentBean != null){
            contentTrackBean.setPage_name("summaryDetailPage");
            contentTrackBean.setPage_id("summaryDetailPage");
            if(AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(index).contentBean.getTopicInfoBean() != null){
                contentTrackBean.setSummary_id(AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(index).contentBean.getTopicInfoBean().getTopicId());
                contentTrackBean.setContent_name(AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(index).contentBean.getTopicInfoBean().getTitle());
                contentTrackBean.setContent_type(AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(index).contentBean.getTopicInfoBean().getTopicType()+"");
                contentTrackBean.setContent_id(AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(index).contentBean.getTopicInfoBean().getTopicId());
                contentTrackBean.setRmhPlatform(AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(index).contentBean.getTopicInfoBean().getRmhPlatform());
            }
        }

        contentTrackBean.setSummary_type("audioTopic");
        contentTrackBean.setRegion_name("4");
        contentTrackBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(contentTrackBean);
    }

    /**
     * This override and the key, restart, start and stop overrides below only call instrumentation
     * hooks around the superclass behaviour.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


}
