/*
 * Shows the user's followed asks as a paged list fetched from AskApi/myAskAttention, and lets the
 * user unfollow one through a confirmation dialog. Requests go out with action 1 for the list and
 * action 2 for removal, and their answers come back through onReceive, onReceiveResult or onFail,
 * which branch on that action code. The fields page and isNew are shared between the request side
 * and these callbacks. isNew decides whether a response replaces or extends the list and which
 * finish call the pull layout gets, and page is sent as the request's page number. An AskEventBean
 * with its collent flag set, or a successful removal, resets both and reloads from page 1.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MyCollentAskAdapter;
import com.gartefen.activity.base.BaseSoundProgressFragment;
import com.gartefen.activity.bean.eventbus.AskEventBean;
import com.gartefen.activity.bean.questionGovernment.MyAskBean;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.test.ScrollingUtil;
import com.gartefen.activity.view.itemtouchhelperextension.DividerItemDecoration;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollentFragment extends BaseSoundProgressFragment implements PullToRefreshLayout.OnPullListener, MyReceiveDataListenerNew {
    private PullableRecyclerView recycle_myask_list;
    private PullToRefreshLayout layout_pull_refresh;
    private MyEmptyView emptyView;
    private List<MyAskBean> myAskBeanList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private MyCollentAskAdapter askAdapter;
    /**
     * One-based page number sent with each list request; onLoadMore raises it and onFail lowers it
     * again after a failed load-more.
     */
    private int page = 1;
    /**
     * True when the next list response replaces myAskBeanList and closes the pull-down refresh;
     * false when it is appended and closes the load-more instead.
     */
    boolean isNew = true;
    private View footView;
    private TextView textView;
    /**
     * Both texts are filled from string resources in onStart.
     */
    String str_refresh_fail;
    String str_ask_cllent_empty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onUpdate receive AskEventBean posts on the main thread while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only events flagged as collent changes restart the list from page 1 in replace mode; other
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(AskEventBean bean) {
        if (bean.isCollent()) {
            isNew = true;
            page = 1;
            loadData();
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_my_collentask, null, false);
        _init();
        _mInitView(view, inflater);
        _listener();
        // The first page is requested only after the views and listeners exist, because onReceive
        // writes into layout_pull_refresh and emptyView.
        loadData();
        return view;
    }

    private void _init() {
        mLayoutManager = new LinearLayoutManager(getActivity());
    }

    private void _mInitView(View v, LayoutInflater inflater) {
        emptyView = (MyEmptyView) v.findViewById(R.id.frag_my_ask_emptyLayout);

        layout_pull_refresh = (PullToRefreshLayout) v.findViewById(R.id.layout_pull_refresh);
        recycle_myask_list = (PullableRecyclerView) layout_pull_refresh.getPullableView();
        recycle_myask_list.setLayoutManager(mLayoutManager);
        recycle_myask_list.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 0, 20));
        // Adapter clicks arrive with the clicked view and its item; only the tv_bianhao view is
        // handled, and its item is the MyAskBean to unfollow.
        askAdapter = new MyCollentAskAdapter(getActivity(), recycle_myask_list, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                switch (v.getId()) {
                    case R.id.tv_bianhao:
                        final MyAskBean bean = (MyAskBean) object;
                        RemoveCollectDialog removeCollectDialog = new RemoveCollectDialog(getActivity());
                        removeCollectDialog.setRemoveTv("是否取消关注？");
                        removeCollectDialog.setBtnCancle("否");
                        removeCollectDialog.setBtnEnter("是");
                        removeCollectDialog.show();
                        removeCollectDialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                            @Override
                            public void onCommentClick() {
                                // Falls back to user id "0" when no user bean is available, so the
                                // removal request is still sent.
                                String userId = "0";
                                if (getUserBean() != null) {
                                    userId = getUserBean().getUserId();
                                }
                                removeCollent(userId, bean.getId());
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });

                        break;
                }
            }
        });
        // Footer row whose visibility and text loadMoreEnable controls.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_bottom_view, null, false);
        textView = (TextView) footView.findViewById(R.id.text);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recycle_myask_list.addFootView(footView);
        recycle_myask_list.setAdapter(askAdapter);


        // The empty view's retry tap requests the list again with the current page and mode.
        emptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                loadData();
            }
        });
    }

    /**
     * Sends the unfollow request as action 2 and opens a progress dialog that onReceive or onFail
     * closes.
     */
    private void removeCollent(String uid, String ask_id) {
        GetParamsUtill serUtill = new GetParamsUtill("AskApi/removeAsk");
        serUtill.add("user_id", uid);
        serUtill.add("ask_id", ask_id);
        netWorkUtill.removeGovernment(serUtill.getParams(), 2, this);
        startProgressDialog();
    }

    private void _listener() {
        layout_pull_refresh.setOnPullListener(this);
        // Both pull gestures start disabled; pull-up is turned on only by loadMoreEnable when the
        // server reports more data.
        layout_pull_refresh.setPullUpEnable(false);
        layout_pull_refresh.setPullDownEnable(false);
    }

    @Override
    public void loadData() {
        GetParamsUtill serUtill = new GetParamsUtill("AskApi/myAskAttention");
        // Falls back to user id "1" when the stored settings hold no id.
        String user_id = "1";
        if (getSetting().getUserInfoBean().getUserId() != null) {
            user_id = getSetting().getUserInfoBean().getUserId();
        }
        serUtill.add("user_id", user_id);
        serUtill.add("page", page + "");
        serUtill.add("show_num", "50");
        // The token lets the helper parse the response's data field into a List<MyAskBean>, which
        // arrives as the data argument of onReceive.
        TypeToken<List<MyAskBean>> token = new TypeToken<List<MyAskBean>>() {
        };
        newNetWorkUtill.netList(serUtill.getParams(), 1, this, token, "data");

    }

    @Override
    protected void onRefreshProgress(TabFragMainBeanItemBean currentPlayInfoBean) {

    }

    @Override
    protected void onPlayChange(TabFragMainBeanItemBean currentPlayInfoBean) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        // The pull layout is finished for every action, with whichever call matches the gesture
        // isNew records.
        stopProgressDialog();
        if (isNew) {
            layout_pull_refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            layout_pull_refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (action == 1) {
            // Code "0" marks success; any other code shows the server message in the empty view
            // and as a toast.
            if (code.equals("0")) {
                if (data != null) {
                    List<MyAskBean> data1 = (List<MyAskBean>) data;
                    // Example: a page 1 response list becomes myAskBeanList itself, while a page 2
                    // response is appended, so two full pages give 100 entries.
                    if (isNew) {
                        myAskBeanList = data1;
                    } else {
                        myAskBeanList.addAll(data1);
                    }
                    // An empty successful response shows the empty text with the extra true flag;
                    // otherwise the adapter receives the whole accumulated list.
                    if (myAskBeanList != null && myAskBeanList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.empty(str_ask_cllent_empty, -1, true);
                    } else {
                        emptyView.success();
                        askAdapter.updateDatas(myAskBeanList);
                    }

                } else {
                    // A success without data leaves the adapter unchanged and only shows the empty
                    // text.
                    emptyView.empty(str_ask_cllent_empty, -1);
                }
            } else {
                emptyView.empty(msg, -1);
                showToast(msg);
            }
        } else if (action == 2) {
            // After a successful unfollow the list is reloaded from page 1, so the removed entry
            // disappears.
            if (code.equals("0")) {
                showToast("已取消关注");
                isNew = true;
                page = 1;
                loadData();
            } else {
                showToast(msg);
            }
        }

    }

    /**
     * Called with the server's have_more flag. True hides the footer and enables pull-up paging.
     * False disables paging and, after 100 ms for layout, hides the footer if the list already
     * reaches its bottom and otherwise shows the no-more text.
     */
    public void loadMoreEnable(boolean isEnable) {
        if (isEnable) {
            footView.setVisibility(View.GONE);
            layout_pull_refresh.setPullUpEnable(true);
        } else {
            layout_pull_refresh.setPullUpEnable(false);
            recycle_myask_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isBottom = ScrollingUtil.isRecyclerViewToBottom(recycle_myask_list);
                    if (isBottom) {
                        footView.setVisibility(View.GONE);
                    } else {
                        // isAdded guards getResources, since the delayed task can run after the
                        // fragment has left its activity.
                        if (isAdded())
                            textView.setText(getResources().getString(R.string.str_loading_empty));
                        footView.setVisibility(View.VISIBLE);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onReceiveResult(int action, NetResultBean netResultBean, Object data) {
        // Only list responses carry the paging flag used here.
        if (action == 1) {
            loadMoreEnable(netResultBean.isHave_more());
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        stopProgressDialog();
        if (isNew) {
            layout_pull_refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            layout_pull_refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            // Undoes the increment from onLoadMore: after a failed page 3 load, page is 2 again,
            // so the next pull requests page 3 once more.
            if (action == 1)
                page--;
        }
        // A network failure shows the failure message with the extra true flag only when no
        // entries are listed, whatever the action.
        if (myAskBeanList == null || myAskBeanList.size() == 0)
            emptyView.empty(str_refresh_fail, -1, true);
        if (data != null)
            showToast(data.toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        str_refresh_fail = getResources().getString(R.string.str_refresh_fail);
        str_ask_cllent_empty = getResources().getString(R.string.str_ask_cllent_empty);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Marks the next response as a replacement of the whole list rather than an append.
        isNew = true;
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Switches to append mode and requests the following page, e.g. page 1 becomes 2.
        isNew = false;
        page++;
        loadData();
    }
}
