/*
 * Callback fired once a file-cache read ends, whether or not it found data.
 */
package com.gartefen.activity.controller.base;

public interface OnFileCacheListener {
    void onFileLoadFinish();
}
