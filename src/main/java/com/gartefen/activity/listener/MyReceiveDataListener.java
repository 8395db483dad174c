package com.gartefen.activity.listener;

/**
 * Network result callback. The same cmd value tells which request a call belongs to.
 */
public interface MyReceiveDataListener {

    /**
     * @param cmd         网络请求命令
     * @param jsonObject  JSONObject 网络请求时才有
     * @param jsonArray   JSONArray 网络请求时才有
     * @param dataForBack 需要 接口回调出来的对象
     */
    void onReceive(int cmd, String jsonObject, String jsonArray, Object dataForBack);

    /**
     * @param cmd         网络请求命令
     * @param dataForBack 需要 接口回调出来的对象
     */
    void onFail(int cmd, Object dataForBack);

}
