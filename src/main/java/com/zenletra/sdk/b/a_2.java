package com.zenletra.sdk.b;

import android.content.Context;

import com.zenletra.sdk.c.g;

/**
 * {@link AuthMessageBuilder} under the SDK's obfuscated name.
 */
public class a_2 {
    public static g a(Context context, int authType, String packageName) {
        return AuthMessageBuilder.getAuthenticator(context, authType, packageName);
    }

    public static String a(Context context, String extension) {
        return AuthMessageBuilder.buildMessage(context, extension);
    }
}
