/*
 * Connects the channel screen to NavDataFetcher. Views register PageDataListener and
 * PageInforDataListener observers tied to a lifecycle owner. getNavData and getPageInfor share one
 * lazily created fetcher, whose InnerListener routes tab results to the page data observer, page
 * info to the info observer, and any failure to both.
 */
package com.ralrobex.component.ui.channel.vm;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.ui.channel.fetch.NavDataFetcher;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.ability.util.StringUtils2;

public class ChannelViewModel extends UIViewModel {
    private static final String TAG = "ChannelViewModel";
    public static final String NAV_STORE_MAP_NAME = "main_top_nav";

    private PageDataListener mPageDataListener;

    private PageInforDataListener mPageInforDataListener;

    private NavDataFetcher mDataFetcher;


    /**
     * The first registration keeps the observer returned by observe; later registrations pass that
     * stored one to observeRepeat rather than replacing it.
     */
    public void observePageDataListener(LifecycleOwner owner,
                                        PageDataListener observer) {
        if (mPageDataListener == null) {
            mPageDataListener = observe(owner, observer, PageDataListener.class);
        } else {
            observeRepeat(owner, observer, mPageDataListener);
        }
    }

    public void observePageInforDataListener(LifecycleOwner owner,
                                             PageInforDataListener observer) {
        if (mPageInforDataListener == null) {
            mPageInforDataListener = observe(owner, observer, PageInforDataListener.class);
        } else {
            observeRepeat(owner,observer,mPageInforDataListener);
        }
    }

    public void getNavData(String nav, boolean isRefresh) {//获取导航
        Logger.t(TAG).d("getNavData " + nav);
        // A null or empty nav id is ignored; otherwise the fetcher is created on first use and
        // reused afterwards.
        if (StringUtils2.isNullOrEmpty(nav)) {
            return;
        }
        if (null == mDataFetcher) {
            mDataFetcher = new NavDataFetcher(new InnerListener());
        }
        mDataFetcher.fetchNavData(nav, isRefresh);
    }

    public void getPageInfor(String pageId) {
        // Shares the fetcher with getNavData, so both flows report through the same InnerListener.
        if (null == mDataFetcher) {
            mDataFetcher = new NavDataFetcher(new InnerListener());
        }
        mDataFetcher.fetchPageInfor(pageId);
    }

    public void release() {
        if (mDataFetcher != null) {
            mDataFetcher.release();
        }
    }

    /**
     * Turns fetcher callbacks into observer calls, skipping any observer not yet registered; the
     * Page argument is dropped.
     */
    private class InnerListener implements PageFetchListener {
        @Override
        public void onPageDataSuccess(Page page, PageBean pageBean) {
            if (null != mPageInforDataListener) {
                mPageInforDataListener.onPageInforDataSuccess(pageBean);
            }
        }

        @Override
        public void onPageDataSuccess(SimpleTabBean simpleTabBean) {
            if (null != mPageDataListener) {
                mPageDataListener.onPageDataSuccess(simpleTabBean);
            }
        }

        public void onPageInforSuccess(PageBean pageBean) {
        }

        /**
         * Failures carry no source, so a nav failure also reaches the info observer, and the
         * reverse.
         */
        @Override
        public void onPageDataFailed(String msg) {
            if (null != mPageDataListener) {
                mPageDataListener.onPageDataFailed(msg);
            }
            if (null != mPageInforDataListener) {
                mPageInforDataListener.onPageInforDataFailed(msg);
            }
        }
    }

}
