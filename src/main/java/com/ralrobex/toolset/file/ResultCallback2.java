/*
 * Callback interface that delivers a single path string as a result.
 */
package com.ralrobex.toolset.file;

public interface ResultCallback2 {
    void onResult(String path);
}
