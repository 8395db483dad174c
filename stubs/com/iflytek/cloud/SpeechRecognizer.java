/*
 * Stand-in for iFlytek MSC's SpeechRecognizer (com.iflytek.cloud, not served: a speech engine and its server).
 * No recognition engine is on this device: the recognizer is made once SpeechUtility exists, keeps its
 * parameters, and every listening session ends at once with an error (ErrorCode.ERROR_NO_ENGINE) through the
 * listener's onError; the init listener gets the same code.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    /** null until SpeechUtility.createUtility has run */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        if (listener != null) {
            listener.onInit(ErrorCode.ERROR_NO_ENGINE);
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        listener.onError(new SpeechError(ErrorCode.ERROR_NO_ENGINE));
        return ErrorCode.ERROR_NO_ENGINE;
    }

    /** No session ever stays open (added by older version G2). */
    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
