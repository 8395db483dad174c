/*
 * Runs the screen for a single live or interview room. The screen has a header with a title image,
 * status label, guest pager and intro text, a pager of up to three tab fragments, a video area
 * with an optional strip of alternate sources, and comment entry by text or voice. onCreate
 * records the room in LiveDataUtils' static state and applies any status passed in the intent.
 * getCenterView builds and wires the views but leaves the tabs hidden and disabled.
 * doGetDetailResponse fills them from the parsed detail and starts the first video source. Later
 * status pushes arrive through onUIChange, which updates the status label and turns each push into
 * a stop, cover or play action in updateVideoState; the isAlive flag decides whether those updates
 * touch the UI.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nineoldandroids.animation.Animator;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.LiveGuestAdapter;
import com.gartefen.activity.fragment.BaseLiveFragment;
import com.gartefen.activity.fragment.ChatRoomFragment;
import com.gartefen.activity.fragment.LiveRoomFragment;
import com.gartefen.activity.fragment.RankRoomFragment;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.HorizontalListView;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.ProPullScrollView;
import com.gartefen.activity.widget.RoundImageView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.Guest;
import com.gartefen.entry.Media;
import com.gartefen.entry.Result;
import com.gartefen.entry.VideoSource;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.UIManager;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.manager.live.LiveDataUtils;
import com.gartefen.manager.praise.PraiseDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.AnimUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.ViewUtils;
import com.gartefen.utils.VoiceUtils;
import com.gartefen.video.FloatingViewHelper;
import com.gartefen.video.PDVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses detail, articleId, articleType, categoryId, isNightMode, isOnlyWifi, inflater and
 * gestureDetector without declaring them, so they come from DetailActivity or its parents. detail
 * stays null until doGetDetailResponse parses a response. Many methods check isDetailNull or
 * detail != null before reading it.
 */
public class LiveRoomActivity extends DetailActivity implements View.OnClickListener, UIManager.OnUIChangeListener, LiveGuestAdapter.GuestClickCallBack, VoiceUtils.VoiceCallBack {
    public static final int COMMENT_EDIT_REQUEST_CODE = 10001;
    /**
     * Result code that onActivityResult matches to turn commentLayout back on after comment()
     * turned it off.
     */
    public static final int COMMENT_EDIT_RESPONSE_CODE = 1001;

    /**
     * Tab keys as they appear in the detail's show_part list and in the pager adapter's data.
     * Elsewhere the code compares against the literals "1", "2" and "3" directly. LIVE_ROOM is
     * also reused as the fragment argument value in addParams.
     */
    public static final String LIVE_ROOM = "1";
    public static final String CHAT_ROOM = "2";
    public static final String RANK_ROOM = "3";

    /**
     * moveTab sets both fields. mCurrentTab holds the pager position and currentTabStr holds the
     * key at that position, so with show_part ["2","3"] position 0 gives currentTabStr "2".
     */
    private int mCurrentTab = 0;
    private String currentTabStr = "1";
    private RelativeLayout headerLayout;
    private ProPullScrollView proScrollView;
    private ImageView btnExpend;
    private ImageView btnBack;
    private ShareButton btnShare;
    private CollectView btnCollect;
    private TextView tvLiveRoom;
    private TextView tvChat;
    private TextView tvRank;
    private View tvLiveRoomDivider;
    private View tvChatDivider;
    private LinearLayout arrowLiveLayout;
    private LinearLayout arrowChatLayout;
    private LinearLayout arrowRankLayout;
    private RelativeLayout proTopLayout;
    private ImageView titleImg;
    private TextView tvTitle;
    private TextView tvCount;
    private TextView tvDesc;
    private TextView tvLiveStatus;
    private ImageView liveIcon;
    private FrameLayout guestLayout;
    private RelativeLayout guestDescLayout;
    private TextView guestName;
    private TextView guestDesc;
    private RoundImageView guestHeader;
    private ImageView guestDel;
    private ViewPager pager;
    private LiveRoomPagerAdapter pagerAdapter;
    private LiveRoomFragment liveFragment;
    private ChatRoomFragment chatFragment;
    private RankRoomFragment rankFragment;
    private ViewPager guestPager;
    private LinearLayout indicatorLayout;
    private LiveGuestAdapter guestAdapter;
    private RelativeLayout commentLayout;
    private ImageView commentView;
    private HorizontalListView horizontalListView = null;
    private OtherVideoSourceAdapter otherVideoSourceAdapter = null;
    private MyImageView iv_video_cover = null;
    private VideoSource currentVideoSource;
    private FloatingViewHelper floatingViewHelper;
    private View videoCoverView;
    /**
     * updateLiveState shifts this value into lastLiveState before storing the new state, so these
     * two fields always hold the latest state and the one before it.
     */
    private String currentLiveStatus = "no_status";
    /**
     * Set by the scroll view's state listener, not by onClick. onClick reads it to decide whether
     * the expand button collapses or half-opens the panel.
     */
    private boolean isExpended = false;
    private ViewGroup videoContainer;

    private boolean isAlive = false;
    /**
     * Starts as a value that contains "预", so updateVideoState's play branch would pass its state
     * check before any status has been applied. onDestroy restores this value.
     */
    private String lastLiveState = "预告";

    /**
     * Highest participation count seen so far. setParticipation only ever raises it.
     */
    private int particNum;
    /**
     * Last value passed to updateVideoState. Cases 1 and 2 compare against it so a repeated push
     * does not replay or re-cover the video. onDestroy resets it to 0.
     */
    private int lastPlayWitch = 0;

    /**
     * Limits the automatic play in updateVideoState case 1 to once per activity instance. It is
     * set even when that branch reloads data instead of playing.
     */
    private boolean hasAutoPlayed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // LiveDataUtils keeps the current room as static state. The video id is cleared first, and
        // after super.onCreate returns the store is cleared and refilled with articleType and
        // articleId as they stand then.
        LiveDataUtils.setCurVideoId("");
        super.onCreate(savedInstanceState);
        LiveDataUtils.clear();
        LiveDataUtils.setCurLiveType(articleType);
        LiveDataUtils.setCurArticleId(articleId);
        MLog.i("LIVE  onCreate()");
        // Registers for onUIChange callbacks, which carry the status pushes, and with
        // LiveDataUtils. onDestroy does not unregister either registration.
        UIManager.getInstance().registerUI(this, this);
        LiveDataUtils.getInstance().register(this);

