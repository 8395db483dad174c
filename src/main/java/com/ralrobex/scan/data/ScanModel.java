/*
 * View model that registers the screen's scan listener and lazily creates a fetcher to query QR
 * code status.
 */
package com.ralrobex.scan.data;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.scan.data.listener.ScanResultObserver;

public class ScanModel extends UIViewModel {

    private ScanDataFetcher scanDataFetcher;
    private ScanResultObserver iScanDataListener;

    public void observeScanListener(LifecycleOwner lifecycleOwner, ScanResultObserver observer) {
        // 观察界面控件回调
        if (iScanDataListener == null) {
            iScanDataListener = observe(lifecycleOwner, observer, ScanResultObserver.class);
        } else {
            observeRepeat(lifecycleOwner, observer, iScanDataListener);
        }
    }

    /**
     * 查询二维码状态
     *
     * @param qrCodeString 二维码内容
     */
    public void queryQrCodeStatus(String qrCodeString) {
        if (scanDataFetcher == null) {
            // The fetcher keeps the listener as it is at this moment, so observeScanListener must
            // run before the first query or every result goes to a null listener.
            scanDataFetcher = new ScanDataFetcher(iScanDataListener);
        }
        scanDataFetcher.queryQrCode(qrCodeString);
    }
}
