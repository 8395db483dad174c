/*
 * Callback contract for a detail request: success with the bean, failure with code and message, or
 * an empty result.
 */
package com.ralrobex.personalcenter.trends.vm;

import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface TrendsDetailListener extends ObservableModel {
    void onGetDetailSuccess(NewsDetailBean bean);

    void onGetDetailFailed(int errorCode, String errorMsg);

    void onGetDetailIsEmpty();
}
