/*
 * Downloads an app update through the system DownloadManager and installs it, either as a full APK
 * or, in smart-update mode, as a patch merged with the installed APK. onCreate must run on the
 * main thread: it loads settings from a stored Build bean, deletes old APKs for the local version
 * code, and picks the URL and file name. Binding starts the download and returns a DownloadBinder,
 * through which a client sets the listener and target Activity. Progress flows from a
 * ContentObserver on the downloads table to a single-thread scheduler that posts byte counts to
 * downLoadHandler, which calls OnProgressListener. Completion arrives through DownLoadBroadcast,
 * which installs the file, merges it in PatchMergeTask or cleans up, then reports UNBIND_SERVICE.
 */
package com.gartefen.activity.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.dorvefen.smartupdate.utils.ApkUtils;
import com.dorvefen.smartupdate.utils.DownloadUtils;
import com.dorvefen.smartupdate.utils.SmartUpdateUtils;
import com.gartefen.activity.activity.WelcomeActivity;
import com.gartefen.activity.bean.Build;
import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * The "what" value of progress messages; downLoadHandler ignores messages with any other
     * value.
     */
    public static final int HANDLE_DOWNLOAD = 0x01;

    /**
     * Set in downloadApk and used only by getBytesAndStatus; enqueue, status queries and removal
     * go through mDownloadManager from _initVariable.
     */
    private DownloadManager downloadManager;

    /**
     * Set by downloadApk when it enqueues a request; progress polling and cancelDownload act on
     * this ID.
     */
    private long mDownloadId = 0;

    /**
     * Result codes returned by PatchMergeTask.doInBackground and switched on in onPostExecute.
     */
    public static final int WHAT_SUCCESS = 1;

    public static final int WHAT_FAIL_PATCH = -3;

    public static final int WHAT_FAIL_GET_SOURCE = -4;

    /**
     * Sent as the progress value when the download ends (success, failure, pause or cancel), so a
     * listener can tell it apart from real progress in the 0..1 range.
     */
    public static final float UNBIND_SERVICE = 2f;

    private DownloadManager mDownloadManager;
    private SharedPreferences mDefaultSP;

    /**
     * Filled from the Build settings bean in _initVariable.
     */
    private String mDownloadTitle;
    private String mServerVersionName;
    private String mApkDownloadUrl;
    private String mPatchDownloadUrl;
    private int mServerVersionCode;
    private int mLocalVersionCode;
    private String mSourceApkPath;
    private String mStoragePath;
    private String mPackageName;

    private boolean isToastShow;
    /**
     * Chosen by getDownloadDetails from the patch URL or the APK URL, depending on isSmartUpdate.
     */
    private String mDownloadFileName;
    private String mDownloadUrl;
    private boolean isNotificationShow;
    private boolean isSmartUpdate;
    private BroadcastReceiver downLoadBroadcast;
    private ScheduledExecutorService scheduledExecutorService;
    private Activity activity;
    private Context mContext;
    private DownloadChangeObserver downloadObserver;
    /**
     * Output path of the patch merge, and the file installed after a successful merge.
     */
    private String mMergeApkPath;
    private String mAppName;
    private DownloadBinder binder;
    private OnProgressListener onProgressListener;

    @Override
    public void onCreate() {
        super.onCreate();
        _checkThreadOnUI();// 检查线程
        _initVariable();// 初始化变量
        _initLocalPath();// 初始化本地路径
        getDownloadDetails();
        binder = new DownloadBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind starts a download attempt, so a client only needs to bind; the binder itself
        // is created in onCreate.
        downloadApk();
        return binder;
    }

    private void downloadApk() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Constructing the observer also creates the scheduler that progress polling runs on.
        downloadObserver = new DownloadChangeObserver();
        registerContentObserver();
        File file = getDownloadFilePath();
        if (file == null) {
            showToast("SD卡未挂载");
        } else {
            // 取已下载的数据的状态
            if (file.exists()) {
                // Looks up the ID stored under this URL by an earlier enqueue. With the default 0,
                // no row is found, the status is -1 and the default case falls through to a fresh
                // enqueue.
                long mDownLoadId = mDefaultSP.getLong(mDownloadUrl, 0);
                int downloadStatus = getDownloadStatus(mDownLoadId);
                // Running: toast and return. Successful: merge or install the file already on disk
                // without downloading again. Any other status, including failed, paused or -1,
                // downloads again.
                switch (downloadStatus) {
                    case DownloadManager.STATUS_RUNNING:
                        showToast("正在下载");
                        return;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        if (useSmartUpdate()) {
                            // 如果已经下载成功
                            new PatchMergeTask().execute();
                        } else {
                            ApkUtils.installApk(mContext, file.getAbsolutePath());
                        }
                        return;
                    default:
                        break;
                }
            }

            // Only the request URI uses the GB-encoded form; the raw URL stays the
            // SharedPreferences key and the source of the file extension.
            String encodeGBDownloadUrl = DownloadUtils.encodeGB(mDownloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(encodeGBDownloadUrl));
            // 禁止漫游时下载
            request.setAllowedOverRoaming(false);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // The MIME type comes from the URL's extension; MimeTypeMap returns null for an
            // unknown extension.
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mDownloadUrl));
            request.setMimeType(mimeString);
            // 下载显示在通知栏
            if (isNotificationShow) {// 设置状态栏中显示
                // VISIBLE_NOTIFY_COMPLETED keeps the notification shown during the download and
                // after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // 设置下载信息的通知是否显示在系统的Downloads应用中。默认为true,显示下载的文件
                request.setVisibleInDownloadsUi(true);
                // 设置显示通知
                request.setTitle(mDownloadTitle);
                request.setDescription("下载中 ");
            } else {
                // 设置状态栏中不显示下载
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                request.setVisibleInDownloadsUi(false);
            }

            // 设置下载文件的保存位置
            String myDownloadPath = mStoragePath.replace(Environment.getExternalStorageDirectory() + "", "");
            request.setDestinationInExternalPublicDir(myDownloadPath, mDownloadFileName);

            // 将任务交给下载管理器进行下载并返回下载对象ID
            mDownloadId = mDownloadManager.enqueue(request);

            // 存储本次下载任务ID
            mDefaultSP.edit().putLong(mDownloadUrl, mDownloadId).commit();

            // 注册广播接收下载完毕
            registerBroadcast();
        }
    }

    /**
     * 返回下载文件的路径
     */
    private File getDownloadFilePath() {
        // Builds the expected path from mStoragePath and the chosen file name; it never returns
        // null, whether or not the file exists.
        return new File(mStoragePath, mDownloadFileName);
    }

    /**
     * 根据下载ID获取下载状态
     */
    private int getDownloadStatus(long downloadId) {
        // -1 means no row matched, e.g. ID 0 or a download that was removed.
        int status = -1;
        Cursor cursor = getDownloadCursor(downloadId);
        if (cursor != null && cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            cursor.close();
        }
        return status;
    }

    private Cursor getDownloadCursor(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // Filtered to one ID, so the cursor holds at most one row.
        return mDownloadManager.query(query);
    }

    /**
     * 显示弹窗
     */
    private void showToast(String msg) {
        // Toasts appear only when the isToastShow setting allows them.
        if (isToastShow && mContext != null)
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Completion and notification clicks both go to DownLoadBroadcast, which checks the live
        // status in either case.
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, intentFilter);
    }

    /**
     * 解除广播
     */
    private void unregisterBroadcast() {
        // The null check lets onDestroy call this even when no receiver was registered, and
        // clearing the field prevents a second unregister.
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            downLoadBroadcast = null;
        }

    }

    /**
     * 注册ContentObserver
     */
    private void registerContentObserver() {
        if (downloadObserver != null) {
            // Watches the downloads provider URI; false means changes to descendant URIs do not
            // trigger onChange.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
        }

    }

    /**
     * 解除ContentObserver
     */
    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * 关闭计时器
     */
    public void close() {
        Log.e(TAG, "close:关闭线程");
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }

        if (downLoadHandler != null) {
            downLoadHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 根据当前下载ID发送进度消息
     */
    private void updateProgress() {

        // The array holds bytes so far, total bytes and status, sent as arg1, arg2 and obj.
        int[] bytesAndStatus = getBytesAndStatus(mDownloadId);

        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(HANDLE_DOWNLOAD, bytesAndStatus[0], bytesAndStatus[1],
                bytesAndStatus[2]));

    }

    private int[] getBytesAndStatus(long downloadId) {
        // If there is no row, the defaults -1, -1 are kept, and downLoadHandler skips them because
        // it needs arg1 >= 0 and arg2 > 0.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // Byte counts are read with getInt, so sizes are held as int.
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * 保存Activity
     */
    public void setTargetActivity(Activity mActivity) {
        // The Activity is used by checkActivityDestroy and as the context of the intent that
        // reopens the app from the notification.
        this.activity = mActivity;
    }

    /**
     * 通过对比下载ID下载完毕
     */
    private void downloadComplete(long downLoadIDs) {
        // Runs on every broadcast, including notification clicks, and acts on the live status
        // rather than assuming completion; pending and running are only logged.
        Cursor cursor = getDownloadCursor(downLoadIDs);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PENDING:
                    Log.e(TAG, "downloadComplete: STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.e(TAG, "downloadComplete: STATUS_RUNNING");
                    //正在下载，不做任何事情
                    break;
                // Paused is treated like failure: polling stops, the listener is told to unbind,
                // the download record is removed and the partial file is deleted.
                case DownloadManager.STATUS_PAUSED:
                    Log.e(TAG, "downloadComplete: STATUS_PAUSED");
                    close();
                    if (onProgressListener != null)
                        onProgressListener.onProgress(UNBIND_SERVICE, 0, 0);
                    mDownloadManager.remove(downLoadIDs);
                    File pausedFile = getDownloadFilePath();
                    if (pausedFile.exists()) {
                        pausedFile.delete();
                    }
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    showToast("下载完成");
                    // Installing or merging happens only when isNotificationShow is set; otherwise
                    // a success only toasts, stops polling and reports UNBIND_SERVICE.
                    if (isNotificationShow) {
                        if (useSmartUpdate()) {
                            Log.e(TAG, "增量更新");
                            new PatchMergeTask().execute();
                        } else {
                            Log.e(TAG, "APK安装：" + getDownloadFilePath().getAbsolutePath());
                            ApkUtils.installApk(mContext, getDownloadFilePath().getAbsolutePath());
                        }

                    }
                    close();
                    if (onProgressListener != null)
                        onProgressListener.onProgress(UNBIND_SERVICE, 0, 0);
                    break;
                case DownloadManager.STATUS_FAILED:
                    //清除已下载的内容
                    showToast("下载失败");
                    close();
                    if (onProgressListener != null)
                        onProgressListener.onProgress(UNBIND_SERVICE, 0, 0);
                    mDownloadManager.remove(downLoadIDs);
                    File file = getDownloadFilePath();
                    if (file.exists()) {
                        file.delete();
                    }
                    break;
            }
        }
        cursor.close();
    }

    /**
     * 取消当前的下载
     */
    public void cancelDownload() {
        // Same cleanup as a failure, applied to mDownloadId.
        showToast("取消下载");
        close();
        if (onProgressListener != null)
            onProgressListener.onProgress(UNBIND_SERVICE, 0, 0);
        mDownloadManager.remove(mDownloadId);
        File file = getDownloadFilePath();
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * handler用来接收消息，回调进度监听更新UI
     */
    public Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onProgressListener != null && HANDLE_DOWNLOAD == msg.what) {
                if (msg.arg1 >= 0 && msg.arg2 > 0) {
                    onProgressListener.onProgress((float) msg.arg1 / (float) (msg.arg2), msg.arg1, msg.arg2);
                }
            }
        }
    };

    //下载更新任务
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
        unregisterContentObserver();
    }

    /**
     * progress is 0..1 while downloading, and UNBIND_SERVICE with both byte counts 0 when the
     * download ends.
     */
    public interface OnProgressListener {
        void onProgress(float progress, int currentBytes, int totalBytes);
    }

    public void setOnProgressListener(OnProgressListener progressListener) {
        onProgressListener = progressListener;
    }

    // 更新检查 必须在UI线程
    private void _checkThreadOnUI() {
        // Compares the current thread with the main looper's thread; onCreate calls this first, so
        // the service fails fast off the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread())
            throw new RuntimeException("version update must in UI thread");
    }

    // 初始化文件路径
    private void _initLocalPath() {
        // Creates the directory if it is missing. Otherwise it deletes every ".apk" whose name
        // contains "_v" plus the local version code; with code 12 that removes "App_v12.apk", and
        // also "App_v120.apk", because the check is a substring match.
        File path = new File(mStoragePath);
        if (!path.exists())
            path.mkdirs();
        else { // 删除本地已存在的当前版本号的apk文件
            String nowApkName = "_v" + String.valueOf(mLocalVersionCode);
            File localfile = new File(mStoragePath);
            File[] f = localfile.listFiles();
            for (File file : f) {
                String curFileName = file.getName();
                if (curFileName.contains(nowApkName)) {
                    if (curFileName.endsWith(".apk"))
                        file.delete();
                }
            }
        }
    }

    private boolean useSmartUpdate() {
        return isSmartUpdate;
    }

    /**
     * PatchMergeTask calls this to switch to a full-APK download after the merge fails.
     */
    private void setSmartUpdate(boolean mIsSmartUpdate) {
        isSmartUpdate = mIsSmartUpdate;
    }

    private void getDownloadDetails() {
        // The file name is derived from the URL and the server version code. The extension checks
        // below throw if the URL does not match the mode, so getDownloadDetails must run again
        // after setSmartUpdate.
        mDownloadUrl = useSmartUpdate() ? mPatchDownloadUrl : mApkDownloadUrl;
        mDownloadFileName = DownloadUtils.getDownloadFileName(mDownloadUrl, String.valueOf(mServerVersionCode));
        if (useSmartUpdate()) {
            if (mDownloadFileName.endsWith(".apk"))
                throw new RuntimeException("smart update can't use .apk download url");
        } else {
            if (mDownloadFileName.endsWith(".patch"))
                throw new RuntimeException("apk version update can't use .patch download url");
        }
    }

    public Build getSetting() {
        // When nothing is stored, a new Build is used, so every setting keeps that class's
        // defaults.
        Build settingBean = SharePreferenceUtill.getInstance(this).getBuild();
        if (null == settingBean) {
            settingBean = new Build();
        }
        return settingBean;
    }

    private void _initVariable() {
        Build mSettingBean = getSetting();
        Log.e(TAG, "_initVariable: " + mSettingBean.getmStoragePath());
        // The service itself serves as the Context for toasts, installs and system services.
        this.mContext = this;
        mPackageName = mContext.getPackageName();
        mDownloadTitle = mSettingBean.getmDownloadTitle();
        mLocalVersionCode = ApkUtils.getVersionCode(mContext, mPackageName);
        mServerVersionCode = mSettingBean.getmServerVersionCode();
        mServerVersionName = mSettingBean.getmServerVersionName();
        mApkDownloadUrl = mSettingBean.getmApkDownloadUrl();
        mPatchDownloadUrl = mSettingBean.getmPatchDownloadUrl();
        mStoragePath = mSettingBean.getmStoragePath();
        mSourceApkPath = ApkUtils.getSourceApkPath(mContext, mPackageName);
        isNotificationShow = mSettingBean.isNotificationShow();
        isSmartUpdate = mSettingBean.isSmartUpdate();
        isToastShow = mSettingBean.isToastShow();
        mDownloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);

        mAppName = ApkUtils.getAppName(mContext, mPackageName);
        // Plain concatenation, so mStoragePath must end with a separator; e.g. "/sdcard/upd/" +
        // "App" + "_v" + 13 gives "/sdcard/upd/App_v13.apk".
        mMergeApkPath = mStoragePath + mAppName + "_v" + mServerVersionCode + ".apk";
        // Default preferences map each download URL to its DownloadManager ID.
        mDefaultSP = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public class DownloadBinder extends Binder {
        /**
         * Hands bound clients the service instance so they can set the listener and Activity, or
         * call startUpdate and cancelDownload.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Runs the download again unless the target Activity has been destroyed.
     */
    public void startUpdate() {
        if (!checkActivityDestroy()) {
            downloadApk();
        }
    }

    /**
     * 检查activity 是否存在
     */
    private boolean checkActivityDestroy() {
        boolean isDestroy = false;
        // Above API 17, the result is true only when an Activity was set and isDestroyed reports
        // true; at API 17 or below, it is true only when mContext is null.
        if (android.os.Build.VERSION.SDK_INT > 17) {
            isDestroy = activity != null && activity.isDestroyed();
        } else if (mContext == null) {
            isDestroy = true;
        }
        return isDestroy;
    }


    /*************************************************
     * ****************InnerClass****************
     ***********************************************/
    /**
     * 自定义的内部接收广播类
     */
    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the extra is absent; downloadComplete then finds no row and does nothing.
            // The ID is taken from the broadcast, not compared with mDownloadId.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                Log.e(TAG, "通知栏被点击");
                //唤起应用
                Intent myIntent = new Intent(activity, WelcomeActivity.class);
                myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                myIntent.setAction("android.intent.action.MAIN");
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(myIntent);
            }
            downloadComplete(downId);
        }
    }

    /**
     * 实现ContentObserver其中的onChange方法，监听下载数据库的变化
     */
    private class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver() {
            // The handler makes onChange run on the main thread; the scheduler is created before
            // the observer is registered, so onChange always finds it.
            super(downLoadHandler);
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            //变化时通知更新
            scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * AsyncTask，增量更新合并APK文件
     */
    public class PatchMergeTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showToast("增量更新开始");
            // Resets the stored "success" flag to false before the merge starts.
            SharePreferenceUtill.getInstance(DownloadService.this).saveBooleanData("success",false);
        }

        @Override
        protected Integer doInBackground(String... params) {
            Integer existFlag;
            File mergeFile = new File(mMergeApkPath);
            // An existing merged APK counts as success without merging again.
            if (mergeFile.exists()) {
                existFlag = WHAT_SUCCESS;
            } else {
                if (!TextUtils.isEmpty(mSourceApkPath)) {
                    //合并成新apk
                    int patchCode = SmartUpdateUtils.smartVersionUpdate(mSourceApkPath, getDownloadFilePath().getAbsolutePath(), mMergeApkPath);
                    existFlag = (patchCode == 0) ? WHAT_SUCCESS : WHAT_FAIL_PATCH;
                } else {
                    //找不到当前应用路径
                    existFlag = WHAT_FAIL_GET_SOURCE;
                }
            }
            return existFlag;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            //删除增量补丁包
            File file = getDownloadFilePath();
            if (file.exists()) {
                file.delete();
            }
            String msg;
            switch (integer) {
                case WHAT_SUCCESS://文件合并成功，安装
                    ApkUtils.installApk(mContext, mMergeApkPath);
                    showToast("合并完成");
                    break;
                // Falls back to a full-APK download: switch mode, recompute the URL and file name,
                // then download. If no APK URL is set, only the toast happens.
                case WHAT_FAIL_PATCH://增量更新异常，开始整包更新
                    msg = "文件下载异常，开始整包更新";
                    showToast(msg);
                    if (!TextUtils.isEmpty(mApkDownloadUrl)) {
                        setSmartUpdate(false);// 改为整包更新
                        getDownloadDetails();
                        downloadApk();
                    }
                    break;

                // Same fallback, used when the installed APK's path could not be found.
                case WHAT_FAIL_GET_SOURCE:
                    msg = "无法获取客户端的源apk文件，开始整包更新";
                    showToast(msg);
                    if (!TextUtils.isEmpty(mApkDownloadUrl)) {
                        setSmartUpdate(false);// 改为整包更新
                        getDownloadDetails();
                        downloadApk();
                    }
                    break;
            }
        }
    }
}
