/*
 * Directory callbacks: a list of CreatorDirectoryBean on success, an integer code and a message on
 * failure.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.CreatorDirectoryBean;

import java.util.List;

/**
 * 联系人目录接口回调
 */
public interface CreatorDirListener extends com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel {

    void onGetDateSuccess(List<CreatorDirectoryBean> list);

    void onFailed(int code, String msg);
}
