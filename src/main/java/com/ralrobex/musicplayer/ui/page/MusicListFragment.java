/*
 * Shows one audio topic page: it takes the topic at a given index from the shared theme list,
 * loads its page description (local cache first, then the network), fills the header, background,
 * summary and counts, and then requests the topic's first group of music page by page into a
 * RecyclerView. Tapping a row, "play all" or "random play" hands the album to the player singleton
 * and shows the floating window, while player events refresh the adapter's paused state. The
 * comment sheet, share dialog, pop-up dialog and corner ads are all built from the same topic
 * data. The shared state is mData, the theme-list entry itself, whose pageNum drives paging: it is
 * reset to 1 on load and raised by load-more, and most header set-up runs only while it equals 1.
 * initView has to run before any load result is handled, because it creates mMusicRequester, which
 * afterLoadData calls.
 */
package com.ralrobex.musicplayer.ui.page;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.common.AudioThemManager;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.adv.CornerAdvLogic;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.decoration.Decoration;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.interact.interacts.callback.IInteractDataListener;
import com.ralrobex.common.interact.interacts.fetcher.InteractFetcher;
import com.ralrobex.common.interfaces.AudioThemeBeanBack;
import com.ralrobex.common.interfaces.VerticalLoadScrollListener;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.blurview.ShapeBlurView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.SimpleAudioThemeBean;
import com.ralrobex.entity.custom.SimpleAudioThemeBeans;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.custom.share.SharePosterItemBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.AudioPlaybackQuantityBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.data.bean.MusicAlbum;
import com.ralrobex.musicplayer.domain.request.MusicRequester;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.musicplayer.ui.page.adapter.AudioTopicAdapter;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.PaletteUtils;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.AppSettings;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MusicListFragment extends BaseLazyFragment {
    private ConstraintLayout cl_background;

    private ImageView iv_bg;
    private ImageView iv_shape;

    private ImageView iv_close;
    private ImageView iv_more;
    private ImageView piv_comment_message_icon;
    private LinearLayout rllikenum;
    private TextView tvlikenum;
    private TextView tv_tltle;
    private TextView tv_playback_volume;
    private TextView tv_copywriting;
    private TextView tvlineone;
    private RelativeLayout rlplayall;
    private DefaultView defaultView;
    private RelativeLayout rlrandomplay;

    /**
     * Index into the shared theme list; many methods reread the entry through AudioThemManager
     * with it instead of using mData.
     */
    private int mPosition;
    /**
     * When true, the refresh layout gets an extra 60dp bottom margin in initView.
     */
    private boolean mHasTab;
    /**
     * The list entry itself, not a copy, so pageNum and pageBean written here are what the
     * manager-based lookups elsewhere in this class see.
     */
    private SimpleAudioThemeBean mData;
    private MusicAlbum mMusicAlbum;//前端view使用的数据
    /**
     * Item clicks index this list by adapter position, so it has to grow in step with the adapter,
     * including type-5 baseline rows that the album never holds.
     */
    private List<VoicePlayerBean> voicePlayerBeans;//精选数据源

    private CustomSmartRefreshLayout refreshLayout;
    private CommonRefreshHeader refreshHeader;
    private CommomLoadMoreFooter footView;
    private RecyclerView mRecyclerView;
    private AudioTopicAdapter mAdapter;

    private VerticalLoadScrollListener aheadLoadScrollListener;
    private PageBean mBean;
    private TopicInfoBean mInfo;
    private GroupBean mGroup;
    /**
     * Comment count parsed from the interact query, raised by one on a submitted comment and
     * lowered by one on a delete, never below zero.
     */
    private long mCommentNums;

    private MusicRequester mMusicRequester;

    CommentViewModel commentViewModel;
    private ViewModelProvider mFragmentProvider;

    private LinearLayout llplaymode;

    private LinearLayout rlcopywriting;

    private ImageView ivarrow;
    private ImageView ivtriangle;
    private ConstraintLayout lltvmorecontent;
    private TextView tvmorecontent;
    private ShapeBlurView sbv;
    /**
     * Step counter for the summary-splitting layout passes in dealMainText, running from 1 to 5.
     */
    private int oneLineFlag;
    private TextView ivcopywriting;
    private View vhalfbg;
    private int forLiveDataBus;

    /**
     * Position is stored under "content_type" and the tab flag under "page_type"; initView reads
     * back the same two keys.
     */
    public static MusicListFragment newInstance(int postion, boolean hasTab) {

        MusicListFragment fragment = new MusicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content_type", postion);
        bundle.putBoolean("page_type", hasTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_music_list;
    }

    @Override
    protected void initView(View view) {
        // The arguments come from newInstance; a fragment created any other way has none to read
        // here.
        mPosition = getArguments().getInt("content_type");
        mHasTab = getArguments().getBoolean("page_type");
        // The index must be valid for the manager's list, or get throws before any view is bound.
        mData = AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition);

        refreshLayout = view.findViewById(R.id.csrl);
        llplaymode = view.findViewById(R.id.llplaymode);
        rlcopywriting = view.findViewById(R.id.rlcopywriting);
        ivarrow = view.findViewById(R.id.ivarrow);

        cl_background = view.findViewById(R.id.cl_background);

        iv_bg = view.findViewById(R.id.iv_bg);
        iv_shape = view.findViewById(R.id.iv_shape);
        vhalfbg = view.findViewById(R.id.vhalfbg);

        iv_close = view.findViewById(R.id.iv_close);
        iv_more = view.findViewById(R.id.iv_more);
        piv_comment_message_icon = view.findViewById(R.id.piv_comment_message_icon);
        rllikenum = view.findViewById(R.id.rllikenum);
        tvlikenum = view.findViewById(R.id.tvlikenum);
        tv_tltle = view.findViewById(R.id.tv_tltle);
        tv_playback_volume = view.findViewById(R.id.tv_playback_volume);
        tvlineone = view.findViewById(R.id.tvlineone);
        tv_copywriting = view.findViewById(R.id.tv_copywriting);
        ivcopywriting = view.findViewById(R.id.ivcopywriting);
        rlplayall = view.findViewById(R.id.rlplayall);
        rlrandomplay = view.findViewById(R.id.rlrandomplay);

        defaultView = view.findViewById(R.id.defaultView);

        mRecyclerView = view.findViewById(R.id.rv);

        ivtriangle = view.findViewById(R.id.ivtriangle);
        lltvmorecontent = view.findViewById(R.id.lltvmorecontent);
        tvmorecontent = view.findViewById(R.id.tvmorecontent);
        sbv = view.findViewById(R.id.sbv);


        // All eight views share one listener that dispatches on the view id.
        iv_close.setOnClickListener(clickListener);
        iv_more.setOnClickListener(clickListener);
        piv_comment_message_icon.setOnClickListener(clickListener);
        tvlineone.setOnClickListener(clickListener);
        tv_copywriting.setOnClickListener(clickListener);
        rlcopywriting.setOnClickListener(clickListener);
        rlplayall.setOnClickListener(clickListener);
        rlrandomplay.setOnClickListener(clickListener);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();

        // Side and top margins are fixed; only the bottom margin depends on mHasTab.
        layoutParams.setMargins(
                (int) ResUtils.getDimension2(R.dimen.rmrb_dp16),
                (int) ResUtils.getDimension2(R.dimen.rmrb_dp12),
                (int) ResUtils.getDimension2(R.dimen.rmrb_dp16),
                mHasTab ? (int) ResUtils.getDimension2(R.dimen.rmrb_dp60) : 0
        );

        // Must come before the observers below, which dereference mMusicRequester.
        initViewModel();

        // Also installs the refresh header, the load-more footer and the scroll listener for early
        // loading.
        setRecyclerViewAttribute();
        mAdapter = new AudioTopicAdapter(R.layout.adapter_play_item);
        mRecyclerView.setAdapter(mAdapter);

        // Rows are looked up in voicePlayerBeans by adapter position, which lines up with the
        // album because baseline rows only ever sit after all music rows.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            VoicePlayerBean voicePlayerBean = voicePlayerBeans.get(position);
            // Type 5 marks the baseline hint row added by addBottomLine, which is not playable.
            if (voicePlayerBean.getType() == 5) {
                return;
            }
            // The order matters: the album is loaded into the player and the list switch is made
            // before playAudio(position), so the position refers to this topic's album.
            contentClickBurialPoint(voicePlayerBean);
            addAudioData();
            PlayerManager.getInstance().singleListChange();
            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().pauseAudio();
            }
            PlayerManager.getInstance().playAudio(position);

            // The row is retyped to 1 before it is handed to the detail page.
            voicePlayerBean.setType(1);
            ProcessUtils.goToMusicDetailPage(voicePlayerBean);

        });
        // Events 1 and 3 carry a paused flag; every row is redrawn so the playing row shows the
        // new state.
        PlayerManager.getInstance().getDispatcher().observe(this, event -> {
            if (event.eventType == 1 || event.eventType == 3) {
                if (mAdapter != null) {
                    mAdapter.setTopause(event.paused);
                    mAdapter.notifyDataSetChanged();
                }
            }

        });


        // 音频全网播放量接口
        mMusicRequester.getAudioPlaybackVolume().observe(getViewLifecycleOwner(), result -> {
            if (!result.getMeta().isCacheable()) {
                return;
            }
            AudioPlaybackQuantityBean bean = result.getData();
            if (bean != null) {
                // The raw weighted count is also kept in readNum, which getShareBean puts on the
                // share bean.
                tv_playback_volume.setText(NumberFormatter.Companion.getInstance().formatCount(bean.getWeightViews()) + "");
                readNum = bean.getWeightViews();
            } else {
                tv_playback_volume.setText("");

            }

        });

        // 无版权接口
        mMusicRequester.getFreeMusicsResult().observe(getViewLifecycleOwner(), result -> {
            // A failed first page stops the footer, disables load-more and shows the empty view; a
            // failed later page changes nothing.
            if (!result.getMeta().isCacheable()) {
                if (mData.pageNum == 1) {
                    refreshLayout.finishLoadMore();//关闭脚布局
                    refreshLayout.setEnableLoadMore(false);
                    defaultView.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (mMusicAlbum == null) {
                // First arrival: the response album is adopted as is, and updateInfo stamps
                // tracking data onto its tracks in place.
                mMusicAlbum = result.getData();
                updateInfo(mMusicAlbum.getMusics());
            } else {
                // Later pages: tracks are stamped and then appended, or adopted when the album has
                // no list yet.
                if (result.getData() != null && result.getData().getMusics() != null) {
                    updateInfo(result.getData().getMusics());
                    if (mMusicAlbum.getMusics() == null){
                        mMusicAlbum.setMusics(result.getData().getMusics());
                    }else {
                        mMusicAlbum.getMusics().addAll(result.getData().getMusics());
                    }
                }

            }
            // The row list starts as a copy of the album's list, so baseline rows added to
            // voicePlayerBeans never reach the album passed to the player.
            if (mMusicAlbum != null && mMusicAlbum.getMusics() != null && mMusicAlbum.getMusics().size() > 0) {
                if (voicePlayerBeans == null){
                    voicePlayerBeans = new ArrayList<>(  mMusicAlbum.getMusics());
                }else {
                    if (result.getData() != null && result.getData().getMusics() != null) {
                        voicePlayerBeans.addAll(result.getData().getMusics());
                    }
                }
                //有数据情况下
                if (result.getData() != null && result.getData().getMusics() != null && result.getData().getMusics().size() != 0) {
                    if (CollectionUtils.isEmpty(result.getData().getMusics())) {

                        refreshLayout.setEnableLoadMore(false);
//                       加一个打底 猜你喜欢
                        if (!TextUtils.isEmpty(mBean.getBaselineHint())){
                            addBottomLine();
                        }

                    }else {
                        refreshLayout.setEnableLoadMore(true);
                        mAdapter.addData(result.getData().getMusics());
                    }
                } else {

                   // An empty page after the first means the end was reached: the hint row is
                   // added when the page has hint text, and load-more is switched off. For
                   // example, if page 3 comes back empty, the hint becomes the last row.
                   if (!TextUtils.isEmpty(mBean.getBaselineHint()) && mData.pageNum != 1){
                       addBottomLine();
                   }
                    refreshLayout.setEnableLoadMore(false);// 底部提示， 什么都不请求
                }
                // Whenever the album holds tracks, the list is shown and the empty view hidden,
                // whatever this particular page returned.
                mRecyclerView.setVisibility(View.VISIBLE);
                defaultView.setVisibility(View.GONE);
            } else {
                // 没有数据
                defaultView.setVisibility(View.VISIBLE);
            }
        });
        rllikenum.setVisibility(View.GONE);
        addEasterEggsCallBack();

        // Observed with the activity as owner, so this stays active until the activity is
        // destroyed, not just the fragment's view.
        LiveDataBus.getInstance().getLiveData("unfoldanimation", Boolean.class).observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                forLiveDataBus = 1;
                // The unfold animation runs only when the track now playing has a URL and is one
                // of this topic's tracks, matched by isSameObject.
                VoicePlayerBean voicePlayerBean = PlayerManager.getInstance().getCurrentPlayingMusic_2();
                if (voicePlayerBean == null || TextUtils.isEmpty(voicePlayerBean.getUrl())){
                    return;
                }
                if (mMusicAlbum == null || mMusicAlbum.getMusics() == null || mMusicAlbum.getMusics().size() <= 0){
                    return;
                }
                for (VoicePlayerBean v:mMusicAlbum.getMusics()) {
                    if (voicePlayerBean.isSameObject(v)){
                        PlayerManager.getInstance().unfoldAnimation();
                        break;
                    }

                }
            }
        });

    }

    /**
     * Builds the type-5 hint row and copies page and tracking fields from the topic's content
     * bean, so the row is tracked like the music rows; it needs mBean and voicePlayerBeans to be
     * set, which the observer guarantees before calling it.
     */
    private void addBottomLine() {
        VoicePlayerBean bean = new VoicePlayerBean();
        if (mData != null && mData.getContentBean() != null){
            bean.contentBean = mData.getContentBean();
            bean.setContentType(mData.getContentBean().getObjectType());
            TraceBean traceBean = new TraceBean();
            traceBean.sceneId = mData.getContentBean().getSceneId();
            traceBean.subSceneId = mData.getContentBean().getSubSceneId();
            traceBean.traceId = mData.getContentBean().getTraceId();
            traceBean.itemId = mData.getContentBean().getItemId();
            traceBean.expIds = mData.getContentBean().getExpIds();
            bean.setTraceBean(traceBean);
            bean.pageId = mData.getContentBean().getPageId();
            bean.pageName = mData.getContentBean().getNewsTitle();
        }
        bean.setType(5);
        bean.setTitle(mBean.getBaselineHint());
        // Added to the row list and the adapter but not to the album, so player positions stay
        // aligned with music rows.
        voicePlayerBeans.add(bean);
        mAdapter.addData(bean);
    }

    /**
     * Stamps each track in place with the topic's content type, page id and title, and a fresh
     * TraceBean per track built from the topic's scene, trace, item and experiment ids; a null or
     * empty list, or a missing content bean, leaves the tracks unchanged.
     */
    private void updateInfo(List<VoicePlayerBean> musics) {
        if (musics != null && musics.size() > 0){
            if (mData != null && mData.getContentBean() != null){
                for (int i = 0; i < musics.size(); i++) {
                    musics.get(i).setContentType(mData.getContentBean().getObjectType());
                    TraceBean traceBean = new TraceBean();
                    traceBean.sceneId = mData.getContentBean().getSceneId();
                    traceBean.subSceneId = mData.getContentBean().getSubSceneId();
                    traceBean.traceId = mData.getContentBean().getTraceId();
                    traceBean.itemId = mData.getContentBean().getItemId();
                    traceBean.expIds = mData.getContentBean().getExpIds();
                    musics.get(i).setTraceBean(traceBean);
                    musics.get(i).pageId =  mData.getContentBean().getPageId();
                    musics.get(i).pageName =  mData.getContentBean().getNewsTitle();
                }
            }
        }
    }

    /**
     * Set once a cached page has been shown; afterLoadData uses it to keep that page instead of
     * the error view when the network load fails.
     */
    boolean hasCache = false;

    /**
     * Starts from page 1, shows the activity's loader, renders a cached page at once when one
     * exists, and then always asks the network, passing whether a cache was found.
     */
    @Override
    protected void lazyLoadData() {
        mData.pageNum = 1;
        if (null != activity && activity instanceof BaseActivity) {//缓存没有完成之前， 正常显示
            ((BaseActivity) activity).startLoading();
        }
        //先取缓存，然后取标签缓存
        CacheData cacheTopicData = CacheData.getLocalCacheData("audiotopiccachekey" + mData.contentBean.getPageId());
        if (cacheTopicData != null && !TextUtils.isEmpty(cacheTopicData.getNetWorkData())) {
            hasCache = true;
            PageBean pageBeans = GsonUtils.fromJson(cacheTopicData.getNetWorkData(), PageBean.class);
            mData.pageBean = pageBeans;
            CacheData groupData = CacheData.getLocalCacheData("audiotopicgroupcachekey" + mData.contentBean.getPageId());
            // A cached group replaces the page's group list with a one-element list, since only
            // the first group is ever used.
            if (groupData != null && !TextUtils.isEmpty(groupData.getNetWorkData())) {
                GroupBean groupBeans = GsonUtils.fromJson(groupData.getNetWorkData(), GroupBean.class);
                List<GroupBean> groups = new ArrayList<>();
                groups.add(groupBeans);
                mData.pageBean.setGroups(groups);
            }
            ((BaseActivity) activity).stopLoading();
            //处理数据
            afterLoadData(0, true);

        }
        loadData(hasCache);
    }

    /**
     * 上拉和下拉加载
     */
    private void addHeadFootViewRF() {
        // Header and footer are created once and reused if this runs again.
        if (refreshHeader == null) {
            refreshHeader = new CommonRefreshHeader(getActivity());
            refreshLayout.setRefreshHeader(refreshHeader);
        }
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mData.pageNum++;
                loadData(false);
            }


        });
        if (footView == null) {
            footView = new CommomLoadMoreFooter(getActivity());
            footView.setDescTextColor(ContextCompat.getColor(getActivity(),R.color.color_93959D));
            refreshLayout.setRefreshFooter(footView);
        }
        refreshLayout.setEnableLoadMore(true);

    }

    /**
     * Scroll-triggered early loading only takes over once pageNum is above 1, so the second page
     * always comes from the footer's load-more.
     */
    private VerticalLoadScrollListener.OnAheadLoadListener onAheadLoadListener = new VerticalLoadScrollListener.OnAheadLoadListener() {
        @Override
        public void aheadLoadMoreData() {
            if (mData.pageNum > 1) {
                mData.pageNum++;
                loadData(false);
            }
        }

        @Override
        public void isTop() {
        }

    };

    /**
     * Tunes the list for scrolling: four cached item views, a pool of ten for view type 0, and no
     * change animations, so the full redraw after each player event does not flicker.
     */
    private void setRecyclerViewAttribute() {
        mRecyclerView.setItemViewCacheSize(4);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 10);
        //调整预取的值
        mRecyclerView.setRecycledViewPool(pool);
        //取消动画，防止闪烁
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new Decoration());
        // The scroll listener is added only once; without the null check every call would stack
        // another one.
        if (aheadLoadScrollListener == null) {
            aheadLoadScrollListener = new VerticalLoadScrollListener(onAheadLoadListener);
            mRecyclerView.addOnScrollListener(aheadLoadScrollListener);
        }
        aheadLoadScrollListener.setOneAheadLoadMore(false);
        addHeadFootViewRF();
    }

    /**
     * 功能描述：请求精选页音频数据
     */
    private void loadData(boolean isMayCache) {
        ProcessUtils.makeJumpToAudioTopicData(mData, isMayCache, new AudioThemeBeanBack() {
            @Override
            public void audioThemeBeanBack(int code) {


                if (null != activity && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).stopLoading();
                }

                afterLoadData(code, false);

            }
        });

    }

    /**
     * Derives the page, topic info and first group from mData.pageBean, runs header, tracking, ad
     * and pop-up set-up for page 1, then requests the first group's music; it is called once for a
     * cached page and once per network result.
     */
    private void afterLoadData(int code, boolean isMayCache) {

        //处理数据
        mBean = mData.pageBean;
        if (mBean != null) {
            // mGroup is only reassigned when groups exist, so the group test below checks the
            // page's own group list before trusting it.
            mInfo = mBean.getTopicInfo();
            if(mBean.getGroups()!=null&&mBean.getGroups().size()>0){
                mGroup = mBean.getGroups().get(0);
            }

        }
        if (mData.pageNum == 1) {


            if (mBean != null) {
                // Writes the topic info back into the shared entry's content bean.
                AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).contentBean.setTopicInfoBean(mInfo);
                //赋值
                initViewBg(mBean.getBackgroundImgUrl());
                if (mInfo != null) {

                    initTitle(mInfo.getTitle());
                    dealMainText();
                    tvmorecontent.setText(mInfo.getSummary());
                    // The comment icon hides only for flag 0, but counts are fetched only for flag
                    // exactly 1.
                    piv_comment_message_icon.setVisibility(mInfo.getCommentFlag() == 0 ? View.GONE : View.VISIBLE);
                    if (1 == mInfo.getCommentFlag()) {
                        //查询点赞数和评论数数量
                        queryContentDyNumber();
                    }
                }
                llplaymode.setVisibility(View.VISIBLE);

            } else {

                // No page with code 0 shows empty view type 4; any other code shows the retry
                // view, unless a cached page is already on screen.
                if (code == 0) {
                    defaultView.show(4);
                } else {
                    // Example: cache shown, then the network fails, so isMayCache is false and
                    // hasCache is true and the method returns, keeping the cached page; this
                    // return also skips finishLoadMore and the rest of the page-1 set-up.
                    if (!isMayCache && hasCache) {//之前有缓存直接退出了
                        return;
                    }
                    defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
                        @Override
                        public void onRetryClick() {
                            // Retrying starts again from page 1 with no cache flag.
                            mData.pageNum = 1;
                            loadData(false);
                        }
                    });
                    defaultView.show(1);

                }

            }
            mMusicRequester.requestAudioPlaybackVolume(mData.contentBean.getObjectId());
            // A new corner-ad helper is made on each first-page pass, before advLogic uses it.
            cornerAdvLogic = new CornerAdvLogic(activity);
            handlerPopUps();
            advLogic(false);
            //曝光埋点
            contentExposureBuriedPoints();
            setStatusBarColor(mBean);

            // The topic is added to history unless it was opened from the history page itself.
            if (mData.contentBean != null && !StringUtils2.isEqual("myHistoryPage",mData.contentBean.getFromPage())){
                HistoryDataHelper.getInstance().addHistory(mData.contentBean);
            }
        }

        //先请求精选页的音频数据
        if (mBean != null  && mBean.getGroups() != null && mBean.getGroups().size()>0) {

            // A group list holding only a null first entry gets the same empty view as no groups
            // at all.
            if (mGroup != null) {
                mMusicRequester.requestFreeMusicsList(mGroup);
            }else {
                if (mData.pageNum == 1) {
                    refreshLayout.setEnableLoadMore(false);
                    defaultView.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (mData.pageNum == 1) {
                refreshLayout.setEnableLoadMore(false);
                defaultView.setVisibility(View.VISIBLE);
            }
        }


        // Always ends the footer's loading state, whether a music request was sent or not.
        refreshLayout.finishLoadMore();//关闭脚布局
    }

    /**
     * Night mode always uses the light status-bar style; in day mode the page's flag picks light
     * or dark.
     */
    private void setStatusBarColor(PageBean mBean) {
        if (mBean == null) {
            return;
        }

        if (AppSettings.isNightMode()) {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        } else {
            setStatusBarStyle(mBean.statusBarColorFlag() ? StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM : StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        }

    }

    /**
     * Sends one exposure event with behaviour type "show" built from topic-level data.
     */
    private void contentExposureBuriedPoints() {
        TrackContentBean trackContentBean = getTrackContentBean();
        trackContentBean.setBhv_type("show");//用户行为
        CommonTrack.getInstance().contentShowTrack(trackContentBean);

    }

    /**
     * Topic-level tracking bean: the topic id fills both summary and content id, and summary type
     * and region are fixed; page fields are skipped when the content bean is missing.
     */
    private TrackContentBean getTrackContentBean() {
        TrackContentBean trackContentBean = new TrackContentBean();
        if (mData != null && mData.contentBean!=null) {
            trackContentBean.setPage_name(mData.contentBean.getNewsTitle());
            trackContentBean.setPage_id(mData.contentBean.getPageId());
        }

        if (mInfo != null) {
            trackContentBean.setSummary_id(mInfo.getTopicId());
            trackContentBean.setContent_name(mInfo.getTitle());
            trackContentBean.setContent_type("" + mInfo.getTopicType());
            trackContentBean.setContent_id(mInfo.getTopicId());
        }

        trackContentBean.setSummary_type("audioTopic");
        trackContentBean.setRegion_name("4");

        return trackContentBean;
    }

    //内容点击功能埋点
    private void contentClickBurialPoint(VoicePlayerBean voicePlayerBean) {
        TrackContentBean trackContentBean = getcontentTrackContentBean(voicePlayerBean);
        trackContentBean.setAction("detailPageShow");
        CommonTrack.getInstance().contentClickTrack(trackContentBean);
    }

    private TrackContentBean getcontentTrackContentBean(VoicePlayerBean voicePlayerBean) {
        TrackContentBean trackContentBean = new TrackContentBean();
        if (mData != null && mData.contentBean!=null) {
            trackContentBean.setPage_name(mData.contentBean.getNewsTitle());
            trackContentBean.setPage_id(mData.contentBean.getPageId());
        }

        if (mInfo != null) {
            trackContentBean.setSummary_id(mInfo.getTopicId());
        }

        trackContentBean.setSummary_type("audioTopic");
        if (voicePlayerBean != null) {
            trackContentBean.setContent_name(voicePlayerBean.getTitle());
            trackContentBean.setContent_type(voicePlayerBean.getContentType());
            trackContentBean.setContent_id(voicePlayerBean.getObjectId());
        }


        trackContentBean.setRegion_name("4");

        return trackContentBean;
    }


    CommentSheetDialog sheetDialog = null;

    //其他点击功能埋点
    public void commentClickBuriedPoints(String action) {
        TrackContentBean trackContentBean = getcontentTrackContentBean(PlayerManager.getInstance().getCurrentPlayingMusic_2());
        CommonTrack.getInstance().commonBtnClickTrack(trackContentBean, action);
    }

    private void setShowMoreIcon(boolean isShow) {
        if (isShow) {
            rlcopywriting.setVisibility(View.VISIBLE);
        } else {
            rlcopywriting.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the share dialog and maps its callbacks to tracking events; favourite and collect
     * events are only sent once the comment sheet has been built, since transparentBean is null
     * before that.
     */
    private void share() {
        ShareBean shareBean = getShareBean();
        new ShareDialog(getContext(), true).showShare(shareBean, new ShareListener() {
            @Override
            public void onComplete(String platEntity, String resultResp) {
                // Platform entity "19" completing sends the favourite-category event with the
                // returned response.
                if ("19".equals(platEntity)) {
                    if (transparentBean == null) {
                        return;
                    }
                    TrackContentBean trackContentBean = getTrackContentBean();
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean, resultResp);
                }
            }

            @Override
            public void onError(String msg, String platEntity) {
            }

            @Override
            public void onShareClick(String type, String entrance) {
                TrackContentBean trackContentBean = getTrackContentBean();
                trackContentBean.setShare_type(type);
                trackContentBean.shareAction();
                CommonTrack.getInstance().shareClickTrack(trackContentBean);
            }

            @Override
            public void onCancel(String msg, String platEntity) {

            }

            @Override
            public void onCommonClick(String type, String entrance) {
                // A collect click with entrance "-1" sends nothing; for likes, entrance "1" means
                // liked and anything else unliked.
                if (type.equals("collection")) {
                    if ("-1".equals(entrance)) return;
                    if (transparentBean == null) {
                        return;
                    }
                    TrackContentBean trackContentBean = getTrackContentBean();
                    trackContentBean.setBhv_value("collect");//收藏     like点赞   share分享
                    CommonTrack.getInstance().collectClickTrack(trackContentBean, entrance);
                } else if ("like".equals(type)) {
                    TrackContentBean trackContentBean = getTrackContentBean();
                    boolean isLiky = "1".equals(entrance);
                    trackContentBean.likeAction(isLiky);
                    CommonTrack.getInstance().contentLikeTrack(trackContentBean, isLiky);
                }
            }
        });

    }

    /**
     * Created by setCommentLayout; stays null until the comment sheet is first opened.
     */
    TransparentBean transparentBean;
    /**
     * Weighted play count as text, "0" until the volume request returns; getShareBean uses it as
     * the share bean's count.
     */
    private String readNum = "0";

    /**
     * Builds a new comment sheet each time it is opened, from the topic info and content bean;
     * mInfo must be non-null here because it is read directly.
     */
    private void setCommentLayout() {

        transparentBean = new TransparentBean();
        transparentBean.summaryType = "audioTopic";
        transparentBean.summaryId = mData.contentBean.getObjectId();

        //游客评论文本
        transparentBean.setVisitorComment(mInfo.getVisitorComment());
        ShareBean shareBean = getShareBean();
        transparentBean.setShareBean(shareBean);
        transparentBean.setPageName(mData.contentBean.getNewsTitle());
        transparentBean.setPageId(mData.contentBean.getPageId());
        transparentBean.setContentId(mData.contentBean.getObjectId());
        transparentBean.setContentType("5");

        transparentBean.setPreCommentFlag(mInfo.getCommentPreviewFlag());
        transparentBean.setTargetRelId(mInfo.getRelId());
        transparentBean.setTargetRelType(mInfo.getRelType());
        transparentBean.setContentTitle(mInfo.getTitle());
        transparentBean.setTargetRelObjectId(mInfo.getRelId());

        transparentBean.isBackIcon = true;
        transparentBean.isLikeIcon = true;
        // The icon flags are the inverse of the topic's switches: a share switch of "1" or a
        // comment flag of 1 sets the matching flag to false.
        if ("1".equals(mInfo.getShareOpen())) {
            transparentBean.isShareIcon = false;
        } else {
            transparentBean.isShareIcon = true;
        }
        if (1 == mInfo.getCommentFlag()) {
            transparentBean.isCommentIcon = false;
            transparentBean.isCommentNumIcon = false;//评论数
        } else {
            transparentBean.isCommentIcon = true;
            transparentBean.isCommentNumIcon = true;
        }


        sheetDialog = new CommentSheetDialog(getActivity()).builder(true);
        sheetDialog.setViewModel(commentViewModel);
        sheetDialog.setInitData(transparentBean);
        sheetDialog.setBottomCommentIcon(transparentBean);
        sheetDialog.setShareBack(new CommentSheetDialog.ShareBack() {
            @Override
            public void doShare() {
                share();
            }
        });
        // The sheet starts from the count last fetched or adjusted in mCommentNums.
        sheetDialog.setCommentNum(mCommentNums + "");
        sheetDialog.setDialogHeight(DimenUtil.dipToPxWithApp(550));

        //设置接口数据回调
        receiveLiveDataMsg();
        showInputCommentDialog(-1);
    }


    /**
     * Fills a share bean from the topic info and adds one poster item per non-null component in
     * the first group, using the first content of each component; a null mInfo leaves only the
     * poster type and like setting, and mBean is read for the poster cover.
     */
    private ShareBean getShareBean() {
        ShareBean shareBean = new ShareBean();
        shareBean.setShowPosterType(5);
        shareBean.setShowLike(-1);
        if (mInfo != null) {
            shareBean.setShareUrl(mInfo.getShareUrl());
            shareBean.setImageUrl(mInfo.getShareCoverUrl());
            shareBean.setSharePosterCoverUrl(mBean.getBackgroundImgUrl());
            shareBean.setSharePosterStyle(mInfo.getSharePosterStyle());
            shareBean.setTitle(mInfo.getShareTitle());
            shareBean.setDescription(mInfo.getShareSummary());
            shareBean.setPosterTitle(mInfo.getTitle());
            shareBean.setPosterSummary(mInfo.getSummary());
            if(mGroup != null) {
                List<CompBean> mShareComps = mGroup.getComps();


                List<SharePosterItemBean> sharePosterItemList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(mShareComps)) {
                    for (CompBean bean : mShareComps) {
                        if (bean == null)
                            continue;
                        List<ContentBean> sharekgList = bean.getOperDataList();
                        if (CollectionUtils.isNotEmpty(sharekgList)) {
                            ContentBean contentBean = sharekgList.get(0);
                            if (contentBean != null) {
                                SharePosterItemBean shareItem = new SharePosterItemBean();
                                shareItem.setTitle(contentBean.getNewsTitle());
                                if (contentBean.getVoiceInfo() != null)
                                    shareItem.setDuration(contentBean.getVoiceInfo().getVoiceDuration());
                                // Items are only added for non-null first entries; a component
                                // whose first entry is null contributes no item.
                                sharePosterItemList.add(shareItem);
                            }
                            shareBean.setSharePosterItemList(sharePosterItemList);
                        }
                    }
                }
            }

            shareBean.setCommonNum(readNum);
            shareBean.setPosterNum(1);
            shareBean.setPosterShareControl("1");
            shareBean.setSharePosterOpen(mInfo.getPosterFlag() + "");
            shareBean.setShareOpen(mInfo.getShareOpen());


            shareBean.setContentId(mData.contentBean.getObjectId());
            shareBean.setContentType("5");
            shareBean.setRelType(mInfo.getRelType());
            shareBean.setTargetRelId(mInfo.getRelId());
            shareBean.setTargetRelType(mInfo.getRelType());

        }
        return shareBean;
    }


    /**
     * Shows the sheet and asks it for the like count; the argument is not read.
     */
    private void showInputCommentDialog(int i) {//显示评论弹框
        sheetDialog.show();
        sheetDialog.getLikeNumber();//请看点赞数量
    }

    /**
     * Requests interact data for this topic and uses only the first entry; the raw comment-number
     * text goes to setCommentNumber, and mCommentNums changes only when that text is non-empty.
     */
    public void queryContentDyNumber() {
        InteractFetcher fetcher = new InteractFetcher(new IInteractDataListener() {
            @Override
            public void onInteractDataSuccess(List<InteractResponseDataBean> data) {
                InteractResponseDataBean bean = CollectionUtils.getItem(data, 0);
                if (bean == null) {
                    return;
                }
                //评论数
                String commentNum = bean.getCommentNum();
                if (!TextUtils.isEmpty(commentNum)) {
                    mCommentNums = Integer.parseInt(commentNum);
                }

                setCommentNumber(commentNum);
            }

            @Override
            public void onInteractDataError(String msg) {

            }
        });
        fetcher.oneInteractData(mData.contentBean.getObjectId(), 5, "1",mData.contentBean.getRmhPlatform());
    }

    /**
     * 设置监听
     */
    private void setCommentListener() {
        commentViewModel.observeCommentListener(getActivity(), new ICommentDataNewListener() {
            @Override
            public void onGetCommentListSuccess(CommentListBean commentList) {
                sheetDialog.setCommentData(commentList);
            }

            @Override
            public void onGetCommentListFail(int page, String msg) {
                sheetDialog.onGetCommentListFail(page, msg);
            }

            @Override
            public void onGetSecondCommentListSuccess(int position, CommentListBean commentList) {
                sheetDialog.onGetSecondCommentListSuccess(position, commentList);
            }

            @Override
            public void onGetSecondCommentListFail() {
                sheetDialog.onGetSecondCommentListFail();
            }

            @Override
            public void onSubmitPushCommentSuccess(CommentItem commentItem, int position, String commentId) {
                sheetDialog.submitCommentSuccess(commentItem, position, commentId);
                mCommentNums = mCommentNums + 1;//更新评论数量加1
                setCommentNumber(mCommentNums + "");
            }

            @Override
            public void onSubmitPushCommentFail(int position, String commentId) {
                sheetDialog.onSubmitPushCommentFail(position, commentId);
            }

            @Override
            public void onGetMastersAuthenticationListSuccess(List<PersonalInfoBean> personalInfoBeanList, List<CommentItem> commentList,
                                                              int status, int orderType) {
                sheetDialog.setMastersAuthenticationList(personalInfoBeanList, commentList, status, orderType);
            }

            @Override
            public void onGetMastersAuthenticationListFailure(String msg, int orderType) {
                sheetDialog.onGetMastersAuthenticationListFailure(msg, orderType);
            }

            @Override
            public void onGetAllDataSuccess(
                    List<CommentStatusBean> contentData,
                    List<PersonalInfoBean> mastersDataList,
                    List<CommentItem> commentList,
                    int status,
                    int orderType) {

                sheetDialog.setAllList(contentData, mastersDataList, commentList, status, orderType);
            }

            @Override
            public void onGetCommentStatusListFailure(String msg, int orderType) {
                sheetDialog.setErrorView(orderType);
            }

            @Override
            public void delCommentSuccess(int orderType) {
                sheetDialog.delCommentSuccess(orderType);

                // The count is kept from going negative but is still pushed to the header.
                if (mCommentNums > 0) {
                    mCommentNums = mCommentNums - 1;//删除成功， 评论数减一
                }
                setCommentNumber(mCommentNums + "");
            }

            @Override
            public void delCommentFail(String msg) {
                sheetDialog.delCommentFail(msg);
            }

            @Override
            public void onGetSingleMastersAuthenticationDataSuccess(PersonalInfoBean personalInfoBean, int position) {
                sheetDialog.setSingleMastersAuthentication(personalInfoBean, position);
            }

            @Override
            public void onGetLevelInfoBeanListSuccess(List<CommentItem> commentList, int orderType, int position) {

            }
        });
    }


    /**
     * Listens for comment-count events from elsewhere in the app; an event without id or type
     * clears the count, and only events whose id equals this topic's page id with type "5" change
     * it.
     */
    private void receiveLiveDataMsg() {
        LiveDataBus.getInstance()
                .getLiveData("comment_num", EventMessage.class)
                .observe(getActivity(), message -> {
                    if (message == null) {
                        return;
                    }
                    String content_id = message.getStringExtra("content_id");
                    String content_type = message.getStringExtra("content_type");
                    String comment_num = message.getStringExtra("comment_num");
                    if (content_id == null || content_type == null) {
                        setCommentNumber("");
                        return;
                    }
                    String currentThemeId = AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).contentBean.getPageId();
                    if (content_id.equals(currentThemeId)) {
                        if (content_type.equals("5")) {
                            // Empty or "0" is passed as an empty string, which setCommentNumber
                            // treats as hidden.
                            if (TextUtils.isEmpty(comment_num) || "0".equals(comment_num)){
                                setCommentNumber("");
                            }else {
                                setCommentNumber(comment_num);
                            }

                        }
                    }
                });
    }

    @Override
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    //加载播放列表
    private void addAudioData() {
        if (mMusicAlbum == null || !CommonUtils2.isNotEmpty(mMusicAlbum.getMusics())) {
            return;
        }
        PlayerManager.getInstance().loadAlbum(mMusicAlbum);
    }

    /**
     * Sets the background from the image: a palette callback tints the root, the image fills the
     * collapsed header, and a preload sizes the half-height layer; nothing happens once the
     * activity is finishing or destroyed.
     */
    public void initViewBg(String url) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The palette request is issued before the empty-URL check below, so it runs for every
        // URL.
        ImageLoader.getInstance().loadWithPaletteCallback(cl_background.getContext(), url, new PaletteUtils.BgColorCallback() {
            public void onBitmapBack(Bitmap bitmap) {

            }

            @Override
            public void onBgColorBack(int colorBgs2) {
                //处理获取到背景色后的操作
                int colorBg = ShapeUtils.darkenColor(colorBgs2, 0.3f);
                cl_background.setBackgroundColor(colorBg);
                //给渐变层设置颜色
                Drawable mask = ShapeUtils.createGradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{});
                vhalfbg.setBackground(mask);

            }
        });


        if (TextUtils.isEmpty(url)) {
            iv_bg.setBackgroundColor(Color.parseColor(""));
            return;
        }
        //要收起栏显示的图片，原图
        ImageLoader.getInstance().loadImageWithPlaceholder(iv_bg, url);

        ImageLoader.getInstance().preloadTarget(vhalfbg.getContext(), url, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                if (bitmap == null) {
                    return;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // A bitmap with no width or height leaves the layer as it was, which also keeps
                // the division below away from zero.
                if (width <= 0 || height <= 0) {
                    return;
                }
                int screenWidth = ScreenUtil.getScreenWidth();
                //按原图比例计算高度，取一半
                // x/screenWidth=height/width
                int layoutHeight = screenWidth * height / (2 * width);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vhalfbg.getLayoutParams();
                layoutParams.height = layoutHeight;
                vhalfbg.setLayoutParams(layoutParams);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    //播放全部
    public void playAll() {
        if (FloatWindow.get() == null) {
            return;
        }
        if (AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean == null
                ||AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getGroups() == null
                ||AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getGroups().size()==0
                ||AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getGroups().get(0)==null
                ||AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getGroups().get(0).getComps() == null
                ||AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getGroups().get(0).getComps().size()==0) {
            return;
        }
        if(mMusicAlbum == null
                || mMusicAlbum.getMusics() == null || mMusicAlbum.getMusics().size() == 0){
            return;
        }

        // The list switch comes before the album load here, the reverse of randomPlay's order.
        PlayerManager.getInstance().singleListChange();
        addAudioData();
        PlayerManager.getInstance().playAudio();

        // The floating window is forced visible and unfolded before the play-all click is tracked.
        FloatWindow.get().forceShow(getActivity());
        PlayerManager.getInstance().unfoldAnimation();
        commentClickBuriedPoints("summaryDetailPagePlayAllAudioButton");

    }

    //随机播放
    public void randomPlay() {
        if (FloatWindow.get() == null) {
            return;
        }
        if (AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean == null
                ||AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getGroups() == null
                ||AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getGroups().size()==0
                ||AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getGroups().get(0)==null
                ||AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getGroups().get(0).getComps() == null
                ||AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getGroups().get(0).getComps().size()==0) {
            return;
        }

        addAudioData();
        PlayerManager.getInstance().singleListChange();
        PlayerManager.getInstance().randomPlay();

        FloatWindow.get().forceShow(getActivity());
        PlayerManager.getInstance().unfoldAnimation();
        commentClickBuriedPoints("summaryDetailPagePlayRandomAudioButton");
    }

    //上一首
    public void previous() {
        // These three only forward to the player singleton, whatever list it holds.
        PlayerManager.getInstance().playPrevious();
    }

    //播放
    public void togglePlay() {
        PlayerManager.getInstance().togglePlay();
    }

    //下一首
    public void next() {
        PlayerManager.getInstance().playNext();
    }


    /**
     * The more button opens the share dialog.
     */
    public void more() {
        share();
    }

    public void close() {
        getActivity().finish();
    }

    //显示评论
    public void commentBoxSend() {
        setCommentLayout();
    }


    /**
     * The full summary can only be toggled when the "more" row is visible, which dealMainText sets
     * only when the summary overflows both lines.
     */
    public void clickUnfold() {
        if (rlcopywriting.getVisibility() == View.VISIBLE) {
            setLltvmorecontent();
        }
    }

    //有效点击事件
    private View.OnClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) { // 处理点击事件
            int viewId = view.getId();
            if (viewId == R.id.iv_close) {
                close();
            } else if (viewId == R.id.iv_more) {
                more();

            } else if (viewId == R.id.piv_comment_message_icon) {
                commentBoxSend();

            } else if (viewId == R.id.tv_copywriting || viewId == R.id.tvlineone || viewId == R.id.rlcopywriting) {
                clickUnfold();

            } else if (viewId == R.id.rlplayall) {
                playAll();

            } else if (viewId == R.id.rlrandomplay) {
                randomPlay();

            }

        }
    };

    /**
     * 彩蛋弹框回调 监听
     */
    private void addEasterEggsCallBack() {
        LiveDataBus.getInstance()
                .getLiveData("easter_eggs_dialog", PopUpsBean.class)
                .observe(this, popUpsBean -> {
                    if (easterEggsNeedHandler) {
                        //彩蛋处理
                        handlerPopUps();
                    }
                });
    }

    private EasterEggsDialog eggdialog;

    /**
     * Asks PopUpsUtils to choose a pop-up from the page; a result marks it pending, and it is
     * shown at once only while the fragment is visible and the global switch equals "0", otherwise
     * it waits for onResume or the next broadcast.
     */
    private void handlerPopUps() {
        if(AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean == null){
            return;
        }
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.isHasPopUp(),
                AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean.getPopUps(), "popup_page");
        if (popUpsBean == null) {
            return;
        }
        easterEggsNeedHandler = true;
        if (isVisible) {
            if (StringUtils2.isEqual("0", Constants.easterEggsCanShow)) {
                easterEggsNeedHandler = false;
                showEasterEggsDialog(popUpsBean);
            }
        }
    }

    private PopUpsBean showPopUpsBean;//缓存最后一次弹框， 避免重复弹出

    /**
     * The same pop-up id is not shown twice while its dialog is still open; exposure is tracked
     * with 0, a click with 1.
     */
    private void showEasterEggsDialog(final PopUpsBean popUpsBean) {
        if (showPopUpsBean != null && eggdialog != null && eggdialog.isShowing()) {
            if (showPopUpsBean.getId().equals(popUpsBean.getId())) {
                return;
            }
        }
        //曝光 0 就是曝光  ， 1就是点击
        AdvsTrack.easterEggsContentTrack(0, AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean, popUpsBean);
        showPopUpsBean = popUpsBean;
        // The global showing flag is cleared again by both jump and close.
        Constants.isShowingEasterEggs = true;
        eggdialog = PopUpsUtils.showEasterEggsDialog(activity, popUpsBean, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onJump() {
                Constants.isShowingEasterEggs = false;
                //点击 0 就是曝光  ， 1就是点击
                AdvsTrack.easterEggsContentTrack(1, AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean, popUpsBean);
                PopUpsUtils.easterEggsDialogJump(popUpsBean);
            }

            @Override
            public void onClose() {
                Constants.isShowingEasterEggs = false;
            }
        });
    }

    private CornerAdvLogic cornerAdvLogic;//角标广告逻辑

    /**
     * Runs only while visible and after afterLoadData has created the helper; isFromResume tells
     * the helper whether the call comes from onResume.
     */
    private void advLogic(boolean isFromResume) {
        if (!isVisible) {
            return;
        }
        if (cornerAdvLogic != null) {
            if (getActivity() != null && getActivity().getWindow() != null) {
                Window activityWindow = getActivity().getWindow();
                //广告角标、图片、视频广告功能判断------
                cornerAdvLogic.setDragViewType(0);
                cornerAdvLogic.handlerAdLogic(activity, AudioThemManager.getInstance().getSimpleAudioThemeBeans().simpleAudioThemeBeanList.get(mPosition).pageBean, false, activityWindow, isFromResume);
            }
        }
    }

    //清除角标广告
    private void clearAdView(boolean isfrom) {
        // Removes the corner-ad views when a helper exists.
        if (cornerAdvLogic != null) {
            cornerAdvLogic.removeAllDragView(isfrom);
        }
    }

    /**
     * Marks the page visible, retries any pending pop-up and re-runs the ad logic as a resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        if (easterEggsNeedHandler) {
            //彩蛋处理
            handlerPopUps();
        }
        advLogic(true);


    }

    /**
     * A pop-up closed by pausing is marked pending so the next onResume shows it again; corner-ad
     * views are removed.
     */
    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        //彩蛋及广告暂停
        if (eggdialog != null && eggdialog.isShowing()) {
            eggdialog.close();
            easterEggsNeedHandler = true;
        }
        //清除角标广告的播放视图
        clearAdView(false);

    }


    /**
     * True while a chosen pop-up has not yet been shown.
     */
    private boolean easterEggsNeedHandler = false;
    /**
     * Set in onResume and cleared in onPause; pop-ups and ads check it before showing.
     */
    private boolean isVisible = false;

    /**
     * Splits the summary over two views: line one shows as much as fits, line two the rest, and
     * the "more" row appears only if line two also overflows.
     */
    private void dealMainText() {
        oneLineFlag = 1;


        tvlineone.setText(mInfo.getSummary());
        tvlineone.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Only steps 1 and 3 measure; each measurement moves to 2 or 4, and setText at
                // step 2 causes the next layout pass that sees step 3.
                if (oneLineFlag == 1 || oneLineFlag == 3) {
                    if (oneLineFlag == 1) {
                        oneLineFlag = 2;
                    } else if (oneLineFlag == 3) {
                        oneLineFlag = 4;
                    }
                    Layout layout = tvlineone.getLayout();
                    int num = 0;
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            // The ellipsis count of the last line is how many characters were cut;
                            // 0 means the text fits.
                            if (layout.getEllipsisCount(lines - 1) > 0) {
                                num = layout.getEllipsisCount(lines - 1);
                            }
                        }
                    }

                    CharSequence desc = tvlineone.getText();
                    if (num > 0) {
                        // Example: a 50-character summary with 30 cut gives willShowNum 20, and
                        // the first 21 characters are set for a second check.
                        int willShowNum = desc.length() - num;
                        if (oneLineFlag == 2) {
                            oneLineFlag = 3;
                            tvlineone.setText(mInfo.getSummary().substring(0, willShowNum + 1));
                        } else if (oneLineFlag == 4) {
                            oneLineFlag = 5;
                            tvlineone.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            tvlineone.setEllipsize(null);
                            // Still cut on the second check: ellipsizing is turned off and one
                            // character fewer is kept, 21 - 1 = 20 in the example, and line two
                            // starts at index 20.
                            int len = tvlineone.getText().length() - 1;
                            tvlineone.setText(mInfo.getSummary().substring(0, len));
                            dealSecondLine(len);
                        }

                    } else {
                        // The trimmed text fits on the second check, so line two starts right
                        // after it.
                        if (oneLineFlag == 4) {
                            oneLineFlag = 5;
                            tvlineone.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            dealSecondLine(tvlineone.getText().length());
                        } else {
                            // The whole summary fit on the first measurement: line two and the
                            // "more" row are hidden.
                            oneLineFlag = 5;
                            tvlineone.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            tv_copywriting.setVisibility(View.GONE);
                            setShowMoreIcon(false);
                        }

                    }
                }

            }

            // Line two takes the summary from index len on; after one layout pass an ellipsized
            // last line shows the "more" row, otherwise it is hidden.
            private void dealSecondLine(int len) {
                tv_copywriting.setVisibility(View.VISIBLE);
                String twoLineText = mInfo.getSummary().substring(len);
                tv_copywriting.setText(twoLineText);
                tv_copywriting.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv_copywriting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Layout layout = tv_copywriting.getLayout();
                        boolean ellipsisLayout = false;
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > 0) {
                                if (layout.getEllipsisCount(lines - 1) > 0) {
                                    ellipsisLayout = true;
                                }
                            }
                        }

                        if (ellipsisLayout) {
                            setShowMoreIcon(true);
                        } else {
                            setShowMoreIcon(false);
                        }
                    }
                });
            }
        });

    }

    /**
     * Applies a typeface loaded from the app's assets, then sets the title text.
     */
    public void initTitle(String titleStr2) {
        //初始化
        Typeface inkLipQuickFont = Typeface.createFromAsset(ResUtils.getResources2().getAssets(), "");
        tv_tltle.setTypeface(inkLipQuickFont);
        String title2 = titleStr2;
        tv_tltle.setText(title2);


    }

    /**
     * Shows the count only when the topic's comment flag is not 0 and the text is neither empty
     * nor "0"; the flag is read from the shared entry and counts as 0 when any part of it is
     * missing.
     */
    public void setCommentNumber( String commentNum) {
        SimpleAudioThemeBeans simpleAudioThemeBeans = AudioThemManager.getInstance().getSimpleAudioThemeBeans();
        int commentFlag = 0;
        if (simpleAudioThemeBeans !=null && CollectionUtils.isNotEmpty(simpleAudioThemeBeans.simpleAudioThemeBeanList)){
            SimpleAudioThemeBean simpleAudioThemeBean = CollectionUtils.getItem(simpleAudioThemeBeans.simpleAudioThemeBeanList, mPosition);
            if (simpleAudioThemeBean != null && simpleAudioThemeBean.pageBean != null){
                TopicInfoBean topicInfoBean = simpleAudioThemeBean.pageBean.getTopicInfo();
                if (topicInfoBean != null){
                    commentFlag = topicInfoBean.getCommentFlag();
                }
            }
        }

        // 评论开关关闭不显示评论数量
        if (commentFlag == 0){
            rllikenum.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(commentNum) || "0".equals(commentNum)) {
            rllikenum.setVisibility(View.GONE);
        } else {
            rllikenum.setVisibility(View.VISIBLE);

        }
        // The text is set in either case: formatted when NumberFormatter accepts it, raw when it
        // throws.
        try {
            commentNum = NumberFormatter.Companion.getInstance().formatCount(commentNum);
            tvlikenum.setText(commentNum);
        } catch (Exception e) {
            e.printStackTrace();
            tvlikenum.setText(commentNum);
        }
    }

    /**
     * Both view models are fragment-scoped, and the comment listener is wired here, before any
     * sheet exists.
     */
    protected void initViewModel() {
        mMusicRequester = getFragmentScopeViewModel(MusicRequester.class);
        commentViewModel = getFragmentScopeViewModel(CommentViewModel.class);
        setCommentListener();
    }
    /**
     * One provider owned by this fragment, created on first use, so repeated calls for a class
     * return the same view model instance.
     */
    protected <T extends ViewModel> T getFragmentScopeViewModel(Class<T> modelClass) {
        if (mFragmentProvider == null) {
            mFragmentProvider = new ViewModelProvider(this);
        }
        return mFragmentProvider.get(modelClass);
    }

    /**
     * Toggles the expanded summary panel: shows or hides the panel, pointer and blur view
     * together, and turns the arrow to 180 or 0 degrees over 1 ms.
     */
    public void setLltvmorecontent() {
        if (lltvmorecontent.getVisibility() == View.GONE) {
            ivtriangle.setVisibility(View.VISIBLE);

            lltvmorecontent.setVisibility(View.VISIBLE);
            ivcopywriting.setText("");
            ivarrow.animate().rotation(180).setDuration(1).start();//箭头
            sbv.setVisibility(View.VISIBLE);

            // Posted so the blur view gets the text's height after layout; before that pass the
            // height would still be 0.
            lltvmorecontent.post(new Runnable() {
                @Override
                public void run() {
                    int height = tvmorecontent.getHeight();//当前的
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sbv.getLayoutParams();
                    layoutParams.height = height;
                    sbv.setLayoutParams(layoutParams);
                }
            });
        } else {
            ivtriangle.setVisibility(View.GONE);

            lltvmorecontent.setVisibility(View.GONE);
            sbv.setVisibility(View.GONE);
            ivcopywriting.setText("");
            ivarrow.animate().rotation(0).setDuration(1).start();//箭头
        }
    }

}
