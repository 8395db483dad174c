/*
 * Shows one tracked event. It loads the event by id from "HomeApi/eventInfo", fills a header
 * (summary, image) and a timeline list, and lets the user track or untrack the event, collect it,
 * share it and post a typed or spoken comment. The page's own requests report back through
 * onReceive, told apart by their action codes. The collect and uncollect requests use their own
 * listeners instead. Tracking state lives in is_event and collection state in isCollection, both
 * first set from the server and then flipped by replies. onCreate must run initArgs before
 * initView and loadData, since both use Id and title. It also registers with EventBus, which
 * onDestroy undoes.
 */
package com.gartefen.activity.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ActTrackingDetailAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.TrackingDateilBean;
import com.gartefen.activity.bean.eventbus.UpdateDataBean;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.AlreadyReadEntity;
import com.gartefen.activity.dialog.CommitCommentDialog;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.utills.device.Utils;
import com.gartefen.activity.utills.device.ip.getIPUtil;
import com.gartefen.activity.view.ClickShowMoreLayout;
import com.gartefen.activity.view.widget.MyEmptyView;
import com.gartefen.activity.view.widget.SpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackingDetailActivity extends BaseActivity implements ActTrackingDetailAdapter.OnActTrackingDetailAdapter {
    /**
     * Tracking flag from the server. The click handler treats 1 as tracked, which leads to
     * cancelTrack, and any other value leads to the add path. The add and delete replies set it to
     * 1 or 0.
     */
    private int is_event;

    private TextView right, commentCountTv;
    private TextView titles;
    private RecyclerView trackRecycler;
    private ActTrackingDetailAdapter actTrackingDetailAdapter;
    /**
     * Event id taken from the "id" extra. It is sent as event_id or id in every request and is the
     * key of the read record.
     */
    private String Id;
    private CommitCommentDialog commitCommentDialog;
    private ClickShowMoreLayout more_text;
    private ImageView frag_tracking_item_img;
    private ImageView back;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Adapter position asked for by the last onMoveClick. The scroll listener reads it to finish a
     * long scroll.
     */
    private int mIndex = 0;
    private MyEmptyView myEmptyView;
    private String title;
    /**
     * These action codes let onReceive tell replies apart. getTracklistAction equals the 1001
     * passed by collect(), but collect's reply goes to its own listener and never reaches
     * onReceive.
     */
    private int COMMIT_COMMENT_ACTION = 1005;
    private int DELETE_TRACKING_ACTION = 1008;
    private int ADD_TRACKING_ACTION = 1009;
    private int getTracklistAction = 1001;
    private ImageView collectIv;
    private boolean isCollection = false;
    /**
     * Payload of the last successful eventInfo reply. It holds null until that reply arrives.
     */
    private TrackingDateilBean.DataBean datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_detail2);
        // Registered before loadData so that update events from this point on trigger a reload.
        // The registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initArgs();
        initView();
        loadData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        Intent intent = getIntent();
        if (intent != null) {
            // A launch from a notification reports the opening to JPush with the "msgId" extra
            // before the title and id are read.
            boolean isPush = intent.getBooleanExtra("isPush", false);
            if (isPush) {
                String msgid = intent.getStringExtra("msgId");
                JPushInterface.reportNotificationOpened(getApplicationContext(), msgid);
            }
            title = intent.getStringExtra("title");
            Id = intent.getStringExtra("id");
        }
    }
    private ImageView imgInputVoice;
    /**
     * 已读接口
     */
    private void saveRead(){
        // Stores the event id and title as read. Because initView calls this, an event counts as
        // read as soon as the page opens, even if loading later fails.
        DbHelper.getInstance().read(new AlreadyReadEntity(Id,title));
    }

    @Override
    public void initView() {
        super.initView();
        commentCountTv = (TextView) findViewById(R.id.tv_webview_comment);
        myEmptyView = (MyEmptyView) findViewById(R.id.act_my_tracking_emptyView);
        trackRecycler = (RecyclerView) findViewById(R.id.track_recycler);
        collectIv = (ImageView) findViewById(R.id.webview_bottom_first_collect);
        back = (ImageView) findViewById(R.id.back);
        titles = (TextView) findViewById(R.id.title);
        right = (TextView) findViewById(R.id.right);
        // The right button starts as grey "追踪". result() later recolors and relabels it from
        // is_event.
        right.setVisibility(View.VISIBLE);
        right.setTextColor(getResources().getColor(R.color.people_daily_9D9D9D_58554F));
        right.setText("追踪");
        commitCommentDialog = new CommitCommentDialog(this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        trackRecycler.setLayoutManager(mLinearLayoutManager);
        trackRecycler.addItemDecoration(new SpaceItemDecoration(10));
        // The adapter must exist before setHeader, which installs the header into it. It is
        // attached to the RecyclerView only when a reply brings a non-empty timeline.
        actTrackingDetailAdapter = new ActTrackingDetailAdapter(this, trackRecycler);
        trackRecycler.addOnScrollListener(new RecyclerViewListener());
        actTrackingDetailAdapter.setOnActTrackingDetailAdapter(this);
        imgInputVoice = (ImageView) getViewById(R.id.imageView6);
        setHeader(trackRecycler);
        listener();
        // Runs at view setup, so Id and title must already be set by initArgs.
        saveRead();
    }

    private void loadData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/eventInfo");
        // Anonymous users send "0" as user_id. The reply arrives in onReceive under
        // getTracklistAction.
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        paramsUtill.add("user_id", userId);
        paramsUtill.add("event_id", Id);
        netWorkUtill.getEventInfo(paramsUtill.getParams(), getTracklistAction, this);
    }

    private void listener() {
        collectIv.setOnClickListener(this);
        back.setOnClickListener(this);
        findViewById(R.id.webview_news_detail_layout).setOnClickListener(this);
        findViewById(R.id.iv_webview_share).setOnClickListener(this);
        findViewById(R.id.tv_webview_comment).setOnClickListener(this);
        right.setOnClickListener(this);
        imgInputVoice.setOnClickListener(this);
        // The dialog's buttons are handled here. Below API 23 the voice button checks app op 27
        // through PermissionCheckUtil and shows a toast if the check fails. On API 23 and above it
        // requests RECORD_AUDIO with code 502, and the proxy turns the outcome into
        // requestSdcardSuccess or requestSdcardFailed.
        commitCommentDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_comment_layout_voice:
                        if (Build.VERSION.SDK_INT < 23) {
                            if (PermissionCheckUtil.checkOp(TrackingDetailActivity.this, 27)) {
                                showSpeechDialog();
                            } else {
                                showToast("请您开启录音权限");
                            }
                        } else {
                            MPermissions.requestPermissions(TrackingDetailActivity.this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                        }
                        break;
                    case R.id.dialog_btn_cancel:
                        commitCommentDialog.dismiss();
                        break;
                    case R.id.dialog_btn_comment:
                        // The comment is sent before the dialog is dismissed, because
                        // commitComment reads the text from the dialog.
                        commitComment();
                        commitCommentDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Request code shared with the permission proxy's case 502. Despite its name it is only used
     * for RECORD_AUDIO requests, so changing the value means the proxy's case must match.
     */
    private static final int REQUECT_CODE_SDCARD = 502;

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        showSpeechDialog();
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "请您开启录音权限", Toast.LENGTH_SHORT).show();
        checkRecordPermission();
    }

    private void setHeader(RecyclerView view) {
        // The header is inflated against the list but not attached (attachToRoot false), so the
        // adapter can place it as its header row. The views kept here are filled later by
        // result().
        View header = LayoutInflater.from(this).inflate(R.layout.item_trackdateil_head, view, false);
        more_text = (ClickShowMoreLayout) header.findViewById(R.id.more_text);
        frag_tracking_item_img = (ImageView) header.findViewById(R.id.frag_tracking_item_img);
        actTrackingDetailAdapter.setHeaderView(header);
    }

    /**
     * Set when the target row was below the screen. smoothScrollToPosition only brings such a row
     * into view, so the scroll listener does a second scroll once scrolling stops.
     */
    private boolean move = false;

    /**
     * Scrolls so that row n ends at the top of the list. Example with rows 3 to 8 visible: n=2
     * calls smoothScrollToPosition; n=5 takes child 5-3=2 and scrolls by its top offset; n=12
     * calls smoothScrollToPosition and sets move so the listener can finish the job.
     */
    public void smoothMoveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            trackRecycler.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = trackRecycler.getChildAt(n - firstItem).getTop();
            trackRecycler.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            trackRecycler.smoothScrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

    @Override
    public void onMoveClick(int position) {
        Log.e("adapter", "onMoveClick:执行 " + position);
        mIndex = position;
        smoothMoveToPosition(position);
    }

    /**
     * Completes the two-step scroll begun by smoothMoveToPosition for targets below the visible
     * range.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only once per flagged scroll. move is cleared first, so later idle states do
            // nothing.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < trackRecycler.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = trackRecycler.getChildAt(n).getTop();
                    //最后的移动
                    trackRecycler.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // The progress dialog is stopped for every action, whether or not it was shown for that
        // action.
        stopProgressDialog();
        if (action == getTracklistAction) {
            // Code "0" means success for every action handled here.
            if (code.equals("0")) {
                if (data != null) {
                    datas = (TrackingDateilBean.DataBean) data;
                    // result() runs before the timeline check, so the title, counts and buttons
                    // update even when the timeline is empty.
                    result(datas);
                    List<TrackingDateilBean.DataBean.TimeListBean> timeList = datas.getTimeList();
                    // An empty timeline shows the empty prompt and leaves the adapter unattached.
                    // Because the header lives in the adapter, the summary and image appear only
                    // on the other branch.
                    if (timeList != null && timeList.size() == 0) {
                        myEmptyView.empty(TrackingDetailActivity.this.getString(R.string.str_empty_prompt), -1);
                    } else {
                        myEmptyView.success();
                        actTrackingDetailAdapter.setList(timeList);
                        trackRecycler.setAdapter(actTrackingDetailAdapter);
                    }
                } else {
                    myEmptyView.empty(TrackingDetailActivity.this.getString(R.string.str_empty_prompt), -1);
                }
            } else {
                myEmptyView.empty(TrackingDetailActivity.this.getString(R.string.str_refresh_fail), -1);
                showToast(msg);
            }
        } else if (action == DELETE_TRACKING_ACTION) {
            if (code.equals("0")) {
                showToast("已取消追踪");
                // After a successful cancel, the button goes back to the red "追踪" style that
                // result() uses when is_event is 0.
                right.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_E96660));
                right.setText("追踪");
                is_event = 0;
                // Broadcasts an intent whose action is TrackingListActivity's class name, with the
                // extra loadData "0". The add path below sends the same broadcast.
                sendBroadcast(new Intent(TrackingListActivity.class.getName()).putExtra("loadData", "0"));
            } else {
                showToast(msg);
            }
        } else if (action == COMMIT_COMMENT_ACTION) {
            commentresult(code, msg, data);
        } else if (action == ADD_TRACKING_ACTION) {
            if (code.equals("0")) {
                showToast("已追踪");
                // After a successful add, the button takes the grey "已追踪" style and is_event
                // becomes 1, so the next click cancels.
                right.setTextColor(getResources().getColor(R.color.people_daily_9D9D9D_58554F));
                right.setText("已追踪");
                is_event = 1;
                sendBroadcast(new Intent(TrackingListActivity.class.getName()).putExtra("loadData", "0"));
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * 语音处理
     *
     * @param result
     */
    @Override
    public void onSpeechResult(String result) {
        // Spoken text is appended to the comment dialog. If the dialog is closed it is first
        // opened (and cleared by showCommentDialog), and the text is appended only if it actually
        // showed.
        super.onSpeechResult(result);
        if (commitCommentDialog.isShowing()) {
            commitCommentDialog.appandString(result);
        } else {
            showCommentDialog();
            if (commitCommentDialog.isShowing()) {
                commitCommentDialog.appandString(result);
            }
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        stopProgressDialog();
        // Failures with null data end silently after the progress dialog closes.
        if (data != null) {
            showToast(data.toString());
        }
    }

    /**
     * 评论结果处理
     *
     * @param code
     * @param msg
     * @param data
     */
    private void commentresult(String code, String msg, Object data) {
        // Only a toast results. The comment count shown on the page does not change until the next
        // loadData.
        if (code.equals("0")) {
            showToast("评论成功");
        } else {
            showToast(msg);
        }
    }

    private String shareImg;
    private String shareTitle;
    private String shareUrl;
    private String shareMsg;
    private String commentcount = "0";

    /**
     * 处理返回
     *
     * @param datas
     */
    private void result(TrackingDateilBean.DataBean datas) {
        if (datas != null) {
            // Share fields are cached for the share button. Until the first reply they are null,
            // and showShareDialog gets nulls.
            shareImg = datas.getShareImg();
            shareTitle = datas.getShareTitle();
            shareUrl = datas.getShareUrl();
            shareMsg = datas.getShareMsg();
            right.setVisibility(View.VISIBLE);
            titles.setText(datas.getName());
            commentcount = datas.getComment_count();
            // The count is shown only when it is non-null, not "0" and not empty. For example "12"
            // becomes "12评论" and "0" hides the view.
            if (commentcount != null && !commentcount.equals("0") && !commentcount.equals("")) {
                commentCountTv.setVisibility(View.VISIBLE);
                commentCountTv.setText(commentcount + "评论");
            } else {
                commentCountTv.setVisibility(View.GONE);
            }
            more_text.setText(datas.getSummary());
            is_event = datas.getIs_event();
            // Only 1 counts as collected. Any other value shows the uncollected icon and sets
            // isCollection false.
            if (datas.getIs_collect() == 1) {
                isCollection = true;
                collectIv.setImageResource(R.drawable.new_bottom_down_collected);
            } else {
                isCollection = false;
                collectIv.setImageResource(R.drawable.new_bottom_down_picture_uncollect);
            }
            ImageShowUtils.imageShow(datas.getPage_image(), frag_tracking_item_img);
            // 0 gives a red "追踪"; any other value, not just 1, shows a grey "已追踪".
            if (is_event == 0) {
                right.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_E96660));
                right.setText("追踪");
            } else {
                right.setTextColor(getResources().getColor(R.color.people_daily_9D9D9D_58554F));
                right.setText("已追踪");
            }
        } else {
            right.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Each action here needs a login. Logged-out users trigger an analytics event and
                // are sent to login with a label that names the action.
                if (isUserLogin()) {
                    if (is_event == 1) {
                        cancelTrack();
                    } else {
                        // Adding a track depends on app op 11 and the saved push setting. With the
                        // op allowed and push "1" it adds at once. With the op allowed but push
                        // off, a dialog appears: Enter only saves push as "1" without adding,
                        // while Cancel shows a hint and still adds.
                        if (PermissionCheckUtil.checkOp(this, 11) && getSetting().getPush().equals("1")) {
                            addTrack();
                        } else if (PermissionCheckUtil.checkOp(this, 11) && !getSetting().getPush().equals("1")) {
                            RemoveCollectDialog dialog = new RemoveCollectDialog(this);
                            dialog.setRemoveTv("开启消息通知");
                            dialog.visable();
                            dialog.setDialogText("开启通知以便及时获得重要通知");
                            dialog.setBtnCancle("取消");
                            dialog.setBtnEnter("开启");
                            dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                                @Override
                                public void onCommentClick() {
                                    //开启推送
                                    SettingBean settingBean = getSetting();
                                    settingBean.setPush("1");
                                    saveSetting(settingBean);
                                    showToast("已开启通知");

                                }

                                @Override
                                public void onCancelClick() {
                                    showToast("可在 我的-设置 中开启通知");
                                    addTrack();
                                }
                            });
                            dialog.show();
                        } else if (!PermissionCheckUtil.checkOp(this, 11)) {
                            RemoveCollectDialog dialog = new RemoveCollectDialog(this);
                            dialog.setRemoveTv("开启消息通知");
                            dialog.visable();
                            dialog.setDialogText("开启通知以便及时获得重要通知");
                            dialog.setBtnCancle("取消");
                            dialog.setBtnEnter("开启");
                            dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                                @Override
                                public void onCommentClick() {
                                    DeviceUtils.requestPermission(TrackingDetailActivity.this);
                                }

                                @Override
                                public void onCancelClick() {
                                    showToast("可在 系统设置-通知管理 中开启通知");
                                    addTrack();
                                }
                            });
                            dialog.show();
                        }

                    }

                } else {
                    MobclickAgent.onEvent(this, "log_track_event");
                    toLoginActivity("追踪");
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.webview_news_detail_layout:
                if (isUserLogin()) {
                    showCommentDialog();
                } else {
                    MobclickAgent.onEvent(this, "log_comment_comment");
                    toLoginActivity("评论");
                }
                break;
            case R.id.imageView6:
                if (isUserLogin()) {
                    // Same permission path as the dialog's voice button. The only difference is
                    // that a failed pre-23 check calls checkRecordPermission here instead of
                    // showing a toast.
                    if (Build.VERSION.SDK_INT < 23) {
                        if (PermissionCheckUtil.checkOp(this, 27)) {
                            showSpeechDialog();
                        } else {
                            checkRecordPermission();
                        }
                    } else {
                        MPermissions.requestPermissions(TrackingDetailActivity.this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                    }
                } else {
                    MobclickAgent.onEvent(this, "log_comment_comment");
                    toLoginActivity("评论");
                }
                break;
            case R.id.tv_webview_comment:
                // Opens the comment list without a login check, unlike posting a comment.
                goCommentActivity();
                break;
            case R.id.iv_webview_share:
                showShareDialog(Id, shareMsg, shareUrl, shareImg, shareTitle);
                break;
            case R.id.webview_bottom_first_collect:
                if (isUserLogin()) {
                    if (isCollection) {
                        unCollectionToServer();
                    } else {
                        collect();
                    }
                    // The icon is disabled until the request's listener re-enables it on success,
                    // failure or server error, which stops duplicate collect requests.
                    collectIv.setClickable(false);
                    collectIv.setEnabled(false);
                } else {
                    MobclickAgent.onEvent(this, "log_favoriate");
                    toLoginActivity("收藏");

                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to the foreground saves push as "1" or "0" depending on op 11, so the
        // setting follows any change made outside the app.
        boolean notificationPermission = PermissionCheckUtil.checkOp(this, 11);
        SettingBean setting = getSetting();
        if (!notificationPermission) {
            setting.setPush("0");
            saveSetting(setting);//不启用通知
        } else {
            setting.setPush("1");
            saveSetting(setting);//启用通知
        }
    }

    /**
     * 添加订阅
     */
    private void addTrack() {
        String userId = "0";
        if (getUserBean().getUserId() != null) {
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/addEvent");
        paramsUtill.add("user_id", userId);
        paramsUtill.add("event_id", Id);
        // The add request goes through deleteMyTracking too. The "HomeApi/addEvent" path and the
        // ADD_TRACKING_ACTION code set it apart from a removal.
        netWorkUtill.deleteMyTracking(paramsUtill.getParams(), ADD_TRACKING_ACTION, this);
        // The progress dialog starts after the request is queued and is closed in onReceive or
        // onFail.
        startProgressDialog();
    }

    /**
     * 跳转到评论列表
     */
    public void goCommentActivity() {
        // The event id is passed as "articleid", with the page title and tag "2".
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("articleid", Id);
        intent.putExtra("title", title);
        intent.putExtra("tag", "2");
        startActivity(intent);
    }


    /**
     * 收藏
     */
    public void collect() {
        startProgressDialog();
        // The collect request uses type "3" and its own listener, so its reply bypasses the
        // activity's onReceive. The user id comes from the saved settings rather than getUserBean.
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/userCollect");
        String userId = "0";
        if (getSetting().getUserInfoBean().getUserId() != null) {
            userId = getSetting().getUserInfoBean().getUserId();
        }
        paramsUtill.add("userid", userId);
        paramsUtill.add("id", Id);
        paramsUtill.add("type", "3");
        netWorkUtill.collect(paramsUtill.getParams(), 1001, new MyReceiveDataListener() {

            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                stopProgressDialog();
                if (code.equals("0")) {
                    collectIv.setImageResource(R.drawable.new_bottom_down_collected);
                    isCollection = true;
                    showToast("已收藏");
                    // statCollect is called only after a successful collect. Uncollecting has no
                    // matching call.
                    statCollect(Id);
                } else {
                    showToast(msg);
                }
                collectIv.setClickable(true);
                collectIv.setEnabled(true);
            }

            @Override
            public void onFail(int action, Object data) {
                stopProgressDialog();
                showToast(TrackingDetailActivity.this.getString(R.string.str_refresh_fail));
                collectIv.setClickable(true);
                collectIv.setEnabled(true);
            }
        });
    }

    /**
     * 取消收藏
     */
    private void unCollectionToServer() {
        startProgressDialog();
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/removeCollect");
        String userId = "0";
        if (getSetting().getUserInfoBean().getUserId() != null) {
            userId = getSetting().getUserInfoBean().getUserId();
        }
        paramsUtill.add("userid", userId);
        paramsUtill.add("id", Id);
        paramsUtill.add("type", "3");
        // Uses the same collect call as adding, with the "HomeApi/removeCollect" path and action
        // 1038.
        netWorkUtill.collect(paramsUtill.getParams(), 1038, new MyReceiveDataListener() {

            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                stopProgressDialog();
                if (code.equals("0")) {
                    collectIv.setImageResource(R.drawable.new_bottom_down_picture_uncollect);
                    isCollection = false;
                    showToast("已取消收藏");
                } else {
                    showToast(msg);
                }
                collectIv.setClickable(true);
                collectIv.setEnabled(true);
            }

            @Override
            public void onFail(int action, Object data) {
                stopProgressDialog();
                showToast(TrackingDetailActivity.this.getString(R.string.str_refresh_fail));
                collectIv.setClickable(true);
                collectIv.setEnabled(true);
            }
        });
    }

    public void showCommentDialog() {
        // Each opening starts from empty text, so onSpeechResult appends to a cleared dialog when
        // it has to open one.
        commitCommentDialog.clear();//每次清除内容之后再显示
        commitCommentDialog.show();
    }

    /**
     * 评论提交
     */
    private void commitComment() {
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/subComment");
        // The city is used both for the anonymous name "<city> 网友" and for user_area. Without a
        // user bean, user_id is "0".
        String city = NewsApplication.getInstance().getLocationManager().getCity();
        String userid = "0";
        String username = city + " 网友";
        if (getUserBean() != null) {
            userid = getUserBean().getUserId();
            username = getUserBean().getUsername();
        }
        String ip = "";
        if (Utils.checkNetworkType(this) == 2) {    //根据网络类型选择获取是wifi的还是本地的
            ip = getIPUtil.geteWIFIIpAddress(this);
        } else {
            ip = getIPUtil.getLocalIpAddress();
        }
        paramsUtill.add("user_name", username);
        paramsUtill.add("title", title);
        paramsUtill.add("id", Id);
        paramsUtill.add("comment_content", commitCommentDialog.getText().toString());
        paramsUtill.add("user_id", userid);
        paramsUtill.add("comment_type", "2");
        paramsUtill.add("user_area", city);
        paramsUtill.add("ip_address", ip);

        // The reply reaches onReceive under COMMIT_COMMENT_ACTION, which hands it to
        // commentresult.
        netWorkUtill.coimmitJsComment(paramsUtill.getParams(), COMMIT_COMMENT_ACTION, this);
        startProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(UpdateDataBean bean) {
        Log.e("onUpdate", "刷新");
        if (bean.isUpdate()) {
            Log.e("onUpdate", "刷新");
            loadData();
        }
    }

    /**
     * 取消订阅
     */
    private void cancelTrack() {
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/removeEvent");
        paramsUtill.add("user_id", userId);
        paramsUtill.add("event_id", Id);
        netWorkUtill.deleteMyTracking(paramsUtill.getParams(), DELETE_TRACKING_ACTION, this);
        startProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it EventBus would keep a reference to
        // the destroyed activity and keep delivering update events to it.
        EventBus.getDefault().unregister(this);
    }
}
