/*
 * Sends runtime-permission outcomes for LiveVideoActivity by request code: for code 203, grant
 * calls requestSdcardSuccess and denied calls requestSdcardFailed, and other codes are ignored. No
 * rationale step runs, because needShowRationale returns false and rationale is empty.
 */
package com.gartefen.activity.activity;

import com.zhy.m.permission.PermissionProxy;

/**
 * 权限申请结果的分发代理
 */
public class LiveVideoActivity$$PermissionProxy implements PermissionProxy<LiveVideoActivity> {

    @Override
    public void grant(LiveVideoActivity source, int requestCode) {
        switch (requestCode) {
            case 203:
                source.requestSdcardSuccess();
                break;
            default:
        }
    }

    @Override
    public void denied(LiveVideoActivity source, int requestCode) {
        switch (requestCode) {
            case 203:
                source.requestSdcardFailed();
                break;
            default:
        }
    }

    @Override
    public void rationale(LiveVideoActivity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
