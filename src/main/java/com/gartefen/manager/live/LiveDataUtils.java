/*
 * Keeps live-room state in static fields: the current article, live type, video id, status and
 * paging ids. Every caller shares these fields. Playback starts at playVideoByLiveState, which may
 * first ask for confirmation on a mobile network. It then calls play, which requests the live
 * status, picks the first stream-type count through playWitch and hands the live or replay URL to
 * playVideo. playVideo starts the PDVideo, then attaches the cover, the state listener and the
 * floating helper. A tap on the cover starts the same path again. For status updates, register
 * creates a StatusReceiver and starts the polling service, and stopStatusService undoes both. The
 * remaining static helpers format images, times and labels for list rows.
 */
package com.gartefen.manager.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.LiveRoomActivity;
import com.gartefen.activity.widget.LocalDialog;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.UIManager;
import com.gartefen.manager.datacounts.DataCountsDBManager;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.PollingUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.service.LiveStatusPollingService;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.video.FloatingViewHelper;
import com.gartefen.video.PDVideo;
import com.gartefen.video.PDVideoManager;
import com.gartefen.video.PDVideoStateChangeListener;
import com.gartefen.video.PDVideoView;

import java.util.ArrayList;

/**
 * Only statusReceiver belongs to the singleton instance; all other state is static, so setting the
 * article id or live type in one place changes what play later sends.
 */
public class LiveDataUtils {

    /**
     * Extra key under which StatusReceiver expects a serializable ArrayList of DataCount.
     */
    public static final String STATUSDATA = "statusData";
    public static final String ADMIN = "ADMIN";
    public static final String GUEST = "GUEST";
    public static final String HOST = "HOST";
    private static LiveDataUtils utils;
    /**
     * Stays 0 until setCurLiveStatus is called; nothing here changes it.
     */
    private static int curLiveStatus = 0;
    private StatusReceiver statusReceiver;
    private static String maxId, sinceId, curVideoId;
    private static String curLiveType, curArticleId;
    private static String rankMaxId, rankSinceId, chatMaxId, chatSinceId;

    public static LiveDataUtils getInstance() {
        if (utils == null) {
            utils = new LiveDataUtils();
        }
        return utils;
    }

    public static int getCurLiveStatus() {
        return curLiveStatus;
    }

    public static void setCurLiveStatus(int curLiveStatus) {
        LiveDataUtils.curLiveStatus = curLiveStatus;
    }

    public static String getMaxId() {
        return maxId;
    }

    public static void setMaxId(String maxId) {
        LiveDataUtils.maxId = maxId;
    }

    /**
     * Unlike getMaxId, which returns null before any set, this turns null into an empty string, so
     * callers can pass it straight into a request.
     */
    public static String getSinceId() {
        if (sinceId == null) return "";
        return sinceId;
    }

    public static void setSinceId(String sinceId) {
        LiveDataUtils.sinceId = sinceId;
    }

    /**
     * @param tag           请求的结果tag
     * @param articleId     直播文章Id
     * @param liveType      直播间类型
     * @param sinceId       指定了返回到特定id值为止的数据
     * @param maxId         指定了返回数据中的最大id
     * @param netCallBack   网络回调
     * @param context       声明周期管理
     */
    public void getLiveData(int tag, String articleId, String liveType, String sinceId, String maxId, final NetCallBack netCallBack, Context context) {
        //web上接口请求
        getLiveWeb(tag, articleId, liveType, sinceId, maxId, netCallBack, context);
    }

    /**
     * The four strings reach NetTask unchanged in the order articleId, liveType, sinceId, maxId;
     * swapping the arguments changes what the task receives.
     */
    private void getLiveWeb(int tag, String articleId, String liveType, String sinceId, String maxId, final NetCallBack netCallBack, Context context) {
        new NetTask(tag, context, netCallBack).execute(articleId, liveType, sinceId, maxId);
    }

    public static String getCurVideoId() {
        return curVideoId;
    }

    public static void setCurVideoId(String curVideoId) {
        LiveDataUtils.curVideoId = curVideoId;
    }

    public static String getCurLiveType() {
        return curLiveType;
    }

    public static void setCurLiveType(String curLiveType) {
        LiveDataUtils.curLiveType = curLiveType;
    }

    public static String getCurArticleId() {
        return curArticleId;
    }

    public static void setCurArticleId(String curArticleId) {
        LiveDataUtils.curArticleId = curArticleId;
    }

