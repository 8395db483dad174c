package com.gartefen.activity.listener;

/**
 * js接口回调接口
 */
public interface MyJSReceiveDataListener {

    /**
     *
     * @param commond 命令
     * @param jsCallBack js的回调函数名
     * @param jsTimeStamp js的回调时间戳
     * @param json 返回的数据
     * @param msg 回调携带的对象
     */
    void onReceive(int commond,String jsCallBack,String jsTimeStamp,String json,Object msg);

    /**
     *
     * @param cmd   网络请求命令
     * @param error 错误信息
     * @param msg   回调携带的对象
     */
    void onFail(int cmd, String error,Object msg);

}
