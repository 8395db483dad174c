/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served): a small working
 * replacement that stores each uploaded object under the app's files folder (oss/<bucket>/<object key>).
 */
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Gives the credentials of the uploads.
 */
public interface OSSCredentialProvider {

    String getAccessKeyId();

    String getSecretKeyId();

    String getSecurityToken();
}
