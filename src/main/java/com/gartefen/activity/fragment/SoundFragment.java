/*
 * Shows an audio tab made of a paged list of sound items shown four at a time, a header player
 * bar, and a bottom panel of hot-topic images. loadData sends two requests, and onReceive routes
 * each response by its action code, to result2 for the list and to result for the hot items. The
 * list is padded to a whole number of groups, registered with the audio service under playTag, and
 * sliced by index into the adapter; the pre/next buttons and group-crossing play changes move
 * index. Download callbacks and EventBus events update item states in tempSoundList, and the
 * header's all-downloaded flag is recomputed from the database.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.SoundDetailListAct;
import com.gartefen.activity.adapter.FragSoundAdapter;
import com.gartefen.activity.adapter.FragSoundBottomImageAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.base.BaseSoundProgressFragment;
import com.gartefen.activity.bean.TabFragMainBean;
import com.gartefen.activity.bean.eventbus.DownLoadBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.manager.downloadmanager.DownLoadAble;
import com.gartefen.activity.manager.downloadmanager.DownLoadCallBack;
import com.gartefen.activity.manager.downloadmanager.DownLoadManager;
import com.gartefen.activity.manager.downloadmanager.SimpleDownLoadBean;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.network.NetWorkUtill;
import com.gartefen.activity.network.NewNetWorkUtill;
import com.gartefen.activity.service.audio.AudioPlayService;
import com.gartefen.activity.utills.convertutill.BindUtill;
import com.gartefen.activity.utills.convertutill.ConvertUtill;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.device.DpUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.NewCircleTextProgressbar;
import com.gartefen.activity.view.recyclerview_devider.DividerGridItemDecoration;
import com.gartefen.activity.view.widget.HeadAudioView;
import com.gartefen.activity.view.widget.MyEmptyView;
import com.gartefen.activity.view.widget.drag_view.WrapHeightGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电台fragment
 */
public class SoundFragment extends BaseSoundProgressFragment implements MyReceiveDataListenerNew {
    public static String FRAGMENT_TAG = SoundFragment.class.getName();
    /**
     * Action codes passed to the network helpers and handed back to onReceive, onReceiveResult and
     * onFail, so each response can be matched to the request that made it.
     */
    public static final int getHotDataAction = 1004;
    public static final int getSoundListDataACtion = 1005;

    /**
     * Group size. presentSoundList pads the list to a multiple of it and presentNowList slices by
     * it: 10 items get 2 padding clones, making 12 items and groups 0 to 2.
     */
    private int itemCount = 4;

    private PullToRefreshLayout refreshLayout;
    private ListView lv;
    private FragSoundAdapter adapter;

    /**
     * Makes lazyLoad fetch data only on its first call; later calls do nothing, and reloads come
     * from pull-to-refresh or the empty view's retry.
     */
    private boolean mHasLoadedOnce = false;

    LinearLayout bottomView;
    ImageView downIv;
    NewCircleTextProgressbar downLoadProgress;

    View preBtn, nextBtn;

    /**
     * Taken from the last list response, refreshTime in result2 and update_time in
     * onReceiveResult, and sent back with the next list request.
     */
    private String refreshTime = "0";
    private String update_time = "0";
    /**
     * Sent as "page" in the list request and as "maxid" in the hot request; nothing in this class
     * changes it from 1.
     */
    private int page = 1;
    /**
     * Zero-based number of the group now shown; presentNowList clamps it to 0 through size /
     * itemCount - 1.
     */
    private int index = 0;

    /**
     * The merged and padded playlist. The adapter holds subList views of it, so state written to
     * these items, such as download progress, shows in the list.
     */
    private List<TabFragMainBeanItemBean> tempSoundList;
    private List<TabFragMainBeanItemBean> tempSoundHotList;

    private FragSoundBottomImageAdapter bottomAdapter;

    private HeadAudioView headAudioView;

    /**
     * Set on any network response; lets initWidget refill a recreated view from the cached lists
     * instead of waiting for a new load.
     */
    private Boolean isInitData = false;
    private LayoutInflater inflater;

    ImageView[] imageViews = null;
    TextView[] imgDescs = null;

