/*
 * Confirms or declines an authorization login identified by a temporary token from the launching
 * intent. initData reads tempToken from the ActionBean params in the "action_key" extra. The
 * confirm button, the cancel button and back navigation each send that token to
 * ScanAuthLoginViewModel.authLogin, "1" to confirm and "0" to decline, and first record in
 * authAction which path was taken. The view-model listener reads authAction to decide whether to
 * toast and whether to finish. The confirm button is enabled only while the agreement checkbox is
 * ticked.
 */
package com.ralrobex.module_login.auth;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.module_login.R;
import com.ralrobex.module_login.auth.vm.ScanAuthLoginListener;
import com.ralrobex.module_login.auth.vm.ScanAuthLoginViewModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.Serializable;

@Route(path = "/login/auth/AppAuthLoginActivity")
@NBSInstrumented
public class AppAuthLoginActivity extends BaseActivity {
    private CheckBox agreeCheckBox;
    private TextView authLoginButton;
    private ScanAuthLoginViewModel authViewModel;
    /**
     * Stays null when the extras hold no ActionBean, and authLogin is still called with it.
     */
    private String tempToken;
    /**
     * 1 = confirm, 2 = cancel button, 3 = back navigation; 0 until one of these happens.
     */
    private int authAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_auth_login;
    }

    @Override
    protected void initView() {
        agreeCheckBox = (CheckBox) ViewUtils.findView(this, R.id.cb_agreement);
        authLoginButton = (TextView) ViewUtils.findView(this, R.id.auth_login);

        bindAgreementListener();
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    @Override
    protected void initData() {
        Bundle nBundle = getIntent().getExtras();
        Serializable serializable = nBundle.getSerializable("action_key");
        // Any other payload returns early and leaves tempToken unset.
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        String params = ((ActionBean) serializable).paramBean.params;
        // params is a JSON string, and only its tempToken field is read.
        tempToken = FastJsonUtils.parseObject(params).getString("tempToken");
    }

    @Override
    protected void initViewModel() {
        authViewModel = getViewModel(ScanAuthLoginViewModel.class);
        authViewModel.observeScanLoginListener(this, new ScanAuthLoginListener() {
            @Override
            public void authLoginFail(String errorMsg, String errorCode) {
                // Failure keeps the screen open and stays silent only on the back path.
                stopLoading();
                if (3 != authAction) {
                    ToastUtils2.showToast(errorMsg);
                }
            }

            @Override
            public void authLoginSuccess() {
                stopLoading();
                // The success toast shows only for confirm; a successful decline finishes without
                // one.
                if (1 == authAction) {
                    ToastUtils2.showToast(getString(R.string.login_success_tip));
                }
                finish();
            }

            @Override
            public void authLoginError(String errorMsg) {
                // Unlike a failure, an error closes the screen, except on the back path, where
                // neither toast nor finish happens here.
                stopLoading();
                if (3 != authAction) {
                    ToastUtils2.showToast(errorMsg);
                    finish();
                }
            }
        });
    }

    private void bindAgreementListener() {
        // The button's background and enabled state follow the checkbox, and each toggle is
        // reported to SensorsData as a click.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    authLoginButton.setBackground(ResUtils.getDrawable2(R.drawable.shape_login_s));
                    authLoginButton.setEnabled(true);
                } else {
                    authLoginButton.setBackground(ResUtils.getDrawable2(R.drawable.shape_login_n));
                    authLoginButton.setEnabled(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    public void appAuthLoginClick(View view) {
        // An unticked agreement gives a prompt and no request.
        if (!isAgreementChecked()) {
            ToastUtils2.showToast(getString(R.string.agree_tip));
            return;
        }
        startLoading();
        authAction = 1;
        authViewModel.authLogin(tempToken, "1");
    }

    /**
     * Declining needs no agreement and sends "0" with action 2.
     */
    public void cancelClick(View view) {
        startLoading();
        authAction = 2;
        authViewModel.authLogin(tempToken, "0");
    }

    private boolean isAgreementChecked() {
        if (agreeCheckBox.isChecked()) {
            return true;
        }
        return false;
    }

    public void userAgreementClick(View view) {
        ProcessUtils.goToProtocolPage("示例新闻客户端网络服务使用协议", "");
    }

    public void polickClick(View view) {
        ProcessUtils.goToProtocolPage("示例新闻客户端用户隐私协议", "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set before the request so the listener suppresses toasts for this path.
        authAction = 3;
        authViewModel.authLogin(tempToken, "0");
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // Routes the title-bar back action through onBackPressed so that it also sends the
        // decline.
        onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports the gesture to the NBS agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return AppAuthLoginActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Begin and end hooks bracket super.onCreate so the agent times the creation; the restart,
        // resume and start overrides below follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Notifies the agent before super.onStop, with no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
