/*
 * Stand-in for UMeng Share's UMShareAPI (com.umeng.socialize, not served; a sharing service): a plain
 * stand-in with the members the common module calls. No platform is installed, so nothing is handed on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** the result of a platform's share or sign-in screen; none is ever opened */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
