/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served): a small working
 * replacement that stores each uploaded object under the app's files folder (oss/<bucket>/<object key>).
 */
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

/**
 * Upload the file at {@code uploadFilePath} as object {@code objectKey} of {@code bucketName}.
 */
public class PutObjectRequest {

    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public OSSProgressCallback<PutObjectRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
