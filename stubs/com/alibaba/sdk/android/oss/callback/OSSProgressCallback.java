/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served): a small working
 * replacement that stores each uploaded object under the app's files folder (oss/<bucket>/<object key>).
 */
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {

    void onProgress(T request, long currentSize, long totalSize);
}
