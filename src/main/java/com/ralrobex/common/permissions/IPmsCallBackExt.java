/*
 * Base PermissionCallback with empty granted and notGranted bodies, plus an empty btnNotGranted
 * hook for subclasses.
 */
package com.ralrobex.common.permissions;

import com.ralrobex.toolset.permission.PermissionCallback;

public abstract class IPmsCallBackExt implements PermissionCallback {
	@Override
	public void granted() {
	}

	@Override
	public void notGranted() {
	}

	public void btnNotGranted() {
	}
}
