/*
 * Creator-list callbacks: a CreatorListIndexBean on success, a message string on failure.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.CreatorListIndexBean;

/**
 * 创作者详情接口回调
 */
public interface DetailPageListener extends com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel {

    void onGetDateSuccess(CreatorListIndexBean bean);

    void onFailed(String msg);
}
