/*
 * Callback contract for album list loading: success delivers a list of AlbumListBean.AlbumBean
 * items with a nextFlag int, and failure delivers an error string.
 */
package com.ralrobex.module_player.model.callback;

import com.ralrobex.entity.AlbumListBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface AlbumListListener extends ObservableModel {
    /**
     * 数据返回成功的情况下调用此方法
     */
    void onDetailDataSuccess(List<AlbumListBean.AlbumBean> detailData, int nextFlag);

    /**
     * 数据返回错误时调用
     *
     * @param errorCode 错误信息
     */
    void onDetailDataError(String errorCode);
}
