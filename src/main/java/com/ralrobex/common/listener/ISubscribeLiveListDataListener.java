/*
 * Abstract observable listener; subclasses implement after to receive a LiveSubscribeBean list,
 * using up their one superclass.
 */
package com.ralrobex.common.listener;

import com.ralrobex.entity.response.LiveSubscribeBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

/** @Description : 回调 */
public abstract class ISubscribeLiveListDataListener implements ObservableModel {
    public abstract void after(List<LiveSubscribeBean> data);
}
