/*
 * Creator-info update callbacks: success reports a code, errors report a code and a message.
 */
package com.ralrobex.personalcenter.vm;

/**
 *  创作者信息修改-回调接口
 */
public interface CreatorUpdateInfoListener extends com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel {

    void onCreatorUpdateInfoSuccess(int code);

    void onCreatorUpdateInfoError(int code, String message);
}
