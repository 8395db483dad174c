// Stand-in for xUtils3 (org.xutils, not served; an HTTP, image and ORM library).
// The HTTP side, over OkHttp: the request runs on a worker thread and its callbacks come on the main thread
// (onStarted, onLoading for a download, then onSuccess or onError, then onFinished). A request with a save
// path downloads the body to that file and gives the File; any other gives the body text. An answer other
// than 2xx is an HttpException with its status and body.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpManager {
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        params.setMethod(HttpMethod.GET);
        return request(params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        params.setMethod(HttpMethod.POST);
        return request(params, callback);
    }

    @SuppressWarnings("unchecked")
    public <T> Callback.Cancelable request(final RequestParams params, final Callback.CommonCallback<T> callback) {
        final Task task = new Task();
        final Callback.ProgressCallback<T> progress = callback instanceof Callback.ProgressCallback
                ? (Callback.ProgressCallback<T>) callback : null;
        if (progress != null) {
            progress.onWaiting();
        }
        executor.execute(() -> {
            try {
                Request.Builder builder = new Request.Builder().url(params.toString());
                if (params.getMethod() == HttpMethod.POST) {
                    builder.post(RequestBody.create(new byte[0], null));
                }
                OkHttpClient timed = client.newBuilder()
                        .connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS).build();
                task.call = timed.newCall(builder.build());
                if (progress != null) {
                    main.post(progress::onStarted);
                }
                try (Response response = task.call.execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful()) {
                        HttpException error = new HttpException(response.code(), response.message());
                        error.setResult(body == null ? null : body.string());
                        throw error;
                    }
                    final Object result;
                    if (params.getSaveFilePath() != null) {
                        result = download(body, new File(params.getSaveFilePath()), progress, task);
                    } else {
                        result = body == null ? "" : body.string();
                    }
                    main.post(() -> {
                        if (task.isCancelled()) {
                            callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                        } else {
                            callback.onSuccess((T) result);
                        }
                        callback.onFinished();
                    });
                }
            } catch (final Exception e) {
                main.post(() -> {
                    if (task.isCancelled()) {
                        callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    } else {
                        callback.onError(e, false);
                    }
                    callback.onFinished();
                });
            }
        });
        return task;
    }

    private File download(ResponseBody body, File file, final Callback.ProgressCallback<?> progress, Task task)
            throws Exception {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        final long total = body.contentLength();
        long current = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1 && !task.isCancelled()) {
                out.write(buffer, 0, read);
                current += read;
                if (progress != null) {
                    final long loaded = current;
                    main.post(() -> progress.onLoading(total, loaded, true));
                }
            }
        }
        return file;
    }

    private static class Task implements Callback.Cancelable {
        volatile Call call;
        private volatile boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
