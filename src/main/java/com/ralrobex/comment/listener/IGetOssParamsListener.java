/*
 * An ObservableModel that reports either the list of OssParamsBean entries on success or a message
 * on failure.
 */
package com.ralrobex.comment.listener;

import com.ralrobex.entity.response.OssParamsBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

/**
 * OSS 上传参数（bucket、地址等）的结果
 */
public interface IGetOssParamsListener extends ObservableModel {
    void onGetOssParamsSuccess(List<OssParamsBean> ossParams);

    void onGetOssParamsFailed(String msg);
}
