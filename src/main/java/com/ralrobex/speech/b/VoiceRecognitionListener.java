/*
 * Callbacks through which speech recognition reports start, pause, failure and recognised text.
 */
package com.ralrobex.speech.b;

public interface VoiceRecognitionListener {
    void onStart();

    void onPause();

    void onFailed();

    void onResult(String text);
}
