/*
 * Callbacks used by PublishVideoDataFetcher for upload start, cover and full upload success,
 * progress, size rejection, upload failure, and publish success or failure.
 */
package com.ralrobex.publish.publishstate.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface PublishView extends ObservableModel {

    void onStartUpload();
    void onOssUploadCoverSuccess(String bucket, String key);
    void onOssUploadAllSuccess();
    void onGetOssCoverAndVideoUploadProgress(float progress);
    void onPublishPageSuccess(String postId);
    void onPublishFail(int code, String toast, String msg, String tag);
    void onUploadFail(int code, String toast, String msg, String tag);
    void onCheckImageIsOverSize();
}
