/*
 * Stand-in for iFlytek MSC's InitListener (com.iflytek.cloud, not served): the engine's init result code.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
