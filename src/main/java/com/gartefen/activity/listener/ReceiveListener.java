package com.gartefen.activity.listener;

/**
 * Success and failure callback that carries only the object handed back.
 */
public interface ReceiveListener {


    /**
     * @param dataForBack 需要 接口回调出来的对象
     */
    void onReceive(Object dataForBack);

    /**
     * @param dataForBack 需要 接口回调出来的对象
     */
    void onFail(Object dataForBack);

}
