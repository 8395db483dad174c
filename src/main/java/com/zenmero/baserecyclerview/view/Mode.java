/*
 * Four states, where each test is true for its own mode and for BOTH, so DISABLED fails both tests
 * and BOTH passes both.
 */
package com.zenmero.baserecyclerview.view;

/**
 * What a PDRecyclerView lets the user do: pull down to refresh (PULL_FROM_START), load more at the
 * end (PULL_FROM_END), both, or neither.
 */
public enum Mode {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

    public boolean isPullTorefresh() {
        return this == PULL_FROM_START || this == BOTH;
    }

    public boolean isLoadMoreEnable() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
