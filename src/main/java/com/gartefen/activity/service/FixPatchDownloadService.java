/*
 * Downloads a hot-fix patch through the system DownloadManager and passes the finished file to
 * Tinker. The start intent carries the patch URL and version. startPatchDownload does nothing when
 * the URL is empty or the version matches the one saved in shared preferences. Otherwise it builds
 * the target directory and file name, queues a hidden download and registers a completion
 * receiver. That receiver ignores every download id but the stored one and calls downloadComplete,
 * which installs the patch on success or removes the job and file on any other status, then stops
 * the service; onDestroy unregisters the receiver.
 */
package com.gartefen.activity.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dorvefen.smartupdate.utils.DownloadUtils;
import com.gartefen.activity.R;
import com.gartefen.activity.application.NewsApplication;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class FixPatchDownloadService extends Service {

    /**
     * Overwritten in initDownloadDetails with the per-app Patch directory, and only that later
     * value is used for the request destination and for the file handed to Tinker.
     */
    private String mStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private DownloadManager mDownloadManager;
    private String mDownloadUrl;
    private String mDownloadFileName;
    /**
     * Id returned by enqueue; the completion broadcast is sent for every finished download on the
     * device, so the receiver compares against this value.
     */
    private long mDownloadId;
    private DownLoadBroadcast downLoadBroadcast;

    private String patchUrl;
    private String patchVersion;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the fields unset and starts nothing.
        if (intent!=null){
            patchUrl = intent.getStringExtra("extra_patch_url");
            patchVersion = intent.getStringExtra("extra_patch_version");
            startPatchDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void startPatchDownload() {
        // A null version never equals the stored string, so the download still goes ahead when the
        // intent lacks one.
        if (!TextUtils.isEmpty(patchUrl)&&!isPatchFixed(patchVersion)) {
            initDownloadDetails();
            downloadPatch();
        }
    }

    private void initDownloadDetails() {
        // Builds <external storage>/<app_name>/Patch/. downloadPatch strips the storage root off
        // again, and getDownloadFilePath joins this path with the file name, so both depend on
        // this exact field.
        mStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.app_name) + File.separator + "Patch" + File.separator;
        mDownloadUrl = patchUrl;
        mDownloadFileName = getDownloadFileName(mDownloadUrl);
        mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    }


    private void downloadPatch() {
        Uri resource = Uri.parse(DownloadUtils.encodeGB(mDownloadUrl));
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        // 设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mDownloadUrl));
        request.setMimeType(mimeString);
        // 不在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // 不在下载界面显示
        request.setVisibleInDownloadsUi(false);
        // 去除外部存储的路径和ExternalPublicDir的路径,
        String dextro = mStoragePath.replace(Environment.getExternalStorageDirectory() + "", "");
        // dextro is the path relative to the storage root, such as /<app_name>/Patch/, so the
        // public-dir destination resolves to the same file that getDownloadFilePath returns.
        request.setDestinationInExternalPublicDir(dextro, mDownloadFileName);
        //添加一个下载任务
        mDownloadId = mDownloadManager.enqueue(request);
        // Registered after enqueue so that mDownloadId already holds the id the receiver compares
        // against.
        registerBroadcast();
    }

    private void downloadComplete(long downloadId) {
        Cursor cursor = getDownloadCursor(downloadId);
        // With no row for the id, nothing happens and the service keeps running; the cursor is
        // closed in both cases.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    MobclickAgent.onEvent(getApplicationContext(),"hot_fix_patch_send_success");
                    // Tinker reads the patch from the path rebuilt from mStoragePath and
                    // mDownloadFileName, which is the location the request wrote to.
                    TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), getDownloadFilePath().getAbsolutePath());
                    break;
                default:
                    // Any status other than success drops the job from DownloadManager and deletes
                    // whatever file sits at the target path.
                    mDownloadManager.remove(downloadId);
                    if (getDownloadFilePath().exists()) {
                        getDownloadFilePath().delete();
                    }
                    break;
            }
            // Stopping leads to onDestroy, which unregisters the receiver.
            stopSelf();
        }
        cursor.close();
    }

    private File getDownloadFilePath() {
        return new File(mStoragePath, mDownloadFileName);
    }

    private Cursor getDownloadCursor(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        return mDownloadManager.query(query);
    }

    private void registerBroadcast() {
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    private void unregisterBroadcast() {
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            downLoadBroadcast=null;
        }
    }

    private boolean isPatchFixed(String patchVersion) {
        // Compares with the version saved under serverPatchKey; this class only reads that key and
        // never writes it.
        String localVersion = NewsApplication.getInstance().sharedPreferences.getString("serverPatchKey", "");
        return localVersion.equals(patchVersion);
    }



    /**
     * Takes the text after the last slash and replaces .png with the current millis plus .apk, so
     * a URL ending in /fix.png gives fix<millis>.apk. A name without .png is kept unchanged, and a
     * URL with no slash yields the whole string.
     */
    public String getDownloadFileName(String s) {
        int startNum = s.lastIndexOf("/") + 1;
        String endStr = s.substring(startNum, s.length());
        return endStr.replace(".png", System.currentTimeMillis() + ".apk");
    }

    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // 只处理补丁的下载任务
            if (downId != mDownloadId) {
                return;
            }
            downloadComplete(downId);
        }
    }

}
