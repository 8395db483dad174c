/*
 * Runs the account and security screen, where the user can change the password or phone number,
 * bind or unbind QQ, WeChat and Weibo, sign out, or cancel the account. initViewModel creates
 * three view models for sign-out, cancellation and security, and registers observers on them.
 * Their success and failure callbacks update the UI and stop the loading indicator that was
 * started before the matching request. One layout holds two panels: ll_part1 has the settings and
 * ll_part3 has the cancellation agreement, and goBackOrFinish switches back to the settings panel
 * before it finishes the screen. The field bind_type carries the chosen third-party type from the
 * click or the auth callback to the label updates that run after the server reply.
 */
package com.ralrobex.personalcenter.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.common.widget.alertdialog.IDialogInterface;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.BindPhoneBean;
import com.ralrobex.entity.response.IfSetPasswordBean;
import com.ralrobex.entity.response.SecurityBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.utils.JsonUtils;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.AccountSafetyViewModel;
import com.ralrobex.personalcenter.vm.BindListener;
import com.ralrobex.personalcenter.vm.CancellationListener;
import com.ralrobex.personalcenter.vm.CancellationModel;
import com.ralrobex.personalcenter.vm.IfSetPasswordListener;
import com.ralrobex.personalcenter.vm.LoginOutModel;
import com.ralrobex.personalcenter.vm.SecurityView;
import com.ralrobex.personalcenter.vm.SimpleResultView;
import com.ralrobex.personalcenter.vm.UnbindView;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.umeng.activity.BaseUMAuthInfoActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号与安全
 */
@NBSInstrumented
@Route(path = "/personal/AccountSafetyActivity")
public class AccountSafetyActivity extends BaseUMAuthInfoActivity implements View.OnClickListener {
    /**
     * Used as the logger tag in every log call on this screen.
     */
    private final String tag = AccountSafetyActivity.class.getSimpleName();
    /**
     * Holds the cancellation dialog built in showCancelAccountDialog; onDestroy drops the
     * reference.
     */
    private com.ralrobex.common.dialog.AlertDialog confirmDialog;
    private LoginOutModel loginOutModel;
    private LinearLayout ll_part1;
    private LinearLayout ll_part3;
    private TextView tv_phone;
    private TextView tv_wx;
    private TextView tv_wb;
    private TextView tv_qq;
    /**
     * Holds the unbind confirmation dialog built in showUnbindDialog.
     */
    private AlertDialog dialog;
    private AccountSafetyViewModel safetyViewModel;
    private TextView tv_logout;
    private ImageView iv_check;
    private Button btn_cancel_ensure;
    private TextView tv_protocol;
    /**
     * State of the cancellation agreement checkbox. It starts false, which matches the unchecked
     * image and disabled button set in initView.
     */
    private boolean isChecked;
    private CancellationModel cancellationModel;
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    /**
     * Last third-party type picked: 3 for QQ, 4 for WeChat, 5 for Weibo. resetBindText and
     * setUnbindText read it after a bind or unbind reply to pick the row to relabel. It defaults
     * to 3.
     */
    private int bind_type = typeThree;
    private CustomTitleBar titleBar;
    /**
     * Password flag from the server: "1" means a password is set and "0" means it is not. It stays
     * null until the first ifSetPassword reply, and onClick treats an empty value as unknown.
     */
    private String hasSetPassword;
    /**
     * Days shown in the cancellation texts. It is "7" until a security query returns a non-empty
     * value.
     */
    private String logOffWaitTime = "7";
    /**
     * Server text for non-type-1 users in the cancellation dialog. A null or empty value falls
     * back to a string resource.
     */
    private String logOffMsg;
    /**
     * Main-looper handler used to delay the return to the main page after sign-out.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 布局资源
     *
     * @return int
     */
    @Override
    protected int getLayoutId() {
        // The layout contains both the settings panel and the cancellation panel that onClick and
        // goBackOrFinish switch between.
        return R.layout.activity_account_safety;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Asks the server again on every resume, so hasSetPassword and the password row label
        // catch up after the user returns from the password pages.
        refreshPasswordState();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
        if (dialog != null) {
            dialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog = null;
        }
        // When the screen is destroyed, sends the exposure event for the account management page
        // with the inherited duration value.
        TrackContentBean trackContentBean = new TrackContentBean();
        // 曝光埋点
        trackContentBean.setPage_name("accountManagementPage");
        trackContentBean.setPage_id("accountManagementPage");
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        tv_logout = findViewById(R.id.btn_logout);
        // The sign-out entry is shown only when PDUtils reports a logged-in user.
        tv_logout.setVisibility(PDUtils.isLogin() ? View.VISIBLE : View.GONE);
        LinearLayout ll_password = findViewById(R.id.ll_mine_password);
        LinearLayout ll_wx = findViewById(R.id.ll_wx); // 微信
        LinearLayout ll_qq = findViewById(R.id.ll_qq);
        LinearLayout ll_wb = findViewById(R.id.ll_wb);
        titleBar = findViewById(R.id.title_bar);
        ll_part1 = findViewById(R.id.ll_part1);
        ll_part3 = findViewById(R.id.ll_part3);
        tv_phone = findViewById(R.id.tv_photo_num);
        tv_wx = findViewById(R.id.tv_wx);
        tv_wb = findViewById(R.id.tv_wb);
        tv_qq = findViewById(R.id.tv_qq);
        tv_protocol = findViewById(R.id.tv_logout_protocol);
        iv_check = findViewById(R.id.iv_account_logout_checkbox);
        btn_cancel_ensure = findViewById(R.id.btn_cancel_ensure);
        // The cancellation panel starts unchecked with a disabled, inactive-styled confirm button.
        // Only the checkbox branch of onClick enables the button.
        iv_check.setImageResource(R.drawable.one_key_check_box_false);
        btn_cancel_ensure.setBackgroundResource(R.drawable.bg_cb0000_5dp_corner);
        btn_cancel_ensure.setEnabled(false);
        ll_password.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_wb.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
    }


