/*
 * Callback contract for a message detail request, reporting one of three outcomes: success with an
 * AskItemDetail, failure with a state code and message, or an empty message.
 */
package com.ralrobex.daily.convenience.leavemessage.vm;

import com.ralrobex.entity.convenience.AskItemDetail;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/**
 * @ClassName: LeaveMessageDetailListener
 * @Description: 获取留言详情信息结果的监听
 */

public interface LeaveMessageDetailListener extends ObservableModel {

    void onGetDetailSuccess(AskItemDetail itemDetail);

    void onGetDetailFailed(int state, String message);

    //空留言
    void onGetDetailIsEmpty();
}
