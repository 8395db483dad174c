/*
 * Wraps the static call b._lambda$RzJ2BXQ8mx3xS58zLVCueQfGBgI as a Comparator over s, shared
 * through one stateless INSTANCE.
 */
package com.google.android.exoplayer2.comparator;

import com.google.android.exoplayer2.s;

import java.util.Comparator;

public final class _$$Lambda$b$RzJ2BXQ8mx3xS58zLVCueQfGBgI implements Comparator<s> {

    public final static _$$Lambda$b$RzJ2BXQ8mx3xS58zLVCueQfGBgI INSTANCE = new _$$Lambda$b$RzJ2BXQ8mx3xS58zLVCueQfGBgI();

    /**
     * Private, so INSTANCE is the only instance and callers reuse it rather than allocating.
     */
    private _$$Lambda$b$RzJ2BXQ8mx3xS58zLVCueQfGBgI() {
    }

    @Override
    public final int compare(s lhs, s rhs) {
        return b._lambda$RzJ2BXQ8mx3xS58zLVCueQfGBgI(lhs, rhs);
    }
}
