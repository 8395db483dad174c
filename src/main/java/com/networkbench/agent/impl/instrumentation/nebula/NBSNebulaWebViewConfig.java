/*
 * Hooks Harvest monitoring into an Alipay Nebula H5 page's WebView, but only when both the
 * HTTP-network and WebView switches in Harvest are on. For an H5PageImpl it registers two
 * JavaScript interfaces, "nbsJsBridge" and "nbsDOMChanged", and then replaces the WebView's chrome
 * and view clients with wrapper objects. Clients passed in by the caller are wrapped first; the
 * page's own clients are used only when the caller passes null. Pages of any other H5Page type are
 * left untouched, and any Throwable is logged rather than thrown.
 */
package com.networkbench.agent.impl.instrumentation.nebula;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.web.H5WebChromeClient;
import com.alipay.mobile.nebulacore.web.H5WebViewClient;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.instrumentation.NBSJSBridgeDom;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.webview.wrapper.WebChromeClientWrapper;
import com.networkbench.agent.impl.webview.wrapper.WebViewClientWrapper;

public class NBSNebulaWebViewConfig {
    private static final String TAG = "NBSAgent.NBSNebulaWebViewConfig";

    public static void configWebView(H5Page h5Page, APWebViewClient viewClient, APWebChromeClient chromeClient) {
        try {
            if (Harvest.isHttp_network_enabled() && Harvest.isWebView_enabled()) {
                if (h5Page instanceof H5PageImpl) {
                    H5PageImpl h5PageImpl = (H5PageImpl) h5Page;
                    H5WebChromeClient webChromeClient = h5PageImpl.getWebChromeClient();
                    H5WebViewClient webViewClient = h5PageImpl.getWebViewClient();
                    // Both page clients must exist even when the caller supplies its own, because
                    // the fallback wrappers are built before the choice is made; if either is
                    // missing, the WebView is left unchanged.
                    if (webChromeClient == null || webViewClient == null) {
                        return;
                    }
                    WebChromeClientWrapper chromeWrapper = new WebChromeClientWrapper(webChromeClient);
                    WebViewClientWrapper viewWrapper = new WebViewClientWrapper(webViewClient);

                    // The bridges are added before the clients are swapped, so if
                    // addJavascriptInterface throws, the clients stay as they were and the error
                    // is only logged.
                    try {
                        NBSNebulaJsBridge nbsJsBridge = new NBSNebulaJsBridge();
                        h5PageImpl.getWebView().addJavascriptInterface(nbsJsBridge, "nbsJsBridge");
                        NBSJSBridgeDom bridgeDom = new NBSJSBridgeDom();
                        h5PageImpl.getWebView().addJavascriptInterface(bridgeDom, "nbsDOMChanged");
                        if (chromeClient != null) {
                            h5PageImpl.getWebView().setWebChromeClient(new WebChromeClientWrapper(chromeClient));
                        } else {
                            h5PageImpl.getWebView().setWebChromeClient(chromeWrapper);
                        }

                        if (viewClient != null) {
                            h5PageImpl.getWebView().setWebViewClient(new WebViewClientWrapper(viewClient));
                        } else {
                            h5PageImpl.getWebView().setWebViewClient(viewWrapper);
                        }
                    } catch (Throwable e) {
                        Logger.error(TAG, "config error", e);
                    }
                    return;
                }
            } else {
                Logger.debug(TAG, "webview switch is close, skip");
            }
        } catch (Throwable e) {
            Logger.error(TAG, "error config H5Page", e);
        }
    }
}
