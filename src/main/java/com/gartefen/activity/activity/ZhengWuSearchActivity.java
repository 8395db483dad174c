/*
 * Searches government accounts by the typed or spoken keyword, shows the results in a
 * pull-to-refresh list, and lets the user follow or unfollow each result. The search button, a
 * speech result and a pull-down all set searchFlag to 0, while a pull-up sets it to -1. setdata
 * then calls govSearch with gov_id "0" or with the id of the last loaded item. The govSearch
 * callback either replaces or appends the adapter's data, depending on searchFlag, and builds up
 * list, which addGovernment and removeGovernment index by position. The speech button needs audio
 * recording permission before showSpeechDialog: below Android M it is checked through AppOps, and
 * from M on it is requested through MPermissions.
 */
package com.gartefen.activity.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ZhengWuSearchAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.ZhengWuSearchBean;
import com.gartefen.activity.dialog.ZhengWuDialog;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.view.widget.MyEmptyView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;

public class ZhengWuSearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnPullListener {
    /**
     * Request code used for the RECORD_AUDIO request in onClick. The permission proxy matches
     * grants and denials for 503 to requestSdcardSuccess and requestSdcardFailed.
     */
    private static final int REQUECT_CODE_SDCARD = 503;
    /**
     * 录音对应的 AppOps 操作码
     */
    private static final int OP_RECORD_AUDIO = 27;
    private SettingBean settingBean;
    private ImageView iv_search_back;
    private EditText et_search;
    private TextView tv_search;
    /**
     * 初始化 页码
     */
    private int page = 1;
    /**
     * 播放语音
     */
    private ImageView iv_speech;
    /**
     * Holds every result loaded for the current search and is recreated when a new search
     * succeeds. setdata reads its last item's id for paging, and the follow and unfollow calls
     * look up items in it by position.
     */
    private List<ZhengWuSearchBean> list;
    private ZhengWuSearchAdapter adapter;
    private PullableRecyclerView mRecycler;
    private PullToRefreshLayout zhengwu_srarch_list;
    /**
     * 没有内容时的处理
     */
    private MyEmptyView myEmptyView;
    /**
     * 若searchFlag为0则为新的搜索关键字取得的list直接赋值
     * 若searchFlag为-1则代表进行分页一页一页执行updateData进行数据叠加
     */
    private int searchFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zhengwu_search);
        // setdata reads list.size() on a pull-up, so list must exist before the first gesture can
        // reach it.
        list = new ArrayList<>();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        myEmptyView = (MyEmptyView) findViewById(R.id.act_my_tracking_emptyView);
        // Stays hidden until a search starts. Each search path makes it visible before requesting,
        // and the govSearch callbacks then set it to success or to an empty-message state.
        myEmptyView.setVisibility(View.GONE);
        zhengwu_srarch_list = (PullToRefreshLayout) findViewById(R.id.zhengwu_srarch_list);
        zhengwu_srarch_list.setOnPullListener(this);
        adapter = new ZhengWuSearchAdapter(this, this);
        // The RecyclerView is the pullable child of the refresh layout, so pull gestures on it
        // drive onRefresh and onLoadMore.
        mRecycler = ((PullableRecyclerView) zhengwu_srarch_list.getPullableView());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        iv_search_back = (ImageView) findViewById(R.id.iv_search_back);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_speech = (ImageView) findViewById(R.id.iv_speech);
        tv_search = ((TextView) findViewById(R.id.tv_search));
        iv_search_back.setOnClickListener(this);
        iv_speech.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search_back:
                getBack();
                break;

            case R.id.tv_search:
                searchFlag = 0;
                myEmptyView.setVisibility(View.VISIBLE);
                setdata();
                break;

            case R.id.iv_speech:
                // Runtime permissions don't exist below Android M, so the grant is read through
                // AppOps and checkRecordPermission takes over if it is missing. From M on, the
                // result comes back through the annotated methods below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (PermissionCheckUtil.checkOp(this, OP_RECORD_AUDIO)) {
                        showSpeechDialog();
                    } else {
                        checkRecordPermission();
                    }
                } else {
                    MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                }
                break;
        }
    }


    /**
     * Reached through the permission proxy when RECORD_AUDIO is granted for request code 503.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        showSpeechDialog();
    }

    /**
     * On denial the user gets a toast, and then checkRecordPermission runs as on pre-M devices.
     */
    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "请您开启录音权限", Toast.LENGTH_SHORT).show();
        checkRecordPermission();
        return;
    }

    /**
     * 通知栏返回按钮
     */
    private void getBack() {
        finish();
    }

    /**
     * Every call sends page 1. Paging instead relies on gov_id: 0 for a new search, otherwise the
     * id of the last item in list. If list is empty while loading more, no request is sent and the
     * pull-up loading state is finished at once.
     */
    private void setdata() {
        // 重置初始化页码
        page = 1;

        // Example: if the last loaded item has id 57, a pull-up sends gov_id "57", whereas a new
        // search always sends "0".
        if (searchFlag == 0) {
            //新的搜索条件获取内容
            govSearch("0");
        } else {
            //分页获取时
            if (list.size() > 0)
                govSearch(list.get(list.size() - 1).getId().toString());
            else
                zhengwu_srarch_list.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void onSpeechResult(String result) {
        super.onSpeechResult(result);
        et_search.setText(result);
        // Puts the cursor after the recognised text; result must be non-null here, because its
        // length is read.
        et_search.setSelection(result.length());
        //语音关键字搜索时进行新数据的请求
        searchFlag = 0;
        myEmptyView.setVisibility(View.VISIBLE);
        setdata();
    }

    /**
     * 政务信息搜索查询方法
     */
    public void govSearch(String gov_id) {
        // With an empty keyword no request is sent. Both the refresh and the load-more states are
        // finished with FAIL, so whichever spinner is running stops.
        if (et_search.getText().toString() == null || et_search.getText().toString().equals("")) {
            showToast("请输入搜索内容");
            zhengwu_srarch_list.refreshFinish(PullToRefreshLayout.FAIL);
            zhengwu_srarch_list.loadmoreFinish(PullToRefreshLayout.FAIL);
        } else {
            GetParamsUtill paramsUtill = new GetParamsUtill("GovApi/govSearch");
            // user_id is added only when the stored user id is non-null; otherwise the search is
            // sent without it.
            if (getSetting().getUserInfoBean().getUserId() != null)
                paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
            //获取关键字内容
            paramsUtill.add("gov_name", et_search.getText().toString());
            //新的搜索时为0，分页时为当前最后一条的id
            paramsUtill.add("gov_id", gov_id);
            //每页的数据量
            paramsUtill.add("show_num", "10");
            paramsUtill.add("page", page + "");
            // The same callback serves new searches, refreshes and load-more. It finishes both the
            // refresh and the load-more states, whichever gesture started the request.
            netWorkUtill.govSearch(paramsUtill.getParams(), 1001, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object data) {
                    zhengwu_srarch_list.refreshFinish(PullToRefreshLayout.SUCCEED);
                    zhengwu_srarch_list.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    // Code "0" means success. Any other code shows the server's msg and the
                    // failure text in the empty view.
                    if (code.equals("0")) {
                        //每一页+1
                        page++;
                        // list accumulates every page of the current search, so later position
                        // lookups and the next gov_id read from all loaded results.
                        List<ZhengWuSearchBean> pageList = (List<ZhengWuSearchBean>) data;
                        // A new search starts list from scratch, so the previous keyword's results
                        // are not mixed in before this page is added.
                        if (searchFlag == 0) {
                            list = new ArrayList<>();
                            adapter.setList(pageList);
                        } else {
                            adapter.updateData(pageList);
                        }
                        // A null page adds nothing to list and falls through to the not-found
                        // message below.
                        if (pageList != null)
                            list.addAll(pageList);
                        // This check looks only at the page just received.
                        if (pageList != null && pageList.size() > 0) {
                            myEmptyView.success();
                        } else {
                            //没有搜索到政务号
                            myEmptyView.empty("抱歉，没有找到相关的政务号");
                        }

                    } else {
                        //数据查询失败的emptyView显示
                        myEmptyView.empty("数据查询失败");
                        showToast(msg);
                    }
                }

                @Override
                public void onFail(int action, Object data) {
                    // A network failure stops both pull states with FAIL, so the spinner for
                    // either gesture closes.
                    zhengwu_srarch_list.refreshFinish(PullToRefreshLayout.FAIL);
                    zhengwu_srarch_list.loadmoreFinish(PullToRefreshLayout.FAIL);
                    //数据查询失败的emptyView显示
                    myEmptyView.empty("数据查询失败");
                    showToast("网络繁忙");
                }
            });
        }
    }

    /**
     * 政务号添加关注的接口
     */
    public void addGovernment(final int position) {
        // position must be a valid index into list. Without a user id no request is sent, and the
        // login screen opens with the item extra instead.
        GetParamsUtill paramsUtill = new GetParamsUtill("GovApi/addGovernment");
        if (getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());

            paramsUtill.add("gov_id", list.get(position).getId());
            netWorkUtill.addGovernment(paramsUtill.getParams(), 1001, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object data) {
                    if (code.equals("0")) {
                        //政务号添加关注成功后设置List的Bean内容，并进行刷新
                        list.get(position).setIs_attention("1");
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msg);
                    }
                }

                @Override
                public void onFail(int action, Object data) {
                    showToast("网络繁忙");
                }
            });
        } else {
            Intent intent = new Intent(this, NewLoginAct.class);
            intent.putExtra("item", "关注");
            startActivity(intent);
        }
    }

    /**
     * 取消掉关注的接口
     */
    private void removeGovernment(final int position) {
        // Mirrors addGovernment but sets is_attention to "0". In this class it is reached only
        // from the confirm button of enddialog.
        GetParamsUtill paramsUtill = new GetParamsUtill("GovApi/removeGovernment");
        if (getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());

            paramsUtill.add("gov_id", list.get(position).getId());
            netWorkUtill.removeGovernment(paramsUtill.getParams(), 1001, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object data) {
                    if (code.equals("0")) {
                        list.get(position).setIs_attention("0");
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msg);
                    }
                }

                @Override
                public void onFail(int action, Object data) {
                    showToast("网络繁忙");
                }
            });
        } else {
            Intent intent = new Intent(this, NewLoginAct.class);
            intent.putExtra("item", "取消关注");
            startActivity(intent);
        }
    }

    /**
     * Shows a confirmation dialog with str as its text. The left button only closes it; the right
     * button sends the unfollow request for pos and then closes it.
     */
    public void enddialog(String str, final int pos) {
        ZhengWuDialog endialog = new ZhengWuDialog(this, R.style.MyDialog, str, new ZhengWuDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                // removeGovernment only starts an asynchronous request, so the dialog closes
                // without waiting for the result.
                removeGovernment(pos);
                dialog.dismiss();
            }
        });
        endialog.show();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull-down runs the current keyword again as a new search from gov_id "0", replacing
        // the loaded results when it succeeds.
        searchFlag = 0;
        setdata();

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //上拉加载进行分页
        searchFlag = -1;
        setdata();
    }
}