    /**
     * 初始化ViewModel
     */
    @Override
    protected void initViewModel() {
        // The sign-out model. Its observer handles the result of the loginOut call made from the
        // confirmation dialog.
        loginOutModel = getViewModel(LoginOutModel.class);
        loginOutModel.observeLoginOutListener(this, new SimpleResultView() {
            @Override
            public void onSuccess() {
                stopLoading();
                LiveDataBus.getInstance().getLiveData("action_user_already_login").postValue(false);
                LiveDataBus.getInstance().getLiveData("clear_mine_user_type").postValue(true);
                AppConfigStore.setUserToken("");
                ToastUtils2.showToast(R.string.sign_out_success);
                mHandler.postDelayed(() -> ProcessUtils.goBackMainPage(), 1000L);
            }

            @Override
            public void onFailure(String s) {
                stopLoading();
                // Picks the toast by network state: no network gives the check-network tip, and
                // otherwise the generic sign-out failure text.
                ToastUtils2.showToast(NetworkUtils.isNetAvailable() ? R.string.sign_out_failed : R.string.tips_check_network);
            }
        });
        cancellationModel = getViewModel(CancellationModel.class);
        cancellationModel.observeCancellationListener(this, new CancellationListener() {
            @Override
            public void onSuccess() {
                // Cancellation success reuses logoutSuccess. The empty message makes it show the
                // default text "注销成功".
                logoutSuccess("");
            }

            @Override
            public void onFailure(String s) {
                stopLoading();
                // A cancellation failure shows the server's message string directly as the toast.
                ToastUtils2.showToast(s);
            }
        });
        safetyViewModel = getViewModel(AccountSafetyViewModel.class);
        safetyViewModel.observeIfSetPasswordListener(AccountSafetyActivity.this, new IfSetPasswordListener() {
            @Override
            public void onIfSetPasswordSpecialCode(int code, String message) {
                // A special code only stops loading and shows a toast when the message is
                // non-empty.
                Logger.t(tag).d("onIfSetPasswordSpecialCode code:" + code + " ,message:" + message);
                stopLoading();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils2.showToast(message);
                }
            }

            @Override
            public void onIfSetPasswordCustomSuccess(IfSetPasswordBean result) {
                String resultJson = JsonUtils.objToJson(result);
                Logger.t(tag).d("onIfSetPasswordCustomSuccess resultJson:" + resultJson);
                stopLoading();
                // Loading stops before the bean is handed on, so the early jump in
                // handlePasswordState also leaves no spinner behind.
                handlePasswordState(result);
            }

            @Override
            public void onIfSetPasswordFailed(String error) {
                Logger.t(tag).d("onIfSetPasswordFailed error:" + error);
                stopLoading();
                // Any failure shows the same network-error text, whatever the error string says.
                ToastUtils2.showToast(getString(R.string.module_personal_center_net_error));
            }
        });
        //查询安全设置
        safetyViewModel.observeQuerySecurityListener(AccountSafetyActivity.this, new SecurityView() {
            @Override
            public void onQuerySecuritySpecialCode(int code, String message) {
                Logger.t(tag).d("onQuerySecuritySpecialCode code:" + code + " ,message:" + message);
                // The message is shown as given, with no empty check here.
                ToastUtils2.showToast(message);
            }

            @Override
            public void onQuerySecuritySuccess(SecurityBean result) {
                Logger.t(tag).d("onQuerySecuritySuccess result:" + JsonUtils.objToJson(result));
                showSecurityInfo(result);
            }

            @Override
            public void onQuerySecurityFailed(String error) {
                // A failed query is only logged. The rows keep the text they already had.
                Logger.t(tag).d("onQuerySecurityFailed error:" + error);
            }
        });
        // The first security query runs right after its observer is registered, so the reply has a
        // listener.
        safetyViewModel.querySecurity();
        //解绑
        safetyViewModel.observeUnBindListener(AccountSafetyActivity.this, new UnbindView() {
            @Override
            public void onUnbindSuccess(final Object result) {
                stopLoading();
                Logger.t(tag).d("onUnbindSuccess result:" + JsonUtils.objToJson(result));
                setUnbindText();
                safetyViewModel.querySecurity();
            }

            @Override
            public void onUnbindFailed(String error) {
                stopLoading();
                Logger.t(tag).d("onUnbindFailed error:" + error);
                // An unbind failure opens a one-button dialog with the fail title and a retry
                // hint.
                showBindDialog(ResUtils.getString5(R.string.un_bind_fail),
                        ResUtils.getString5(R.string.un_bind_fail_retry));
            }
        });

