/* Stand-in for the Tingyun APM agent's WebChromeClient hook (injected into onProgressChanged): it does nothing. */
package com.networkbench.agent.impl.instrumentation;

public class NBSWebChromeClient {
    public static void initJSMonitor(Object webView, int progress) {
    }
}
