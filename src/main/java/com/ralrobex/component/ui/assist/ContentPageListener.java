/*
 * Callback contract for page requests: it receives either the decoded page or an error code with a
 * message. It extends ObservableModel so it can be registered through observe.
 */
package com.ralrobex.component.ui.assist;

import com.ralrobex.entity.response.ContentPageListBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * 内容层控件和页面层请求相关的监听器
 */
public interface ContentPageListener extends ObservableModel{

    /**
     * 获取页面内容和控件数据
     * @param contentPageBean
     */
    void getContentPageData(ContentPageListBean contentPageBean);

    /**
     * code is the server's special code, or -1 for any other failure in CompAssistFetcher.
     */
    void error(int code, String msg);

}
