/*
 * Collects a phone number and an SMS code, then either binds the number to an account being logged
 * in or replaces the current account's number, depending on bindPhoneType read from the routed
 * ActionBean. LoginViewModel sends the SMS code and BindPhoneViewModel submits. Each callback
 * stops the loading indicator and shows a toast. A successful bind stores the login data,
 * announces the login on LiveDataBus and closes LoginActivity along with this page. A successful
 * change stores the new number and posts a change event.
 */
package com.ralrobex.module_login.bind;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.BindPhoneBean;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_login.R;
import com.ralrobex.module_login.bind.vm.BindPhoneListener;
import com.ralrobex.module_login.bind.vm.BindPhoneViewModel;
import com.ralrobex.module_login.bind.vm.ChangePhoneListener;
import com.ralrobex.module_login.login.LoginActivity;
import com.ralrobex.module_login.login.vm.LoginCodeListener;
import com.ralrobex.module_login.login.vm.LoginViewModel;
import com.ralrobex.module_login.utils.PhoneNumberUtils;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号（ProcessUtils.jumpBindPhonePage）：bindPhoneType 0 第三方首次登录（带临时 token），1 老用户绑定，
 * -1 账号安全里更换手机号。短信验证码后提交。
 */
@Route(path = "/modifycipher/bind/BindPhoneActivity")
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText codeEdit;
    private LoginViewModel loginViewModel;
    private BindPhoneViewModel bindPhoneViewModel;
    /**
     * Starts non-null, so the submit step can read tempToken and loginType even when no bean
     * arrives.
     */
    private BindPhoneBean bindPhoneBean = new BindPhoneBean();
    /**
     * Stays -1, the change-number mode, when no ActionBean is passed.
     */
    private int bindPhoneType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected String getTag() {
        return "BindPhoneActivity";
    }

    @Override
    protected void initView() {
        phoneEdit = findViewById(R.id.et_bind_phone);
        codeEdit = findViewById(R.id.et_bind_code);
        findViewById(R.id.tv_bind_send_code).setOnClickListener(this);
        findViewById(R.id.tv_bind_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Object action = getExtrasSerializableObject();
        if (action instanceof ActionBean) {
            JSONObject params = FastJsonUtils.parseObject(((ActionBean) action).paramBean.params);
            // fastjson's getIntValue yields 0 when the key is absent, so a missing type selects
            // the first-login bind rather than a number change.
            bindPhoneType = params.getIntValue("bindPhoneType");
            BindPhoneBean bean = GsonUtils.fromJson(params.getString("bindPhoneBean"), BindPhoneBean.class);
            if (bean != null) {
                bindPhoneBean = bean;
            }
        }
        ((TextView) findViewById(R.id.page_title)).setText(bindPhoneType == -1 ? R.string.change_phone_title : R.string.bind_phone_title);
    }

    @Override
    protected void initViewModel() {
        loginViewModel = getViewModel(LoginViewModel.class);
        loginViewModel.observeCodeLoginListener(this, new LoginCodeListener() {
            @Override
            public void onGetPhoneNumSuccess(String msg) {
                stopLoading();
                ToastUtils2.show(getString(R.string.yzm_code_success_tip));
            }

            @Override
            public void onGetPhoneNumFailed(String msg) {
                stopLoading();
                ToastUtils2.show(msg);
            }

            @Override
            public void onGetPhoneNumError(String msg) {
                stopLoading();
                ToastUtils2.show(getString(R.string.request_failed_tip));
            }
        });
        bindPhoneViewModel = getViewModel(BindPhoneViewModel.class);
        bindPhoneViewModel.observeBindPhoneListener(this, new BindPhoneListener() {
            @Override
            public void onBindPhoneSuccess(AppLoginDataBean bean) {
                stopLoading();
                // 绑定后即登录：与登录页保存同样的登录信息并通知
                if (bean != null && !TextUtils.isEmpty(bean.getJwtToken())) {
                    AppConfigStore.setUserToken(bean.getJwtToken());
                    AppConfigStore.setRefreshToken(bean.getRefreshToken());
                    AppConfigStore.setUserType(bean.getUserType());
                    AppConfigStore.setUserId(String.valueOf(bean.getId()));
                }
                AppConfigStore.setUserPhone(phone());
                ToastUtils2.show(getString(R.string.bind_phone_success));
                // Announces the login on the bus, then closes any open LoginActivity as well as
                // this page.
                LiveDataBus.getInstance().getLiveData("action_user_already_login").postValue(true);
                BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(LoginActivity.class);
                finish();
            }

            @Override
            public void onBindPhoneFailed(String message) {
                stopLoading();
                ToastUtils2.show(message);
            }
        });
        bindPhoneViewModel.observeChangePhoneListener(this, new ChangePhoneListener() {
            @Override
            public void onChangePhoneSuccess() {
                stopLoading();
                AppConfigStore.setUserPhone(phone());
                ToastUtils2.show(getString(R.string.bind_phone_success));
                // Unlike the bind path, only the number is updated and a separate change event is
                // posted. No login data is touched.
                LiveDataBus.getInstance().getLiveData("change_phone_number").postValue(true);
                finish();
            }

            @Override
            public void onChangePhoneFailed(String message) {
                stopLoading();
                ToastUtils2.show(message);
            }

            @Override
            public void onChangePhoneError(String message) {
                stopLoading();
                ToastUtils2.show(getString(R.string.request_failed_tip));
            }
        });
    }

    private String phone() {
        // Spaces are removed, so a formatted entry such as "138 0013 8000" validates and is sent
        // as "13800138000".
        return phoneEdit.getText().toString().replaceAll(" ", "");
    }

    @Override
    public void onClick(View v) {
        // The number is validated for both buttons, so both sending a code and submitting stop on
        // an invalid number.
        if (!PhoneNumberUtils.isPhoneNumber(phone())) {
            ToastUtils2.show(getString(R.string.tight_phone));
            return;
        }
        if (v.getId() == R.id.tv_bind_send_code) {
            startLoading();
            loginViewModel.getPhoneCode(phone());
            return;
        }
        String code = codeEdit.getText().toString().trim();
        // Only a minimum of 4 characters is checked: "123" is rejected, while "12345" goes on to
        // the server.
        if (code.length() < 4) {
            ToastUtils2.show(getString(R.string.code_tip));
            return;
        }
        startLoading();
        // Mode -1 changes the number with just the phone and code. Any other mode also sends the
        // temporary token and login type, and the mode itself goes to goBindPhone.
        if (bindPhoneType == -1) {
            bindPhoneViewModel.changeBindPhone(phone(), code);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("phone", phone());
            params.put("verifyCode", code);
            params.put("tempToken", bindPhoneBean.tempToken);
            params.put("loginType", bindPhoneBean.loginType);
            bindPhoneViewModel.goBindPhone(params, bindPhoneType);
        }
    }
}
