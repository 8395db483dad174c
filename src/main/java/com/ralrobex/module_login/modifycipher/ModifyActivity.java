/*
 * Runs the screen where a user sets or resets a password by typing it twice. initView binds the
 * two fields, their show/hide toggles and text watchers, then reads fromPage, tempToken and token
 * from the incoming ActionBean and picks the title and tracking page name from fromPage. Tapping
 * the submit button runs submit, which validates the entries, RSA-encrypts the password and hands
 * it with tempToken and token to ModifyCipherViewModel. The listener registered in initViewModel
 * then either logs the user out and opens login, or closes this and related screens. An exposure
 * event is sent when the activity is destroyed.
 */
package com.ralrobex.module_login.modifycipher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.interfaces.PasswordCharTransformationMethod;
import com.ralrobex.common.widget.customtextview.LastInputEditText;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_login.R;
import com.ralrobex.module_login.modifycipher.vm.ModifyCipherListener;
import com.ralrobex.module_login.modifycipher.vm.ModifyCipherViewModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.RsaEncryptor;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码页
 */
@Route(path = "/modifycipher/modifycipher/ModifyActivity")
@NBSInstrumented
public class ModifyActivity extends BaseActivity implements View.OnClickListener {
    private final String className = ModifyActivity.class.getSimpleName();
    private TextView titleView;
    private TextView loginButton;
    private LastInputEditText cipherEdit;
    private LastInputEditText againCipherEdit;
    private ImageView cipherEyeView;
    private ImageView againEyeView;
    private PasswordCharTransformationMethod passwordTransformation;
    private ModifyCipherViewModel viewModel;

    /**
     * Read from the route params. 1 and 3 mean the reset flow; any other value, including the
     * default 0 when no ActionBean arrives, means the set flow.
     */
    private int fromPage;
    /**
     * Sent in the request body as tempToken; stays null if the intent carries no ActionBean.
     */
    private String tempToken;
    /**
     * Passed to the view model separately from the body; the fetcher puts it into the request call
     * itself.
     */
    private String token;
    /**
     * Tracks whether each field currently shows plain text; both start false, matching the
     * password transformation applied in initView.
     */
    private boolean cipherVisible = false;
    private boolean againVisible = false;

