/*
 * Stand-in for iFlytek MSC's SpeechUtility (com.iflytek.cloud, not served: a speech engine and its server).
 * It only marks that the app has set the SDK up; there is no engine behind it.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
