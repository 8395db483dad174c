/*
 * Shows a vertical, one-video-per-screen list. bind creates a player pool and a
 * VideoListDataPresenter, whose results arrive in dataCallback; handleDetailData then builds the
 * views on the first page or adds later pages according to intentBean's nextFlag. When it adds
 * pages it keeps the ListPlayerController's current position in step with the shifted indices.
 * Page events from CustomLayoutManager move the player between holders, drive the per-item
 * TileContainerManager entries in holderMap, and write the selected item into the shared intent
 * bean and watch history. For album intents (type 4), an AlbumDialogController shares newsList and
 * the presenter, and the show and dismiss listeners switch looping on and off. setTileHost,
 * setIntentBean, setContainer and setFragment are expected before bind, which calls tileHost
 * directly and hands intentBean to the presenter.
 */
package com.ralrobex.module_player.ui.tile;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.VideoLoadMoreFooter;
import com.ralrobex.daily.lib_library.PipUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.SerialsInfo;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.RecyclerViewAdapter;
import com.ralrobex.module_player.adapter.VideoAlbumDetailAdapter;
import com.ralrobex.module_player.adapter.tile.ActivityTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutVideoListTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.ui.ShortVideoFragment;
import com.ralrobex.module_player.ui.tile.base.BaseTile;
import com.ralrobex.module_player.ui.tile.host.PlayerTileHost;
import com.ralrobex.module_player.ui.videolist.AlbumDialogController;
import com.ralrobex.module_player.ui.videolist.VideoListDataPresenter;
import com.ralrobex.videoplayer.layoutManager.CustomLayoutManager;
import com.ralrobex.videoplayer.listener.InfoBeanReceiver;
import com.ralrobex.videoplayer.player.PlayerPool;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.NetworkUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 视频列表Tile
 */
public class VideoListTile extends BaseTile<Object, LayoutVideoListTileBinding> {

    private static final String TAG = "VideoListTile";
    /**
     * Created in bind. It loads pages into the shared newsList, and this tile reads and resets its
     * preloading and has-data flags.
     */
    public VideoListDataPresenter tileController;

    /**
     * 声明一个链表 用来存储加载到的视频数据
     */
    public final LinkedList<NewsDetailBean> newsList = new LinkedList<>();
    /**
     * ViewTile管理
     */
    public final HashMap<Integer, TileContainerManager> holderMap = new HashMap<>();

    /*** 播放控制器*/
    private ListPlayerController pagerAdapter;
    /*** 列表adapter */
    private RecyclerViewAdapter adapter;
    //列表
    private com.ralrobex.videoplayer.layoutManager.CustomLayoutManager layoutManager;
    /***容器*/
    private FrameLayout container;
    /***shortVideo主页*/
    private ShortVideoFragment shortVideoFragment;
    /**
     * 集合弹框控制器
     */
    private AlbumDialogController detailDialogController;
    /**
     * Tile集合Host
     */
    private PlayerTileHost tileHost;
    /**
     * 详情意图对象
     */
    private VodDetailIntentBean intentBean;
    /**
     * 播放器
     */
    private PlayerPool player;
    /**
     * Read from the first item of the first non-empty page. Any value other than "1" stops later
     * pages from reaching handleDetailData and turns load-more into a no-more-data toast.
     */
    private String recommendShow = "1";
    private Activity activity;

    /**
     * Reset to true by bind, and cleared by handleDetailData once it has read recommendShow from
     * the first non-empty page.
     */
    private boolean firstLoad = true;