        //绑定
        safetyViewModel.observeBindListener(this, new BindListener() {
            @Override
            public void onBindSpecialCode(final int code, final String message) {
                stopLoading();
                Logger.t(tag).d("onBindSpecialCode code:" + code + ",message:" + message);
                if (!TextUtils.isEmpty(message)) {
                    showBindDialog(ResUtils.getString5(R.string.cancel_bind_message), message);
                } else {
                    ToastUtils2.showToast(ResUtils.getString5(R.string.cancel_bind_message));
                }
            }

            @Override
            public void onBindSuccess(final BindPhoneBean bean) {
                stopLoading();
                ToastUtils2.showToast(ResUtils.getString5(R.string.yes_bind_message));
                Logger.t(tag).d("onBindSuccess:" + JsonUtils.objToJson(bean));
                resetBindText();
                loadThirdHeadImg(bean);
                safetyViewModel.querySecurity();
            }

            @Override
            public void onBindFailed(String e) {
                stopLoading();
                Logger.t(tag).d("onBindFailed e:" + e);
                ToastUtils2.showToast(ResUtils.getString5(R.string.cancel_bind_message));
            }
        });

        // Another page posts true on "change_phone_number" after the phone changes. This observer
        // then asks for the security info again.
        LiveDataBus.getInstance().getLiveData("change_phone_number", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean value) {
                if (value && safetyViewModel != null) {
                    safetyViewModel.querySecurity();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (R.id.ll_mine_password == v.getId()) {  //密码
            // An empty flag means the password state is not known yet. The user goes to the
            // modify-cipher page with blank arguments and mode 2, and no click-tracking event is
            // sent.
            if (TextUtils.isEmpty(hasSetPassword)) {
                ProcessUtils.jumpModifyCipherPage("", "", 2);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // "0" opens the forget-cipher page so the user can create a password. Any other
            // non-empty value opens the modify-password page.
            if ("0".equals(hasSetPassword)) {  //未设置密码
                ProcessUtils.jumpForgetCipherPage("", 2);
            } else {
                ProcessUtils.jumpModifyPasswordPage();
            }
            GeneralTrack.getInstance().commonBtnClickTrack("accountManagementPageAccountManagementPassword", "accountManagementPage", "accountManagementPage");
        } else if (R.id.ll_wx == v.getId()) {  //微信
            // Type codes follow the onAuthInfoFetched javadoc: 4 is WeChat, 3 is QQ and 5 is
            // Weibo.
            onThirdPartyClick(4);
            GeneralTrack.getInstance().commonBtnClickTrack("accountManagementPageAccountManagementBindWechat", "accountManagementPage", "accountManagementPage");
        } else if (R.id.ll_qq == v.getId()) {  //qq
            onThirdPartyClick(3);
            GeneralTrack.getInstance().commonBtnClickTrack("accountManagementPageAccountManagementBindQQ", "accountManagementPage", "accountManagementPage");
        } else if (R.id.ll_wb == v.getId()) {  //wb
            onThirdPartyClick(5);
            GeneralTrack.getInstance().commonBtnClickTrack("accountManagementPageAccountManagementBindWebo", "accountManagementPage", "accountManagementPage");
        } else if (R.id.ll_logout == v.getId()) {  //注销账号
            // The first tap swaps the settings panel for the cancellation panel, retitles and
            // recolors the title bar, and reports the cancellation page exposure. A tap while
            // panel 3 is already shown only records the click.
            if (ll_part1.getVisibility() == View.VISIBLE) {
                ll_part1.setVisibility(View.GONE);
                ll_part3.setVisibility(View.VISIBLE);
                titleBar.setTitle(getString(R.string.setting_logout_title));
                titleBar.setBackgroundColor(ResUtils.getColor2(R.color.res_color_common_C7));
                TrackContentBean trackContentBean = new TrackContentBean();
                // 曝光埋点
                trackContentBean.setPage_name("cancelAccountPage");
                trackContentBean.setPage_id("cancelAccountPage");
                trackContentBean.setExposure(duration);
                CommonTrack.getInstance().channelExposureTrack(trackContentBean);
            }
            GeneralTrack.getInstance().commonBtnClickTrack("accountManagementPageAccountCancellation", "accountManagementPage", "accountManagementPage");
        } else if (R.id.btn_cancel_ensure == v.getId()) {  //确认注销
            // This button is enabled only while the agreement checkbox is checked, so the dialog
            // cannot be reached without agreeing.
            showCancelAccountDialog();
            GeneralTrack.getInstance().commonBtnClickTrack("cancelAccountPageconfirmCancelAccount", "cancelAccountPage", "cancelAccountPage");
        } else if (R.id.tv_logout_protocol == v.getId()) {  //注销协议
            ProcessUtils.goToProtocolPage("示例新闻客户端账号注销须知", "");
            GeneralTrack.getInstance().commonBtnClickTrack("cancelAccountPageUserLogoffAgreement", "cancelAccountPage", "cancelAccountPage");
        } else if (R.id.ll_phone == v.getId()) { //修改手机号
            ProcessUtils.jumpBindPhonePage(new BindPhoneBean(), 2, -1);
            GeneralTrack.getInstance().commonBtnClickTrack("accountManagementPageChangePhoneNumber", "accountManagementPage", "accountManagementPage");
        } else if (R.id.iv_account_logout_checkbox == v.getId()) { //注销协议勾选
            // The checkbox image, button background, text color and enabled state all follow
            // isChecked, so they always change together.
            isChecked = !isChecked;
            iv_check.setImageResource(isChecked ? R.drawable.one_key_check_box_true : R.drawable.one_key_check_box_false);
            btn_cancel_ensure.setBackgroundResource(isChecked ? R.drawable.bg_cb1515_5dp_corner : R.drawable.bg_cb0000_5dp_corner);
            btn_cancel_ensure.setTextColor(ResUtils.getColor2(isChecked ? R.color.res_color_common_C8_keep : R.color.res_color_general_FFFFFF_25_keep));
            btn_cancel_ensure.setEnabled(isChecked);
        } else if (R.id.btn_logout == v.getId()) {
            // Sign-out confirmation dialog. The positive button starts loading and calls loginOut,
            // and the result arrives in the sign-out observer. The negative button only runs the
            // instrumentation hooks.
            new com.ralrobex.common.dialog.AlertDialog(this).builder()
                    .setTitle(ResUtils.getString5(R.string.sign_out_dialog))
                    .setPositiveButton(ResUtils.getString5(R.string.yes_btn), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            startLoading();
                            loginOutModel.loginOut();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).setNegativeButton(ResUtils.getString5(R.string.res_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
            GeneralTrack.getInstance().commonBtnClickTrack("accountManagementPageLogout", "accountManagementPage", "accountManagementPage");
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void goBackOrFinish() {
        // From the cancellation panel it returns to the settings panel and restores the title
        // text. From the settings panel it closes the screen.
        if (ll_part3.getVisibility() == View.VISIBLE) {
            ll_part1.setVisibility(View.VISIBLE);
            ll_part3.setVisibility(View.GONE);
            titleBar.setTitle(getString(R.string.news_personal_account_and_safe));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key and the title bar's left button both go through goBackOrFinish, so both
        // leave the cancellation panel first.
        goBackOrFinish();
    }

    @Override
    public void onLeftClick() {
        goBackOrFinish();
    }

    /**
     * 弹出框 注销账号
     */
    private void showCancelAccountDialog() {
        // Builds the dialog by user type. Type 1 gets a two-button dialog where "放弃" does nothing
        // beyond instrumentation and "确认注销" starts loading and calls cancellation. Every other
        // type gets an info dialog with one button that returns to the settings panel.
        String title;
        String msg;
        String txtPositive;
        if (1 == AppConfigStore.getUserType()) {
            String ordinaryUserMsg = ResUtils.getString5(R.string.cancel_account_sure_tips);
            msg = logOffWaitTime;
            // logOffWaitTime is the single format argument. A server value such as "15" replaces
            // the default "7" in the text.
            msg = String.format(ordinaryUserMsg, msg);
            title = "注销账号";
            txtPositive = "放弃";
            confirmDialog = new com.ralrobex.common.dialog.AlertDialog(this).builder()
                    .setTitle(title)
                    .setMsg(msg)
                    .setPositiveButton(txtPositive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).setNegativeButton("确认注销", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            startLoading();
                            // The result arrives in the cancellation observer, which stops loading
                            // or runs logoutSuccess.
                            cancellationModel.cancellation();
                            GeneralTrack.getInstance().commonBtnClickTrack("cancelAccountPageCancelAccountSuccess", "cancelAccountPage", "cancelAccountPage");
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
            });
        } else {
            String ordinaryUserMsg = ResUtils.getString5(R.string.author_deactivated_sure_tips);
            // Uses the server's logOffMsg when it is present, and otherwise the string resource.
            msg = !StringUtils2.isEmpty(this.logOffMsg) ? this.logOffMsg : ordinaryUserMsg;
            title = "温馨提醒";
            txtPositive = "知道了";
            confirmDialog = new com.ralrobex.common.dialog.AlertDialog(this).builder()
                    .setTitle(title)
                    .setMsg(msg)
                    .setPositiveButton(txtPositive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // Acknowledging the dialog only switches back to the settings panel;
                            // no cancellation request is sent for these users.
                            goBackOrFinish();
                            GeneralTrack.getInstance().commonBtnClickTrack("cancelAccountPageCancelAccountSuccess", "cancelAccountPage", "cancelAccountPage");
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
            });
        }
        confirmDialog.show();
    }

    // 注销成功逻辑
    private void logoutSuccess(String msg) {
        stopLoading();
        LiveDataBus.getInstance().getLiveData("action_user_already_login").postValue(false);
        LiveDataBus.getInstance().getLiveData("clear_mine_user_type").postValue(true);
        AppConfigStore.setUserToken("");
        ToastUtils2.showToast(TextUtils.isEmpty(msg) ? "注销成功" : msg);
        finish();
    }

    /**
     * The row text decides the action. Text equal to the unbound label, ignoring case, means
     * nothing is bound, so authorization starts. Any other text, such as a masked account name,
     * opens the unbind confirmation. bind_type is stored first so the later callbacks relabel the
     * right row. Codes other than 3, 4 and 5 do nothing.
     */
    private void onThirdPartyClick(final int bindType) {
        bind_type = bindType;
        if (bindType == 3) {
            if (getResources().getString(R.string.news_personal_unbind).equalsIgnoreCase(tv_qq.getText().toString())) {
                authorizeQq();
            } else {
                showUnbindDialog(bindType);
            }
        } else if (bindType == 4) {
            if (getResources().getString(R.string.news_personal_unbind).equalsIgnoreCase(tv_wx.getText().toString())) {
                authorizeWeixin();
            } else {
                showUnbindDialog(bindType);
            }

        } else if (bindType == 5) {
            if (getResources().getString(R.string.news_personal_unbind).equalsIgnoreCase(tv_wb.getText().toString())) {
                authorizeWeibo();
            } else {
                showUnbindDialog(bindType);
            }
        }
    }

    private void showUnbindDialog(final int bindType) {
        // Confirming dismisses the dialog before the unbind request is sent. Cancel only dismisses
        // it.
        dialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_account_and_safe_unbind)
                .setText(R.id.tv_title, ResUtils.getString5(R.string.yes_bind))
                .setText(R.id.tv_title_sub, ResUtils.getString5(R.string.tv_bind))
                .setOnClickListener(R.id.tv_button_cancel, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_button, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        unbindType(bindType);
                    }
                })
                .show();
    }

    private void showBindDialog(String title, String content) {
        // One-button dialog that shows a result and dismisses when tapped.
        new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_account_and_safe_bind)
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_content, content)
                .setOnClickListener(R.id.tv_button, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void unbindType(final int bindType) {
        // Sends a body such as {"bindType": 3} for QQ. Loading is stopped by the unbind observer
        // on both success and failure.
        startLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("bindType", bindType);
        safetyViewModel.unBind(map);
    }

    /**
     * 获取授权信息成功
     *
     * @param bindingType 3：QQ 4：微信 5：微博
     */
    @Override
    protected void onAuthInfoFetched(String accessToken, String thirdPartyId,
                                     String openId, int bindingType, String fromBind, String sourceChannel) {
        // Maps the auth values into bindThirdParty's parameters. accessToken ends up under both
        // "token" and "accessToken", thirdPartyId under "thirdInfo", and openId under "openId".
        // sourceChannel and fromBind are not forwarded.
        bindThirdParty(accessToken, bindingType, openId, thirdPartyId);
    }

    public void authorizeWeixin() {
        // Revokes any earlier authorization for the platform before asking for a new one. The QQ
        // and Weibo variants below do the same.
        revokeAuth(SHARE_MEDIA.WEIXIN);
        authorize(SHARE_MEDIA.WEIXIN);
    }

    public void authorizeQq() {
        revokeAuth(SHARE_MEDIA.QQ);
        authorize(SHARE_MEDIA.QQ);
    }

    public void authorizeWeibo() {
        revokeAuth(SHARE_MEDIA.SINA);
        authorize(SHARE_MEDIA.SINA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void resetBindText() {
        // Called after a bind succeeds. It shows the bind label on the row of bind_type until the
        // next query replaces it, and other type values change nothing.
        if (bind_type == 3) {
            tv_qq.setText(getResources().getString(R.string.news_personal_bind));
        } else if (bind_type == 4) {
            tv_wx.setText(getResources().getString(R.string.news_personal_bind));
        } else if (bind_type == 5) {
            tv_wb.setText(getResources().getString(R.string.news_personal_bind));
        }
    }

    private void setUnbindText() {
        // Writes the unbound label, which onThirdPartyClick reads as "not bound", so the next tap
        // on that row starts authorization.
        if (bind_type == 3) {
            tv_qq.setText(getResources().getString(R.string.news_personal_unbind));
        } else if (bind_type == 4) {
            tv_wx.setText(getResources().getString(R.string.news_personal_unbind));
        } else if (bind_type == 5) {
            tv_wb.setText(getResources().getString(R.string.news_personal_unbind));
        }
    }

    private void refreshPasswordState() {
        // The null check makes a resume before initViewModel harmless.
        if (null != safetyViewModel) {
            safetyViewModel.ifSetPassword();
        }
    }

    private void handlePasswordState(IfSetPasswordBean result) {
        // With no bean at all, the user goes straight to the modify-cipher page in mode 2.
        if (result == null) {
            ProcessUtils.jumpModifyCipherPage("", "", 2);
            return;
        }
        hasSetPassword = result.getHasSet();
        // Only "1" changes the row label to the modify title. Any other value leaves the label as
        // it was.
        if ("1".equals(hasSetPassword)) {
            TextView textView = findViewById(R.id.tv_set_mima);
            textView.setText(ResUtils.getString5(R.string.modify_title));
        }
    }

    private void showSecurityInfo(SecurityBean result) {
        if (result == null) {
            return;
        }
        // The phone is saved unmasked in AppConfigStore, and only the displayed copies pass
        // through maskValue.
        tv_phone.setText(maskValue(result.getPhone()));
        AppConfigStore.setUserPhone(result.getPhone());
        tv_wx.setText(maskValue(result.getWechatBinding()));
        tv_wb.setText(maskValue(result.getWeiboBinding()));
        tv_qq.setText(maskValue(result.getQqBinding()));

        // The wait time is kept unless the server sends a non-empty value. logOffMsg is always
        // overwritten, even with an empty value.
        if (!StringUtils2.isEmpty(result.getLogOffWaitTime())) {
            this.logOffWaitTime = result.getLogOffWaitTime();
        }
        this.logOffMsg = result.getLogOffMsg();
        refreshCancelTips();
    }

    private void refreshCancelTips() {
        // Type-1 users see the formatted waiting-period tip, and other types have it hidden.
        TextView textView = findViewById(R.id.cancel_account_tips);
        String tmp = "";
        if (1 == AppConfigStore.getUserType()) {
            tmp = String.format(getString(R.string.cancel_account_tips), logOffWaitTime);
            textView.setText(tmp);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty value becomes the unbound label. A longer value is cut to 12 characters plus "...",
     * so "abcdefghijklmn" (14 characters) becomes "abcdefghijkl...", while a value of exactly 12
     * characters stays whole.
     */
    private String maskValue(String value) {
        if (TextUtils.isEmpty(value)) {
            value = getResources().getString(R.string.news_personal_unbind);
        } else {
            int subLength = 12;
            if (value.length() > subLength) {
                value = value.substring(0, subLength) + "...";
            }
        }
        return value;
    }

    /**
     * 绑定请求
     */
    private void bindThirdParty(String thirdPartyId, final int bindingType, String openId, String sourceChannelStr) {
        startLoading();
        // Takes bind_type from the reported type so resetBindText relabels the row that was
        // actually authorized.
        this.bind_type = bindingType;
        Map<String, Object> map = new HashMap<>();
        map.put("token", thirdPartyId);
        map.put("thirdInfo", sourceChannelStr);
        map.put("bindType", bindingType);
        map.put("accessToken", thirdPartyId);
        map.put("openId", openId);
        // 请求参数含令牌，日志中只记录绑定类型
        Logger.t(tag).d("bind request bindType:" + bindingType);

        safetyViewModel.bind(map);
    }

    /**
     * 下载第三方登录的用户头像
     */
    public void loadThirdHeadImg(final BindPhoneBean bindPhoneBean) {
        // Returns quietly for a null bean or an empty image URL. Otherwise the download runs on a
        // new thread, away from the main thread.
        if (bindPhoneBean == null) {
            return;
        }
        final String thirdHeadImg = bindPhoneBean.thirdHeadImg;
        if (TextUtils.isEmpty(thirdHeadImg)) {
            return;
        }
        new Thread(() -> saveThirdHeadImg(thirdHeadImg, bindPhoneBean)).start();
    }

    private void saveThirdHeadImg(String thirdHeadImg, BindPhoneBean bindPhoneBean) {
        // Runs on the worker thread. If the download returns null, nothing is saved. Otherwise the
        // JPEG is written under "shareData" as "myThirdHeadImg" and its path goes to
        // onHeadImgSaved.
        Bitmap bitmap = ImageLoader.downloadBitmap(thirdHeadImg);
        if (bitmap == null) {
            return;
        }
        String path = FileUtils.saveJpegToFile(bitmap, "shareData", "myThirdHeadImg");
        onHeadImgSaved(bindPhoneBean, path);
    }

    /**
     * Called on the download thread, so any UI work placed here must be posted to the main thread.
     */
    private void onHeadImgSaved(BindPhoneBean bindPhoneBean, String path) {
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports each touch event to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creation is wrapped in the instrumentation's begin and end calls. The restart, start,
        // stop and key methods below wrap their super calls the same way.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
