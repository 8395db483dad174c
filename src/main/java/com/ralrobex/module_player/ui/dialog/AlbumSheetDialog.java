/*
 * Builds and runs a bottom-sheet dialog that lists the items of one series from a shared list,
 * with a button to collect or un-collect that series. The constructor only stores its inputs.
 * build() inflates the views, creates the BottomSheetDialog and reads the series id and name from
 * the first item. setHeight() must come next: it sizes the sheet, creates the adapter and list,
 * and queries the collect status. After that, show() and the item methods work. Scrolling near
 * either end of the list asks the page listener for more items, and new pages reach the adapter
 * through prependItems and appendItems. The pull-gesture indicators are closed by delayed
 * main-thread tasks, which are removed when the dialog is dismissed.
 */
package com.ralrobex.module_player.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.collect.CollectDialog;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.interact.like.QueryLikeStatusTools;
import com.ralrobex.common.interact.like.callback.QueryLikeStatusCallback;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.SerialsInfo;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.VideoAlbumDetailAdapter;
import com.ralrobex.module_player.ui.videolist.VideoListDataPresenter;
import com.ralrobex.module_player.ui.tile.AlbumDialogTile;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Wraps a BottomSheetDialog instead of extending it. build() has to run before setHeight(), show()
 * or dismiss(), because those use the views and the dialog that build() creates.
 */
public class AlbumSheetDialog {

    private Context context;
    private View rootView;//自定义View
    /**
     * Created in setupBottomSheet during build(), so it is null before then. show() and dismiss()
     * check for that.
     */
    public BottomSheetDialog bottomSheet;//bottomSheet
    /**
     * Taken from the container that the dialog puts the content view into, not from the content
     * view itself.
     */
    private BottomSheetBehavior<View> behavior;//bottomSheet的行为监听
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Set to true by onDialogShow and back to false by onDialogDismiss. Nothing else in this class
     * writes it.
     */
    public boolean showing;
    //当前Bottom Sheet滑动所处的位置，[-1,1]
    private float slideOffset = 0.0f;
    //状态变化的监听
    private CommentSheetDialog.IBehaviorChanged behaviorListener;
    public CustomSmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Kept as the caller's list reference. Item 0 supplies the series, and the item at
     * currentIndex decides which row is highlighted.
     */
    private LinkedList<NewsDetailBean> newsList;
    private VideoAlbumDetailAdapter adapter;
    private ImageView closeButton;
    private LinearLayout collectLayout;
    private String serialsId;
    private String serialsName;
    /**
     * Read from the intent bean, not from newsList.size(). It is only shown in the count view.
     */
    private int totalCount;
    private TextView titleView;
    private TextView countView;
    /**
     * Index of the current item in newsList. It is used for the highlighted row and the first
     * scroll in show(), and as an offset in scrollToIndex.
     */
    private int currentIndex;
    private VodDetailIntentBean intentBean;
    private LinearLayout rootLayout;
    private TextView collectText;
    private ImageView collectIcon;
    /**
     * "0" means not collected, and any other value is shown as collected. It stays "0" until the
     * status query succeeds.
     */
    private String collectStatus = "0";


    /**
     * Only stores its arguments. No view or dialog exists until build() runs.
     */
    public AlbumSheetDialog(Context context,
                            VideoListDataPresenter pageLoader,
                            VodDetailIntentBean intentBean,
                            LinkedList<NewsDetailBean> newsList,
                            int index,
                            VideoAlbumDetailAdapter.OnItemClickListener2 clickListener,
                            AlbumDialogTile.RefreshListener listener) {
        this.context = context;
        this.pageLoader = pageLoader;
        this.intentBean = intentBean;
        this.newsList = newsList;
        this.currentIndex = index;
        this.itemClickListener = clickListener;
        this.pageListener = listener;
    }


