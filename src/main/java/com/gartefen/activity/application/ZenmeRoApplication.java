/*
 * Starts the app through Tinker's loader with all patch types enabled, handing application logic
 * to the named NewsApplication delegate class.
 */
package com.gartefen.activity.application;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class ZenmeRoApplication extends TinkerApplication {

    public ZenmeRoApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.gartefen.activity.application.NewsApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
