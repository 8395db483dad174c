/*
 * Runs the login screen with two switchable forms, SMS code and account/password, plus three
 * third-party authorize entries, and every path ends in the same loginPhone request on
 * LoginViewModel. Text watchers and the agreement checkbox enable the send-code and login buttons
 * only when inputs pass length checks. A submit made while the agreement is unchecked opens a
 * LoginTipDialog, whose login callback ticks the box and replays the chosen action. A successful
 * response either opens the bind-phone page or stores the tokens and requests user data, whose
 * arrival calls finishLogin to post login events and close the screen. loginType is state shared
 * by all paths: each submit path sets it, and showLoading, hideLoading and the bind-phone bean
 * read it.
 */
package com.ralrobex.module_login.login;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.dialog.LoginTipDialog;
import com.ralrobex.common.fetcher.UserStatusFetcher;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.interfaces.PasswordCharTransformationMethod;
import com.ralrobex.common.onekey.impl.OneKeyLoginManagerImpl;
import com.ralrobex.common.widget.customtextview.LastInputEditText;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.BindPhoneBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_login.R;
import com.ralrobex.module_login.interesttag.vm.InterestTagListener;
import com.ralrobex.module_login.interesttag.vm.InterestTagViewModel;
import com.ralrobex.module_login.login.vm.LoginCodeListener;
import com.ralrobex.module_login.login.vm.LoginPhoneListener;
import com.ralrobex.module_login.login.vm.LoginUserDataListener;
import com.ralrobex.module_login.login.vm.LoginViewModel;
import com.ralrobex.module_login.utils.PhoneNumberUtils;
import com.ralrobex.module_login.utils.PowerfulEditText;
import com.ralrobex.room.DaoProvider;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.entity.UserEntity;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.RsaEncryptor;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.string.StringTools;
import com.ralrobex.umeng.activity.BaseUMAuthInfoActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Registered under this router path so other modules can open the screen by path instead of by
 * class reference.
 */
@Route(path = "/login/LoginActivity")
@NBSInstrumented
public class LoginActivity extends BaseUMAuthInfoActivity implements View.OnClickListener {

    private final String logTag = LoginActivity.class.getSimpleName();


    private RelativeLayout rootLayout;
    private TextView sendCodeButton;
    private TextView loginButton;
    private PowerfulEditText phoneEdit;
    private EditText codeEdit;

    private TextView agreementText;
private CheckBox agreementCheckBox;
    private TextView privacyText;
    private LottieAnimationView pwdLoadingView;
    private LottieAnimationView smsLoadingView;
    /**
     * mimaSwitch and phoneCodeSwitch are toggled together by mimaClick and phoneCodeClick, so only
     * one of them is visible after either call.
     */
    private RelativeLayout mimaSwitch;
    private RelativeLayout phoneCodeSwitch;
    /**
     * The agreement checkbox listener reads this page's visibility to decide whether a checkbox
     * change should touch the send-code button.
     */
    private LinearLayout phonePage;
    //    账号密码输入所需布局
    private LinearLayout accountPage;
    private PowerfulEditText accountEdit;
    private LastInputEditText cipherEdit;
    private TextView accountLoginButton;
    private ImageView eyeImage;
    /**
     * These three values are sent as the loginType request parameter; showLoading and hideLoading
     * also compare against them to pick the spinner, with 2 using the SMS spinner and 0 or 8 the
     * password one.
     */
    private final int smsLoginType = 2;
    private final int phoneLoginType = 0;
    private final int accountLoginType = 8;
    private LoginViewModel loginViewModel;
    private InterestTagViewModel interestTagViewModel;


    /**
     * A new Handler is created on each sendPhoneCode call, and the countdown is posted to it only
     * after the code request succeeds.
     */
    private Handler handler;//处理发送验证码后倒计时的效果

    /**
     * Starts at 60 in sendPhoneCode and is decremented once per one-second tick of
     * countdownRunnable.
     */
    private int countdownSeconds;//发送验证码后倒计时变量
    /**
     * While true, updateSendButton forces the send-code button to stay disabled whatever the phone
     * and agreement state.
     */
    private boolean counting = false;
    private boolean passwordVisible = false;
    /**
     * Overwritten by submitPhoneLogin, loginByAccount and onAuthInfoFetched, so it always reflects
     * the latest login attempt when a response or spinner call reads it.
     */
    private int loginType = 0;
    private boolean loading = false;
    private boolean loginFlag = false;

