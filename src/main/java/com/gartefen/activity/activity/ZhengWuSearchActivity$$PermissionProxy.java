/*
 * Routes permission results for ZhengWuSearchActivity by request code. Only code 503 is handled: a
 * grant calls requestSdcardSuccess, a denial calls requestSdcardFailed, and any other code is
 * ignored. No rationale is ever shown, because needShowRationale always returns false and
 * rationale does nothing.
 */
package com.gartefen.activity.activity;

import com.zhy.m.permission.PermissionProxy;

public class ZhengWuSearchActivity$$PermissionProxy implements PermissionProxy<ZhengWuSearchActivity> {

    @Override
    public void grant(ZhengWuSearchActivity source, int requestCode) {
        switch (requestCode) {
            case 503:
                source.requestSdcardSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(ZhengWuSearchActivity source, int requestCode) {
        switch (requestCode) {
            case 503:
                source.requestSdcardFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(ZhengWuSearchActivity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
