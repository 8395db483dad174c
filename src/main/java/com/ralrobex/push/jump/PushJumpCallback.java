/*
 * Callback that PushOldToNewFetcher invokes with the resolved bean, or with null when the lookup
 * fails.
 */
package com.ralrobex.push.jump;

import com.ralrobex.entity.response.PushOldToNewBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public abstract class PushJumpCallback implements ObservableModel {

    public abstract void after(PushOldToNewBean pushOldToNewBean);

}
