/*
 * Shows an album page with a header (cover, flagged title, update time, author and description), a
 * paged list of its videos and a collect button. initData reads the album id from the launching
 * action's params. initViewModel uses that id to request the header once and the first list page,
 * and the two listener fields route each result into binding, appending or an error state. pageNum
 * and loadingMore are shared by the refresh listener and the list callbacks, and the page count
 * assumes ten items per page. The collect status is queried again on every resume and flipped
 * locally when the user toggles it.
 */
package com.ralrobex.module_player.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.collect.CollectDialog;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.interact.like.QueryLikeStatusTools;
import com.ralrobex.common.interact.like.callback.QueryLikeStatusCallback;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.ExpandableTextView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.AlbumDetailBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.VideoAlbumDetailAdapter;
import com.ralrobex.module_player.model.callback.AlbumDetailListener;
import com.ralrobex.module_player.model.callback.AlbumListListener;
import com.ralrobex.module_player.model.vm.album.VideoAlbumDetailViewModel;
import com.ralrobex.module_player.model.vm.album.VideoAlbumListViewModel;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.view.text.config.Align;
import com.view.text.config.Type;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/listPlayer/ShortVideoAlbumDetailActivity")
@NBSInstrumented
public class ShortVideoAlbumDetailActivity extends BaseActivity
            implements View.OnClickListener {

    /**
     * Kept as a field because refresh, retry and load-more reuse it after initViewModel; the
     * detail view model is only needed once.
     */
    private VideoAlbumListViewModel albumListViewModel;

    private ImageView backButton;
    private RecyclerView albumListView;
    private CustomSmartRefreshLayout refreshLayout;
    private VideoAlbumDetailAdapter adapter;

    // 合集封面
    private ImageView coverImage;
    // 合集标题
    private TagTextView titleView;
    // 更新时间
    private TextView updateTimeView;
    // 作者
    private RelativeLayout personLayout;
    private ImageView authorHeadView;
    private TextView authorNameView;
    // 描述
    private ExpandableTextView descriptionView;
    // 收藏
    private TextView collectionButton;

    private DefaultView defaultView;

    private ConstraintLayout detailLayout;
    private CommonRefreshHeader refreshHeader;

    /**
     * Backing list handed to the adapter in setupListViews; it is cleared and refilled in place so
     * the adapter keeps the same reference.
     */
    private List<AlbumListBean.AlbumBean> albumList;
    private PersonalInfoBean personalInfo;

    /**
     * Album id from the "video_collect_id" param; it stays null when initData returns early, which
     * makes queryCollectStatus and toggleCollect do nothing.
     */
    private String collectId;

    /**
     * One-based index of the last requested list page; loadNextPage raises it before the request
     * and the list error callback lowers it again on a failed load-more.
     */
    private int pageNum = 1;
    /**
     * True from loadNextPage until a later page arrives or fails, so onLoadMore can ignore a
     * second pull while one request is pending.
     */
    public boolean loadingMore;
    /**
     * "0" means not collected and any other value collected, as tested in toggleCollect and
     * refreshCollectButton.
     */
    private String collectStatus = "0";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_album_detail;
    }

    @Override
    protected void initView() {
        detailLayout = findViewById(R.id.detailLayout);
        defaultView = findViewById(R.id.default_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        backButton = findViewById(R.id.ivBack);
        albumListView = findViewById(R.id.rvAlbumList);
        coverImage = findViewById(R.id.ivCover);
        titleView = findViewById(R.id.tvTitle);
        updateTimeView = findViewById(R.id.tvUpdateTime);
        personLayout = findViewById(R.id.llPerson);
        authorHeadView = findViewById(R.id.ivAuthorHeadPortrait);
        authorNameView = findViewById(R.id.tvAuthorName);
        descriptionView = findViewById(R.id.etvDescription);
        collectionButton = findViewById(R.id.tvCollectionAlbum);

        backButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        personLayout.setOnClickListener(this);
        // The button is shown up front for users not logged in; for logged-in users it becomes
        // visible once refreshCollectButton runs after the status query.
        if(!PDUtils.isLogin()){
            collectionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Each missing piece (extras, an ActionBean under "action_key", a page id, parseable
        // params) ends setup silently, leaving collectId, albumList and the adapter unset.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        if (StringUtils2.isEmpty(actionBean.paramBean.pageID)) {
            return;
        }
        JSONObject jsonObject = JsonUtils2.fromJson(actionBean.paramBean.params, JSONObject.class);
        if (null == jsonObject) {
            return;
        }
        collectId = jsonObject.getString("video_collect_id");

        // Created before setupListViews because the adapter is built around this list instance.
        this.albumList = new ArrayList<>();

        setupListViews();
    }

    @Override
    protected void initViewModel() {
        // Both requests take collectId, so they rely on initData having filled it.
        VideoAlbumDetailViewModel viewModel = getViewModel(VideoAlbumDetailViewModel.class);
        viewModel.observeDetailListener(this, detailCallback);
        viewModel.serialsDetail(collectId);

        albumListViewModel = getViewModel(VideoAlbumListViewModel.class);
        albumListViewModel.observeDetailListener(this, listCallback);
        albumListViewModel.serialsListFirstPageData(collectId, pageNum);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Queried on each resume, not only at creation, so a change made on another screen shows
        // when the user returns.
        queryCollectStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void setupListViews() {
        refreshHeader = new CommonRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);

        CommomLoadMoreFooter footer = new CommomLoadMoreFooter(this);
        // Only the footer's text color is customized; the header is used as is.
        footer.setDescTextColor(ContextCompat.getColor(GlobalContext.getContext(), com.ralrobex.comment.R.color.color_93959D));

        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshLoadMoreListener(loadMoreRefreshListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        albumListView.setLayoutManager(layoutManager);

        // The adapter gets the album id as well as the list, along with the album item type.
        adapter = new VideoAlbumDetailAdapter<>(albumList, collectId, VideoAlbumDetailAdapter.TYPE_ALBUM);
        adapter.setOnItemClickListener(itemClickListener);
        albumListView.setAdapter(adapter);
    }

    /**
     * type 1 means the header request failed and hides the header; any other value means the list
     * failed and hides the list. The default view picks one mode when there is no network and
     * another otherwise, and gets different top and bottom weights for the two cases.
     */
    private void showErrorState(int type) {
        if (!NetworkUtils.isNetAvailable()) {
            showDefaultView(defaultView, 3);
        } else {
            showDefaultView(defaultView, 4);
        }

        if (type == 1) {
            detailLayout.setVisibility(View.GONE);
            defaultView.setTopBtmWeight(121, 118);
        } else {
            albumListView.setVisibility(View.GONE);
            defaultView.setTopBtmWeight(224, 450);
        }
        defaultView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showErrorState for the same type values, making the matching area visible again
     * and hiding the default view.
     */
    protected void showContentState(int type) {
        if (type == 1) {
            detailLayout.setVisibility(View.VISIBLE);
        } else {
            albumListView.setVisibility(View.VISIBLE);
        }
        defaultView.setVisibility(View.GONE);
    }

    @Override
    protected void hideDefaultView() {
        super.hideDefaultView();
    }

    @Override
    public void retryBtnClickListener() {
        reloadFirstPage();
    }

    /**
     * Resetting pageNum to 1 makes appendAlbumList clear the old rows and finishRefreshing close
     * the pull-to-refresh header when the reply arrives.
     */
    private void reloadFirstPage() {
        pageNum = 1;
        albumListViewModel.serialsListFirstPageData(collectId, pageNum);
    }

    /**
     * The page is advanced before the request. The success and error paths clear loadingMore again.
     */
    private void loadNextPage() {
        pageNum++;
        loadingMore = true;
        // Same view model method as the first page; only the page number differs.
        albumListViewModel.serialsListFirstPageData(collectId, pageNum);
    }

    /**
     * 加载合集信息
     * @param data
     */
    private void bindAlbumDetail(AlbumDetailBean data) {
        // A null result leaves the header as it was and does not switch to the content state.
        if(null != data){
            showContentState(1);

            ImageLoader.getInstance().loadImageWithPlaceholder(coverImage, data.getCoverUrl());

            setTitleWithFlag(titleView, data.getSerialsName());
            // The formatted time is shown with the "更新" suffix appended.
            String updateTime  = TimeUtils.formatTime(data.getUpdateTime());
            updateTimeView.setText(updateTime + "更新");

            if(StringUtils2.isNotEmpty(data.getDescription())){
                descriptionView.setText(data.getDescription());
            } else {
                // Hidden rather than cleared when there is no description, so the empty text view
                // takes no space.
                descriptionView.setVisibility(View.GONE);
            }

            // Stored for onClick, where tapping the author row opens that person's center; before
            // this runs the tap does nothing.
            personalInfo = data.getRmhInfo();

            if(null != personalInfo){
                ImageLoader.getInstance().loadImageWithPlaceholder(authorHeadView, personalInfo.getRmhHeadUrl());
                authorNameView.setText(personalInfo.getRmhName());
            }
        }
    }

    private void setTitleWithFlag(TagTextView tvSubtitle, String title) {
        if (tvSubtitle != null) {
            // The text is set first, then the spec built below is attached: an IMAGE type,
            // centered, using the album flag mipmap and two sizes of 24dp each converted to
            // pixels.
            tvSubtitle.setText(title);
            com.view.text.config.a spec1 = new com.view.text.config.a(Type.IMAGE);
            spec1.a(Align.CENTER);
            spec1.h(R.mipmap.ic_album_flag_black);
            spec1.g(DimenUtil.dipToPxWithApp(24.0f));
            spec1.f(DimenUtil.dipToPxWithApp(24.0f));
            tvSubtitle.a(spec1);
        }
    }

    /**
     * 加载数据列表
     * @param data
     */
    private void appendAlbumList(List<AlbumListBean.AlbumBean> data) {
        // An empty reply on any page switches the list to the error state and returns before the
        // list is changed.
        if(CommonUtils2.isEmpty(data)){
            showErrorState(0);
            return;
        }
        // Page 1 replaces the rows (first load, pull-to-refresh or retry); later pages append and
        // close the load-more footer.
        if(1 == pageNum){
            albumList.clear();

            showContentState(0);
        } else {
            refreshLayout.finishLoadMore();
            loadingMore = false;
        }

        albumList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only first-page requests come from refresh or the initial load, so only they close the
     * refresh header, with a 1000 ms delay.
     */
    private void finishRefreshing() {
        if(pageNum == 1){
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * count is the total number of items and pages hold ten, so the page count is count divided by
     * 10 rounded up. For count 23, 23 % 10 is 3, so pageCount is 2 + 1 = 3, and on page 2 loading
     * more stays enabled. For count 20 pageCount is 2, so page 2 disables it and shows the end
     * line. For count 0 pageCount is 0 and page 1 also ends the list.
     */
    private void updateLoadMoreState(int count) {
        int pageCount;

        if (count % 10 != 0) {
            pageCount = count / 10 + 1;
        } else {
            pageCount = count / 10;
        }
        if (pageNum < pageCount) {
            refreshLayout.setEnableLoadMore(true);
            adapter.removeEndLine();
        } else {
            refreshLayout.setEnableLoadMore(false);
            adapter.appendEndLine();
        }
    }

    @Override
    public void onClick(View v) {
        // The click is wrapped in the instrumentation enter and exit hooks and then reported to
        // the analytics click tracker, whatever branch ran.
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.ivBack) {
            finish();
        } else if (viewId == R.id.tvCollectionAlbum) {
            toggleCollect();
        } else if (viewId == R.id.llPerson) {
            if(null != personalInfo){
                ProcessUtils.jumpToPersonalCenterActivity(personalInfo.getBanControl(),
                        personalInfo.getCnMainControl(), personalInfo.getUserId(), personalInfo.getUserType(), personalInfo.getRmhId());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void toggleCollect() {
        // Users not logged in are sent to the login screen and no request is made.
        if (!PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }

        if (StringUtils2.isBlank(collectId)) {
            return;
        }

        // The status is flipped before the request is sent so the bean carries the desired new
        // state; the button changes only on success.
        if ("0".equals(collectStatus)) {
            // 收藏
            collectStatus = "1";
        } else {
            // 取消收藏
            collectStatus = "0";
        }

        AddDelCollectBean addDelCollectBean = new AddDelCollectBean();
        addDelCollectBean.setStatus(collectStatus);

        List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<>();
        AddDelCollectBean.ContentListBean subscription = new AddDelCollectBean.ContentListBean();
        subscription.setContentId(collectId);
        // Content type "101" is the same value queryCollectStatus sends as the content source, so
        // both requests refer to the album.
        subscription.setContentType("101");
        contentList.add(subscription);

        addDelCollectBean.setContentList(contentList);

        CollectTools.getInstance().addToDelCollect(this, addDelCollectBean, new CollectCallback() {
            @Override
            public void onSuccess(String backData) {
                // After a successful uncollect (status now "0") the collect dialog is dismissed.
                if ("0".equals(collectStatus)) {
                    CollectDialog.dismiss();
                }

                refreshCollectButton();
            }

            @Override
            public void onFailed(String code) {
                // The failure code itself is shown as the toast text.
                ToastUtils2.showToast(code);
            }
        }, new AddFavoriteLabelCallback() {
            @Override
            public void onAddFavoriteLabel(String s) { }
        });
    }

    private void queryCollectStatus() {
        if (StringUtils2.isBlank(collectId)) {
            return;
        }

        List<DisplayWorkInfoBean> displayWorkInfoBeanList = new ArrayList<>();
        DisplayWorkInfoBean displayWorkInfoBean = new DisplayWorkInfoBean();
        displayWorkInfoBean.setContentId(collectId);
        displayWorkInfoBean.setContentSource("101");
        displayWorkInfoBeanList.add(displayWorkInfoBean);

        // Only the first entry of the reply is read, since exactly one item was sent; an empty or
        // null reply and any failure leave the button as it was.
        QueryLikeStatusTools.getInstance().queryLikeStatus(displayWorkInfoBeanList,
                new QueryLikeStatusCallback() {
                    @Override
                    public void onSuccess(List<DisplayWorkInfoBean> displayWorkInfoBeanList) {
                        if (displayWorkInfoBeanList != null && displayWorkInfoBeanList.size() > 0) {
                            DisplayWorkInfoBean displayWorkInfoBean = displayWorkInfoBeanList.get(0);
                            if (displayWorkInfoBean != null) {
                                collectStatus = displayWorkInfoBean.getCollectStatus();

                                refreshCollectButton();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code) { }
                });
    }

    private void refreshCollectButton() {
        collectionButton.setVisibility(View.VISIBLE);

        // "0" shows the "收藏合集" style with the red background; anything else shows the "已收藏" style.
        if ("0".equals(collectStatus)) {
            collectionButton.setText("收藏合集");
            collectionButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            collectionButton.setBackground(ResUtils.getDrawable2(R.drawable.shape_ed2800_radius_5));
        } else {
            collectionButton.setText("已收藏");
            collectionButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C5));
            collectionButton.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_f5f5f5));
        }
    }

    @Override
    protected String getTag() {
        return ShortVideoAlbumDetailActivity.class.getSimpleName();
    }

    OnRefreshLoadMoreListener loadMoreRefreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // A pull while a page is still loading just closes the footer, so no second request is
            // queued and pageNum is not raised twice.
            if (loadingMore) {
                refreshLayout.finishLoadMore();
            } else {
                loadNextPage();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            reloadFirstPage();
        }
    };

    VideoAlbumDetailAdapter.OnItemClickListener2 itemClickListener = new  VideoAlbumDetailAdapter.OnItemClickListener2() {
        @Override
        public void onItemClick(int position) {
            // safeGet returning null is treated as no item, the same as an item without an object
            // id.
            AlbumListBean.AlbumBean data = ArrayUtil.safeGet(position, albumList);
            if(null == data){
                return;
            }

            String id  = data.getObjectId();
            if(StringUtils2.isEmpty(id)){
                return;
            }

            // Opens the video detail page for the tapped item, passing the album id as the serial
            // id so that page knows which album it came from.
            VodDetailIntentBean intentBean = new VodDetailIntentBean();
            intentBean.setPageId("videoDetailPage");
            intentBean.setFrom("videoDetailPage");
            intentBean.setType(4);
            intentBean.setAlbumType(2);
            intentBean.setContentId(id);
            intentBean.setSerialsId(collectId);

            ProcessUtils.goVideoDetail(intentBean);
        }
    };

    AlbumDetailListener detailCallback = new AlbumDetailListener() {
        @Override
        public void onDetailDataSuccess(AlbumDetailBean data) {
            bindAlbumDetail(data);
        }

        @Override
        public void onDetailDataError(String errorMsg) {
            // Only the header is swapped for the error state; the list keeps its own state.
            showErrorState(1);
        }
    };

    AlbumListListener listCallback = new AlbumListListener() {
        @Override
        public void onDetailDataSuccess(List<AlbumListBean.AlbumBean> data, int count) {
            // The refresh header is closed first, then rows are bound, and only then is load-more
            // enabled or disabled from the total count.
            finishRefreshing();
            appendAlbumList(data);
            updateLoadMoreState(count);
        }

        @Override
        public void onDetailDataError(String errorMsg) {
            finishRefreshing();
            // A failed later page rolls pageNum back so the next pull requests the same page
            // again; for example a failure on page 3 leaves pageNum at 2 and the next load asks
            // for 3.
            if (loadingMore) {
                refreshLayout.finishLoadMore();
                loadingMore = false;
                pageNum--;
            }
            showErrorState(0);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the super call with instrumentation begin and end hooks
        // and otherwise keeps the default behavior.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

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

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is reported to the gesture instrumentation before normal dispatch, and the
        // default result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
