// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served; a speech engine and server).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
