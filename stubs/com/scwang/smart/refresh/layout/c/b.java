/*
 * Stand-in for the R8-obfuscated name `com.scwang.smart.refresh.layout.c.b` of SmartRefreshLayout 2.0.6's
 * `util.SmartUtil` (served): a(dp) hands on to SmartUtil.dp2px.
 */
package com.scwang.smart.refresh.layout.c;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public final class b {
    private b() {
    }

    public static int a(float dp) {
        return SmartUtil.dp2px(dp);
    }
}
