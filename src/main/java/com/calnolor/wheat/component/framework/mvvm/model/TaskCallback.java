package com.calnolor.wheat.component.framework.mvvm.model;

/**
 * Chains implement this; the taskTag tells which sub-task reports.
 */
public interface TaskCallback<T> {

    /**
     * 子任务成功回调
     *
     * @param taskTag 子任务域
     * @param result  返回数据
     */
    void onFinish(String taskTag, T result);

    /**
     * 子任务失败回调
     *
     * @param taskTag   子任务域
     * @param errorCode 错误码
     */
    void onFailed(String taskTag, String errorCode);

}
