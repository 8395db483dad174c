/*
 * Shows the share poster dialog over whichever activity ActivityStack reports as top, using that
 * one activity both to build the dialog and to supply its fragment manager, under a fixed tag.
 */
package com.ralrobex.umeng.utils;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.umeng.share.SharePosterDialogTools;
import com.calnolor.wheat.ability.activity.ActivityStack;

public class SharePosterLauncher {
    /**
     * 显示分享海报弹框
     * @param shareBean 分享数据bean
     */
    public static void showSharePosterDialog(ShareBean shareBean) {
        FragmentActivity topActivity = ActivityStack.getTopActivity();
        SharePosterDialogTools dialogFragment = new SharePosterDialogTools(topActivity,shareBean);
        dialogFragment.show(topActivity.getSupportFragmentManager(), "SharePosterDialogTools");
    }
}
