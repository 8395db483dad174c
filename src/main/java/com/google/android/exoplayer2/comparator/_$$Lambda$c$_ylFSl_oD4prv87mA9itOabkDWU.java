/*
 * Wraps the static call c._lambda$_ylFSl_oD4prv87mA9itOabkDWU as a Comparator over Integer, shared
 * through one stateless INSTANCE.
 */
package com.google.android.exoplayer2.comparator;

import java.util.Comparator;

public final class _$$Lambda$c$_ylFSl_oD4prv87mA9itOabkDWU implements Comparator<Integer> {
    public final static _$$Lambda$c$_ylFSl_oD4prv87mA9itOabkDWU INSTANCE = new _$$Lambda$c$_ylFSl_oD4prv87mA9itOabkDWU();

    private _$$Lambda$c$_ylFSl_oD4prv87mA9itOabkDWU() {
    }

    @Override
    public final int compare(Integer lhs, Integer rhs) {
        // The boxed arguments are handed over as they are, so unboxing and null handling are left
        // to that method.
        return c._lambda$_ylFSl_oD4prv87mA9itOabkDWU(lhs, rhs);
    }
}
