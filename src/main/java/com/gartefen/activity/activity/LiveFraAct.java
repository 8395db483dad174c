/*
 * Shows a server-fed list of upcoming live broadcasts with pull-down refresh and pull-up
 * load-more, lets the user reserve or cancel a reminder per item, and opens the live video page on
 * tap. onCreate registers for EventBus, builds and wires the views in _init, then initArgs calls
 * loadData. loadData disables both pull gestures and sends request 85. onReceive re-enables them,
 * ends the refresh or load-more animation, and hands the body to handlerHttpResult, which updates
 * the paging cursors and the adapter. onReceiveResult decides whether more pages exist. isNew, set
 * by onRefresh or onLoadMore, chooses between replacing and appending. Empty-view retry, the
 * refresh broadcast and the result from the live page all lead back to onRefresh.
 */
package com.gartefen.activity.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.LivePageFutureListAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.LivePagerListBean;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.eventbus.LiveFraBean;
import com.gartefen.activity.bean.eventbus.YuYueCancelBean;
import com.gartefen.activity.bean.live.LiveExtraBean;
import com.gartefen.activity.config.Config;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.dialog.RemoveLiveNoticeDialog;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.listener.interfaces.IMakeSureListener;
import com.gartefen.activity.listener.interfaces.ISimpleDialogListener;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.test.ScrollingUtil;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.view.CustomFontTextView;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFraAct extends BaseActivity implements PullToRefreshLayout.OnPullListener, AdapterView.OnItemClickListener
   ,OnItemCustomClickListener,MyReceiveDataListenerNew, MyEmptyView.OnEmptyListener{
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Paging cursor sent as refresh_time. It is "0" until the first successful response, then
     * replaced by that response's refresh_time.
     */
    private String mRefreshTime = "0";
    /**
     * Sent as news_timestamp. Holds the timestamp of the last item of the latest non-empty page,
     * so the next load-more continues after it.
     */
    private String mLoadMoreTime = "0";
    /**
     * True after a pull-down refresh, so the response replaces the list and refreshFinish runs.
     * False appends and runs loadmoreFinish. It starts false, so the first load from onCreate
     * appends to the empty adapter and sends refresh_tag "1".
     */
    private boolean isNew = false;
    /**
     * Reset to 1 by onRefresh and incremented by onLoadMore. onFail shows the empty view only
     * while it is 1.
     */
    private int page = 1;
    private PullableListView lvCore;
    /**
     * The "no more" footer. Its content child starts hidden and is shown only by loadMoreEnable.
     */
    private View viewNoMoreFootView;
    private LivePageFutureListAdapter<LivePagerListBean.DataBean.LiveListBean> mAdapter;
    private MyEmptyView emptyView;
    private RefreshDataReceiver mDataRefreshReceivr;
    private  ImageView iv_fra_back;//返回键
    private CustomFontTextView tv_fra_live;//直播
    private RelativeLayout rl_live_fra;//背景
    /**
     * 是否已初始化数据
     */
    private boolean mHasLoadedOnce = false;
    /**
     * 预加载的时候使用，如果为False那么不进行加载
     */
    private boolean isPrepared = false;

    @Override
    public void initArgs() {
        super.initArgs();
        // Runs last in onCreate, after _init, so loadData finds mPullToRefreshLayout and the
        // adapter already created.
        loadData();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any load so that a YuYueCancelBean posted later reaches onEvent.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_live_fra);
        isPrepared = true;
        // Inflated without a parent because _bindView attaches it as a list footer.
        viewNoMoreFootView = LayoutInflater.from(this).inflate(R.layout.no_more_data_foot_view, null, false);
        // Order matters: variables (the adapter) first, then findViewById, then listeners that use
        // both.
        _init();
        initArgs();
    }
    /**
     * 内部初始化
     */
    private void _init() {
        _initVariable();
        _initView();
        _bindView();
    }
    @Override
    public void onClick(View v) {
        // Only the back button is handled. _bindView registers this listener on it alone.
        switch (v.getId()){
            case R.id.iv_fra_back://返回键
              finish();
                break;
        }
    }

    /**
     * 取消预约后更新列表
     *
     * @param isCancel 被取消预约的直播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YuYueCancelBean isCancel) {
        String id = isCancel.getId();
        // Passes the cancelled live's id to the adapter, so an item cancelled on another screen
        // updates here without a reload.
        mAdapter.candel(id);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //当点击直播内容后打开直播页，关闭悬浮窗页面
        Intent mIntentCloseWindow = new Intent("action_small_window_visibility");
        mIntentCloseWindow.putExtra("window_visibility", "gone");
        sendBroadcast(mIntentCloseWindow);
        // The list has no header, so position indexes the adapter data directly. The footer is
        // added as non-selectable.
        final LivePagerListBean.DataBean.LiveListBean data = mAdapter.getData().get(position);

          // For example, a timestamp formatted as "3月5号 14:00" becomes "3月5号 14:00 开始直播", shown as
          // the notice text on the live page.
          String dateContent =TimeUtils.getFortmatTime(data.getNews_timestamp(), "M月d号 HH:mm") + " 开始直播";
          LiveExtraBean bean = new LiveExtraBean();
          bean.mArticleId = data.getId();
          bean.mArticleTitle = data.getTitle();
          bean.mArticleThumbnail = data.getLive_image();
          bean.mRyRoomId = data.getRongyun_id();
          bean.mLivePath = data.getNews_link();
          // A notice value of 1 means this live is currently reserved.
          bean.isNotice=data.getNotice()==1;
          bean.mNoticeContent = dateContent;
          bean.isLivePlaying=true;
          bean.isVideoLive="1".equals(data.getIs_video()) ;
          bean.pageType="1";
          Intent intent = new Intent();
          intent.setClass(LiveFraAct.this, LiveVideoActivity.class);
          intent.putExtra("live_extra", bean);
          // Request code 17 lets onActivityResult refresh the list when the live page returns
          // RESULT_TO_REFRESH_LIST.
          startActivityForResult(intent, 17);
      }

    @Override
    public void onItemCustomClick(final int position, Object data) {
        final LivePagerListBean.DataBean.LiveListBean bean = (LivePagerListBean.DataBean.LiveListBean) data;
        // Captured before any dialog so the later server call toggles from the state at tap time.
        final boolean isNotice = bean.getNotice() == 1;
      // Three branches, with checkOp called up to three times. If the system check passes and the
      // in-app push flag is "1", the toggle is sent at once. If the check passes but push is not
      // "1", a dialog offers to turn the in-app flag on. If the check fails, a dialog offers to
      // request the system permission.
      if(PermissionCheckUtil.checkOp(this,11)&&getSetting().getPush().equals("1")) {
            //通知权限已开
            setNoticeToServer(isNotice, position, bean.getId());
        }else if (PermissionCheckUtil.checkOp(this,11)&&!getSetting().getPush().equals("1")) {
          //通知权限未开
          final  RemoveCollectDialog dialog=new RemoveCollectDialog(LiveFraAct.this);
          dialog.setRemoveTv("开启消息通知");
          dialog.visable();
          dialog.setDialogText("开启通知以便及时获得重要通知");
          dialog.setBtnCancle("取消");
          dialog.setBtnEnter("开启");
          dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
              @Override
              public void onCommentClick() {
                  //点击开启：开启app通知开关、显示消息：已开启通知；
                  SettingBean bean = getSetting();
                  bean.setPush("1");
                  saveSetting(bean);//设置应用里面的通知开关
                  showToast("已开启通知");
              }

              @Override
              public void onCancelClick() {
                  // 点击取消：显示消息：可在 我的-设置 中开启通知
                  showToast("可在 我的-设置 中开启通知");
                  // Declining still submits the reservation toggle for the tapped item.
                  setNoticeToServer(isNotice, position, bean.getId());
              }
          });
          dialog.show();
      } else if (!PermissionCheckUtil.checkOp(this,11)) {
          //获取系统权限
         final  RemoveCollectDialog dialog=new RemoveCollectDialog(LiveFraAct.this);
          dialog.setRemoveTv("开启消息通知");
          dialog.visable();
          dialog.setDialogText("开启通知以便及时获得重要通知");
          dialog.setBtnCancle("取消");
          dialog.setBtnEnter("开启");
          dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
              @Override
              public void onCommentClick() {
                  //点击开启：申请获取系统权限
                  DeviceUtils.requestPermission(LiveFraAct.this);
              }

              @Override
              public void onCancelClick() {
                  // 点击取消：显示消息：可在 系统设置-通知管理 中开启通知
                  showToast("可在 系统设置-通知管理 中开启通知");
                  setNoticeToServer(isNotice, position, bean.getId());
              }
          });
          dialog.show();
      }

    }

  @Override
  public void onResume() {
    super.onResume();
   // Runs on every resume. The saved push flag is forced to mirror the system check: "0" when it
   // fails, "1" when it passes. This way onItemCustomClick sees the current state after the user
   // returns from system settings.
   boolean  mPermissionOn=PermissionCheckUtil.checkOp(LiveFraAct.this,11);
    SettingBean  bean=getSetting();
    if(!mPermissionOn){
       //通过app通知开关来区分是否获取系统权限：如果没有该权限，就关闭该app的通知
     bean.setPush("0");
      saveSetting(bean);
    }else {
     //有系统权限，但是该app里面通知开关状态有两种
     //如果不是开，则改为开；如果是开，则保持开，即点开应用里面的通知开关。
      bean.setPush("1");
      saveSetting(bean);
    }
  }

    /**
     * 内部变量初始化
     */
    private void _initVariable() {
        // Kept in a field so onDestroy can unregister it. Broadcasts on this action trigger a
        // refresh.
        registerReceiver(mDataRefreshReceivr = new RefreshDataReceiver(), new IntentFilter("action_refresh_with_notice_change"));
        mAdapter = new LivePageFutureListAdapter<>(this);
    }
    /**
     * 内部View初始化
     */
    private void _initView() {
        mPullToRefreshLayout = (PullToRefreshLayout) this.findViewById(R.id.layout_pull_refresh);
        lvCore = (PullableListView) this.findViewById(R.id.lv_fra_live_pager_future_core);
        emptyView = (MyEmptyView) this.findViewById(R.id.empty_layout);
        rl_live_fra = (RelativeLayout) this.findViewById(R.id.rl_live_fra);
        iv_fra_back = (ImageView) this.findViewById(R.id.iv_fra_back);
        tv_fra_live = (CustomFontTextView) this.findViewById(R.id.tv_fra_live);
        // Default title colour. When Config.is_new_year is "1", the background, title colour and
        // back icon are swapped for the festive set.
        int colorid = getResources().getColor(R.color.people_daily_000000_58554f);
        if (Config.is_new_year.equals("1")) {
            rl_live_fra.setBackgroundResource(R.drawable.tab_bg);
            colorid = getResources().getColor(R.color.color_ffe2a0);

            iv_fra_back.setImageResource(R.drawable.newyear_back);
        }
        tv_fra_live.setTextColor(colorid);
    }
    private void _bindView() {
        emptyView.setOnEmptyListener(this);
        iv_fra_back.setOnClickListener(this);

        mPullToRefreshLayout.setOnPullListener(this);
        mAdapter.setOnItemCustomClick(this);
        // Hidden until loadMoreEnable learns there is no more data.
        viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        lvCore.setOnItemClickListener(this);
        // The footer is added before setAdapter and marked non-selectable, so tapping it does not
        // call onItemClick with an index past the data.
        lvCore.addFooterView(viewNoMoreFootView, null, false);
        lvCore.setAdapter(mAdapter);

    }
    //请求网络数据
    public void loadData() {
        //请求期间禁用下拉刷新
        mPullToRefreshLayout.setPullDownEnable(false);
        //请求期间禁用加载更多
        mPullToRefreshLayout.setPullUpEnable(false);
        GetParamsUtill util = new GetParamsUtill("LiveApi/nLiveList");
        util.add("is_end", "0");
        // "0" for a pull-down refresh and "1" for the first load or a load-more.
        util.add("refresh_tag", isNew ? "0" : "1");
        util.add("refresh_time", mRefreshTime);
        util.add("news_timestamp", mLoadMoreTime);
        util.add("show_num",limit +"");
        // Falls back to user_id "0" when no user id is stored.
        if (getSetting().getUserInfoBean().getUserId() !=null){
            util.add("user_id",getSetting().getUserInfoBean().getUserId());
        }else {
            util.add("user_id","0");
        }
        // Request id 85 is how onReceive and onReceiveResult recognise this list's response. The
        // body is parsed into LivePagerListBean.
        newNetWorkUtill.netObject(util.getParams(), 85, this, LivePagerListBean.class,"all");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isNew = true;
        // Only page is reset. Both cursors keep their last values and are sent with the refresh.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isNew = false;
        page++;
        loadData();
    }
    @Override
    public void onReceive(int what, String code, String outMsg, Object json) {
        super.onReceive(what, code, outMsg, json);
        // Re-enabled unconditionally here. onReceiveResult may disable pull-up again when
        // have_more is false.
        mPullToRefreshLayout.setPullDownEnable(true);
        mPullToRefreshLayout.setPullUpEnable(true);
        stopProgressDialog();
        emptyView.success();
        if (isNew) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        if (what == 85) {
            // Only responses tagged 85 are parsed into the list.
            handlerHttpResult(code, outMsg, json);
        }
    }
    @Override
    public void onFail(int what, Object json) {
        super.onFail(what, json);
        // A failed load-more keeps the rows already shown. Only a failed first page switches to
        // the empty view.
        if (page == 1) {
            emptyView.empty(json.toString());
        }
        if (isNew) {
            // The animation is ended with SUCCEED on failure as well, so the pull header or footer
            // closes.
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        mPullToRefreshLayout.setPullDownEnable(true);
        mPullToRefreshLayout.setPullUpEnable(true);
        stopProgressDialog();
        showToast(json.toString());
    }
    @Override
    public void onReceiveResult(int what, NetResultBean resultBean, Object json) {
        if (what == 85) {
          // The envelope's have_more flag decides whether pull-up stays available.
          loadMoreEnable(resultBean.isHave_more());
        }
    }
    /**
     * 是否允许加载更多
     */
    public void loadMoreEnable(boolean isEnable) {
        if (isEnable){
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            mPullToRefreshLayout.setPullUpEnable(true);
        }else {
            // The 100 ms delay lets the list lay out the new rows before the bottom check. Pull-up
            // is disabled either way. The footer text appears only when the list is not already at
            // its bottom.
            lvCore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean  isBottom =ScrollingUtil.isAbsListViewToBottom(lvCore);
                    if (isBottom){
                        viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
                        mPullToRefreshLayout.setPullUpEnable(false);
                    }else {
                        viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
                        mPullToRefreshLayout.setPullUpEnable(false);
                    }
                }
            },100);

        }
    }
    private void handlerHttpResult(String code, String out, Object json) {
        // A non-OK code only shows the server message; the list and cursors stay unchanged.
        if (code.equals(OK)) {
            LivePagerListBean livePagerListBean = (LivePagerListBean) json;
            LivePagerListBean.DataBean dataBean = livePagerListBean.getData();
            if (dataBean != null && dataBean.getLive_list() != null) {
                // Stores refresh_time, falling back to 0 when its string form is empty.
                mRefreshTime = String.valueOf(TextUtils.isEmpty(String.valueOf(dataBean.getRefresh_time())) ? 0 : dataBean.getRefresh_time());
                if (dataBean.getLive_list().size() > 0) {
                    // For example, a page whose last item has timestamp T makes T the next
                    // news_timestamp. An empty page keeps the previous cursor.
                    mLoadMoreTime = String.valueOf(dataBean.getLive_list().get(dataBean.getLive_list().size() - 1).getNews_timestamp());
                }

                // True only when this page is empty and the adapter is still empty. It then posts
                // LiveFraBean(true) to subscribers and shows the empty message.
                if (dataBean.getLive_list().size() < limit && mAdapter.getData().size() == 0&& dataBean.getLive_list().size() == 0) {
                    EventBus.getDefault().post(new LiveFraBean(true));
                    emptyView.empty(getString(R.string.live_future_empty_erro), true);
                }

                if (isNew) {
                    // A refresh replaces everything. An empty refresh therefore clears the adapter
                    // and also shows the empty state.
                    mAdapter.setData(formatDataToShowDate(dataBean.getLive_list()));
                    if (dataBean.getLive_list().size()==0){
                        EventBus.getDefault().post(new LiveFraBean(true));
                        emptyView.empty(getString(R.string.live_future_empty_erro), true);
                    }
                } else {
                    // Load-more appends. Date headers are computed within this batch only.
                    mAdapter.addData(formatDataToShowDate(dataBean.getLive_list()));
                }
            } else {
                EventBus.getDefault().post(new LiveFraBean(true));
                // A missing data block or list is treated as a load failure, with a retry message.
                emptyView.empty("数据加载异常，点击重试");
            }


        } else {
            this.showToast(out);
        }
    }
    /**
     * 根据发布时间配置每条直播的显示状态
     *
     * @param datas
     */
    private List<LivePagerListBean.DataBean.LiveListBean> formatDataToShowDate(List<LivePagerListBean.DataBean.LiveListBean> datas) {
        // Marks an item to show its date header when its date plus weekday differs from the
        // previous item. For dates A, A, B the flags are true, false, true. lastDate starts empty
        // on each call, so the first item of every batch shows its header.
        String lastDate = "";
        for (LivePagerListBean.DataBean.LiveListBean liveListBean : datas) {
            String currDate = liveListBean.getNews_date() + liveListBean.getNews_week();
            if (TextUtils.isEmpty(lastDate) || !lastDate.equals(currDate)) {
                liveListBean.setDate_show(true);
            } else {
                liveListBean.setDate_show(false);
            }
            lastDate = currDate;
        }
        return datas;
    }

    /**
     * Confirming sends the toggle. Cancelling does nothing.
     */
    private void removeNoticeDialog(final boolean isNotice, final int position, final String liveId) {
        RemoveLiveNoticeDialog dialog = new RemoveLiveNoticeDialog(this, new ISimpleDialogListener() {
            @Override
            public void onSureClick(Object json) {
                setNoticeToServer(isNotice, position, liveId);

            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.show();

    }
    private void setNoticeToServer(final boolean isNotice, final int position, final String liveId) {
        // Item buttons are detached while the request runs, so repeat taps cannot send duplicates.
        // Both callbacks restore them.
        mAdapter.setOnItemCustomClick(null);
        startProgressDialog();
        // Reserved items call the remove endpoint; unreserved items call the add endpoint.
        GetParamsUtill util = new GetParamsUtill(isNotice ? "LiveApi/removeLiveRemind" : "LiveApi/liveRemind");
        util.add("article_id", liveId);
        if (getSetting().getUserInfoBean().getUserId() !=null){
            util.add("user_id",getSetting().getUserInfoBean().getUserId());
        }else {
            util.add("user_id","0");
        }
        netWorkUtill.netMakeSure(util.getParams(), new IMakeSureListener() {
            @Override
            public void onSuccess() {
                stopProgressDialog();
                showToast(isNotice ? "已取消预约" : "已预约");
                ((LivePagerListBean.DataBean.LiveListBean) mAdapter.getItem(position)).setNotice(isNotice ? 0 : 1);
                mAdapter.notifyDataSetChanged();
                mAdapter.setOnItemCustomClick(LiveFraAct.this);

            }

            @Override
            public void onError(String erro) {
                stopProgressDialog();
                showToast(erro);
                mAdapter.setOnItemCustomClick(LiveFraAct.this);
            }
        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered in _initVariable and taken off here. The EventBus
        // registration made in onCreate is undone here as well.
        EventBus.getDefault().unregister(this);
        // Matches the registration in _initVariable.
        if (mDataRefreshReceivr != null)
            unregisterReceiver(mDataRefreshReceivr);
    }
    private class RefreshDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on the refresh action follows the same path as the empty view's retry.
            onErroClick();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the live page opened with code 17, returning RESULT_TO_REFRESH_LIST, triggers a
        // reload.
        if (requestCode == 17 && resultCode == Constants.RESULT_TO_REFRESH_LIST) {
            onRefresh(mPullToRefreshLayout);
        }
    }
    @Override
    public void onErroClick() {
        // Retry from the empty view acts as a pull-down refresh: isNew becomes true and page
        // resets to 1.
        onRefresh(mPullToRefreshLayout);
    }
}
