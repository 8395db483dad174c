// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge, not served), over the platform WebView.
// The page calls the app's handlers by name: the methods of the interface object the app registers
// (addJavascriptInterface), each given the data and the page's callback id; the app answers with
// sendResponse, which hands the answer to the page's callback. The app calls the page's handlers with
// callHandler; the page's answer comes back through the object's response(data, responseId) to the
// OnBridgeCallback kept under that id. Messages to the page wait until the page has loaded; then the
// page-side half of the bridge (BRIDGE_JS) is put in the page, tells the page it is ready (the event
// WebViewJavascriptBridgeReady on document, where the page registers its handlers), and they are sent.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BridgeWebView extends WebView {

    /**
     * The page-side half: wraps the app's interface object, keeps the page's callbacks and handlers, then
     * announces itself so that the page registers its handlers before the first message is evaluated.
     */
    static final String BRIDGE_JS = "(function(){var n=window.WebViewJavascriptBridge;"
            + "if(!n||n._handleMessageFromNative)return;var cbs={},hs={},id=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(h,d,cb){var c='';if(cb){c='cb_'+(++id);cbs[c]=cb;}"
            + "n[h](typeof d==='string'?d:JSON.stringify(d),c);},"
            + "registerHandler:function(h,f){hs[h]=f;},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var f=cbs[m.responseId];"
            + "delete cbs[m.responseId];if(f)f(m.responseData);}else if(hs[m.handlerName]){"
            + "hs[m.handlerName](m.data,function(r){if(m.callbackId)n.response("
            + "typeof r==='string'?r:JSON.stringify(r),m.callbackId);});}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, OnBridgeCallback> callbacks = new ConcurrentHashMap<>();
    private List<String> waiting = new ArrayList<>();
    private Gson gson = new Gson();
    private long uniqueId;
    private WebViewClient client = new WebViewClient();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                waiting = waiting == null ? new ArrayList<>() : waiting;
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page-side script comes from BRIDGE_JS; the library loads its script from an
                // asset file instead.
                evaluateJavascript(BRIDGE_JS, null);
                List<String> messages = waiting;
                waiting = null;
                if (messages != null) {
                    for (String message : messages) {
                        dispatch(message);
                    }
                }
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                client.onReceivedError(view, request, error);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client == null ? new WebViewClient() : client;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    /** The app's callbacks waiting for the page's answers, by id (handed to BaseJavascriptInterface). */
    public Map<String, OnBridgeCallback> getCallbacks() {
        return callbacks;
    }

    /** Calls the page's handler of this name with data; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, OnBridgeCallback callBack) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handlerName);
        message.addProperty("data", data);
        if (callBack != null) {
            String callbackId = "java_cb_" + (++uniqueId);
            callbacks.put(callbackId, callBack);
            message.addProperty("callbackId", callbackId);
        }
        send(gson.toJson(message));
    }

    /** Answers the page's call that carried callbackId. */
    public void sendResponse(Object data, String callbackId) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("responseId", callbackId);
        message.addProperty("responseData", data instanceof String ? (String) data : gson.toJson(data));
        send(gson.toJson(message));
    }

    private void send(String message) {
        if (waiting != null) {
            waiting.add(message);
        } else {
            dispatch(message);
        }
    }

    private void dispatch(String message) {
        String command = "WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(command, null);
        } else {
            post(() -> evaluateJavascript(command, null));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        callbacks.clear();
    }

    /** The interface object the app registers: the page's answers to the app's calls arrive here. */
    public abstract static class BaseJavascriptInterface {
        private final Map<String, OnBridgeCallback> callbacks;

        public BaseJavascriptInterface(Map<String, OnBridgeCallback> callbacks) {
            this.callbacks = callbacks;
        }

        @JavascriptInterface
        public void response(String data, String responseId) {
            OnBridgeCallback callback = responseId == null ? null : callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(data);
            }
        }

        @JavascriptInterface
        public String send(String data, String callbackId) {
            return send(data);
        }

        /** The page's message that names no handler. */
        public abstract String send(String data);
    }
}
