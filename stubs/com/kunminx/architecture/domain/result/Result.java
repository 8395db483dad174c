/*
 * Stand-in for KunMinX's Result (com.kunminx.architecture, not served): a result the page observes with its
 * lifecycle; it is a LiveData the page can only read.
 */
package com.kunminx.architecture.domain.result;

import androidx.lifecycle.LiveData;

/**
 * As a plain LiveData, this stub replays the last value to an observer that subscribes late, which
 * KunMinX's non-sticky Result avoids.
 */
public class Result<T> extends LiveData<T> {
}
