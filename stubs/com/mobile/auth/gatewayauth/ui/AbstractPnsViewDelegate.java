/*
 * Stand-in for the one-key login SDK's delegate of a custom layout (not served). The stand-in
 * shows no login page, so the layout view never exists: onViewCreated is not called and
 * findViewById finds nothing.
 */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
