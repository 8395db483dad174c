/*
 * Runs the phone verification step that comes before changing a password: the user enters a phone
 * number, requests an SMS code, types it and confirms. The fromPage value in the launching intent
 * picks the mode. Values 2 and 3 use the token endpoints on ModifyCipherViewModel and lock in the
 * stored user phone; other values send the code through LoginViewModel.getPhoneCode and verify it
 * with goForgetCipher using the typed phone. Text watchers keep the send and confirm buttons
 * enabled only for plausible input, and the send success callbacks start a Handler countdown that
 * sendPhoneCode prepared. A successful check opens the modify-password page with the returned
 * tokens.
 */
package com.ralrobex.module_login.modifycipher;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.response.ForgetCipherBean;
import com.ralrobex.module_login.R;
import com.ralrobex.module_login.login.vm.LoginCodeListener;
import com.ralrobex.module_login.login.vm.LoginViewModel;
import com.ralrobex.module_login.modifycipher.vm.CheckVerifyCodeByTokenListener;
import com.ralrobex.module_login.modifycipher.vm.ForgetCipherListener;
import com.ralrobex.module_login.modifycipher.vm.ModifyCipherViewModel;
import com.ralrobex.module_login.modifycipher.vm.SendVerifyCodeByTokenListener;
import com.ralrobex.module_login.utils.PhoneNumberUtils;
import com.ralrobex.module_login.utils.PowerfulEditText;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reached through this router path; parseIntent expects an ActionBean under action_key whose
 * params carry fromPage and phone.
 */
@Route(path = "/modifycipher/modifycipher/ForgetCipherActivity")
@NBSInstrumented
public class ForgetCipherActivity extends BaseActivity implements View.OnClickListener {
    private final String className = ForgetCipherActivity.class.getSimpleName();

    private PowerfulEditText phoneEdit;

    private EditText codeEdit;

    private TextView loginButton;

    private TextView sendCodeButton;

    private ModifyCipherViewModel modifyCipherViewModel;

    private LoginViewModel loginViewModel;

    /**
     * Seconds left in the resend countdown; sendPhoneCode sets it to 60 and countdownRunnable
     * decrements it once per tick.
     */
    private int countdownSeconds;

    /**
     * sendPhoneCode creates the handler and the runnable anew on each call, and only the send
     * success callbacks post them, so both are null until the first send.
     */
    private Handler countdownHandler;

    private Runnable countdownRunnable;

    private TextView pageTitle;

    /**
     * True while the runnable is still counting; after each tick it drives
     * setSendCodeEnabled(!countingDown).
     */
    private boolean countingDown = false;

    /**
     * Mode from the intent: 1 or 3 show the forget-password title, and 2 or 3 use the token
     * endpoints and the stored phone; it stays 0 when no ActionBean arrives.
     */
    private int fromPage;