    @SuppressLint("InflateParams")
    public AlbumSheetDialog build() {
        // Inflated with a null parent because setupBottomSheet attaches it later; that is what the
        // lint suppression is for.
        rootView = View.inflate(context, com.ralrobex.daily.common.R.layout.dialog_sheet_ablum, null);
        rootLayout = rootView.findViewById(com.ralrobex.daily.common.R.id.llRoot);
        collectText = rootView.findViewById(com.ralrobex.daily.common.R.id.tvCollectionAlbum);
        collectIcon = rootView.findViewById(com.ralrobex.daily.common.R.id.ivCollectionAlbum);
        titleView = rootView.findViewById(com.ralrobex.daily.common.R.id.tvTitle);
        refreshLayout = rootView.findViewById(com.ralrobex.daily.common.R.id.refreshLayout);
        recyclerView = rootView.findViewById(com.ralrobex.daily.common.R.id.rvAlbumList);
        closeButton = rootView.findViewById(com.ralrobex.daily.common.R.id.ivClose);
        collectLayout = rootView.findViewById(com.ralrobex.daily.common.R.id.llCollect);
        countView = rootView.findViewById(com.ralrobex.daily.common.R.id.tvCount);
        // Must run after inflation, since it sets rootView as the dialog content and then reads
        // its parent.
        setupBottomSheet(rootView);
        // The series comes from the first item only. If no item or no series info is found,
        // serialsId stays null, and the status query and the collect toggle both return early.
        NewsDetailBean bean = ArrayUtil.safeGet(0, newsList);
        if (bean != null) {
            SerialsInfo serials = bean.getSerials();
            if (serials != null) {
                serialsId = serials.getSerialsId();
                serialsName = serials.getSerialsName();
            }
        }
        // An empty name leaves the title as the layout defines it.
        if (!TextUtils.isEmpty(serialsName) && titleView != null) {
            titleView.setText(serialsName);
        }
        totalCount = intentBean.getTotalCount();
        // Full-width parentheses around the count; for example, a total of 12 is shown as "（12）".
        countView.setText("（" + totalCount + "）");
        closeButton.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                dismiss();
            }
        });
        // Flips the collect state; toggleCollect handles the login check.
        collectLayout.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                toggleCollect();
            }
        });
        return this;
    }

    /**
     * Called from setHeight, which means the adapter and the highlight only exist after setHeight.
     * Each call sets up the list again and adds one more scroll listener.
     */
    private void setupList() {
        CommonRefreshHeader commonHeader = new CommonRefreshHeader(context);
        refreshLayout.setRefreshHeader(commonHeader);
        CommomLoadMoreFooter commomLoadMoreFooter = new CommomLoadMoreFooter(context);
        commomLoadMoreFooter.setDescTextColor(ContextCompat.getColor(GlobalContext.getContext(), com.ralrobex.comment.R.color.color_93959D));
        refreshLayout.setRefreshFooter(commomLoadMoreFooter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableLoadMore(true);
        // The pull gestures only drive the refresh and load-more indicators. Fetching pages
        // happens in the scroll listener below.
        refreshLayout.setRefreshContent(recyclerView);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();

        // Turning off change animations keeps a row that is updated in place, such as a new
        // selection, from cross-fading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets serialsId along with the list, so it has to be created after build()
        // has read the series.
        adapter = new VideoAlbumDetailAdapter<NewsDetailBean>(newsList, serialsId, VideoAlbumDetailAdapter.TYPE_NEWS_DETAIL);
        // Needs the adapter, so it has to follow the adapter's creation.
        highlightCurrent();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // With a threshold of 5 and 30 items, a last visible position of 26 gives 30 -
                    // 26 = 4, which triggers loadMore. A first visible position of 5 or less
                    // triggers refresh. Both checks run on every scroll event while the condition
                    // holds, so the listener receives repeated calls. An empty list reports -1 for
                    // both positions, which triggers both calls.
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    int total = layoutManager.getItemCount();
                    // 定义触发加载更多的阈值
                    final int LOAD_MORE_THRESHOLD = 5;
                    // 检测是否接近列表末尾  向后更新
                    if (total - lastItem < LOAD_MORE_THRESHOLD) {
                        // 触发加载更多操作
                        if (pageListener != null) {
                            Logger.t("AlbumSheetDialog")
                                    .d("onScrolled: 向后加载更多");
                            pageListener.loadMore();
                        }
                    }
                    //检测是否接近列表头部  向前更新
                    if (firstItem <= LOAD_MORE_THRESHOLD) {
                        if (pageListener != null) {
                            Logger.t("AlbumSheetDialog")
                                    .d("onScrolled: 向前加载更多");
                            pageListener.refresh();
                        }
                    }
                }
            }
        });
    }

    /**
     * Queries the like/collect status for a single entry built from serialsId. The result's first
     * element sets collectStatus, and the view is repainted only then. On failure the view keeps
     * its layout default.
     */
    private void loadCollectStatus() {
        //读取收藏状态
        if (StringUtils2.isEmpty(serialsId)) {
            return;
        }
        List<DisplayWorkInfoBean> contentList = new ArrayList<>();
        DisplayWorkInfoBean contentListBean = new DisplayWorkInfoBean();
        contentListBean.setContentId(serialsId);
        // The same "101" is used as the content type in toggleCollect, so the query and the update
        // refer to the same kind of content.
        contentListBean.setContentSource("101");
        contentList.add(contentListBean);
        QueryLikeStatusTools.getInstance().queryLikeStatus(contentList, new QueryLikeStatusCallback() {
            @Override
            public void onSuccess(List<DisplayWorkInfoBean> list) {
                if (list != null && list.size() > 0) {
                    DisplayWorkInfoBean displayWorkInfoBean = list.get(0);
                    if (displayWorkInfoBean != null) {
                        collectStatus = displayWorkInfoBean.getCollectStatus();
                        updateCollectView();
                    }
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * Switches the label, its colour and the icon between the not-collected state ("0") and the
     * collected state (any other value).
     */
    private void updateCollectView() {
        if ("0".equals(collectStatus)) {
            collectText.setText("收藏合集");
            collectText.setTextColor(ResUtils.getColor2(com.ralrobex.daily.common.R.color.white));
            collectIcon.setImageResource(com.ralrobex.daily.common.R.mipmap.ic_ablum_collect_unselect);
        } else {
            collectText.setText("已收藏");
            collectText.setTextColor(ResUtils.getColor2(com.ralrobex.daily.common.R.color.res_color_general_FFC63F));
            collectIcon.setImageResource(com.ralrobex.daily.common.R.mipmap.ic_ablum_collect_select);
        }
    }

    /**
     * A user who is not logged in is sent to the login screen and nothing else happens. Otherwise
     * collectStatus is flipped before the request, and the flipped value is sent as the requested
     * state. For example, "0" becomes "1" to add, and any other value becomes "0" to remove.
     */
    private void toggleCollect() {
        if (!PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        if (StringUtils2.isEmpty(serialsId)) {
            return;
        }
        if ("0".equals(collectStatus)) {
            collectStatus = "1";
        } else {
            collectStatus = "0";
        }
        AddDelCollectBean addDelCollectBean = new AddDelCollectBean();
        addDelCollectBean.setStatus(collectStatus);
        List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<>();
        AddDelCollectBean.ContentListBean contentListBean = new AddDelCollectBean.ContentListBean();
        contentListBean.setContentId(serialsId);
        contentListBean.setContentType("101");
        contentList.add(contentListBean);
        addDelCollectBean.setContentList(contentList);
        CollectTools.getInstance().addToDelCollect(context, addDelCollectBean, new CollectCallback() {
            @Override
            public void onSuccess(String message) {
                // After a successful removal the shared CollectDialog is closed. In either
                // direction the view is repainted from the flipped status.
                if ("0".equals(collectStatus)) {
                    CollectDialog.dismiss();
                }
                updateCollectView();
            }

            @Override
            public void onFailed(String message) {
                // On failure the message is shown as a toast, and the view is not repainted.
                ToastUtils2.show(message);
            }
        }, new AddFavoriteLabelCallback() {
            @Override
            public void onAddFavoriteLabel(String message) {

            }
        });
    }

    /**
     * Selects the row by the news id of the item at currentIndex. When no item is found there, the
     * selection is left as it is.
     */
    private void highlightCurrent() {
        NewsDetailBean bean = ArrayUtil.safeGet(currentIndex, newsList);
        if (bean != null) {
            adapter.setSelectedId(bean.getNewsId());
        }
    }


    //初始化BottomSheetDialog
    private void setupBottomSheet(View view) {
        // Tapping outside cancels the dialog, which runs onDialogDismiss like any other dismissal.
        bottomSheet = new BottomSheetDialog(context, com.ralrobex.comment.R.style.AlbumSheetDialogStyle);
        bottomSheet.setContentView(view);
        bottomSheet.setCanceledOnTouchOutside(true);
        // BottomSheetDialog places the content inside its own sheet container, and that parent is
        // the view that holds the behavior.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet.setOnDismissListener(this::onDialogDismiss);
        bottomSheet.setOnShowListener(this::onDialogShow);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 处理状态变化
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Swiping the sheet fully down dismisses the dialog, so the dismiss cleanup
                    // runs there too.
                    AlbumSheetDialog.this.bottomSheet.dismiss();
                }
            }


            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Stored and passed on to behaviorListener. That listener is never assigned in
                // this class, so the call only happens if it gets set elsewhere.
                AlbumSheetDialog.this.slideOffset = slideOffset;
                if (behaviorListener != null) {
                    behaviorListener.changedOffset(bottomSheet, slideOffset);
                }
            }
        });
    }

    /**
     * Reports offset -1 and the collapsed state, calls the outer dismiss listener and clears
     * showing. It then removes any pending indicator tasks so they do not touch refreshLayout
     * after the sheet has closed.
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        if (behaviorListener != null) {
            behaviorListener.changedState(-1.0f, BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(bottomSheet);
        }
        showing = false;
        HandlerHelper.main().removeCallbacks(refreshTask);
        HandlerHelper.main().removeCallbacks(loadMoreTask);
    }

    /**
     * Reports offset 0 and the expanded state before calling the outer show listener, then sets
     * showing.
     */
    private void onDialogShow(DialogInterface dialogInterface) {
        if (behaviorListener != null) {
            behaviorListener.changedState(0.0f, BottomSheetBehavior.STATE_EXPANDED);
        }
        if (showListener != null) {
            showListener.onShow(bottomSheet);
        }
        showing = true;
    }

    /**
     * Requests no data. It only finishes the pull-down indicator after 800 ms.
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout p0) {
            HandlerHelper.main().postDelayed(refreshTask, 800);
        }
    };

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshLayout.finishRefresh();
        }
    };
    OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout p0) {
            // Finishes the footer after 800 ms. The pages themselves come from the scroll listener
            // in setupList.
            HandlerHelper.main().postDelayed(loadMoreTask, 800);
        }
    };

    Runnable loadMoreTask = new Runnable() {
        @Override
        public void run() {
            // When the presenter reports no further pages, a "no more data" toast appears. The
            // footer is closed in both cases.
            if (!pageLoader.hasDownPageData) {
                ToastUtils2.show(ResUtils.getString5(R.string.no_more_data));
            }
            refreshLayout.finishLoadMore();
        }
    };

    /**
     * Read only by loadMoreTask, to check whether another page exists.
     */
    VideoListDataPresenter pageLoader;

    /**
     * Sizes the root layout and sets the peek height to that same height, then builds the list and
     * queries the collect status. Calling it before build() fails, because rootLayout is still
     * null then.
     */
    public void setHeight(int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        params.height = height;
        rootLayout.setLayoutParams(params);
        if (behavior != null) {
            behavior.setPeekHeight(height);
        }
        //初始化列表
        setupList();
        //读取收藏
        loadCollectStatus();
    }

    public void scrollToIndexDeferred(int position) {
        // Posted to the RecyclerView's queue so the scroll runs later on its thread, not during
        // the current call.
        recyclerView.post(()-> scrollToIndex(position));
    }

    /**
     * Scrolls to position plus the old currentIndex, then stores position as the new index. For
     * example, with currentIndex 3 and position 10, it scrolls to 13 and currentIndex becomes 10.
     */
    private void scrollToIndex(int position) {
        // 滚动RecyclerView到指定位置
        recyclerView.scrollToPosition(position + currentIndex);
        this.currentIndex = position;
    }

    /**
     * Items only reach the adapter after setHeight has created it; before that they are dropped.
     */
    public void prependItems(List<NewsDetailBean> items) {
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /**
     * Like prependItems, this does nothing until setHeight has created the adapter.
     */
    public void appendItems(List<NewsDetailBean> items) {
        if (adapter != null) {
            adapter.refreshItems(items);
        }
    }

    public void show() {
        // Scrolls to the current item before the sheet appears, and does this even when the sheet
        // is already showing.
        recyclerView.scrollToPosition(currentIndex);
        if (bottomSheet != null && !bottomSheet.isShowing()) {
            bottomSheet.show();
        }
    }

    public void dismiss() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Handed to the adapter in setupList, so clicks on rows go to the caller.
     */
    private VideoAlbumDetailAdapter.OnItemClickListener2 itemClickListener;

    /**
     * Receives the loadMore and refresh requests from the scroll listener. Null turns off both
     * requests.
     */
    private AlbumDialogTile.RefreshListener pageListener;
}
