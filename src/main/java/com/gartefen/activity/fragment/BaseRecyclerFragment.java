/*
 * An abstract fragment that builds a pull-to-refresh news list. A subclass supplies the adapter,
 * the three data controllers and the data hooks. onCreateView reads the category arguments and
 * inflates the layout. It calls onShowView, then init and configController, shows cached file data
 * when a pDir is given, and posts a network refresh. init wraps the adapter in EmptyWrapper, then
 * HeaderAndFooterWrapper, and usually LoadMoreWrapper. Category "3" adds a search header and a
 * floating voice-news view, driven by scroll position and a delayed scroll after loading. Category
 * "5" adds an audio player header and skips paging.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.EmptyWrapper;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.zenmero.baserecyclerview.wrapper.LoadMoreWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.controller.base.BaseRecyclerController;
import com.gartefen.activity.controller.base.OnFileCacheListener;
import com.gartefen.activity.listener.NewsGroupResultListener;
import com.gartefen.activity.listener.OnVoiceViewIsVisiableChangeListener;
import com.gartefen.activity.speaker.VoiceNewsPresenterImpl;
import com.gartefen.activity.ttslayout.TextToSpeaker;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.ui.HomeTabActivity;
import com.gartefen.activity.widget.ReadNewsDetailView;
import com.gartefen.activity.widget.SearchView;
import com.gartefen.activity.widget.SearchViewContactView;
import com.gartefen.activity.widget.VoiceNewsView;
import com.gartefen.base.App;
import com.gartefen.manager.MediaProgressManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.channel.ChannelDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.test.NewsAudioPlayerView;
import com.gartefen.test.helper.CustomLayoutManager;
import com.gartefen.test.helper.FloatingRecyclerViewHelper;
import com.gartefen.test.helper.HeaderRecyclerViewHelper;
import com.gartefen.utils.AudioManagerUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.TextToSpeakerUtils;
import com.gartefen.video.OnChangeScreenListener;

import java.util.Map;

abstract public class BaseRecyclerFragment extends BaseFragment implements TextToSpeaker, NewsGroupResultListener, OnVoiceViewIsVisiableChangeListener, PDRecyclerView.OnRefreshListener, LoadMoreWrapper.NetStateCallBack, OnFileCacheListener {

    /**
     * Counter that is reset to 0 on every accepted pull-to-refresh.
     */
    public int addMoreTimes = 0;
    /**
     * Fetches fresh data on refresh. It is used both by refreshData and by onRefresh.
     */
    protected BaseRecyclerController webController;
    /**
     * Loads cached data, only when a pDir argument is present.
     */
    protected BaseRecyclerController fileController;
    /**
     * Fetches the next page when the load-more footer asks for one.
     */
    protected BaseRecyclerController moreController;
    /**
     * The adapter from configAdapter. When it is null, defaultadapter is built and used in its
     * place.
     */
    protected RecyclerView.Adapter adapter;
    private NewsSingleItemAdapter defaultadapter;
    //滚动和定位监听用的帮助,如果替换控件需重新实现修改
    private PDRecyclerView mPDRecyclerView;
    private RecyclerView mRecyclerView;
    private CustomLayoutManager mLayoutManager;
    private View footer_layout;
    private View loadMoreView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private EmptyWrapper mEmptyWrapper;
    private View mEmptyView;
    private SearchView searchView;
    protected View parent;
    private VoiceNewsView voiceNewsIv;
    private VoiceNewsPresenterImpl voiceNewsPersenter;
    private VoiceNewsPresenterImpl voiceNewsPresenter;
    private ReadNewsDetailView readNewsDetailLy;
    private SearchViewContactView contactViewHelper;
    private ImageView mEmptyImage;
    private TextView footer_layout_text;
    private TextView loading_text;
    private FloatingRecyclerViewHelper floatingViewHelper;
    public NewsAudioPlayerView mAudioPlayer;
    private View rl_video_container;
    private Activity mActivity;
    /**
     * Last value read from the "first_get_data_file" preference by onFinishLoadData or
     * onLoadFailed.
     */
    public String isFirstGetData;
    private boolean isMove = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept so that views and toasts created later have a context outside the
        // attach callback.
        mActivity =(Activity)context;
        mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    public Activity getMActivity(){
        return mActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(searchView!=null){
            searchView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(searchView!=null){
            searchView.onPause();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getArguments() must be non-null, because every key is read from it with no check.
        pDir = getArguments().getString("pDir");
        key = getArguments().getString("key");
        itemId = getArguments().getString("itemId");
        eName = getArguments().getString("eName");
        name = getArguments().getString("name");
        categoryid = getArguments().getString("categoryid");
        categorytype = getArguments().getString("categorytype");
        systype = getArguments().getString("systype");
        sinceid = getArguments().getString("sinceid");
        // An empty or missing categoryid becomes "", so later code that uses it as a string works
        // on a value, not on null.
        if (CheckUtils.isEmptyStr(categoryid)) {
            categoryid = "";
        }
        parent = inflater.inflate(R.layout.test_news_content, container, false);
        // onShowView runs before configController. A controller the subclass assigns here is kept,
        // because configController only fills fields that are still null.
        onShowView(inflater, container, savedInstanceState);
        init();
        configController();
        // When a pDir is given, cached data is requested first so the list can show content before
        // the network answers.
        if (CheckUtils.isNoEmptyStr(pDir)) {
            getFileData();
            if (fileController != null)
                fileController.getData();
        }
            // The network refresh is posted to the handler queue, so it runs after onCreateView
            // has returned its view rather than inside view creation.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    refreshData(true);
                }
            });
        
        return parent;
    }

    /**
     * With a pDir, the network is hit only when the stored update time for this key has timed out.
     * Without a pDir, every call fetches. The subclass hook always runs before the controller's
     * fetch. The showRefreshHeader argument is not read.
     */
    public void refreshData(boolean showRefreshHeader) {
        if (CheckUtils.isNoEmptyStr(pDir)) {
            boolean isOverDeadline = isOverDeadline();
            MLog.s("News::refreshData id:" + categoryid + "type::" + categorytype + " isOverDeadline: " + isOverDeadline);
            if (isOverDeadline) {
                getRefreshData();
                if (webController != null)
                    webController.getData();
            }
        } else {
            if (webController != null)
                webController.getData();
        }
    }

    private boolean isOverDeadline() {
        // The time-out rule is chosen by CommonUtils from the "ten_second" key. This method only
        // supplies the last update time.
        return CommonUtils.isTimeOut(getLastUpdateTime(), "ten_second");
    }

    /**
     * Looks up this fragment's key in the shared interval map and returns 0 when there is no
     * entry.
     */
    private long getLastUpdateTime() {
        Map<String, Long> map = SystemManager.getInstance().getNewsInterval();
        long time = 0;
        if (map.get(key) != null) {
            time = map.get(key);
        }
        return time;
    }

    /**
     * Builds the list stack from the inside out. The adapter goes into EmptyWrapper, which goes
     * into HeaderAndFooterWrapper, which goes into an optional LoadMoreWrapper. The outermost
     * wrapper is set on the RecyclerView, then listeners and styles are attached.
     */
    private void init() {
        mPDRecyclerView = (PDRecyclerView) parent.findViewById(R.id.pd_recycler_view);
        mLayoutManager = new CustomLayoutManager(mActivity);

        mRecyclerView = mPDRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(mLayoutManager);
        footer_layout = LayoutInflater.from(mActivity).inflate(R.layout.footer_news_list, null);
        loadMoreView = LayoutInflater.from(mActivity).inflate(R.layout.default_loading, null);
        footer_layout_text = (TextView) (footer_layout.findViewById(R.id.footer_layout_text));
        loading_text = (TextView) (loadMoreView.findViewById(R.id.loading_text));
        rl_video_container = parent.findViewById(R.id.rl_video_container);
        floatingViewHelper = new FloatingRecyclerViewHelper();
        // Mode 2 hides the bottom tabs and the title and stops pager swiping; any other mode
        // restores all three. The casts require the host to be a HomeActivity whose parent
        // activity is a HomeTabActivity.
        floatingViewHelper.setOnChangeScreenListener(new OnChangeScreenListener() {
            @Override
            public void onChangeSreen(int mode) {
                if (mode == 2) {
                    ((HomeTabActivity) (getActivity().getParent())).hideBottom();
                    ((HomeActivity) getActivity()).hideTitleLayout();
                    ((HomeActivity) getActivity()).getPager().setScrollable(false);
                } else {
                    ((HomeActivity) getActivity()).showTitleLayout();
                    ((HomeTabActivity) (getActivity().getParent())).showBottom();
                    ((HomeActivity) getActivity()).getPager().setScrollable(true);
                }
            }
        });
        voiceNewsPersenter = new VoiceNewsPresenterImpl(this, getActivity());

        adapter = configAdapter();
        // Only the default adapter gets the floating helper, aligned to the PDRecyclerView and
        // sticking the video container. A subclass adapter is wrapped without it.
        if (adapter == null) {
            defaultadapter = new NewsSingleItemAdapter(getActivity(),this);
            floatingViewHelper.setAlignmentView(mPDRecyclerView);
            floatingViewHelper.setStickView(rl_video_container);
            defaultadapter.setFloatingViewHelper(floatingViewHelper);
            mEmptyWrapper = new EmptyWrapper<NewsSingleItemAdapter>(defaultadapter);
        } else {
            mEmptyWrapper = new EmptyWrapper<RecyclerView.Adapter>(adapter);
        }

        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_layout, mRecyclerView, false);
        mEmptyWrapper.setEmptyView(mEmptyView);
        mEmptyImage = (ImageView) (mEmptyView.findViewById(R.id.empty_layout_image));

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<EmptyWrapper>(mEmptyWrapper);

        // For category "3", the search view becomes header 0 of the list, and the voice-news view
        // starts invisible until scrolling or the unread logic shows it.
        if ("3".equals(categoryid)) {
            readNewsDetailLy = (ReadNewsDetailView) parent.findViewById(R.id.readNewsDetailLy);
            voiceNewsIv = (VoiceNewsView) (parent.findViewById(R.id.voiceNewsIv));
            voiceNewsIv.setVisibility(View.INVISIBLE);
            searchView = new SearchView(mActivity);
            searchView.setFragment(this);
            mHeaderAndFooterWrapper.addHeaderView(searchView);//添加searchview 作为header
            HeaderRecyclerViewHelper helper = new HeaderRecyclerViewHelper(searchView, mRecyclerView, mPDRecyclerView);
            helper.addHelper();
            searchView.setVoiceIcon(View.VISIBLE);

            voiceNewsPersenter.loadData();

            voiceNewsIv.setViewIsVisiableChangeListener(this);
            contactViewHelper = new SearchViewContactView(getActivity(), voiceNewsIv, searchView, readNewsDetailLy);
            contactViewHelper.initViewContect();
        }
        // Category "5" puts the audio player in the header and hands it to the default adapter.
        // The default adapter must exist here, since it is used without a check.
        if ("5".equals(categoryid)) {
            mAudioPlayer = new NewsAudioPlayerView(getActivity(), null);
            mAudioPlayer.init();
            defaultadapter.setAudioPlayer(mAudioPlayer);
            mHeaderAndFooterWrapper.removeFootView(footer_layout);
            mHeaderAndFooterWrapper.addHeaderView(mAudioPlayer);
        }

        // Subject lists that have an itemId, and category "5", get no load-more wrapper. For
        // these, getLoadMoreWrapper returns null.
        if (("subject".equals(categorytype) && CheckUtils.isNoEmptyStr(itemId)) || "5".equals(categoryid)) {
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        } else {
            // The wrapper is given this fragment as its network callback, so it can query
            // isNetConnected.
            mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper, this);
            mLoadMoreWrapper.setLoadMoreView(loadMoreView);
            // Offset by category: "7" and "8" use 2, "6" uses 1, and all others use 4.
            if ("7".equals(categoryid) || "8".equals(categoryid)) {
                mLoadMoreWrapper.setLoadingOffSet(2);
            } else if ("6".equals(categoryid)) {
                mLoadMoreWrapper.setLoadingOffSet(1);
            } else {
                mLoadMoreWrapper.setLoadingOffSet(4);//特殊栏目7，8 LoadMore位置不同
            }
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // When offline, the request only shows a toast, and no page is fetched. When
                    // online, getMoreData runs before moreController.getData, as on refresh.
                    if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                        ToastUtils.show(mActivity, mActivity.getString(R.string.error_web_notify_text));
                    } else {
                        mLoadMoreWrapper.setLoadMoreEnable(true);
                        getMoreData();
                        if (moreController != null)
                            moreController.getData();
                    }
                }
            });
            mRecyclerView.setAdapter(mLoadMoreWrapper);
        }


        mPDRecyclerView.setOnRefreshListener(this);
        // Both this callback and the RecyclerView scroll listener below feed the floating helper,
        // so it tracks the list whichever path reports the scroll.
        mPDRecyclerView.setOnPDViewScrollerListener(new PDRecyclerView.OnPDViewScrollerListener() {
            @Override
            public void onScroller() {
                floatingViewHelper.onListViewScroll(mRecyclerView, mHeaderAndFooterWrapper);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                floatingViewHelper.onListViewScroll(mRecyclerView, mHeaderAndFooterWrapper);
                // The voice-news logic runs only in category "3" while new messages exist and no
                // refresh is in progress.
                if (searchView != null && TextToSpeakerUtils.getInstance().getNewMessageStatus().equals("have_new") && !mPDRecyclerView.isRefreshing()) {

                    int[] Local = new int[2];
                    searchView.getLocationOnScreen(Local);

                    // Local[1] is the search view's top on screen. With a height of 300, both
                    // thresholds come out to 200. With a height of 100, integer division gives 66
                    // for this test and 67 for the next.
                    if (Local[1] > searchView.getHeight() / 3 * 2 && dy < 0) {
                        if (voiceNewsIv.isVisiable()) {
                            voiceNewsIv.upToTop("up");//searchview不显示一半，voiceNewsIv 移动到顶部
                        }
                        voiceNewsIv.setMoveWithView(true);
                    } else if (Local[1] < searchView.getHeight() - searchView.getHeight() / 3 && dy > 0) {
                        if (!voiceNewsIv.isVisiable()) {
                            voiceNewsIv.setVisibility(View.VISIBLE);
                        }
                        //一半或更多不显示，voiceNewsIv 移动到底部，并显示
                        voiceNewsIv.fallDownAni("down");
                    } else {
                        voiceNewsIv.setMoveWithView(true);//一半"以上"显示，voiceNewsIv 移动到顶部
                    }

                    // Positions count the search header as 0. Position 1 fully visible moves the
                    // view by dy. Position 2 moves it by the first child's scrolled-off top, if
                    // that child is taller than the header. Anything past 2 hides the view.
                    if (voiceNewsIv.isMoveWithView() && mLayoutManager.findFirstCompletelyVisibleItemPosition() == 1 && voiceNewsIv.isVisiable()) {
                        voiceNewsIv.setOutBoundUp(dy, true);
                    } else if (mLayoutManager.findFirstCompletelyVisibleItemPosition() == 2 && voiceNewsIv.isMoveWithView()) {
                        if (mLayoutManager.getChildAt(0) != null && (mLayoutManager.getChildAt(0).getHeight() > searchView.getHeight())) {
                            voiceNewsIv.setOutBoundUp(-mLayoutManager.getChildAt(0).getTop(), false);
                        }
                    } else if (mLayoutManager.findFirstCompletelyVisibleItemPosition() > 2) {
                        voiceNewsIv.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

        initRecyclerViewStyle();
    }

    @Override
    public void onRefresh() {
        if (mPDRecyclerView.isRefreshing()) {
            MediaProgressManager.getInstance().stopVideo();
        }
        if (!CommonUtils.isNetworkConnected(App.getInstance())) {
            ToastUtils.show(App.getInstance(), getString(R.string.error_web_notify_text));
            // Offline, the spinner is cleared after 200 ms instead of at once.
            mPDRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPDRecyclerView.setRefreshing(false);
                }
            }, 200);
        } else {
            // Marks the next finished or failed load as one that follows a pull-to-refresh, which
            // the load callbacks read to schedule the delayed scroll.
            if ("3".equals(categoryid)) {
                voiceNewsPersenter.loadData();
                PreferenceUtils.saveStringPreference("first_get_data_file","need",App.getInstance().getApplicationContext());
            }
            // Cancels a delayed header scroll that is still pending from an earlier load, so it
            // cannot fire during this refresh.
            handler.removeCallbacks(runnable);
            MLog.i("AAA 下拉刷新");
            // refreshFlag gates the refresh. It is cleared before fetching, so a second pull is
            // ignored until the flag is set true again.
            if (refreshFlag) {
                refreshFlag = false;
                addMoreTimes = 0;
                getRefreshData();
                if (webController != null)
                    webController.getData();
            }
        }
    }


    /**
     * Asks the subclass only for controllers that are still null.
     */
    private void configController() {
        if (webController == null)
            webController = configRefreshController();
        if (fileController == null)
            fileController = configFileController();
        if (moreController == null)
            moreController = configMoreController();
    }


    @Override
    public void onDestroyView() {
        // mRecyclerView is non-null only after init ran, which is when mEmptyImage was found.
        if (mRecyclerView != null) {
            ImageUtils.releaseImage(mEmptyImage);
        }
        super.onDestroyView();
    }

    public abstract void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void getFileData();

    public abstract void getRefreshData();

    public abstract void getMoreData();

    public abstract RecyclerView.Adapter configAdapter();

    public abstract BaseRecyclerController configRefreshController();

    public abstract BaseRecyclerController configMoreController();

    public abstract BaseRecyclerController configFileController();

    /**
     * Returns whichever inner adapter init actually wrapped.
     */
    public RecyclerView.Adapter getAdapter() {
        return adapter != null ? adapter : defaultadapter;
    }

    public EmptyWrapper getEmptyWrapper() {
        return mEmptyWrapper;
    }

    public HeaderAndFooterWrapper getHeaderAndFooterWrapper() {
        return mHeaderAndFooterWrapper;
    }

    public LoadMoreWrapper getLoadMoreWrapper() {
        return mLoadMoreWrapper;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
    public void setRecyclerView(){

    }
    public PDRecyclerView getPDRecyclerView() {
        return mPDRecyclerView;
    }

    public View getFooter_layout() {
        return footer_layout;
    }

    @Override
    public void getData() {

    }

    @Override
    public void OnStyleChange() {
        if ("3".equals(categoryid)) {
            if (searchView != null) {
                searchView.setStyle();
            }
            if (voiceNewsIv != null) {
                // readNewsDetailLy is set together with voiceNewsIv in init, so the voiceNewsIv
                // check also covers it.
                voiceNewsIv.setStyle();
                readNewsDetailLy.setStyle();
            }
        }
        if (getRecyclerView() != null && getRecyclerView().getAdapter() != null) {
            getRecyclerView().getAdapter().notifyDataSetChanged();
        }
        initRecyclerViewStyle();

    }

    /**
     * Applies the StyleManager colors and backgrounds to the footer, the load-more view, the list
     * and the empty image. It also passes the night-mode flag to the refresh view.
     */
    public void initRecyclerViewStyle() {
        StyleManager.getInstance().setListFooterTextColor(footer_layout_text);
        StyleManager.getInstance().setItemBackground(footer_layout);
        StyleManager.getInstance().setListFooterTextColor(loading_text);
        StyleManager.getInstance().setItemBackground(loadMoreView);
        StyleManager.getInstance().setItemBackground(mRecyclerView);
        StyleManager.getInstance().setEmpty(mEmptyImage);
        mPDRecyclerView.setStyle(StyleManager.getInstance().isNightMode());
    }


    @Override
    public void showUnReadVoiceNewsNum() {//显示未读消息个数
        // The count is shown only when new messages are flagged and the count string is not "0".
        if (TextUtils.equals(TextToSpeakerUtils.getInstance().getNewMessageStatus(), "have_new") && !TextUtils.equals(TextToSpeakerUtils.getInstance().getNewMessageNum(), "0")) {
            if ("3".equals(categoryid)) {
                showReadNewsIcon();
            }
        }
    }

    private void showReadNewsIcon() {//显示未读消息个数
        if ("3".equals(categoryid)) {
            // Both the search header and the floating voice view show the same unread count.
            searchView.setUnReadNumTv(TextToSpeakerUtils.getInstance().getNewMessageNum());
            voiceNewsIv.setUnReadNumTv(TextToSpeakerUtils.getInstance().getNewMessageNum());
        }
    }

    @Override
    public void onFragmentChange() {
        super.onFragmentChange();

        // On a tab change, clears audio state, shows the unread count again, and stops any reading
        // in progress.
        AudioManagerUtils.getInstance().clearAll();
        if ("3".equals(categoryid) && TextToSpeakerUtils.getInstance().getNewMessageStatus().equals("have_new")) {
            showReadNewsIcon();//切换fragemt 是否显示未读消息个数
        }

        if (TextToSpeakerUtils.getInstance().isSpeak() && contactViewHelper != null) {
            contactViewHelper.stopReadAndView();
        }
    }

    @Override
    public void  onFinishLoadData(String way){
        if("3".equals(getCategoryid())){
            isFirstGetData = PreferenceUtils.getStringPreference("first_get_data_file", "", App.getInstance().getApplicationContext());
            if(!TextUtils.isEmpty(isFirstGetData) && TextUtils.equals(isFirstGetData,"need")){
                handler.removeCallbacks(runnable);
                MLog.e("onFinishLoadData:way need "+way);
                handler.postDelayed(runnable,2000);
                PreferenceUtils.saveStringPreference("first_get_data_file","no",App.getInstance().getApplicationContext());
            }else{
                mRecyclerView.scrollToPosition(0);
                MLog.e("onFinishLoadData:way no "+way);
                if (voiceNewsIv.isVisiable()) {
                    voiceNewsIv.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onLoadFailed(String way) {

        if("3".equals(getCategoryid())){

            isFirstGetData = PreferenceUtils.getStringPreference("first_get_data_file", "", App.getInstance().getApplicationContext());
            if(!TextUtils.isEmpty(isFirstGetData) && TextUtils.equals(isFirstGetData,"need")){
                MLog.e("onLoadFailed:way need"+way);
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable,2000);
                PreferenceUtils.saveStringPreference("first_get_data_file","no",App.getInstance().getApplicationContext());
            }else{
                mRecyclerView.scrollToPosition(0);
                MLog.e("onLoadFailed:way no "+way);
                if (voiceNewsIv.isVisiable()) {
                    voiceNewsIv.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shared by onRefresh and both load callbacks. They cancel the runnable before posting it, so
     * at most one is pending.
     */
    Handler handler = new Handler();
    /**
     * Fires only if position 0 is still visible and no refresh is running. It then scrolls the
     * list by the search header's height, moving the header off the top.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            MLog.s("onFinishLoadData:run");
            if(mLayoutManager.findFirstVisibleItemPosition()==0 && !mPDRecyclerView.isRefreshing()) {
                MLog.e("onFinishLoadData:smoothScrollBy");
                mRecyclerView.smoothScrollBy(0,searchView.getHeight());
            }
        };
    };


    @Override
    public void isChange(View v, boolean visiable) {//VoiceNewsView是否完全显示
        if (v.getId() == R.id.voiceNewsIv) {
            if ("3".equals(ChannelDataUtils.getInstance().getCurrentTopChannel().getCategory_id())) {
                if (visiable && searchView != null && TextToSpeakerUtils.getInstance().getNewMessageStatus().equals("have_new")) {
                    this.searchView.setVoiceIcon(View.INVISIBLE);//voiceNewsIv 已完全显示，searchview中的未读消息个数不显示
                } else {
                    this.searchView.setVoiceIcon(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isNetConnected() {
        return CommonUtils.isNetworkConnected(App.getInstance());
    }

    @Override
    public void onFileLoadFinish() {
    }

}
