/*
 * Callbacks for interest tags: the loaded tag list, a failure message for either loading or
 * saving, and confirmation that the chosen tags were saved.
 */
package com.ralrobex.module_login.interesttag.vm;

import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

/**
 * 兴趣标签：标签列表的结果，以及标签保存成功
 */
public interface InterestTagListener extends ObservableModel {
    void onInterestTagSuccess(List<InterestTagBean> interestTagBeanList);

    void onInterestTagFailed(String errorMsg);

    /**
     * 兴趣标签已保存
     */
    void onGetSuccess();
}
