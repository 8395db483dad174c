/*
 * Wraps the static call c.h.a as a Comparator over raw List values, shared through one stateless
 * INSTANCE.
 */
package com.google.android.exoplayer2.comparator;

import java.util.Comparator;
import java.util.List;

public final class _$$Lambda$Llz7cbIi3zLEWJZ0kO1R3aLNbgI implements Comparator<List> {

  public final static _$$Lambda$Llz7cbIi3zLEWJZ0kO1R3aLNbgI INSTANCE = new _$$Lambda$Llz7cbIi3zLEWJZ0kO1R3aLNbgI();

  private _$$Lambda$Llz7cbIi3zLEWJZ0kO1R3aLNbgI() { }

  @Override
  public final int compare(List lhs, List rhs) {
    // Arguments pass through unchanged, so ordering and null handling are entirely those of c.h.a.
    return c.h.a(lhs, rhs);
  }
}
