/*
 * Stand-in for an internal switch of the AMap location SDK (not served), called under its release-build
 * name com.amap.a.a.a.a.a.a(boolean) before the location client is made. Without the SDK there is
 * nothing to switch.
 */
package com.amap.a.a.a.a;

public class a {
    public static void a(boolean enable) {
    }
}
