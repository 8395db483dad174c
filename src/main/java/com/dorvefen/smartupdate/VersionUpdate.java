/*
 * Runs an in-app update. A builder collects the server version, the full-apk and patch URLs, the
 * storage folder and the display flags. The constructor, which must run on the main thread, copies
 * these values, removes stale apks and picks the URL and file name for the chosen update kind.
 * startUpdate either reuses a finished download, whose id is kept in default SharedPreferences
 * under its URL, or enqueues a DownloadManager request and registers a completion receiver. On
 * success the full apk is installed, or the patch is merged with the installed apk in a background
 * task; merge failures fall back to the full-apk URL when one is set.
 */
package com.dorvefen.smartupdate;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.dorvefen.smartupdate.utils.ApkUtils;
import com.dorvefen.smartupdate.utils.DownloadUtils;
import com.dorvefen.smartupdate.utils.SmartUpdateUtils;

import java.io.File;

public class VersionUpdate {

  /**
   * Result codes that PatchMergeTask.doInBackground returns and onPostExecute switches on.
   */
  public static final int WHAT_FAIL_PATCH = -3;
  public static final int WHAT_SUCCESS = 1;
  public static final int WHAT_FAIL_GET_SOURCE = -4;

  //当前作用域
  private Context mContext;
  private DownloadManager mDownloadManager;
  /**
   * Keys are download URLs and values are DownloadManager ids, so a later instance can find an
   * earlier download of the same URL.
   */
  private SharedPreferences mDefaultSP;
  //包名
  private String mPackageName;
  //通知title
  private String mDownloadTitle;
  //App名称
  private String mAppName;
  //当前App的版本
  private int mLocalVersionCode;
  //服务器最新的版本
  private String mServerVersionName;
  //服务器端的最新的 versionCode，需要与服务器端设置的一致。
  private int mServerVersionCode;
  //全量更新的download url
  private String mApkDownloadUrl;
  //增量更新的download url
  private String mPatchDownloadUrl;
  //保存的下载文件路径
  private String mStoragePath;
  //正在下载的url
  private String mDownloadUrl;
  //正在下载的apk名称
  private String mDownloadFileName;
  //保存apk的完整路径，用于安装文件的时候使用
  private String mMergeApkPath;
  //当前已安装的源Apk路径
  private String mSourceApkPath;
  //下载完成的广播接收者
  private DownloadCompleteReceiver mDownloadCompleteReceiver;
  //download id,
  private long mDownloadId = 0;
  //是否显示 Notification
  private boolean isNotificationShow;
  //是否增量更新
  private boolean isSmartUpdate;
  //是否显示Toast
  private boolean isToastShow;


  /**
   * The order matters: _initVariable fills the storage path, version codes and URLs that
   * _initLocalPath and getDownloadDetails read.
   */
  private VersionUpdate(Build build) {
    _checkThreadOnUI();
    _initVariable(build);
    _initLocalPath();
    getDownloadDetails();
  }

  public void startUpdate() {
    if (!checkActivityDestroy()) {
      startDownload();
    }
  }

  /**
   * The receiver is unregistered only while the Activity is alive. mDownloadId is nonzero only
   * after this instance enqueued a request.
   */
  public void cancel() {
    if (!checkActivityDestroy()) {
      unregisterDownloadReceiver();
    }

    if (mDownloadManager != null && mDownloadId != 0) {
      mDownloadManager.remove(mDownloadId);
      // The file is kept only when the status reads STATUS_SUCCESSFUL; any other value, including
      // -1 for a missing row, deletes it.
      if (getDownloadStatus(mDownloadId) != DownloadManager.STATUS_SUCCESSFUL && getDownloadFilePath().exists()) {
        getDownloadFilePath().delete();
      }
    }
  }

  private void unregisterDownloadReceiver() {
    if (mDownloadCompleteReceiver != null) {
      mContext.unregisterReceiver(mDownloadCompleteReceiver);
      mDownloadCompleteReceiver = null;
    }
  }

