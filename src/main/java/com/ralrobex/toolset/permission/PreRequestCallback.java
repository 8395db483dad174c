/*
 * Hook run just before a permission request is launched.
 */
package com.ralrobex.toolset.permission;

public interface PreRequestCallback {
    /**
     * 请求
     */
    void onPreRequest();
}
