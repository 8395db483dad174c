/*
 * Callback contract for album detail loading: implementers receive the AlbumDetailBean on success,
 * or an error string on failure.
 */
package com.ralrobex.module_player.model.callback;

import com.ralrobex.entity.response.AlbumDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface AlbumDetailListener extends ObservableModel {
    /**
     * 数据返回成功的情况下调用此方法
     */
    void onDetailDataSuccess(AlbumDetailBean detailData);

    /**
     * 数据返回错误时调用
     *
     * @param errorCode 错误信息
     */
    void onDetailDataError(String errorCode);
}
