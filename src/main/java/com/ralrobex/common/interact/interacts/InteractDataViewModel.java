/*
 * Backs IInteractDataViewModel by keeping one registered IInteractDataListener. It hands that
 * listener to an InteractFetcher created on the first interactData call, which requests a news
 * detail's interaction data. Register first, because the fetcher keeps the listener it was built
 * with.
 */
package com.ralrobex.common.interact.interacts;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.interact.interacts.callback.IInteractDataListener;
import com.ralrobex.common.interact.interacts.callback.IInteractDataViewModel;
import com.ralrobex.common.interact.interacts.fetcher.InteractFetcher;
import com.ralrobex.entity.response.NewsDetailBean;

public class InteractDataViewModel extends UIViewModel implements IInteractDataViewModel {

    private IInteractDataListener mDataListener;//数据通知
    private InteractFetcher interactFetcher;//数据获取

    public InteractDataViewModel() {
    }

    @Override
    public void observerInteractDataListener(LifecycleOwner owner, IInteractDataListener listener) {
        // Only the first registration sets the field; later ones go to observeRepeat alongside it.
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, IInteractDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    @Override
    public void interactData(NewsDetailBean bean) {
        if (interactFetcher == null) {
            interactFetcher = new InteractFetcher(mDataListener);
        }
        interactFetcher.interactData(bean);
    }

}
