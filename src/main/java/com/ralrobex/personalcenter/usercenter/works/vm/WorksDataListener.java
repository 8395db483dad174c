package com.ralrobex.personalcenter.usercenter.works.vm;

import com.ralrobex.entity.response.BaseWorkIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * Result callbacks for the works list and for the delete, pin-to-top and revoke or recover
 * operations on single works.
 */
public interface WorksDataListener extends ObservableModel {
    /**
     * 当获取数据失败时
     *
     * @param msg 请求失败，返回的错误消息
     */
    void onFailed(String msg);

    /**
     * 当获取数据为空时
     */
    void onGetEmptyDate();


    /**
     * 当获取数据成功时
     *
     * @param baseWorkIndexBean 请求成功，返回的数据
     */
    void onGetDateSuccess(BaseWorkIndexBean baseWorkIndexBean);

    /**
     * 当删除作品请求失败时
     *
     * @param msg 请求删除作品失败，返回的错误消息
     */
    void onDeleteWorksFailure(String msg);

    /**
     * 当删除作品请求成功时
     *
     * @param childPosition 删除作品的位置
     */
    void onDeleteWorksSuccess(int childPosition);

    /**
     * 当置顶作品请求失败时
     *
     * @param msg 请求置顶作品失败，返回的错误消息
     */
    void onToppingWorksFailure(String msg);

    /**
     * 当置顶作品请求成功时
     */
    void onToppingWorksSuccess(int childPosition);

    /**
     * 当需要刷新所有界面时
     */
    void needNotifyAdapter();

    /**
     * 当批量数据获取成功时
     */
    void onBatchDataSuccess();

    /**
     * 撤销或恢复作品失败
     */
    void onRevokeOrRecoverWorksFailure(String msg,int operation);

    /**
     * 撤销或恢复作品成功
     * @param childPosition 作品的位置
     * @param operation  操作类型
     */
    void onRevokeOrRecoverWorksSuccess(int childPosition,int operation);
}
