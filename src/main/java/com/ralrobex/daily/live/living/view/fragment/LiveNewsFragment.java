/*
 * Shows a live room's message feed in a paged RecyclerView and keeps it current as pushed messages
 * arrive. initView builds the list and adapter first, then observeData creates the view model and
 * registers its callbacks, so requestData sends nothing before that. lazyLoadData, onRefreshData
 * and onLoadMoreData set pageNum and request a page. Results return through the view-model
 * callback, which may add the notice item before handing the page to the base class. onMessage
 * patches the adapter's own list in place, image taps open a slide page built from JSON, and
 * onPause stops audio.
 */
package com.ralrobex.daily.live.living.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLiveRoomFragment;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.adapter.LiveRoomNewsAdapter;
import com.ralrobex.daily.live.common.LiveBroadcastRoomMessageListIndexBean;
import com.ralrobex.daily.live.common.LiveRoomNewsItem;
import com.ralrobex.daily.live.common.ShowImageInfoBean;
import com.ralrobex.daily.live.common.listener.LiveBroadcastRoomCommentView;
import com.ralrobex.daily.live.living.viewmode.LiveNewsPullViewModel;
import com.ralrobex.entity.ImageSlideBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.params.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * pageNum, pageSize, mRecyclerView and mSwipeRefreshLayout are inherited from BaseLiveRoomFragment
 * and shared by the paging methods below.
 */
public class LiveNewsFragment extends BaseLiveRoomFragment {

    private LiveRoomNewsAdapter adapter;
    private LiveNewsPullViewModel viewModel;
    private boolean hasLoaded = false;
    private String liveId;
    /**
     * Read from the "m_live_id" argument and sent to the view model as the first id, ahead of
     * liveId.
     */
    private String mLiveId;
    private boolean viewCreated = false;
    /**
     * Supplied from outside through setNoticeItem; it is added only while the adapter holds no
     * data.
     */
    private LiveRoomNewsItem noticeItem;

