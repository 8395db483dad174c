/*
 * Downloads a URL asynchronously with OkHttp and streams the body into the app's external cache
 * directory, reporting progress, failure and success through a DownloadListener2. getInstance
 * lazily creates one shared downloader, and its client comes from the instrumentation init call.
 * The file name is the URL's last path segment. When that name has an extension, bytes go to a
 * ".temp" sibling first and are renamed to the final name only after the whole body has been
 * written. Listener calls run on OkHttp's background callback thread.
 */
package com.ralrobex.toolset.download;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载器
 */
@NBSInstrumented
public class FileDownloader {
    private static final String TAG = FileDownloader.class.getName();
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static FileDownloader instance;
    private final OkHttpClient client;

    private FileDownloader() {
        // 初始化OkHttpClient
        client = NBSOkHttp3Instrumentation.init();
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * 文件下载，文件保存到外部缓存目录
     */
    public void download(final Context context, final String fileUrl, final DownloadListener2 listener) {
        Request request = new Request.Builder().url(fileUrl).build();
        // enqueue returns at once, so download never blocks the caller; later either onFailure or
        // onResponse runs on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status reports failure without creating any file.
                if (!response.isSuccessful()) {
                    // 下载失败
                    listener.onFailed();
                    return;
                }
                byte[] buf = new byte[2048];
                int len = 0;
                InputStream isInput = null;
                FileOutputStream fosOutput = null;
                try {
                    isInput = response.body().byteStream();
                    long total = response.body().contentLength();

                    String filePath = FileDownloader.getCacheFilePath(context, FileDownloader.fileNameFromUrl(fileUrl));
                    String tempPath = "";
                    // Example: ".../cache/app.apk" has its last dot after the last separator,
                    // giving ".../cache/app.temp". For ".../cache/readme" there is no such dot, so
                    // tempPath stays empty and data is written straight to the final name.
                    if (filePath.lastIndexOf(".") > filePath.lastIndexOf(File.separator)) {
                        tempPath = filePath.substring(0, filePath.lastIndexOf(".")) + ".temp";
                    }
                    File file = new File(TextUtils.isEmpty(tempPath) ? filePath : tempPath);
                    fosOutput = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = isInput.read(buf)) != -1) {
                        fosOutput.write(buf, 0, len);
                        sum += len;
                        // Progress is a percentage of contentLength computed in float. For
                        // example, 1024 of 4096 bytes gives 1024/4096*100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        listener.onProgress(progress);
                    }
                    fosOutput.flush();
                    if (!TextUtils.isEmpty(tempPath)) {
                        // The rename runs only after flush, so the final name appears only for a
                        // fully written body.
                        file.renameTo(new File(filePath));
                    }
                    // 下载完成
                    listener.onSuccess();
                } catch (Exception e) {
                    // fail
                    listener.onFailed();
                } finally {
                    // Each stream is closed in its own try, so an error closing the input still
                    // lets the output be closed; close errors are ignored.
                    try {
                        if (isInput != null) {
                            isInput.close();
                        }
                    } catch (IOException ignored) {

                    }
                    try {
                        if (fosOutput != null) {
                            fosOutput.close();
                        }
                    } catch (IOException ignored) {

                    }
                }
            }
        });
    }

    // 获取文件名称和扩展名
    public static String fileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static String getCacheFilePath(Context ctx, String fileName) {
        // Resolves the name against the application context's external cache directory.
        return new File(ctx.getApplicationContext().getExternalCacheDir(), fileName).getAbsolutePath();
    }

}
