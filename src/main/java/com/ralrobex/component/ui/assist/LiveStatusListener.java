/*
 * Receives live-status results from CompAssistFetcher, either as a non-empty list or as an error
 * message.
 */
package com.ralrobex.component.ui.assist;

import com.ralrobex.entity.response.LiveStatusBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

/**
 * 直播状态请求相关的监听器
 */
public interface LiveStatusListener extends ObservableModel{

    void onLiveStatus(List<LiveStatusBean> data);

    void onError(String msg);

}
