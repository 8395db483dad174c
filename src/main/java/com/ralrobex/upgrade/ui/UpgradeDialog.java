/*
 * Builds and shows the upgrade prompt for a version-check result, then drives the download through
 * UpgradeHelper and shows its progress on the update button. show decides from resultStatus
 * whether the prompt is skippable or forced, and it suppresses a skippable prompt for a version
 * already offered. It wires the views before binding the clicks. The update button starts the
 * download through UpgradeDownloadAdapter, whose listener moves the progress bar and changes the
 * label. The refuse button dismisses the prompt, or ends the process when the upgrade is forced.
 */
package com.ralrobex.upgrade.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.mpaas.mpaasadapter.upgrade.UpgradeHelper;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.MaxHeightLinearLayout;
import com.ralrobex.toolset.AppConfig;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.ralrobex.upgrade.R;

public class UpgradeDialog {
    private Dialog dialog;
    private RelativeLayout buttonLayout;
    private TextView versionView;
    private TextView titleView;
    private TextView tipView;
    private TextView descView;
    private ImageView refuseButton;
    private ProgressBar progressBar;
    private UpgradeHelper upgradeManager;
    private Context context;
    private ClientUpgradeRes upgradeRes;
    private MaxHeightLinearLayout contentLayout;
    /**
     * 是否强升    true：强升 false：非强升
     */
    boolean forceUpdate = false;
    /**
     * 是否可以跳过版本    true: 可以跳过  false：不可以跳过
     */
    private boolean skippable = false;
    /**
     * 更新按钮可用状态
     */
    private boolean updateEnabled = true;

    /**
     * context must be an Activity for a download to start, because startDownload casts it. Status
     * 202 makes the prompt skippable, and 203 and 206 force it. 204 and any other status give a
     * prompt that is neither skippable nor forced.
     */
    public void show(ClientUpgradeRes clientUpgradeRes, Context context, UpgradeHelper upgradeHelper, DismissCallback callback) {
        this.upgradeManager = upgradeHelper;
        this.context = context;
        this.upgradeRes = clientUpgradeRes;
        String title = context.getString(R.string.upgrade);
        String content = "";
        switch (clientUpgradeRes.resultStatus) {
            case 202:

                skippable = true;
                break;
            case 204:

                skippable = false;
                break;
            case 203:
            case 206:
                skippable = false;
                forceUpdate = true;
                break;
            default:

                skippable = false;
                content = context.getString(R.string.unknown_upgrade_state) + clientUpgradeRes.resultStatus;
                break;
        }

        // The version is recorded before the views are built, for forced prompts too. So a later
        // skippable offer of the same version returns here without a dialog. For example, with
        // "5.2" stored, a 202 result for "5.2" shows nothing, while a 203 result for "5.2" still
        // shows the prompt.
        String onceUpdate = AppConfigStore.getOnceUpdate();
        //可跳过升级时，该版本已提示过则不再显示
        if (skippable && !TextUtils.isEmpty(onceUpdate) &&
                AppConfigStore.getOnceUpdate().equals(clientUpgradeRes.newestVersion)) {
            return;
        }
        AppConfigStore.setOnceUpdate(clientUpgradeRes.newestVersion);

        // Runs after upgradeManager is assigned above, and only when the dialog will really
        // appear.
        registerForceExit();

        dialog = new Dialog(context, R.style.upDialog);
        dialog.setContentView(R.layout.upgrade_dialog);
        /* 设置 弹窗背景色和透明度*/
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        // For a non-forced prompt, setCanceledOnTouchOutside(true) below makes the dialog
        // cancelable again, so back and outside taps close it; a forced prompt stays
        // non-cancelable.
        dialog.setCancelable(false);
        buttonLayout = dialog.findViewById(R.id.rlbtn);
        contentLayout = dialog.findViewById(R.id.mhll);
        titleView = dialog.findViewById(R.id.title);
        refuseButton = dialog.findViewById(R.id.refuse_btn);
        versionView = dialog.findViewById(R.id.up_version);
        progressBar = dialog.findViewById(R.id.dialog_update_progress);
        descView = dialog.findViewById(R.id.version_desc);
        tipView = dialog.findViewById(R.id.tvtip);

        //强升时点击外部区域不可关闭
        dialog.setCanceledOnTouchOutside(!forceUpdate);
        // The radius is at least one pixel: if the dimension resolves to 0.6px, the cast gives 0
        // and max lifts it to 1. Each array sets the radius only in its last four entries. It is
        // applied to the tip view when the upgrade is forced, and to the button row otherwise.
        final int radius = Math.max(1, (int) context.getResources().getDimension(R.dimen.rmrb_dp1));
        if (forceUpdate) {
            contentLayout.setmMaxHeight(context.getResources().getDimension(R.dimen.rmrb_dp384));
            tipView.setVisibility(View.VISIBLE);
            ShapeUtils.applyRadiiBackground(tipView,
                    Color.WHITE, new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        }else {
            contentLayout.setmMaxHeight(context.getResources().getDimension(R.dimen.rmrb_dp433));
            tipView.setVisibility(View.GONE);
            ShapeUtils.applyRadiiBackground(buttonLayout,
                    Color.WHITE, new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        }
        // For newestVersion "3.1.0" the title reads V3.1.0 followed by the fixed suffix; a null or
        // empty guideMemo gives an empty description.
        titleView.setText("V" + clientUpgradeRes.newestVersion + "版本更新说明");
        descView.setText(TextUtils.isEmpty(clientUpgradeRes.guideMemo) ? "" : clientUpgradeRes.guideMemo);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppConfig.channelId = "0";
                if (callback != null) {
                    callback.onDismiss2();
                }
            }
        });

