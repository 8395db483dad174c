// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app, not served; account authorization): no
// authorization is given. auth answers as the SDK does when the user leaves: status 6001, cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public String auth(String authInfo) {
        return PayTask.CANCELLED;
    }
}