    /**
     * Creation time appended to LOG_TAG, so each instance gets its own tag; it names this
     * fragment's playlist in the audio service and goes with play requests and detail views.
     */
    private String playTag = "";

    /**
     * Gates the notifyDataSetChanged in onRefreshProgress so progress ticks don't redraw an
     * off-screen list; onPause clears it, and onResume and setUserVisibleHint set it.
     */
    boolean isVisible = false;

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }


    private MyEmptyView emptyView;
    private long createTime;

    /**
     * Called on the main thread when a DownLoadBean event is posted; marks the matching item
     * COMPLETE through the same path the download callbacks use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownload(DownLoadBean bean) {
        refreshItemDownloadStage(bean.downLoadAble, TabFragMainBeanItemBean.DownLoadState.COMPLETE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it onUpdateDownload never receives
        // events.
        EventBus.getDefault().register(this);

        createTime = System.currentTimeMillis();

        playTag = LOG_TAG + createTime;

        // Grid clicks pass an item object, which goHotView opens directly instead of treating it
        // as an index.
        bottomAdapter = new FragSoundBottomImageAdapter(getActivity(), new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                goHotView(object);
            }
        });
        // Routes list clicks by view id: the download button enqueues a download, the icon toggles
        // play, and any other view opens the item's detail.
        adapter = new FragSoundAdapter(getActivity(), new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                final TabFragMainBeanItemBean itemBean = (TabFragMainBeanItemBean) object;
                switch (v.getId()) {
                    case R.id.frag_sound_item_downLoad:
                        // When PermissionCheckUtil.checkOp passes, the item downloads at once.
                        // Otherwise a dialog opens: its enter button only calls
                        // DeviceUtils.requestPermission and does not download, while its cancel
                        // button shows a toast and still enqueues the download.
                        if (PermissionCheckUtil.checkOp(getContext(), 11)) {
                            DownLoadManager.getInstance().add(ConvertUtill.convertItemToDownloadBean(itemBean, mDownLoadCallBack));
                        } else {
                            RemoveCollectDialog dialog = new RemoveCollectDialog(getContext());
                            dialog.setRemoveTv("开启下载完毕通知");
                            dialog.visable();
                            dialog.setDialogText("下载完毕立刻通知您,去设置开启通知");
                            dialog.setBtnCancle("取消");
                            dialog.setBtnEnter("去设置");
                            dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                                @Override
                                public void onCommentClick() {
                                    DeviceUtils.requestPermission(getActivity());
                                }

                                @Override
                                public void onCancelClick() {
                                    showToast("可在 系统设置-通知管理 中开启通知");
                                    DownLoadManager.getInstance().add(ConvertUtill.convertItemToDownloadBean(itemBean, mDownLoadCallBack));
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case R.id.frag_sound_item_icon:
                        //无非就是一首歌正在播放，一首歌暂停了
                        if (itemBean.isPlaying) {
                            //正在播放，点击了
                            mService.pause(true);
                            itemBean.isPlaying = false;
                            adapter.notifyDataSetChanged();

                            headAudioView.pause();

                        } else {
                            //暂停了，点击了
                            mService.playCurrent(playTag, itemBean);
                        }
                        break;
                    default:
                        goView(itemBean);
                        break;
                }
            }
        });
    }

    /**
     * Marks the item read before opening it and passes playTag so the opened view can address this
     * fragment's playlist.
     */
    private void goView(Object object) {
        TabFragMainBeanItemBean itemBean = (TabFragMainBeanItemBean) object;
        itemBean.isRead = true;
        ViewTypes.ViewDataObject viewDataObject = new ViewTypes().new ViewDataObject(getActivity(), itemBean, 1);
        viewDataObject.playTag = playTag;
        ViewTypes.goView(viewDataObject);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the header bar and the list icons in step when the service pauses.
     */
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

    /**
     * While this tab is visible, the host activity's own audio header is hidden and blocked from
     * showing, since this fragment has its own headAudioView; when the tab is hidden the block is
     * lifted and that header shown again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (getActivity() != null) {
                Activity activity = getActivity();
                if (activity instanceof BaseSoundProgressActivity) {
                    BaseSoundProgressActivity soundProgressActivity = (BaseSoundProgressActivity) getActivity();
                    soundProgressActivity.isCanShowAudioView = false;
                    soundProgressActivity.audioHeadHide();
                }
            }
        } else {
            if (getActivity() != null) {
                Activity activity = getActivity();
                if (activity instanceof BaseSoundProgressActivity) {
                    BaseSoundProgressActivity soundProgressActivity = (BaseSoundProgressActivity) getActivity();
                    soundProgressActivity.isCanShowAudioView = true;
                    soundProgressActivity.audioHeadShow();
                }
            }
        }
        isVisible = isVisibleToUser;
    }


    @Override
    protected void lazyLoad() {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
            // Defers loadData until the view exists, because the response handlers write to
            // refreshLayout, emptyView, lv and headAudioView.
            checkOncreateView(new BaseFragment.OnViewCreateListner() {
                @Override
                public void onFinish() {
                    loadData();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mService != null && headAudioView != null) {
            // Copies the header's loop toggle into the service each resume so both agree on
            // looping.
            mService.isLoop = headAudioView.getIsloop();
        }

        isVisible = true;
        // Redraws only after the list has its adapter, so a resume before initWidget changes
        // nothing.
        if (adapter != null && lv != null && lv.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        }

        // Recomputes the all-downloaded flag from the database each resume.
        refreshHeadDownLaodState();
    }

    @Override
    protected void onRefreshProgress(TabFragMainBeanItemBean currentPlayInfoBean) {
        Constants.print(LOG_TAG, "onRefreshProgress-currentPlayInfoBean", currentPlayInfoBean.toString());

        headAudioView.setHeadAudioViewInfoBean(currentPlayInfoBean);
        adapter.setCurrent(currentPlayInfoBean.playId);

        if (isVisible) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPlayChange(TabFragMainBeanItemBean currentPlayInfoBean) {
        Constants.print(LOG_TAG, "播放切换了", currentPlayInfoBean.playId);
        //这里我们先判断当前视图的控制，只有某一接口获取的，当前视图全部与它不想干
        boolean isContain = adapter.getCurrentData().contains(currentPlayInfoBean);
        if (isContain) {
            //不用处理
        } else {
            //属于跨组了
            switch (adapter.getCurrentPlayPositionType()) {
                case TOP:
                    //后退一组
                    change(false, false);
                    break;
                case BOTTOM:
                    //前进一组
                    change(true, false);
                    break;
            }
        }
    }

    @Override
    protected void onPlayFinish() {
        super.onPlayFinish();
        Constants.print(LOG_TAG, "隐藏头部音频布局");

        headAudioView.pause();
        adapter.stop();
    }

    @Override
    protected void onTimeModeChangeCallBack(int currentMode) {
        super.onTimeModeChangeCallBack(currentMode);
        adapter.notifyDataSetChanged();
        presentHotData();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        // Inflated without a parent; the base class is left to attach the returned view.
        View view = inflater.inflate(R.layout.frag_sund, null, false);
        initWidget(view);
        addToObserver();
        return view;
    }

    private void initWidget(View view) {

        bottomView = (LinearLayout) view.findViewById(R.id.frag_sound_bottomView);
        headAudioView = (HeadAudioView) view.findViewById(R.id.frag_sound_head_view);
        headAudioView.setNormalText("下载本组");

        emptyView = (MyEmptyView) view.findViewById(R.id.empty_layout);

        // This path rebuilds the view from cached data after the view is recreated. isInitData is
        // also set by the hot-data response or by an error code, so the fallback to
        // tempSoundList.get(0) is taken only when the list holds an item.
        if (isInitData) {//tab重置状态后的重新填充值
            emptyView.success();
            presentHotData();
            if (mService != null) {
                if (mService.getCurrentPlayBean() != null) {
                    headAudioView.setHeadAudioViewInfoBean(mService.getCurrentPlayBean());
                } else if (tempSoundList != null && tempSoundList.size() > 0) {
                    headAudioView.setHeadAudioViewInfoBean(tempSoundList.get(0));
                }
            }
        }
        // The empty view's retry runs the same two requests as a first load.
        emptyView.setOnEmptyListener(new MyEmptyView.OnEmptyListener() {
            @Override
            public void onErroClick() {
                loadData();
            }
        });

        lv = (ListView) view.findViewById(R.id.frag_sound_lv);
        lv.setAdapter(adapter);

        preBtn = view.findViewById(R.id.frag_sound_change_pre);
        // Both buttons go to this fragment's onClick, which calls change.
        preBtn.setOnClickListener(this);
        nextBtn = view.findViewById(R.id.frag_sound_change_next);
        nextBtn.setOnClickListener(this);

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.frag_sound_refreshLayout);
        // Only pull-down is enabled; it resets to the first group and reloads both lists.
        refreshLayout.setPullUpEnable(false);
        refreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                index = 0;
                loadData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

        // Header controls: arrows skip tracks in the service, the download icon fetches the whole
        // shown group, and the seek and toggle callbacks drive playback.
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
                    // Same permission pattern as the list's download button, but it downloads
                    // every item of the current group through startDownload.
                    case R.id.frag_sound_head_view_downLoadIv:
                        if (PermissionCheckUtil.checkOp(getContext(), 11)) {
                            startDownload();
                        } else {
                            RemoveCollectDialog dialog = new RemoveCollectDialog(getContext());
                            dialog.setRemoveTv("开启下载完毕通知");
                            dialog.visable();
                            dialog.setDialogText("下载完毕立刻通知您,去设置开启通知");
                            dialog.setBtnCancle("取消");
                            dialog.setBtnEnter("去设置");
                            dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                                @Override
                                public void onCommentClick() {
                                    DeviceUtils.requestPermission(getActivity());
                                }

                                @Override
                                public void onCancelClick() {
                                    showToast("可在 系统设置-通知管理 中开启通知");
                                    startDownload();
                                }
                            });
                            dialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSeek(int progress, boolean fromUser) {
                // Only user drags seek the service, so progress updates set on the bar by code are
                // not fed back as seeks.
                if (fromUser) {
                    mService.seek(progress);
                }
            }

            @Override
            public void onCheck(int which, boolean ischeck) {
                Constants.print(LOG_TAG, "onCheckonCheck", "" + ischeck);
                if (mService == null) {
                    initAudioServece();
                }
                if (which == 1) {
                    if (ischeck) {
                        mService.pause(true);
                        headAudioView.pause();
                    } else {
                        mService.start(playTag);
                    }
                } else if (which == 2) {
                    if (ischeck) {
                        mService.isLoop = false;
                    } else {
                        mService.isLoop = true;
                    }
                }
            }

            @Override
            public void onSeekTouch(int state) {
                // State 1 marks the start of a seek drag and pauses progress updates through
                // seekPause; any other state resumes them through seekGo.
                if (state == 1) {
                    mService.seekPause();
                } else {
                    mService.seekGo();
                }
            }
        });
    }

    /**
     * Turns the whole shown group into download beans that share mDownLoadCallBack and queues them
     * in one call.
     */
    public void startDownload() {
        //点击了下载按钮
        List<DownLoadAble> list = ConvertUtill.convertItemToDownloadBean(adapter.getCurrentData(), mDownLoadCallBack);
        DownLoadManager.getInstance().add(list);
    }

    public void presentBotomProgress(SimpleDownLoadBean able) {
    }

    /**
     * True only when every item of the shown group has a database row with its id; the loop stops
     * at the first miss, and an empty group gives true.
     */
    public void refreshHeadDownLaodState() {
        List<TabFragMainBeanItemBean> list = adapter.getCurrentData();

        boolean isAlldownLoad = true;
        for (TabFragMainBeanItemBean itemBean : list) {
            if (DbHelper.getInstance().searchAsCulom(TabFragMainBeanItemBean.class, "id", itemBean.id) == null) {
                isAlldownLoad = false;
                break;
            }
        }
        headAudioView.setAllDownLoad(isAlldownLoad);
    }

    /**
     * One callback instance shared by every download started here, so all progress comes back
     * through refreshItemDownloadStage.
     */
    private MDownLoadCallBack mDownLoadCallBack = new MDownLoadCallBack();

    /**
     * Maps download-manager events to item states; onFinish also saves the item and recomputes the
     * header flag.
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
            // After the state change, the item is saved to the database so later searchAsCulom
            // lookups find it, and then the header flag is recomputed from the saved rows.
            refreshItemDownloadStage(downLoadAble, TabFragMainBeanItemBean.DownLoadState.COMPLETE);

            save(downLoadAble);
            refreshHeadDownLaodState();
        }

        @Override
        public void onLoading(DownLoadAble downLoadAble, long total, long current, boolean isDownloading) {
            // total and current are written into the bean first because refreshItemDownloadStage
            // computes the percentage from them.
            SimpleDownLoadBean infobena = (SimpleDownLoadBean) downLoadAble;
            infobena.total = total;
            infobena.current = current;
            refreshItemDownloadStage(infobena, TabFragMainBeanItemBean.DownLoadState.DOWNLOADING);
        }
    }

    /**
     * Returns early before the first list arrives. Each item whose id matches gets the new state
     * and a percentage, so a padding clone with the same id is updated too.
     */
    private void refreshItemDownloadStage(DownLoadAble downLoadAble, TabFragMainBeanItemBean.DownLoadState state) {
        if (tempSoundList == null) {
            return;
        }
        for (TabFragMainBeanItemBean itemBena : tempSoundList) {
            if (itemBena.id.equals(downLoadAble.getId())) {
                itemBena.downLoadState = state;
                SimpleDownLoadBean infobena = (SimpleDownLoadBean) downLoadAble;
                // Example: current 500 and total 2000 give 500 / 2000.0 = 0.25, times 100, cast to
                // 25.
                itemBena.progress = (int) ((infobena.current / (infobena.total * 1.0f)) * 100);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        // The refresh spinner is stopped on failure as well; a non-null message goes to both the
        // empty view and a toast.
        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

        if (data != null) {
            emptyView.empty(data.toString());
            showToast(data.toString());
        }
    }

    private void save(DownLoadAble downLoadAble) {
        // Every list item with the downloaded id is saved, after BindUtill.setIamgeStr runs on it.
        for (TabFragMainBeanItemBean itemBean : tempSoundList) {
            if (itemBean.id.equals(downLoadAble.getId())) {
                BindUtill.setIamgeStr(itemBean);
                DbHelper.getInstance().save(itemBean);
            }
        }
    }


    @Override
    public void loadData() {
        // New network helpers are built on each load, so getHotData must run after this, since it
        // uses netWorkUtill.
        newNetWorkUtill = new NewNetWorkUtill();
        netWorkUtill = new NetWorkUtill();
        getListData();
        getHotData();
    }


    private void getListData() {
        Constants.print(LOG_TAG, "执行了---loadData");

        // "0" stands in when no user is logged in.
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/getContentList");

        // "1" when there is no cached list yet, "0" once items are held.
        String refresh_tag = "1";
        if (tempSoundList != null && tempSoundList.size() > 0) {
            refresh_tag = "0";
        }
        paramsUtill.add("refresh_tag", refresh_tag);
        paramsUtill.add("refresh_time", refreshTime);
        paramsUtill.add("update_time", update_time);
        paramsUtill.add("category_id", "3");
        paramsUtill.add("show_num", "" + 40);
        paramsUtill.add("userId", userId);
        paramsUtill.add("page", page + "");
        paramsUtill.add("image_wide", "" + NewsApplication.getInstance().getWidhtAndHeight()[0]);
        paramsUtill.add("image_height", "" + NewsApplication.getInstance().getWidhtAndHeight()[1]);

        // The response is parsed as TabFragMainBean and comes back through onReceive with
        // getSoundListDataACtion.
        new NewNetWorkUtill().netObject(paramsUtill.getParams(), getSoundListDataACtion, this, TabFragMainBean.class, "all", true);
    }

    private void getHotData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/listenSeminar");
        String userId = "0";
        // Unlike the list request, an empty user id also falls back to "0".
        if (getUserBean() != null && !StringUtill.isEmpty(getUserBean().getUserId())) {
            userId = getUserBean().getUserId();
        }
        paramsUtill.add("category_id", "3");
        paramsUtill.add("userId", userId);
        paramsUtill.add("maxid", "" + page);
        paramsUtill.add("show_num", "" + 50);

        netWorkUtill.getTabFragData(paramsUtill.getParams(), getHotDataAction, this);

    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

        isInitData = true;

        if (action == getSoundListDataACtion) {
            result2(code, msg, data);
        } else if (action == getHotDataAction) {
            result(code, msg, data);
        }
    }

    @Override
    public void onReceiveResult(int action, NetResultBean bean, Object data) {
        if (action == getSoundListDataACtion) {
            update_time = bean.getUpdate_time();
        }
    }

    private void result2(String code, String msg, Object data) {
        // The empty view is cleared first, so any error shown from an earlier load goes away on
        // every response.
        emptyView.success();
        if (code.equals(OK)) {
            TabFragMainBean mainBean = (TabFragMainBean) data;

            refreshTime = mainBean.refresh_time;

            List<TabFragMainBeanItemBean> returnList = mainBean.data;
            // An empty result with a cached list only shows a "no new data" toast; with no cache
            // the empty view shows the empty message.
            if (returnList == null || returnList.size() == 0) {
                if (tempSoundList != null && tempSoundList.size() != 0) {
                    showToast(getString(R.string.no_new_data));
                } else {
                    emptyView.empty(getString(R.string.empty_erro), true);
                }
            } else {
                initSoundList(returnList);
                presentSoundList();
            }

        } else {
            showToast(msg);
        }
    }

    /**
     * A first load takes the list as is. Later loads insert only items not already present, at the
     * front and in response order: cached [A,B,C] and new [D,A,E] give [D,E,A,B,C].
     */
    private void initSoundList(List<TabFragMainBeanItemBean> data) {
        int pos = 0;
        if (tempSoundList != null && tempSoundList.size() != 0) {
            for (TabFragMainBeanItemBean itemBean : data) {
                if (!tempSoundList.contains(itemBean)) {
                    tempSoundList.add(pos, itemBean);
                    pos++;
                }
            }
            return;
        }

        tempSoundList = data;
    }

    private void result(String code, String msg, Object data) {
        if (code.equals(OK)) {
            TabFragMainBean mainBean = (TabFragMainBean) data;
            tempSoundHotList = mainBean.data;

            presentHotData();
        } else {
            showToast(msg);
        }
    }

    /**
     * Pads the list to a multiple of itemCount with clones from its start, gives the whole list to
     * the service, and shows group 0.
     */
    public void presentSoundList() {

        int count = tempSoundList.size();
        int remaind = count % itemCount;
        List<TabFragMainBeanItemBean> appendLit = new ArrayList<>();
        if (remaind > 0) {
            // 用列表开头的条目补齐最后一组
            for (int i = 0; i < itemCount - remaind; i++) {
                try {
                    // i % count wraps when the list is shorter than the gap: one item needs 3
                    // clones, and each is a clone of item 0.
                    appendLit.add((TabFragMainBeanItemBean) tempSoundList.get(i % count).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            tempSoundList.addAll(appendLit);
        }


        mService.setAudioUrls(playTag, tempSoundList, false);

        index = 0;
        presentNowList(false);

        // With nothing playing, the header previews the first item, flagged hasNext.
        if (!mService.isPlay()) {
            tempSoundList.get(0).hasNext = true;
            headAudioView.setHeadAudioViewInfoBean(tempSoundList.get(0));
        }
    }

    /**
     * Button state is set from index, then an out-of-range index is clamped and the method returns
     * without changing the shown group. Example: with 12 items the last group is 12 / 4 - 1 = 2,
     * so index 2 disables next.
     */
    public void presentNowList(boolean isAnim) {
        //判断是否可以
        boolean isleftEnd = false;
        if (index == 0) {
            isleftEnd = true;
        }
        boolean isrightEnd = false;
        if (index == (tempSoundList.size() / itemCount) - 1) {
            isrightEnd = true;
        }

        enablePreOrNext(0, true);
        enablePreOrNext(1, true);

        if (isleftEnd) {
            enablePreOrNext(0, false);
        }
        if (isrightEnd) {
            enablePreOrNext(1, false);
        }

        if (index < 0) {
            index = 0;
            return;
        }
        if (index > (tempSoundList.size() / itemCount) - 1) {
            index = (tempSoundList.size() / itemCount) - 1;
            return;
        }

        initAudioServece();

        int start = index * itemCount;
        int end = start + itemCount;

        // A view backed by tempSoundList, not a copy, so later changes to those items show in the
        // adapter.
        List<TabFragMainBeanItemBean> nowList = tempSoundList.subList(start, end);
        // Download flags are set from the database before the adapter gets the group, so icons
        // show the stored state.
        wrapIsDownLoad(nowList);
        adapter.setData(nowList);
        refreshHeadDownLaodState();
        if (isAnim) {
            lv.startAnimation(animation);
        }
    }

    /**
     * An item with a database row by id is COMPLETE and downloaded; any other item is reset to
     * NONE. A null list is ignored.
     */
    public void wrapIsDownLoad(List<TabFragMainBeanItemBean> list) {
        if (list != null) {
            for (TabFragMainBeanItemBean itemBena : list) {
                if (DbHelper.getInstance().searchAsCulom(TabFragMainBeanItemBean.class, "id", itemBena.id) != null) {
                    itemBena.isDownLoad = true;
                    itemBena.downLoadState = TabFragMainBeanItemBean.DownLoadState.COMPLETE;
                } else {
                    itemBena.isDownLoad = false;
                    itemBena.downLoadState = TabFragMainBeanItemBean.DownLoadState.NONE;
                }
            }
        }
    }

    /**
     * Chooses a layout by item count, with its own layout for 1 to 5 items and frag_tu_item6 for 6
     * or more. It fills up to six images and replaces the bottom panel's content, and items beyond
     * six go to a grid below.
     */
    private void presentHotData() {
        if (tempSoundHotList == null || tempSoundHotList.size() == 0)
            return;

        View v = null;
        switch (tempSoundHotList.size()) {
            case 1:
                v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_tu_item1, null, false);
                break;
            case 2:
                v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_tu_item2, null, false);
                break;
            case 3:
                v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_tu_item3, null, false);
                break;
            case 4:
                v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_tu_item4, null, false);
                break;
            case 5:
                v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_tu_item5, null, false);
                break;
            default:
                v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_tu_item6, null, false);
                break;
        }
        v.findViewById(R.id.frag_tu_item_line).setVisibility(View.GONE);
        v.findViewById(R.id.frag_tu_item_title).setVisibility(View.GONE);
        // Not every layout has this view, hence the null check.
        if (v.findViewById(R.id.pic_num_layout) != null) {
            v.findViewById(R.id.pic_num_layout).setVisibility(View.GONE);
        }


        ImageView iv1 = (ImageView) v.findViewById(R.id.frag_tu_item_image1);
        ImageView iv2 = (ImageView) v.findViewById(R.id.frag_tu_item_image2);
        ImageView iv3 = (ImageView) v.findViewById(R.id.frag_tu_item_image3);
        ImageView iv4 = (ImageView) v.findViewById(R.id.frag_tu_item_image4);
        ImageView iv5 = (ImageView) v.findViewById(R.id.frag_tu_item_image5);
        ImageView iv6 = (ImageView) v.findViewById(R.id.frag_tu_item_image6);
        TextView imgDescTv1 = (TextView) v.findViewById(R.id.frag_tu_item_image1_desc);
        TextView imgDescTv2 = (TextView) v.findViewById(R.id.frag_tu_item_image2_desc);
        TextView imgDescTv3 = (TextView) v.findViewById(R.id.frag_tu_item_image3_desc);
        TextView imgDescTv4 = (TextView) v.findViewById(R.id.frag_tu_item_image4_desc);
        TextView imgDescTv5 = (TextView) v.findViewById(R.id.frag_tu_item_image5_desc);
        TextView imgDescTv6 = (TextView) v.findViewById(R.id.frag_tu_item_image6_desc);

        // Array positions match hot list positions, and onClick maps image ids 1 to 6 to goHotView
        // indexes 0 to 5.
        imageViews = new ImageView[]{iv1, iv2, iv3, iv4, iv5, iv6};
        imgDescs = new TextView[]{imgDescTv1, imgDescTv2, imgDescTv3, imgDescTv4, imgDescTv5, imgDescTv6};

        int count = tempSoundHotList.size();
        if (count > 6)
            count = 6;

        for (int i = 0; i < count; i++) {
            TabFragMainBeanItemBean it = tempSoundHotList.get(i);
            // Only the first image is shown; an item without an image gets a null URI, which clears it.
            ImageLoader.getInstance().displayImage(it.image != null && !it.image.isEmpty() ? it.image.get(0).url : null, imageViews[i]);
            imageViews[i].setOnClickListener(this);
            imgDescs[i].setText("");
        }
        // Clearing first keeps repeated calls, from a time-mode change or a recreated view, from
        // stacking panels.
        bottomView.removeAllViews();
        bottomView.addView(v);

        if (tempSoundHotList.size() > 6) {
            addGridView();
        }
    }

    private void addGridView() {
        // Hot items from position 6 on go into a 4-column grid: 9 hot items put 3 in the grid.
        List<TabFragMainBeanItemBean> data = tempSoundHotList.subList(6, tempSoundHotList.size());

        RecyclerView rec = new RecyclerView(getActivity());
        final int count = 4;
        rec.setLayoutManager(new WrapHeightGridLayoutManager(getActivity(), count));


        rec.setAdapter(bottomAdapter);
        rec.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getDrawable(R.drawable.list_devider)));
        rec.setPadding(0, DpUtils.convertDpToPixelInt(getActivity(), 2), 0, 0);

        bottomAdapter.setList(data);
        bottomView.addView(rec);
    }

    public void goHotView(Object index) {
        // An Integer is a position from the image panel; anything else is the item itself from the
        // grid adapter. The detail screen gets the first image's url, the id, the title and the
        // share url.
        TabFragMainBeanItemBean itemBean;
        if (index instanceof Integer) {
            itemBean = tempSoundHotList.get((Integer) index);
        } else {
            itemBean = (TabFragMainBeanItemBean) index;
        }

        Intent intent = new Intent(getActivity(), SoundDetailListAct.class);
        intent.putExtra("imgUrl", itemBean.image.get(0).url);
        intent.putExtra("id", itemBean.id);
        intent.putExtra("title", itemBean.title);
        intent.putExtra("shareUrl", itemBean.share_url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Pre and next step one group with animation; the six image ids open hot items 0 to 5.
            case R.id.frag_sound_change_pre://上一轮
                change(false, true);
                break;
            case R.id.frag_sound_change_next://下一轮
                change(true, true);
                break;
            case R.id.frag_tu_item_image1:
                goHotView(0);
                break;
            case R.id.frag_tu_item_image2:
                goHotView(1);
                break;
            case R.id.frag_tu_item_image3:
                goHotView(2);
                break;
            case R.id.frag_tu_item_image4:
                goHotView(3);
                break;
            case R.id.frag_tu_item_image5:
                goHotView(4);
                break;
            case R.id.frag_tu_item_image6:
                goHotView(5);
                break;
        }
    }

    /**
     * Tag 0 is the pre button and any other tag is next; a disabled button is drawn at half alpha.
     */
    public void enablePreOrNext(int tag, boolean isEnable) {
        if (tag == 0) {
            preBtn.setEnabled(isEnable);
            if (!isEnable) {
                preBtn.setAlpha(0.5f);
            } else {
                preBtn.setAlpha(1f);
            }
        } else {
            nextBtn.setEnabled(isEnable);
            if (!isEnable) {
                nextBtn.setAlpha(0.5f);
            } else {
                nextBtn.setAlpha(1f);
            }
        }
    }

    /**
     * Loaded by change for the direction of travel and played by presentNowList only when isAnim
     * is true.
     */
    Animation animation = null;

    /**
     * 切换组
     *
     * @param isNext 是否是下一组
     */
    private void change(boolean isNext, boolean isFromBottom) {
        // index moves first, presentNowList then slices the new group into the adapter, and only
        // after that does changeGroup get adapter.getCurrentData(), so the service gets the group
        // now on screen. At an end the clamp leaves the old group in place.
        if (isNext) { //下一组
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
            index++;
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in);
            index--;
        }
        presentNowList(true);

        if (isNext) { //下一组
            mService.changeGroup(adapter.getCurrentData(), AudioPlayService.ChangeDirect.NEXT, isFromBottom);
        } else {
            mService.changeGroup(adapter.getCurrentData(), AudioPlayService.ChangeDirect.PRE, isFromBottom);
        }
    }


}