    /**
     * initList reads back only "live_id" and "m_live_id" from this bundle.
     */
    public static LiveNewsFragment newInstance(int source_type, String liveId, String notice, String mLiveId) {
        LiveNewsFragment fragment = new LiveNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source_type", source_type);
        bundle.putString("live_id", liveId);
        bundle.putString("m_live_id", mLiveId);
        bundle.putString("notice", notice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fra_live_room_news;
    }


    @Override
    protected void lazyLoad() {
        if (viewCreated && isVisible && !hasLoaded) {
            hasLoaded = true;
        }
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
    protected void initView(View viewRoot) {
        super.initView(viewRoot);
        initList();
        observeData();
    }

    public void setNoticeItem(LiveRoomNewsItem item) {
        this.noticeItem = item;
    }

    @Override
    protected void onRefreshData() {
        // Resetting to page 1 makes the result callback clear the existing rows before adding new
        // ones.
        pageNum = 1;
        requestData();
    }

    @Override
    protected void onLoadMoreData() {
        // Load completion is signalled as soon as the request is sent; the page itself arrives
        // later through getCommentListLiveBroadcastRoom.
        pageNum++;
        requestData();
        adapter.getLoadMoreModule().loadMoreComplete();
        mSwipeRefreshLayout.closeHeaderOrFooter();
    }

    private void initList() {
        liveId = getArguments().getString("live_id");
        mLiveId = getArguments().getString("m_live_id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty mutable list because the callbacks clear and append through
        // adapter.getData().
        adapter = new LiveRoomNewsAdapter(new ArrayList<LiveRoomNewsItem>());
        mRecyclerView.setAdapter(adapter);
        initSwipeRefreshLayoutAndAdapter(adapter, true);
    }

    private void observeData() {
        viewModel = getViewModel(LiveNewsPullViewModel.class);
        viewModel.observerLiveRoomPullListener(this, new LiveBroadcastRoomCommentView() {
            @Override
            public void getCommentListLiveBroadcastRoom(LiveBroadcastRoomMessageListIndexBean bean) {
                if (pageNum == 1) {
                    adapter.getData().clear();
                }

                // An empty list still shows the notice item
                if (adapter.getData().size() == 0 && noticeItem != null) {
                    // With no response and an empty list, a bean holding only the notice item is
                    // built so it still gets displayed.
                    if (bean == null) {
                        bean = new LiveBroadcastRoomMessageListIndexBean();
                        bean.setList(new ArrayList<>());
                        bean.getList().add(noticeItem);
                    } else {
                        if (bean.getList() == null) {
                            bean.setList(new ArrayList<>());
                        }
                        bean.getList().add(noticeItem);

                    }
                }
                if (bean != null) {
                    // The count is raised by one whenever a bean exists, even if no notice was
                    // added; for example, a server total of 20 reaches handleSplitListData as 21.
                    bean.setTotalCount(bean.getTotalCount() + 1);
                }
                // The base class merges the bean into the adapter, using pageSize to judge whether
                // more pages remain.
                handleSplitListData(adapter, bean, pageSize, 4);
                mSwipeRefreshLayout.closeHeaderOrFooter();
            }

            @Override
            public void onFailed(String state) {
                // On failure, an empty list shows just the notice item if one is set; otherwise it
                // gets an empty view and load-more is disabled. A list that already has rows is
                // left unchanged.
                if (adapter.getData() != null && adapter.getData().size() == 0 && noticeItem != null) {
                    adapter.addData(0, noticeItem);
                } else if (adapter.getData() == null || adapter.getData().size() == 0) {
                    adapter.setEmptyView(addEmptyViewWithWeight(4, new Integer[]{1, 1}, null));
                    adapter.setList(null);
                    mSwipeRefreshLayout.setEnableLoadMore(false);
                }
                mSwipeRefreshLayout.closeHeaderOrFooter();
            }
        });

        adapter.setListener(new LiveRoomNewsAdapter.ImageClickListener() {
            @Override
            public void onImageListClick(List<ShowImageInfoBean> imgUrlList, int position) {
                // Each image's width and height are passed as strings; the clicked position is not
                // used, so the slide page gets the full list.
                if (CommonUtils2.isNotEmpty(imgUrlList)) {
                    ImageSlideBean slide = new ImageSlideBean();
                    slide.pageName = "liveDetailPage";
                    slide.pageId = "liveDetailPage";
                    List<ImageSlideBean.ImgArrBean> imgList = new ArrayList<>();
                    for (int i = 0; i < imgUrlList.size(); i++) {
                        ShowImageInfoBean info = imgUrlList.get(i);
                        ImageSlideBean.ImgArrBean child = new ImageSlideBean.ImgArrBean();
                        child.setPic(info.getUrl());
                        child.setHeight(info.getHeight() + "");
                        child.setWidth(info.getWidth() + "");
                        imgList.add(child);
                    }
                    slide.setImgArr(imgList);
                    ProcessUtils.goToImageSlidePage(GsonUtils.toJson(slide));
                }
            }

            @Override
            public void onImageClick(String url, int position) {

                // A single image carries only its URL, with no dimensions.
                if (!TextUtils.isEmpty(url)) {
                    ImageSlideBean slide = new ImageSlideBean();
                    slide.pageName = "liveDetailPage";
                    slide.pageId = "liveDetailPage";
                    List<ImageSlideBean.ImgArrBean> imgList = new ArrayList<>();
                    ImageSlideBean.ImgArrBean child = new ImageSlideBean.ImgArrBean();
                    child.setPic(url);
                    imgList.add(child);
                    slide.setImgArr(imgList);
                    ProcessUtils.goToImageSlidePage(GsonUtils.toJson(slide));
                }
            }
        });
    }

    // Handles pin, unpin, delete and wall messages on the current list
    private void applyMessage(LiveRoomNewsItem info) {
        List<LiveRoomNewsItem> list = adapter.getData();
        // Items are matched by messageId, and nothing happens when no item matches. Each branch
        // returns right after changing the list, which also stops the for-each loop from
        // continuing after a removal, where it would throw ConcurrentModificationException.
        if (info.getOptionType().equals("ZH_TOP_MSG")) {
            for (LiveRoomNewsItem child : list) {
                if (child.messageId.equals(info.messageId)) {
                    child.setIsTop(1);
                    // Sorting by LiveRoomNewsItem's natural ordering moves the newly pinned item
                    // into its sorted place.
                    Collections.sort(list);
                    updateList(list);
                    return;
                }
            }
        } else if (info.getOptionType().equals("ZH_UN_TOP_MSG")) {
            for (LiveRoomNewsItem child : list) {
                if (child.messageId.equals(info.messageId)) {
                    child.setIsTop(0);
                    Collections.sort(list);
                    updateList(list);
                    return;
                }
            }
        } else if (info.getOptionType().equals("ZH_DELETE_MSG")) {
            for (LiveRoomNewsItem child : list) {
                if (child.messageId.equals(info.messageId)) {
                    list.remove(child);
                    updateList(list);
                    return;
                }
            }
        } else if (info.getOptionType().equals("ZH_WALL_MSG")) {
            // Wall messages are appended without checking for an existing messageId, then placed
            // by sorting.
            list.add(info);
            Collections.sort(list);
            updateList(list);
        }
    }

    public void updateList(final List<LiveRoomNewsItem> listData) {
        // Posting to the RecyclerView runs the swap and the scroll on its UI thread after any
        // pending work.
        mRecyclerView.post(new Runnable() {

            @Override
            public void run() {
                adapter.setList(listData);
                mRecyclerView.getLayoutManager().scrollToPosition(0);
            }
        });
    }

    public void onMessage(Object content) {
        // The cast throws if content is not a LiveRoomNewsItem. The null check drops messages that
        // arrive before initView has built the adapter.
        LiveRoomNewsItem liveRoomNewsItem = (LiveRoomNewsItem) content;
        if (adapter == null) return;
        if ("ZH_TOP_MSG".equals(liveRoomNewsItem.getOptionType()) || "ZH_UN_TOP_MSG".equals(liveRoomNewsItem.getOptionType())
                || "ZH_DELETE_MSG".equals(liveRoomNewsItem.getOptionType())
                || "ZH_WALL_MSG".equals(liveRoomNewsItem.getOptionType())) {
            applyMessage(liveRoomNewsItem);
        } else if ("ZH_UPDATE_MSG".equals(liveRoomNewsItem.getOptionType())) {
            List<LiveRoomNewsItem> list = adapter.getData();
            // Every row with a matching messageId is replaced, not only the first.
            for (int i = 0, len = list.size(); i < len; i++) {
                if (list.get(i).messageId.equals(liveRoomNewsItem.messageId)) {
                    adapter.setData(i, liveRoomNewsItem);
                }
            }
        } else {
            // New messages go right after the last pinned item
            List<LiveRoomNewsItem> list = adapter.getData();
            boolean isTop = false;
            // maxSN ends as the index of the last pinned row. For example, pins at 0 and 1 give
            // topSN 1, so the message goes to index 2. With no pins it goes to index 0.
            int maxSN = Integer.MIN_VALUE;
            int topSN = 0;
            for (int i = 0, len = list.size(); i < len; i++) {
                if (list.get(i).getIsTop() == 1) {
                    isTop = true;
                    if (i > maxSN) {
                        maxSN = i;
                        topSN = maxSN;
                    }
                }
            }
            // isTop is needed because a single pin at index 0 leaves topSN at 0; the flag still
            // sends the message to index 1, below that pin.
            if (isTop || topSN > 0) {
                adapter.addData(topSN + 1, liveRoomNewsItem);
            } else {
                adapter.addData(0, liveRoomNewsItem);
            }
            mRecyclerView.getLayoutManager().scrollToPosition(0);

        }
    }


    @Override
    protected void lazyLoadData() {
        pageNum = 1;
        requestData();
    }

    private void requestData() {
        // Before observeData has run, viewModel is null and the request is skipped.
        if (viewModel == null) return;
        viewModel.getCommentListLiveBroadcastRoom(mLiveId, liveId, String.valueOf(pageNum), String.valueOf(pageSize));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // The adapter is released when the view goes, although the fragment instance may live
            // on.
            adapter.release();
        }

    }

    public void releaseAdapter() {
        if (adapter != null) {
            adapter.stopAudioPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An empty string is posted on the "live_playaudio" bus before the adapter's own playback
        // is stopped.
        LiveDataBus.getInstance().getLiveData("live_playaudio", String.class).postValue("");
        releaseAdapter();
    }

    @Override
    protected String getLogTag() {
        return null;
    }
}
