/*
 * Version update callback taking a network result code and a version number.
 */
package com.gartefen.activity.listener.interfaces;

public interface OnVersionUpdateListener {


    void onVersionUpadate(int netBack,int version);
}