    /**
     * Sent with every tracking call and as the exposure page in onDestroy; mimaClick and
     * phoneCodeClick switch it between the two form names.
     */
    private String pageName = "phoneNumberLoginPage";
    /**
     * Refreshed as a side effect of every isPhoneValid call; sendPhoneCode and loginByPhone read
     * it right after that check has run.
     */
    private String phoneNumber;
    /**
     * Refreshed as a side effect of isCodeValid, so loginByPhone sends whatever the last
     * validation read.
     */
    private String verificationCode;
    /**
     * Assigned in initData and used from a pool thread to store the parsed user entity.
     */
    private UserDao userDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.root_layout);
        phonePage = findViewById(R.id.phone_page);
        accountPage = findViewById(R.id.account_page);

        mimaSwitch = findViewById(R.id.img_mima);
        phoneCodeSwitch = findViewById(R.id.img_phone_code);
        loginButton = findViewById(R.id.tv_login);
        phoneEdit = findViewById(R.id.et_phoneNumber);
        codeEdit = findViewById(R.id.code_edit_login);
        //密码登录相关
        accountEdit = findViewById(R.id.et_account_phone);
        cipherEdit = findViewById(R.id.cipher_edit);
        accountLoginButton = findViewById(R.id.account_login);
        eyeImage = findViewById(R.id.img_eye);
        findViewById(R.id.tv_forget).setOnClickListener(this);

        agreementCheckBox = findViewById(R.id.cb_agreement);
        agreementText = findViewById(R.id.tv_agreement);
        privacyText = findViewById(R.id.tv_private_policy);
        agreementText.getPaint().setAntiAlias(true);

        initPhoneLogin();
        initAgreementCheck();
        initAccountLogin();
        initLoading();

        // Touching empty space on the root hides the soft keyboard; returning false leaves the
        // touch unconsumed so the layout's normal handling still happens.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the share API before the base teardown, then reports how long this page was
        // shown, using the inherited duration and the current pageName.
        UMShareAPI.get(this).release();
        super.onDestroy();
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name(pageName);
        trackContentBean.setPage_id(pageName);
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    /**
     * Makes finishLogin run once, even when both checkInterestTags and the user-data callback
     * reach it.
     */
    private boolean finished = false;

    private void initPhoneLogin() {
        ArrayList<Integer> list = new ArrayList<>();
        phoneEdit.setSpaceIndices(11, list);
        // The send-code button needs a valid phone and a ticked agreement, while the login button
        // needs only a valid phone and code; the agreement for login is checked at submit time
        // instead.
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isPhoneValid() && isAgreementChecked()) {
                    updateSendButton(true);
                } else {
                    updateSendButton(false);
                }
                setLoginEnabled(isPhoneValid() && isCodeValid());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        phoneEdit.addTextChangedListener(phoneWatcher);
        // Re-evaluates the login button on each code edit, using the same phone and code checks as
        // the phone watcher.
        codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginEnabled(isCodeValid() && isPhoneValid());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restores the hint when the field holds only whitespace; the outer check skips
                // this only when the code field has characters and the phone field has focus.
                if (!(codeEdit.getText().toString().length() > 0 && phoneEdit.hasFocus())) {
                    if (s.toString().trim().length() == 0) {
                        codeEdit.setHint(getString(R.string.code_tip));
                    }
                }
            }
        };
        codeEdit.addTextChangedListener(codeWatcher);
        // The send-code button is looked up here rather than in initView; updateSendButton and the
        // countdown both depend on this field.
        sendCodeButton = findViewById(R.id.tv_send_code_login);
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    private void initAccountLogin() {
        // cipherWatcher, accountWatcher and cipherFilter are field initializers, so they already
        // exist when initView calls this method.
        cipherEdit.addTextChangedListener(cipherWatcher);
        cipherEdit.setTransformationMethod(new PasswordCharTransformationMethod());
        accountEdit.addTextChangedListener(accountWatcher);
        eyeImage.setOnClickListener(this);
        eyeImage.setVisibility(View.VISIBLE);
        accountLoginButton.setOnClickListener(this);

        // setFilters replaces the whole filter array, so cipherFilter becomes the only filter on
        // the password field.
        cipherEdit.setFilters(new InputFilter[]{cipherFilter});
    }

    private void initAgreementCheck() {
        // A checkbox change updates the send-code button only while the phone form is showing; the
        // login buttons are left to their own watchers.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (phonePage.getVisibility() == View.VISIBLE) {
                    if (isChecked && isPhoneValid()) {
                        updateSendButton(true);
                    } else {
                        updateSendButton(false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * The counting flag overrides the request: ticking the agreement during the 60-second
     * countdown still leaves the button disabled and dimmed.
     */
    private void updateSendButton(boolean enable) {
        if (counting) {
            enable = false;
        }
        if (enable) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(ResUtils.getColor2(R.color.res_color_general_ED2800_50));
        }
    }

    TextWatcher phoneWatcher;
    TextWatcher codeWatcher;

    private boolean isPhoneValid() {
        // Checks the length of the raw field text, for example an 11-character entry passes and a
        // 10-character one fails; callers strip spaces only after this check passes.
        phoneNumber = Objects.requireNonNull(phoneEdit.getText()).toString();
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11;
    }

    private boolean isCodeValid() {
        // Needs at least six characters: "12345" fails and "123456" passes; the read value is also
        // cached for loginByPhone.
        verificationCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            return false;
        }
        return verificationCode.length() > 5;
    }

    /**
     * Applies the same enabled and disabled styling as setLoginButtonState, but always to the SMS
     * login button.
     */
    private void setLoginEnabled(boolean isEnabled) {
        if (isEnabled) {
            loginButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            loginButton.setBackground(getDrawable(R.drawable.shape_login_s));
            loginButton.setEnabled(true);
        } else {
            loginButton.setBackground(getDrawable(R.drawable.shape_login_n));
            loginButton.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_25_keep));
            loginButton.setEnabled(false);
        }
    }

    private boolean isAgreementChecked() {
        if (agreementCheckBox.isChecked()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRightClick() {
        // Overrides the base activity's right-click hook to open the register page.
        ProcessUtils.jumpRegisterPage();
    }

    @Override
    protected void initData() {
        userDao = DaoProvider.getInstance().getUserDao(this);
    }

    @Override
    protected void initViewModel() {
        // Both view models are obtained before any observer is attached, and each listener is
        // bound to this activity's lifecycle through the observe calls.
        loginViewModel = getViewModel(LoginViewModel.class);
        interestTagViewModel = getViewModel(InterestTagViewModel.class);
        loginViewModel.observeCodeLoginListener(this, new LoginCodeListener() {
            @Override
            public void onGetPhoneNumSuccess(String msg) {
                // Shows a success toast and starts the countdown after 100 ms; handler and
                // countdownRunnable were created by sendPhoneCode before the request went out.
                stopLoading();
                ToastUtils2.show(ResUtils.getString5(R.string.yzm_code_success_tip));
                handler.postDelayed(countdownRunnable, 100);
            }

            @Override
            public void onGetPhoneNumFailed(String msg) {
                // On failure the countdown never starts, so counting stays false and the button
                // can be pressed again at once.
                stopLoading();
                ToastUtils2.show(msg);
            }

            @Override
            public void onGetPhoneNumError(String errorMsg) {
                stopLoading();
                ToastUtils2.show(getString(R.string.request_failed_tip));
            }
        });
        loginViewModel.observeLoginPhoneListener(this, new LoginPhoneListener() {
            @Override
            public void onGetPhoneLoginSuccess(AppLoginDataBean appLoginDataBean) {
                // The spinner is stopped before the null check, so a missing bean still restores
                // the button text.
                stopLoading();
                if (appLoginDataBean == null) {
                    ToastUtils2.show(getString(R.string.get_user_failed));
                    return;
                }
                // Clears the stored task-finish data before either branch runs, so both the
                // bind-phone route and the normal route start without it.
                AppConfigStore.setTaskFinishData("");
                // When the first-login mark is "1", no tokens are stored; the temporary token and
                // head images go to the bind-phone page in a bean that also carries the current
                // loginType.
                if ("1".equals(appLoginDataBean.getFirstLoginMark())) {
                    BindPhoneBean bindPhoneBean = new BindPhoneBean();
                    bindPhoneBean.loginType = loginType;
                    bindPhoneBean.tempToken = appLoginDataBean.getTempToken();
                    bindPhoneBean.bucketName = appLoginDataBean.getBucketName();
                    bindPhoneBean.endPoint = appLoginDataBean.getEndPoint();
                    bindPhoneBean.rmrbHeadImg = appLoginDataBean.getRmrbHeadImg();
                    bindPhoneBean.thirdHeadImg = appLoginDataBean.getThirdHeadImg();
                    ProcessUtils.jumpBindPhonePage(bindPhoneBean, 1, 0);
                } else {
                    // For an established account, tokens and profile basics are persisted before
                    // any follow-up request, so the follow-up calls below can use them.
                    AppConfigStore.setUserToken(appLoginDataBean.getJwtToken());
                    AppConfigStore.setRefreshToken(appLoginDataBean.getRefreshToken());
                    AppConfigStore.setEndPoint(appLoginDataBean.getEndPoint());
                    AppConfigStore.setRmrbHeadImg(appLoginDataBean.getRmrbHeadImg());
                    AppConfigStore.setUserType(appLoginDataBean.getUserType());
                    AppConfigStore.setUserId(String.valueOf(appLoginDataBean.getId()));
                    // When the old-platform mark is "1", the bind-phone page opens with an empty
                    // bean and user data is not requested, so finishLogin is not reached from this
                    // path.
                    if ("1".equals(appLoginDataBean.getOldPlatformUser())) {
                        BindPhoneBean bindPhoneBean = new BindPhoneBean();
                        ProcessUtils.jumpBindPhonePage(bindPhoneBean, 1, 1);
                    } else {
                        String longTimeNoLoginMark = appLoginDataBean.getLongTimeNoLoginMark();
                        // Requests user data; its success callback stores the profile and calls
                        // finishLogin.
                        loginViewModel.loginUserMsg();
                        new UserStatusFetcher().queryUserStatus();
                        TaskManager.getInstance().executePointLevelOperate("7");
                        CommonNetUtils.getInstance().getMyDetail();
                        // May call finishLogin at once when no interest tags are stored; the
                        // finished flag then turns the later call from the user-data callback into
                        // a no-op.
                        checkInterestTags();
                    }
                }
            }

            @Override
            public void onGetPhoneLoginFailed(String errorMsg) {
                stopLoading();
                ToastUtils2.show(errorMsg);
            }
        });
        loginViewModel.observeLoginUserDataListener(this, new LoginUserDataListener() {
            @Override
            public void onGetUserDataSuccess(LoginUserData loginUserData) {
                try {
                    // A null entity skips the profile storage, but the success toast and
                    // finishLogin below still run.
                    UserEntity userEntity = LoginDataChangeUtils.loginDataParse(loginUserData);
                    if (userEntity != null) {
                        AppConfigStore.setCreatorId(String.valueOf(userEntity.creatorId));
                        AppConfigStore.setAvatarUrl(StringUtils2.isEmpty(userEntity.headPhotoUrl) ? "" : userEntity.headPhotoUrl);
                        // String.valueOf turns a null object field into the text "null", and that
                        // text is stored as it is.
                        AppConfigStore.setUserName(String.valueOf(userEntity.userName));
                        AppConfigStore.setUserPhone(String.valueOf(userEntity.phone));
                        AppConfigStore.setBlankKeyValue(String.valueOf(userEntity.sex));
                        AppConfigStore.setBirthday(String.valueOf(userEntity.birthday));
                        AppConfigStore.setCachedRegion(String.valueOf(userEntity.createTime));
                        // The database insert is handed to a pool thread so it does not run on the
                        // main thread; the profile values above are already stored before it
                        // starts.
                        ThreadPoolUtil.submitNormal(new Runnable() {
                            @Override
                            public void run() {
                                userDao.insertAll(userEntity);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.d("EditProfileActivity", "保存用户信息失败");
                }
                ToastUtils2.show(getString(R.string.login_success_tip));
                finishLogin();
            }

            @Override
            public void onGetPhoneLoginFailed(String errorMsg) {
                ToastUtils2.show(getString(R.string.get_user_failed));
            }
        });
        interestTagViewModel.observeInterestTagListener(this, new InterestTagListener() {
            @Override
            public void onGetSuccess() {
                AppConfigStore.saveXingquTags((List<String>) null);
            }

            @Override
            public void onInterestTagSuccess(List<InterestTagBean> interestTagBeanList) {

            }

            @Override
            public void onInterestTagFailed(String errorMsg) {

            }
        });
    }

    /**
     * onClickListener
     */
    @Override
    public void onClick(View v) {
        // Each matched view runs its action and its own tracking event; the auto-track call at the
        // end runs for every click, including ids that match no branch.
        int id = v.getId();
        if (id == R.id.tv_send_code_login) {
            sendPhoneCode();
            GeneralTrack.getInstance().commonBtnClickTrack("loginPageGetVerificationCode", pageName, pageName);
        } else if (id == R.id.tv_login) {
//                    登录
            submitPhoneLogin();
            GeneralTrack.getInstance().commonBtnClickTrack("loginPageLoginButton", pageName, pageName);
        } else if (id == R.id.img_eye) {
            // Visible mode uses HideReturnsTransformationMethod to show the password as plain
            // text, while hidden mode swaps back to a new masking transformation.
            if (passwordVisible) {
                eyeImage.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
                passwordVisible = false;
                cipherEdit.setTransformationMethod(new PasswordCharTransformationMethod());
            } else {
                eyeImage.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
                passwordVisible = true;
                cipherEdit.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
            }
        } else if (id == R.id.tv_forget) {
            // 跳转密码重置
            ProcessUtils.jumpForgetCipherPage(accountEdit.getText().toString(), 1);
            GeneralTrack.getInstance().commonBtnClickTrack("loginPageForgotPassword", pageName, pageName);
        } else if (id == R.id.account_login) {
//            密码登录
            submitAccountLogin();
            GeneralTrack.getInstance().commonBtnClickTrack("loginPageLoginButton", pageName, pageName);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitPhoneLogin() {
        // loginType is set before validation so showLoading picks the SMS spinner; the checks run
        // phone, then code, then agreement, and the first failure decides which toast appears.
        loginType = smsLoginType;
        if (isPhoneValid()) {
            if (isCodeValid()) {
                if (isAgreementChecked()) {
                    loginByPhone();
                } else {
                    showAgreementDialog(1);
                }
            } else {
                ToastUtils2.show(getString(R.string.code_tip));
            }
        } else {
            ToastUtils2.show(getString(R.string.tight_phone));
        }
    }

    private void loginByPhone() {
        // Relies on phoneNumber and verificationCode cached by the last isPhoneValid and
        // isCodeValid calls, including when the agreement dialog replays this call; spaces are
        // removed before sending.
        String number = phoneNumber.replaceAll(" ", "");
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", number);
        params.put("verificationCode", verificationCode);
        params.put("loginType", loginType);
        params.put("deviceId", ScreenUtils2.getDeviceId());
        loginViewModel.loginPhone(params);
    }

    private void showAgreementDialog(int action) {
        // The action codes are 1 for phone, 2 for account, 3 for WEIXIN, 4 for QQ and 5 for SINA;
        // any other value only ticks the box when login is chosen.
        LoginTipDialog loginTipDialog = new LoginTipDialog(this);
        loginTipDialog.setLoginCallback(new LoginTipDialog.LoginCallback() {
            @Override
            public void userAgreement() {
                userAgreementClick(agreementText);
            }

            @Override
            public void privacyPolicy() {
                polickClick(privacyText);
            }

            @Override
            public void login() {
                // Ticking the box first also fires the checkbox listener, so on the phone form the
                // send-code button may be enabled before the replayed login runs.
                agreementCheckBox.setChecked(true);
                if (1 == action) {
                    loginByPhone();
                } else if (2 == action) {
                    loginByAccount();
                } else if (3 == action) {
                    authorize(SHARE_MEDIA.WEIXIN);
                } else if (4 == action) {
                    authorize(SHARE_MEDIA.QQ);
                } else if (5 == action) {
                    authorize(SHARE_MEDIA.SINA);
                }
            }
        });
        loginTipDialog.show();
    }

    public void sendPhoneCode() {
        // The runnable is built before validation, but it is posted only by the code-success
        // callback. Trace: 60 shows "60s" and becomes 59, and so on, until the tick after "1s"
        // finds 0 and shows the retry label, which makes 61 ticks in all.
        countdownSeconds = 60;
        handler = new Handler();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // At zero the button is re-enabled and recoloured without re-checking the phone or
                // the agreement.
                if (countdownSeconds == 0) {
                    counting = false;
                    sendCodeButton.setText("重新获取");
                    sendCodeButton.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
                    handler.removeCallbacks(this);
                } else if (countdownSeconds > 0) {
                    counting = true;
                    sendCodeButton.setText(countdownSeconds + "s");
                    sendCodeButton.setTextColor(ResUtils.getColor2(R.color.res_color_general_ED2800_50));
                    handler.postDelayed(this, 1000);
                    countdownSeconds--;
                }
                // Whichever branch ran, the enabled state mirrors counting, so a negative count
                // leaves the button state as last set.
                sendCodeButton.setEnabled(!counting);
            }
        };
        // Only a valid phone reaches the request; spaces are stripped from the cached number, and
        // the base startLoading is used instead of showLoading.
        if (isPhoneValid()) {
            String number = phoneNumber.replaceAll(" ", "");
            startLoading();
            loginViewModel.getPhoneCode(number);
        } else {
            ToastUtils2.show(getString(R.string.tight_phone));
        }
    }

    private Runnable countdownRunnable;

    /**
     * Shared by both account-form watchers; any TextView can be styled as the enabled or disabled
     * login button.
     */
    private void setLoginButtonState(TextView loginView, boolean isEnabled) {
        if (isEnabled) {
            loginView.setBackground(getDrawable(R.drawable.shape_login_s));
            loginView.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            loginView.setEnabled(true);
        } else {
            loginView.setBackground(getDrawable(R.drawable.shape_login_n));
            loginView.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_25_keep));
            loginView.setEnabled(false);
        }
    }

    TextWatcher cipherWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The new password text must be over five characters, for example "abcdef", and the
            // account must be non-empty before the account login button is enabled.
            if (charSequence.length() > 5 && isAccountValid()) {
                setLoginButtonState(accountLoginButton, true);
            } else {
                setLoginButtonState(accountLoginButton, false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same hint-restore rule as the code field: the hint is reset when the text is only
            // whitespace, unless the password field has characters and focus.
            if (!(cipherEdit.getText().toString().length() > 0 && cipherEdit.hasFocus())) {
                if (editable.toString().trim().length() == 0) {
                    cipherEdit.setHint(getString(R.string.input_cipher));
                }
            }
        }
    };

    TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Mirrors the password watcher from the account side, so editing either field
            // re-evaluates the same pair of checks.
            if (isAccountValid() && isCipherValid()) {
                setLoginButtonState(accountLoginButton, true);
            } else {
                setLoginButtonState(accountLoginButton, false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private boolean isAccountValid() {
        // Any non-empty text passes, including text made only of spaces.
        String phoneNumber = accountEdit.getText().toString();
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 1;
    }

    private boolean isCipherValid() {
        // Same six-character minimum as the verification code.
        String cipher = cipherEdit.getText().toString();
        return cipher.length() > 5;
    }

    private void submitAccountLogin() {
        // The account is trimmed, so "   " counts as empty and gets the phone-or-nickname toast;
        // the password is checked only for emptiness here, not for length.
        String account = accountEdit.getText().toString().trim();
        String cipher = cipherEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils2.show(getString(R.string.tight_phone_or_nickname));
        } else if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(cipher)) {
            if (isAgreementChecked()) {
                loginByAccount();
            } else {
                showAgreementDialog(2);
            }

        } else {
            ToastUtils2.show(getString(R.string.user_cipher_isempty));
        }
    }

    private void loginByAccount() {
        // The fields are re-read rather than cached, so a replay from the agreement dialog sends
        // the current text. Inner spaces are removed, and PhoneNumberUtils picks either the
        // "phone" key with type 0 or the "userName" key with type 8.
        String account = accountEdit.getText().toString().trim();
        String cipher = cipherEdit.getText().toString();
        account = account.replaceAll(" ", "");
        boolean isPhone = PhoneNumberUtils.isPhoneNumber(account);
        loginType = isPhone ? phoneLoginType : accountLoginType;
        showLoading();
        Map<String, Object> params = new HashMap<>();
        String accountKey = "";
        if (isPhone) {
            accountKey = "phone";
        } else {
            accountKey = "userName";
        }
        params.put(accountKey, account);
        // The password is sent only after RsaEncryptor encrypts it, whereas the SMS code is sent
        // as typed.
        params.put("password", RsaEncryptor.encrypt(cipher));
        params.put("loginType", loginType);
        params.put("deviceId", ScreenUtils2.getDeviceId());
        loginViewModel.loginPhone(params);
    }

    public void loginBackClick(View v) {
        goBackOrMain();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBackOrMain();
    }

    private void goBackOrMain() {
        // When the stored 377 flag is set, it is cleared before the main page opens, and home tab
        // 0 is posted on the switch_home_tab bus; otherwise the screen just finishes.
        if (AppConfigStore.isHttp377()) {
            AppConfigStore.setHttp377(false);
            ProcessUtils.goMainPage();
            LiveDataBus.getInstance().getLiveData("switch_home_tab").postValue(0);
        } else {
            finish();
        }
    }

    // 用户协议点击
    public void userAgreementClick(View v) {
        ProcessUtils.goToProtocolPage("示例新闻客户端网络服务使用协议", "");
        GeneralTrack.getInstance().commonBtnClickTrack("loginPageUserAgreement", pageName, pageName);
    }

    // 隐私政策 点击
    public void polickClick(View v) {
        ProcessUtils.goToProtocolPage("示例新闻客户端用户隐私协议", "");
        GeneralTrack.getInstance().commonBtnClickTrack("loginPagePrivacyAgreement", pageName, pageName);
    }

    // 微信登录
    public void weixinClick(View v) {
        // The tracking event fires before the agreement gate, so it is recorded even when the
        // dialog opens instead of the authorization.
        GeneralTrack.getInstance().btnLoginClickTrack("login_type_click", pageName, pageName, "3");
        if (isAgreementChecked()) {
            authorize(SHARE_MEDIA.WEIXIN);
        } else {
            showAgreementDialog(3);
        }
    }

    //  qq 登录
    public void loginQQClick(View v) {
        GeneralTrack.getInstance().btnLoginClickTrack("login_type_click", pageName, pageName, "2");
        if (isAgreementChecked()) {
            authorize(SHARE_MEDIA.QQ);
        } else {
            showAgreementDialog(4);
        }
    }

    // 微博登录
    public void weiboClick(View v) {
        GeneralTrack.getInstance().btnLoginClickTrack("login_type_click", pageName, pageName, "4");
        if (isAgreementChecked()) {
            authorize(SHARE_MEDIA.SINA);
        } else {
            showAgreementDialog(5);
        }
    }

    //    账号密码
    public void mimaClick(View v) {
        // Switches to the password form and copies the phone entry into the account field only
        // when PhoneNumberUtils accepts it; the new pageName also changes later tracking and the
        // onDestroy exposure.
        pageName = "loginPage";
        GeneralTrack.getInstance().btnLoginClickTrack("login_type_click", pageName, pageName, "0");
        phonePage.setVisibility(View.GONE);
        accountPage.setVisibility(View.VISIBLE);
        String phoneNumber = phoneEdit.getText().toString();
        if (PhoneNumberUtils.isPhoneNumber(phoneNumber)) {
            accountEdit.setText(phoneNumber);
        }
        mimaSwitch.setVisibility(View.GONE);
        phoneCodeSwitch.setVisibility(View.VISIBLE);
    }

    //    验证码
    public void phoneCodeClick(View v) {
        // Reverse of mimaClick: an account entry is carried back to the phone field only if it
        // parses as a phone number.
        pageName = "phoneNumberLoginPage";
        GeneralTrack.getInstance().btnLoginClickTrack("login_type_click", pageName, pageName, "6");
        phonePage.setVisibility(View.VISIBLE);
        accountPage.setVisibility(View.GONE);
        String account = accountEdit.getText().toString();
        if (PhoneNumberUtils.isPhoneNumber(account)) {
            phoneEdit.setText(account);
        }
        phoneCodeSwitch.setVisibility(View.GONE);
        mimaSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAuthInfoFetched(String accessToken, String nickname, String openID, int loginType, String avatarUrl, String gender) {
        this.loginType = loginType;
        Map<String, Object> params = new HashMap<>();
        params.put("token", accessToken);
        params.put("openId", openID);
        params.put("thirdInfo", nickname);
        params.put("loginType", loginType);
        //设备唯一记录
        params.put("deviceId", ScreenUtils2.getDeviceId());
        loginViewModel.loginPhone(params);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    private void initLoading() {
        // Both spinners load the same animation asset; which one shows depends on loginType at
        // showLoading time.
        pwdLoadingView = findViewById(R.id.pwd_loginLoading);
        pwdLoadingView.setAnimation("login_loading.json");
        smsLoadingView = findViewById(R.id.sms_loginLoading);
        smsLoadingView.setAnimation("login_loading.json");
    }

    private void showLoading() {
        // Clears the matching button's text so the spinner shows in its place; a loginType other
        // than 2, 0 or 8 shows no spinner.
        if (smsLoginType == loginType) {
            smsLoadingView.setVisibility(View.VISIBLE);
            smsLoadingView.playAnimation();
            loginButton.setText("");
        } else if (phoneLoginType == loginType || accountLoginType == loginType) {
            pwdLoadingView.setVisibility(View.VISIBLE);
            pwdLoadingView.playAnimation();
            accountLoginButton.setText("");
        }
        loading = false;
    }

    private void hideLoading() {
        if (smsLoginType == loginType) {
            // The spinner is hidden only if it is still animating, but the button text is always
            // restored for the matching type.
            if (smsLoadingView.isAnimating()) {
                smsLoadingView.pauseAnimation();
                smsLoadingView.setVisibility(View.GONE);
            }
            loginButton.setText(ResUtils.getString5(R.string.login));
        } else if (phoneLoginType == loginType || accountLoginType == loginType) {
            if (pwdLoadingView.isAnimating()) {
                pwdLoadingView.pauseAnimation();
                pwdLoadingView.setVisibility(View.GONE);
            }
            accountLoginButton.setText(ResUtils.getString5(R.string.login));
        }
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        loading = true;
        hideLoading();
    }

    private void checkInterestTags() {
        // With no stored tags the login finishes at once; otherwise the tags are uploaded and
        // finishLogin is left to the user-data callback.
        String tags = AppConfigStore.getXingquTagData();
        if (TextUtils.isEmpty(tags)) {
            finishLogin();
        } else {
            interestTagViewModel.updateInterestTag(tags);
        }
    }

    private void finishLogin() {
        // Later calls return at once; the first call resets the visitor-merge tag to "0" and posts
        // both login events before the screen closes.
        if (finished) {
            return;
        }
        finished = true;
        AppConfigStore.setVisitorMergeDataTag("0");
        LiveDataBus.getInstance().getLiveData("action_user_already_login").postValue(true);
        LiveDataBus.getInstance().getLiveData("action_user_already_login_with_prize_draw").postValue(true);
        String h5Url = AppConfigStore.getPrizeDrawInnerUrlData();
        // A stored prize-draw URL is opened once and then cleared, so the next login does not open
        // it again.
        if (!TextUtils.isEmpty(h5Url)) {
            ProcessUtils.goToH5Page(new ContentBean(h5Url));
            AppConfigStore.setPrizeDrawInnerUrlData("");
        }
        finish();
        new OneKeyLoginManagerImpl().quitOneKeyLoginPage();
    }

    /**
     * Wraps filterSpecialChars so the password field accepts no Chinese characters.
     */
    InputFilter cipherFilter = (source, start, end, dest, dstart, dend) -> {
        return filterSpecialChars(source, start, end, dest, dstart, dend);
    };


    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // If any inserted character is Chinese, returning "" drops the whole chunk, for example
        // pasting "ab中" inserts nothing; returning null keeps the input unchanged, as InputFilter
        // defines.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // 过滤中文字符
            if (StringTools.isChineseChar(c)) {
                return "";
            }

        }
        // 不过滤
        return null;
    }

    @Override
    protected String getTag() {
        return "LoginActivity";
    }
}
