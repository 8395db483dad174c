/*
 * Lists the comments of one article as pages from getArticleCommentUrl, using a pull-to-refresh
 * list. The page counter drives everything. onRefresh resets it to 1 and onLoadMore raises it, and
 * both call loadData. onReceive then either replaces the list (page 1) or appends to it. A failed
 * answer moves the counter back, so the next pull asks for the same page again.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.constants.BaseUrls;
import com.gartefen.activity.network.GetParamsUtill;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.adapter.ActCommentAdapter;
import com.gartefen.activity.bean.NewCommentBean;
import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an article ("articleid", "title"), newest pages by pulling up.
 */
public class CommentActivity extends BaseActivity implements PullToRefreshLayout.OnPullListener {
    /**
     * The only request this screen makes. onReceive and onFail therefore ignore the action value.
     */
    private static final int ACTION_LIST = 1;
    private final List<NewCommentBean> items = new ArrayList<>();
    private PullToRefreshLayout refreshLayout;
    private ActCommentAdapter adapter;
    /**
     * 1-based. It is advanced before the request is sent and rolled back on failure.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_list);
        initTitle(getString(R.string.g3_comment_title));
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.g3_list_refresh);
        refreshLayout.setOnPullListener(this);
        PullableRecyclerView list = (PullableRecyclerView) refreshLayout.getPullableView();
        setLayoutManager(list);
        // Clicks on comments are accepted but do nothing here.
        adapter = new ActCommentAdapter(this, items, (view, data) -> {
        });
        adapter.setRecycleView(list);
        list.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        GetParamsUtill params = new GetParamsUtill(BaseUrls.getArticleCommentUrl);
        params.add("articleid", getIntent().getStringExtra("articleid"));
        params.add("userId", getUserId_2());
        params.add("page", String.valueOf(page));
        // The page size, limit, comes from the base class and is shared with the other paged
        // lists.
        params.add("limit", String.valueOf(limit));
        newNetWorkUtill.netList(params.getParams(), ACTION_LIST, this, new TypeToken<List<NewCommentBean>>() {
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout layout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout layout) {
        page++;
        loadData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(int action, String code, String msg, Object data) {
        // Both indicators are stopped because the callback does not tell whether a refresh or a
        // load-more started the request.
        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        if (!OK.equals(code)) {
            // Page 1 is never lowered. For example, when page 3 fails it goes back to 2, and the
            // next pull-up asks for 3 again.
            if (page > 1) {
                page--;
            }
            showToast(msg);
            return;
        }
        // Only a first page replaces the list, so a refresh never leaves stale comments above the
        // new ones.
        if (page == 1) {
            items.clear();
        }
        if (data != null) {
            items.addAll((List<NewCommentBean>) data);
        }
        // The empty view reflects the whole merged list, not just the page that arrived.
        findViewById(R.id.g3_list_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(int action, Object data) {
        refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        // Uses the same rollback as a non-OK code, so network errors and server errors leave the
        // counter consistent.
        if (page > 1) page--;
        showToast(String.valueOf(data));
    }
}
