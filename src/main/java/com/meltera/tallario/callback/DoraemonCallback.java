/*
 * Two-way result of an asynchronous sign-in call: data on success, an exception on failure.
 */
package com.meltera.tallario.callback;

/**
 * Result of an asynchronous sign-in SDK call.
 */
public interface DoraemonCallback {
    void onSuccess(Object data);

    void onFailure(Exception e);
}
