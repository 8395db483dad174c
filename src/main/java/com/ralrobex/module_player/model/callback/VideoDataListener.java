/*
 * Callback contract that the video view models in this module pass to their fetchers. It has
 * separate success callbacks for detail items, page info and component lists, error callbacks for
 * page and detail loads, and nextFlag reports for data above or below.
 */
package com.ralrobex.module_player.model.callback;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface VideoDataListener extends ObservableModel {

    /**
     * 详情数据返回成功的情况下调用此方法
     */
    void onDetailDataSuccess(List<NewsDetailBean> detailData);

    /**
     * 页面数据返回成功的情况下调用此方法
     */
    void onPageInfoDataSuccess(PageBean pageBean);

    /**
     * 组件数据返回成功的情况下调用此方法
     */
    void onCompInfoDataSuccess(List<CompBean> compList);

    /**
     * 页面数据返回错误时调用
     *
     * @param errorCode 错误信息
     */
    void onPageDataError(int currentState, String errorCode);

    /**
     * Failure of a detail load; unlike onPageDataError it carries no state value, only the error
     * string.
     */
    void onDetailDataError(String errorCode);

    /**
     * 上面还有数据
     */
    void onUpPageHasData(int nextFlag);

    /**
     * 下面还有数据
     */
    void onDownPageHasData(int nextFlag);
}
