/*
 * Builds an audio channel screen that shows a "today's recommendation" list of audio items and a
 * list of selected columns, both fed from the page data. loadPageData reads the launch parameters
 * and first renders whatever is held in three local caches. It then requests fresh data and
 * re-renders and re-saves only the parts whose server md5 differs from the cached one.
 * Recommendation items are converted into VoicePlayerBean objects and wrapped in a MusicAlbum,
 * which item clicks and the top play button hand to the shared PlayerManager singleton. Player
 * events, onResume and the recommendation loader keep the play button icon and its tag in step
 * with playback, and togglePlay reads that tag to choose between pausing and starting.
 */
package com.ralrobex.musicplayer.ui.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.basemusic.helper.ActivityHelper;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.adv.CornerAdvLogic;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.interfaces.AudioChannelBack;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.DefaultView;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.ralrobex.daily.lib_library.LunarCalendarUtils;
import com.ralrobex.daily.lib_library.LunarTextUtils;
import com.ralrobex.daily.lib_library.ServerTimeHolder;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.SimpleAudioThemeBean;
import com.ralrobex.entity.custom.comp.AudioBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.AudioPlaybackQuantityBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.data.bean.MusicAlbum;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.musicplayer.ui.dialog.PlayListDialog;
import com.ralrobex.musicplayer.ui.page.adapter.PlaylistRecommendationAdapter;
import com.ralrobex.musicplayer.ui.page.adapter.SelectedColumnsAdapter;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppSettings;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 音频频道页
 */
@NBSInstrumented
@Route(path = "/music/AudioChannelActivity")
public class AudioChannelActivity extends BaseActivity {

    /**
     * Holds this same instance; it is set in onCreate and passed where an Activity is required,
     * such as the corner ad logic and the pop-up dialog.
     */
    private Activity mActivity;
    /**
     * 骨架屏
     */
    private FrameLayout skeletondiagram;
    private TextView showmore, jrtjtitle, jxtitle, calendar, calendar1, chinesecalendar, tvtopname;
    private ImageView iv_close, iv_closeinner, iv_bg, iv_night_bg, playModeIcon;


    private NestedScrollView nsv;
    private RecyclerView layout_fra_sound_seminar, layout_selected_columns;
    private DefaultView defaultView;
    /**
     * 今日推荐适配器
     */
    private PlaylistRecommendationAdapter playlistRecommendationAdapter;
    /**
     * 精选栏目适配器
     */
    private SelectedColumnsAdapter playlistSelectedTopicsAdapter;
    private View vline;

    /**
     * Pop-up currently shown by showEasterEggsDialog; used together with eggdialog to avoid
     * reopening the same pop-up while it is still on screen.
     */
    private PopUpsBean showPopUpsBean;
    private EasterEggsDialog eggdialog;
    private RelativeLayout rltop, rltopinner;
    /**
     * Last opacity applied to the top bar, so setAlpha can skip repeated identical values.
     */
    private float alpha;
    /**
     * Running sum of all vertical scroll deltas, which gives the net scroll offset since the view
     * was created; the top bar's opacity is derived from it.
     */
    private int mDistance = 0;
    /**
     * Album built from the full recommendation list; null until dealTodaysRecommendation succeeds,
     * which togglePlay checks before doing anything.
     */
    private MusicAlbum mMusicAlbum;
    private PlayListDialog playListDialog;
    private CornerAdvLogic cornerAdvLogic;
    /**
     * Latest page data from cache or network; its id and name are copied into tracking beans,
     * player beans and the columns adapter, so those only carry page info once this is set.
     */
    private PageBean mPageBean;
    /**
     * Every converted recommendation item, not only the three shown in the list; onResume and the
     * unfold listener scan it to see whether the current track belongs to this channel.
     */
    private List<VoicePlayerBean> voicePlayerBeansTodaysRecommendation;
    /**
     * Selected-columns group after empty components are removed; jumpToAudioTopic reads its
     * components by the clicked position.
     */
    private GroupBean mSelectedColumnsGroupBean;
    /**
     * Read from the launch parameters in loadPageData; when empty, tracking falls back to
     * ProcessUtils.CHANNEL_ID_VOICE.
     */
    private String channelId;
    private boolean isStart;
    private int forLiveDataBus;

