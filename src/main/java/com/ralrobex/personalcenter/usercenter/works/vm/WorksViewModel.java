package com.ralrobex.personalcenter.usercenter.works.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.personalcenter.usercenter.works.fetch.PersonalWorksFetcher;

/**
 * 创作中心 作品
 */
public class WorksViewModel extends UIViewModel {

    private WorksDataListener mDataListener;
    private PersonalWorksFetcher mDataFetcher;

    /**
     * The first caller creates the listener proxy, and any later one is added to it through
     * observeRepeat.
     */
    public void observeDetailListener(LifecycleOwner lifecycleOwner, WorksDataListener listener) {
        if (null == mDataListener) {
            mDataListener = observe(lifecycleOwner, listener, WorksDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, mDataListener);
        }
    }

    /**
     * 获取 创作中心 作品 列表 数据
     *
     * @param pageIndex 请求页码
     */
    public void getWorksList(PersonalInfoBean peopleInfo, int pageIndex, int worksType, boolean isSelf) {
        // The fetcher is built lazily and then reused by every later call, so whichever method
        // runs first decides the listener it holds.
        if (null == mDataFetcher) {
            mDataFetcher = new PersonalWorksFetcher(mDataListener);
        }
        mDataFetcher.loadWorks(peopleInfo, pageIndex, worksType, isSelf);
    }

    /**
     * 作品 删除
     */
    public void deleteWorks(String commentId, int position) {
        if (null == mDataFetcher) {
            mDataFetcher = new PersonalWorksFetcher(mDataListener);
        }
        mDataFetcher.deleteWorks2(commentId, position);
    }

    /**
     * 作品置顶
     *
     * @param commentId
     * @param worksType
     */
    public void setTopPost(String commentId, int worksType) {
        if (null == mDataFetcher) {
            mDataFetcher = new PersonalWorksFetcher(mDataListener);
        }
        mDataFetcher.setTopWorks(commentId, worksType);
    }


    /**
     * 撤销或恢复作品
     * @param commentId 作品ID
     * @param worksType 作品类型
     * @param operation    操作类型
     */
    public void revokeOrRecover(String commentId, int worksType, int operation) {
        if (null == mDataFetcher) {
            // If this is the first call, the fetcher is built here with the registered listener
            // and keeps it, so later list, delete and top results reach the same listener.
            mDataFetcher = new PersonalWorksFetcher(mDataListener);
        }
        mDataFetcher.revokeOrRecoverWorks(commentId, worksType, operation);
    }
}
