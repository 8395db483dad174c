/*
 * Default ScanStatusListener: a decoded string is passed to ProcessUtils.linkJump, and an error
 * reason is shown through ToastUtils2.showToast.
 */
package com.ralrobex.scan.manager;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.scan.result.ScanStatusListener;

/**
 * 扫码结果的去处：本应用的链接（peopledailyvideo://openwith?skipType=..）按应用内链接跳转，失败原因提示给用户
 */
public class ScanResultJumper implements ScanStatusListener {

    @Override
    public void onScanResult(String result) {
        ProcessUtils.linkJump(result);
    }

    @Override
    public void onScanError(String reason) {
        ToastUtils2.showToast(reason);
    }
}
