/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served): a small working
 * replacement that stores each uploaded object under the app's files folder (oss/<bucket>/<object key>).
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The client of one endpoint. Objects go to the app's files folder, oss/<bucket>/<object key>; an upload
 * without credentials is refused as the store refuses it.
 */
public class OSSClient implements OSS {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int BUFFER = 8 * 1024;

    private final File root;
    private final OSSCredentialProvider credentialProvider;

    /**
     * The endpoint and the configuration are ignored, and nothing leaves the device, unlike the
     * Aliyun SDK, which uploads to that endpoint with those connection settings.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.root = new File(context.getApplicationContext().getFilesDir(), "oss");
        this.credentialProvider = credentialProvider;
    }

    private File objectFile(String bucketName, String objectKey) {
        return new File(new File(root, bucketName), objectKey);
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        return store(request, new AtomicBoolean(false));
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
                                                        final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        final AtomicBoolean canceled = new AtomicBoolean(false);
        OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>(canceled);
        // Each upload goes to a shared pool with no upper bound, so maxConcurrentRequest never
        // limits how many run at once, unlike the Aliyun SDK, where it caps concurrent requests.
        task.setFuture(EXECUTOR.submit(() -> {
            try {
                PutObjectResult result = store(request, canceled);
                if (callback != null) {
                    callback.onSuccess(request, result);
                }
            } catch (ClientException e) {
                if (callback != null) {
                    callback.onFailure(request, e, null);
                }
            } catch (ServiceException e) {
                if (callback != null) {
                    callback.onFailure(request, null, e);
                }
            }
        }));
        return task;
    }

    private PutObjectResult store(PutObjectRequest request, AtomicBoolean canceled) throws ClientException, ServiceException {
        if (credentialProvider == null || TextUtils.isEmpty(credentialProvider.getAccessKeyId())
                || TextUtils.isEmpty(credentialProvider.getSecretKeyId()) || TextUtils.isEmpty(credentialProvider.getSecurityToken())) {
            throw new ServiceException(403, "The OSS access key id you provided does not exist.", "InvalidAccessKeyId", "");
        }
        if (TextUtils.isEmpty(request.getBucketName()) || TextUtils.isEmpty(request.getObjectKey())) {
            throw new ClientException("bucket name and object key are required", null, false);
        }
        File source = new File(request.getUploadFilePath() == null ? "" : request.getUploadFilePath());
        if (!source.isFile()) {
            throw new ClientException("file not found: " + source, null, false);
        }
        File target = objectFile(request.getBucketName(), request.getObjectKey());
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new ClientException("can't create " + parent, null, false);
        }
        long total = source.length();
        long written = 0;
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[BUFFER];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (canceled.get()) {
                    break;
                }
                out.write(buffer, 0, read);
                written += read;
                if (progress != null) {
                    progress.onProgress(request, written, total);
                }
            }
        } catch (IOException e) {
            target.delete();
            throw new ClientException(e.getMessage(), e, false);
        }
        if (canceled.get()) {
            target.delete();
            throw new ClientException("upload cancelled", null, true);
        }
        return new PutObjectResult(200);
    }
}