    /**
     * Phone number passed in the intent; it is shown in the field only when PhoneNumberUtils
     * accepts it.
     */
    String phoneNumber = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_cipher;
    }

    @Override
    protected void initView() {
        phoneEdit = findViewById(R.id.et_phoneNumber);
        codeEdit = findViewById(R.id.cipher_edit);
        loginButton = findViewById(R.id.tv_login);
        pageTitle = findViewById(R.id.page_title);

        loginButton.setOnClickListener(this);
        ArrayList<Integer> positions = new ArrayList<>();
        phoneEdit.setSpaceIndices(11, positions);
        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(codeWatcher);

        sendCodeButton = findViewById(R.id.tv_send_code);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.p_back).setOnClickListener(this);

        // Runs after the views are looked up, because it writes into phoneEdit and pageTitle.
        parseIntent();

    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras or an ActionBean the defaults stay: fromPage 0, the title from the layout
        // and pageName checkingPhoneNumberPage.
        if (bundle == null) {
            return;
        }
        Object action = bundle.getSerializable("action_key");
        if (!(action instanceof ActionBean)) {
            return;
        }
        ActionBean mActionBean = (ActionBean) action;
        // The params JSON string is parsed once here for fromPage and a second time below for
        // phone.
        this.fromPage = FastJsonUtils.parseObject(mActionBean.paramBean.params).getIntValue("fromPage");
        Logger.t(className).i("fromPage:" + fromPage);
        this.phoneNumber = FastJsonUtils.parseObject(mActionBean.paramBean.params).getString("phone");
        if (PhoneNumberUtils.isPhoneNumber(this.phoneNumber)) {
            phoneEdit.setText(phoneNumber);
        }
        applyFromPage();
    }

    private void applyFromPage() {
        // Example: fromPage 3 gets the forget-password title here and also the locked stored phone
        // below, while fromPage 2 gets the phone-validation title with the locked phone.
        if (fromPage == 1 || fromPage == 3) {
            pageTitle.setText(getString(R.string.forget_cipher));
            pageName = "retrievePasswordPage";
        } else {
            pageTitle.setText(getString(R.string.login_phone_validation));
            pageName = "checkingPhoneNumberPage";
        }
        // The stored phone replaces any intent phone set earlier, and the field is disabled only
        // when a stored phone exists.
        if (fromPage == 2 || fromPage == 3) {
            String phone = AppConfigStore.getUserPhone();
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
                phoneEdit.setEnabled(false);
            }
        }
    }

    /**
     * Clears the stored refresh token before closing, as the failure callbacks also do.
     */
    public void loginBackClick(View v) {
        AppConfigStore.setRefreshToken("");
        this.finish();
    }

    @Override
    protected void initViewModel() {
        // LoginViewModel hands this registered listener to its fetcher on every request, so this
        // registration must happen before the first send.
        loginViewModel = getViewModel(LoginViewModel.class);
        loginViewModel.observeCodeLoginListener(this, new LoginCodeListener() {

            @Override
            public void onGetPhoneNumSuccess(String msg) {
                stopLoading();
                // The success toast is skipped when the base URL tag is "1"; the countdown starts
                // in either case.
                if (!"1".equals(AppConfigStore.getBaseUrlTag())) {
                    ToastUtils2.show(ForgetCipherActivity.this.getString(R.string.yzm_code_success_tip));
                }
                // countdownHandler and countdownRunnable are set here because sendPhoneCode builds
                // them before it issues the request; the 100 ms delay makes the first tick come
                // almost at once.
                countdownHandler.postDelayed(countdownRunnable, 100);
            }

            @Override
            public void onGetPhoneNumFailed(String msg) {
                stopLoading();
                ToastUtils2.show(msg);
            }

            @Override
            public void onGetPhoneNumError(String msg) {
                stopLoading();
                // The error case ignores the incoming message and shows the generic request-failed
                // text.
                ToastUtils2.show(ForgetCipherActivity.this.getString(R.string.request_failed_tip));
            }
        });
        modifyCipherViewModel = getViewModel(ModifyCipherViewModel.class);
        modifyCipherViewModel.observeForgetCipherListener(this, new ForgetCipherListener() {
            @Override
            public void onForgetCipherSuccess(ForgetCipherBean bean) {
                stopLoading();
                // Passes both tokens and fromPage to the next page and closes this one.
                ProcessUtils.jumpModifyCipherPage(bean.getTempToken(), bean.getJwtToken(), fromPage);
                finish();
            }

            @Override
            public void onForgetCipherFailed(String msg) {
                stopLoading();
                ToastUtils2.show(msg);
                // A failed check also clears the stored refresh token.
                AppConfigStore.setRefreshToken("");
            }
        });

        modifyCipherViewModel.observeSendVerifyCodeByTokenListener(this, new SendVerifyCodeByTokenListener() {
            @Override
            public void onSendVerifyCodeByTokenSuccess(String msg) {
                stopLoading();
                if (!"1".equals(AppConfigStore.getBaseUrlTag())) {
                    ToastUtils2.show(ForgetCipherActivity.this.getString(R.string.yzm_code_success_tip));
                }
                countdownHandler.postDelayed(countdownRunnable, 100);
            }

            @Override
            public void onSendVerifyCodeByTokenFailed(String msg) {
                stopLoading();
                // An empty message falls back to the generic request-failed text.
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.request_failed_tip);
                }
                ToastUtils2.show(msg);
            }
        });

        modifyCipherViewModel.observeCheckVerifyCodeByTokenListener(this, new CheckVerifyCodeByTokenListener() {
            @Override
            public void onCheckVerifyCodeByTokenSuccess(ForgetCipherBean bean) {
                stopLoading();
                // Unlike the phone path, the token path stores the returned JWT as the user token
                // and leaves this page open.
                AppConfigStore.setUserToken(bean.getJwtToken());
                ProcessUtils.jumpModifyCipherPage(bean.getTempToken(), bean.getJwtToken(), fromPage);
            }

            @Override
            public void onCheckVerifyCodeByTokenFailed(String msg) {
                stopLoading();
                ToastUtils2.show(msg);
                AppConfigStore.setRefreshToken("");
                // Clearing the code fires codeWatcher, which disables the confirm button again.
                codeEdit.setText("");
            }
        });
    }


    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text enables the send button; while a countdown is running, the next
            // tick disables it again.
            if (s.length() > 0) {
                setSendCodeEnabled(true);
            } else {
                setSendCodeEnabled(false);
            }
            // Confirm needs both fields to be valid, so this check reruns whenever either field
            // changes.
            if (isCodeValid() && isPhoneValid()) {
                setLoginEnabled(true);
            } else {
                setLoginEnabled(false);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Passing true enables the button with the C11 color; passing false disables it and uses the
     * ED2800_50 color.
     */
    private void setSendCodeEnabled(boolean countingDown) {
        if (countingDown) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(ResUtils.getColor2(R.color.res_color_general_ED2800_50));
        }
    }

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isCodeValid() && isPhoneValid()) {
                setLoginEnabled(true);
            } else {
                setLoginEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private boolean isPhoneValid() {
        // Length is counted on the raw text, so any spaces count toward the 11; sendPhoneCode and
        // doLogin strip spaces only after their own length check.
        String phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone)
                && phone.length() == 11) {
            return true;
        }
        return false;
    }

    private boolean isCodeValid() {
        // Requires at least six characters, which is stricter than the four doLogin accepts, so
        // the button stays disabled for shorter codes.
        String code = codeEdit.getText().toString();
        if (!StringUtils2.isEmpty(code)
                && code.length() > 5) {
            return true;
        }
        return false;
    }

    private void setLoginEnabled(boolean isValid) {
        if (isValid) {
            loginButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            loginButton.setBackground(this.getDrawable(R.drawable.shape_login_s));
            loginButton.setEnabled(true);
        } else {
            loginButton.setBackground(this.getDrawable(R.drawable.shape_login_n));
            loginButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_25_keep));
            loginButton.setEnabled(false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getTag() {
        return null;
    }

    /**
     * Validates the phone first, and only then builds a fresh 60-second countdown and sends the
     * request; the countdown does not start until a success callback posts it.
     */
    public void sendPhoneCode() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)
                || phone.length() != 11) {
            ToastUtils2.show(getString(R.string.tight_phone));
            return;
        } else {
            this.countdownSeconds = 60;
            this.countdownHandler = new Handler();
            this.countdownRunnable = new Runnable() {
                public void run() {
                    // Trace: the first tick shows 60s and reposts for one second later; after 60
                    // ticks the count reaches 0, and that tick shows the retry label, clears
                    // countingDown and re-enables the button.
                    if (countdownSeconds == 0) {
                        countingDown = false;
                        sendCodeButton.setText("重新获取");
                        countdownHandler.removeCallbacks(this);
                    } else if (countdownSeconds > 0) {
                        countingDown = true;
                        sendCodeButton.setText(countdownSeconds + "s");
                        // The next tick is posted before the decrement, but it runs a second
                        // later, so it sees the decremented value.
                        countdownHandler.postDelayed(this, 1000);
                        countdownSeconds = countdownSeconds - 1;
                    }
                    setSendCodeEnabled(!countingDown);
                }
            };
            // Spaces are stripped only for the request; the token path sends no phone at all.
            phone = phone.replaceAll(" ", "");
            startLoading();
            if (fromPage == 2 || fromPage == 3) {
                modifyCipherViewModel.sendVerifyCodeByToken();
            } else {
                loginViewModel.getPhoneCode(phone);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tracking fires after the action even when validation rejected it, and the event name
        // depends on the pageName chosen by applyFromPage.
        if (id == R.id.tv_send_code) {
            sendPhoneCode();
            if (pageName.equals("checkingPhoneNumberPage")) {
                GeneralTrack.getInstance().commonBtnClickTrack("checkingPhoneNumberPageSendVerificationCode",
                        pageName, pageName);
            } else if (pageName.equals("retrievePasswordPage")) {
                GeneralTrack.getInstance().commonBtnClickTrack("retrievePasswordPageGetVerificationCode", pageName, pageName);
            }
        } else if (id == R.id.tv_login) {
            doLogin();
            if (pageName.equals("checkingPhoneNumberPage")) {
                GeneralTrack.getInstance().commonBtnClickTrack("checkingPhoneNumberPageConfirm", pageName, pageName);
            } else if (pageName.equals("retrievePasswordPage")) {
                GeneralTrack.getInstance().commonBtnClickTrack("retrievePasswordPageConfirmButton", pageName, pageName);
            }
        } else if (id == R.id.p_back) {
            finish();
        }
    }

    private void doLogin() {
        // Fast repeated taps return here, before any validation or request.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)
                || phone.length() != 11) {
            ToastUtils2.show(getString(R.string.tight_phone));
            return;
        }
        // Codes of four or five characters pass this check, although the confirm button is enabled
        // only from six.
        if (TextUtils.isEmpty(code)
                || code.length() < 4) {
            ToastUtils2.show(getString(R.string.code_tip));
            return;
        } else {
            startLoading();
            phone = phone.replaceAll(" ", "");
            // Initial capacity 16; the map holds only one or two entries.
            Map<String, String> params = new HashMap<>(16);
            params.put("verifyCode", code);
            // The token path checks only the code; the phone path also sends the stripped phone to
            // goForgetCipher.
            if (fromPage == 2 || fromPage == 3) {
                modifyCipherViewModel.checkVerifyCodeByToken(params);
            } else {
                params.put("phone", phone);
                modifyCipherViewModel.goForgetCipher(params);
            }
        }
    }

    //页面埋点
    private String pageName = "checkingPhoneNumberPage";


    @Override
    protected void onDestroy() {
        // Sends the page exposure with the inherited duration value, using pageName as both page
        // name and page id.
        super.onDestroy();
        TrackContentBean bean = new TrackContentBean();
        bean.setPage_name(pageName);
        bean.setPage_id(pageName);
        bean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(bean);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture agent sees every touch event before normal dispatch, and the return value
        // comes from the superclass.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
