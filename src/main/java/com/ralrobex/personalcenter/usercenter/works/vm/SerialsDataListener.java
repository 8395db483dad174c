/*
 * Callback contract through which SerialsViewModel's fetcher reports each collection page request:
 * onFailed with an error message, or onGetDateSuccess with that page's data.
 */
package com.ralrobex.personalcenter.usercenter.works.vm;

import com.ralrobex.entity.response.SerialsDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface SerialsDataListener extends ObservableModel {
    /**
     * 当获取数据失败时
     *
     * @param msg 请求失败，返回的错误消息
     */
    void onFailed(String msg);

    /**
     * 当获取数据成功时
     *
     * @param serialsDataBean 视频合集数据
     */
    void onGetDateSuccess(SerialsDataBean serialsDataBean);

}