  /**
   * The file name comes from the URL and the server version code. A name whose extension does not
   * fit the update kind throws, so a patch run never starts with an .apk name and a full run never
   * starts with a .patch name.
   */
  private void getDownloadDetails() {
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

  //下载并安装
  private void startDownload() {
    File savePath = getDownloadFilePath();
    if (savePath == null) {
      showToast("SD卡未挂载");
    } else {
      //如果存在对应的文件，且已经下载完成，则直接安装，否则重新下载
      if (savePath.exists()) {
        // The default 0 applies when this URL was never enqueued; an unknown id yields status -1
        // and leads to a fresh download.
        long downloadId = mDefaultSP.getLong(mDownloadUrl, 0);
        int downloadStatus = getDownloadStatus(downloadId);
        // An existing file whose status is neither running nor successful, such as paused or
        // failed, is downloaded again below.
        switch (downloadStatus) {
          //正在下载中，提示后直接返回
          case DownloadManager.STATUS_RUNNING:
            showToast("正在下载");
            return;

          //下载完成
          case DownloadManager.STATUS_SUCCESSFUL:
            if (useSmartUpdate()) {
              new PatchMergeTask().execute();
            } else
              ApkUtils.installApk(mContext, savePath.getAbsolutePath());
            return;

          default:
            break;
        }
      }

      //下载
      showToast("正在下载");
      Log.e("mDownloadUrl", "startDownload: " + mDownloadUrl);
      Uri resource = Uri.parse(DownloadUtils.encodeGB(mDownloadUrl));
      DownloadManager.Request request = new DownloadManager.Request(resource);
      request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
      request.setAllowedOverRoaming(false);
      //设置文件类型
      MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
      String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mDownloadUrl));
      request.setMimeType(mimeString);
      //在通知栏中显示
      if (isNotificationShow) {
        request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(mDownloadTitle);
      } else {
        request.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
        request.setVisibleInDownloadsUi(false);
      }
      // setDestinationInExternalPublicDir takes a folder relative to external storage, so the root
      // prefix is stripped; with root "/sdcard" and storage path "/sdcard/upd/", the folder
      // becomes "/upd/".
      String downloadPath = mStoragePath.replace(Environment.getExternalStorageDirectory() + "", "");
      request.setDestinationInExternalPublicDir(downloadPath, mDownloadFileName);
      mDownloadId = mDownloadManager.enqueue(request);
      //保存ID，用于判断是否完成操作
      mDefaultSP.edit().putLong(mDownloadUrl, mDownloadId).commit();

      //注册接收者
      mDownloadCompleteReceiver = new DownloadCompleteReceiver();
      // The filter matches every completed download on the device; downloadComplete looks up the
      // broadcast id itself.
      mContext.registerReceiver(mDownloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
  }

  /**
   * Paused and pending states leave the receiver registered and wait for a later broadcast. A
   * failure removes the entry and the partial file, so startUpdate finds no file and enqueues the
   * same URL again.
   */
  private void downloadComplete(long id) {
    Cursor c = getDownloadCursor(id);
    if(c.moveToFirst()) {
      int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
      switch (status) {
        case DownloadManager.STATUS_PAUSED:
        case DownloadManager.STATUS_PENDING:
          break;

        case DownloadManager.STATUS_SUCCESSFUL:
          unregisterDownloadReceiver();
          if (useSmartUpdate()) {
            new PatchMergeTask().execute();
          } else {
            // Marks the success and the apk path in a separate "download" preferences file before
            // the installer is launched.
            SharedPreferences mySharedPreferences = mContext.getSharedPreferences("download", Activity.MODE_PRIVATE);
            // 记录下载成功状态和下载文件路径
            SharedPreferences.Editor e = mySharedPreferences.edit();
            e.putBoolean("success", true);
            e.putString("filename",getDownloadFilePath().getAbsolutePath());
            e.commit();

            ApkUtils.installApk(mContext, getDownloadFilePath().getAbsolutePath());
            showToast("下载完成");
          }
          break;
        case DownloadManager.STATUS_FAILED:
          unregisterDownloadReceiver();
          //下载失败，则删除源文件
          mDownloadManager.remove(id);
          if(getDownloadFilePath().exists())
            getDownloadFilePath().delete();

          //执行普通的下载操作
          startUpdate();
          break;
      }
    }
    // Runs whether or not the cursor had a row, so the cursor is released in every case.
    c.close();
  }

  /**
   * Returns -1 when there is no cursor or no row; -1 matches no DownloadManager status constant,
   * so callers fall to their default branch.
   */
  private int getDownloadStatus(long downloadId) {
    int status = -1;
    Cursor c = getDownloadCursor(downloadId);
    if (null != c && c.moveToFirst()) {
      status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
      c.close();
    }

    return status;
  }

  private Cursor getDownloadCursor(long downloadId) {
    // 通过下载的id查找
    Query query = new Query();
    query.setFilterById(downloadId);
    Cursor c = mDownloadManager.query(query);

    return c;
  }

  /**
   * mMergeApkPath joins its parts without a separator, so the storage path must end with one:
   * "/x/upd/" + "App" + "_v" + 12 + ".apk" gives "/x/upd/App_v12.apk".
   */
  private void _initVariable(Build build) {
    mContext = build.mContext;
    mPackageName = mContext.getPackageName();
    mDownloadTitle = build.mDownloadTitle;
    mLocalVersionCode = ApkUtils.getVersionCode(mContext, mPackageName);
    mServerVersionCode = build.mServerVersionCode;
    mServerVersionName = build.mServerVersionName;
    mApkDownloadUrl = build.mApkDownloadUrl;
    mPatchDownloadUrl = build.mPatchDownloadUrl;
    mStoragePath = build.mStoragePath;
    mSourceApkPath = ApkUtils.getSourceApkPath(mContext, mPackageName);
    isNotificationShow = build.isNotificationShow;
    isSmartUpdate = build.isSmartUpdate;
    isToastShow = build.isToastShow;
    mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    mAppName = ApkUtils.getAppName(mContext, mPackageName);
    mMergeApkPath = mStoragePath + mAppName + "_v" + mServerVersionCode + ".apk";
    mDefaultSP = PreferenceManager.getDefaultSharedPreferences(mContext);
  }

  //必须在UI线程中调用
  private void _checkThreadOnUI() {
    // Compares the current thread with the main looper's thread, because Toasts, receiver
    // registration and AsyncTask are started from here.
    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
      throw new RuntimeException("version update must in UI thread");
    }
  }

