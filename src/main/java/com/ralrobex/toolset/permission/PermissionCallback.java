/*
 * Receives the result of a permission request: granted() or notGranted().
 */
package com.ralrobex.toolset.permission;

public interface PermissionCallback {
    /**
     * 权限已开启
     */
    void granted();

    /**
     * 用户拒绝/没有权限
     */
    void notGranted();
}
