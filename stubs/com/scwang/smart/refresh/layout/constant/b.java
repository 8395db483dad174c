/*
 * Stand-in for the R8-obfuscated name `com.scwang.smart.refresh.layout.constant.b` of SmartRefreshLayout
 * 2.0.6's `constant.SpinnerStyle` (served). Its field `a` is the real `SpinnerStyle.Translate`, so the
 * layout's identity checks see the style it knows.
 */
package com.scwang.smart.refresh.layout.constant;

public final class b {

    public static final SpinnerStyle a = SpinnerStyle.Translate;

    private b() {
    }
}
