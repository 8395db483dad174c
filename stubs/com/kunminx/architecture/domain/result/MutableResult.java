/*
 * Stand-in for KunMinX's MutableResult (com.kunminx.architecture, not served), called by its release-build
 * name: a(value) hands a result to the observers, on the main thread (set at once there, posted from any other).
 */
package com.kunminx.architecture.domain.result;

import android.os.Looper;

public class MutableResult<T> extends Result<T> {

    public void a(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}
