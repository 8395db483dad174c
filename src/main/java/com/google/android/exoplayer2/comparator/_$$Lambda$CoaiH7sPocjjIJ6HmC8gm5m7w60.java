/*
 * Wraps the static call c.f.a as a Comparator over raw List values, shared through one stateless
 * INSTANCE.
 */
package com.google.android.exoplayer2.comparator;

import java.util.Comparator;
import java.util.List;

public final class _$$Lambda$CoaiH7sPocjjIJ6HmC8gm5m7w60 implements Comparator<List> {

  public final static _$$Lambda$CoaiH7sPocjjIJ6HmC8gm5m7w60 INSTANCE = new _$$Lambda$CoaiH7sPocjjIJ6HmC8gm5m7w60();

  private _$$Lambda$CoaiH7sPocjjIJ6HmC8gm5m7w60() { }

  @Override
  public final int compare(List lhs, List rhs) {
    // Arguments pass through unchanged, so ordering and null handling are entirely those of c.f.a.
    return c.f.a(lhs, rhs);
  }
}
