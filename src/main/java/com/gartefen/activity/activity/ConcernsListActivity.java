/*
 * Shows the user's followed government accounts in a pull-to-refresh list, loads them from the
 * server and lets the user unfollow one through a confirmation dialog. loadData sends request
 * 1001, and the unfollow dialog sends request 1002. onReceive sends 1002 replies to a toast plus
 * reload and every other reply to result, which replaces or appends mList and toggles the empty
 * view and footer. The shared isNew flag is set by refresh, load-more and a successful unfollow,
 * and it picks both the finish call and replace-versus-append. Because onCreate and onResume both
 * call loadData, the first show of the screen sends the list request twice.
 */
package com.gartefen.activity.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ConcernsRecyclerAdapter;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.ConcernListBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.dialog.ZhengWuDialog;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.test.ScrollingUtil;
import com.gartefen.activity.view.itemtouchhelperextension.ItemTouchHelperExtension;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.List;

public class ConcernsListActivity extends BaseSoundProgressActivity implements PullToRefreshLayout.OnPullListener {
    private PullToRefreshLayout mRefreshLayout;
    private PullableRecyclerView mRecycler;
    private MyEmptyView myEmptyView;
    private ConcernsRecyclerAdapter mAdapter;
    private List<ConcernListBean> mList = new ArrayList<>();
    private int page = 1;
    private boolean isNightMode = false;
    private ImageView back;
    private TextView right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_list);
        isNightMode = Constants.isNightMode;
        initArgs();
        initView();
        loadData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    public void initView() {
        super.initView();
        initTitle("政务关注", "添加关注");
        // Constructing the receiver registers it at once, and onDestroy unregisters this same
        // instance, so it must be created exactly once per activity.
        receiver = new ConcernsBroadcastReceiver();
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        right = (TextView) findViewById(R.id.right);
        // The add button is styled and wired to onClick but stays hidden, so AddConCernActivity is
        // not reachable from this screen as it stands.
        right.setVisibility(View.GONE);
        right.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_E96660));
        right.setText("添加关注");
        right.setOnClickListener(this);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.act_tracking_refreshLayout);
        mRefreshLayout.setOnPullListener(this);
        // Pull-up is disabled, so the pull gesture never calls onLoadMore and result's append
        // branch is not reached that way.
        mRefreshLayout.setPullUpEnable(false);
        mRecycler = (PullableRecyclerView) mRefreshLayout.getPullableView();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter passes the tapped row's ConcernListBean, and the tap opens the unfollow
        // confirmation rather than a detail screen.
        mAdapter = new ConcernsRecyclerAdapter(this, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View view, final Object object) {
                ConcernListBean bean = (ConcernListBean) object;
                enddialog("确定不再关注?", bean);
            }
        });
        mAdapter.setRecyclerView(mRecycler);
        //bind foot
        footView = LayoutInflater.from(this).inflate(R.layout.list_bottom_view, null, false);
        TextView textView = (TextView) footView.findViewById(R.id.text);
        textView.setText("已显示全部关注");
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecycler.addFootView(footView);
        mRecycler.setAdapter(mAdapter);

        myEmptyView = (MyEmptyView) findViewById(R.id.act_my_tracking_emptyView);
        // The retry action on the empty or error view re-sends the list request.
        myEmptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                loadData();
            }
        });
    }

    /**
     * The left button only closes the dialog. The right button posts removeGovernment tagged 1002
     * and starts a progress dialog, which onReceive or onFail stops; user_id falls back to "0"
     * when nobody is logged in.
     */
    public void enddialog(String title, final ConcernListBean bean) {
        new ZhengWuDialog(ConcernsListActivity.this, R.style.MyDialog, title, new ZhengWuDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                String user_id = "0";
                if (getUserBean() != null) {
                    user_id = getUserBean().getUserId();
                }
                GetParamsUtill paramsUtill = new GetParamsUtill("GovApi/removeGovernment");
                paramsUtill.add("user_id", user_id);
                paramsUtill.add("gov_id", bean.getId());
                netWorkUtill.removeGovernment(paramsUtill.getParams(), 1002, ConcernsListActivity.this);
                dialog.dismiss();
                startProgressDialog();
            }
        }).show();
    }


    /**
     * Sends the list request tagged 1001 with no progress dialog; the reply reaches onReceive or
     * onFail. The user id is "0" when no user is logged in.
     */
    private void loadData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("MineApi/myGovernment");
        String user_id = "0";
        if (getUserBean() != null) {
            user_id = getUserBean().getUserId();
        }
        paramsUtill.add("user_id", user_id);
        netWorkUtill.getMyGovernmentList(paramsUtill.getParams(), 1001, ConcernsListActivity.this);
    }

    /**
     * When true, the next reply replaces mList and finishes the refresh state; when false, the
     * reply is appended and the load-more state is finished.
     */
    boolean isNew = true;

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isNew = true;
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only flips isNew; no request is sent here.
        isNew = false;
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        stopProgressDialog();
        // Every reply, including the 1002 unfollow reply, finishes whichever pull state isNew
        // selects, even when no pull is in progress.
        if (isNew) {
            mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (action == 1002) {
            if (code.equals("0")) {
                showToast("已取消关注");
                // Resetting isNew makes the reload replace the list, so the removed row
                // disappears.
                isNew = true;
                loadData();
            } else {
                showToast(msg);
            }
            return;
        } else {
            result(code, msg, data);
        }
    }

    /**
     * For code "0" with data, the reply is cast to a list. With isNew true, mList becomes that
     * returned list object; otherwise the rows are appended. An empty result or null data shows
     * the empty prompt, and any other code shows the server message both in the empty view and as
     * a toast.
     */
    private void result(String code, String msg, Object data) {
        if (code.equals("0")) {
            if (data != null) {
                List<ConcernListBean> newData = (List<ConcernListBean>) data;
                if (isNew) {
                    mList = newData;
                } else {
                    mList.addAll(newData);
                }
                if (mList != null && mList.size() == 0) {
                    myEmptyView.setVisibility(View.VISIBLE);
                    myEmptyView.empty(getString(R.string.str_empty_prompt), -1, true);
                } else {
                    myEmptyView.success();
                    mAdapter.updateData(mList);
                    // Waits 100 ms after updating the adapter, then tests whether the list is at
                    // its bottom and sets the footer from that.
                    mRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isBottom = ScrollingUtil.isRecyclerViewToBottom(mRecycler);
                            loadMoreEnable(isBottom);
                        }
                    }, 100);


                }
            } else {
                myEmptyView.setVisibility(View.VISIBLE);
                myEmptyView.empty(getString(R.string.str_empty_prompt), -1, true);
            }
        } else {
            myEmptyView.empty(msg, -1, true);
            showToast(msg);
        }
    }

    private View footView;

    /**
     * true hides the "all shown" footer and false shows it; for example, a bottom test that
     * returns true leaves the footer GONE.
     */
    public void loadMoreEnable(boolean isEnable) {
        if (isEnable) {
            footView.setVisibility(View.GONE);
        } else {
            footView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made on other screens, such as after returning
        // from AddConCernActivity.
        loadData();
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        stopProgressDialog();
        if (isNew) {
            mRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            mRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
        // The refresh-failed prompt appears only when nothing is loaded yet; rows already shown
        // stay in place.
        if (mList == null || mList.size() == 0)
            myEmptyView.empty(getString(R.string.str_refresh_fail), -1, true);
        showToast(data.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                addGovernment();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void addGovernment() {
        Intent intent = new Intent(ConcernsListActivity.this, AddConCernActivity.class);
        startActivity(intent);
    }

    private ConcernsBroadcastReceiver receiver;
    public ItemTouchHelperExtension.Callback mCallback;
    public ItemTouchHelperExtension mItemTouchHelper;

    /**
     * Listens for broadcasts whose action is this activity's fully qualified class name. It
     * reloads only when the extra resetConcerns equals "0"; "0".equals also copes with a missing
     * extra.
     */
    public class ConcernsBroadcastReceiver extends BroadcastReceiver {

        public ConcernsBroadcastReceiver() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConcernsListActivity.class.getName());
            registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("0".equals(intent.getStringExtra("resetConcerns"))) {
                loadData();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that the ConcernsBroadcastReceiver constructor registered in
        // initView.
        unregisterReceiver(receiver);

    }
}
