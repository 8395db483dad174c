/*
 * Callbacks taking a LiveBroadcastRoomMessageListIndexBean result or a failure message, on a type
 * that is also an ObservableModel.
 */
package com.ralrobex.daily.live.common.listener;

import com.ralrobex.daily.live.common.LiveBroadcastRoomMessageListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface LiveBroadcastRoomCommentView extends ObservableModel {
    void getCommentListLiveBroadcastRoom(LiveBroadcastRoomMessageListIndexBean data);

    void onFailed(String message);
}
