/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.ralrobex.daily.live.common.custom.photoview2;

public interface PhotoViewCallback {
}