        // isAlive is raised only for this block, because updateLiveState does nothing while it is
        // false.
        isAlive = true;
        try {
            // Both extras arrive as strings. When "status" is non-empty, both are parsed as ints;
            // for example status "2" with partin "15" sets the count to 15 and shows the status
            // text that DataCountsUtils maps from 2. A missing or non-numeric partin throws before
            // either update, and the empty catch then leaves the label untouched. When "status" is
            // empty, the cached values for articleId are used instead.
            String initstatus = getIntent().getStringExtra("status");
            String partinCount = getIntent().getStringExtra("partin");
            if (CheckUtils.isNoEmptyStr(initstatus)) {
                int count = Integer.parseInt(partinCount);
                int num = Integer.parseInt(initstatus);
                setParticipation(count);
                String status = DataCountsUtils.getInstance().getLiveStringStatus(num);
                updateLiveState(status);
            } else {
                updateLiveState(DataCountsUtils.getInstance().getLiveStringStatus(articleId));
                setParticipation(DataCountsUtils.getInstance().getJoinCount(articleId));
            }
        } catch (Exception ex) {
        }
        isAlive = false;

        StatisticUtils.setClickDb("INTERVIEW_LIVE_TAB", StatisticsConstants.getPublicParams());
        // Sets up voice input under the key "voiceComment". The commentView click passes the same
        // key to startVoiceListen, and results come back through onClickConfirm or onCancelClick.
        createVoice(this, "voiceComment");
    }

    @Override
    public void onShow(Bundle savedInstanceState) {
        // Hides the base screen's next and back buttons; this layout has its own back button,
        // text_detail_back.
        hideNextBtn();
        hideBackBtn_gone();
    }


    @Override
    protected View getCenterView() {
        View mainView = null;
        if (isNightMode) {
            mainView = inflater.inflate(R.layout.live_room_layout_night, null);
        } else {
            mainView = inflater.inflate(R.layout.live_room_layout, null);
        }
        headerLayout = (RelativeLayout) mainView.findViewById(R.id.live_room_title_layout);
        titleImg = (ImageView) mainView.findViewById(R.id.live_room_iv);
        tvTitle = (TextView) mainView.findViewById(R.id.live_room_titleTv);
        tvCount = (TextView) mainView.findViewById(R.id.live_room_participation);
        tvDesc = (TextView) mainView.findViewById(R.id.live_room_desc);
        tvLiveStatus = (TextView) mainView.findViewById(R.id.live_room_status);
        liveIcon = (ImageView) mainView.findViewById(R.id.live_icon);
        guestLayout = (FrameLayout) mainView.findViewById(R.id.live_guest_layout);
        indicatorLayout = (LinearLayout) mainView.findViewById(R.id.viewgroup);
        guestDescLayout = (RelativeLayout) mainView.findViewById(R.id.live_guest_desc_layout);
        guestHeader = (RoundImageView) mainView.findViewById(R.id.guest_pic);
        guestName = (TextView) mainView.findViewById(R.id.guest_name);
        guestDesc = (TextView) mainView.findViewById(R.id.guest_desc);
        guestDel = (ImageView) mainView.findViewById(R.id.guest_del);
        guestDel.setOnClickListener(this);
        guestPager = (ViewPager) mainView.findViewById(R.id.live_room_top_guest);
        // The guest adapter gets indicatorLayout so it can add one dot per guest. The selection
        // listener that recolours those dots is attached later, once guests arrive.
        guestAdapter = new LiveGuestAdapter(this, inflater, indicatorLayout);
        guestAdapter.setCallBack(this);
        guestPager.setAdapter(guestAdapter);
        tvLiveRoom = (TextView) mainView.findViewById(R.id.live_room_new_sort);

        tvLiveRoom.setEnabled(false);
        tvLiveRoom.setOnClickListener(this);
        tvChat = (TextView) mainView.findViewById(R.id.live_room_hot_sort);
        tvChat.setEnabled(false);
        tvChat.setOnClickListener(this);
        tvRank = (TextView) mainView.findViewById(R.id.live_room_rank_sort);
        tvRank.setEnabled(false);
        tvRank.setOnClickListener(this);


        tvLiveRoom.setVisibility(View.GONE);
        tvChat.setVisibility(View.GONE);
        tvRank.setVisibility(View.GONE);
        // Only articleType "live" gets the chat and rank labels. Every other type, including null,
        // gets the interview labels.
        if ("live".equals(articleType)) {
            tvChat.setText(R.string.live_chat);
            tvRank.setText(R.string.live_rank);
        } else {
            tvChat.setText(R.string.interview_hot);
            tvRank.setText(R.string.interview_answer);
        }

        tvLiveRoomDivider = mainView.findViewById(R.id.live_room_new_sort_divider);
        tvChatDivider = mainView.findViewById(R.id.live_room_hot_sort_divider);
        proTopLayout = (RelativeLayout) mainView.findViewById(R.id.live_room_title);
        arrowLiveLayout = (LinearLayout) mainView.findViewById(R.id.live_room_comment_arrow_1);
        arrowChatLayout = (LinearLayout) mainView.findViewById(R.id.live_room_comment_arrow_2);
        arrowRankLayout = (LinearLayout) mainView.findViewById(R.id.live_room_comment_arrow_3);

        btnExpend = (ImageView) mainView.findViewById(R.id.live_room_expand);
        btnExpend.setOnClickListener(this);

        proScrollView = (ProPullScrollView) mainView.findViewById(R.id.live_room_pro_pull_scroll_view);
        proScrollView.setView_bar(mainView.findViewById(R.id.live_room_sort_layout));

        pager = (ViewPager) mainView.findViewById(R.id.live_room_pager);


        // The adapter is created empty and is not attached to the pager here. doGetDetailResponse
        // attaches it after filling it with show_part, so positions always index that list.
        pagerAdapter = new LiveRoomPagerAdapter(getSupportFragmentManager());
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                moveTab(arg0);
                changeTab(arg0);
                String curTab = pagerAdapter.getDatas().get(arg0);
                if (curTab.equals("1")) {
                    openGesture();
                    StatisticUtils.setClickDb("INTERVIEW_LIVE_TAB", StatisticsConstants.getPublicParams());
                } else if (curTab.equals("2")) {
                    gestureDetector = null;
                    if ("live".equals(articleType)) {
                        StatisticUtils.setClickDb("LIVE_ALLTALK_TAB", StatisticsConstants.getPublicParams());
                    } else {
                        StatisticUtils.setClickDb("INTERVIEW_HOT_TAB", StatisticsConstants.getPublicParams());
                    }
                } else if (curTab.equals("3")) {
                    gestureDetector = null;
                    if ("live".equals(articleType)) {
                        StatisticUtils.setClickDb("LIVE_RANKLIST_TAB", StatisticsConstants.getPublicParams());
                    } else {
                        StatisticUtils.setClickDb("INTERVIEW_FEATURE_TAB", StatisticsConstants.getPublicParams());
                    }
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        proScrollView.setDownViewConflictCallBack(new ProPullScrollView.ResolveConflictCallBack() {

            @Override
            public boolean isUpViewHasConflict() {
                return true;
            }
        });
        proScrollView.setPositionController(new ProPullScrollView.PositionController() {

            // Zero baselines only hold until doGetDetailResponse installs a controller that
            // returns proTopLayout's height.
            @Override
            public int getUpBaseline() {
                return 0;
            }

            @Override
            public int getBaseline() {
                return 0;
            }
        });

        proScrollView.setOnStateChangeListener(new ProPullScrollView.OnStateChangeListener() {

            @Override
            public void onShowHalf() {
                btnExpend.setVisibility(View.GONE);
                isExpended = true;
            }

            @Override
            public void onShowAll() {
                btnExpend.setVisibility(View.GONE);
                isExpended = true;
            }

            @Override
            public void onHide() {
                if (isNightMode) {
                    btnExpend.setImageResource(R.drawable.arrow_down_night);
                } else {
                    btnExpend.setImageResource(R.drawable.arrow_down);
                }
                btnExpend.setVisibility(View.VISIBLE);
                isExpended = false;
                StatisticUtils.setClickDb("LIVE_EXPAND_BTN", StatisticsConstants.getPublicParams());
            }
        });

        otherVideoSourceAdapter = new OtherVideoSourceAdapter();
        horizontalListView = (HorizontalListView) mainView.findViewById(R.id.other_source);
        horizontalListView.setAdapter(otherVideoSourceAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoSource item = otherVideoSourceAdapter.getItem(position);
                if (!item.getId().equals(currentVideoSource.getId())) {
                    currentVideoSource = item;
                    LiveDataUtils.setCurVideoId(item.getId());
                    playVideo(item, 0, true);
                    otherVideoSourceAdapter.notifyDataSetChanged();
                }
            }
        });

        videoContainer = (ViewGroup) mainView.findViewById(R.id.rl_video_container);
        floatingViewHelper = new FloatingViewHelper();
        // Inflated once and shared. LiveDataUtils gets it for playback, and updateVideoState puts
        // it back over the player when playback stops.
        videoCoverView = getLayoutInflater().inflate(R.layout.layout_live_room_video_cover, null);
        iv_video_cover = (MyImageView) videoCoverView.findViewById(R.id.iv_cover);

        hideTitleView();
        commentLayout = (RelativeLayout) mainView.findViewById(R.id.comment_edit_layout);
        commentLayout.setOnClickListener(this);

        btnBack = (ImageView) mainView.findViewById(R.id.text_detail_back);
        btnBack.setOnClickListener(this);
        btnShare = (ShareButton) mainView.findViewById(R.id.text_comment_share);
        // Stays disabled until doGetDetailResponse has bound the share data.
        btnShare.setEnabled(false);
        btnCollect = (CollectView) mainView.findViewById(R.id.iv_collect);

        commentView = (ImageView) mainView.findViewById(R.id.commentView);
        commentView.setOnClickListener(this);

        return mainView;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    /**
     * True while detail is still null, and otherwise unless video_status is exactly "0". A null
     * status counts as showing video.
     */
    public boolean isShowVideo() {
        return detail == null || !"0".equals(detail.getVideo_status());
    }

    @Override
    protected void onResume() {
        // isAlive gates UI updates from status pushes and detail responses; it is true between
        // onResume and onStop, and briefly while onCreate applies the initial status.
        super.onResume();
        isAlive = true;
        // Resumes the player that onPause stopped.
        PDVideoManager.getInstance().resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isAlive = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PDVideoManager.getInstance().stop();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        MLog.i("onActivityResult arg0=" + arg0);
        MLog.i("onActivityResult arg1=" + arg1);
        // arg1 is the result code. Only 1001 turns the comment bar back on after comment() turned
        // it off; 999 is only logged. Any other code, including a cancelled edit, leaves the bar
        // disabled until a status containing "中" arrives in updateLiveState.
        if (arg1 == COMMENT_EDIT_RESPONSE_CODE) {
            commentLayout.setEnabled(true);
        } else if (arg1 == 999) {
            MLog.i("onActivityResult 111111111");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and detaches the shared player and resets the static room state in LiveDataUtils,
        // so the next room does not start with this room's video id, article, type or status.
        super.onDestroy();
        MLog.i("live onDestory()");
        isAlive = false;
        lastPlayWitch = 0;
        lastLiveState = "预告";
        PDVideoManager.getInstance().stop();
        PDVideoManager.getInstance().detach();
        LiveDataUtils.setCurLiveStatus(0);
        LiveDataUtils.setCurVideoId("");
        LiveDataUtils.setCurArticleId("");
        LiveDataUtils.setCurLiveType("");
    }


    @Override
    public void doGetDetailResponse(String json, String operat, boolean isNet) {

        // The error code decides the path. Only 0 parses a new detail. The tab and video setup
        // below runs whenever a detail exists, even an earlier one. Video playback starts only for
        // code 0 or 2 when isNet is true, so a cached response lays out the tabs but does not play
        // anything.
        int errorCode = NewsDetailManager.getInstance().errorCode(json, articleId);
        MLog.i("doGetDetailResponse errorCode=" + errorCode);
        MLog.i("doGetDetailResponse json=" + json);
        if (json != null) {
            if (errorCode == 0) {
                try {
                    detail = NewsDetailManager.getInstance().getNewsDetailObj(json);
                    if (detail != null) {
                        // The title shows only when showtitle is "1" and the title is non-empty;
                        // otherwise the view is removed.
                        if ("1".equals(detail.getShowtitle()) && !CheckUtils.isEmptyStr(detail.getTitle())) {
                            tvTitle.setText(detail.getTitle());
                        } else {
                            tvTitle.setVisibility(View.GONE);
                        }
                        List<Media> medias = detail.getMedias();
                        // Each "img" media entry sets the title image's visibility. When there are
                        // several, the last one decides, and a later entry with an empty URL hides
                        // an image an earlier entry showed.
                        if (CheckUtils.isNoEmptyList(medias)) {
                            int size = medias.size();
                            for (int i = 0; i < size; i++) {
                                Media media = medias.get(i);
                                if ("img".equals(media.getType())) {
                                    String url = media.getImg_url();
                                    if (CheckUtils.isNoEmptyStr(url)) {
                                        titleImg.setVisibility(View.VISIBLE);
                                        ImageUtils.setViewSize(headerLayout, 1, 0.28125f);
                                        ImageUtils.loadBitmapOnlyWifi(url, titleImg, isOnlyWifi, R.drawable.pic_default_new);
                                    } else {
                                        titleImg.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        // Resets and refills the static room state for each parsed detail, the
                        // same way onCreate does.
                        LiveDataUtils.clear();
                        LiveDataUtils.setCurLiveType(articleType);
                        LiveDataUtils.setCurArticleId(articleId);

                        List<VideoSource> other_source = detail.getOther_source();
                        List<Guest> guests = detail.getGuestlist();
                        // A non-empty guest list fills the guest pager and attaches a listener
                        // that marks the dot at the selected index and resets the others for the
                        // current theme. Gestures stay on only for the first guest page. An empty
                        // or null list hides the whole guest area.
                        if (CheckUtils.isNoEmptyList(guests)) {
                            guestAdapter.setDatas(guests);
                            guestPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int arg0) {
                                    int indicatorSize = guestAdapter.getIndicatorSize();
                                    for (int i = 0; i < indicatorSize; i++) {
                                        if (arg0 == i) {
                                            guestAdapter.getIndicators().get(i).setBackgroundResource(R.drawable.point_select);
                                        } else {
                                            if (isNightMode) {
                                                guestAdapter.getIndicators().get(i).setBackgroundResource(R.drawable.point_unselect_night);
                                            } else {
                                                guestAdapter.getIndicators().get(i).setBackgroundResource(R.drawable.point_unselect);
                                            }
                                        }
                                    }

                                    if (arg0 == 0) {
                                        openGesture();
                                    } else {
                                        gestureDetector = null;
                                    }
                                }

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {

                                }
                            });
                            guestPager.setCurrentItem(0);
                        } else {
                            guestLayout.setVisibility(View.GONE);
                        }

                        String desc = detail.getIntroduction();
                        if (!TextUtils.isEmpty(desc)) {
                            // Removes literal <p> and </p> tags and adds the "导读：" prefix, so
                            // "<p>abc</p>" is shown as "导读：abc". Other markup is left as is, and
                            // the scrolling movement method lets long text scroll inside the view.
                            tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
                            tvDesc.setText("导读：" + desc.replace("<p>", "").replace("</p>", ""));
                            tvDesc.setVisibility(View.VISIBLE);
                        } else {
                            tvDesc.setVisibility(View.GONE);
                        }

                        // With no intro and no guests there is nothing to pull down to, so
                        // dragging the panel is switched off.
                        if (TextUtils.isEmpty(desc) && (guests == null || guests.size() == 0)) {
                            proScrollView.setCanScroll(false);
                        } else {
                            proScrollView.setCanScroll(true);
                        }

                        // The baselines now read proTopLayout's height each time the scroll view
                        // asks, not a value captured here.
                        proScrollView.setPositionController(new ProPullScrollView.PositionController() {

                            @Override
                            public int getUpBaseline() {
                                return proTopLayout.getHeight();
                            }

                            @Override
                            public int getBaseline() {
                                return proTopLayout.getHeight();
                            }
                        });
                        // Runs 600 ms later on the app's main handler, after the new controller is
                        // in place.
                        App.getInstance().myMainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                proScrollView.showHalf();
                            }
                        }, 600);
                        bindShareData();
                        btnCollect.setData(detail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Needs both a detail and isAlive. The adapter is filled before it is attached so that
            // getCount and getItem see show_part. ViewPager raises an offscreen limit below 1 to
            // 1, so neighbouring fragments are still created.
            if (!isDetailNull() && isActivityAlive()) {
                initTabAndDivider();
                pagerAdapter.setDatas(detail.getShow_part());
                pager.setAdapter(pagerAdapter);
                pager.setOffscreenPageLimit(0);

                tvLiveRoom.setEnabled(true);
                tvChat.setEnabled(true);
                tvRank.setEnabled(true);
                btnShare.setEnabled(true);

                if ((errorCode == 0 || errorCode == 2) && isNet) {
                    // moveTab and changeTab are called directly because selecting the page already
                    // shown does not report a page change. For example, errorCode 2 with isNet
                    // true selects tab 0 and starts the first source, while errorCode 0 from cache
                    // skips this block.
                    pager.setCurrentItem(0);
                    moveTab(0);
                    changeTab(0);
                    if (isShowVideo()) {
                        List<VideoSource> videoSources = detail.getOther_source();
                        if (videoSources != null && videoSources.size() > 0) {
                            videoContainer.setVisibility(View.VISIBLE);
                            liveIcon.setVisibility(View.GONE);
                            // The first source becomes current and is played with startTime 3000,
                            // where a click in the strip passes 0. initMultiVideoSource runs
                            // afterwards because the strip highlights by comparing ids with
                            // currentVideoSource.
                            VideoSource videoSource = videoSources.get(0);
                            MLog.i("detailResponse videoScouce=" + videoSource);
                            currentVideoSource = videoSource;
                            LiveDataUtils.setCurVideoId(currentVideoSource.getId());
                            playVideo(currentVideoSource, 3000, true);
                            initMultiVideoSource();
                        } else {
                            videoContainer.setVisibility(View.GONE);
                            liveIcon.setVisibility(View.GONE);
                        }
                    } else {
                        videoContainer.setVisibility(View.GONE);
                        liveIcon.setVisibility(View.GONE);
                    }
                }
            }
            // With a video shown, fold the header away after a short delay
            if (videoContainer.getVisibility() == View.VISIBLE) {
                // Visibility is checked as it stands now, so a container made visible by an
                // earlier network response also triggers this. After 3000 ms the header collapses
                // over 800 ms with a 100 dp argument, is set to GONE when the animation ends, and
                // the pull panel is hidden at the same moment.
                App.getInstance().myMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimUtils.collapse(headerLayout, 800, DeviceParameter.dip2px(LiveRoomActivity.this, 100), null, new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                headerLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }
                        });
                        proScrollView.hide();
                    }
                }, 3000);
            }
        }
    }

    /**
     * Passes the source to LiveDataUtils twice. The first call passes the live URL both as the
     * third URL argument and through getUrl, plus a trailing -1. The second call passes startTime
     * and the report flag to playVideoByLiveState. A null source does nothing.
     */
    private void playVideo(VideoSource videoSource, long startTime, boolean report) {
        if (videoSource != null) {
            LiveDataUtils.playVideo(this, videoContainer, videoCoverView, iv_video_cover, floatingViewHelper, videoSource.getId(), videoSource.getName(), videoSource.getImage(), videoSource.getUrl(), videoSource.getReplay_url(), videoSource.getUrl(), -1);
            LiveDataUtils.playVideoByLiveState(this, videoContainer, videoCoverView, iv_video_cover, floatingViewHelper, videoSource.getId(), videoSource.getName(), videoSource.getImage(), videoSource.getUrl(), videoSource.getReplay_url(), startTime, report);
        }
    }

    private void initMultiVideoSource() {
        List<VideoSource> multiVideoSources = detail.getOther_source();
        // The strip is shown only for two or more sources. Its height is a 14-size sample line
        // plus 86 dp; for example, a 19 px text height with 86 dp at density 2 (172 px) gives 191
        // px. With one source or none the strip is hidden.
        if (multiVideoSources != null && multiVideoSources.size() >= 2) {
            int textHeight = ViewUtils.getTextViewHeight(getApplicationContext(), 14, "高度");
            int imgHeight = DeviceParameter.dip2px(this, 86);
            int height = textHeight + imgHeight;
            ViewGroup.LayoutParams layoutParams = horizontalListView.getLayoutParams();
            layoutParams.height = height;
            horizontalListView.setLayoutParams(layoutParams);
            otherVideoSourceAdapter.setDatas(multiVideoSources);
            horizontalListView.setVisibility(View.VISIBLE);
        } else {
            horizontalListView.setVisibility(View.GONE);
        }
    }


    private void initTabAndDivider() {
        // A key missing from show_part hides its tab and its arrow. Dividers follow the count:
        // with two keys, the live divider shows if "1" is present and otherwise the chat divider
        // shows, so ["2","3"] shows only the chat divider. Three keys show both dividers. One key,
        // or any other count, shows neither. A null or empty list hides all three tabs but leaves
        // the arrows as they were.
        List<String> show_part = detail.getShow_part();
        if (show_part != null && show_part.size() > 0) {
            if (show_part.contains("1")) {
                tvLiveRoom.setVisibility(View.VISIBLE);
            } else {
                tvLiveRoom.setVisibility(View.GONE);
                arrowLiveLayout.setVisibility(View.GONE);
            }
            if (show_part.contains("2")) {
                tvChat.setVisibility(View.VISIBLE);
            } else {
                tvChat.setVisibility(View.GONE);
                arrowChatLayout.setVisibility(View.GONE);
            }
            if (show_part.contains("3")) {
                tvRank.setVisibility(View.VISIBLE);
            } else {
                tvRank.setVisibility(View.GONE);
                arrowRankLayout.setVisibility(View.GONE);
            }
            if (show_part.size() == 2) {
                if (show_part.contains("1")) {
                    tvLiveRoomDivider.setVisibility(View.VISIBLE);
                    tvChatDivider.setVisibility(View.GONE);
                } else {
                    tvLiveRoomDivider.setVisibility(View.GONE);
                    tvChatDivider.setVisibility(View.VISIBLE);
                }
            } else if (show_part.size() == 3) {
                tvLiveRoomDivider.setVisibility(View.VISIBLE);
                tvChatDivider.setVisibility(View.VISIBLE);
            } else {
                tvLiveRoomDivider.setVisibility(View.GONE);
                tvChatDivider.setVisibility(View.GONE);
            }
        } else {
            tvLiveRoom.setVisibility(View.GONE);
            tvChat.setVisibility(View.GONE);
            tvRank.setVisibility(View.GONE);

            tvLiveRoomDivider.setVisibility(View.GONE);
            tvChatDivider.setVisibility(View.GONE);
        }
    }


    @Override
    public void getDetailCommentsFinish(String json, String operat) {

    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public boolean isLoadingCacheNow() {
        // Always reports true to the base class.
        return true;
    }

    public void updateLiveState(String state) {
        // The first check that matches wins: "预" first, then "中", then "束". Only the "中" branch
        // also turns the comment bar on, and a state "X中" is shown as "X中...". The "束" branch
        // builds its text through LiveDataUtils.setEndText from the detail's re_play_status, or
        // from "0" before any detail exists. A non-empty state that matches none of the three
        // still makes the label visible and still shifts the state history. An empty state hides
        // the label only when it has no text yet, and leaves the history as it is.
        MLog.i("onUIChange setLiveState state=" + state);
        if (isActivityAlive()) {
            if (CheckUtils.isNoEmptyStr(state)) {
                tvLiveStatus.setVisibility(View.VISIBLE);
                if (state.contains("预")) {
                    tvLiveStatus.setText(state);
                    tvLiveStatus.setVisibility(View.VISIBLE);
                    tvLiveStatus.setBackgroundResource(R.drawable.live_status_pre_bg);
                } else if (state.contains("中")) {
                    commentLayout.setEnabled(true);
                    tvLiveStatus.setText(state + "...");
                    tvLiveStatus.setVisibility(View.VISIBLE);
                    tvLiveStatus.setBackgroundResource(R.drawable.live_status_live_bg);
                } else if (state.contains("束")) {
                    MLog.i("live stop000");
                    if (detail != null) {
                        LiveDataUtils.setEndText(detail.getRe_play_status(), tvLiveStatus, state);
                    } else {
                        LiveDataUtils.setEndText("0", tvLiveStatus, state);
                    }
                    tvLiveStatus.setVisibility(View.VISIBLE);
                    tvLiveStatus.setBackgroundResource(R.drawable.live_status_end_bg);
                }
                lastLiveState = currentLiveStatus;
                currentLiveStatus = state;
            } else {
                if (tvLiveStatus.getText() == null || "".equals(tvLiveStatus.getText())) {
                    tvLiveStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    // 0 and 2 stop playback and show the cover; 1 starts playback once after a preview or live state
    private void updateVideoState(int playWitchVideo) {
        MLog.i("oupdateVideoState currentLiveStatus==" + currentLiveStatus);
        MLog.i("oupdateVideoState lastLiveState==" + lastLiveState);
        MLog.i("oupdateVideoState playWitchVideo==" + playWitchVideo);
        // Case 0 stops and covers every time it is called. Case 2 does so only when the previous
        // value was not 2. Case 1 needs a player and a last state containing "预" or "直", and it
        // runs once. It plays the current source unless the previous value was already 1, or
        // reloads through doCacheLoaderTask when there is no source or URL. Each case does nothing
        // when there is no current video view.
        switch (playWitchVideo) {
            case 0:
                if (PDVideoManager.getInstance().getCurrentVideoView() != null) {
                    PDVideoManager.getInstance().stop();
                    PDVideoManager.getInstance().getCurrentVideoView().setCover(videoCoverView);
                    PDVideoManager.getInstance().getCurrentVideoView().showCover();
                    if (currentVideoSource != null)
                        ImageUtils.loadBitmapOnlyWifi(currentVideoSource.getImage(), iv_video_cover, App.isOnlyWifiForDetail, 0);
                }
                break;
            case 1:
                if (PDVideoManager.getInstance().getCurrentVideoView() != null) {
                    MLog.i("oupdateVideoState playwitch00==" + lastPlayWitch);
                    if (lastLiveState.contains("预") || lastLiveState.contains("直")) {
                        if (!hasAutoPlayed)
                        {
                            MLog.i("oupdateVideoState 11111");
                            if (currentVideoSource != null && !CheckUtils.isEmptyStr(currentVideoSource.getUrl())) {
                                MLog.i("oupdateVideoState 22222 lastPlayWitch=" + lastPlayWitch);
                                if (lastPlayWitch != 1) {
                                    playVideo(currentVideoSource, 0, true);
                                }
                            } else {
                                MLog.i("oupdateVideoState 33333");
                                doCacheLoaderTask();
                            }
                            hasAutoPlayed = true;
                        }
                    }
                }
                break;
            case 2:
                if (PDVideoManager.getInstance().getCurrentVideoView() != null) {
                    if (lastPlayWitch != 2) {
                        PDVideoManager.getInstance().stop();
                        PDVideoManager.getInstance().getCurrentVideoView().setCover(videoCoverView);
                        PDVideoManager.getInstance().getCurrentVideoView().showCover();
                        if (currentVideoSource != null)
                            ImageUtils.loadBitmapOnlyWifi(currentVideoSource.getImage(), iv_video_cover, App.isOnlyWifiForDetail, 0);
                    }
                }
                break;
            default:
                break;
        }
        // Recorded after every call, including default values, for the next call's repeat checks.
        lastPlayWitch = playWitchVideo;
    }

    @Override
    public void onUIChange(Intent arg0) {
        // The participation count and status label are updated before the isAlive check, and
        // updateLiveState checks isAlive itself. The play decision from the pushed DataCount list
        // reaches the player only while the activity is alive. Because updateLiveState runs first,
        // updateVideoState sees the state from before this push in lastLiveState.
        MLog.i("onUIChange");
        ArrayList<DataCount> list = (ArrayList<DataCount>) arg0.getExtras().getSerializable("statusData");
        setParticipation(DataCountsUtils.getInstance().getJoinCount(articleId));
        updateLiveState("" + DataCountsUtils.getInstance().getLiveStringStatus(articleId));
        if (isActivityAlive()) {
            int playWitchVideo = LiveDataUtils.playWitch(list);
            updateVideoState(playWitchVideo);
        }
    }

    @Override
    public void doSubscribeResponse(String operate, Result result) {
    }


    @Override
    public void onClick(View v) {
        // Each tab click looks up the position of its key in the adapter data and does nothing if
        // that tab is already current. The expand button toggles the panel based on isExpended.
        // Text comments need a loaded detail. The voice button stops the player before listening,
        // and onCancelClick resumes it.
        NBSEventTrace.onClickEvent(v);

        switch (v.getId()) {
            case R.id.live_room_hot_sort:
                if (!currentTabStr.equals("2")) {
                    pager.setCurrentItem(pagerAdapter.getDatas().indexOf("2"));
                }
                break;
            case R.id.live_room_rank_sort:
                if (!currentTabStr.equals("3")) {
                    pager.setCurrentItem(pagerAdapter.getDatas().indexOf("3"));
                }
                break;
            case R.id.live_room_new_sort:
                if (!currentTabStr.equals("1")) {
                    pager.setCurrentItem(pagerAdapter.getDatas().indexOf("1"));
                }
                break;
            case R.id.live_room_expand:
                if (isExpended) {
                    proScrollView.hide();
                } else {
                    proScrollView.showHalf();
                }
                break;
            case R.id.comment_edit_layout:
                if (detail != null) {
                    comment("", "", "", "", "");
                }
                break;
            case R.id.text_detail_back:
                back();
                break;
            case R.id.guest_del:
                guestDescLayout.setVisibility(View.GONE);
                break;
            case R.id.commentView:
                PDVideoManager.getInstance().stop();
                startVoiceListen(this, "voiceComment");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the player is playing in mode 2, back resizes the player instead of leaving the
        // screen.
        if (PDVideoManager.getInstance().isPlaying()
                && PDVideoManager.getInstance().getMode() == 2) {
            PDVideoManager.getInstance().getCurrentVideoView()
                    .reSize(true, 3);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void back() {
        // Marks the activity dead first so pushes arriving during shutdown skip the UI. It stops
        // every running tab fragment and the status service. Any exception there is swallowed so
        // forward() still runs.
        isAlive = false;
        try {
            if (liveFragment != null && liveFragment.isRunning()) {
                liveFragment.stopLive(false);
            }
            if (chatFragment != null && chatFragment.isRunning()) {
                chatFragment.stopLive(false);
            }
            if (rankFragment != null && rankFragment.isRunning()) {
                rankFragment.stopLive(false);
            }
            LiveDataUtils.getInstance().stopStatusService(this);
        } catch (Exception ex) {
        }
        forward();
    }

    private void changeTab(int arg) {
        // The selected tab's fragment is refreshed only when a detail exists and it is not already
        // running; the other two are stopped if they are running. Fragments the adapter has not
        // created yet are still null and are skipped, and any exception ends the switch silently.
        String curTab = pagerAdapter.getDatas().get(arg);
        try {
            if (curTab.equals("1")) {
                if (chatFragment != null && chatFragment.isRunning()) {
                    chatFragment.stopLive(false);
                }
                if (rankFragment != null && rankFragment.isRunning()) {
                    rankFragment.stopLive(false);
                }
                if (!isDetailNull() && liveFragment != null && !liveFragment.isRunning()) {
                    liveFragment.refreshData();
                }
            } else if (curTab.equals("2")) {
                if (liveFragment != null && liveFragment.isRunning()) {
                    liveFragment.stopLive(false);
                }
                if (rankFragment != null && rankFragment.isRunning()) {
                    rankFragment.stopLive(false);
                }
                if (!isDetailNull() && chatFragment != null && !chatFragment.isRunning()) {
                    chatFragment.refreshData();
                }
            } else if (curTab.equals("3")) {
                if (liveFragment != null && liveFragment.isRunning()) {
                    liveFragment.stopLive(false);
                }
                if (chatFragment != null && chatFragment.isRunning()) {
                    chatFragment.stopLive(false);

                }
                if (!isDetailNull() && rankFragment != null && !rankFragment.isRunning()) {
                    rankFragment.refreshData();
                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Disables the comment bar until onActivityResult receives COMMENT_EDIT_RESPONSE_CODE, logs
     * the statistic for interview rooms only, and opens the editor without prefilled content.
     */
    public void comment(String commentid, String replyId, String replyUserId, String replyUserName) {
        commentLayout.setEnabled(false);
        if ("interview".equals(articleType)) {
            StatisticUtils.setClickDb("INTERVIEW_COMMENT_SHOW_BTN", StatisticsConstants.getPublicParams());
        }
        startActivityToEditComment(articleId, commentid, replyId, replyUserId, replyUserName, categoryId, articleType, "");
    }

    /**
     * Same as the four-argument form but passes content on to the editor. The bar click passes an
     * empty string, and voice input passes the recognised text.
     */
    public void comment(String commentid, String replyId, String replyUserId, String replyUserName, String content) {
        commentLayout.setEnabled(false);
        if ("interview".equals(articleType)) {
            StatisticUtils.setClickDb("INTERVIEW_COMMENT_SHOW_BTN", StatisticsConstants.getPublicParams());
        }
        startActivityToEditComment(articleId, commentid, replyId, replyUserId, replyUserName, categoryId, articleType, "", content);
    }

    @Override
    public void guestItemClick(String imgUrl, String name, String desc) {
        ImageUtils.loadBitmapOnlyWifi(imgUrl, guestHeader, isOnlyWifi, R.drawable.sliding_account_avatar);
        guestName.setText(name);
        guestDesc.setText(desc);
        guestDescLayout.setVisibility(View.VISIBLE);
        if (guestAdapter.getDatas().size() == 1) {
            guestDel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickConfirm(String key) {
        // The voice result is sent to the editor as the comment content, and only once a detail
        // exists.
        if (detail != null) {
            comment("", "", "", "", key);
        }
    }

    @Override
    public void onCancelClick() {
        PDVideoManager.getInstance().resume();
    }

    /**
     * Does nothing when flag is false, and callBack is never called in that case. On a success
     * with error code 0 it notifies callBack first, then saves the count plus one: an empty
     * like_num saves "1" and "7" saves "8". A non-numeric like_num throws inside the try, so
     * nothing is saved but the callback has already run. Network and failure results are passed
     * straight through.
     */
    public void praise(final String commentId, final String like_num, final boolean flag, final NetCallBack callBack) {
        if (flag) {
            CommentDataUtils.getInstance(this).supportComment(NetTask.TAG_SUPPORT_COMMENT, new NetCallBack() {
                @Override
                public void onSuccess(int tag, Object object, Result r) {
                    if (r != null && r.getErrorCode() == 0) {
                        callBack.onSuccess(tag, object, r);
                        try {
                            if (TextUtils.isEmpty(like_num)) {
                                PraiseDataUtils.savePraiseCommentId(commentId, flag, "1");
                            } else {
                                int num = Integer.parseInt(like_num) + 1;
                                PraiseDataUtils.savePraiseCommentId(commentId, flag, "" + num);
                            }
                        } catch (Exception ex) {
                        }
                    }
                }

                @Override
                public void onNetworkUnavailable(int tag) {
                    callBack.onNetworkUnavailable(tag);
                }

                @Override
                public void onFailure(int tag, Throwable t, Result r) {
                    callBack.onFailure(tag, t, r);
                }
            }, articleId, commentId);
        }
    }


    /**
     * Each tab key maps to one fragment, kept in the activity's liveFragment, chatFragment and
     * rankFragment fields. changeTab and back() can reach those fragments through the fields. A
     * key other than "1", "2" or "3" makes getItem return null.
     */
    public class LiveRoomPagerAdapter extends FragmentPagerAdapter {
        private List<String> datas = new ArrayList<String>();

        public List<String> getDatas() {
            return datas;
        }

        /**
         * A null list is ignored. Otherwise the keys are copied into the adapter's own list, which
         * getDatas returns by reference for index lookups.
         */
        public void setDatas(List<String> datas) {
            if (datas != null) {
                this.datas.clear();
                this.datas.addAll(datas);
                this.notifyDataSetChanged();
            }
        }

        public LiveRoomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a fragment, with its arguments, only the first time its key is requested.
            // Later calls return the same instance, even when show_part moves the key to another
            // position.
            BaseLiveFragment f = null;
            String type = datas.get(position);
            if (type.equals("1")) {
                if (liveFragment == null) {
                    liveFragment = new LiveRoomFragment();
                    liveFragment.setArguments(addParams(position));
                }
                f = liveFragment;
            } else if (type.equals("2")) {
                if (chatFragment == null) {
                    chatFragment = new ChatRoomFragment();
                    chatFragment.setArguments(addParams(position));
                }
                f = chatFragment;

            } else if (type.equals("3")) {
                if (rankFragment == null) {
                    rankFragment = new RankRoomFragment();
                    rankFragment.setArguments(addParams(position));
                }
                f = rankFragment;

            }
            return f;


        }


        @Override
        public int getCount() {
            return datas.size();
        }

        public Bundle addParams(int position) {
            // Maps the tab key to the "articletype" argument by room type. For live rooms 1, 2 and
            // 3 become "1", "4" and "6"; for other rooms they become "2", "7" and "5". An unknown
            // key gives an empty bundle.
            String type = datas.get(position);
            Bundle args = new Bundle();
            if ("live".equals(articleType)) {
                if (type.equals("1")) {
                    args.putString("articletype", LIVE_ROOM);
                } else if (type.equals("2")) {
                    args.putString("articletype", "4");
                } else if (type.equals("3")) {
                    args.putString("articletype", "6");
                }
            } else {
                if (type.equals("1")) {
                    args.putString("articletype", "2");
                } else if (type.equals("2")) {
                    args.putString("articletype", "7");
                } else if (type.equals("3")) {
                    args.putString("articletype", "5");
                }
            }
            return args;
        }

    }

    private void moveTab(int arg) {
        // Colours the selected tab with the pressed or night red colour and the others with the
        // normal colour. The selected tab's arrow is made VISIBLE. The arrows of other tabs
        // present in the list become INVISIBLE so they keep their space. Arrows for absent keys
        // keep the GONE that initTabAndDivider set.
        MLog.i("movetab");
        mCurrentTab = arg;
        currentTabStr = pagerAdapter.getDatas().get(arg);
        String curTab = pagerAdapter.getDatas().get(arg);
        if (isNightMode) {
            if (curTab.equals("1")) {
                tvLiveRoom.setTextColor(getResources().getColor(R.color.night_red));
                tvChat.setTextColor(getResources().getColor(R.color.night_main_title_color));
                tvRank.setTextColor(getResources().getColor(R.color.night_main_title_color));
            } else if (curTab.equals("2")) {
                tvLiveRoom.setTextColor(getResources().getColor(R.color.night_main_title_color));
                tvChat.setTextColor(getResources().getColor(R.color.night_red));
                tvRank.setTextColor(getResources().getColor(R.color.night_main_title_color));
            } else if (curTab.equals("3")) {
                tvLiveRoom.setTextColor(getResources().getColor(R.color.night_main_title_color));
                tvChat.setTextColor(getResources().getColor(R.color.night_main_title_color));
                tvRank.setTextColor(getResources().getColor(R.color.night_red));
            }
        } else {
            if (curTab.equals("1")) {
                tvLiveRoom.setTextColor(getResources().getColor(R.color.tab_text_press));
                tvChat.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
                tvRank.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
            } else if (curTab.equals("2")) {
                tvLiveRoom.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
                tvChat.setTextColor(getResources().getColor(R.color.tab_text_press));
                tvRank.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
            } else if (curTab.equals("3")) {
                tvLiveRoom.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
                tvChat.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
                tvRank.setTextColor(getResources().getColor(R.color.tab_text_press));
            }
        }

        List<String> show_part = pagerAdapter.getDatas();
        if (curTab.equals("1")) {
            arrowLiveLayout.setVisibility(View.VISIBLE);
            if (show_part.contains("2"))
                arrowChatLayout.setVisibility(View.INVISIBLE);
            if (show_part.contains("3"))
                arrowRankLayout.setVisibility(View.INVISIBLE);
        } else if (curTab.equals("2")) {
            if (show_part.contains("1"))
                arrowLiveLayout.setVisibility(View.INVISIBLE);
            arrowChatLayout.setVisibility(View.VISIBLE);
            if (show_part.contains("3"))
                arrowRankLayout.setVisibility(View.INVISIBLE);
        } else if (curTab.equals("3")) {
            if (show_part.contains("1"))
                arrowLiveLayout.setVisibility(View.INVISIBLE);
            if (show_part.contains("2"))
                arrowChatLayout.setVisibility(View.INVISIBLE);
            arrowRankLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setParticipation(int num) {
        // Keeps the maximum, so a push of 7 after 10 still leaves 10. The text reads as the count
        // followed by "人参与".
        if (particNum < num)
            particNum = num;
        if (particNum == 0) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setText(particNum + "人参与");
            tvCount.setVisibility(View.GONE);
        }
    }

    public String getCurrentTabStr() {
        return currentTabStr;
    }

    @Override
    protected void next() {
    }

    public boolean isActivityAlive() {
        // Returns the flag that onResume, onStop, onDestroy, back() and the start of onCreate
        // maintain. Status updates and detail setup check it before touching views.
        return isAlive;
    }

    private void bindShareData() {
        // Builds the map ShareButton reads, taking each value from the detail. It is only called
        // after detail is known to be non-null. The pre-click hook logs the share statistic before
        // the button's own handling.
        HashMap<String, String> shareData = new HashMap<String, String>();
        shareData.put("id", articleId);
        shareData.put("share_title", detail.getTitle());
        shareData.put("SHARE_DESC", detail.getShare_slogan());
        shareData.put("share_img_url", detail.getCover());
        shareData.put("shareUrl", detail.getShare_url());
        shareData.put("share_logo", detail.getShare_logo());
        btnShare.setData(shareData);

        btnShare.setOnPreClickListener(new OnPreClickListener() {

            @Override
            public void onPreClick(View v) {
                StatisticUtils.setClickDb("INTERVIEW_SHARE_BTN", StatisticsConstants.getPublicParams());

            }
        });
    }

    public boolean isDetailNull() {
        return detail == null;
    }


    /**
     * Holds the views of one row of the alternate-source strip, cached in the row's tag so
     * recycled rows skip findViewById.
     */
    static class VideoSourceHolder {
        MyImageView img;
        View playCover;
        ImageView playIcon;
        View stopCover;
        TextView title;
    }

    /**
     * Feeds the alternate-source strip. It copies the detail's sources and marks whichever one has
     * the same id as currentVideoSource.
     */
    private class OtherVideoSourceAdapter extends BaseAdapter {

        private List<VideoSource> datas = new ArrayList<VideoSource>();

        public void setDatas(List<VideoSource> datas) {
            if (datas != null) {
                this.datas.clear();
                this.datas.addAll(datas);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public VideoSource getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Returns 0 for every row, so ids do not tell rows apart; the click handler uses the
            // position instead.
            return 0;
        }


        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            VideoSourceHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new VideoSourceHolder();
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_other_video_source_item, viewGroup, false);
                viewHolder.img = (MyImageView) convertView.findViewById(R.id.img);
                viewHolder.playCover = convertView.findViewById(R.id.play_cover);
                viewHolder.stopCover = convertView.findViewById(R.id.stop_cover);
                viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.play_icon);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (VideoSourceHolder) convertView.getTag();
            }

            VideoSource item = getItem(i);
            ImageUtils.loadBitmapOnlyWifi(item.getImage(), viewHolder.img, App.isOnlyWifiForDetail, R.drawable.pic_default_new);
            if (item.getId().equals(currentVideoSource.getId())) {
                viewHolder.playCover.setVisibility(View.VISIBLE);
                viewHolder.stopCover.setVisibility(View.GONE);
                viewHolder.playIcon.setVisibility(View.GONE);
            } else {
                viewHolder.playCover.setVisibility(View.INVISIBLE);
                viewHolder.stopCover.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.title.setText(item.getName());

            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);

                    MLog.i("holder.img onClick()");
                }
            });

            return convertView;
        }
    }




}
