/*
 * Stand-in for the one-key login SDK's click listener of its login page (not served).
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
