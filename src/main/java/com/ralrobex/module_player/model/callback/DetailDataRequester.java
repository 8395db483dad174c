package com.ralrobex.module_player.model.callback;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.entity.custom.video.VodDetailIntentBean;

/**
 * Contract for video detail view models: set the request bean, load once, then load more as the
 * user scrolls.
 */
public interface DetailDataRequester {
    /**
     * 设置数据请求时的参数
     *
     * @param requestBean 请求参数
     */
    void setRequestBean(VodDetailIntentBean requestBean);

    /**
     * 初次进入时请求数据
     */
    void requestDetailData();

    /**
     * 上拉下拉时请求更多数据
     */
    void requestMoreDetailData();

    /**
     * 订阅数据监听器
     *
     * @param lifecycleOwner 生命周期对象
     * @param listener       数据监听对象
     */
    void observerDataListener(LifecycleOwner lifecycleOwner, VideoDataListener listener);
}
