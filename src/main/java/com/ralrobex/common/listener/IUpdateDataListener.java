/*
 * Abstract observable listener; subclasses implement after, which receives a single UpdateBean,
 * and cannot extend another class.
 */
package com.ralrobex.common.listener;

import com.ralrobex.entity.response.UpdateBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/** @Description : 版本更新接口回调 */
public abstract class IUpdateDataListener implements ObservableModel {
    public abstract void after(UpdateBean bean);
}