        // channelId becomes "1" right after show() and is reset to "0" by the dismiss listener, so
        // it reads "1" while this dialog is up.
        dialog.show();
        AppConfig.channelId = "1";

        onShown();

        bindClickListeners();
    }

    private void bindClickListeners() {
        refuseButton.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tracks the tap and dismisses the dialog; when the upgrade is forced, it then
                // ends the whole process with System.exit(0).
                if (dialog != null) {
                    GeneralTrack.getInstance().commonBtnClickTrack(
                            "notUpdatedTemporarily", "updatePage", "updatePage");
                    dialog.dismiss();
                    if (forceUpdate) {
                        System.exit(0);
                    } else {
                        dialog.dismiss();
                    }
                }
            }
        });

        versionView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // updateEnabled blocks a second download while one is running. It becomes true
                // again only on cancel or failure, and stays false after a finished download.
                if (!updateEnabled) return;
                updateEnabled = false;
                startDownload();
                GeneralTrack.getInstance().commonBtnClickTrack(
                        "immediateUpdating", "updatePage", "updatePage");
            }
        });
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // The context is cast to Activity so that the adapter can post its callbacks to that
        // activity's UI thread.
        UpgradeDownloadAdapter callback = new UpgradeDownloadAdapter((Activity) context);
        upgradeManager.startUpdate(upgradeRes, callback);

        // These methods run on the UI thread, posted there by UpgradeDownloadAdapter, so they can
        // touch the views directly. Cancel and failure fill the bar to 100 and restore the button
        // label.
        callback.setListener(new DownloadStateListener() {
            @Override
            public void onPrepare() {
                progressBar.setProgress(0);
                versionView.setText("下载中0%");
            }

            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
                versionView.setText("下载中" + progress + "%");
            }

            @Override
            public void onCancel() {
                updateEnabled = true;
                progressBar.setProgress(100);
                versionView.setText(context.getString(R.string.up_version));
            }

            @Override
            public void onFinish() {
                updateEnabled = false;
                progressBar.setProgress(100);
                versionView.setText("下载中100%");
            }

            @Override
            public void onFailed() {
                updateEnabled = true;
                progressBar.setProgress(100);
                versionView.setText(context.getString(R.string.up_version));
            }
        });
    }

    // 不强制退出
    private void registerForceExit() {
        // Answers false to needForceExit and does nothing in doForceExit, so the helper is told
        // not to force-exit the app.
        upgradeManager.setForceExitCallback(new UpgradeForceExitCallback() {
            @Override
            public boolean needForceExit(boolean toCrash, MicroApplicationContext context) {
                return false;
            }

            @Override
            public void doForceExit(boolean toCrash, MicroApplicationContext context) {

            }
        });
    }

    private void onShown() {
    }

    public interface DismissCallback {
        void onDismiss2();
    }
}
