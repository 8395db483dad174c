/*
 * Routes permission results for QuestionGovernmentActivity by request code. For code 105, a grant
 * calls requestSdcardSuccess and a denial calls requestSdcardFailed; any other code is ignored. No
 * code ever asks for a rationale.
 */
package com.gartefen.activity.activity;

import com.zhy.m.permission.PermissionProxy;

public class QuestionGovernmentActivity$$PermissionProxy implements PermissionProxy<QuestionGovernmentActivity> {
    @Override
    public void grant(QuestionGovernmentActivity source, int requestCode) {
        switch (requestCode) {
            case 105:
                source.requestSdcardSuccess();
                break;
            default:
        }
    }

    @Override
    public void denied(QuestionGovernmentActivity source, int requestCode) {
        switch (requestCode) {
            case 105:
                source.requestSdcardFailed();
                break;
            default:
        }
    }


    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 105:
            default:
                return false;
        }
    }

    @Override
    public void rationale(QuestionGovernmentActivity source, int requestCode) {
        switch (requestCode) {
            case 105:
            default:
                break;
        }
    }
}
