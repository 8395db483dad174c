/*
 * Stand-in for the mPaaS framework's ExternalService (com.alipay.mobile.framework, not served): a service the
 * registry (MicroApplicationContext) makes and starts with onCreate.
 */
package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

public abstract class ExternalService {

    public MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }

    /** the registry starts the service it has made */
    public final void create(Bundle params) {
        onCreate(params);
    }

    protected void onCreate(Bundle params) {
    }

    protected void onDestroy(Bundle params) {
    }
}
