/*
 * Lets a screen register a lifecycle-bound upload listener and then start uploads that report back
 * to it. One lazily created fetcher is reused across calls.
 */
package com.ralrobex.common.upload.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.upload.model.UploadFileDataFetcher;
import com.ralrobex.entity.response.OssBucketBean;

/**
 * 上传文件（图片、视频）
 */
public class UploadFileDataViewModel extends UIViewModel {

    private UploadFileListener uploadFileListener;
    private UploadFileDataFetcher fetcher;

    public void observeTypeListListener(LifecycleOwner lifecycleOwner,
                                        UploadFileListener listener) {
        if (null == uploadFileListener) {
            // The first call stores the listener returned by observe. Later calls pass that stored
            // listener to observeRepeat, so the fetcher always receives the same instance.
            uploadFileListener = observe(lifecycleOwner, listener, UploadFileListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, uploadFileListener);
        }
    }

    public void uploadFile(final int fileType, final String filePath, final OssBucketBean ossBucketBean) {
        if (fetcher == null) {
            fetcher = new UploadFileDataFetcher();
        }
        // The listener is reassigned on every upload, so a listener registered after the fetcher
        // was created is still used.
        fetcher.setUploadFileListener(uploadFileListener);
        fetcher.uploadFile(fileType, filePath, ossBucketBean);
    }
}
