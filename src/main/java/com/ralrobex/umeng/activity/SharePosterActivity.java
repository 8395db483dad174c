/*
 * Reads the routed ActionBean from the launching intent, takes the share data out of its parameter
 * JSON and shows the poster share dialog over this transparent page.
 */
package com.ralrobex.umeng.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.umeng.share.SharePosterDialogTools;

/**
 * 海报分享页（透明）：ProcessUtils.goSharePoster 打开，只承载海报分享弹窗，弹窗关闭时结束
 */
@Route(path = "/mob/SharePosterActivity")
public class SharePosterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The router passes the ActionBean under the key action_key; its paramBean.params is a
        // JSON string, and that string's shareBean field is itself a JSON string holding the
        // ShareBean.
        ActionBean actionBean = (ActionBean) getIntent().getSerializableExtra("action_key");
        String shareJson = FastJsonUtils.parseObject(actionBean.paramBean.params).getString("shareBean");
        ShareBean shareBean = GsonUtils.fromJson(shareJson, ShareBean.class);
        // The dialog is shown through this activity's own fragment manager, under the tag
        // SharePosterDialogTools.
        new SharePosterDialogTools(this, shareBean).show(getSupportFragmentManager(), "SharePosterDialogTools");
    }
}