    /**
     * Tracking page name; starts as the reset page, is overwritten by updateTitle, then read by
     * submit and trackExposure.
     */
    private String pageName = "resetPasswordPage";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify;
    }

    @Override
    protected void initView() {
        loginButton = (TextView) findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);
        againCipherEdit = (LastInputEditText) findViewById(R.id.again_cipher_edit);
        cipherEdit = (LastInputEditText) findViewById(R.id.cipher_edit);
        cipherEyeView = findViewById(R.id.cipher_img);
        againEyeView = findViewById(R.id.again_img);
        titleView = findViewById(R.id.page_title);

        // One transformation instance is shared by both fields and reapplied whenever a field is
        // switched back to hidden.
        passwordTransformation = new PasswordCharTransformationMethod();
        cipherEdit.setTransformationMethod(passwordTransformation);
        againCipherEdit.setTransformationMethod(passwordTransformation);
        // Each watcher restyles the submit button on every change, checking its own new text and
        // the other field's current text.
        cipherEdit.addTextChangedListener(cipherWatcher);
        againCipherEdit.addTextChangedListener(againWatcher);

        cipherEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Flips between masked and plain text; HideReturnsTransformationMethod shows the
                // characters as typed and only hides carriage returns.
                if (cipherVisible) {
                    cipherEyeView.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
                    cipherVisible = false;
                    cipherEdit.setTransformationMethod(passwordTransformation);
                } else {
                    cipherEyeView.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
                    cipherVisible = true;
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    cipherEdit.setTransformationMethod(method);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        againEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Same toggle as the first field, with its own flag so each field's visibility
                // changes independently.
                if (againVisible) {
                    againEyeView.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
                    againVisible = false;
                    againCipherEdit.setTransformationMethod(passwordTransformation);
                } else {
                    againEyeView.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
                    againVisible = true;
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    againCipherEdit.setTransformationMethod(method);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Must run before updateTitle, which reads the fromPage value set here.
        readIntentParams();//获取传递过来的参数
        updateTitle();
    }

    @Override
    protected String getTag() {
        return "ModifyActivity";
    }

    /**
     * Example: fromPage 3 gives the resetting title and resetPasswordPage; fromPage 2 or 0 gives
     * the set title and setPasswordPage.
     */
    private void updateTitle() {
        if (fromPage == 1 || fromPage == 3) {
            titleView.setText(getString(R.string.resetting_cipher));
            pageName = "resetPasswordPage";
        } else {
            titleView.setText(getString(R.string.set_cipher));
            pageName = "setPasswordPage";
        }
    }

    /**
     * Used by the first field's watcher to check the second field; six or more characters counts
     * as valid.
     */
    private boolean isAgainCipherValid() {
        String againCipherText = againCipherEdit.getText().toString();
        return !TextUtils.isEmpty(againCipherText) && againCipherText.length() >= 6;
    }

    /**
     * Mirror of isAgainCipherValid, used by the second field's watcher to check the first field.
     */
    private boolean isCipherValid() {
        String cipherText = cipherEdit.getText().toString();
        return !TextUtils.isEmpty(cipherText) && cipherText.length() >= 6;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (againWatcher != null)
            againWatcher = null;
        if (cipherWatcher != null)
            cipherWatcher = null;
        if (passwordTransformation != null)
            passwordTransformation = null;
        // Sent after super.onDestroy, using the page name chosen by updateTitle.
        trackExposure();
    }

    /**
     * Sends the page name as both name and id, with the inherited duration value as the exposure
     * time.
     */
    private void trackExposure() {
        TrackContentBean content = new TrackContentBean();
        content.setPage_name(pageName);
        content.setPage_id(pageName);
        content.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(content);
    }

    /**
     * A missing bundle or an extra that is not an ActionBean returns early, leaving both tokens
     * null and fromPage 0. Otherwise the params JSON string is parsed once per key, three parses
     * in all.
     */
    private void readIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        tempToken = FastJsonUtils.parseObject(actionBean.paramBean.params).getString("tempToken");
        token = FastJsonUtils.parseObject(actionBean.paramBean.params).getString("token");
        fromPage = FastJsonUtils.parseObject(actionBean.paramBean.params).getIntValue("fromPage");
        Logger.t(className).d("fromPage:" + fromPage);

    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(ModifyCipherViewModel.class);
        // Both callbacks stop the loading indicator that submit started before sending the
        // request.
        viewModel.observeModifyCipherListener(this, new ModifyCipherListener() {
            @Override
            public void onModifyCipherSuccess(String result) {
                stopLoading();
                Logger.d("修改成功");
                ToastUtils2.show("修改成功");
                // fromPage 1 posts the logged-out and clear-user flags on the bus, then opens
                // login. Any other value closes this screen and asks the lifecycle callbacks to
                // finish the forgot-password screen and the personal-center modify screen as well.
                if (fromPage == 1) {//重置密码成功
                    //退出登录
                    LiveDataBus.getInstance().getLiveData("action_user_already_login").postValue(false);
                    LiveDataBus.getInstance().getLiveData("clear_mine_user_type").postValue(true);
                    ProcessUtils.toLoginActivity();
                } else {
                    finish();
                    //确保finish这两个页面
                    BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(ForgetCipherActivity.class);
                    BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.personalcenter.activity.ModifyPasswordActivity");
                }
            }

            @Override
            public void onModifyCipherFailed(String error) {
                stopLoading();
                Logger.d("修改失败");
                ToastUtils2.show(error);
            }
        });
    }

    /**
     * Checks only the second entry for emptiness and length, then requires both entries to match,
     * which means the first also has at least 6 characters. Example: "abc" returns with no toast;
     * "abcdef" against "abcdeg" shows the mismatch toast. Runs on every tap, whatever the button
     * looks like.
     */
    public void submit() {
        String cipherText = cipherEdit.getText().toString();
        String againCipherText = againCipherEdit.getText().toString();
        if (TextUtils.isEmpty(againCipherText)) {
            ToastUtils2.show(getString(R.string.aggin_cipher_tip));
            return;
        }
        if (againCipherText.length() < 6) {
            return;
        }
        if (!againCipherText.equals(cipherText)) {
            ToastUtils2.show(getString(R.string.two_input_diverse));
            return;
        }
        // Loading starts only after every check passes, so the early returns leave no indicator
        // running.
        startLoading();
        // Only the encrypted form goes into the body, under "password".
        String cip = RsaEncryptor.encrypt(cipherText);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("tempToken", tempToken);
        bodyMap.put("password", cip);
        viewModel.goModifyCipher(bodyMap, token);
        /**
         * resetPasswordPage 重置密码页 setPasswordPage 设置密码页
         */
        String name = "resetPasswordPage".equals(pageName) ? "resetPasswordPageConfirmButton" : "setPasswordPageConfirm";
        // Button name follows pageName: resetPasswordPage gives resetPasswordPageConfirmButton,
        // and anything else gives setPasswordPageConfirm.
        GeneralTrack.getInstance().commonBtnClickTrack(name, pageName,pageName);
    }

    /**
     * Only the submit button is registered with this listener; the instrumentation enter and exit
     * calls bracket the handling.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getId() == R.id.tv_login) {
            submit();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Closes the screen without submitting or tracking a click.
     */
    public void loginBackClick(View view) {
        finish();
    }

    /**
     * length() > 5 is the same six-character minimum as isCipherValid, applied to the field's new
     * text.
     */
    TextWatcher cipherWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() > 5 && isAgainCipherValid()) {
                updateLoginButton(true);
            } else {
                updateLoginButton(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Same rule as cipherWatcher with the roles swapped: the second field's new text plus
     * isCipherValid for the first.
     */
    TextWatcher againWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() > 5 && isCipherValid()) {
                updateLoginButton(true);
            } else {
                updateLoginButton(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void initData() {

    }

    /**
     * Only changes text colour and background; the click listener stays active, so submit keeps
     * its own checks.
     */
    private void updateLoginButton(boolean isClickable) {
        if (isClickable) {
            loginButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            loginButton.setBackground(getDrawable(R.drawable.shape_login_s));
        } else {
            loginButton.setBackground(getDrawable(R.drawable.shape_login_n));
            loginButton.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_50));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each lifecycle override wraps its super call between instrumentation begin and end calls, so
     * the super call has to stay between them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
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
