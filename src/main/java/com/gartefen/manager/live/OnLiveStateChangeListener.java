/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.gartefen.manager.live;

public interface OnLiveStateChangeListener {
}