    /**
     * Routes presenter results: detail pages go to handleDetailData, errors choose the host tile
     * when nothing is loaded yet, and page-number notices go back to the presenter.
     */
    private final VideoDataListener dataCallback = new VideoDataListener() {
        @Override
        public void onDetailDataSuccess(List<NewsDetailBean> dataList) {
            Logger.t(TAG).d("onDetailDataSuccess dataList:" + JsonUtils2.toJson(dataList));
            // Every successful page goes to the host's live tile first, even one that is then
            // ignored.
            dispatchDetailList(dataList);
            // While recommendShow is not "1", the page is not added to the list; only the
            // load-more listener is attached again, and it just finishes and toasts.
            if (!recommendShow.equals("1")) {
                content.refreshLayout.setOnLoadMoreListener(loadMoreListener);
            } else {
                handleDetailData(dataList);
            }
        }

        @Override
        public void onDetailDataError(String errorMsg) {
            Logger.t(TAG).d("onDetailDataError errorMsg:" + errorMsg);
            // nextFlag 3 is the load-more request (see handleDetailData). Only then does a "no
            // data" error show the no-more-data toast.
            int nextFlag = intentBean.getNextFlag();
            if (3 == nextFlag) {
                if ("no data".equalsIgnoreCase(errorMsg)) {
                    ToastUtils2.showToast(ResUtils.getString5(R.string.no_more_data));
                }
            }

            // Error tiles replace the list only when nothing has loaded yet. With items already on
            // screen, the error only stops the indicators below.
            if (isListEmpty()) {
                if (!NetworkUtils2.isNetworkAvailable()) {
                    // With no network reported, the tile switch waits 1500 ms on the main handler.
                    // A "no network" message while the network is up switches at once.
                    HandlerHelper.main().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tileHost.hideNewsTile();
                            tileHost.showTile(3, true, true);
                        }
                    }, 1500L);
                } else {
                    if ("no network".equalsIgnoreCase(errorMsg)) {
                        tileHost.hideNewsTile();
                        tileHost.showTile(3, true, true);
                    } else {
                        tileHost.hideNewsTile();
                        tileHost.showTile(21, true, true);
                    }
                }
            }
            showSearchIcon();
            // Both finish calls run, so whichever indicator was active stops.
            content.refreshLayout.finishRefresh();
            content.refreshLayout.finishLoadMore();
        }

        @Override
        public void onPageInfoDataSuccess(PageBean pageBean) {
            EggTile eggTile;
            // The assignment inside the condition fetches the live tile once and reuses it.
            if (tileHost != null && (eggTile = tileHost.liveTile) != null) {
                eggTile.setPage(pageBean);
            }
            if (pageBean != null) {
                // Writes the page id and name into the intent bean, which the presenter holds as
                // well.
                intentBean.setPageId(pageBean.getId());
                intentBean.setPageName(pageBean.getName());
            }
        }

        @Override
        public void onPageDataError(int code, String msg) {
            Logger.t(TAG).d("onPageDataError msg:" + msg);
            // Unlike onDetailDataError, this hides the news tile even when items are already
            // shown.
            tileHost.hideNewsTile();
            if (isListEmpty()) {
                if (NetworkUtils2.isNetworkAvailable()) {
                    tileHost.showTile(21, true, false);
                } else {
                    tileHost.showTile(3, true, false);
                }
            }
            showSearchIcon();
            content.refreshLayout.finishRefresh();
            content.refreshLayout.finishLoadMore();
        }

        @Override
        public void onUpPageHasData(int pageNum) {
            // Any page number other than 1 turns pull-to-refresh off. Page 1 leaves the current
            // setting as it is.
            if (1 != pageNum) {
                content.refreshLayout.setEnableRefresh(false);
            }
            if (tileController != null) {
                tileController.onUpPageHasData(pageNum);
            }
        }

        @Override
        public void onDownPageHasData(int pageNum) {
            if (tileController != null) {
                tileController.onDownPageHasData(pageNum);
            }
        }

        @Override
        public void onCompInfoDataSuccess(List<CompBean> eggInfo) {
        }
    };

    /**
     * Lets the host's live tile show its eggs for a new page. It is skipped when the host or its
     * live tile is null.
     */
    private void dispatchDetailList(List<NewsDetailBean> list) {
        if (tileHost != null && tileHost.liveTile != null) {
            tileHost.liveTile.showEggForVideo(list, intentBean);
        }
    }

    /**
     * Opens the album dialog on the item that matches intentBean's contentId. handleDetailData
     * posts it 1000 ms after the first page for type 4 with album type 1, and onDestroy removes
     * it.
     */
    private final Runnable openDialogTask = new Runnable() {
        @Override
        public void run() {
            // Skips when a controller already exists, for example one opened by an item click.
            if (null != detailDialogController) return;

            int updateIndex = 0;
            NewsDetailBean newsDetailBean;
            String newsId = null;
            String contentId = intentBean.getContentId();

            // Linear scan: the last index whose news id equals contentId, ignoring case, wins. No
            // match keeps index 0.
            for (int i = 0; i < newsList.size(); i++) {
                newsDetailBean = CollectionUtils.get(newsList, i);
                if (null != newsDetailBean) {
                    newsId = newsDetailBean.getNewsId();
                }
                if (contentId.equalsIgnoreCase(newsId)) {
                    updateIndex = i;
                }
            }
            // The controller receives the shared newsList and this tile's listeners, so dialog
            // picks, dismissal, showing and paging all come back here.
            detailDialogController = new AlbumDialogController(
                    context,
                    tileController,
                    findHolder(updateIndex),
                    pagerAdapter,
                    intentBean,
                    newsList,
                    updateIndex,
                    albumListener,
                    tileHost,
                    dismissListener,
                    showListener,
                    preloadListener);
            detailDialogController.initSizes();
            detailDialogController.showDialog();
        }
    };

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Pull-to-refresh asks the presenter for the page above; the result returns through
            // dataCallback.
            if (null != tileController) {
                tileController.loadUpPage();
            }
        }
    };

    private final OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // With recommendation paging off, load-more only closes the indicators and shows the
            // no-more-data toast.
            if (!recommendShow.equals("1")) {
                content.refreshLayout.finishRefresh();
                content.refreshLayout.finishLoadMore();
                ToastUtils2.showToast(ResUtils.getString5(R.string.no_more_data));
            } else {
                if (null != tileController) {
                    tileController.loadDownPage();
                }
            }
        }
    };

    /**
     * Callbacks from CustomLayoutManager as pages settle. A position indexes newsList, holderMap
     * and the adapter alike.
     */
    private final CustomLayoutManager.OnViewPagerListener pageListener = new CustomLayoutManager.OnViewPagerListener() {
        @Override
        public void onPageShow(int position) {
            Log.i(TAG, "onPageShow position:" + position);
            // holderMap is keyed by adapter position and is filled by RecyclerViewAdapter.
            if (!CollectionUtils.isEmpty(holderMap)) {
                TileContainerManager manager = holderMap.get(position);
                if (null != manager) {
                    manager.onPageShow(position);
                }
            }
            if (null != tileController) {
                tileController.onPageShow(position);
            }
        }

        @Override
        public void onPageSelected(int position) {
            Log.i(TAG, "onPageSelected position:" + position);
            // Selecting the page the player is already on returns early, so a repeated callback
            // neither hands off the player nor rewrites history.
            if (position == pagerAdapter.getCurrentPosition()) {
                return;
            }
            // The player handoff needs a bound holder. If none is laid out yet, only the manager
            // calls and intent updates below run.
            RecyclerViewAdapter.RecyclerViewHolder holder = findHolder(position);
            if (holder != null) {
                pagerAdapter.onPageSelected(position, holder);
                if (adapter != null && !CollectionUtils.isEmpty(holderMap)) {
                    TileContainerManager manager = holderMap.get(position);
                    if (null != manager) {
                        // The container of the newly selected page gets the controller as its
                        // callback.
                        manager.setCallback(pagerAdapter);
                    } else if (position > 0) {
                        int offset = 0;
                        int i = position + offset;
                        manager = holderMap.get(i);
                        if (manager != null) {
                            manager.setCallback(pagerAdapter);
                        }
                    }
                }
                if (tileHost != null) {
                    tileHost.setTileIndex(position);
                }
            }
            // These manager calls run whether or not a holder was found.
            TileContainerManager manager = holderMap.get(position);
            if (null != manager) {
                manager.onProgressChanged(position);
                manager.onPlayEnded();
            }

            // position must be a valid newsList index; LinkedList.get throws otherwise and walks
            // the list to reach it.
            NewsDetailBean newsDetailBean = newsList.get(position);
            LinkedList<NewsDetailBean> newsDetailBeans = new LinkedList<>();
            newsDetailBeans.add(newsDetailBean);
            // The host receives a one-item list that holds only the selected item.
            tileHost.setNewsList(newsDetailBeans);
            // The shared intent bean now carries the selected item's ids, so the presenter and
            // openDialogTask, which read the same bean, see them.
            intentBean.setContentId(newsDetailBean.getNewsId());
            intentBean.setContentType(newsDetailBean.getNewsType());
            if (null != newsDetailBean.getReLInfo()) {
                intentBean.setRelType(newsDetailBean.getReLInfo().getRelType());
                intentBean.setContentRelId(newsDetailBean.getReLInfo().getRelId());
            }
            if (null != newsDetailBean.getRmhInfo()) {
                intentBean.setCreatorId(newsDetailBean.getRmhInfo().getRmhId());
            }

            // 每次滑动重新添加监听
            content.recyclerView.post(() -> bindPlayerListener(position));

            // Every selection is added to watch history except for intent type 7.
            if (intentBean.getType() != 7) {
                //往历史里存
                HistoryDataHelper.getInstance().addHistoryForNewsDetail(newsDetailBean);
            }
        }

        // Runs on a later main-loop pass. For albums (type 4) only the last item loops, and every
        // selection registers playerEventListener again for auto-advance.
        private void bindPlayerListener(int position) {
            if (intentBean.getType() == 4) {
                //集合只允许最后一条视频循环播放
                if (position == newsList.size() - 1) {
                    pagerAdapter.player.getPlayer().setLoop(true);
                } else {
                    pagerAdapter.player.getPlayer().setLoop(false);
                }
            }
            pagerAdapter.player.setInfoBeanReceiver(playerEventListener);
        }

        @Override
        public void onPageRelease(int position) {
            // Detaches the player from the holder of the page that leaves the screen, if that
            // holder is still bound; the manager lookup runs either way.
            Log.i(TAG, "onPageRelease position:" + position);
            RecyclerViewAdapter.RecyclerViewHolder holder = findHolder(position);
            if (holder != null) {
                pagerAdapter.onPageRelease(position, holder);
            }
            TileContainerManager manager = holderMap.get(position);
            if (null != manager) {
                manager.onBrightnessChanged(position);
            }
        }

        @Override
        public void onPageHideHalf(int position) {
            Log.i(TAG, "onPageHideHalf position:" + position);
            // Forwarded to the controller only when the holder is bound.
            RecyclerViewAdapter.RecyclerViewHolder holder = findHolder(position);
            if (holder != null) {
                pagerAdapter.onPageHideHalf(position, holder);
            }
        }
    };

    /**
     * 联播用
     */
    InfoBeanReceiver playerEventListener = new InfoBeanReceiver() {
        @Override
        public void onInfo(int what, InfoBean bean) {
            // Only CurrentPosition reports are handled. extraValue is the playback position,
            // compared with the player's duration.
            if (bean.getCode() == InfoCode.CurrentPosition) {
                int currentPosition = pagerAdapter.getCurrentPosition();
                long extraValue = bean.getExtraValue();
                long duration = pagerAdapter.player.getPlayer().getDuration();
                // Progress comes every 500 ms (the player's default), so the last position reported
                // can fall short of the duration: one within 500 ms of a known duration counts as
                // the end.
                // Auto-advance happens only for albums and only while the album dialog is closed.
                if (duration > 0 && duration - extraValue < 500) {
                    Logger.t(TAG).d("播放完成");
                    if (intentBean.getType() == 4) {
                        if (!isDetailDialogShowing()) {
                            // Example: item 2 of 5 ends, currentPosition becomes 3, and the list
                            // smooth-scrolls to index 3.
                            if (currentPosition < 0 || currentPosition >= newsList.size()) {
                                return;
                            }
                            currentPosition++;
                            //播放完成自动下一个视频
                            content.recyclerView.smoothScrollToPosition(currentPosition);
                        }
                    }
                }
            }
        }
    };

    /**
     * For album intents, a click opens the album dialog at that position unless one is already
     * open. Otherwise, an item with serial info opens a new album detail for its serial.
     */
    private final ActivityTile.OnPositionClickListener itemClickListener = new ActivityTile.OnPositionClickListener() {
        @Override
        public void onPositionClick(int position) {
            if (4 == intentBean.getType()) {
                if (null != detailDialogController) return;
                detailDialogController = new AlbumDialogController(
                        context,
                        tileController,
                        findHolder(position),
                        pagerAdapter,
                        intentBean,
                        newsList,
                        position,
                        albumListener,
                        tileHost,
                        dismissListener,
                        showListener,
                        preloadListener);
                detailDialogController.initSizes();
                detailDialogController.showDialog();
            } else {
                // A null item or missing serial info ends the click with no action.
                NewsDetailBean item = ArrayUtil.safeGet(position, newsList);
                if (null == item) return;

                String contentId = item.getNewsId();
                SerialsInfo serials = item.getSerials();
                if (null == serials) return;

                String serialsID = serials.getSerialsId();
                //创建subjectDetailIntentBean
                VodDetailIntentBean subjectDetailIntentBean = new VodDetailIntentBean();
                // The new intent uses type 4 with album type 1, the pairing for which
                // handleDetailData here posts openDialogTask.
                subjectDetailIntentBean.setPageId("videoDetailPage");
                subjectDetailIntentBean.setFrom("videoDetailPage");
                subjectDetailIntentBean.setType(4);
                subjectDetailIntentBean.setAlbumType(1);
                subjectDetailIntentBean.setContentId(contentId);
                subjectDetailIntentBean.setSerialsId(serialsID);
                //跳转到专辑详情
                ProcessUtils.goVideoDetail(subjectDetailIntentBean);
            }
        }
    };

    VideoAlbumDetailAdapter.OnItemClickListener2 albumListener = new VideoAlbumDetailAdapter.OnItemClickListener2() {
        @Override
        public void onItemClick(int position) {
            // Clearing the controller lets a later click or openDialogTask create a new one.
            detailDialogController.dismissDialog();
            detailDialogController = null;
            // Jumps without animation, then triggers selection explicitly on the next pass, once
            // the holder at that position can be found.
            content.recyclerView.scrollToPosition(position);
            content.recyclerView.post(() -> notifySelected(position));
        }

        private void notifySelected(int position) {
            pageListener.onPageSelected(position);
        }
    };

    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Nulling here also makes isDetailDialogShowing return false, which lets
            // playerEventListener advance again.
            detailDialogController = null;
            pagerAdapter.player.getPlayer().setLoop(false);
        }
    };

    DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // While the dialog is shown, the current video loops instead of reaching its end.
            pagerAdapter.player.getPlayer().setLoop(true);
        }
    };

    /**
     * Handles paging requests from the album dialog. Each request is refused while either
     * direction is already preloading, or when the list holds exactly one item. Otherwise the
     * presenter preloads below (loadMore) or above (refresh), but only when it reports data in
     * that direction.
     */
    private final AlbumDialogTile.RefreshListener preloadListener = new AlbumDialogTile.RefreshListener() {
        @Override
        public void loadMore() {
            if (null == tileController) return;

            if (tileController.upPagePreloading) {
                Logger.t(TAG).d("if upPageHasPreloading");
                return;
            }
            if (tileController.downPagePreloading) {
                Logger.t(TAG).d("if downPageHasPreloading");
                return;
            }
            int size = CollectionUtils.size(newsList);
            Logger.t(TAG).d("listSize = " + size);
            // Only a one-item list stops paging here; an empty list passes this check.
            if (size == 1) {
                Logger.t(TAG).d("listSize == 1");
                return;
            }
            if (tileController.hasDownPageData) {
                tileController.preloadDownPage();
            }
        }

        @Override
        public void refresh() {
            if (null == tileController) return;
            if (tileController.upPagePreloading) {
                Logger.t(TAG).d("if upPageHasPreloading");
                return;
            }
            if (tileController.downPagePreloading) {
                Logger.t(TAG).d("if downPageHasPreloading");
                return;
            }
            int size = CollectionUtils.size(newsList);
            Logger.t(TAG).d("listSize = " + size);
            if (size == 1) {
                Logger.t(TAG).d("listSize == 1");
                return;
            }
            if (tileController.hasUpPageData) {
                tileController.preloadUpPage();
            }
        }
    };

    @Override
    public void buildContent() {
        // Inflates the tile's binding into parent and attaches it immediately, because the third
        // argument is true.
        content = LayoutVideoListTileBinding.inflate(LayoutInflater.from(context), parent, true);
    }

    public void setTileHost(PlayerTileHost playerTileHost) {
        this.tileHost = playerTileHost;
    }

    /**
     * @param container Fragment的布局
     */
    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    /**
     * @param fragment shortVideoFragment
     */
    public void setFragment(ShortVideoFragment fragment) {
        this.shortVideoFragment = fragment;
    }

    /**
     * The bean is shared and changed in place: onPageSelected and onPageInfoDataSuccess write into
     * it.
     */
    public void setIntentBean(VodDetailIntentBean intentBean) {
        this.intentBean = intentBean;
    }

    public void bind(Object model) {
        // context must be an Activity, or the cast throws.
        activity = (Activity) context;
        tileHost.showNewsTile();
        // Each bind creates a fresh player pool. setupViews later wraps it in the
        // ListPlayerController.
        player = new PlayerPool();

        player.init(GlobalContext.getContext());

        firstLoad = true;

        tileController = new VideoListDataPresenter(
                shortVideoFragment,
                intentBean,
                newsList,
                tileHost,
                dataCallback
        );

        // Starts loading; pages and errors come back through dataCallback.
        tileController.start();
    }

    /**
     * Applies one successful page according to intentBean's nextFlag: -1 builds the views, 0 and 1
     * add above, 2 and 3 add below. Empty pages only stop indicators.
     */
    private void handleDetailData(List<NewsDetailBean> dataList) {
        int type = intentBean.getType();
        int nextFlag = intentBean.getNextFlag();
        // An empty page with nothing loaded shows host tile 4 and stops. An empty page while items
        // exist closes the list and dialog indicators, and shows a toast only for load-more (3).
        if (dataList.isEmpty() && newsList.isEmpty()) {
            tileHost.showTile(4, false, false);
            return;
        } else if (dataList.isEmpty()) {
            content.refreshLayout.finishRefresh();
            content.refreshLayout.finishLoadMore();
            if (null != detailDialogController && null != detailDialogController.dialog) {
                detailDialogController.dialog.refreshLayout.finishRefresh();
            }
            if (null != detailDialogController && null != detailDialogController.dialog) {
                detailDialogController.dialog.refreshLayout.finishLoadMore();
            }
            if (3 == nextFlag) {
                ToastUtils2.showToast(ResUtils.getString5(R.string.no_more_data));
            }
            return;
        }

        // Reset to "1" on every page. Only the first non-empty page may override it from its first
        // item, and an empty value keeps "1".
        recommendShow = "1";
        if (firstLoad) {
            if (!StringUtils2.isEmpty(dataList.get(0).getRecommendShow())) {
                recommendShow = dataList.get(0).getRecommendShow();
            }
            firstLoad = false;
        }

        // -1 is the first page: the host's news and extra tiles are cleared and the list is built.
        // Then the page below is preloaded, for albums only when the presenter reports one.
        if (-1 == nextFlag) {
            tileHost.hideNewsTile();
            tileHost.stopExtraTile();
            setupViews(dataList);
            if (tileController != null) {
                if (4 == type) {
                    if (tileController.hasDownPageData) {
                        tileController.preloadDownPage();
                    }
                } else {
                    tileController.preloadDownPage();
                }
            }

            //判断是否要显示dialog
            int detailType = intentBean.getAlbumType();
            // Album intents with album type 1 open the dialog 1000 ms later; openDialogTask skips
            // when a dialog already exists.
            if (4 == type && 1 == detailType) {
                HandlerHelper.main().postDelayed(openDialogTask, 1000L);
            }
        } else if (0 == nextFlag) {
            VideoListDataPresenter localController = tileController;
            if (null != localController) {
                localController.upPagePreloading = false;
            }
            // Scrolling stays locked until resumePageAt runs 1000 ms later.
            layoutManager.setScrollEnabled(false);
            int i = pagerAdapter.getCurrentPosition() + dataList.size();
            adapter.selectedPosition = i;
            pagerAdapter.setCurrentPosition(i);
            // The TextureView moves from its current parent into container before the rows are
            // inserted. removeAllViews clears every child of that parent, not only the
            // TextureView.
            ViewParent parent = pagerAdapter.player.getTextureView().getParent();
            if (parent != null) ((ViewGroup) parent).removeAllViews();
            container.addView(pagerAdapter.player.getTextureView());
            newsList.addAll(0, dataList);
            adapter.notifyItemRangeInserted(0, dataList.size());
            content.recyclerView.postDelayed(() -> resumePageAt(i), 1000);

            // An open album dialog gets the same page added, its refresh indicator finished, and
            // the count of added rows.
            AlbumDialogController local = detailDialogController;
            if (null != local) {
                local.appendDataList(dataList);
                if (null != local.dialog) local.dialog.refreshLayout.finishRefresh();
                local.notifyDialogItem(dataList.size());
            }
        } else if (1 == nextFlag) {
            VideoListDataPresenter localController = tileController;
            if (null != localController) {
                localController.upPagePreloading = false;
            }
            if (content.refreshLayout.isRefreshing()) {
                content.refreshLayout.finishRefresh();
                // While the pull-to-refresh header is still closing, the insert waits for the
                // RefreshFinish state. Inserting during the header animation would shift content
                // under it. Each call replaces any earlier multi-listener, and the listener removes
                // itself once it has run, so a later refresh that ends without a page doesn't
                // insert this one again.
                content.refreshLayout.setOnMultiListener(new SimpleMultiListener() {
                    @Override
                    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                        super.onStateChanged(refreshLayout, oldState, newState);
                        if (oldState == RefreshState.RefreshFinish) {
                            refreshLayout.setOnMultiListener(null);
                            if (5 == type) {
                                replaceNewsList(dataList);
                            } else {
                                newsList.addAll(0, dataList);
                                adapter.notifyItemRangeInserted(0, dataList.size());
                            }
                        }
                    }
                });
            } else {
                // With no refresh animation running, other types insert at the top and then jump
                // to the previously current item at its shifted index via scrollToAppended.
                if (5 == type) {
                    replaceNewsList(dataList);
                } else {
                    newsList.addAll(0, dataList);
                    adapter.notifyDataSetChanged();
                    content.recyclerView.post(() -> scrollToAppended(dataList));
                }
            }
        } else if (3 == nextFlag) {//加载更多
            // 3 is load-more from the footer; finishLoadMore starts the closing state that the
            // listener below waits for.
            content.refreshLayout.finishLoadMore();
            // Appending waits until the load-more footer reaches LoadFinish. dataList is captured,
            // and the listener removes itself once it has appended, so a later load that ends
            // without a page doesn't append this one again.
            content.refreshLayout.setOnMultiListener(new SimpleMultiListener() {
                @Override
                public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                    super.onStateChanged(refreshLayout, oldState, newState);
                    if (oldState == RefreshState.LoadFinish) {
                        refreshLayout.setOnMultiListener(null);
                        // Example: with 10 items and a 6-item page, rows 10 to 15 are inserted.
                        int size = newsList.size();
                        newsList.addAll(dataList);
                        adapter.notifyItemRangeInserted(size, dataList.size());
                    }
                }
            });
        } else if (2 == nextFlag) {
            // 2 is a background preload below. Items are appended at once, without waiting for an
            // indicator, and an open album dialog receives them too.
            VideoListDataPresenter localController = tileController;
            if (null != localController) {
                localController.downPagePreloading = false;
            }
            int size = newsList.size();
            newsList.addAll(dataList);
            adapter.notifyItemRangeInserted(size, dataList.size());

            AlbumDialogController local = detailDialogController;
            if (null != local) {
                local.setDataList(dataList);
                if (null != local.dialog) {
                    local.dialog.refreshLayout.finishLoadMore();
                }
            }
        }
    }

    /**
     * Second half of the nextFlag 0 insert: it unlocks scrolling, clears the adapter's forced
     * selection with -1, and gives the controller to the shifted page's container.
     */
    private void resumePageAt(int i) {
        layoutManager.setScrollEnabled(true);
        adapter.selectedPosition = -1;
        if (!CollectionUtils.isEmpty(holderMap)) {
            TileContainerManager manager = holderMap.get(i);
            if (null != manager) {
                manager.setCallback(pagerAdapter);
            }
        }
    }

    /**
     * After a nextFlag 1 insert, jumps to the previously current item at its new index and selects
     * it. Example: current position 0 plus 4 new items scrolls to index 4.
     */
    private void scrollToAppended(List dataList) {
        int size = pagerAdapter.getCurrentPosition() + dataList.size();
        content.recyclerView.scrollToPosition(size);
        pageListener.onPageSelected(size);
    }

    /**
     * Swaps in a whole list for type 5 refreshes: it notifies after clear and again after addAll,
     * then resetToFirst runs on the next pass. It also stops the bottom tile animation and shows
     * the search icon, as showSearchIcon does.
     */
    public void replaceNewsList(List<NewsDetailBean> value) {
        newsList.clear();
        adapter.notifyDataSetChanged();
        newsList.addAll(value);
        adapter.notifyDataSetChanged();
        content.recyclerView.post(() -> resetToFirst());
        if (tileHost != null && tileHost.bottomTile != null) {
            tileHost.bottomTile.stopAnim();
        }
        LiveDataBus.getInstance().getLiveData("search_icon_visibility", Boolean.class).postValue(true);
    }

    /**
     * Setting the current position to -1 before onPageSelected(0) keeps the early-return check
     * from skipping index 0 when the player was already there.
     */
    private void resetToFirst() {
        content.recyclerView.scrollToPosition(0);
        player.init(GlobalContext.getContext());
        pagerAdapter.setCurrentPosition(-1);
        //也保证0位置的能正常显示
        pageListener.onPageSelected(0);
    }

    /**
     * Runs on the first page. It sets up the header and footer, creates the ListPlayerController
     * and adapter over the shared newsList, installs the paging layout manager, and then moves to
     * the item that matches contentId.
     */
    private void setupViews(List<NewsDetailBean> dataList) {

        CommonRefreshHeader mHeader = new CommonRefreshHeader(context);
        content.refreshLayout.setRefreshHeader(mHeader);
        VideoLoadMoreFooter mFooter = new VideoLoadMoreFooter(context);
        mFooter.setDescTextColor(ContextCompat.getColor(context, R.color.color_93959D));
        content.refreshLayout.setRefreshFooter(mFooter);
        int type = intentBean.getType();
        // Only type 5 starts with pull-to-refresh enabled, using a transparent header;
        // onUpPageHasData and onIndexChanged can turn it off later.
        if (5 == type) {
            mHeader.setTransparent(true);
            content.refreshLayout.setEnableRefresh(true);
        } else {
            content.refreshLayout.setEnableRefresh(false);
        }
        content.refreshLayout.setEnableAutoLoadMore(false);
        content.refreshLayout.setEnableOverScrollDrag(false);
        content.refreshLayout.setOnRefreshListener(refreshListener);
        content.refreshLayout.setOnLoadMoreListener(loadMoreListener);
        // pagerAdapter and adapter are first assigned here. Handlers that use them without null
        // checks rely on this having run.
        pagerAdapter = new ListPlayerController(player);
        // The first page enters newsList here, not in handleDetailData.
        newsList.addAll(dataList);
        pagerAdapter.setNewsList(newsList);
        content.recyclerView.setHasFixedSize(true);
        // With no item animator, inserted pages appear without animations.
        content.recyclerView.setItemAnimator(null);
        content.recyclerView.setDrawingCacheEnabled(true);
        content.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        adapter = new RecyclerViewAdapter(context, intentBean, shortVideoFragment, pagerAdapter, holderMap,
                itemClickListener);
        layoutManager = new CustomLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setPreloadCount(1);
        layoutManager.setOnViewPagerListener(pageListener);
        content.recyclerView.setLayoutManager(layoutManager);
        content.recyclerView.setAdapter(adapter);
        adapter.setData(newsList);
        if (null != tileHost) {
            tileHost.setTileAdapterMap(holderMap);
        }
        // Same last-match scan as in openDialogTask.
        int updateIndex = 0;
        NewsDetailBean newsDetailBean;
        String newsId = null;
        String contentId = intentBean.getContentId();
        for (int i = 0; i < newsList.size(); i++) {
            newsDetailBean = CollectionUtils.get(newsList, i);
            if (null != newsDetailBean) {
                newsId = newsDetailBean.getNewsId();
            }
            if (contentId.equalsIgnoreCase(newsId)) {
                updateIndex = i;
            }
        }
        // Only a non-zero match triggers a jump and an explicit selection on the next pass.
        if (0 != updateIndex) {
            int index = updateIndex;
            content.recyclerView.scrollToPosition(index);
            content.recyclerView.post(() -> selectPage(index));
        }
    }

    private void selectPage(int index) {
        pageListener.onPageSelected(index);
    }

    /**
     * Stops the bottom tile animation and posts true to the "search_icon_visibility" LiveDataBus
     * channel. It runs after load errors.
     */
    private void showSearchIcon() {
        if (tileHost != null && tileHost.bottomTile != null) {
            tileHost.bottomTile.stopAnim();
        }
        LiveDataBus.getInstance().getLiveData("search_icon_visibility", Boolean.class).postValue(true);
    }

    private boolean isListEmpty() {
        return newsList.size() == 0;
    }

    /**
     * False when there is no controller or dialog; otherwise the dialog's own showing flag
     * decides.
     */
    private boolean isDetailDialogShowing() {
        if (null == detailDialogController) return false;
        if (null == detailDialogController.dialog) return false;
        return detailDialogController.dialog.showing;
    }

    /**
     * 页面可见且当前ViewHolder已绑定时开始播放
     *
     * @param fragmentVisible
     */
    public void startIfVisible(boolean fragmentVisible) {
        // The controller, its pool and the underlying player must all exist, so calls before the
        // first page is set up are ignored.
        if (pagerAdapter != null && pagerAdapter.player != null && pagerAdapter.player.getPlayer() != null && fragmentVisible) {
            //判断当前的 holder是否绑定
            int position = pagerAdapter.getCurrentPosition();
            RecyclerViewAdapter.RecyclerViewHolder holder = findHolder(position);
            if (holder != null) {
                pagerAdapter.player.getPlayer().start();
            }
        }
    }

    /**
     * index为1时开启加载更多和滑动，为0时关闭刷新、加载更多和滑动
     */
    @Override
    public void onIndexChanged(int index) {
        // Other index values change nothing, and index 1 does not turn pull-to-refresh back on.
        if (index == 1) {
            content.refreshLayout.setEnableLoadMore(true);
            content.refreshLayout.setEnableAutoLoadMore(true);
            if (layoutManager != null) layoutManager.setScrollEnabled(true);
        } else if (index == 0) {
            content.refreshLayout.setEnableRefresh(false);
            content.refreshLayout.setEnableLoadMore(false);
            content.refreshLayout.setEnableAutoLoadMore(false);
            if (layoutManager != null) layoutManager.setScrollEnabled(false);
        }
    }

    /**
     * 先按adapter位置查找RecyclerViewHolder，找不到时再按layout位置查找
     *
     * @param position
     * @return
     */
    private RecyclerViewAdapter.RecyclerViewHolder findHolder(int position) {
        // Returns null when the position is not laid out. The cast assumes every holder is a
        // RecyclerViewAdapter.RecyclerViewHolder.
        RecyclerViewAdapter.RecyclerViewHolder holder = (RecyclerViewAdapter.RecyclerViewHolder) content.recyclerView.findViewHolderForAdapterPosition(position);
        if (null == holder) {
            holder = (RecyclerViewAdapter.RecyclerViewHolder) content.recyclerView.findViewHolderForLayoutPosition(position);
        }
        return holder;
    }

    public void onStart() {
        // Acts only on the container of the current page, and only after setupViews has created
        // the controller.
        if (null != pagerAdapter) {
            int i = pagerAdapter.getCurrentPosition();
            TileContainerManager manager = holderMap.get(i);
            if (null != manager) manager.onPause();
        }
    }

    /**
     * Plays the current item's URL again, unless that page's action tile asks for the mobile data
     * tip; the container's onResume follows.
     */
    public void onResume() {
        Logger.t(TAG).d("onResume");
        if (pagerAdapter != null) {
            int i = pagerAdapter.getCurrentPosition();
            TileContainerManager manager = holderMap.get(i);
            // A missing manager or action tile counts as no tip, so playback resumes.
            boolean noMobileDataTip = manager != null && manager.actionTile != null && manager.actionTile.shouldShowMobileDataTip();
            if (pagerAdapter.player != null && !noMobileDataTip) {
                NewsDetailBean item = ArrayUtil.safeGet(i, newsList);
                if (item != null) {
                    pagerAdapter.player.play(item.getUrl());
                }
            }
        }
        if (null != pagerAdapter) {
            int i = pagerAdapter.getCurrentPosition();
            TileContainerManager manager = holderMap.get(i);
            if (null != manager) manager.onResume();
        }
    }

    public void onPause() {
        // In picture-in-picture the player keeps running; otherwise it stops when the current
        // holder is bound.
        if (!PipUtils.isInPictureInPictureMode(activity)) {
            if (pagerAdapter != null) {
                int i = pagerAdapter.getCurrentPosition();
                RecyclerViewAdapter.RecyclerViewHolder holder = findHolder(i);
                if (holder != null && pagerAdapter.player != null) {
                    pagerAdapter.player.stop();
                }
            }
        }
        if (null != pagerAdapter) {
            int i = pagerAdapter.getCurrentPosition();
            TileContainerManager manager = holderMap.get(i);
            if (null != manager) manager.onStop();
        }
    }

    /**
     * Removes the pending dialog task, releases every pooled player and the adapter, and then
     * drops the Activity and context references.
     */
    public void onDestroy() {
        if (null != openDialogTask) {
            HandlerHelper.main().removeCallbacks(openDialogTask);
        }
        if (player != null) {
            player.releaseAll();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (pagerAdapter != null) {
            int i = pagerAdapter.getCurrentPosition();
            TileContainerManager manager = holderMap.get(i);
            if (null != manager) manager.onStart();
        }
        if (null != activity) {
            activity = null;
        }
        if (null != context) {
            context = null;
        }
    }

    /**
     * Returns the controller, which stays null until the first page has been set up.
     */
    public ListPlayerController getPagerAdapter() {
        return pagerAdapter;
    }

}
