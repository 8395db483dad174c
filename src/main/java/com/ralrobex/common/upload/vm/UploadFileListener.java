package com.ralrobex.common.upload.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 上传文件（图片、视频）
 */
public interface UploadFileListener extends ObservableModel {

    /**
     * 检测到图片超出大小
     *
     */
    void onCheckImageIsOverSize();

    /**
     * 上传图片成功
     *
     * @param imageUrl
     */
    void onUploadFileSuccess(String imageUrl);

    /**
     * 上传图片失败
     *
     * @param tips 错误提示
     */
    void onUploadFileFail(String tips);
}
