/*
 * Callback for the follow page: it receives the built page with its bean, a failure code and
 * message, or the page bean used to update the top of the page.
 */
package com.ralrobex.component.ui.follow.callback;

import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface FollowPageCallback extends ObservableModel {

    //页面数据返回
    void onPageDataSuccess(Page page,PageBean channelPage);

    //获取数据失败
    void onGetFailed(int dataType, String msg);

    void followThemeInfor(PageBean pageBean);
}
