/*
 * Callback for IM requests, in which a failure arrives as a plain int rather than an exception.
 */
package com.example.baseim.common;

/**
 * Result of an IM request: the value, or an ErrorCode's code.
 */
public interface ImCallback<T> {
    void onSuccess(T t);

    void onError(int code);
}
