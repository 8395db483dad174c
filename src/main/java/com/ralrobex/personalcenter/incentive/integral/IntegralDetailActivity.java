/*
 * Shows the user's point balance above a paged list of point flow records. initViewModel registers
 * two listeners on UserPointViewModel, then requests the balance and the first flow page. Each
 * successful non-empty page is appended to pointFlowList, which is handed to
 * IntegralDetailAdapter, and the refresh footer's load-more requests the following page. A scroll
 * listener on the NestedScrollView fades the top bar in and swaps the title colour, back icon and
 * status bar style. pageIndex is shared by the load-more path, the retry button and the failure
 * callback, which rolls it back.
 */
package com.ralrobex.personalcenter.incentive.integral;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.NumberAnimTextView;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.incentive.UserPointBean;
import com.ralrobex.entity.incentive.UserPointFlowBean;
import com.ralrobex.entity.incentive.UserPointFlowListBean;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.IntegralDetailAdapter;
import com.ralrobex.personalcenter.vm.incentive.UserPointViewModel;
import com.ralrobex.personalcenter.vm.incentive.PointFlowListener;
import com.ralrobex.personalcenter.vm.incentive.UserPointListener;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.AppConfigStore;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/personal/IntegralDetailActivity")
public class IntegralDetailActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    private FrameLayout topLayout;
    /**
     * Alpha last applied by setTopBarAlpha, on a 0–255 scale; it starts at 0, so an initial call
     * with 0 changes nothing.
     */
    private float lastAlpha;
    private RelativeLayout titleLayout;
    private ImageView backImage;
    private TextView titleText;
    private ImageView explainImage;
    private NestedScrollView scrollView;
    /**
     * Running sum of scrollY deltas; starting from 0, it follows the view's scrollY as long as
     * every scroll change is delivered here.
     */
    private int scrollOffset = 0;
    private ImageView topBgImage;
    private LinearLayout goldLayout;
    private RelativeLayout numberLayout;
    private NumberAnimTextView pointText;
    private CustomSmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Made visible once the number of loaded rows equals the server's totalCount.
     */
    FrameLayout noMoreLayout;
    private DefaultView defaultView;
    private UserPointViewModel viewModel;
    IntegralDetailAdapter adapter;
    /**
     * Every row loaded so far, in page order; the adapter is given this same list after each
     * append.
     */
    List<UserPointFlowBean> pointFlowList = new ArrayList<>();
    /**
     * One-based page number of the most recent flow request.
     */
    private int pageIndex = 1;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_detail;
    }

    @Override
    protected void initView() {
        topLayout = findViewById(R.id.layout_top);
        titleLayout = findViewById(R.id.layout_title);
        scrollView = findViewById(R.id.scroll_view);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_title);
        explainImage = findViewById(R.id.img_explain);
        topBgImage = findViewById(R.id.img_top_bg);
        goldLayout = findViewById(R.id.layout_gold);
        numberLayout = findViewById(R.id.layout_number);
        pointText = findViewById(R.id.number_anim_tv);
        refreshLayout = findViewById(R.id.layout_refresh);
        recyclerView = findViewById(R.id.rv_integral_detail);
        noMoreLayout = findViewById(R.id.layout_no_more);
        defaultView = findViewById(R.id.view_default);

        // Pull-to-refresh stays off for the whole screen; load-more also starts off and is first
        // enabled when showPointFlow receives a non-null page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        CommomLoadMoreFooter commomLoadMoreFooter = new CommomLoadMoreFooter(this);
        commomLoadMoreFooter.setDescTextColor(ContextCompat.getColor(this, com.ralrobex.component.R.color.color_93959D));
        refreshLayout.setRefreshFooter(commomLoadMoreFooter);
        refreshLayout.setEnableLoadMore(false);
        initRecyclerView();
        initListeners();
        backImage.setOnClickListener(this);
    }

    private void initListeners() {
        backImage.setOnClickListener(this);
        explainImage.setOnClickListener(this);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: a scroll from 0 to 150 adds 150, so offset is 150 and alpha is 0.75.
                scrollOffset += scrollY - oldScrollY;
                float offset = scrollOffset * 1.0f;
                // Title bar becomes fully opaque after 200px of scrolling
                float alpha = Math.abs(offset / 200);
                if (alpha >= 1) {
                    alpha = 1;
                    // With the night-mode follow setting on, reaching full opacity leaves the
                    // title colour, back icon and status bar as they were; only the day path
                    // switches them to the dark variants.
                    if (AppConfigStore.isFollowSystemNightMode()) {
                    } else {
                        titleText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1));
                        backImage.setImageResource(R.drawable.icon_back_black);
                        setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
                    }
                } else {
                    // Every scroll event below full opacity restores the light title, white back
                    // icon and light status bar, so scrolling back up undoes the dark switch.
                    titleText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8));
                    backImage.setImageResource(R.drawable.icon_back_white_keep);
                    setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
                }
                // Converts to the 0–255 range: alpha 0.75 gives 191, and the clamped value 1 gives
                // 255.
                int alphaInt = (int) (alpha * 255);
                setTopBarAlpha(alphaInt);
            }
        });
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry starts over from page 1 with an empty list; it does nothing before
                // initViewModel has created the view model.
                if (viewModel != null) {
                    pageIndex = 1;
                    pointFlowList.clear();
                    viewModel.queryUserPointFlow(pageIndex);
                }
            }
        });
    }

    /**
     * Takes an alpha in 0–255 and repeats of the last value return early. The background is dark
     * grey when following system night mode and white otherwise, so the bar fades from transparent
     * into that colour.
     */
    public void setTopBarAlpha(float sy) {
        if (sy == lastAlpha) {
            return;
        }
        lastAlpha = sy;
        if (AppConfigStore.isFollowSystemNightMode()) {
            topLayout.setBackgroundColor(Color.argb((int) sy, 0x1d, 0x1d, 0x1d));
        } else {
            topLayout.setBackgroundColor(Color.argb((int) sy, 0xff, 0xff, 0xff));
        }
    }

    /**
     * Moves the title bar down by top and places the gold layout at top plus the rmrb_dp44
     * dimension, so the gold block keeps the same gap below the title bar. The layout params are
     * edited in place.
     */
    @Override
    public void setTopMargin(int top) {
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        titleParams.topMargin = top;
        RelativeLayout.LayoutParams goldParams = (RelativeLayout.LayoutParams) goldLayout.getLayoutParams();
        float gold44 = ResUtils.getDimension2(R.dimen.rmrb_dp44);
        float gold = top + gold44;
        goldParams.topMargin = (int) gold;
    }

    private void initRecyclerView() {
        adapter = new IntegralDetailAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // With nested scrolling off, the enclosing NestedScrollView scrolls the list together with
        // the header, and its listener sees that movement.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // Created here, which is why the retry listener checks it for null.
        viewModel = new UserPointViewModel();
        viewModel.observeQueryUserPointListener(this, new UserPointListener() {
            @Override
            public void onQueryUserPointSuccess(UserPointBean userPointInfoBean) {
                showUserPoint(userPointInfoBean);
            }

            @Override
            public void onQueryUserPointFailed(String errorMsg) {

            }
        });
        viewModel.observePointFlowListener(this, new PointFlowListener() {
            @Override
            public void onPointFlowSuccess(UserPointFlowListBean userPointFlowBean) {
                // The footer's loading state is ended on both success and failure, so the next
                // load-more can start.
                refreshLayout.finishLoadMore();
                showPointFlow(userPointFlowBean);
            }

            @Override
            public void onPointFlowFailed(String errorMsg) {
                refreshLayout.finishLoadMore();
                // A failed later page is requested again on the next load-more.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // Error states appear only when no rows are loaded; otherwise the rows already
                // shown stay, and a failed later page can be retried through load-more. The state
                // passed to show depends on whether the network is available.
                if (CollectionUtils.isEmpty(pointFlowList)) {
                    if (!NetworkUtils.isNetAvailable()) {
                        defaultView.show(3, true, false);
                        defaultView.setVisibility(View.VISIBLE);
                    } else {
                        defaultView.show(2, true, false);
                        defaultView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Both requests are sent together; their results arrive independently through the two
        // listeners registered above.
        viewModel.queryUserPoint();
        viewModel.queryUserPointFlow(pageIndex);
    }

    private void showUserPoint(UserPointBean userPointInfoBean) {
        // The balance is shown as the string the server returns, with no parsing.
        String pointValue = userPointInfoBean.getPointValue();
        pointText.setText(pointValue);
    }

    private void showPointFlow(UserPointFlowListBean userPointFlowBean) {
        if (userPointFlowBean == null) {
            return;
        }
        // Load-more is enabled for any non-null page and switched off again below when the page is
        // empty or the total has been reached.
        refreshLayout.setEnableLoadMore(true);
        List<UserPointFlowBean> pointFlowBeans = userPointFlowBean.getList();
        // An empty page ends paging without changing the list; with no rows at all the empty
        // state is shown.
        if (CollectionUtils.isEmpty(pointFlowBeans)) {
            refreshLayout.setEnableLoadMore(false);
            if (CollectionUtils.isEmpty(pointFlowList)) {
                defaultView.show(4);
                defaultView.setVisibility(View.VISIBLE);
            }
            return;
        }
        pointFlowList.addAll(pointFlowBeans);
        adapter.setItems(pointFlowList);
        int totalCount = userPointFlowBean.getTotalCount();
        // Example: if totalCount is 25 and this page brings the list to 25 rows, paging stops and
        // the no-more footer appears; with fewer rows load-more stays on.
        if (pointFlowList.size() == totalCount) {
            refreshLayout.setEnableLoadMore(false);
            noMoreLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // A non-empty page was just appended, so the list is non-empty here and the else branch
        // hides the default view.
        if (CollectionUtils.isEmpty(pointFlowList)) {
            defaultView.show(4);
            defaultView.setVisibility(View.VISIBLE);
        } else {
            defaultView.hide();
            defaultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving too soon after a previous one are dropped by ClickThrottle.
        if(ClickThrottle.isFastClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_explain) {
            // The explain icon shows only a fixed toast message.
            ToastUtils2.showToast("积分明细说明");
        }
    }

    /**
     * Never triggered while refresh is disabled in initView.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Triggered by the footer once load-more has been enabled by a successful page.
        loadNextPage();
    }

    private void loadNextPage() {
        // pageIndex advances before the request is sent and is rolled back in onPointFlowFailed if
        // that request fails.
        pageIndex++;
        // The new rows are appended later in showPointFlow; a failure decrements pageIndex again
        // so the same page is asked for next time.
        viewModel.queryUserPointFlow(pageIndex);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getTag() {
        // Fixed tag string returned to BaseActivity.
        return "IntegralDetailActivity";
    }
}
