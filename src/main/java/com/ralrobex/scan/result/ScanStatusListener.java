/*
 * Two-method listener for a final scan result string or a failure reason.
 */
package com.ralrobex.scan.result;

public interface ScanStatusListener {
    void onScanResult(String result);
    void onScanError(String reason);
}
