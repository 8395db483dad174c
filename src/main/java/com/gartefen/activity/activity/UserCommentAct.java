/*
 * Pages through one user's comments with pull-to-refresh, sending the "id" extra as "userId" with
 * the page and the base class's limit. The page counter is reset on refresh, raised on load-more
 * and lowered again when a request above page 1 fails. Item clicks are split by the tapped view:
 * the expand control marks that comment expanded and redraws, and the article title passes the
 * item to basechoseViewType.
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
import com.gartefen.activity.adapter.ActUserCommentAdapter;
import com.gartefen.activity.bean.ActUserCommentBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Another user's comments ("id" the user), opened from a comment's avatar.
 */
public class UserCommentAct extends BaseActivity implements PullToRefreshLayout.OnPullListener {
    private static final int ACTION_LIST = 1;
    /**
     * The one list handed to the adapter on every answer; pages are merged here, not in the
     * adapter.
     */
    private final List<ActUserCommentBean.CommentsBean> items = new ArrayList<>();
    private PullToRefreshLayout refreshLayout;
    private ActUserCommentAdapter adapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_list);
        initTitle(getString(R.string.g3_user_comment_title));
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.g3_list_refresh);
        refreshLayout.setOnPullListener(this);
        PullableRecyclerView list = (PullableRecyclerView) refreshLayout.getPullableView();
        setLayoutManager(list);
        adapter = new ActUserCommentAdapter(this, (view, data) -> {
            // Expansion is stored on the comment bean itself, so it lasts across redraws until a
            // first-page answer replaces the beans.
            if (view.getId() == R.id.act_user_comment_item_expand) {
                ((ActUserCommentBean.CommentsBean) data).isExpand = true;
                adapter.mNotify();
            } else if (view.getId() == R.id.act_user_comment_item_articleTitle) {
                basechoseViewType(data);
            }
        });
        adapter.setRecyclerView(list);
        list.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        GetParamsUtill params = new GetParamsUtill(BaseUrls.GET_USER_COMMNET_URL);
        params.add("userId", getIntent().getStringExtra("id"));
        params.add("page", String.valueOf(page));
        params.add("limit", String.valueOf(limit));
        newNetWorkUtill.netList(params.getParams(), ACTION_LIST, this, new TypeToken<List<ActUserCommentBean.CommentsBean>>() {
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
        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        if (!OK.equals(code)) {
            // Example: a failed load-more for page 4 sets page back to 3; a failed refresh leaves
            // page at 1.
            if (page > 1) page--;
            showToast(msg);
            return;
        }
        // Page 1 replaces everything loaded so far; later pages are appended after the earlier
        // ones.
        if (page == 1) {
            items.clear();
        }
        if (data != null) {
            items.addAll((List<ActUserCommentBean.CommentsBean>) data);
        }
        // The empty view reflects the merged list, so an empty later page does not hide comments
        // already shown.
        findViewById(R.id.g3_list_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setList(items);
    }

    @Override
    public void onFail(int action, Object data) {
        // Finishes both indicators with FAIL, undoes a load-more's page raise, and shows the error
        // data as text, a null one as "null".
        refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        if (page > 1) page--;
        showToast(String.valueOf(data));
    }
}