    /**
     * Resets paging to empty strings rather than null; the current article, type and video ids are
     * left as they are.
     */
    public static void clear() {
        setMaxId("");
        setSinceId("");
    }

    /**
     * 加载图片(根据是否只在wifi条件下加载图片)
     *
     * @param img         imageView控件
     * @param url         图片的请求地址
     * @param ratio       宽高比
     * @param isReference 是否是引用
     */
    public static void setImage(Context context, ImageView img, String url, float ratio, boolean isReference) {
        // A null or empty url hides the view with GONE, so it takes no layout space; a later valid
        // url makes it visible again.
        if (CheckUtils.isNoEmptyStr(url)) {
            boolean isOnlyWifi = SettingManager.getWifiDownloadImage(context);
            img.setVisibility(View.VISIBLE);
            if (isReference) {
                MLog.i("setImage url=" + url);
                MLog.i("setImage ratio=" + ratio);
                // The cast needs the image's parent to be a LinearLayout, or it throws
                // ClassCastException; quoted images get 8dp top and 4dp bottom margins, while
                // other images get 12dp and 6dp.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                params.setMargins(0, DeviceParameter.dip2px(context, 8.0F), 0, DeviceParameter.dip2px(context, 4.0F));
                img.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                params.setMargins(0, DeviceParameter.dip2px(context, 12.0F), 0, DeviceParameter.dip2px(context, 6.0F));
                img.setLayoutParams(params);
            }
            // The wifi-only setting read above and the ratio both go to the loader, with
            // pic_default_new as the placeholder.
            ImageUtils.loadBitmapOnlyWifi(url, img, isOnlyWifi, R.drawable.pic_default_new, ratio);
        }else {
            img.setVisibility(View.GONE);
        }
    }

    /**
     * 发布时间
     *
     * @param tvTime 显示的TextView
     * @param time   时间
     */
    public static void setFormatTime(TextView tvTime, long time) {
        // If formatting throws, the text is cleared but visibility is not touched, so a view that
        // was hidden stays hidden.
        try {
            String timeString = TimeUtils.getTimeDisplayForLive(time);
            tvTime.setText(timeString);
            tvTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            tvTime.setText("");
        }
    }

