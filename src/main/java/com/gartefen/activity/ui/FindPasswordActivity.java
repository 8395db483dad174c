/*
 * Runs a two-step password recovery screen driven by one commit button. The user first enters an
 * account, which is classified as email or phone and checked through UserCenterWebController; a
 * phone account then switches the screen to a verification-code step. Replies arrive in
 * onRequestFinish or onRequestFail, where the integer identification picks the handler, and
 * failure paths re-enable the button that started the request. Two pieces of state are shared
 * across these callbacks: isFirstStep decides what the commit button does, and reType must be set
 * by checkUserName before its reply arrives. Both follow-up screens are started with request code
 * 26, so onActivityResult either closes this screen or resets it to the first step.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.usercenter.Utils.ViewUtils;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.controller.UserCenterWebController;
import com.gartefen.manager.usercenter.entry.UserCenterResponse;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.StringUtils;

/**
 * 找回密码
 */
public class FindPasswordActivity extends MActivity implements
        UserCenterResultListener {
    /**
     * Built in onCreate with this activity as both context and listener, so its replies come back
     * through onRequestStart, onRequestFinish and onRequestFail.
     */
    UserCenterWebController controller;
    /**
     * These hold the results of the last account validation on commit, but the branch taken
     * depends on whether the input contains '@', not on which flag is true.
     */
    private boolean isEmail = false;
    private boolean isPhone = false;

    /**
     * Registration types passed to the controller by checkUserName and compared against reType
     * when the case 19 reply succeeds.
     */
    public static final String REG_TYPE_EMAIL = "1";
    public static final String REG_TYPE_PHONE = "2";

    /**
     * Type of the account last sent for checking, set before the request so the case 19 handler
     * can choose the email or phone follow-up; null until the first check.
     */
    private String reType;


    private ImageView find_delete;
    private EditText   eMailView;
    private TextView tipsView;
    private Button   commitView;

    // 根据输入手机号或者邮箱更换布局
    private View find_passwrod_lay;
    private LinearLayout userNameLayout;
    private TextView     tvUserName;


    private ImageView find_phone_dlete;
    private EditText codeView;
    private Button getCode;
    private RelativeLayout phoneLayout;

    /**
     * Countdown that locks the get-code button after a code is sent; created in initViews and
     * started only by a successful case 15 reply.
     */
    private TimeCount time;

    private String email, code;
    private View find_password_code_layout;

    /**
     * True while commit submits the account; false once a phone account passed the check and
     * commit submits the code. Reset to true when a started screen returns result 10000.
     */
    private boolean isFirstStep = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        email = getIntent().getStringExtra("intent_name");
        controller = new UserCenterWebController(this, this);
        initViews();
        setListener();
    }

    private void initViews() {

        setTitle(R.string.user_find_password);

        userNameLayout = (LinearLayout) findViewById(R.id.find_passwprd_username_layout);
        tvUserName = (TextView) findViewById(R.id.find_passwprd_username_text);

        find_passwrod_lay = findViewById(R.id.find_password_lay);

        commitView = (Button) findViewById(R.id.commit);
        // Starts disabled; the account text watcher enables it once the field has text.
        commitView.setEnabled(false);

        eMailView = (EditText) findViewById(R.id.find_mail);
        tipsView = (TextView) findViewById(R.id.find_password_layout_tips);
        find_delete = (ImageView) findViewById(R.id.find_layout_delete);

        getCode = (Button) findViewById(R.id.find_password_findword_message);

        //手机相关
        phoneLayout = (RelativeLayout) findViewById(R.id.find_password_layout_phone);
        codeView = (EditText) findViewById(R.id.find_password_message);
        find_phone_dlete = (ImageView) findViewById(R.id.find_phone_layout_delete);
        find_password_code_layout = findViewById(R.id.find_password_code_layout);

        // 120000 ms total with 1000 ms ticks gives a two-minute resend lock, and the remaining
        // seconds are shown once a second.
        time = new TimeCount(120000, 1000);

        eMailView.setHint(R.string.user_find_password_hint);
        hideNextBtn();

    }

    private void setListener() {
        find_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                eMailView.setText("");

            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (isFirstStep) {
                    StatisticUtils.setClickDb("PWD_FIND_BTN", StatisticsConstants.getPublicParams());
                    // Disabled before the check so the request cannot be sent twice; each local
                    // rejection below and each failure reply re-enables it.
                    commitView.setEnabled(false);
                    // The typed text replaces the account value read from the intent in onCreate.
                    email = eMailView.getText().toString();
                    isEmail = StringUtils.isEmailRight(email);
                    isPhone = StringUtils.isPhoneRight(email);
                    // Input containing '@' is validated only by the email rule, and anything else
                    // only by the phone rule; a failure shows the account tip and stops without a
                    // request.
                    if (email.contains("@")) {
                        if (!isEmail) {
                            commitView.setEnabled(true);
                            ViewUtils.showTipsWarning(tipsView);
                            tipsView.setText(R.string.please_putin_right_zhanghao);
                            return;
                        }
                        tipsView.setVisibility(View.INVISIBLE);
                        // Email accounts are only checked here; the reset mail itself is requested
                        // later, when the case 19 success reply calls sendEmail.
                        checkUserName(email, REG_TYPE_EMAIL);

                    }else {
                        if (!isPhone) {
                            commitView.setEnabled(true);
                            ViewUtils.showTipsWarning(tipsView);
                            tipsView.setVisibility(View.VISIBLE);
                            tipsView.setText(R.string.please_putin_right_zhanghao);
                            return;
                        }
                        tipsView.setVisibility(View.INVISIBLE);

                        checkUserName(email, REG_TYPE_PHONE);
                    }
                } else {
                    //手机号确认
                    StatisticUtils.setClickDb("PWD_FIND_PHONE_BTN", StatisticsConstants.getPublicParams());
                    commitView.setEnabled(false);
                    code = codeView.getText().toString();
                    // An empty code is rejected locally; otherwise the account still in eMailView
                    // is sent together with the code.
                    if (CheckUtils.isEmptyStr(code)) {
                        ViewUtils.showTipsWarning(tipsView);
                        tipsView.setText("请输入验证码");
                        commitView.setEnabled(true);
                    } else {
                        findPassWordByPhone(eMailView.getText().toString(), code);
                    }
                }
            }
        });
        // 输入框获得焦点时选中外框，有内容时显示删除按钮
        eMailView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Highlights the account frame while focused, and shows the clear icon only when
                // the field is focused and not empty.
                find_passwrod_lay.setSelected(hasFocus);
                if (hasFocus) {
                    if (CheckUtils.isNoEmptyStr(eMailView.getText().toString())) {
                        find_delete.setVisibility(View.VISIBLE);
                    } else {
                        find_delete.setVisibility(View.GONE);

                    }
                } else {
                    find_delete.setVisibility(View.GONE);
                }
            }

        });
        eMailView.addTextChangedListener(new TextWatcher() {
            // Holds the text from onTextChanged, which runs before afterTextChanged for each edit,
            // so temp is set when afterTextChanged reads it.
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The commit state follows the field: non-empty text enables it, and empty text
                // disables it and hides the clear icon.
                commitView.setEnabled(CheckUtils.isNoEmptyStr(temp.toString()));
                if (CheckUtils.isEmptyStr(temp.toString())) {
                    find_delete.setVisibility(View.GONE);

                } else {
                    find_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        //手机
        codeView.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In the code step the same commit button follows the code field instead, so
                // clearing the code disables submitting.
                commitView.setEnabled(CheckUtils.isNoEmptyStr(temp.toString()));
                if (CheckUtils.isEmptyStr(temp.toString())) {

                    find_phone_dlete.setVisibility(View.GONE);

                } else {
                    find_phone_dlete.setVisibility(View.VISIBLE);
                }
            }
        });
        codeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                find_password_code_layout.setSelected(hasFocus);
                if (hasFocus) {
                    if (CheckUtils.isNoEmptyStr(codeView.getText().toString())) {
                        find_phone_dlete.setVisibility(View.VISIBLE);
                    } else {

                        find_phone_dlete.setVisibility(View.GONE);
                    }
                } else {

                    find_phone_dlete.setVisibility(View.GONE);

                }
            }

        });

        getCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Disabled at once to block repeat sends; a success reply starts the countdown
                // that keeps it disabled, and a failure re-enables it.
                getCode.setEnabled(false);
                sendShortMessage(eMailView.getText().toString());
            }
        });
        find_phone_dlete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                codeView.setText("");
            }
        });

    }

    /**
     * reType is stored before the request is sent so that the reply handler, which runs later, can
     * tell which follow-up to start.
     */
    private void checkUserName(String userName, String regType) {
        this.reType = regType;
        controller.checkUserName(userName, regType);
    }


    private void sendEmail(String adress) {
        controller.findPwdByEmail(adress);
    }

    protected void sendShortMessage(String phone) {
        controller.getVerfyCode(phone, 1);
    }

    protected void findPassWordByPhone(String phone, String phoneValidateCode) {
        controller.checkVerifyCode(phone, phoneValidateCode);
    }

    /**
     * Drives the get-code button label during the resend lock and restores it when the lock ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the default label and re-enables sending; onActivityResult also calls this
            // directly to reset the button.
            getCode.setText(R.string.user_message);
            getCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setEnabled(false);
            // Shows whole seconds left by integer division; for example, 119500 ms left shows
            // (119).
            getCode.setText(getString(R.string.re_send_message) + "(" + millisUntilFinished / 1000 + ")");
        }
    }


    /**
     * Opens the password-setting screen for a verified phone account with request code 26, the
     * same code used for the mail success screen, so both results share one onActivityResult
     * branch.
     */
    private void settingPassWord(String phone) {

        Intent intent = new Intent(this, UserPasswordActivity.class);
        intent.putExtra("IS_FIND_PASS_WORD", true);
        intent.putExtra("PHONE_NUM", phone);
        startActivityForResult(intent, 26);
        overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 26:
                // RESULT_OK from the follow-up screen ends the recovery flow; FindPwdSuccessAct
                // sends it from its login button.
                if (resultCode == RESULT_OK) {
                    finish();
                    overridePendingTransition(R.anim.unhold, R.anim.unfade);
                } else if (resultCode == 10000) {
                    eMailView.setText("");
                    commitView.setText("下一步");
                    isFirstStep = true;
                    commitView.setEnabled(false);
                    userNameLayout.setVisibility(View.GONE);
                    find_passwrod_lay.setVisibility(View.VISIBLE);
                    if (time != null)
                        time.onFinish();
                    phoneLayout.setVisibility(View.GONE);
                    tipsView.setVisibility(View.INVISIBLE);
                }

                break;
        }
    }

    @Override
    protected View getCenterView() {
        // Night mode selects the night variant of the same layout.
        return isNightMode ? inflater.inflate(
                R.layout.find_password_layout_night, null) : inflater.inflate(R.layout.find_password_layout, null);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void back() {
        // Back is ignored while progress_layout is visible; onRequestStart shows progress, and
        // both reply callbacks hide it.
        if (progress_layout.getVisibility() == View.VISIBLE) {
            return;
        } else {
            super.back();
        }
    }

    @Override
    protected void next() {

    }

    @Override
    public void onRequestStart(String identification) {
        showProgress();
    }

    @Override
    public void onRequestFinish(int identification, UserCenterResult result) {
        // Progress is hidden first so that every reply, including the early returns below, leaves
        // the screen usable.
        hideProgress();

        String resultCode;
        UserCenterResponse response;
        // Every case applies the same rule to the result. An empty result, or a value other than
        // success, fail or to_check, goes to onRequestFail with 4000, which only re-enables the
        // button. A fail or to_check result shows the server's error message when it has one.
        switch (identification) {
            // On success this reply opens FindPwdSuccessAct in mail mode with request code 26.
            case 23:
                String code = result.getResult();
                UserCenterResponse response2 = result.getResponseObj();

                if (TextUtils.isEmpty(code)) {
                    onRequestFail(identification, 4000);
                    return;
                }
                if (code.equals("success")) {
                    StatisticUtils.setClickDb("PWD_FIND_MAIL_SUCCESS", StatisticsConstants.getPublicParams());
                    Intent intent = new Intent(FindPasswordActivity.this, FindPwdSuccessAct.class);
                    intent.putExtra(FindPwdSuccessAct.IS_MAIL, true);
                    startActivityForResult(intent, 26);
                } else if (code.equals("fail") || code.equals("to_check")) {
                    commitView.setEnabled(true);
                    if (response2 != null && CheckUtils.isNoEmptyStr(response2.getErrorMsg())) {
                        ViewUtils.showTipsWarning(tipsView);
                        tipsView.setText(response2.getErrorMsg());
                    }
                } else {
                    onRequestFail(identification, 4000);
                }
                break;
            case 19:
                String code1 = result.getResult();
                final UserCenterResponse response1 = result.getResponseObj();
                if (TextUtils.isEmpty(code1)) {
                    onRequestFail(identification, 4000);
                    return;
                }
                if (code1.equals("success")) {
                    StatisticUtils.setClickDb("PWD_FIND_SUCCESS", StatisticsConstants.getPublicParams());
                    // reType tells this reply which account type was checked. An email account
                    // goes on to request the reset mail, and a phone account switches to the code
                    // step, which shows the account as plain text in place of the input frame.
                    if (reType.equals(REG_TYPE_EMAIL)) {

                        sendEmail(eMailView.getText().toString());
                    } else if (reType.equals(REG_TYPE_PHONE)) {

                        phoneLayout.setVisibility(View.VISIBLE);
                        isFirstStep = false;

                        commitView.setText("提交");
                        userNameLayout.setVisibility(View.VISIBLE);
                        tvUserName.setText(eMailView.getText().toString());
                        find_passwrod_lay.setVisibility(View.GONE);

                    }

                } else if (code1.equals("fail") || code1.equals("to_check")) {
                    commitView.setEnabled(true);
                    if (response1 != null&&CheckUtils.isNoEmptyStr(response1.getErrorMsg())) {
                        ViewUtils.showTipsWarning(tipsView);
                        tipsView.setText(response1.getErrorMsg());
                    }
                } else
                    onRequestFail(identification, 4000);
                break;
            case 15:
                String code_get_verfy = result.getResult();
                final UserCenterResponse response_get_verfy = result.getResponseObj();
                if (TextUtils.isEmpty(code_get_verfy)) {
                    onRequestFail(identification, 4000);
                    return;
                }
                // A sent code starts the two-minute countdown; the button stays disabled from the
                // click until onFinish.
                if (code_get_verfy.equals("success")) {
                    ViewUtils.showTipsDown(tipsView);

                    tipsView.setText("发送成功");
                    time.start();
                } else if (code_get_verfy.equals("fail") || code_get_verfy.equals("to_check")) {
                    getCode.setEnabled(true);
                    if (response_get_verfy != null&&CheckUtils.isNoEmptyStr(response_get_verfy.getErrorMsg())) {
                        ViewUtils.showTipsWarning(tipsView);
                        tipsView.setText(response_get_verfy.getErrorMsg());
                    }
                } else {
                    onRequestFail(identification, 4000);
                }
                break;
            case 16:
                // Enabled before the result is examined, so the code can be resubmitted whatever
                // the reply.
                commitView.setEnabled(true);
                resultCode = result.getResult();
                response = result.getResponseObj();
                if (TextUtils.isEmpty(resultCode)) {
                    onRequestFail(identification, 4000);
                    return;
                }
                if (resultCode.equals("success")) {
                    // A verified code leads to setting the new password for this phone account.
                    settingPassWord(eMailView.getText().toString());

                } else if (resultCode.equals("fail") || resultCode.equals("to_check")) {
                    // A rejected code shows a fixed wrong-code tip instead of the server's text,
                    // and only when the server supplied a message.
                    if (response != null&&CheckUtils.isNoEmptyStr(response.getErrorMsg())) {
                        ViewUtils.showTipsWarning(tipsView);
                        tipsView.setText("请输入正确的验证码!");
                    }
                } else {
                    onRequestFail(identification, 4000);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestFail(int identification, int failCode) {
        hideProgress();
        // Re-enables the control that started the failed request: the get-code button for case 15
        // and the commit button for the others.
        switch (identification) {
            case 23:
                commitView.setEnabled(true);
                break;
            case 19:
                commitView.setEnabled(true);
                break;
            case 15:
                getCode.setEnabled(true);
                break;
            case 16:
                commitView.setEnabled(true);
                break;

            default:
                break;
        }

        // Only failCode 2000 shows a message; 4000 from onRequestFinish and any other code leave
        // the tip as it was.
        switch (failCode) {

            case 2000:
                ViewUtils.showTipsWarning(tipsView);
                tipsView.setText(getString(R.string.error_web_notify_text));
                break;

            default:
                break;
        }

    }


}
