/*
 * Callback contract for editing user details: success carries a string payload, its MetaBean, an
 * information text and an int status, while failure carries a code and message.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.network.bean.MetaBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface EditUserDetailView extends ObservableModel {

    void oneditUserDetailListSuccess(String editUserDetailListBeans, MetaBean metaBean, String information, int status);

    void oneditUserDetailListError(int code, String errorString);

}
