/*
 * Shows a pull-to-refresh news feed for one channel. Its header holds a search bar, a voice-news
 * entry and a banner of hot items, and a bottom bar speaks audio titles aloud. Data loads lazily
 * once: getCache shows any cached response for the same request parameters, then loadData fetches
 * from the network, and onReceive routes each result by action code to resultGetNewsList or
 * bindAudio. Pull-down resets page to 1 and replaces the list; pull-up increments page and
 * appends, and onFail undoes the increment. Search, voice and red-packet features apply only when
 * type equals "闻"; initView reads type, so set it with setType before the view is created.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.ralrobex.common.ProcessUtils;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.HomeListAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.base.BaseSoundProgressFragment;
import com.gartefen.activity.bean.AudioBean;
import com.gartefen.activity.bean.ImageTag;
import com.gartefen.activity.bean.TabFragMainBean;
import com.gartefen.activity.bean.eventbus.CommentUpdateEventBean;
import com.gartefen.activity.bean.eventbus.SetDayNightBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.AlreadyReadEntity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.holder.NetworkImageHolderView;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.manager.catchmanager.CachManager;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.network.NewNetWorkUtill;
import com.gartefen.activity.utills.device.DpUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.utills.json.GsonUtill;
import com.gartefen.activity.utills.json.JsonUtill;
import com.gartefen.activity.utills.statistic.AdverStasticUtill;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.FloatView;
import com.gartefen.activity.view.widget.MyEmptyView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeListFragment extends BaseSoundProgressFragment implements MyReceiveDataListenerNew {

    public static String FRAGMENT_TAG = HomeListFragment.class.getName();

    /**
     * Action codes sent with each network request and handed back to onReceive, onReceiveResult
     * and onFail, to tell list responses from audio play-list responses; GET_LIST_ACTION is also
     * the request code for live items opened for result.
     */
    private final static int GET_LIST_ACTION = 1001;
    private final static int GET_AUDIO_ACTION = 1002;

    TextView voiceTitle;
    View bottomVoiceView;

    private PullableRecyclerView mRecyclerView;
    private HomeListAdapter mAdapter;
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * Backing list for the adapter, passed to mAdapter.setData after every successful list
     * response. A refresh that returns items replaces it; load-more appends to it.
     */
    private List<TabFragMainBeanItemBean> newsList = new ArrayList<>();
    /**
     * Page number sent with each list request; starts at 1, is reset to 1 by every refresh path
     * and is incremented by pull-up.
     */
    private int page = 1;
    /**
     * True for a refresh (first load, pull-down, error retry, return from a live item) and false
     * for load-more. It picks which pull indicator to close and whether results replace or append.
     */
    private boolean isNew = true;

    /**
     * Server markers echoed on the next request: refresh_time comes from each network list
     * response and update_time from onReceiveResult; both start as "0".
     */
    private String refresh_time = "0";
    private String update_time = "0";
    private MyEmptyView emptyView;
    private boolean isPrepared = false;
    /**
     * Makes lazyLoad fetch only on its first run.
     */
    private boolean mHasLoadedOnce = false;
    /**
     * Audio items from the play-list request; playNext indexes into this list.
     */
    List<AudioBean> beanList = new ArrayList<>();
    DisplayImageOptions options;
    private ImageView imgFloatBtn;
    TextView voiceNumtv;
    ImageView voicePlayIv, voicePreIv, voiceNextIv;

    /**
     * Becomes true after the first list response from the network (cached data does not count);
     * loadData uses it to choose refresh_tag.
     */
    private boolean isListLoad = false;

    private NewNetWorkUtill newNetWorkUtill;
    private TabFragMainBean mainBean;
    View headView, noMoreFootView;
    View searchLayout;
    TextView searchHolderTv;
    private List<TabFragMainBeanItemBean> hotsList;
    ConvenientBanner banner;
    FloatView flowLayout;
    /**
     * Banner item currently on screen. It is reported to the ad statistics again when the banner
     * becomes fully visible or the fragment becomes visible.
     */
    TabFragMainBeanItemBean tempBannerBean;
    /**
     * Set on any network response, so a recreated view skips the empty state and rebuilds the
     * banner from hotsList right away.
     */
    boolean isInitData;
    /**
     * Channel kind; the value "闻" turns on the search-bar styling, voice news, the delayed
     * search-bar hiding and the red-packet handling.
     */
    public String type = "";

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initArgs();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    /**
     * Creates the network helper and the adapter before any view exists; initView attaches this
     * adapter and loadData uses newNetWorkUtill. Adapter item clicks go to goView.
     */
    public void initArgs() {
        newNetWorkUtill = new NewNetWorkUtill();
        mAdapter = new HomeListAdapter(getActivity(), new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                goView(object);
            }
        });
        options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                .showImageForEmptyUri(R.drawable.code_default)
                .showImageOnFail(R.drawable.code_default).build();

    }

    public void goImageView(ImageTag tag) {
        ViewTypes vt = new ViewTypes();
        ViewTypes.ViewDataObject object = vt.new ViewDataObject(getActivity(), tag.itemBean, tag.imgIndex);
        ViewTypes.goView(object);
    }

    /**
     * Handles clicks from both list rows and banner pages. An ImageTag carries an item plus an
     * image index; any other object is cast to an item. The item is marked read in memory and in
     * the database, and ad items send a click statistic. Speech is stopped, and live items open
     * for result so that a RESULT_TO_REFRESH_LIST result reloads the list in onActivityResult.
     */
    private void goView(Object object) {
        TabFragMainBeanItemBean tag;
        ViewTypes.ViewDataObject object1;
        if (object instanceof ImageTag) {
            tag = ((ImageTag) object).itemBean;
            ViewTypes vt = new ViewTypes();
            object1 = vt.new ViewDataObject(getActivity(), tag, 0, ((ImageTag) object).imgIndex);
        } else {
            tag = (TabFragMainBeanItemBean) object;
            ViewTypes vt = new ViewTypes();
            object1 = vt.new ViewDataObject(getActivity(), tag);
        }
        if (tag != null) {
            tag.isRead = true;
            DbHelper.getInstance().read(new AlreadyReadEntity(tag.id, tag.title));
            if (AdverStasticUtill.isAdver(tag)) {
                // Banner ads and in-feed ads report the click with different codes, "5" and "3".
                if (tag.view_type.equals("advert_banner")) {
                    AdverStasticUtill.adverClick(tag.adv_id, tag.adv_put_id, "5");
                } else {
                    AdverStasticUtill.adverClick(tag.adv_id, tag.adv_put_id, "3");
                }
            }
            stopVoice();
            if (ViewTypes.isLive(tag.view_type)) {
                ViewTypes.goViewForResult(HomeListFragment.this, object1, GET_LIST_ACTION);
            } else {
                ViewTypes.goView(object1);
            }
        }
    }

    /**
     * Hides the search area and both of its containers. showSearchAndVoice restores only the
     * search layout and voice entry, not the two containers.
     */
    public void hidSearchAndVoice() {
        headView.findViewById(R.id.home_list_header_searchLayout).setVisibility(View.GONE);
        headView.findViewById(R.id.recycler_head_view_search_voice_news).setVisibility(View.GONE);
        headView.findViewById(R.id.ll_home_list_search_container).setVisibility(View.GONE);
        headView.findViewById(R.id.ll_home_list_search_container_parent).setVisibility(View.GONE);
    }

    public void showSearchAndVoice() {
        headView.findViewById(R.id.home_list_header_searchLayout).setVisibility(View.VISIBLE);
        headView.findViewById(R.id.recycler_head_view_search_voice_news).setVisibility(View.VISIBLE);
    }

    public void hidBanner() {
        banner.setVisibility(View.GONE);
    }

    public void showBanner() {
        banner.setVisibility(View.VISIBLE);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup group) {
        noMoreFootView = inflater.inflate(R.layout.no_more_data_foot_view, null, false);
        isPrepared = true;
        headView = inflater.inflate(R.layout.home_list_header, null, false);
        searchLayout = headView.findViewById(R.id.home_list_header_searchLayout);
        setYear();
        searchLayout.setOnClickListener(this);
        headView.findViewById(R.id.recycler_head_view_search_voice_).setOnClickListener(this);
        headView.findViewById(R.id.iv_speech).setOnClickListener(this);
        banner = (ConvenientBanner) headView.findViewById(R.id.head_viewPager);
        searchHolderTv = (TextView) headView.findViewById(R.id.home_list_header_searchholder);
        voiceNumtv = (TextView) headView.findViewById(R.id.recycler_head_view_search_voice_count);
        flowLayout = (FloatView) headView.findViewById(R.id.recycler_head_view_search_voice_news);
        rootView = inflater.inflate(R.layout.frag_home_list, group, false);
        imgFloatBtn = (ImageView) rootView.findViewById(R.id.img_home_list_recycle_float_btn);
        voiceTitle = (TextView) rootView.findViewById(R.id.home_list_bottom_voice_view_title);
        bottomVoiceView = rootView.findViewById(R.id.home_list_bottom_voice_view);
        bottomVoiceView.setOnClickListener(this);
        bottomVoiceView.setVisibility(View.GONE);
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.layout_pull_refresh);
        pullToRefreshLayout.setPullDownEnable(true);
        pullToRefreshLayout.setPullUpEnable(true);
        pullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down starts over from page 1 and cancels any pending search-bar hide, so
                // the reloaded header is not scrolled away.
                isNew = true;
                page = 1;
                loadData();
                hidSearchViewHander.removeMessages(0);
                isHiding = false;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-up asks for the next page; onFail decrements page again if this request
                // fails.
                isNew = false;
                page++;
                loadData();
            }
        });

        mRecyclerView = (PullableRecyclerView) pullToRefreshLayout.getPullableView();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts a banner impression only on the change from not fully visible to fully
                // visible and uncovered. Any partial or hidden state clears isAllVisible, so
                // scrolling the banner out and back in counts again, while scrolling inside full
                // view does not. isAllVisible starts true because presentBanner already counts the
                // first display.
                Rect rect = new Rect();
                banner.getLocalVisibleRect(rect);
                if (rect.height() == banner.getHeight()) {
                    int visbility = banner.getWindowVisibility();
                    Constants.print(LOG_TAG, "完全可见或不可见", visbility + "");
                    if (visbility == View.VISIBLE) {
                        if (!isCover(banner)) {
                            if (!isAllVisible) {
                                Constants.print(LOG_TAG, "要统计一次了");
                                AdverStasticUtill.show(tempBannerBean);
                            }
                            isAllVisible = true;
                        }
                    } else {
                        isAllVisible = false;
                    }
                } else {
                    isAllVisible = false;
                }
                Constants.print(LOG_TAG, "是不是覆盖", isCover(banner) + "，，" + rect.bottom + ",," + rect.height());
            }
        });
        mAdapter.setRecyclerView(mRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addHeaderView(headView);
        // The search bar and voice entry appear only for the "闻" type.
        if (!type.equals("闻")) {
            hidSearchAndVoice();
        } else {
            showSearchAndVoice();
        }

        mRecyclerView.addHeaderView(headView);
        mRecyclerView.addFootView(noMoreFootView);
        mRecyclerView.setAdapter(mAdapter);
        // The "no more data" text stays hidden until loadMoreEnable(false) runs for a response
        // without more pages.
        noMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        emptyView = (MyEmptyView) rootView.findViewById(R.id.empty_layout);
        if (isInitData) {
            emptyView.success();
            presentBanner();
        }

        emptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                // Retrying from the error view reloads page 1, and also reloads the audio play
                // list when position is 0.
                isNew = true;
                page = 1;
                loadData();
                if (position == 0) {
                    loadAudio();
                }
            }
        });

        voicePlayIv = (ImageView) rootView.findViewById(R.id.home_list_bottom_voice_view_play);
        voicePreIv = (ImageView) rootView.findViewById(R.id.home_list_bottom_voice_view_before);
        voiceNextIv = (ImageView) rootView.findViewById(R.id.home_list_bottom_voice_view_next);

        voicePlayIv.setOnClickListener(this);
        voicePreIv.setOnClickListener(this);
        voiceNextIv.setOnClickListener(this);
        rootView.findViewById(R.id.home_list_bottom_voice_view_close).setOnClickListener(this);
        return rootView;
    }

    /**
     * Applies the gray search panel, divider and hint colours for the "闻" type; other types keep
     * the layout defaults.
     */
    public void setYear(){
        if (type.equals("闻")) {
            ImageView voiceIcon = (ImageView) headView.findViewById(R.id.recycler_head_view_search_voice_);
            ImageView searchIcon = (ImageView) headView.findViewById(R.id.homg_list_header_search_icon);
            ImageView speechIcon = (ImageView) headView.findViewById(R.id.iv_speech);
            TextView searchHolder = (TextView) headView.findViewById(R.id.home_list_header_searchholder);
            View line = headView.findViewById(R.id.home_list_header_line);
            line.setBackgroundColor(getActivity().getResources().getColor(R.color.unLogin_dialog_color));
            searchLayout.setBackgroundResource(R.drawable.panel_gray);
            searchHolder.setTextColor(getResources().getColor(R.color.gray_929292));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("HomeList", "onResume");
        if(type.equals("闻")) {
            if (null != speechUtil){
                speechUtil.setSpeechSpeechSynthesizerListener(this);
                System.out.println("setSpeechSpeechSynthesizerListener");
            }
        }
        if (isVisible) {
            Log.e("HomeList", "isVisible");
            if (mainBean != null) {
                searchHolderTv.setText(mainBean.search_name);
            }
        }
    }

    boolean isAllVisible = true;
    /**
     * Mirrors the last setUserVisibleHint value; the hide-search handler and onResume act only
     * while it is true.
     */
    boolean isVisible = false;

    /**
     * Treats the view as covered when no part of it is on screen, or when its visible rectangle is
     * narrower or shorter than its measured size. For example, a 300 px tall banner with 200 px
     * showing counts as covered.
     */
    protected boolean isCover(View view) {
        Rect rect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(rect);
        Constants.print(LOG_TAG, "是不是可见", rect.height() + "," + rect.top);
        return !isVisible || rect.width() < view.getMeasuredWidth() || rect.height() < view.getMeasuredHeight() || !isVisible;
    }

    /**
     * Re-reports visible ads when the fragment becomes visible: the adapter's statistics helper
     * resumes and the current banner item is counted once more.
     */
    public void adjustAdver() {
        if (mAdapter != null && mAdapter.getAdverstasticUtill() != null) {
            mAdapter.getAdverstasticUtill().onResume();
        }
        if (tempBannerBean != null) {
            AdverStasticUtill.show(tempBannerBean);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            adjustAdver();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Log.e(TAG, "lazyLoad");
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
            checkOncreateView(new BaseFragment.OnViewCreateListner() {
                @Override
                public void onFinish() {
                    getCache();
                    if(type.equals("闻")){
                        loadAudio();
                    }
                }
            });
        }
    }

    /**
     * Requests the play list, sending userId "0" when getUserBean returns null. The response
     * reaches bindAudio through onReceive with GET_AUDIO_ACTION.
     */
    private void loadAudio() {
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/getPlayList");
        paramsUtill.add("userId", userId);
        new NewNetWorkUtill().netList(paramsUtill.getParams(), GET_AUDIO_ACTION, this, new
                TypeToken<List<AudioBean>>() {
                }, true);
    }

    @Override
    public void loadData() {
        super.loadData();
        Constants.print(LOG_TAG, "执行了" + "---loadData");
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/getContentList");
        // refresh_tag is "1" for a fresh load before any network list response and for every
        // load-more, and "0" for a refresh after one. For example, a pull-down after the first
        // load sends "0", and a pull-up always sends "1".
        String refresh_tag = "1";
        if (isNew && !isListLoad) {
            refresh_tag = "1";
        } else if (isNew) {
            refresh_tag = "0";
        }
        paramsUtill.add("refresh_tag", refresh_tag);
        paramsUtill.add("refresh_time", refresh_time);
        paramsUtill.add("category_id", channelId + "");
        paramsUtill.add("show_num", limit + "");
        paramsUtill.add("update_time", update_time + "");
        paramsUtill.add("image_wide", "" + NewsApplication.getInstance().getWidhtAndHeight()[0]);
        paramsUtill.add("image_height", "" + NewsApplication.getInstance().getWidhtAndHeight()[1]);
        paramsUtill.add("userId", userId);
        paramsUtill.add("page", page + "");
        newNetWorkUtill.netObject(paramsUtill.getParams(), GET_LIST_ACTION, this,
                TabFragMainBean.class, "all", isNew);
    }

    /**
     * 获取缓存
     */
    public void getCache() {
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/getContentList");
        String refresh_tag = "1";
        if (isNew && newsList.size() == 0) {
            refresh_tag = "1";
        } else if (isNew) {
            refresh_tag = "0";
        }
        paramsUtill.add("refresh_tag", refresh_tag);
        paramsUtill.add("refresh_time", refresh_time);
        paramsUtill.add("category_id", channelId + "");
        paramsUtill.add("show_num", limit + "");
        paramsUtill.add("update_time", update_time + "");
        paramsUtill.add("image_wide", "" + NewsApplication.getInstance().getWidhtAndHeight()[0]);
        paramsUtill.add("image_height", "" + NewsApplication.getInstance().getWidhtAndHeight()[1]);
        paramsUtill.add("userId", userId);
        paramsUtill.add("page", page + "");
        String result = CachManager.getInstance().get(paramsUtill.getParams());
        if (!StringUtill.isEmpty(result)) {
            resultGetcache(result);
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    loadData();
                }
            }.sendEmptyMessageDelayed(0, 3000);
        } else {
            loadData();
        }
    }

    /**
     * On success, replaces beanList with the returned items and shows their count. A success with
     * no items clears beanList but leaves the count label as it was; a failure only hides the
     * label.
     */
    private void bindAudio(String code, String msg, Object data) {
        if (code.equals(OK)) {
            beanList.clear();
            List datas = (List) data;
            if (datas != null && datas.size() > 0) {
                voiceNumtv.setVisibility(View.VISIBLE);
                beanList.addAll((List) data);
                voiceNumtv.setText(beanList.size() + "");
            }
        } else {
            voiceNumtv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Update time of the last cached response, set in resultGetcache.
     */
    private long lastUpdateTime = 0;

    /**
     * Feeds a cached response to resultGetNewsList as a cache result, so refresh_time and
     * isListLoad stay unchanged until network data arrives. Nothing happens if the wrapper cannot
     * be parsed.
     */
    private void resultGetcache(String result) {
        NetResultBean resultBean = JsonUtill.getResultBean(result);
        if (resultBean != null) {
            lastUpdateTime = Long.valueOf(resultBean.getUpdate_time());
            Constants.print(LOG_TAG, "resultGetNewsList", result);
            resultGetNewsList(true, resultBean.getErrorCode(), resultBean.getErrorMsg(),
                    GsonUtill.getObejctFromJSON(result, TabFragMainBean.class));
        }
    }

    private void resultGetNewsList(boolean isFromCach, String code, String msg, Object data) {
        emptyView.success();
        if (code.equals(OK)) {
            mainBean = (TabFragMainBean) data;
            if (!isFromCach) {
                isListLoad = true;
                refresh_time = mainBean.refresh_time;
            }
            List<TabFragMainBeanItemBean> returnNewsLsit = mainBean.data;
            List<TabFragMainBeanItemBean> returnHotsList = mainBean.hots;
            // On a refresh, a non-empty result replaces the list. An empty result shows the empty
            // view if nothing is listed yet; otherwise it shows a "no new data" toast and keeps
            // the old items. For example, 10 items shown and a refresh returning 0 leaves those 10
            // in place.
            if (isNew) {
                if (returnNewsLsit != null && returnNewsLsit.size() != 0) {
                    newsList.clear();
                } else if (newsList == null || newsList.size() == 0) {
                    emptyView.empty(getString(R.string.empty_erro), true);
                } else {
                    showToast(getResources().getString(R.string.no_new_data));
                }
                // The search hint, banner and red packet are updated only by refresh responses,
                // never by load-more.
                searchHolderTv.setText(mainBean.search_name);
                hotsList = returnHotsList;
                presentBanner();
                choseActivityShow(mainBean);
            } else if (returnNewsLsit != null && returnNewsLsit.size() == 0) {
            }

            // Load-more results are appended; a refresh's items fill the list that was just
            // cleared.
            if (returnNewsLsit != null) {
                newsList.addAll(returnNewsLsit);
            }
            mAdapter.setData(newsList);
        } else {
            showToast(msg);
        }
    }


    @Override
    public void onHongbaoShow() {
        super.onHongbaoShow();
        isNew = true;
        page = 1;
        loadData();
        hidSearchViewHander.removeMessages(0);
        isHiding=false;
    }

    @Override
    public void monPull() {
        super.monPull();
        hidSearchViewHander.removeMessages(0);
    }

    /**
     * Acts only for the "闻" type when the response carries red_packet. A switch value of "1"
     * counts as open, and the two images and the float-button layout go to onActivityStateResult;
     * when closed, the search container background turns white.
     */
    private void choseActivityShow(TabFragMainBean bean) {
        Constants.print(LOG_TAG, "choseActivityShow", bean.toString());
        if (isHearingFragment() && bean.red_packet != null) {
            boolean isOpen = "1".equals(bean.red_packet.getSwitchX());
            String imageUrl = bean.red_packet.getPacket_image();
            String activityUrl = bean.red_packet.getActivity_image();
            onActivityStateResult(isOpen, imageUrl, activityUrl, pullToRefreshLayout, rootView.findViewById(R.id.img_home_list_recycle_float_btn_layout));
            if (!isOpen) {
                headView.findViewById(R.id.ll_home_list_search_container_parent).setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Schedules at most one delayed hide at a time for the "闻" type; isHiding blocks further
     * scheduling until the handler scrolls or a refresh path resets it.
     */
    private void hidSerchView() {
        if(type.equals("闻")) {
            if (!isHiding) {
                isHiding = true;
                hidSearchViewHander.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    // 延时滚动列表，把搜索栏移出可见区域
    private Handler hidSearchViewHander = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The scroll distance is the search bar height plus 10 dp; nothing scrolls while the
            // fragment is not visible to the user.
            if (isVisible) {
                mRecyclerView.smoothScrollBy(0, searchLayout.getHeight() + DpUtils.convertDpToPixelInt(NewsApplication.getApp(), 10));
                isHiding = false;
            }
        }
    };
    boolean isHiding = false;

    /**
     * Shows the banner only when hotsList has items. It counts the first item as displayed and
     * binds the pages to hotsList; with no items it hides the banner.
     */
    private void presentBanner() {
        if (hotsList == null || hotsList.size() == 0) {
            hidBanner();
        } else {
            showBanner();
            tempBannerBean = hotsList.get(0);
            AdverStasticUtill.show(tempBannerBean);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    Constants.print(LOG_TAG, "");
                    int count = hotsList.size();
                    // The looping banner can report page indexes past the item count, so the index
                    // is wrapped; for example, 3 items and page 7 give item 1.
                    int tempIndex = i % count;
                    tempBannerBean = hotsList.get(tempIndex);
                    AdverStasticUtill.show(hotsList.get(tempIndex));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // A single item turns looping off and clips the pager's children; two or more items
            // loop with neighbouring pages unclipped.
            if (hotsList.size() == 1) {
                banner.setCanLoop(false);
                banner.getViewPager().setClipChildren(true);
            } else {
                banner.setCanLoop(true);
                banner.getViewPager().setClipChildren(false);
            }
            // Banner pages open items through goView, just like list rows.
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView(new MyMutiOnitemClickListener() {
                        @Override
                        public void onItemClick(View v, Object object) {
                            goView(object);
                        }
                    });
                }
            }, hotsList);
        }
    }

    /**
     * Returns each hot item's turns_image in order; a null list gives an empty list.
     */
    private List getIamgeUrls(List<TabFragMainBeanItemBean> hotsList) {
        List<String> urls = new ArrayList<>();
        if (hotsList != null) {
            for (TabFragMainBeanItemBean item : hotsList) {
                urls.add(item.turns_image);
            }
        }
        return urls;
    }

    /**
     * Plays beanList[playNext] and shows the bottom bar. Nothing happens without audio items, or
     * while speech is running unless isForce is true, as it is for the previous and next buttons.
     * It then broadcasts action_small_window_visibility with window_visibility "gone".
     */
    private void startAudio(boolean isForce) {
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        if (speechUtil != null && speechUtil.isSpeeking() && !isForce) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "broadcast_in_feed");
        bottomVoiceView.setVisibility(View.VISIBLE);
        playAudio(beanList.get(playNext).getTitle(), playNext);
        Intent intent = new Intent("action_small_window_visibility");
        intent.putExtra("window_visibility", "gone");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Stops synthesis, hides the bottom bar and resets both indexes to 0, so the next start plays
     * the first item again.
     */
    private void stopVoice() {
        speechUtil.stopSpeechSynthesizer();
        bottomVoiceView.setVisibility(View.GONE);
        playNext = 0;
        currentIndex = 0;
    }

    private void playAudio(String content, int index) {
        voiceTitle.setText(content + "");
        speechUtil.startSpeechSynthesizer(content, index);
    }

    private void goSearch(String result) {
        ProcessUtils.toSearchResultActivity(result, "");
    }

    /**
     * A failed load-more takes page back, so the next pull-up asks for the same page again; for
     * example, a failure on page 3 returns page to 2. The matching pull indicator is closed either
     * way. A failed refresh with nothing listed puts the text of data in the empty view.
     */
    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        if (action == GET_LIST_ACTION && !isNew) {
            page--;
        }
        if (isNew) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (isNew && action == GET_LIST_ACTION && (newsList == null || newsList.size() == 0)) {
            emptyView.empty(data.toString());
        }
    }


    @Override
    protected void onRefreshProgress(TabFragMainBeanItemBean currentPlayInfoBean) {
    }

    @Override
    protected void onPlayChange(TabFragMainBeanItemBean currentPlayInfoBean) {
    }

    public void mOnVoicePlayingStart(int index) {
        Constants.print(LOG_TAG, "语音播报--开始播放--" + index);
        // Shows the title of the item now being spoken and switches the play button to its pause
        // image.
        voiceTitle.setText(beanList.get(index).getTitle());
        voicePlayIv.setImageResource(R.drawable.home_list_bottom_voice_pause);
    }

    public void mOnVoicePlayingCompleted(int index) {
        // Chains playback through beanList: finishing item i plays i+1 and stores it in playNext,
        // and finishing the last item hides the bar and stops. For example, with 3 items,
        // finishing 1 plays 2 and finishing 2 stops.
        if (index < beanList.size() - 1) {
            playAudio(beanList.get(index + 1).getTitle(), index + 1);
            playNext = index + 1;
        } else {
            bottomVoiceView.setVisibility(View.GONE);
            stopVoice();
        }

        Constants.print(LOG_TAG, "语音播报--全部完成");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentUpdatete(CommentUpdateEventBean zanUpdateEventBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDayNight(SetDayNightBean bean) {
        // Rebuilds the banner from the current hotsList when the day/night setting changes.
        presentBanner();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Constants.print(LOG_TAG, "解除了eventBus");
    }


    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        isInitData = true;
        if (isNew) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (action == GET_LIST_ACTION) {
            emptyView.success();
            resultGetNewsList(false, code, msg, data);
            hidSerchView();
        } else if (action == GET_AUDIO_ACTION) {
            bindAudio(code, msg, data);
        }
    }

    /**
     * Ties the footer text to paging: with no more pages the text shows and pull-up is disabled;
     * otherwise both revert.
     */
    public void loadMoreEnable(boolean isEnable) {
        if (isEnable) {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            pullToRefreshLayout.setPullUpEnable(true);
        } else {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            pullToRefreshLayout.setPullUpEnable(false);
        }
    }

    @Override
    public void onReceiveResult(int action, NetResultBean bean, Object data) {
        if (action == GET_LIST_ACTION) {
            loadMoreEnable(bean.isHave_more());
            update_time = bean.getUpdate_time();
        }
    }

    @Override
    public void onVoicePlayingStart(int index) {
        this.mOnVoicePlayingStart(index);
    }


    @Override
    public void onVoicePlayingCompleted(int index) {
        this.mOnVoicePlayingCompleted(index);
    }


    @Override
    public void onSpeakPaused() {
        voicePlayIv.setImageResource(R.drawable.home_list_bottom_voice_play);
    }

    @Override
    public void onSpeakResumed() {
        voicePlayIv.setImageResource(R.drawable.home_list_bottom_voice_pause);
    }

    /**
     * Index into beanList of the item to play. The previous/next buttons and playback completion
     * move it; stopVoice resets it.
     */
    int playNext = 0;
    int currentIndex = 0;

    @Override
    public void onSpeechResult(String result) {
        super.onSpeechResult(result);
        // Recognised speech text is used as a search query.
        goSearch(result);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_list_bottom_voice_view://进入语音详情界面
                goAudioDetail();
                break;
            case R.id.home_list_bottom_voice_view_close://关闭
                stopVoice();
                break;
            case R.id.home_list_bottom_voice_view_before:
                // Previous and next stay within 0 and beanList.size() - 1 and force playback even
                // while speech is running.
                if (playNext > 0) {
                    --playNext;
                    startAudio(true);
                }
                break;
            case R.id.home_list_bottom_voice_view_play:
                // The icon follows the state before toggling: speaking now means speech is about
                // to pause, so the play image is shown.
                if (speechUtil.isSpeeking()) {
                    voicePlayIv.setImageResource(R.drawable.home_list_bottom_voice_play);

                } else {
                    voicePlayIv.setImageResource(R.drawable.home_list_bottom_voice_pause);
                }
                speechUtil.pauseOrResume();
                break;
            case R.id.home_list_bottom_voice_view_next:
                if ((playNext) < beanList.size() - 1) {
                    ++playNext;
                    startAudio(true);
                }
                break;
            case R.id.recycler_head_view_search_voice_:
                if (mService != null) {
                    mService.stop();
                }
                startAudio(false);
                break;
            case R.id.home_list_header_searchLayout:
                // Searches for the current hint, or with an empty query before any list response
                // has arrived.
                if (mainBean != null) {
                    goSearch(mainBean.search_name);
                } else {
                    goSearch("");
                }
                break;
            case R.id.iv_speech:
                Log.e(TAG, "onClick: ");
                // Below API 23, the check through PermissionCheckUtil.checkOp decides. From 23 on,
                // MPermissions requests RECORD_AUDIO under REQUECT_CODE_SDCARD and reports back
                // through requestSdcardSuccess or requestSdcardFailed.
                if (Build.VERSION.SDK_INT < 23) {
                    if (PermissionCheckUtil.checkOp(getActivity(), 27)) {
                        showSpeechDialog();
                    } else {
                        checkRecordPermission();
                    }
                } else {
                    MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, "android.permission.RECORD_AUDIO");
                }
                break;
        }
    }


    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        showSpeechDialog();
    }

    /**
     * Same value as the literal 603 matched in the permission proxy; both must change together.
     */
    private static final int REQUECT_CODE_SDCARD = 603;

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        checkRecordPermission();
        Toast.makeText(getActivity(), "请您开启录音权限", Toast.LENGTH_SHORT).show();
    }


    private void goAudioDetail() {
        // Opens the detail screen for the audio item at playNext with view type "normal", then
        // stops speech, which resets playNext to 0.
        AudioBean ab = beanList.get(playNext);
        ViewTypes vt = new ViewTypes();
        ViewTypes.ViewDataObject ob = vt.new ViewDataObject(ab.getTitle(), ab.getId(), "normal", getActivity());
        ViewTypes.goView(ob);
        stopVoice();
    }


    @Override
    public void onErro(String msg) {
        super.onErro(msg);
        // A speech error shows its message as a toast and ends playback.
        showToast(msg);
        stopVoice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Constants.print(LOG_TAG, "onActivityResult");
        // A RESULT_TO_REFRESH_LIST result from an item opened for result reloads page 1, the same
        // way a pull-down does.
        if (resultCode == Constants.RESULT_TO_REFRESH_LIST) {
            isNew = true;
            page = 1;
            loadData();
            hidSearchViewHander.removeMessages(0);
            isHiding=false;
        }
    }

    private boolean isHearingFragment() {
        return this.type.equals("闻");
    }
}
