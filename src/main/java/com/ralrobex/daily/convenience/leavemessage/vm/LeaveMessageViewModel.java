/*
 * Lets a screen register a LeaveMessageDetailListener and then request one message's detail
 * through a LeaveWordDetailFetcher that is built on first use and given the registered listener.
 * Register the listener before the first request, because the fetcher is created only once and
 * keeps the listener value it received then.
 */
package com.ralrobex.daily.convenience.leavemessage.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.daily.convenience.leavemessage.model.LeaveWordDetailFetcher;

/**
 * @ClassName: LeaveMessageViewModel
 * @Description: 留言详情View的ViewModel相关
 */

public class LeaveMessageViewModel extends UIViewModel {

    private LeaveWordDetailFetcher mLeaveMessageDataFetcher;
    private LeaveMessageDetailListener mLeaveMessageDataListener;

    /**
     * The first registration keeps the object returned by observe; later registrations go to
     * observeRepeat together with that kept object instead of replacing it.
     */
    public void observeUserInfoListener(LifecycleOwner owner, LeaveMessageDetailListener listener) {
        if (mLeaveMessageDataListener == null) {
            mLeaveMessageDataListener = observe(owner, listener, LeaveMessageDetailListener.class);
        } else {
            observeRepeat(owner, listener, mLeaveMessageDataListener);
        }
    }

    //获取留言详情数据
    public void getLeaveMessageDetailInfo(boolean isUpdate,String id,String branch) {
        if (mLeaveMessageDataFetcher == null) {
            mLeaveMessageDataFetcher = new LeaveWordDetailFetcher(mLeaveMessageDataListener);
        }
        mLeaveMessageDataFetcher.fetchDetail(isUpdate,id,branch);
    }

}
