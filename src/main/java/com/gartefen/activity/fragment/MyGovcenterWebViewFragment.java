/*
 * Shows the web page given by the "institution_url" argument in an X5WebView with a scheme-aware
 * client. The URL first passes through StyleManager for the night mode. setMyStyle paints the
 * background for the current mode and can be called again when the mode changes. The web view is
 * destroyed with the fragment's view.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.activity.R;
import com.gartefen.activity.widget.x5.SchemeWebViewClient;
import com.gartefen.activity.widget.x5.X5WebView;
import com.gartefen.manager.StyleManager;

/**
 * The government centre's page of an office: the web page at the argument "institution_url", in
 * the colours of the day or night mode.
 */
public class MyGovcenterWebViewFragment extends Fragment {

    protected X5WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new X5WebView(getActivity());
        webView.setWebViewClient(new SchemeWebViewClient());
        // The background is set before loading, so the right colour shows while the page is still
        // loading.
        setMyStyle();
        String url = getArguments() == null ? null : getArguments().getString("institution_url");
        if (url != null) {
            // The URL is passed through StyleManager for the night mode before loading. Without
            // the argument, nothing is loaded.
            webView.loadUrl(StyleManager.getInstance().setInstitutionUrlParameterNightMode(url));
        }
        return webView;
    }

    /**
     * Safe to call at any time in the sense that it does nothing before the view is created or
     * after it is destroyed, because it checks webView.
     */
    public void setMyStyle() {
        if (webView != null) {
            webView.setBackgroundColor(getResources().getColor(StyleManager.getInstance().isNightMode()
                    ? R.color.night_main_bg_color : R.color.day_item_bg_color));
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Nulling the field after destroy keeps a later setMyStyle call from touching the
            // destroyed view.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
