/*
 * Binding adapters that configure a WebView and load a page: loadAssetsPage reads a file bundled
 * in the app's assets and hands every link click to an external app, while loadPage loads a given
 * URL and keeps navigation inside the view. Both apply the same settings (JavaScript on, UTF-8
 * text, pinch zoom without on-screen buttons, wide viewport fitted to the screen) and route client
 * registration and loading through NBSWebLoadInstrument.
 */
package com.ralrobex.musicplayer.ui.bind;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.BindingAdapter;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.calnolor.wheat.ability.util.GlobalContext;

@NBSInstrumented
public class WebViewBindingAdapter {

    //用于加载本地资源
    @BindingAdapter("loadAssetsPage")
    public static void loadAssetsPage(WebView webView,String url){
        NBSWebViewClient nbsWebViewClient=new NBSWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation the page starts is sent to an ACTION_VIEW intent instead, and
                // returning true stops the WebView from loading it itself.
                Uri url = request.getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                // NEW_TASK is needed because the activity is started from the application context
                // rather than an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GlobalContext.getContext().getApplicationContext().startActivity(intent);
                return true;
            }
        };

        if (!(webView instanceof WebView)){
            webView.setWebViewClient(nbsWebViewClient);
        }else {
            // For a non-null webView this branch is the one taken.
            NBSWebLoadInstrument.setWebViewClient(webView,nbsWebViewClient);
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(true);//设置支持缩放
        settings.setBuiltInZoomControls(true);// #设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false);// #隐藏原生的缩放控件
        // Honours the page's viewport width; with overview mode below, wide pages are scaled down
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// #缩放至屏幕的大小
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("file:///android_asset/")
                .append(url);

        if (!(webView instanceof View)){
            JSHookAop.loadUrl(webView,urlBuilder.toString());
            webView.loadUrl(urlBuilder.toString());
        }else{
            NBSWebLoadInstrument.loadUrl((View)webView,urlBuilder.toString());
        }
    }

    //用于加载网络资源
    @BindingAdapter("loadPage")
    public static void loadPage(WebView webView,String url) {
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        WebViewClient nbsWebViewClient=new WebViewClient();

        if (!(webView instanceof WebView)){
            webView.setWebViewClient(nbsWebViewClient);
        }else {
            NBSWebLoadInstrument.setWebViewClient(webView,nbsWebViewClient);
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(true);//设置支持缩放
        settings.setBuiltInZoomControls(true);// #设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false);// #隐藏原生的缩放控件
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// #缩放至屏幕的大小

        if (!(webView instanceof View)){
            JSHookAop.loadUrl(webView,url);
            webView.loadUrl(url);
        }else{
            NBSWebLoadInstrument.loadUrl((View)webView,url);
        }
    }
}