    /**
     * 开启广播状态监听服务
     */
    public void startStatusService(LiveRoomActivity activity) {
        // Does nothing until register has created the receiver, so call register first rather than
        // this method.
        if (statusReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StatusReceiver.ACTION);
            // If registration throws, the error is ignored and the polling service is still
            // started.
            try {
                // On Android 13 and later the receiver is registered as not exported, so only
                // broadcasts from this app reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(statusReceiver, intentFilter);
                }
            } catch (Exception ex) {
            }
            PollingUtils.startPollingService(activity, 0, LiveStatusPollingService.class, "com.gartefen.service.LiveStatusPollingService");
        }
    }

    /**
     * 停止广播状态监听服务
     */
    public void stopStatusService(LiveRoomActivity activity) {
        // Call only after a successful registration on the same activity; unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        if (statusReceiver != null) {
            activity.unregisterReceiver(statusReceiver);
            PollingUtils.stopPollingService(activity, LiveStatusPollingService.class, "com.gartefen.service.LiveStatusPollingService");
        }
    }

    /**
     * 注册广播状态监听服务
     */
    public BroadcastReceiver register(LiveRoomActivity activity) {
        // The field holds only the latest receiver, so pair each register with one
        // stopStatusService on the same activity.
        statusReceiver = new StatusReceiver(activity);
        startStatusService(activity);
        return statusReceiver;
    }

    /**
     * 直播状态监听广播
     */
    public class StatusReceiver extends BroadcastReceiver {
        /**
         * Incoming intents need this action to pass the filter built in startStatusService.
         */
        public static final String ACTION = "com.gartefen.STATUSRECEIVER";
        /**
         * As an inner class, the receiver also holds the LiveDataUtils instance along with this
         * activity.
         */
        private LiveRoomActivity activity;

        public StatusReceiver(LiveRoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without extras throws NullPointerException here; the counts are saved to
            // the database before changeUI gets the same intent.
            ArrayList<DataCount> list = (ArrayList<DataCount>) intent.getExtras().getSerializable(STATUSDATA);
            DataCountsDBManager.getInstance().saveDataCountsToDB(list);
            UIManager.getInstance().changeUI(activity, LiveRoomActivity.class, intent);

        }
    }

    /**
     * 取第一条流类型统计数据的数值,决定播放方式
     *
     * @return 流类型数据的数值,没有时为-1
     */
    public static int playWitch(ArrayList<DataCount> dataList){
        // The first stream-type entry wins; for example, a list with a non-stream count 5, then
        // stream 2, then stream 1 returns 2, while a null list or one with no stream entry returns
        // -1.
        if (dataList != null) {
            for (DataCount dataCount : dataList) {
                if (DataCount.TYPE_STREAM.equals(dataCount.getType())) {
                    return dataCount.getNum();
                }
            }
        }
        return -1;
    }

    public static void play(final Activity context, final ViewGroup videoContainer, final View videoCoverView, final MyImageView imageView, final FloatingViewHelper floatingViewHelper, final String videoId, final String title, final String coverImageUrl, final String liveUrl, final String replayUrl, final long delayTime){
        // The request sends the static article id and live type, so setCurArticleId and
        // setCurLiveType must be set before playing.
        new NetTask(NetTask.TAG_GET_LIVE_STATUS ,context, new NetCallBack() {

            @Override
            public void onSuccess(int tag, Object result,final Result result2) {
                // This status string is only logged; the choice below comes from the returned
                // counts.
                String playVideoByLiveState = DataCountsUtils.getInstance().getLiveStringStatus(getCurArticleId());

                // The cast assumes the status request returns an ArrayList of DataCount.
                ArrayList<DataCount> list = (ArrayList<DataCount>) result;
                MLog.i("live playVideoByLiveState=" + playVideoByLiveState + ","
                        + "liveUrl=" + liveUrl + ",,,data=" + list);
                // Stream value 1 plays liveUrl and value 2 plays replayUrl, both with delayTime;
                // -1 or any other value plays nothing.
                switch (LiveDataUtils.playWitch(list)) {
                    case 0:
                        // Value 0 starts liveUrl with delay -1; after 1000 ms the cover and cover
                        // image are restored and a retry toast is shown, and a null view is
                        // skipped.
                        final PDVideoView pdVideoView = LiveDataUtils.playVideo(context, videoContainer, videoCoverView, imageView, floatingViewHelper, videoId, title, coverImageUrl, liveUrl, replayUrl, liveUrl, -1);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (pdVideoView != null) {
                                    pdVideoView.setCover(videoCoverView);
                                    pdVideoView.showCover();
                                }
                                imageView.setVisibility(View.VISIBLE);
                                ImageUtils.loadBitmapOnlyWifi(coverImageUrl, imageView, App.isOnlyWifiForDetail, R.drawable.pic_default_new);
                                ToastUtils.show(context, "让我再飞一会儿，请稍后再试");
                            }
                        }, 1000);
                        break;
                    case 1:
                        LiveDataUtils.playVideo(context, videoContainer, videoCoverView, imageView, floatingViewHelper, videoId, title, coverImageUrl, liveUrl, replayUrl, liveUrl, delayTime);
                        break;
                    case 2:
                        LiveDataUtils.playVideo(context, videoContainer, videoCoverView, imageView, floatingViewHelper, videoId, title, coverImageUrl, liveUrl, replayUrl, replayUrl, delayTime);
                        break;
                }
            }

            // On a failed request or no network nothing plays and the user is not told.
            @Override
            public void onFailure(int tag, Throwable t,final Result result) {

            }

            @Override
            public void onNetworkUnavailable(int tag) {

            }
        }).execute(getCurArticleId(), videoId, getCurLiveType());
    }

    /**
     * 播放视频
     *
     * @param imageView
     * @param videoCoverView
     * @param videoId
     * @param title
     * @param videoContainer
     * @param coverImageUrl
     * @param liveUrl
     * @param replayUrl
     * @param delayTime
     * @param showDialog
     */
    public static void playVideoByLiveState(final Activity context, final ViewGroup videoContainer, final View videoCoverView, final MyImageView imageView, final FloatingViewHelper floatingViewHelper, final String videoId, final String title, final String coverImageUrl, final String liveUrl, final String replayUrl, final long delayTime, final boolean showDialog) {
        // Asks for confirmation only when showDialog is true and the device is on a mobile
        // network; in every other case play runs at once.
        if(showDialog){
            if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
                final LocalDialog dialog = new LocalDialog(context, R.style.dm_alert_dialog, "当前非WIFI网络,是否继续播放", "继续", "取消");
                dialog.getLeft_btn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        // Continue closes the dialog at once and starts play 1000 ms later; the
                        // right button only closes the dialog.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                play(context, videoContainer, videoCoverView, imageView, floatingViewHelper, videoId, title, coverImageUrl, liveUrl, replayUrl, delayTime);
                            }
                        }, 1000);
                        dialog.dismiss();
                    }
                });
                dialog.getRight_btn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        dialog.dismiss();
                    }
                });
                // The dialog is shown only when context is non-null.
                if (context != null)
                    dialog.show();
            } else {
                play(context, videoContainer, videoCoverView, imageView, floatingViewHelper, videoId, title, coverImageUrl, liveUrl, replayUrl, delayTime);
            }
        }else {
            play(context, videoContainer, videoCoverView, imageView, floatingViewHelper, videoId, title, coverImageUrl, liveUrl, replayUrl, delayTime);
        }
    }

    /**
     * 播放视频
     *
     * @param imageView
     * @param videoCoverView
     * @param id
     * @param title
     * @param videoContainer
     * @param coverImageUrl
     * @param url
     * @param delayTime
     */
    public static PDVideoView playVideo(final Activity context, final ViewGroup videoContainer, final View videoCoverView, final MyImageView imageView, final FloatingViewHelper floatingViewHelper, final String id, final String title, final String coverImageUrl, final String liveUrl, final String replayUrl, final String url, final long delayTime) {
        ImageUtils.setViewSize(videoContainer, 1, 0.5625f);
        final PDVideo pdVideo = new PDVideo();
        pdVideo.setId(id);
        pdVideo.setUrl(url);
        pdVideo.setTitle(title);

        final PDVideoView temp;
        if (delayTime >= 0 && !TextUtils.isEmpty(url)) {
            temp = PDVideoManager.getInstance().play(context, videoContainer, pdVideo, 0, delayTime);
            // A null result returns before any cover or listener is attached, so callers must
            // check it, as the value-0 branch in play does.
            if (temp == null) {
                return null;
            }
        } else {
            temp = PDVideoManager.getInstance().play(context, videoContainer, pdVideo, 0, delayTime);
            if (temp == null) {
                return null;
            }
        }


        final PDVideoView videoView = temp;

        videoView.setCover(videoCoverView);
        ImageUtils.loadBitmapOnlyWifi(coverImageUrl, imageView, App.isOnlyWifiForDetail, R.drawable.pic_default_new);
        // Each tap on the cover re-enters playVideoByLiveState with delay 0 and showDialog true,
        // so the network prompt and a new status request run again.
        videoView.setCoverClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                MLog.i("live cover click listener");
                LiveDataUtils.playVideoByLiveState(context, videoContainer, videoCoverView, imageView, floatingViewHelper, id, title, coverImageUrl, liveUrl, replayUrl, 0, true);
            }
        });


        // On completion the cover comes back at once; on error it comes back after 1200 ms,
        // together with a retry toast.
        videoView.setPdVideoStateChangeListener(new PDVideoStateChangeListener() {
            @Override
            public void onComplete() {
                // 视频播放完成处理
                MLog.i(" live video onComplete url = " + pdVideo.getUrl());
                videoView.setCover(videoCoverView);
                videoView.showCover();
                imageView.setVisibility(View.VISIBLE);
                ImageUtils.loadBitmapOnlyWifi(coverImageUrl, imageView, App.isOnlyWifiForDetail, R.drawable.pic_default_new);
            }

            @Override
            public void onError(int what, int extra) {
                MLog.i("onError what=" + what + "extra=" + extra);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        videoView.setCover(videoCoverView);
                        videoView.showCover();
                        imageView.setVisibility(View.VISIBLE);
                        ImageUtils.loadBitmapOnlyWifi(coverImageUrl, imageView, App.isOnlyWifiForDetail, R.drawable.pic_default_new);
                        ToastUtils.show(context, "让我再飞一会儿，请稍后再试");
                    }
                }, 1200);

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onPlay() {

            }
        });

        // floatingViewHelper must be non-null. It uses the video view as its resize listener, the
        // cover as its target and the container for alignment, and the view keeps a reference back
        // to the helper.
        floatingViewHelper.setOnReSizeListener(videoView);
        floatingViewHelper.setTargetView(videoCoverView);
        floatingViewHelper.setAlignmentView(videoContainer);
        videoView.setFloatingViewHelper(floatingViewHelper);
        return videoView;
    }

    /**
     * Flag "1" shows the fixed replay label and any other flag, null included, shows state;
     * calling equals on the literal avoids a NullPointerException when flag is null.
     */
    public static void setEndText(String flag,TextView textView,String state){
        if("1".equals(flag)){
            textView.setText("回放");
        }else {
            textView.setText(state);
        }

    }
}