  /**
   * Creates the folder on first use. Otherwise it deletes each .apk whose name contains "_v" plus
   * the installed version code; with version 12 this matches "App_v12.apk" and also
   * "App_v120.apk".
   */
  private void _initLocalPath() {
    File savePathFile = new File(mStoragePath);
    //创建文件夹
    if (!savePathFile.exists()) {
      savePathFile.mkdirs();
    } else {
      //删除旧版本Apk
      String nowApkName = "_v" + String.valueOf(mLocalVersionCode);
      File[] files = savePathFile.listFiles();
      for (File f : files) {
        String fileName = f.getName();
        if (fileName.contains(nowApkName) && fileName.endsWith(".apk")) {
          f.delete();
        }
      }
    }
  }

  /**
   * 检查当前Activity是否被销毁
   */
  private boolean checkActivityDestroy() {
    // Above API 17, only an Activity can count as destroyed; any other Context never does. On
    // older versions, only a null context counts.
    if (android.os.Build.VERSION.SDK_INT > 17) {
      return mContext instanceof Activity && ((Activity) mContext).isDestroyed();
    } else
      return mContext == null;

  }

  class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A missing extra gives id 0, which downloadComplete queries like any other id.
      long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
      downloadComplete(id);
    }
  }

  private boolean useSmartUpdate() {
    return isSmartUpdate;
  }

  /**
   * Recomputing the details makes mDownloadUrl, mDownloadFileName and getDownloadFilePath follow
   * the new kind, so a later startUpdate fetches the full apk.
   */
  private void setSmartUpdate(boolean smartUpdate) {
    isSmartUpdate = smartUpdate;
    // the download url and file name follow the update kind
    getDownloadDetails();
  }

  /**
   * A new File is built on each call from the current file name, so the result changes after
   * setSmartUpdate.
   */
  private File getDownloadFilePath() {
    return new File(mStoragePath, mDownloadFileName);
  }

  private void showToast(String s) {
    if (isToastShow && mContext != null)
      Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
  }

  /**
   * Defaults: notifications and toasts on, patch update off, and a title equal to the app name.
   */
  static public class Build {

    private boolean isNotificationShow = true;
    private boolean isSmartUpdate = false;
    private boolean isToastShow = true;
    private Context mContext;
    private String mDownloadTitle;
    private int mServerVersionCode;
    private String mServerVersionName;
    private String mApkDownloadUrl;
    private String mPatchDownloadUrl;
    private String mStoragePath;

    public Build(Context context) {
      this.mContext = context;
      mDownloadTitle =  ApkUtils.getAppName(mContext, mContext.getPackageName());
    }

    private Build() {
    }

    /**
     * 更改通知栏title.
     *
     * @param downloadTitle 通知栏的title
     */
    public Build setDownloadTitle(String downloadTitle) {
      mDownloadTitle = downloadTitle;
      return this;
    }

    //服务器端的版本号
    public Build setServerVersionCode(int serverVersionCode) {
      mServerVersionCode = serverVersionCode;
      return this;
    }

    //服务器端的版本名称
    public Build setServerVersionName(String serverVersionName) {
      mServerVersionName = serverVersionName;
      return this;
    }

    //设置全量更新的下载链接，没有则不设置
    public Build setApkDownloadUrl(String apkDownloadUrl) {
      mApkDownloadUrl = apkDownloadUrl;
      return this;
    }

    //设置增量更新的下载链接，没有则不设置
    public Build setPatchDownloadUrl(String patchDownloadUrl) {
      mPatchDownloadUrl = patchDownloadUrl;
      return this;
    }

    //设置apk和patch文件的保存路径
    public Build setStoragePath(String storagePath) {
      mStoragePath = storagePath;
      return this;
    }

    //是否在通知栏显示下载信息
    public Build setNotificationShow(boolean show) {
      isNotificationShow = show;
      return this;
    }

    //是否采用增量更新
    public Build setSmartUpdate(boolean smartUpdate) {
      isSmartUpdate = smartUpdate;
      return this;
    }

    //是否显示Toast内容
    public Build setToastShow(boolean toastShow) {
      isToastShow = toastShow;
      return this;
    }

    /**
     * Throws when called off the main thread or when a URL extension does not fit the chosen
     * update kind.
     */
    public VersionUpdate build() {
      return new VersionUpdate(this);
    }
  }

  /**
   * Runs the merge off the main thread and handles the result back on it; it is started with no
   * arguments.
   */
  class PatchMergeTask extends AsyncTask<String, Void, Integer> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      showToast("增量更新开始");
    }

    @Override
    protected Integer doInBackground(String... urls) {
      Integer result;
      // A merged apk that already exists counts as success, so a repeated run installs it without
      // merging again.
      if (new File(mMergeApkPath).exists()) {
        result = WHAT_SUCCESS;
      } else if (!TextUtils.isEmpty(mSourceApkPath)) {
        int smartVersionUpdate = SmartUpdateUtils.smartVersionUpdate(mSourceApkPath, getDownloadFilePath().getAbsolutePath(), mMergeApkPath);
        // A return value of 0 from SmartUpdateUtils is taken as success; any other value is a
        // patch failure.
        result = (smartVersionUpdate == 0) ? WHAT_SUCCESS : WHAT_FAIL_PATCH;
      } else {
        result = WHAT_FAIL_GET_SOURCE;
      }

      return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
      super.onPostExecute(result);
      //合并完成后删除缓存文件
      File patchPath = getDownloadFilePath();
      if (patchPath.exists()) {
        patchPath.delete();
      }
      String text;
      switch (result) {
        case WHAT_SUCCESS:
          ApkUtils.installApk(mContext, mMergeApkPath);
          showToast("合并完成");
          break;
        case WHAT_FAIL_PATCH:
          text = "文件下载异常，开始整包更新";
          showToast(text);
          // The fallback runs only with a full-apk URL; otherwise the update stops after the
          // toast. setSmartUpdate(false) must come first so startUpdate uses the apk URL and its
          // file name.
          if (!TextUtils.isEmpty(mApkDownloadUrl)) {
            setSmartUpdate(false);
            startUpdate();
          }
          break;
        case WHAT_FAIL_GET_SOURCE:
          text = "无法获取客户端的源apk文件，开始整包更新";
          showToast(text);
          if (!TextUtils.isEmpty(mApkDownloadUrl)) {
            setSmartUpdate(false);
            startUpdate();
          }
          break;
      }

    }
  }
}
