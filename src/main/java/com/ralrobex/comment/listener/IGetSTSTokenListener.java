/*
 * An ObservableModel that reports either the OssTokenBean through onReceiverSuccess or a message
 * through onReceiverFailed.
 */
package com.ralrobex.comment.listener;

import com.ralrobex.entity.response.OssTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * OSS 上传用的 STS 临时凭证的结果
 */
public interface IGetSTSTokenListener extends ObservableModel {
    void onReceiverSuccess(OssTokenBean ossTokenBean);

    void onReceiverFailed(String msg);
}
