/*
 * Downloads queued files one at a time with the xUtils HTTP client and reports each item's
 * progress to its own callback. add reports URLs already recorded as FileEntity rows as finished;
 * other items are appended to downLoadQueue. start and each later step go through downLoad, which
 * asks NetChangeManager to check the network; only onGranted moves on to realDownload, which
 * always fetches the queue head. Each success or error removes that head and loops back through
 * downLoad while items remain. The single instance shares the queue, the isPause and
 * mIsDownLoading flags and the taskCount/currentTask counters across all these steps. setContext
 * must be called before any download runs, because progress and completion broadcasts use context.
 */
package com.gartefen.activity.manager.downloadmanager;

import android.content.Context;
import android.content.Intent;

import com.gartefen.activity.activity.MyDownLoadActivity;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.eventbus.DownLoadBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.FileEntity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.manager.MnotificationManager;
import com.gartefen.activity.manager.NetChangeManager;
import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载管理类
 * 可以处理 下载  暂停  取消 查询下载进度
 */
public class DownLoadManager {

    private String LOG_TAG = DownLoadManager.class.getSimpleName();
    private static DownLoadManager manager;
    /**
     * Set by pause and onMidNeedShow. While it is true, downLoad does nothing; start and onGranted
     * clear it.
     */
    private boolean isPause = false;
    /**
     * True from realDownload until the last item finishes or fails, or a request is cancelled. add
     * only calls start while this is false.
     */
    private boolean mIsDownLoading = false;
    private downLoadManagerListener downLoadManagerListener;
    private Context context;
    /**
     * Counts items added since the queue last drained. Together with currentTask it forms
     * getCurrentDownlodIndex. Both are reset when the last item succeeds or fails.
     */
    private int taskCount = 0;
    private int currentTask = 1;//从1 开始

    /**
     * Set when any queued URL contains ".mp4" or ".MP4". sendSuccessNotification then adds index 1
     * to its intent.
     */
    private boolean isHasVideo = false;

    /**
     * One callback instance shared by every network check, so its answers act on this manager's
     * state.
     */
    MyNetChangeCallBack myNetChangeCallBack = new MyNetChangeCallBack();

    // 待下载的任务队列，按顺序逐个下载
    private List<DownLoadAble> downLoadQueue = new ArrayList<>();


    private DownLoadManager() {
    }

    /*
    已下载过的直接回调完成，否则加入队尾，空闲时开始下载
    */
    public void add(DownLoadAble downLoadAble) {


        // onSuccess saves a FileEntity for each finished URL. A URL found here is reported
        // finished at once with its stored path and isLast false, and is never queued.
        FileEntity fileEntity = (FileEntity) DbHelper.getInstance()
                .searchAsCulom(FileEntity.class, "url", downLoadAble.getUrl());

        if (fileEntity != null) {
            Constants.print(LOG_TAG, "该内容已经下载过", downLoadAble.getId());
            downLoadAble.getCallBack().onFinish(downLoadAble, new File(fileEntity.getPath()), false);
        } else {
            // contains uses equals. For SimpleDownLoadBean that compares path and url, so adding
            // the same pair twice queues it once and calls onWait once. Every item needs a
            // non-null callback, since it is used here unchecked.
            if (!downLoadQueue.contains(downLoadAble)) {
                downLoadAble.getCallBack().onWait(downLoadAble);

                if (downLoadAble.getUrl().contains(".mp4") || downLoadAble.getUrl().contains(".MP4")) {
                    isHasVideo = true;
                }

                downLoadQueue.add(downLoadAble);
                // Only new queue entries raise the total. Already-downloaded or duplicate items
                // leave it unchanged.
                taskCount++;
            }
            // Starts the queue only when idle; mIsDownLoading becomes true once a download is
            // issued, so later adds only join the queue.
            if (!mIsDownLoading) {
                start();
            }
        }
    }

    /**
     * The parameter shadows the queue field. Each element goes through the single-item add, so the
     * first new one starts the queue when it is idle; null or empty lists are ignored.
     */
    public void add(List<DownLoadAble> downLoadQueue) {
        if (downLoadQueue != null && downLoadQueue.size() > 0) {
            for (DownLoadAble downLoadAble : downLoadQueue) {
                add(downLoadAble);
            }
        }
    }

    public void start() {
        // Clearing the pause first lets downLoad proceed to the network check.
        isPause = false;
        downLoad();
    }


