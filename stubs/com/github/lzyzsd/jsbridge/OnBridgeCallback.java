// Stand-in for JsBridge's OnBridgeCallback (com.github.lzyzsd:jsbridge, not served): told the page's answer
// to a message the app sent it.
package com.github.lzyzsd.jsbridge;

public interface OnBridgeCallback {
    void onCallBack(String data);
}
