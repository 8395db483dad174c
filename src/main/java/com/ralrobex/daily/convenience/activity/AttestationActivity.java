/*
 * Collects a name and an ID number for real-name verification and submits them, encrypted, through
 * CertRegisterViewModel. initView binds the fields and text watchers, initData reads leaderType
 * from the routed ActionBean params, and initViewModel registers the result listener. A confirm
 * tap checks both fields and the ID format, then calls certRegister. The result comes back through
 * the listener: success hands leaderType and the returned name and phone to
 * ProcessUtils.judgeJumpAskFlow and closes the screen, failure shows a toast. viewModel must
 * already be set by initViewModel when the first tap arrives.
 */
package com.ralrobex.daily.convenience.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.listener.SimpleTextWatcher;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.daily.convenience.vm.CertRegisterViewModel;
import com.ralrobex.daily.convenience.vm.CertRegisterListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.convenience.CertRegisterBean;
import com.ralrobex.module_convenience.R;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.RsaEncryptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * @ Des：认证实名制界面
 */
@Route(path = "/convenience/AttestationActivity")
@NBSInstrumented
public class AttestationActivity extends BaseActivity {

    private CustomTitleBar titleBar;
    private EditText nameEditText;
    private EditText idEditText;
    private TextView tipText;
    private TextView confirmButton;

    /**
     * Assigned in initViewModel and used directly by onConfirmClick, so it must be set before the
     * confirm button can be tapped.
     */
    CertRegisterViewModel viewModel;
    /**
     * Passed unchanged to ProcessUtils.judgeJumpAskFlow after a successful registration. It stays
     * 0 when the screen opens without extras or the params do not parse to an object.
     */
    private int leaderType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_layout;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        nameEditText = findViewById(R.id.tv_name);
        idEditText = findViewById(R.id.tv_num);
        tipText = findViewById(R.id.tv_tip);
        confirmButton = findViewById(R.id.tv_confirm);
        bindTextWatchers();
    }

    @Override
    protected void initData() {
        // Without routed extras the method returns early and leaderType keeps its default of 0.
        Object serializableObject = getExtrasSerializableObject();
        if (serializableObject == null) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializableObject;
        // The params string is parsed as JSON, and the null check below keeps leaderType at 0 when
        // no object results.
        JSONObject pJson = JsonUtils2.fromJson(actionBean.paramBean.params, JSONObject.class);

        if (pJson != null) {
            leaderType = pJson.getIntValue("leader_type");
        }
    }

    /**
     * @des 设置ViewModel及监听事件
     */
    @Override
    protected void initViewModel() {
        viewModel = getViewModel(CertRegisterViewModel.class);
        viewModel.observeICertRegisterListener(this, new CertRegisterListener() {
            @Override
            public void onCertRegisterSuccess(CertRegisterBean bean) {
                // The last argument records the outcome: "1" here and "0" in onCertRegisterFailed.
                GeneralTrack.getInstance().confirmAttestationButtonClick("realNameAuthenticationPage","realNameAuthenticationPage","1");
                // A null bean still continues the flow, with empty strings for the name and phone.
                ProcessUtils.judgeJumpAskFlow(leaderType, bean != null ? bean.getUserName() : "", bean != null ? bean.getUserPhone() : "");
                finish();
            }

            @Override
            public void onCertRegisterFailed(String error) {
                GeneralTrack.getInstance().confirmAttestationButtonClick("realNameAuthenticationPage","realNameAuthenticationPage","0");
                // An empty error message falls back to the generic authentication-failure string.
                ToastUtils2.show(StringUtils2.isEmpty(error) ? ResUtils.getString5(R.string.res_authentication_failure) : error);
            }
        });
    }

    /**
     * Both fields share one handler, so an edit in either re-evaluates the button style from the
     * current contents of both.
     */
    private void bindTextWatchers() {
        nameEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
        idEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onConfirmClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        String name = nameEditText.getText().toString().trim();
        // Empty input ends the tap silently, with no tip and no request. updateConfirmButton only
        // swaps the background and never disables the button, so this check is what keeps
        // incomplete input from reaching the view model.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idEditText.getText().toString().trim())) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String idNum = idEditText.getText().toString().trim();
        // A badly formed ID shows the tip and stops here; a valid one hides any tip left from an
        // earlier attempt.
        if (!isValidIdNumber(idNum)) {
            tipText.setVisibility(View.VISIBLE);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else {
            tipText.setVisibility(View.INVISIBLE);
        }
        // This overload, without an outcome argument, logs the tap itself, before any server
        // result is known.
        GeneralTrack.getInstance().confirmAttestationButtonClick("realNameAuthenticationPage","realNameAuthenticationPage");
        // The name and ID are encrypted before being handed to the view model. The outcome arrives
        // later through the listener set in initViewModel, not as a return value.
        viewModel.certRegister(RsaEncryptor.encrypt(name), "1", RsaEncryptor.encrypt(idNum));
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateConfirmButton() {
        // Runs on every keystroke in either field. It shows the active style only when both
        // trimmed values are non-empty; for example, a name of only spaces counts as empty.
        String idnum = idEditText.getText().toString().trim();
        boolean enable = !(TextUtils.isEmpty(nameEditText.getText().toString().trim()) || TextUtils.isEmpty(idnum));
        if (enable) {
            confirmButton.setBackground(getDrawable(R.drawable.shape_login_s));
        } else {
            confirmButton.setBackground(getDrawable(R.drawable.shape_login_n));
        }
        // Clearing the ID hides the tip. A non-empty but invalid ID keeps the tip visible until
        // the next confirm tap.
        if (TextUtils.isEmpty(idnum)) {
            tipText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * String.matches tests the whole string. The ID therefore must be either exactly 15 digits, or
     * 17 digits followed by one digit or an uppercase X. For example, a 15-digit string passes, a
     * 16-digit one fails, and 17 digits plus a lowercase x fails.
     */
    private boolean isValidIdNumber(String idNum) {
        if (StringUtils2.isBlank(idNum)) return false;
        String pattern = "(^[0-9]{15}$)|([0-9]{17}([0-9]|X)$)";
        return idNum.matches(pattern);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is passed to the monitoring agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "AttestationActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The lifecycle overrides from here on wrap the super call in monitoring begin/end calls;
        // onStop makes a single call before super.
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
