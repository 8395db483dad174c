/*
 * Callbacks taking a TalkToEveryOneMessageListIndexBean result or a failure message, on an
 * ObservableModel type.
 */
package com.ralrobex.daily.live.common.listener;

import com.ralrobex.daily.live.common.TalkToEveryOneMessageListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface TalkToEveryOneCommentView extends ObservableModel {
    void getCommentListTalkToEveryone(TalkToEveryOneMessageListIndexBean data);

    void onFailed(String message);
}
