/*
 * Wraps the static call c.a.a as a Comparator over raw List values, shared through one stateless
 * INSTANCE.
 */
package com.google.android.exoplayer2.comparator;

import java.util.Comparator;
import java.util.List;

public final class _$$Lambda$fvWLwN87sEYIouwllTBHXA1kkYU implements Comparator<List> {

  public final static _$$Lambda$fvWLwN87sEYIouwllTBHXA1kkYU INSTANCE = new _$$Lambda$fvWLwN87sEYIouwllTBHXA1kkYU();

  private _$$Lambda$fvWLwN87sEYIouwllTBHXA1kkYU() { }

  @Override
  public final int compare(List lhs, List rhs) {
    // Arguments pass through unchanged, so ordering and null handling are entirely those of c.a.a.
    return c.a.a(lhs, rhs);
  }
}
