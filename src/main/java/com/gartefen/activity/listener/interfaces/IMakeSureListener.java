/*
 * Result callback: onSuccess for confirm, onError with a message for cancel.
 */
package com.gartefen.activity.listener.interfaces;

public interface IMakeSureListener {


    // 确定点击
    void onSuccess();

    /**
     * 取消点击
     */
    void onError(String error);
}
