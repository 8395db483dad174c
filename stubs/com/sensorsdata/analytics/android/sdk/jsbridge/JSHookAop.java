// Stand-in for the Sensors Analytics SDK's JSHookAop (not served): the hook its build plugin put before
// WebView.loadUrl to wire its JS bridge; with no SDK it does nothing, and the original loadUrl call
// that follows it runs as before.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public final class JSHookAop {
    private JSHookAop() {
    }

    public static void loadUrl(View webView, String url) {
    }
}
