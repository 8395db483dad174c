/*
 * Wraps the static call c._lambda$XJKYw1_30izaPlpDvmSh7r9hTAM as a Comparator over Integer, shared
 * through one stateless INSTANCE.
 */
package com.google.android.exoplayer2.comparator;

import java.util.Comparator;

public final class _$$Lambda$c$XJKYw1_30izaPlpDvmSh7r9hTAM implements Comparator<Integer> {
    public final static _$$Lambda$c$XJKYw1_30izaPlpDvmSh7r9hTAM INSTANCE = new _$$Lambda$c$XJKYw1_30izaPlpDvmSh7r9hTAM();

    private _$$Lambda$c$XJKYw1_30izaPlpDvmSh7r9hTAM() {
    }

    @Override
    public final int compare(Integer lhs, Integer rhs) {
        // The boxed arguments are handed over as they are, so unboxing and null handling are left
        // to that method.
        return c._lambda$XJKYw1_30izaPlpDvmSh7r9hTAM(lhs, rhs);
    }
}
