/*
 * Stand-in for mPaaS upgrade's UpgradeExternalDownloadManager (not served): downloads the package with OkHttp
 * (served) into the upgrade download folder on a worker thread, reporting prepare, progress (percent), finish
 * (the file's path) or failure (the HTTP code, or -1) to the callback on that thread.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpgradeExternalDownloadManager extends ExternalService {

    private final OkHttpClient client = new OkHttpClient();

    public void addDownload(UpgradeDownloadRequest request, UpgradeDownloadCallback callback) {
        TaskScheduleService tasks = (TaskScheduleService) getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class.getName());
        tasks.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(() -> download(request, callback));
    }

    private void download(UpgradeDownloadRequest request, UpgradeDownloadCallback callback) {
        callback.onPrepare(request);
        File target = new File(UpdatePackageManager.getInstance().getDownloadDir(), request.getFileName());
        try (Response response = client.newCall(new Request.Builder().url(request.getDownloadUrl()).build()).execute()) {
            if (!response.isSuccessful()) {
                callback.onFailed(request, response.code(), response.message());
                return;
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long done = 0;
            int percent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    if (now != percent) {
                        percent = now;
                        callback.onProgress(request, percent);
                    }
                }
            }
            callback.onFinish(request, target.getPath());
        } catch (Exception e) {
            target.delete();
            callback.onFailed(request, -1, String.valueOf(e.getMessage()));
        }
    }
}
