/*
 * Routes permission results for ImageViewActivity by request code. A grant for 506 calls
 * requestSdcardSuccess and a denial calls requestSdcardFailed. Other codes are ignored, and
 * needShowRationale is false for every code.
 */
package com.gartefen.activity.activity;

import com.zhy.m.permission.PermissionProxy;

public class ImageViewActivity$$PermissionProxy implements PermissionProxy<ImageViewActivity> {
    @Override
    public void grant(ImageViewActivity source, int requestCode) {
        switch (requestCode) {
            // 506 is the activity's REQUECT_CODE_SDCARD, which the activity passes with its
            // RECORD_AUDIO request.
            case 506:
                source.requestSdcardSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(ImageViewActivity source, int requestCode) {
        switch (requestCode) {
            case 506:
                source.requestSdcardFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(ImageViewActivity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
