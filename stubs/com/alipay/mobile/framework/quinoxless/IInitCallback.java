/*
 * Stand-in for mPaaS's IInitCallback (com.alipay.mobile.framework.quinoxless, not served): what the app does
 * once the framework has started.
 */
package com.alipay.mobile.framework.quinoxless;

public interface IInitCallback {
    void onPostInit();
}
