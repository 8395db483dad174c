package com.ralrobex.component.comp.layoutdata;

/**
 * 页面配置接口
 */
public interface ILayoutPresenter<T extends AbsPage> {
    /**
     * 刷新页面数据成功
     */
    void onRefreshPageSuccess();

    /**
     * 刷新页面数据失败
     */
    void onRefreshDataFailed();
}
