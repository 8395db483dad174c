// Stand-in for the Alipay pay SDK's PayTask (com.alipay.sdk.app, not served; billing): no payment is made.
// pay answers as the SDK does when the user leaves the cashier: status 6001, cancelled, not paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return CANCELLED;
    }
}
