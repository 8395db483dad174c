/*
 * Routes permission results for ArticleDetialAct. Request code 201 calls requestSdcardSuccess when
 * granted and requestSdcardFailed when denied; other codes do nothing, and needShowRationale
 * always returns false.
 */
package com.gartefen.activity.activity;

import com.zhy.m.permission.PermissionProxy;

/**
 * 权限请求回调封装
 *
 */
public class ArticleDetialAct$$PermissionProxy implements PermissionProxy<ArticleDetialAct> {

    @Override
    public void grant(ArticleDetialAct source, int requestCode) {
        switch (requestCode) {
            case 201:
                source.requestSdcardSuccess();
                break;
        }
    }

    @Override
    public void denied(ArticleDetialAct source, int requestCode) {
        switch (requestCode) {
            case 201:
                source.requestSdcardFailed();
                break;
        }
    }

    @Override
    public void rationale(ArticleDetialAct source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

}
