/*
 * Shows a pull-to-refresh list of the latest items, with a header holding a horizontal strip of
 * recommended organizations and two shortcuts to follow pages. initView builds every view and
 * adapter, then calls getdata, which fires both requests. The recommendation request has its own
 * anonymous callback. The list request uses this fragment as its listener, so its results arrive
 * in onReceive, onFail and onReceiveResult. The fields page and isNew are set by onRefresh and
 * onLoadMore before each list request, and the callbacks read them to choose between replacing and
 * appending the list, and to decide which indicator to finish.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.AddConCernActivity;
import com.gartefen.activity.activity.ConcernsListActivity;
import com.gartefen.activity.activity.NewLoginAct;
import com.gartefen.activity.adapter.FeagmentZhengwuSecondAdpater;
import com.gartefen.activity.adapter.FragmentZhengWuAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.NewNewZhengwuBean;
import com.gartefen.activity.bean.TuiJianJiGouBean;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.List;

public class NewZhengWuFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnPullListener, MyReceiveDataListenerNew {
    public static String FRAGMENT_TAG = NewZhengWuFragment.class.getName();
    private View view;
    private MyEmptyView myEmptyView;
    private List<NewNewZhengwuBean> newlist;
    private List<TuiJianJiGouBean> list;
    private RecyclerView recycler_view;
    private RecyclerView.LayoutManager layoutManager;
    private FragmentZhengWuAdapter tuijianadapter;
    private FeagmentZhengwuSecondAdpater newadapter;         //最新政务信息适配器
    private TextView look_more;
    private PullToRefreshLayout mRefreshLayout;
    private PullableRecyclerView mRecycler;        //显示的recycler
    private TextView my_look;
    /**
     * One-based page number sent with each list request. It is reset to 1 on refresh, raised on
     * load-more and lowered again when a load-more fails.
     */
    private int page = 1;
    /**
     * True while the pending list request is a refresh, whose result replaces the list, and false
     * for a load-more, whose result is appended. It starts true, so the first request from
     * initView is handled as a refresh.
     */
    private boolean isNew = true;
    @Override
    protected void lazyLoad() {
    }

    /**
     * 请求数据
     */
    private void getdata() {
        recommendOrgan();
        // The first list load asks for page 1 with refresh_tag "1". A pull-down refresh sends "0"
        // instead.
        newOrgan("1");
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = View.inflate(getActivity(), R.layout.fag_zhengwu_main, null);
        //加载为空或者再次加载的展示
        myEmptyView = (MyEmptyView) view.findViewById(R.id.empty_layout);
        tuijianadapter = new FragmentZhengWuAdapter(getActivity());        //推荐机构适配器
        newadapter = new FeagmentZhengwuSecondAdpater(getActivity(), new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                goView(object);
            }
        });
        mRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.act_zhengwu_refreshLayout);
        mRefreshLayout.setOnPullListener(this);
        // Items, header and footer all go into the pullable view owned by the refresh layout, not
        // into a separate RecyclerView.
        mRecycler = (PullableRecyclerView) mRefreshLayout.getPullableView();
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        View headView = inflater.inflate(R.layout.fag_zhengwu_head, null, false);
        initZhengwuHead(headView);
        mRecycler.addHeaderView(headView);
        // Footer view and its text are kept in fields so that loadMoreEnable can later hide the
        // footer or show the end-of-list text.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_bottom_view, null, false);
        textView = (TextView) footView.findViewById(R.id.text);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecycler.addFootView(footView);
        newadapter.setRecyclerView(mRecycler);
        // Pull-up stays off until a list response reports further pages through onReceiveResult.
        mRefreshLayout.setPullUpEnable(false);
        myEmptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                loadData();
            }
        });
        // Requests are sent only after the adapters, refresh layout and footer exist, because
        // every callback touches them.
        getdata();
        addToObserver();
        return view;
    }


    @Override
    protected void onTimeModeChangeCallBack(int currentMode) {
        super.onTimeModeChangeCallBack(currentMode);
        Log.e(TAG, "onTimeModeChangeCallBack");
        // Both adapters are redrawn so that their items pick up the new mode.
        tuijianadapter.notifyDataSetChanged();
        newadapter.notifyDataSetChanged();
    }

    /**
     * 初始化头部视图
     */
    private void initZhengwuHead(View headView) {
        recycler_view = (RecyclerView) headView.findViewById(R.id.recycler_view);
        look_more = (TextView) headView.findViewById(R.id.look_more);
        my_look = (TextView) headView.findViewById(R.id.my_look);
        recycler_view.setHasFixedSize(true);
        look_more.setOnClickListener(this);
        my_look.setOnClickListener(this);
        int spanCount = 1;
        // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls sideways.
        layoutManager=new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(tuijianadapter);
    }
    private void goView(Object object) {
        // Assumes the list adapter passes a NewNewZhengwuBean. The item is opened with the type
        // "gov".
        NewNewZhengwuBean itemBean= (NewNewZhengwuBean) object;
        ViewTypes.ViewDataObject viewDataObject = new ViewTypes().new ViewDataObject(itemBean.getTitle(), itemBean.getId(), "gov", getActivity());
        ViewTypes.goView(viewDataObject);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.my_look:
                // Logged-in users go to their follow list. Others go to the login screen, with an
                // "item" extra naming the section.
                if (isUserLogin()) {
                    startActivity(new Intent(getActivity(), ConcernsListActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), NewLoginAct.class);
                    intent.putExtra("item", "关注");
                    startActivity(intent);
                }
                break;
            case R.id.look_more:
                startActivity(new Intent(getActivity(), AddConCernActivity.class));      //跳转到添加关注的页面
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * 推荐政务机构
     */
    public void recommendOrgan() {
        // Skipped entirely when there is no location manager, because the regions parameter comes
        // from its province.
        if(NewsApplication.getInstance().getLocationManager()!=null) {
            GetParamsUtill paramsUtill = new GetParamsUtill("GovApi/recommendOrgan");
            // user_id is added only when one is known, so anonymous requests omit it.
            if (getSetting().getUserInfoBean().getUserId() != null) {
                paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
            }
            paramsUtill.add("regions", (NewsApplication.getInstance().getLocationManager().getProvince()));
            // Uses request code 1001 and its own listener, so these responses never reach the
            // fragment's onReceive. A code of "0" means success.
            netWorkUtill.recommendOrgan(paramsUtill.getParams(), 1001, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object data) {
                    if (code.equals("0")) {
                        list = (List<TuiJianJiGouBean>) data;
                        tuijianadapter.setlist(list);
                    } else {
                        showToast(msg);
                    }
                }

                @Override
                public void onFail(int action, Object msg) {
                    showToast("网络繁忙");
                }
            });
        }
    }
    /**
     * 最新政务信息
     */
    public void newOrgan(String isNew) {
        GetParamsUtill paramsUtill = new GetParamsUtill("GovApi/newOrgan");
        if (getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
        }
        // refresh_time comes from the first item already shown. "0" is sent when nothing has been
        // loaded yet.
        if (newlist != null && newlist.size() > 0) {
            paramsUtill.add("refresh_time", newlist.get(0).getRefresh_time());
        } else {
            paramsUtill.add("refresh_time", "0");
        }
        paramsUtill.add("refresh_tag", isNew);
        paramsUtill.add("page", "" + page);
        TypeToken<List<NewNewZhengwuBean>> typeToken = new TypeToken<List<NewNewZhengwuBean>>() {
        };
        paramsUtill.add("regions", (NewsApplication.getInstance().getLocationManager().getProvince()));
        // Passes this fragment as the listener under action 1, the action that onReceiveResult
        // checks. The TypeToken gives the element type of the list to parse.
        newNetWorkUtill.netList(paramsUtill.getParams(), 1, this, typeToken, "data");
    }

    //网络请求返回数据时调用
    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // The matching indicator is finished before the code is checked, so it stops even when the
        // server returns an error code.
        if (isNew) {
            mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (code.equals("0")) {
            // A refresh takes the returned list as the whole list. A load-more appends to it,
            // creating the list first if none exists.
            if (isNew) {
                newlist = new ArrayList<>();
                newlist = (List<NewNewZhengwuBean>) data;
            } else {
                if (newlist == null) {
                    newlist = new ArrayList<>();
                }
                newlist.addAll((List<NewNewZhengwuBean>) data);
            }
            // Shows the empty prompt only when the combined list is empty. The adapter is set again
            // only on a refresh (or when none is attached); a load-more just updates its data.
            if (newlist != null && newlist.size() == 0) {
                myEmptyView.setVisibility(View.VISIBLE);
                myEmptyView.empty(getString(R.string.str_empty_prompt), -1, true);
            } else {
                myEmptyView.success();
                if (isNew || mRecycler.getAdapter() == null) {
                    mRecycler.setAdapter(newadapter);
                }
                newadapter.updateData(newlist);
            }
        } else {
            // A non-zero code shows the server message and the refresh-failed prompt.
            showToast(msg);
            myEmptyView.empty(getString(R.string.str_refresh_fail), -1, true);
        }
    }

    @Override
    public void onFail(int action, Object msg) {
        super.onFail(action, msg);
        if (isNew) {
            mRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            mRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
            // Undoes the increment made in onLoadMore. For example, if loading page 3 fails, page
            // returns to 2, so the next pull-up asks for page 3 again.
            page--;
        }
        myEmptyView.empty(msg.toString());
        showToast("网络繁忙");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh restarts from page 1 and clears the append mode.
        isNew = true;
        page = 1;
        newOrgan("0");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isNew = false;
        // The page is raised before the request. From page 1 this asks for page 2 with refresh_tag
        // "1".
        page++;
        newOrgan("1");
    }

    @Override
    public void onReceiveResult(int action, NetResultBean bean, Object data) {
        // Only the latest-items list, action 1, controls whether pull-up loading is allowed.
        if (action==1){
            loadMoreEnable(bean.isHave_more());
        }
    }

    private View footView;
    private TextView textView;

    /**
     * When more pages exist, hides the footer and enables pull-up. When none remain, shows the
     * end-of-list text and disables pull-up.
     */
    public void loadMoreEnable(boolean bool) {
        if (bool) {
            footView.setVisibility(View.GONE);
            mRefreshLayout.setPullUpEnable(true);
        } else {
            textView.setText(R.string.str_loading_empty);
            mRefreshLayout.setPullUpEnable(false);
        }
    }
}
