/*
 * Single-method callback that takes an untyped result object.
 */
package com.gartefen.activity.vm;

public interface Callback2 {
    void onResult(Object obj);
}
