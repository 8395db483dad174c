/*
 * Declares no members, so implementing it only tags a class with this type.
 */
package com.ralrobex.daily.live.common.listener;

public interface Marker {

}
