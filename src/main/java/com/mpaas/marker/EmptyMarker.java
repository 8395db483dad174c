/*
 * A final class with no members, holding no state or behaviour.
 */
package com.mpaas.marker;

public final class EmptyMarker {
}
