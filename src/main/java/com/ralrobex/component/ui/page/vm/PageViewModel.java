/*
 * Connects a PageDataModel to a UI-side PageDataListener. getPageData builds the model on first
 * use with an InnerListener, which relays each result to the registered listener. Results that
 * arrive before a listener is registered are dropped. release destroys the model if one was
 * created.
 */
package com.ralrobex.component.ui.page.vm;

import android.view.KeyEvent;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.ui.page.model.CompLogicDataBean;
import com.ralrobex.component.ui.page.model.PageDataModel;
import com.ralrobex.entity.custom.comp.PageBean;

/**
 *  数据层处理ViewModel
 */
public class PageViewModel extends UIViewModel {
    private static final String TAG = PageViewModel.class.getSimpleName();
    private PageDataListener mDataListener;
    private PageDataModel mDataFetcher;

    public void observeChannelListener(LifecycleOwner owner, PageDataListener listener) {
        if (mDataListener == null) {
            // The first registration keeps the value returned by observe. Later registrations go
            // through observeRepeat against that stored value.
            mDataListener = observe(owner, listener, PageDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    /**
     * 页面请求
     */
    public void getPageData(boolean isOriginData, CompLogicDataBean param) {
        // Built once and reused, so every request reports through the same InnerListener.
        if (mDataFetcher == null) {
            mDataFetcher = new PageDataModel(new InnerListener());
        }
        // param must not be null. A load-more request fetches only param.group. Otherwise the
        // whole page is loaded with isOriginData.
        if (param.loadMore) {
            mDataFetcher.loadMoreGroup2(param.group);
        } else {
            mDataFetcher.loadPage(isOriginData, param);
        }
    }


    /**
     *页面销毁
     */
    public void release() {
        if (mDataFetcher != null) {
            mDataFetcher.destroy();
        }
    }

    /**
     * 返回事件处理
     */
    public boolean handleBackEvent(KeyEvent event) {
        // The back event is never consumed here.
        return false;
    }

    /**
     * Forwards each callback to mDataListener, and does nothing while no listener is set.
     */
    private class InnerListener implements PageDataObserver {

        @Override
        public void onPageInforSuccess(PageBean pageBean) {
            if (mDataListener == null) {
                return;
            }
            mDataListener.onPageInforSuccess(pageBean);
        }

        @Override
        public void onPageDataSuccess(Page page, PageBean pageBean) {
            if (mDataListener == null) {
                return;
            }
            mDataListener.onPageDataSuccess(page, pageBean);
        }

        @Override
        public void onPageDataFailed(int code, String errMsg) {
            if (mDataListener == null) {
                return;
            }
            mDataListener.onPageDataFailed(code, errMsg);
        }

        @Override
        public void onPageDataSetChanged() {
            if (mDataListener == null) {
                return;
            }
            mDataListener.onPageDataSetChanged();
        }
    }

}
