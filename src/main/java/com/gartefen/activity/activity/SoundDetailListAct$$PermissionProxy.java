/*
 * Routes the permission library's grant and denied results for request code 504 to
 * SoundDetailListAct's requestSdcardSuccess and requestSdcardFailed, and ignores other codes. No
 * rationale is ever shown, because needShowRationale returns false and rationale does nothing.
 */
package com.gartefen.activity.activity;

import com.zhy.m.permission.PermissionProxy;

public class SoundDetailListAct$$PermissionProxy implements PermissionProxy<SoundDetailListAct> {
    @Override
    public void grant(SoundDetailListAct source, int requestCode) {

        switch (requestCode){
            case 504:
                source.requestSdcardSuccess();
            default:
                break;
        }
    }

    @Override
    public void denied(SoundDetailListAct source, int requestCode) {
        switch (requestCode){
            case 504:
                source.requestSdcardFailed();
            default:
                break;
        }
    }

    @Override
    public void rationale(SoundDetailListAct source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
