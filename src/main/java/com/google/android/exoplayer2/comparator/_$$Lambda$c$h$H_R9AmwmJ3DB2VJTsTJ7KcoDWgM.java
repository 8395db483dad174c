/*
 * Wraps the static call c.h._lambda$H_R9AmwmJ3DB2VJTsTJ7KcoDWgM as a Comparator over c.h, shared
 * through one stateless INSTANCE.
 */
package com.google.android.exoplayer2.comparator;

import java.util.Comparator;

public final class _$$Lambda$c$h$H_R9AmwmJ3DB2VJTsTJ7KcoDWgM implements Comparator<c.h> {

    public final static _$$Lambda$c$h$H_R9AmwmJ3DB2VJTsTJ7KcoDWgM INSTANCE = new _$$Lambda$c$h$H_R9AmwmJ3DB2VJTsTJ7KcoDWgM();

    private _$$Lambda$c$h$H_R9AmwmJ3DB2VJTsTJ7KcoDWgM() { }

    @Override
    public final int compare(c.h lhs, c.h rhs) {
        // Arguments pass through unchanged, so the ordering and null handling are entirely that
        // method's.
        return c.h._lambda$H_R9AmwmJ3DB2VJTsTJ7KcoDWgM(lhs, rhs);
    }
}
