/*
 * Forwards permission results to AskGovernmentSubjectActivity: request code 505 goes to its grant
 * or deny handler, other codes are ignored, and no rationale is ever requested or shown.
 */
package com.gartefen.activity.activity;

import com.zhy.m.permission.PermissionProxy;

public class AskGovernmentSubjectActivity$$PermissionProxy implements PermissionProxy<AskGovernmentSubjectActivity> {
    @Override
    public void grant(AskGovernmentSubjectActivity source, int requestCode) {
        switch (requestCode) {
            case 505:
                source.requestSdcardSuccess();
                break;
        }
    }

    @Override
    public void denied(AskGovernmentSubjectActivity source, int requestCode) {
        switch (requestCode) {
            case 505:
                source.requestSdcardFailed();
                return;
        }
    }

    @Override
    public void rationale(AskGovernmentSubjectActivity source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
