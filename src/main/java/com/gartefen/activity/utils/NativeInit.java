/*
 * One static native method that takes a Context; the class's static block runs before its first
 * call.
 */
package com.gartefen.activity.utils;

import android.content.Context;

import com.j2c.enhance.SoLoad678908157;

public class NativeInit {
    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", NativeInit.class);
    }

    public static native void a(Context context);
}
