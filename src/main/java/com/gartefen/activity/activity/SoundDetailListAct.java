/*
 * Shows a paged list of audio items for one seminar, plays them through the inherited audio
 * service, and lets the user download items, collect the seminar and post comments. onCreate reads
 * the intent extras, builds the views, requests page one and registers on EventBus. Network
 * replies come back through onReceive, onReceiveResult or onFail, keyed by action code, and
 * resultGetList merges each page into the shared list that feeds both the adapter and the service
 * playlist. Download events arrive through MDownLoadCallBack, which finds items in that list by id
 * and refreshes the row and the header's all-downloaded flag. The isNew and page fields decide
 * whether a list reply replaces the list or extends it.
 */
package com.gartefen.activity.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.FragSoundAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.SpecialBean;
import com.gartefen.activity.bean.eventbus.DownLoadBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.dialog.CommitCommentDialog;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.manager.downloadmanager.DownLoadAble;
import com.gartefen.activity.manager.downloadmanager.DownLoadCallBack;
import com.gartefen.activity.manager.downloadmanager.DownLoadManager;
import com.gartefen.activity.manager.downloadmanager.SimpleDownLoadBean;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.network.NewNetWorkUtill;
import com.gartefen.activity.utills.convertutill.BindUtill;
import com.gartefen.activity.utills.convertutill.ConvertUtill;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.utills.device.ip.IpUtill;
import com.gartefen.activity.view.widget.HeadAudioView;
import com.gartefen.activity.view.widget.MyEmptyView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundDetailListAct extends BaseSoundProgressActivity implements MyReceiveDataListenerNew {
    /**
     * Action codes sent with each request and matched again in onReceive and onFail; the collect
     * and uncollect requests use 0 and 1 instead.
     */
    private static final int GET_LIST_ACTION = 1004;
    public static final int getSoundDetailAction = 1008;
    private static final int COMMIT_COMMENT_ACTION = 1005;
    private FragSoundAdapter adapter;
    /**
     * Shared by the adapter, the service playlist and the download callbacks; every download
     * lookup matches items by id.
     */
    private List<TabFragMainBeanItemBean> list = new ArrayList<>();
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private String id;
    String title;
    View noMoreFootView;
    private MyEmptyView emptyView;
    private String imgUrl;
    private HeadAudioView headAudioView;

    /**
     * True for a refresh, which replaces the list, and false for load-more, which appends; it also
     * picks which finish call refreshLayout gets.
     */
    private boolean isNew = true;
    /**
     * Page number sent to the server, starting at 1; it is raised before a load-more request and
     * lowered again when that request fails.
     */
    private int page = 1;
    private int pageNum = 15;
    private MDownLoadCallBack downLoadCallBack;
    private long createTime;
    private String articleId;
    /**
     * Names this screen's playlist in the service. initArgs builds it from LOG_TAG plus the
     * creation time, and finish destroys it.
     */
    private String playTag = "";
    private ImageView collectionImg;
    private boolean isCollection;
    private TextView commentNum;
    private ImageView shareImg;
    private ImageView speechImg;
    private RelativeLayout inputLayout;
    private CommitCommentDialog commitCommentDialog;
    private String shareUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sound_detail_list);
        // Order matters: initArgs sets title, imgUrl and the adapter, which initView uses, and
        // loadData's reply touches views that initView creates.
        initArgs();
        initView();
        loadData();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownload(DownLoadBean bean) {
        refreshItemDownloadStage(bean.downLoadAble, TabFragMainBeanItemBean.DownLoadState.COMPLETE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadData() {
        // Requests the current page. A guest is sent as userId "0", and refresh_time is "0" until
        // a successful reply replaces it. The reply is parsed as a SpecialBean under
        // GET_LIST_ACTION.
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/getSeminarList");
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        paramsUtill.add("seminar_id", id);
        paramsUtill.add("refresh_time", refresh_time);
        paramsUtill.add("userId", userId);
        paramsUtill.add("page", page + "");
        newNetWorkUtill.netObject(paramsUtill.getParams(), GET_LIST_ACTION, this, SpecialBean.class);
    }

    @Override
    public void initArgs() {
        super.initArgs();
        createTime = System.currentTimeMillis();
        playTag = LOG_TAG + createTime;
        isCollection = getIntent().getBooleanExtra("isCollection", false);
        shareUrl = getIntent().getStringExtra("share_url");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // articleId holds the same value as id and is used for the comment screen and for sharing.
        articleId = id;
        downLoadCallBack = new MDownLoadCallBack();
        imgUrl = getIntent().getStringExtra("imgUrl");
        // Row clicks: the download icon queues only that item, the play icon toggles that item
        // between pause and play, and any other view plays the item and opens its detail page.
        adapter = new FragSoundAdapter(this, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                TabFragMainBeanItemBean itemBean = (TabFragMainBeanItemBean) object;
                switch (v.getId()) {
                    case R.id.frag_sound_item_downLoad:
                        DownLoadManager.getInstance().add(ConvertUtill.convertItemToDownloadBean(itemBean, downLoadCallBack));
                    break;
                    case R.id.frag_sound_item_icon:
                        // The pause branch updates the row and the header directly; the play
                        // branch leaves view updates to the service callbacks such as onPlayStart
                        // and onRefreshProgress.
                        if (itemBean.isPlaying) {
                            mService.pause(true);
                            itemBean.isPlaying = false;
                            adapter.notifyDataSetChanged();
                            headAudioView.pause();
                        } else {
                            mService.playCurrent(playTag, itemBean);
                        }
                        break;
                        default:
                            mService.playCurrent(playTag, itemBean);
                            goNewsDetail(itemBean);
                            break;
                }
            }
        });

    }

    private void goNewsDetail(Object object) {
        goView(object);
    }

    private void goView(Object object) {
        TabFragMainBeanItemBean itemBean = (TabFragMainBeanItemBean) object;
        itemBean.isRead = true;
        // Sets the read flag before opening. ViewDataObject is an inner class, so a ViewTypes
        // instance is needed to create it.
        ViewTypes.ViewDataObject viewDataObject = new ViewTypes().new ViewDataObject(this, itemBean, 0);
        ViewTypes.goView(viewDataObject);
    }

    private void refreshItemDownloadStage(DownLoadAble downLoadAble, TabFragMainBeanItemBean.DownLoadState state) {
        // Sets the state and percentage on every item whose id matches the download, and notifies
        // the adapter on each pass of the loop.
        for (TabFragMainBeanItemBean itemBena : list) {
            if (itemBena.id.equals(downLoadAble.getId())) {
                itemBena.downLoadState = state;
                SimpleDownLoadBean infobena = (SimpleDownLoadBean) downLoadAble;
                // The float division keeps the fraction before truncation: 300 of 1200 bytes gives
                // 0.25 * 100 = 25. A zero total does not throw here, because the math is done in
                // float.
                itemBena.progress = (int) ((infobena.current) / (infobena.total * 1.0f) * 100);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void playCurrent(Object obj) {
        TabFragMainBeanItemBean item = (TabFragMainBeanItemBean) obj;
        mService.playCurrent(playTag, item);
    }

    /**
     * Stores the item for a finished download so that later lookups by id in wrapIsDownLoad and
     * refreshHeadDownLaodState count it as downloaded; BindUtill.setIamgeStr runs on the item
     * first.
     */
    private void save(DownLoadAble downLoadAble) {
        for (TabFragMainBeanItemBean itemBean : list) {
            if (itemBean.id.equals(downLoadAble.getId())) {
                BindUtill.setIamgeStr(itemBean);
                DbHelper.getInstance().save(itemBean);
            }
        }
    }

    public void goCommentActivity(){
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("articleid", articleId);
        intent.putExtra("tag", "1");
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(title);

        // The footer is inflated once and stays on the list; loadMoreEnable shows or hides its
        // content view to show or hide the no-more-data text.
        noMoreFootView = LayoutInflater.from(this).inflate(R.layout.no_more_data_foot_view, null, false);

        // The activity itself is the click listener for the dialog and the bottom-bar views, and
        // onClick dispatches on the view id.
        commitCommentDialog = new CommitCommentDialog(this);
        commitCommentDialog.setOnClickListener(this);
        commentNum = (TextView) findViewById(R.id.tv_webview_comment);
        commentNum.setOnClickListener(this);
        speechImg = (ImageView) findViewById(R.id.imageView6);
        shareImg = (ImageView)findViewById(R.id.iv_webview_share);
        collectionImg = (ImageView)findViewById(R.id.webview_bottom_first_collect);
        inputLayout = (RelativeLayout)findViewById(R.id.webview_news_detail_layout);
        speechImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        collectionImg.setOnClickListener(this);
        inputLayout.setOnClickListener(this);
        headAudioView = (HeadAudioView) findViewById(R.id.act_sound_detail_list_headView);
        headAudioView.setBackGround(imgUrl);
        headAudioView.setNormalText("下载前10条");
        headAudioView.setBackGround(imgUrl);

        emptyView = (MyEmptyView) findViewById(R.id.empty_layout);
        // Tapping the error view retries with the current page and isNew unchanged.
        emptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                loadData();
            }
        });

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.act_sound_detail_list_refreshLayout);
        // Pull-down refresh is turned off here; pull-up is switched on or off later by
        // loadMoreEnable, using the server's have_more flag.
        refreshLayout.setPullDownEnable(false);
        refreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isNew = true;
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isNew = false;
                // Page is raised before the request goes out. If the request fails, the page
                // number is rolled back.
                page++;
                loadData();
            }
        });
        listView = (PullableListView) refreshLayout.getPullableView();
        listView.addFooterView(noMoreFootView);
        listView.setAdapter(adapter);
        // Header controls: previous, next and download-first-ten buttons, a seek bar, and two
        // toggles.
        headAudioView.setOnHeadViewChangeListener(new HeadAudioView.OnHeadViewChangeListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.frag_sound_head_view_preIv:
                        mService.playPre();
                    break;
                    case R.id.frag_sound_head_view_nextIv:
                        mService.playNext();
                        break;
                    case R.id.frag_sound_head_view_downLoadIv:
                        startDownloadFirstTen();
                        break;
                }
            }

            @Override
            public void onSeek(int progress, boolean fromUser) {
                // Seeks only for user drags, so progress set from code does not move playback.
                if(fromUser){
                    mService.seek(progress);
                }
            }

            @Override
            public void onCheck(int which, boolean ischeck) {
                Constants.print(LOG_TAG, "onCheckonCheck", "" + ischeck);
                // which 1 is the play/pause toggle, where checked means paused; which 2 is the
                // loop toggle, where checked turns looping off.
                if (which == 1) {
                    if (ischeck) {
                        mService.pause();
                    }else{
                       mService.start(playTag);
                    }
                }else if(which == 2){
                    if (ischeck) {
                        mService.isLoop = false;
                    }else {
                        mService.isLoop = true;
                    }
                }
            }

            @Override
            public void onSeekTouch(int state) {
                // State 1 calls seekPause, and any other state is treated as the end of the touch
                // and calls seekGo.
                if (state == 1) {
                    mService.seekPause();
                }else{
                    mService.seekGo();
                }
            }
        });
    }
    private void startDownloadFirstTen() {
        // Queues the first ten items, or all of them if there are fewer, as one batch; it does
        // nothing on an empty list. subList gives a view backed by list, not a copy.
        if (list == null || list.size() == 0) {
            return;
        }
        List<TabFragMainBeanItemBean> newlist = null;
        if (list.size() > 10) {
            newlist = list.subList(0, 10);
        } else {
            newlist = list;
        }
        DownLoadManager.getInstance().add(ConvertUtill.convertItemToDownloadBean(newlist, downLoadCallBack));
    }

    public void startDownloa(TabFragMainBeanItemBean itemBean) {
        DownLoadAble downLoadAble = ConvertUtill.convertItemToDownloadBeanAudio(itemBean, downLoadCallBack);
        DownLoadManager.getInstance().add(downLoadAble);
    }

    @Override
    public void onReceiveResult(int action, NetResultBean bean, Object data) {
        // Receives the parsed result of a list request; its have_more flag decides whether
        // load-more stays available.
        if (action == GET_LIST_ACTION) {
            loadMoreEnable(bean.isHave_more());
        }
    }
    public void loadMoreEnable(boolean isEnable) {
        // When more pages exist, the no-more-data text is hidden and pull-up is on; otherwise the
        // text shows and pull-up is off.
        if (isEnable) {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            refreshLayout.setPullUpEnable(true);
        } else {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            refreshLayout.setPullUpEnable(false);
        }
    }

    String refresh_time = "0";
    SpecialBean mainBean;
    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        // Every reply, whatever its action, first dismisses the loading dialog, clears the empty
        // view and ends the pull gesture as SUCCEED, even when code reports an error.
        super.onReceive(action, code, msg, data);
        dismissLoadingProgressDialog();
        emptyView.success();
        if(isNew){
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }else {
            refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        // Action 0 is the collect reply and action 1 the uncollect reply, sent by
        // collectionToServer and unCollectionToServer. The collect button was made unclickable on
        // sending and is made clickable again here in both cases.
        if(action == 0){
            if (code.equals("0")) {
                collectionImg.setImageResource(R.drawable.collected);
                isCollection = true;
                showToast("收藏成功");
                statCollect(id);
                // mainBean is set at this point, because the collect click returns before sending
                // when mainBean is null.
                mainBean.is_collect = "1";
            } else {
                showToast(msg);
            }
            collectionImg.setClickable(true);
        }else if(action == 1){
            if (code.equals("0")) {
                collectionImg.setImageResource(R.drawable.collect);
                isCollection = false;
                showToast(getString(R.string.collect_cancel));
                mainBean.is_collect = "0";
            } else {
                showToast(msg);
            }
            collectionImg.setClickable(true);
        }else if(action==COMMIT_COMMENT_ACTION){
            if (code.equals("0")) {
                showToast("评论成功");
                if (mainBean != null) {
                    // comment_count is a string, so it is parsed, incremented and stored back, for
                    // example "12" becomes "13"; a non-numeric value makes Integer.valueOf throw
                    // NumberFormatException.
                    mainBean.comment_count = Integer.valueOf(mainBean.comment_count)+1+"";
                    commentNum.setText(mainBean.comment_count+" 评论");
                }
                commitCommentDialog.dismiss();
            } else {
                showToast(msg);
            }
        }
        if (action == GET_LIST_ACTION) {
            resultGetList(code,msg,data);
        }
    }
    private void resultGetList(String code, String msg, Object data) {
        // On success, a refresh replaces the list and updates the collect state and comment count,
        // while a load-more appends. In both cases the whole list goes to the adapter and to the
        // service, and playback starts. On failure, a load-more lowers page again.
        if (code.equals(OK)) {
            mainBean = ((SpecialBean) data);
            refresh_time = mainBean.refresh_time;
            List<TabFragMainBeanItemBean> returnNewsLsit = mainBean.plate;
            // Download flags are set from the database before the new items join the list.
            wrapIsDownLoad(returnNewsLsit);
            if (isNew) {
                list.clear();
                // An empty first page shows the empty view; an empty later page only adds nothing.
                if (returnNewsLsit.size() == 0) {
                    emptyView.empty(getString(R.string.empty_erro), true);
                }
                if(mainBean.is_collect.equals("0")){
                    isCollection = false;
                    collectionImg.setImageResource(R.drawable.collect);
                }else{
                    collectionImg.setImageResource(R.drawable.collected);
                    isCollection = true;
                }
                commentNum.setText(mainBean.comment_count+" 评");
            }
            list.addAll(returnNewsLsit);
            adapter.setData(list);
            if(list!=null&&list.size()>0) {
                // The whole accumulated list is passed each time, so the service's playlist grows
                // with each load-more.
                mService.setAudioUrls(playTag, list, true);
                mService.start(playTag);
            }
            if (isNew) {
                // The header's download state is checked only on refresh; load-more appends after
                // the first ten items that this check covers.
                refreshHeadDownLaodState();
            }
        } else {
            if (!isNew) {
                page--;
            }
            showToast(msg);
        }
    }
    @Override
    public void finish() {
        // Releases this screen's playlist in the service before the activity closes.
        mService.destroy(playTag);
        super.finish();
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        // Only a failed load-more of the list lowers page. The collect button is made clickable
        // again in case the failed request was a collect, and on a refresh the empty view also
        // shows the failure text.
        if (action == GET_LIST_ACTION && !isNew) {
            page--;
        }
        collectionImg.setClickable(true);
        showToast(data.toString());
        if(isNew){
            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }else {
            refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
        if (isNew) {
            emptyView.empty(data.toString(),true);
        }
    }

    @Override
    public void onPlayPause() {
        super.onPlayPause();
        headAudioView.pause();
        adapter.playPause();
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        headAudioView.start();
    }

    @Override
    protected void onPlayFinish() {
        headAudioView.pause();
        adapter.stop();
    }

    public void refreshHeadDownLaodState() {
        // The header shows all-downloaded only if each of the first ten items, or all of them if
        // there are fewer, has a database row with its id. The loop stops at the first missing
        // item: with 12 items and the fourth missing, the result is false after four lookups.
        if (list.size() == 0) {
            return;
        }
        List<TabFragMainBeanItemBean> newlist = null;
        if (list.size() >= 10) {
            newlist = list.subList(0, 10);
        } else {
            newlist = list;
        }
        boolean isAlldownLoad = true;
        for (TabFragMainBeanItemBean itemBean : newlist) {
            if (DbHelper.getInstance().searchAsCulom(TabFragMainBeanItemBean.class, "id", itemBean.id) == null) {
                isAlldownLoad = false;
                break;
            }
        }
        headAudioView.setAllDownLoad(isAlldownLoad);
    }

    /**
     * Sets each item's downloaded flag and state only from whether the database has a row with its
     * id, so an item still downloading shows NONE after a reload; a null list is ignored.
     */
    public void wrapIsDownLoad(List<TabFragMainBeanItemBean> list){
        if(list!=null){
            for(TabFragMainBeanItemBean itemBean:list){
                if(DbHelper.getInstance().searchAsCulom(TabFragMainBeanItemBean.class, "id", itemBean.id)!=null){
                    itemBean.isDownLoad = true;
                    itemBean.downLoadState = TabFragMainBeanItemBean.DownLoadState.COMPLETE;
                } else {
                    itemBean.isDownLoad = false;
                    itemBean.downLoadState = TabFragMainBeanItemBean.DownLoadState.NONE;
                }
            }
        }
    }
    @Override
    protected void onRefreshProgress(TabFragMainBeanItemBean currentPlayInfoBean) {
        Constants.print(LOG_TAG, "onRefreshProgress-currentPlayInfoBean", currentPlayInfoBean.toString());
        headAudioView.setHeadAudioViewInfoBean(currentPlayInfoBean);
        adapter.setCurrent(currentPlayInfoBean.playId);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPlayChange(TabFragMainBeanItemBean currentPlayInfoBean) {
        headAudioView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mService != null && headAudioView != null) {
            mService.isLoop = headAudioView.getIsloop();
        }
    }

    @Override
    public void onSpeechResult(String result) {
        super.onSpeechResult(result);
        if(!commitCommentDialog.isShowing()){
            commitCommentDialog.clear();
            commitCommentDialog.show();
        }
        commitCommentDialog.appandString(result);
    }

    private void commitComment() {
        // A guest is named by the located city, or by the fixed fallback city when the city is
        // empty, plus a suffix, and is sent with user_id "0" and no userId. A logged-in user sends
        // their own id and username.
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/subComment");
        String userid = "0";
        String city = NewsApplication.getInstance().getLocationManager().getCity();
        String userName = (TextUtils.isEmpty(city) ? "北京市" : city) + " 网友";
        if (getUserBean() != null) {
            userid = getUserBean().getUserId();
            userName = getUserBean().getUsername();
            paramsUtill.add("userId", userid);
        }
        paramsUtill.add("userName",userName);
        paramsUtill.add("title", title);
        paramsUtill.add("id", id);
        paramsUtill.add("user_area", city);
        paramsUtill.add("comment_content", commitCommentDialog.getText().toString());
        paramsUtill.add("user_id", userid);
        paramsUtill.add("ip_address", IpUtill.getLocalIpAddress());
        paramsUtill.add("comment_type", "1");
        // Uses a new NewNetWorkUtill with no result class; the reply arrives in onReceive under
        // COMMIT_COMMENT_ACTION.
        new NewNetWorkUtill().netObject(paramsUtill.getParams(), COMMIT_COMMENT_ACTION, this, null);
        showLoadingProgressDialog();
    }
    private void collectionToServer() {
        // Sends a collect request of type "2" under action 0; onReceive then updates the icon,
        // isCollection and mainBean.is_collect.
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/userCollect");
        String userid = "0";
        if (getUserBean() != null) {
            userid = getUserBean().getUserId();
        }
        paramsUtill.add("userid", userid);
        paramsUtill.add("id", id);
        paramsUtill.add("type", "2");
        netWorkUtill.collect(paramsUtill.getParams(), 0, this);
    }
    private void unCollectionToServer() {
        // The same request to the remove endpoint under action 1; onReceive resets the icon and
        // the flags on success.
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/removeCollect");
        String userid = "0";
        if (getUserBean() != null) {
            userid = getUserBean().getUserId();
        }
        paramsUtill.add("userid", userid);
        paramsUtill.add("id", id);
        paramsUtill.add("type", "2");
        netWorkUtill.collect(paramsUtill.getParams(), 1, this);
    }

    /**
     * The permission proxy matches this request code and sends grant and denied to the two methods
     * below.
     */
    private static final int REQUECT_CODE_SDCARD = 504;

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        showSpeechDialog();
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "请您开启录音权限", Toast.LENGTH_SHORT).show();
        checkRecordPermission();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_comment_layout_voice:
                // Below Android M, PermissionCheckUtil.checkOp decides between the speech dialog
                // and checkRecordPermission. From M on, a runtime RECORD_AUDIO request is made,
                // and the result arrives through requestSdcardSuccess or requestSdcardFailed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (PermissionCheckUtil.checkOp(this, 27)) {
                        showSpeechDialog();
                    } else {
                        checkRecordPermission();
                    }
                } else {
                    MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                }
                break;
            case R.id.dialog_btn_cancel:
                commitCommentDialog.dismiss();
                break;
            case R.id.dialog_btn_comment:
                commitComment();
                break;
            case R.id.webview_news_detail_layout:
                // When checkLogin returns false, an analytics event is recorded and no dialog
                // opens.
                if (!checkLogin(getString(R.string.login_to_comment))) {
                    MobclickAgent.onEvent(this,"log_comment_comment");
                    return;
                }
                commitCommentDialog.clear();
                commitCommentDialog.show();
                break;
            case R.id.imageView6:
                // The voice button follows the same permission path as the dialog's voice button,
                // but only when checkLogin returns true.
                if (checkLogin(getString(R.string.login_to_comment))) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (PermissionCheckUtil.checkOp(this, 27)) {
                            showSpeechDialog();
                        }else{
                            checkRecordPermission();
                        }
                    } else {
                        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                    }
                }
                break;
            case R.id.tv_webview_comment:
                goCommentActivity();
                break;
            case R.id.iv_webview_share:
                // Sharing waits until the first list reply has set mainBean, because the share
                // fields come from it.
                if (mainBean != null) {
                    showShareDialog(articleId,mainBean.shareTitle,mainBean.shareUrl,mainBean.shareImg,mainBean.shareMsg);
                }
                break;
            case R.id.webview_bottom_first_collect:
                if (!checkLogin(getString(R.string.login_to_collect))) {
                    MobclickAgent.onEvent(this, "log_favoriate");
                    return;
                }
                // mainBean.is_collect, not the isCollection field, decides between collect and
                // uncollect. The button stays unclickable until onReceive or onFail makes it
                // clickable again.
                if (mainBean == null) {
                    break;
                }
                if(mainBean.is_collect.equals("1")){
                    unCollectionToServer();
                }else {
                    collectionToServer();
                }
                collectionImg.setClickable(false);
                break;
        }
    }

    /**
     * Turns download events into item states in the list. onLoading copies total and current onto
     * the bean so refreshItemDownloadStage can compute the percentage, and onFinish also saves the
     * item and checks the header again.
     */
    public class MDownLoadCallBack implements DownLoadCallBack {
        @Override
        public void onErro(DownLoadAble downLoadAble, String msg) {
            refreshItemDownloadStage(downLoadAble, TabFragMainBeanItemBean.DownLoadState.ERRO);
        }

        @Override
        public void onWait(DownLoadAble downLoadAble) {
            refreshItemDownloadStage(downLoadAble, TabFragMainBeanItemBean.DownLoadState.WAIT);
        }

        @Override
        public void onFinish(DownLoadAble downLoadAble, File file, boolean isAllFinish) {
            refreshItemDownloadStage(downLoadAble, TabFragMainBeanItemBean.DownLoadState.COMPLETE);
            // Saving must come before the header check, because refreshHeadDownLaodState looks the
            // item up in the database.
            save(downLoadAble);
            refreshHeadDownLaodState();
        }

        @Override
        public void onLoading(DownLoadAble downLoadAble, long total, long current, boolean isDownloading) {
            SimpleDownLoadBean infobena = (SimpleDownLoadBean) downLoadAble;
            infobena.total = total;
            infobena.current = current;
            refreshItemDownloadStage(infobena, TabFragMainBeanItemBean.DownLoadState.DOWNLOADING);
        }
    }
}
