/*
 * Wraps the static call c.h._lambda$0m5_CYfVpAQ8G_AeL3LVG3C_kOM as a Comparator over c.h, shared
 * through one stateless INSTANCE.
 */
package com.google.android.exoplayer2.comparator;

import java.util.Comparator;

public final class _$$Lambda$c$h$0m5_CYfVpAQ8G_AeL3LVG3C_kOM implements Comparator<c.h> {

    public final static _$$Lambda$c$h$0m5_CYfVpAQ8G_AeL3LVG3C_kOM INSTANCE = new _$$Lambda$c$h$0m5_CYfVpAQ8G_AeL3LVG3C_kOM();

    private _$$Lambda$c$h$0m5_CYfVpAQ8G_AeL3LVG3C_kOM() { }

    @Override
    public final int compare(c.h lhs, c.h rhs) {
        // Arguments pass through unchanged, so the ordering and null handling are entirely that
        // method's.
        return c.h._lambda$0m5_CYfVpAQ8G_AeL3LVG3C_kOM(lhs, rhs);
    }
}
