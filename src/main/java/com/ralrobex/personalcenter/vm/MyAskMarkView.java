/*
 * Callback contract for a my-ask-mark request: success passes the MyAskMarkBean together with its
 * MetaBean, and failure passes an error string.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.MyAskMarkBean;
import com.ralrobex.network.bean.MetaBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface MyAskMarkView extends ObservableModel {
  public void onMyAskMarkSuccess(MyAskMarkBean myAskMarkBeans, MetaBean metaBean);

  public void onMyAskMarkFailed(String errorString);
}
