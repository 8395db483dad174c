/*
 * Names two content states of a live room: ended and errored.
 */
package com.ralrobex.daily.live.common;

public enum ContainsTypes {
    ContainsLiveEnd,
    ContainsLiveError,
    ;

}