    /**
     * Cancelling makes onCancelled report a cancel error to the head item's callback; the item
     * stays queued for the next start.
     */
    public void pause() {
        isPause = true;
        mIsDownLoading = false;
        if (tempDoanloadTask != null) {
            tempDoanloadTask.cancel();
        }
    }

    public void setDownLoadManager(downLoadManagerListener downLoadManagerListener) {
        this.downLoadManagerListener = downLoadManagerListener;
    }


    public interface downLoadManagerListener {
        void onLoading(int current, int total);

        void onFinished();
    }

    /**
     * Lazily created single instance; all queue state lives on it.
     */
    public static DownLoadManager getInstance() {
        if (manager == null) {
            manager = new DownLoadManager();
        }
        return manager;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    //清空之前的
    public void clear() {
        // Each still-queued item, including one being downloaded, gets an onErro before the list
        // is emptied. The counters and flags are left as they are.
        for (DownLoadAble downLoadAble : downLoadQueue) {
            downLoadAble.getCallBack().onErro(downLoadAble, "下载取消");
        }
        downLoadQueue.clear();
    }

    /**
     * Handle of the latest queue request, kept so pause and onMidNeedShow can cancel it.
     */
    Callback.Cancelable tempDoanloadTask;

    public String getCurrentDownlodIndex() {
        // With 5 items added and 1 finished, currentTask is 2 and this returns "2/5". It returns
        // "" once the counters were reset.
        return taskCount > 0 ? (currentTask + "/" + taskCount) : "";
    }

    /**
     * 进行网络切换的补偿
     */
    private void downLoad() {
        // NetChangeManager answers through myNetChangeCallBack. Only its onGranted continues to
        // realDownload; onErro clears the queue instead.
        if (!isPause) {
            //这个类来进行网络的补偿
            NetChangeManager.getInstance().adjustNetBeforDownlaod(myNetChangeCallBack);
        }
    }

    /**
     * Only called after the network check grants; does nothing when the queue is empty.
     */
    private void realDownload() {

        if (downLoadQueue.isEmpty()) {
            return;
        }
        // Set before the asynchronous request, so an add arriving meanwhile only joins the queue.
        mIsDownLoading = true;

        //取出第一个进行下载
        final DownLoadAble downLoadAble = downLoadQueue.get(0);

        RequestParams requestParams = new RequestParams(downLoadAble.getUrl());
        // The file is written straight to the item's own path.
        requestParams.setSaveFilePath(downLoadAble.getPath());
        tempDoanloadTask = x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                //刚添加进来
            }

            @Override
            public void onStarted() {
                //任务开始
                mIsDownLoading = true;
                //设置状态为   正在下载

                if (downLoadAble instanceof SimpleDownLoadBean) {
                    // Only SimpleDownLoadBean items carry a display state; other DownLoadAble
                    // types skip this.
                    SimpleDownLoadBean bean = (SimpleDownLoadBean) downLoadAble;
                    (bean).setDownload_state(TabFragMainBeanItemBean.DownLoadState.DOWNLOADING);
                }


            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Constants.print(LOG_TAG, "正在下载 current--total", current + "--" + total);

                // The extra is built as total then current: for total 1000 and current 250 it
                // carries "1000/250".
                context.sendBroadcast(new Intent(BaseFragment.MINE_FRAGMENT_HOT)
                        .putExtra("view_type", "downloadCurrent")
                        .putExtra("current", total + "/" + current));

                // This is the only callback use with a null check; the other paths call the item's
                // callback directly.
                if (downLoadAble.getCallBack() != null) {
                    downLoadAble.getCallBack().onLoading(downLoadAble, total, current, isDownloading);
                }
            }

            @Override
            public void onSuccess(File result) {
                //一个下载完成
                Constants.print(LOG_TAG, "正在下载,下载成功");
                // With three items, the first success moves the index from "1/3" to "2/3". After
                // the last success both counters reset.
                currentTask++;

                if (downLoadAble instanceof SimpleDownLoadBean) {
                    //设置状态为   下载完成
                    SimpleDownLoadBean bean = (SimpleDownLoadBean) downLoadAble;
                    (bean).setDownload_state(TabFragMainBeanItemBean.DownLoadState.COMPLETE);
                }

                // Removal also uses equals, so it drops the item matching this head.
                downLoadQueue.remove(downLoadAble);

                EventBus.getDefault().post(new DownLoadBean(downLoadAble));

                if (downLoadQueue.size() != 0) {
                    // The next network check is issued before this item's onFinish, so the queue
                    // keeps moving whatever the callback does.
                    downLoad();
                    downLoadAble.getCallBack().onFinish(downLoadAble, result, false);
                } else {
                    // The last item finishing ends the run. It clears the flag, resets the
                    // counters, shows the notification, stores the DOWNLOAD_HOT preference and
                    // sends two broadcasts.
                    mIsDownLoading = false;

                    downLoadAble.getCallBack().onFinish(downLoadAble, result, true);

                    taskCount = 0;
                    currentTask = 1;

                    sendSuccessNotification();

                    SharePreferenceUtill.getInstance(context).
                            saveBooleanData(SharePreferenceUtill.DOWNLOAD_HOT, true);

                    context.sendBroadcast(new Intent("com.gartefen.activity.minehot"));
                    context.sendBroadcast(new Intent(BaseFragment.MINE_FRAGMENT_HOT)
                            .putExtra("view_type", "download"));
                }


                // Saved for every success. This row is what add's lookup finds, so the URL is
                // never downloaded again through add.
                FileEntity fileEntity = new FileEntity(downLoadAble.getUrl(), downLoadAble.getPath());
                DbHelper.getInstance().save(fileEntity);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //下载异常
                Constants.print(LOG_TAG, "下载出错", ex.getMessage());


                // HTTP failures also log their status code.
                if (ex instanceof HttpException) {
                    HttpException httpException = (HttpException) ex;
                    Constants.print(LOG_TAG, "下载出错", httpException.getCode() + "--" + ex.getMessage());
                }

                // A failed item is dropped, not retried. No FileEntity is saved, so adding it
                // again will try anew.
                downLoadQueue.remove(downLoadAble);

                // With items left, the failed item gets onErro and the queue continues. If it was
                // the last, it gets onFinish with a null file and isLast true, and the completion
                // notification still goes out.
                if (downLoadQueue.size() != 0) {
                    downLoadAble.getCallBack().onErro(downLoadAble, ex.getMessage());
                    downLoad();
                } else {
                    mIsDownLoading = false;
                    //下载完成
                    downLoadAble.getCallBack().onFinish(downLoadAble, null, true);
                    taskCount = 0;
                    currentTask = 1;
                    sendSuccessNotification();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Reached after pause or onMidNeedShow cancels the request. Clearing the flag lets
                // a later add or start restart the head item.
                mIsDownLoading = false;
                Constants.print(LOG_TAG, "onCancelled", cex.getMessage());
                downLoadAble.getCallBack().onErro(downLoadAble, "下载取消");
            }

            @Override
            public void onFinished() {
                //任务结束
            }
        });
    }

    private void sendSuccessNotification() {

        // Opens MyDownLoadActivity from the notification; the "index" extra is added only when a
        // video was queued.
        Intent intent1 = new Intent(NewsApplication.getApp(), MyDownLoadActivity.class);

        if (isHasVideo) {
            intent1.putExtra("index", 1);
        }

        MnotificationManager manager = new MnotificationManager(intent1);

        manager.showNotifycation("离线下载", "下载完成，可在\"我的-离线下载\"中查看");
    }


    public class MyNetChangeCallBack implements NetChangeManager.OnNetAdjustCallBack {

        @Override
        public void onGranted() {
            // Clears any pause set by onMidNeedShow before the head item is requested.
            isPause = false;
            realDownload();
        }

        @Override
        public void onErro(String msg) {
            //清除所有任务
            clear();
        }

        @Override
        public boolean onStartNeedShow() {
            return true;
        }

        @Override
        public boolean onMidNeedShow() {
            Constants.print(LOG_TAG, "onMidNeedShow");
            //判断之前是否下载中
            if (mIsDownLoading) {
                isPause = true;
                if (tempDoanloadTask != null) {
                    tempDoanloadTask.cancel();
                }
            }
            return true;
        }

        @Override
        public void onCancel() {

        }
    }


    /**
     * Downloads one file outside the queue. It touches no queue state and no FileEntity rows, and
     * progress is ignored. Its request handle is not stored, so pause cannot cancel it. callBack
     * must be non-null, since every outcome is forwarded to it.
     */
    public void downLodSingleFile(String url, String path, final SingleDownloadCallback callBack) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setSaveFilePath(path);
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File result) {
                //一个下载完成
                callBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                callBack.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                callBack.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }
}
