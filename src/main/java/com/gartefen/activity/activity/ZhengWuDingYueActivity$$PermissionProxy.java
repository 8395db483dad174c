/*
 * Routes permission results for request code 809 to ZhengWuDingYueActivity: grant calls
 * requestSdcardSuccess, denied calls requestSdcardFailed, and any other code does nothing. No
 * rationale is ever shown, because needShowRationale always returns false and rationale is empty.
 */
package com.gartefen.activity.activity;

import com.zhy.m.permission.PermissionProxy;

public class ZhengWuDingYueActivity$$PermissionProxy implements PermissionProxy<ZhengWuDingYueActivity> {
    @Override
    public void grant(ZhengWuDingYueActivity source, int requestCode) {
        switch (requestCode) {
            case 809:
                source.requestSdcardSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(ZhengWuDingYueActivity source, int requestCode) {
        switch (requestCode) {
            case 809:
                source.requestSdcardFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(ZhengWuDingYueActivity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
