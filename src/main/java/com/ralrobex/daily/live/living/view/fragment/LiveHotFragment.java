/*
 * Shows a live room's chat list, built from paged history fetched through a view model and from
 * messages pushed in by the caller. Pushed text messages go into the adapter at once and are also
 * put on a queue. A dispatcher on a pooled thread drains that queue every 700 ms and posts the
 * items to the main thread, where duplicates are dropped and the list scrolls to the newest row
 * and is trimmed. A pull-down refresh raises pageIndex and fetches an older page, which the
 * callback prepends, while lazyLoadData asks for page 1, which replaces the list. initView must
 * run first because initData creates the adapter, queue and pool, and onDetach shuts the pool
 * down, which ends the dispatcher.
 */
package com.ralrobex.daily.live.living.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLiveRoomHotFragment;
import com.ralrobex.common.decoration.SpaceItemDecoration;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomLoadMoreView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.adapter.LiveRoomHotAdapter;
import com.ralrobex.daily.live.common.BoundedQueue;
import com.ralrobex.daily.live.common.LiveRoomHotItem;
import com.ralrobex.daily.live.common.ShowImageInfoBean;
import com.ralrobex.daily.live.common.SpeedLinearLayoutManger;
import com.ralrobex.daily.live.common.TalkToEveryOneMessageListIndexBean;
import com.ralrobex.daily.live.common.listener.TalkToEveryOneCommentView;
import com.ralrobex.daily.live.living.viewmode.LiveHotPullllViewModel;
import com.ralrobex.entity.ImageSlideBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.ViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LiveHotFragment extends BaseLiveRoomHotFragment {
    /**
     * Upper bound on adapter rows: once the list holds more than this, for example 301 rows,
     * trimMessages asks the adapter to remove REMOVAL_COUNT (100) items.
     */
    private static final int MAX_TOTAL_MESSAGES = 300;
    private static final int REMOVAL_COUNT = 100;

    /**
     * Page 1 is the newest history page, and each pull-down adds one, so the first pull after the
     * initial load requests page 2; both values travel to the view model as strings.
     */
    protected int pageIndex = 1; // 页数
    protected int pageSize = 20; // 每一页的item数量
    private int page = 1;
    private boolean loaded = false;
    private boolean prepared = false;
    private String placeholderText = "";
    private String cursorId = "-1";
    private String sessionId = AppConfigStore.getUserId();

    private CommomLoadMoreFooter loadMoreFooter;
    private CommonRefreshHeader refreshHeader;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView noticeText; // 消息提示
    private TextView isHereView;

    private LiveRoomHotAdapter adapter;
    private LiveHotPullllViewModel viewModel;
    private ExecutorService executor;//多线程异步处理器
    /**
     * Shared between the main thread, which puts items in the add methods, and the dispatcher
     * thread, which takes them.
     */
    private BoundedQueue<LiveRoomHotItem> messageQueue;

    private int counter = 0;
    private String lastMessage = "";
    private boolean liveState = true;
    private boolean isLoading = false;
    private String liveId;
    private String mLiveId;

    public LiveHotFragment() {
        // 必须有一个公共的空构造函数
    }

    /**
     * initData reads these keys back: "live_id" becomes liveId and "m_live_id" (the videoId
     * parameter) becomes mLiveId, and both go into every comment request.
     */
    public static LiveHotFragment newInstance(int sourceType, String liveId, String videoId) {
        LiveHotFragment fragment = new LiveHotFragment();
        Bundle  param = new Bundle();
        param.putInt("source_type", sourceType);
        param.putString("live_id", liveId);
        param.putString("m_live_id", videoId);
        fragment.setArguments(param);
        return fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // shutdownNow interrupts the dispatcher thread, and the null check covers a detach that
        // happens before initView created the pool.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.fra_live_room_hot;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) ViewUtils.findView(view, R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView) ViewUtils.findView(view, R.id.mRecyclerView);
        noticeText = (TextView) ViewUtils.findView(view, R.id.tv_fra_live_hot_message_notice);
        isHereView = (TextView) ViewUtils.findView(view, R.id.tv_is_here);
//        评论内容列表初始化
        initData();
        SpeedLinearLayoutManger layoutManager = new SpeedLinearLayoutManger(getActivity());
        layoutManager.setStackFromEnd(true); // 从末尾开始计算ItemView
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0));
        // The adapter was created inside initData above, so initData has to run before this line.
        recyclerView.setAdapter(adapter);
        viewModel = getViewModel(LiveHotPullllViewModel.class);
        viewModel.observerLiveRoomPullListener(this, new TalkToEveryOneCommentView() {
            @Override
            public void onFailed(String des) {

            }

            @Override
            public void getCommentListTalkToEveryone(TalkToEveryOneMessageListIndexBean liveRoomHotListWrapMessage) {
                // Only page 1 is handled inside this block, since older pages fail every pageIndex
                // == 1 test and fall through to the pageIndex > 1 block even while isRefreshing is
                // true.
                if (isRefreshing) {
                    if (pageIndex == 1 && CommonUtils2.isNotEmpty(liveRoomHotListWrapMessage.getList())) { // 首页数据
                        // Waiting live items are dropped along with the old rows, so the
                        // dispatcher does not append them again on top of the fresh first page.
                        messageQueue.clear();
                        adapter.getData().clear();
                        adapter.setList(liveRoomHotListWrapMessage.getList());
                        // Posting waits until the new list has been laid out, so the visible
                        // position and item count describe the replaced data.
                        recyclerView.post(() -> {
                            LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (layoutManager1 != null) {
                                // 检查用户是否正在查看最后一条消息
                                int lastVisibleItemPosition = layoutManager1.findLastVisibleItemPosition();
                                int itemCount = layoutManager1.getItemCount();
                                // 如果用户正在查看最后一条消息，则滚动到最后一条消息
                                if (lastVisibleItemPosition == itemCount - 1 && itemCount > 0) {
                                    layoutManager1.scrollToPositionWithOffset(lastVisibleItemPosition, 0);
                                }
                            }
                        });
                        return;
                    } else if (pageIndex == 1 && CommonUtils2.isEmpty(liveRoomHotListWrapMessage.getList()) && CommonUtils2.isEmpty(adapter.getData())) {
                        // No history and no live rows: an empty view is shown and load-more is
                        // turned off because there is nothing to page.
                        adapter.setEmptyView(addEmptyViewWithWeight(11, new Integer[]{1, 1}, null));
                        refreshLayout.setEnableLoadMore(false);
                        return;
                    } else if (pageIndex == 1 && CommonUtils2.isEmpty(liveRoomHotListWrapMessage.getList()) && CommonUtils2.isNotEmpty(adapter.getData())){
                        adapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                }
                if (pageIndex > 1) { // 下拉加载历史消息
                    if (CommonUtils2.isNotEmpty(liveRoomHotListWrapMessage.getList())) {
                        // Older messages go in at index 0, above the existing ones, and the post
                        // below then scrolls to the top so the newly loaded history is in view.
                        adapter.addData(0, liveRoomHotListWrapMessage.getList());
                        recyclerView.post(() -> {
                            LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (layoutManager1 != null) {
                                layoutManager1.scrollToPositionWithOffset(0, 0);
                            }
                        });
                        return;
                    } else if (CommonUtils2.isEmpty(liveRoomHotListWrapMessage.getList())) {
                        // An empty older page ends paging, but pageIndex keeps its raised value,
                        // so the next pull requests the next page number again.
                        adapter.getLoadMoreModule().loadMoreEnd();
                        refreshLayout.setEnableLoadMore(false);
                        return;
                    }
                }
            }
        });
        initRefresh();


    }

    private void initData() {
        mLiveId = getArguments().getString("m_live_id");
        liveId = getArguments().getString("live_id");
        // newInstance does not put "extra_live_state", so with its arguments liveState is true.
        liveState = getArguments().getBoolean("extra_live_state", true); // 初始化liveState
        List<LiveRoomHotItem> initialMessages = new ArrayList<>();
        adapter = new LiveRoomHotAdapter(initialMessages);
//      触发内容消息处理
        messageQueue = new BoundedQueue<>();
        // Fixed pool of 100 threads with an unbounded wait queue; the only task submitted to it in
        // this class is the MessageDispatcher.
        executor = new ThreadPoolExecutor(100, // 核心线程数
                100, // 最大线程数
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());//等待队列
        // The dispatcher loops until its thread is interrupted. onDetach's shutdownNow() interrupts
        // it so the loop ends.
        executor.execute(new MessageDispatcher(messageQueue));//多线程管理
        // Turns the clicked images into ImgArrBean entries, with width and height as strings,
        // serialises them to JSON and opens the slide page; an empty list does nothing.
        adapter.setImageClickListener(new LiveRoomHotAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<ShowImageInfoBean> showImageInfoBeans, int clickPosition) {
                if (CommonUtils2.isNotEmpty(showImageInfoBeans)) {
                    ImageSlideBean jumpBean = new ImageSlideBean();
                    jumpBean.pageName = "liveDetailPage";
                    jumpBean.pageId = "liveDetailPage";
                    List<ImageSlideBean.ImgArrBean> imgArr = new ArrayList<>();
                    //数据封装一下
                    for (int i = 0; i < showImageInfoBeans.size(); i++) {
                        ShowImageInfoBean showImageInfoBean = showImageInfoBeans.get(i);
                        ImageSlideBean.ImgArrBean bean = new ImageSlideBean.ImgArrBean();
                        bean.setPic(showImageInfoBean.getUrl());
                        bean.setHeight(showImageInfoBean.getHeight() + "");
                        bean.setWidth(showImageInfoBean.getWidth() + "");
                        imgArr.add(bean);
                    }
                    jumpBean.setImgArr(imgArr);
                    ProcessUtils.goToImageSlidePage(GsonUtils.toJson(jumpBean));
                }
            }
        });
    }

    /**
     * Set to true by both lazyLoadData and onRefresh, and read by the comment callback to decide
     * whether a first page replaces the list.
     */
    private boolean isRefreshing = false;

    private void initRefresh() {
        // Header and footer are created lazily, so a repeat call to initRefresh reuses them.
        if (refreshHeader == null) {
            refreshHeader = new CommonRefreshHeader(getActivity());
        }
        if (loadMoreFooter == null) {
            loadMoreFooter = new CommomLoadMoreFooter(getActivity());
            loadMoreFooter.animationView.setVisibility(View.GONE); // 隐藏 page_footer_pic
            loadMoreFooter.tvDesc.setVisibility(View.GONE); // 隐藏 page_footer_easy_load_more
        }
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(loadMoreFooter);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setNestedScrollingEnabled(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //单次请求20条
                pageIndex += 1;
                isRefreshing = true;
                // In this list a pull-down loads older history rather than newer data.
                requestComments();
                if (refreshHeader != null) {
                    refreshHeader.setTvDesc(getString(com.ralrobex.daily.common.R.string.refresh_head_msg_zui_news));
                }
                // The header closes after 500 ms whether or not the request has answered yet.
                LiveHotFragment.this.refreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more closes at once without fetching, because newer messages arrive through
                // the add methods instead.
                LiveHotFragment.this.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Shows the item at once and also queues it, so the dispatcher posts it again later and
     * insertItem's isSameItem check decides whether it appears twice. Null text is still displayed
     * but not queued, and nothing happens before initView has created the adapter.
     */
    public void addTextMessage(String text) {
        LiveRoomHotItem item = new LiveRoomHotItem(text);
        if (adapter != null) {
            addItemSafely(item);
            if (messageQueue != null) {
                if (text != null) {
                    messageQueue.put(item);
                }
            }
        }
    }



    public void addMessageWithExtra(String text, String userName, String ext) {
        LiveRoomHotItem item = new LiveRoomHotItem(text, userName);
        // Same flow as addTextMessage, with the sender name and the extra expression attached to
        // the item.
        item.setCustomizeExpression(ext);
        if (adapter != null) {
            addItemSafely(item);
            if (messageQueue != null) {
                if (text != null) {
                    messageQueue.put(item);
                }
            }
        }
    }


    public void scrollToLatest() {
        recyclerView.scrollToPosition(getLastPosition()); // 滚动到底部
        // Runs on the main thread, from insertItem and from the dispatcher's batch path, so the
        // list stays pinned to the newest row before it is trimmed.
        trimMessages();
    }

    private void trimMessages() {
        if (adapter.getData().size() > MAX_TOTAL_MESSAGES) {
            adapter.removeItems(REMOVAL_COUNT);
            // Removing rows shifts positions, so the list scrolls to the new last position again.
            recyclerView.scrollToPosition(getLastPosition());
        }

    }

    public int getLastPosition() {
        // Returns -1 when the adapter is empty.
        return adapter.getItemCount() - 1;
    }

    public void addMessageObject(Object item) {
        // The cast runs before the adapter check, so a non-LiveRoomHotItem argument throws here.
        // Unlike the text methods, this item is not queued for the dispatcher.
        LiveRoomHotItem liveRoomHotItem = (LiveRoomHotItem) item;
        if (adapter != null) {
            addItemSafely(liveRoomHotItem);
        }

    }

    @Override
    protected void lazyLoad() {
        // Only records that the first load happened once the fragment is prepared and visible; the
        // actual fetch is done in lazyLoadData.
        if (!prepared || !isVisible) {
            return;
        }
        if (loaded) {
            return;
        }
        loaded = true;
    }

    @Override
    protected void lazyLoadData() {
        isRefreshing = true;
        // Resetting to page 1 makes the callback replace the whole list instead of prepending.
        pageIndex = 1;
        requestComments();
    }


    private void requestComments() {
        // Before initView has set viewModel, the request is skipped without any error.
        if (viewModel == null) return;
        viewModel.getCommentListTalkToEveryOne(mLiveId, liveId, String.valueOf(pageIndex), String.valueOf(pageSize));
    }

//      消息处理器
    @NBSInstrumented
    class MessageDispatcher implements Runnable {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private final BoundedQueue<LiveRoomHotItem> messageQueue;

        public MessageDispatcher(BoundedQueue<LiveRoomHotItem> queue) {
            this.messageQueue = queue;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Each pass sleeps 700 ms and then moves at most 5 items, or at most 1 when the
            // backlog is small.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // 等待一段时间再处理下一条消息
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and exits, which happens when onDetach calls
                    // shutdownNow.
                    Thread.currentThread().interrupt();
                    return;
                }
                // take() waits through interrupts, so it is only called when an item is waiting.
                if (messageQueue.size() == 0) {
                    continue;
                }
                int WINDOW_SIZE = 100;
                // For example, with 150 items waiting, each pass moves 5, so the backlog falls to
                // 100 after 10 passes (about 7 s); at 100 or fewer, one item moves per pass.
                if (messageQueue.size() > WINDOW_SIZE) {
                    // 积压过多时每次批量取出的消息数量
                    int REMOVAL_COUNT = 5;
                    List<LiveRoomHotItem> tempList = new ArrayList<>();
                    for (int i = 0; i < REMOVAL_COUNT; i++) {
                        // take() is called on this worker thread; adapter.isSameItem is checked
                        // on the main thread, where adapter data is modified.
                        tempList.add(messageQueue.take());

                    }
                    // Duplicate filtering happens on the main thread, where adapter data changes.
                    // This batch path skips insertItem, so reply items are also checked with
                    // isSameItem here.
                    HandlerHelper.main().post(() -> {
                        List<LiveRoomHotItem> newItems = new ArrayList<>();
                        for (LiveRoomHotItem item : tempList) {
                            if (!adapter.isSameItem(item)) {
                                newItems.add(item);
                            }
                        }
                        // The filtered list may be empty, and scrollToLatest still runs and may
                        // trim the list.
                        adapter.addData(newItems);
                        scrollToLatest();
                    });
                } else {
                    // 处理下一条消息
                    LiveRoomHotItem item = messageQueue.take();
                    HandlerHelper.main().post(() -> {
                        // Single items follow the same rules as direct adds, including the reply
                        // bypass and the duplicate check.
                        addItemSafely(item);
                    });
                }
            }

        }
    }

    /**
     * Any exception from inserting is printed and swallowed, so a bad item does not crash the
     * main-thread callback or the caller.
     */
    private void addItemSafely(LiveRoomHotItem item) {
        try {
            insertItem(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertItem(LiveRoomHotItem item) {

        // With an empty list there is nothing to compare against, so the item is added without a
        // duplicate check.
        if (CommonUtils2.isEmpty(adapter.getData())) {
            adapter.addData(item);
            scrollToLatest();
        } else {
            boolean sameItem = false;
            // Items whose option type is "ZH_REPLY_MSG" are always appended, even when isSameItem
            // would report a match.
            if("ZH_REPLY_MSG".equals(item.getOptionType())){
                adapter.addData(item);
                scrollToLatest();
                return;
            }
            // All other items are dropped when the adapter reports an item that matches.
            sameItem = adapter.isSameItem(item);
            if (!sameItem) {
                adapter.addData(item);
                scrollToLatest();
            }

        }

    }


    @Override
    protected String getLogTag() {
        return "LiveHotFragment";
    }
}