    /**
     * Layout resource the base class inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_channel;
    }

    @Override
    protected void initViewModel() {

    }


    /**
     * Binds every view, sizes the two background images, wires click, scroll and retry listeners
     * and creates both adapters. The recommendation click handler indexes mMusicAlbum, so it
     * relies on dealTodaysRecommendation having run before any item can be tapped.
     */
    @Override
    protected void initView() {
        skeletondiagram = findViewById(R.id.skeletondiagram);
        nsv = findViewById(R.id.nsv);
        iv_bg = findViewById(R.id.iv_bg);
        RelativeLayout.LayoutParams appbarlayoutparams = ((RelativeLayout.LayoutParams) iv_bg.getLayoutParams());
        // Keeps a fixed 375:440 width-to-height ratio with integer maths; on a 1080 px wide screen
        // the height is 1080 * 440 / 375 = 1267 px after truncation.
        appbarlayoutparams.height = ScreenUtil.getScreenWidth() * 440 / 375;
        iv_bg.setLayoutParams(appbarlayoutparams);
        // This icon carries a tag under R.id.res_clicktag recording which drawable is shown,
        // because togglePlay decides between pause and play by reading that tag rather than asking
        // the player.
        playModeIcon = findViewById(R.id.iv_play_buttone);
        jrtjtitle = findViewById(R.id.tv_tltle);
        iv_night_bg = findViewById(R.id.iv_night_bg);
        showmore = findViewById(R.id.tv_special_column_more);
        vline = findViewById(R.id.vline);
        iv_closeinner = findViewById(R.id.iv_closeinner);
        iv_close = findViewById(R.id.iv_close);
        defaultView = findViewById(R.id.defaultView);
        chinesecalendar = findViewById(R.id.textView);
        calendar = findViewById(R.id.tv_playback_volume);
        calendar1 = findViewById(R.id.tv_playback_volume2);
        layout_fra_sound_seminar = findViewById(R.id.layout_fra_sound_seminar);
        jxtitle = findViewById(R.id.tv_info_audio_update);
        layout_selected_columns = findViewById(R.id.layout_selected_columns);
        rltop = findViewById(R.id.rltop);
        rltopinner = findViewById(R.id.rltopinner);
        tvtopname = findViewById(R.id.tvtopname);
        // 设置字体样式
        Typeface ttf = Typeface.createFromAsset(ResUtils.getResources2().getAssets(), "ttf/SourceHanSerifSC-Heavy.ttf");
        jrtjtitle.setTypeface(ttf);

        //set字体内容
        jrtjtitle.setText(ResUtils.getString5(R.string.res_todaysrecommendation));


        // All four clickable views share one BaseClickListener, which routes by view id in
        // onNoDoubleClick.
        iv_closeinner.setOnClickListener(clickListener);
        iv_close.setOnClickListener(clickListener);
        playModeIcon.setOnClickListener(clickListener);
        showmore.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams appbarlayoutparams2 = ((RelativeLayout.LayoutParams) iv_night_bg.getLayoutParams());
        // The night background gets the same computed height, and is visible only in night mode.
        appbarlayoutparams2.height = ScreenUtil.getScreenWidth() * 440 / 375;
        iv_night_bg.setVisibility(AppSettings.isNightMode() ? View.VISIBLE : View.GONE);


        //今日推荐适配器
        playlistRecommendationAdapter = new PlaylistRecommendationAdapter(this);
        // Item clicks either resume the current track, switch within the already loaded album, or
        // load this channel's album at the tapped position, and in each of these cases then open
        // the detail page.
        playlistRecommendationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Adapter positions map directly into the full list because the adapter receives the
            // first three entries of that list in the same order.
            VoicePlayerBean voicePlayerBean = mMusicAlbum.getMusics().get(position);
            // An item with no detail bean, an empty audio list, or an empty news type or id cannot
            // be played, so a toast is shown half a screen down and nothing else happens.
            if (voicePlayerBean.getAudioDetailBean() == null
                    || CollectionUtils.isEmpty(voicePlayerBean.getAudioDetailBean().getAudioList())
                    || TextUtils.isEmpty(voicePlayerBean.getAudioDetailBean().getNewsType())
                    || TextUtils.isEmpty(voicePlayerBean.getAudioDetailBean().getNewsId())
            ) {
                ToastUtils2.showWithOffset("无音频数据", ScreenUtil.getScreenHeight() / 2);
                return;
            }

            //获取当前的专辑PlayerManager.getInstance().getAlbum_2()
            //获取当前播放的音频PlayerManager.getInstance().getCurrentPlayingMusic_2()
            if (PlayerManager.getInstance().getAlbum_2() != null && !TextUtils.isEmpty(PlayerManager.getInstance().getAlbum_2().getAlbumId()) && PlayerManager.getInstance().getAlbum_2().getAlbumId().equals(mMusicAlbum.getAlbumId())) {
                // When the player's album id equals this channel's album id, tapping the track
                // already current just resumes it, while any other track marks a list change and
                // plays that index inside the loaded album.
                if (PlayerManager.getInstance().getCurrentPlayingMusic_2() != null && PlayerManager.getInstance().getCurrentPlayingMusic_2().isSameObject(voicePlayerBean)) {
                    PlayerManager.getInstance().playAudio();
                } else {
                    // 切播放的音频
                    PlayerManager.getInstance().singleListChange();
                    PlayerManager.getInstance().playAudio(position);
                }
            } else {
                // When another album is loaded, a matching current track is still only resumed;
                // otherwise this channel's album is loaded starting at the tapped position.
                if (PlayerManager.getInstance().getCurrentPlayingMusic_2() != null && PlayerManager.getInstance().getCurrentPlayingMusic_2().isSameObject(voicePlayerBean)) {
                    PlayerManager.getInstance().playAudio();
                } else {
                    // 切播放的音频
                    PlayerManager.getInstance().singleListChange();
                    PlayerManager.getInstance().loadAlbum(mMusicAlbum, position);
                }
            }
            // Runs for every playable tap, after playback has been resumed or switched.
            ProcessUtils.goToMusicDetailPage(mMusicAlbum.getMusics().get(position));
        });
        // 精选栏目适配器 playlistSelectedTopicsAdapter
        playlistSelectedTopicsAdapter = new SelectedColumnsAdapter(R.layout.adapter_play_selected_topics);
        // Opens the audio topic for the clicked column; the whole column list is passed along with
        // the position.
        playlistSelectedTopicsAdapter.setOnItemClickListener((adapter, view, position) -> {
            jumpToAudioTopic(position);
        });

        layout_fra_sound_seminar.setAdapter(playlistRecommendationAdapter);
        layout_selected_columns.setAdapter(playlistSelectedTopicsAdapter);


        // Fades the top bar in as the content scrolls; once the net offset reaches 200 px it stays
        // fully opaque.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The deltas are summed rather than reading scrollY directly; scrolling down 300
                // px gives mDistance 300 and an alpha of 1.5, which is clamped to 1.
                mDistance += (scrollY - oldScrollY);
                float alpha = Math.abs(mDistance * 1.0f / 200);
                if (alpha > 1) {
                    alpha = 1;
                }
                // The value is passed on unscaled, so 100 px of scroll arrives as 0.5.
                AudioChannelActivity.this.setAlpha(alpha);
            }
        });


        // Retry hides the error view, makes its background transparent again and reloads the whole
        // page through the same cache-then-network path.
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                if (defaultView != null) {
                    defaultView.hide();
                    defaultView.setBackground(ResUtils.getDrawable2(R.color.transparent));
                }
                //加载页面数据
                loadPageData();
            }
        });

    }

    //顶部渐变
    private void setAlpha(float alpha) {
        // Exact float comparison is enough here because the clamped value repeats as exactly 1
        // while scrolling past 200 px, and that case is skipped.
        if (alpha == this.alpha) {
            return;
        }
        this.alpha = alpha;
        rltop.setAlpha(alpha);
    }

    @Override
    protected void initData() {

    }

    /**
     * Refreshes the list highlighting, sets the status bar style for day or night, then recomputes
     * the play button from scratch, since playback may have changed while this screen was in the
     * background.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        updateTodaysRecommendation();

        //设置状态栏字体颜色
        ToolsUtil.setStatusBarStyle(AppSettings.isNightMode() ? StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM : StatusBarStyleEnum.FULLSCREEN_DARK_ENUM, this);


        // isExit becomes true only when the current track has a URL and matches an item in this
        // channel's recommendation list; the pause icon is shown only when that holds and the
        // player is playing.
        boolean isExit = false;
        VoicePlayerBean bean = PlayerManager.getInstance().getCurrentPlayingMusic_2();
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            if (voicePlayerBeansTodaysRecommendation != null && voicePlayerBeansTodaysRecommendation.size() > 0) {
                for (VoicePlayerBean recommendationBean : voicePlayerBeansTodaysRecommendation) {
                    if (bean.isSameObject(recommendationBean)) {
                        isExit = true;
                        break;
                    }
                }
            }
        }
        if (isExit && PlayerManager.getInstance().isPlaying()) {
            //正在播放的是该频道的音频
            playModeIcon.setImageResource(R.mipmap.icon_pause_button);
            playModeIcon.setTag(R.id.res_clicktag, R.mipmap.icon_pause_button);
        } else {
            playModeIcon.setImageResource(R.mipmap.icon_player_button);
            playModeIcon.setTag(R.id.res_clicktag, R.mipmap.icon_player_button);
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Only redraws when recommendations are loaded; an open playlist dialog is also re-fed so its
     * rows reflect the same playing state.
     */
    private void updateTodaysRecommendation() {
        if (voicePlayerBeansTodaysRecommendation != null && voicePlayerBeansTodaysRecommendation.size() > 0) {
            playlistRecommendationAdapter.notifyDataSetChanged();
            if (playListDialog != null && playListDialog.isShowing()) {
                playListDialog.attachData();
            }
        }
    }

    /**
     * Expects the views to be bound by the time super.onCreate returns, since the lunar date, date
     * fields and play button are used right after. Sets up the player observer, fills the dates,
     * clears saved ad views, loads page data and registers the unfold listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this, true);
        this.mActivity = this;
        // The player is initialised before its dispatcher is observed, so the observer below
        // attaches to a ready instance.
        PlayerManager.getInstance().init();

        // Observed with this activity as lifecycle owner, so updates stop when the screen is
        // destroyed. Events of type 1 and 3 both push the paused flag to the adapter and to an
        // open playlist dialog; only type 3 also changes the play button.
        PlayerManager.getInstance().getDispatcher().observe(this, (event) -> {

            if (event.eventType == 1) {
                playlistRecommendationAdapter.setTopause(event.paused);
                if (playListDialog != null) {
                    playListDialog.setTopause(event.paused);
                }
                updateTodaysRecommendation();
            } else if (event.eventType == 3) {
                // 播放/暂停状态
                if (event.paused) {
                    // A paused player shows the play icon and a playing one the pause icon, and
                    // the tag is set to match so togglePlay reads the same state.
                    playModeIcon.setImageResource(R.mipmap.icon_player_button);
                    playModeIcon.setTag(R.id.res_clicktag, R.mipmap.icon_player_button);
                } else {
                    playModeIcon.setImageResource(R.mipmap.icon_pause_button);
                    playModeIcon.setTag(R.id.res_clicktag, R.mipmap.icon_pause_button);
                }
                playlistRecommendationAdapter.setTopause(event.paused);
                if (playListDialog != null) {
                    playListDialog.setTopause(event.paused);
                }
                updateTodaysRecommendation();
            }
        });

        // The current day is formatted in the default time zone as a yyyyMMdd string, which is the
        // form handed to solarToLunar.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        df.setTimeZone(TimeZone.getDefault());
        String nowdate = df.format(new Date());// new Date()为获取当前系统时间
        try {
            // Entries 1 and 2 of the returned array go to the month and day text helpers; any
            // exception leaves the lunar text unset rather than failing the screen.
            int[] lunarDate = LunarCalendarUtils.solarToLunar(nowdate);
            chinesecalendar.setText(LunarTextUtils.getMonthText(lunarDate[1]) + LunarTextUtils.getDayText(lunarDate[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ad helper needs the activity, and any saved drag views are cleared before new page
        // data arrives.
        cornerAdvLogic = new CornerAdvLogic(mActivity);
        clearAdView(true);
        String time = "";
        // A server time of 0 counts as unset, so the device clock is used instead; if formatting
        // the server time throws, time stays empty and no date is shown.
        if (ServerTimeHolder.serverTime == 0) {
            time = TimeUtils.formatDay(System.currentTimeMillis());
        } else {
            try {
                time = TimeUtils.formatDay(ServerTimeHolder.serverTime);
            } catch (Exception e) {
                e.printStackTrace();
                time = "";
            }
        }
        // The formatted day is split on '-' and its second and third parts fill the two date
        // fields.
        String time1[] = time.split("-");
        if (time1 != null && time1.length > 1) {
            calendar.setText(time1[1]);
            calendar1.setText(time1[2]);
        }

        //加载页面数据
        loadPageData();
        // When the "unfoldanimation" event fires, the unfold animation is triggered only if the
        // current track, with a URL, is one of this channel's recommendations.
        LiveDataBus.getInstance().getLiveData("unfoldanimation", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean t) {
                        forLiveDataBus = 1;
                        VoicePlayerBean voicePlayerBeanl = PlayerManager.getInstance().getCurrentPlayingMusic_2();
                        if (voicePlayerBeanl != null && !TextUtils.isEmpty(voicePlayerBeanl.getUrl())) {
                            if (voicePlayerBeansTodaysRecommendation != null && voicePlayerBeansTodaysRecommendation.size() > 0) {
                                for (VoicePlayerBean recommendationBean : voicePlayerBeansTodaysRecommendation) {
                                    if (voicePlayerBeanl.isSameObject(recommendationBean)) {
                                        PlayerManager.getInstance().unfoldAnimation();
                                        break;
                                    }
                                }
                            }
                        }

                    }
                });

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * Extends BaseClickListener so handling happens in onNoDoubleClick; the close buttons finish
     * the page, the play button toggles playback and the more link opens the playlist dialog.
     */
    private View.OnClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_closeinner || id == R.id.iv_close) {
                close();
            } else if (id == R.id.iv_play_buttone) {
                togglePlay();
            } else if (id == R.id.tv_special_column_more) {
                more();
            }
        }
    };


    /**
     * Needs an ActionBean in the launch extras whose params parse as JSON; without either it
     * returns before any view is changed. Cached page, recommendation and column data are rendered
     * first, then one network call delivers all three parts through separate callbacks.
     */
    private void loadPageData() {
        Object data = getExtrasSerializableObject();
        if (data == null) return;
        ActionBean actionBean = (ActionBean) data;
        // The params string carries page_id and channel_id; a null parse is only logged.
        JSONObject jsonObject = JsonUtils2.fromJson(actionBean.paramBean.params, JSONObject.class);
        if (jsonObject == null) {
            com.orhanobut.logger.Logger.t(getClass().getSimpleName()).w("jsonObject =null");
            return;
        }
        String pageId = jsonObject.getString("page_id");
        channelId = jsonObject.getString("channel_id");
        //先用本地缓存
        boolean hasUseCache = false;
        // Cached page data is shown straight away; without it the skeleton stays visible until the
        // network page arrives.
        CacheData localCacheDataPage = CacheData.getLocalCacheData("audiochannelcachekey");
        if (localCacheDataPage != null && !TextUtils.isEmpty(localCacheDataPage.getNetWorkData())) {
            PageBean pageBean = GsonUtils.fromJson(localCacheDataPage.getNetWorkData(), PageBean.class);
            dealPageInfo(pageBean);
            hasUseCache = true;
        } else {
            skeletondiagram.setVisibility(View.VISIBLE);
        }

        // The recommendation and column caches use separate keys, so any one of them can be
        // present while the others are missing.
        CacheData localCacheTodaysRecommendation = CacheData.getLocalCacheData("audiochannelcachekey0");
        if (localCacheTodaysRecommendation != null && !TextUtils.isEmpty(localCacheTodaysRecommendation.getNetWorkData())) {
            GroupBean groupBean = GsonUtils.fromJson(localCacheTodaysRecommendation.getNetWorkData(), GroupBean.class);
            dealTodaysRecommendation(groupBean);
            hasUseCache = true;
        }

        CacheData localCacheSelectedColumns = CacheData.getLocalCacheData("audiochannelcachekey1");
        if (localCacheSelectedColumns != null && !TextUtils.isEmpty(localCacheSelectedColumns.getNetWorkData())) {
            GroupBean groupBeanSelectedColumns = GsonUtils.fromJson(localCacheSelectedColumns.getNetWorkData(), GroupBean.class);
            dealSelectedColumns(groupBeanSelectedColumns);
            hasUseCache = true;
        }
        // Captured as final for the callbacks: if any of the three caches was used, failure and
        // no-network keep the cached content instead of showing the error view.
        final boolean finalHasUseCache = hasUseCache;

        // 加载数据
        CommonNetUtils.getInstance().loadAudioChannelData(channelId, pageId, new AudioChannelBack() {
            @Override
            public void loadAudioChannelSuccess(PageBean pageBean, MetaBean meta, String message, int code) {
                // A null page is ignored and the skeleton stays as it is.
                if (pageBean == null) return;
                skeletondiagram.setVisibility(View.GONE);
                // Saves and re-renders only when there was no cache, the cache has no md5, or the
                // server md5 differs; an identical md5 leaves the cached rendering in place.
                if (localCacheDataPage == null || localCacheDataPage.md5 == null || !localCacheDataPage.md5.equals(meta.getMd5())) {
                    //保存数据到本地
                    CacheData.saveDataToPreference("audiochannelcachekey", pageBean, meta.getMd5());
                    dealPageInfo(pageBean);
                }

            }

            @Override
            public void loadTodaysRecommendationSuccess(GroupBean groupBean, MetaBean meta, String message, int code) {
                if (groupBean == null) return;
                // Same md5 rule as the page: matching data is neither saved again nor rebuilt, so
                // the recommendation list and album stay as built from the cache.
                if (localCacheTodaysRecommendation == null || localCacheTodaysRecommendation.md5 == null || !localCacheTodaysRecommendation.md5.equals(meta.getMd5())) {

                    //保存数据到本地
                    CacheData.saveDataToPreference("audiochannelcachekey0", groupBean, meta.getMd5());
                    dealTodaysRecommendation(groupBean);
                }
            }

            @Override
            public void loadSelectedColumnsSuccess(GroupBean groupBean, MetaBean meta, String message, int code) {
                if (groupBean == null) return;
                // Same md5 rule for the selected columns, under their own cache key.
                if (localCacheSelectedColumns == null || localCacheSelectedColumns.md5 == null || !localCacheSelectedColumns.md5.equals(meta.getMd5())) {
                    //保存数据到本地
                    CacheData.saveDataToPreference("audiochannelcachekey1", groupBean, meta.getMd5());
                    dealSelectedColumns(groupBean);
                }
            }

            @Override
            public void loadFail() {
                // Error state 21 is shown only when nothing came from cache; the skeleton is
                // hidden first and the error view gets a white background.
                if (finalHasUseCache) {
                    return;
                }
                skeletondiagram.setVisibility(View.GONE);
                defaultView.show(21, true, false);
                defaultView.setBackground(ResUtils.getDrawable2(R.color.white));
            }

            @Override
            public void noNetwork() {
                // Shows error state 3 for no network, again only when no cache was used.
                if (finalHasUseCache) {
                    return;
                }
                defaultView.show(3, true, false);
                defaultView.setBackground(ResUtils.getDrawable2(R.color.white));
            }
        });
    }

    /**
     * Stores the page, sets the jx title from the second group, then runs the corner ad logic and
     * the pop-up check for this page.
     */
    private void dealPageInfo(PageBean pageBean) {
        if (pageBean == null) return;
        mPageBean = pageBean;
        if (pageBean.getGroups() != null && pageBean.getGroups().size() > 0) {
            for (int i = 0; i < pageBean.getGroups().size(); i++) {
                // Only group index 1 is read and the loop stops at index 2; with fewer than two
                // groups the title is left unchanged.
                if (i == 1) {
                    //jx
                    GroupBean groupBeanJx = pageBean.getGroups().get(i);
                    jxtitle.setText(TextUtils.isEmpty(groupBeanJx.getBlockDesc()) ? "" : groupBeanJx.getBlockDesc());
                } else if (i == 2) {
                    break;
                }
            }
        }

        // 处理广告
        advLogic(pageBean, false);
        // 处理彩蛋
        handlerPopUps(pageBean);
    }

    //跳转到音频专题
    private void jumpToAudioTopic(int position) {
        // One theme bean per column is built from the first content item of each component, so the
        // topic screen receives the full list plus the tapped index.
        List<SimpleAudioThemeBean> simpleAudioThemeBeans = new ArrayList<>();
        for (int i = 0; i < mSelectedColumnsGroupBean.getComps().size(); i++) {
            SimpleAudioThemeBean audioThemeBean = new SimpleAudioThemeBean();
            audioThemeBean.contentBean = mSelectedColumnsGroupBean.getComps().get(i).getOperDataList().get(0);
            simpleAudioThemeBeans.add(audioThemeBean);
        }
        ProcessUtils.JumpToAudioTopic(simpleAudioThemeBeans, position);
    }

    /**
     * Strips components without content, then keeps the group, sends exposure tracking for each
     * remaining column and requests play counts for them. The passed group's component list is
     * changed in place, and that same list goes to the adapter.
     */
    private void dealSelectedColumns(GroupBean groupBean) {
        if (groupBean == null || groupBean.getComps() == null || groupBean.getComps().size() < 1)
            return;
        // Removal runs from the last index down so that deleting an entry does not shift the
        // indices still to be checked.
        for (int i = groupBean.getComps().size() - 1; i >= 0; i--) {
            CompBean compBean = groupBean.getComps().get(i);
            if (compBean == null || compBean.getOperDataList() == null || compBean.getOperDataList().isEmpty()) {
                groupBean.getComps().remove(i);
            }
        }
        // If every component was removed, the previous columns and adapter list stay as they were.
        if (groupBean.getComps().isEmpty())
            return;
        mSelectedColumnsGroupBean = groupBean;
        String topicIds = "";
        // Builds a comma-separated id list without a trailing comma; three columns with ids a, b
        // and c give "a,b,c".
        for (int i = 0; i < groupBean.getComps().size(); i++) {
            topicIds += groupBean.getComps().get(i).getOperDataList().get(0).getObjectId();
            contentExposureBuriedPoints(groupBean.getComps().get(i).getOperDataList().get(0));
            if (i == groupBean.getComps().size() - 1) break;
            topicIds += ",";
        }

        // 获取播放量信息
        CommonNetUtils.getInstance().getAudioPlaybackVolumes(topicIds, new BaseObserver<List<AudioPlaybackQuantityBean>>() {
            @Override
            protected void onSuccess(List<AudioPlaybackQuantityBean> list) {
                // Each returned count is matched to columns by topic id and stored in the first
                // content item's localFieldCommon, and the adapter is redrawn once after all
                // matches; an empty or null list changes nothing.
                if (list != null && list.size() > 0) {
                    for (AudioPlaybackQuantityBean bean : list) {
                        if (bean == null || TextUtils.isEmpty(bean.getTopicId())) continue;
                        for (int i = 0; i < groupBean.getComps().size(); i++) {
                            if (bean.getTopicId().equals(groupBean.getComps().get(i).getOperDataList().get(0).getObjectId())) {
                                groupBean.getComps().get(i).getOperDataList().get(0).localFieldCommon = bean.getWeightViews();// 这里借用
                            }
                        }
                    }
                    playlistSelectedTopicsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void dealSpecialCode(int code, String s) {
            }
        });

        // Page id and name are only set when the page has already been processed; the columns list
        // is set either way.
        if (mPageBean != null) {
            playlistSelectedTopicsAdapter.setPageId(mPageBean.getId());
            playlistSelectedTopicsAdapter.setPageName(mPageBean.getName());
        }
        playlistSelectedTopicsAdapter.setList(groupBean.getComps());

    }

    /**
     * 内容曝光埋点
     */
    private void contentExposureBuriedPoints(ContentBean contentBean) {
        // Builds a show event for one content item, tagged with page info when known and with the
        // channel id or its fallback.
        TrackContentBean meituTrackContentBean = new TrackContentBean();
        meituTrackContentBean.contentBeantoBean(contentBean, null);
        if (mPageBean != null) {
            meituTrackContentBean.setPage_name(mPageBean.getName());
            meituTrackContentBean.setPage_id(mPageBean.getId());
        }
        meituTrackContentBean.setBhv_type("show");
        meituTrackContentBean.setContent_name(contentBean.getNewsTitle());
        meituTrackContentBean.setContent_id(contentBean.getObjectId());

        meituTrackContentBean.setRegion_name("5");

        meituTrackContentBean.setChannelSourceId(StringUtils2.isEmpty(channelId) ? ProcessUtils.CHANNEL_ID_VOICE : channelId);
        meituTrackContentBean.setContentShowChannelId(StringUtils2.isEmpty(channelId) ? ProcessUtils.CHANNEL_ID_VOICE : channelId);
        CommonTrack.getInstance().contentShowTrack(meituTrackContentBean);
    }

    /**
     * Converts each component's first content item into a player bean, shows the first three in
     * the list and builds the album from all of them. Components without content are skipped, and
     * an empty or null group leaves the existing data untouched.
     */
    private void dealTodaysRecommendation(GroupBean groupBean) {
        if (groupBean == null || groupBean.getComps() == null || groupBean.getComps().size() < 1)
            return;
        // A fresh list is assigned on every call, so data from a cache render is replaced once
        // differing network data arrives.
        voicePlayerBeansTodaysRecommendation = new ArrayList<>();
        List<VoicePlayerBean> voiceplayerlists = new ArrayList<>();
        List<AudioBean> audioBeanList = new ArrayList<>();
        int exposureNumber = 0;
        for (CompBean compBean : groupBean.getComps()) {
            if (compBean.getOperDataList() == null || compBean.getOperDataList().size() <= 0)
                continue;
            ContentBean contentBean = compBean.getOperDataList().get(0);
            // The counter is pre-incremented, so exposure is sent for the first three converted
            // items only, at counts 1, 2 and 3.
            if (++exposureNumber < 4) {
                contentExposureBuriedPoints(contentBean);
            }
            VoicePlayerBean voiceplayer2 = contentBeanToVoicePlayerBean(contentBean);
            voicePlayerBeansTodaysRecommendation.add(voiceplayer2);
            audioBeanList.add(contentBean.getVoiceInfo());
        }

        // Copies at most the first three items for display; with five items, indices 0 to 2 are
        // copied and the loop stops.
        for (int i = 0; i < voicePlayerBeansTodaysRecommendation.size(); i++) {
            voiceplayerlists.add(voicePlayerBeansTodaysRecommendation.get(i));
            if (i == 2) break;
        }
        for (VoicePlayerBean voicePlayerBean : voicePlayerBeansTodaysRecommendation) {
            if (voicePlayerBean.getAudioDetailBean() == null) {
                voicePlayerBean.setAudioDetailBean(new NewsDetailBean());
            }
            // Every item gets the same shared list of all voice infos, which is the audio list the
            // item click check requires to be non-empty.
            voicePlayerBean.getAudioDetailBean().setAudioList(audioBeanList);
            // If the current track is among these items, the play button is set from the player's
            // playing state.
            if (PlayerManager.getInstance().getCurrentPlayingMusic_2() != null && PlayerManager.getInstance().getCurrentPlayingMusic_2().isSameObject(voicePlayerBean)) {
                if (PlayerManager.getInstance().isPlaying()) {
                    playModeIcon.setImageResource(R.mipmap.icon_pause_button);
                    playModeIcon.setTag(R.id.res_clicktag, R.mipmap.icon_pause_button);
                } else {
                    playModeIcon.setImageResource(R.mipmap.icon_player_button);
                    playModeIcon.setTag(R.id.res_clicktag, R.mipmap.icon_player_button);
                }
            }
        }
        playlistRecommendationAdapter.submitList(voiceplayerlists);
        // The more link and its divider appear only when there are more items than the three
        // shown.
        if (voicePlayerBeansTodaysRecommendation.size() > 3) {
            showmore.setVisibility(View.VISIBLE);
            vline.setVisibility(View.VISIBLE);
        } else {
            showmore.setVisibility(View.GONE);
            vline.setVisibility(View.GONE);
        }
        // The album wraps the full list, not just the shown three, and takes the group id as album
        // id so later clicks can tell whether this album is already loaded.
        mMusicAlbum = new MusicAlbum(groupBean, voicePlayerBeansTodaysRecommendation, 4);
        mMusicAlbum.setAlbumId(groupBean.getId());
    }

    /**
     * Delegates to the player's previous track.
     */
    public void previous() {
        PlayerManager.getInstance().playPrevious();
    }

    /**
     * Ensures this channel's album is loaded unless the current track already belongs to it, then
     * pauses or starts depending on the play button's tag. Without an album it only shows a toast.
     */
    public void togglePlay() {
        if (mMusicAlbum == null) {
            ToastUtils2.showShort(ResUtils.getString5(R.string.audio_no_content));
            return;
        }

        boolean isCurrentPlayingAlbum = false;
        boolean isNeedUnfoldAnimation = true;
        boolean isExit = false;

        //获取当前的专辑PlayerManager.getInstance().getAlbum_2()
        //获取当前播放的音频PlayerManager.getInstance().getCurrentPlayingMusic_2()
        if (PlayerManager.getInstance().getAlbum_2() != null && !TextUtils.isEmpty(PlayerManager.getInstance().getAlbum_2().getAlbumId()) && PlayerManager.getInstance().getAlbum_2().getAlbumId().equals(mMusicAlbum.getAlbumId())) {
            // Albums are matched by non-empty id only.
            isCurrentPlayingAlbum = true;
        }
        if (isCurrentPlayingAlbum) {
            //是当前正在播放的专辑
        } else {
            // 加载当前专辑
            VoicePlayerBean bean = PlayerManager.getInstance().getCurrentPlayingMusic_2();
            // Even when a different album is loaded, this album is not loaded if the current track
            // matches one of this channel's items.
            if (bean != null && mMusicAlbum != null && mMusicAlbum.getMusics() != null && mMusicAlbum.getMusics().size() > 0) {
                for (VoicePlayerBean recommendationBean : mMusicAlbum.getMusics()) {
                    if (bean.isSameObject(recommendationBean)) {
                        isExit = true;
                        break;
                    }
                }
            }
            if (!isExit) { //当前专辑播放的音频 并不是当前的音频
                PlayerManager.getInstance().singleListChange();
                PlayerManager.getInstance().loadAlbum(mMusicAlbum);
            }
        }

        if (!isStart) {
            isStart = true;
        }

        // Any tag other than the play icon means the pause icon is shown, so the click pauses and
        // no unfold animation follows; a missing tag counts as the play state.
        if (playModeIcon.getTag(R.id.res_clicktag) != null && (int) playModeIcon.getTag(R.id.res_clicktag) != R.mipmap.icon_player_button) {
            // 暂停播放
            PlayerManager.getInstance().pauseAudio();
            isNeedUnfoldAnimation = false;
        } else {
            // 开始播放
            if (PlayerManager.getInstance().getCurrentPlayingMusic_2() == null || PlayerManager.getInstance().getCurrentPlayingMusic_2().getType() == 4) {
                // With no current track or a track of type 4, the type
                // contentBeanToVoicePlayerBean assigns, the player is paused and then toggled
                // instead of calling playAudio, and the unfold animation is skipped.
                PlayerManager.getInstance().pauseAudio();
                PlayerManager.getInstance().togglePlay();
                isNeedUnfoldAnimation = false;
            } else {
                PlayerManager.getInstance().playAudio();
            }


            //悬浮窗正常展示
            if (FloatWindow.get() != null && !FloatWindow.get().isShow()) {
                // If the floating window exists but is hidden, the player is flagged first, then
                // the window is forced visible.
                PlayerManager.getInstance().setFirstPlayAudio();
            }
            FloatWindow.get().forceShow(this);
        }
        // isExit is only computed when another album was loaded, so starting playback here
        // animates unless that check found the current track among the channel items.
        if (!isExit && isNeedUnfoldAnimation) {
            PlayerManager.getInstance().unfoldAnimation();
        }
    }

    /**
     * Delegates to the player's next track.
     */
    public void next() {
        PlayerManager.getInstance().playNext();
    }

    /**
     * A new dialog is built on each call with the current album; the field keeps it so player
     * events and onResume can update it while it is showing.
     */
    public void more() {
        playListDialog = new PlayListDialog(this, 1, mMusicAlbum);
        playListDialog.show();
    }

    /**
     * Goes through the overridden finish, so the exit animation applies.
     */
    public void close() {
        finish();
    }

    /**
     * Sends a channel exposure event with the page info, the duration value held by the base class
     * and the channel id or its fallback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //整个页面曝光埋点
        TrackContentBean trackContentBean2 = new TrackContentBean();

        if (mPageBean != null) {
            trackContentBean2.setPage_name(mPageBean.getName());
            trackContentBean2.setPage_id(mPageBean.getId());
        }
        trackContentBean2.setExposure(duration);

        trackContentBean2.setRegion_name("5");
        trackContentBean2.setChannelSourceId(StringUtils2.isEmpty(channelId) ? ProcessUtils.CHANNEL_ID_VOICE : channelId);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean2);
    }

    /**
     * 退出页面动画
     */
    @Override
    public void finish() {
        // The transition is set right after super.finish so it replaces the default exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.exit_page_alpha_in, R.anim.exit_page_top_bottom_out);
    }


    /**
     * 广告处理
     */
    private void advLogic(PageBean pageBean, boolean isSaveDragView) {
        // Skips when the ad helper is not created yet or there is no window; the drag view type is
        // set to 0 before each run.
        if (cornerAdvLogic == null || getWindow() == null) return;
        Window window = getWindow();
        cornerAdvLogic.setDragViewType(0);
        cornerAdvLogic.handlerAdLogic(AudioChannelActivity.this, pageBean, false, window, isSaveDragView);
    }

    /**
     * 清除广告
     */
    private void clearAdView(boolean isClearSaveDragView) {
        // Removes the ad drag views; the flag is passed on to say whether saved drag views are
        // cleared too.
        if (cornerAdvLogic != null) {
            cornerAdvLogic.removeAllDragView(isClearSaveDragView);
        }
    }

    /**
     * 处理彩蛋
     */
    private void handlerPopUps(PageBean pageBean) {
        if (pageBean == null) return;
        // This local shadows the field of the same name, which is only assigned inside
        // showEasterEggsDialog; PopUpsUtils picks which pop-up, if any, applies to this page.
        PopUpsBean showPopUpsBean = PopUpsUtils.handlerPopUps(pageBean.isHasPopUp(), pageBean.getPopUps(), "popup_page");
        if (showPopUpsBean == null) return;

        showEasterEggsDialog(showPopUpsBean);
    }

    /**
     * 显示彩蛋
     */
    private void showEasterEggsDialog(PopUpsBean popUpsBean) {
        // Returns early when the same pop-up id is still showing, so rendering the page from cache
        // and then from network does not stack two dialogs.
        if (showPopUpsBean != null && eggdialog != null && eggdialog.isShowing() && showPopUpsBean.getId().equals(popUpsBean.getId())) {
            return;
        }

        // Tracks the show with 0 before the dialog opens; a jump is tracked with 1.
        AdvsTrack.easterEggsContentTrack(0, mPageBean, popUpsBean);
        showPopUpsBean = popUpsBean;
        // The shared flag stays true until the user jumps or closes the dialog.
        Constants.isShowingEasterEggs = true;
        eggdialog = PopUpsUtils.showEasterEggsDialog(mActivity, popUpsBean, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onJump() {
                Constants.isShowingEasterEggs = false;
                AdvsTrack.easterEggsContentTrack(1, mPageBean, popUpsBean);
                PopUpsUtils.easterEggsDialogJump(popUpsBean);
            }

            @Override
            public void onClose() {
                Constants.isShowingEasterEggs = false;
            }
        });
    }

    /**
     * Maps one content item to a player bean: page info, trace ids and common fields always, and
     * URL, duration and a detail bean only when voice info exists. An item without voice info gets
     * no detail bean here; dealTodaysRecommendation adds an empty one afterwards.
     */
    public VoicePlayerBean contentBeanToVoicePlayerBean(ContentBean contentBean) {
        VoicePlayerBean voicePlayerBean = new VoicePlayerBean();
        voicePlayerBean.contentBean = contentBean;
        if (mPageBean != null) {
            voicePlayerBean.pageId = mPageBean.getId();
            voicePlayerBean.pageName = mPageBean.getName();
        }
        voicePlayerBean.setContentType(contentBean.getObjectType());

        TraceBean traceBean = new TraceBean();
        traceBean.sceneId = contentBean.getSceneId();
        traceBean.subSceneId = contentBean.getSubSceneId();
        traceBean.traceId = contentBean.getTraceId();
        traceBean.itemId = contentBean.getItemId();
        traceBean.expIds = contentBean.getExpIds();
        voicePlayerBean.setTraceBean(traceBean);

        if (contentBean.getVoiceInfo() != null) {
            AudioBean audioBean = contentBean.getVoiceInfo();
            voicePlayerBean.setDefaultMultiple(audioBean.getDefaultMultiple());
            voicePlayerBean.setOpenMultipleAdjustment(audioBean.getOpenMultipleAdjustment());
            // Duration is stored as the string form of the voice duration.
            voicePlayerBean.setDuration(String.valueOf(audioBean.getVoiceDuration()));
            voicePlayerBean.setObjectId(contentBean.getObjectId());
            voicePlayerBean.setUrl(audioBean.getVoiceUrl());

            NewsDetailBean newsDetailBean = new NewsDetailBean();
            newsDetailBean.setNewsId(contentBean.getObjectId());
            newsDetailBean.setNewsType(contentBean.getObjectType());
            newsDetailBean.setCommentDisplay(contentBean.getOpenComment());
            newsDetailBean.setOpenLikes(contentBean.getOpenLikes());
            newsDetailBean.setOpenComment(contentBean.getOpenComment());
            newsDetailBean.setNewsSource(contentBean.getSource());
            newsDetailBean.setNewsSourceName(contentBean.getSource());
            newsDetailBean.setLikesStyle(contentBean.getLikeStyle());
            newsDetailBean.setKeyArticle(contentBean.getKeyArticle());
            newsDetailBean.setLeaderArticle(contentBean.getLeaderArticle());
            newsDetailBean.setRmhInfo(contentBean.getRmhInfo());
            newsDetailBean.setReLInfo(contentBean.getReLInfo());
            newsDetailBean.setShareInfo(contentBean.getShareInfo());
            voicePlayerBean.setAudioDetailBean(newsDetailBean);
        }

        // Type 4 is the value togglePlay tests when choosing its play path.
        voicePlayerBean.setType(4);
        // Only the first image URL is used, and only when the list and that entry are present.
        if (contentBean.getFullColumnImgUrls() != null && contentBean.getFullColumnImgUrls().size() > 0 && contentBean.getFullColumnImgUrls().get(0) != null) {
            voicePlayerBean.setCoverImg(contentBean.getFullColumnImgUrls().get(0).url);
        }
        voicePlayerBean.setTitle(contentBean.getNewsTitle());
        voicePlayerBean.setShareInfo(contentBean.getShareInfo());
        voicePlayerBean.setPublishTime(contentBean.getPublishTime());
        voicePlayerBean.setRelId(contentBean.getRelId());
        voicePlayerBean.setRelType(contentBean.getRelType());
        voicePlayerBean.setContentRelId(contentBean.getContentRelId());
        return voicePlayerBean;
    }

    /**
     * Passes the event to the instrumentation hook before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Records the key press with the instrumentation hook, then lets the base class handle it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Start and restart are each wrapped in begin and end instrumentation calls around the super
     * call.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    /**
     * Stop is reported to the instrumentation hook before the super call.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
