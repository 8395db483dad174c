/*
 * Contract for registering an interaction-data listener and requesting interaction data for one
 * news detail.
 */
package com.ralrobex.common.interact.interacts.callback;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.entity.response.NewsDetailBean;

public interface IInteractDataViewModel {
    void interactData(NewsDetailBean bean);

    void observerInteractDataListener(LifecycleOwner owner, IInteractDataListener listener);


}
