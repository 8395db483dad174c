/*
 * Lets the host learn that page scripts finished loading or refreshing.
 */
package com.gartefen.utils;

public interface JSCallback {
    public void loadComplete();
}
