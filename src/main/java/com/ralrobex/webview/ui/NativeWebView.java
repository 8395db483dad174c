/*
 * A BridgeWebView from the JsBridge library that adds no behaviour of its own; both constructors
 * pass the context and layout attributes straight to the base class.
 */
package com.ralrobex.webview.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 原生WebView：带JsBridge的WebView，页面模板与H5页面共用
 */
public class NativeWebView extends BridgeWebView {

    public NativeWebView(Context context) {
        super(context);
    }

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
