/*
 * Activity that logs a user in by one of three routes. The first is a phone number plus an SMS
 * code ("quick" mode, isSwitch false). The second is a phone number or email plus a password
 * (isSwitch true). The third is a platform authorization through UMShareAPI. Text watchers keep
 * the login button, the delete icons and the send-code button style in step with what is typed,
 * and onClick routes taps to sendCode, login, getThridUserInfo or the mode toggle. The login, code
 * and sync requests pass this activity as their callback with an action number (0 password, 1
 * third-party, 2 send code, 3 code login, 4 sync), and onReceive branches on that number.
 */
package com.gartefen.activity.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.ralrobex.common.ProcessUtils;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.IMTokenBean;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.UserInfoBean;
import com.gartefen.activity.constants.BaseUrls;
import com.gartefen.activity.db.entity.StasticEntity;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.manager.NetChangeManager;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetWorkUtill;
import com.gartefen.activity.utills.aes.AesEncryptionUtil;
import com.gartefen.activity.utills.device.Utils;
import com.gartefen.activity.utills.statistic.StastisticUtill;
import com.gartefen.activity.utills.storeutill.SharePreferenceUtill;
import com.gartefen.activity.view.widget.CustomProgressDialog;
import com.gartefen.activity.view.widget.TopBarView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.List;
import java.util.Map;

/**
 * @desc 登录
 */

public class NewLoginAct extends BaseActivity {
    private ImageView edit_pass_line;
    private TextView tv_login;
    private ImageView iv_finsh;
    private ImageView iv_xieyi;
    private RelativeLayout rl_login_input_username;
    private RelativeLayout rl_login_password_layout;
    private RelativeLayout rl_code;
    private TextView tv_or;
    private TextView tv_login_item;
    private ImageView edit_line;
    private ImageView edit_code_line;
    private LocalBroadcastManager broadcastManager;
    private ImageView iv_code_message_delete;
    private EditText et_input_code;
    private Button btn_send_code;
    private RelativeLayout rl_login_qq;
    private RelativeLayout rl_login_wechat;
    private RelativeLayout rl_login_weibo;

    private EditText et_username;
    private EditText et_password;
    private LinearLayout ll_login_layout_top;
    private LinearLayout ll_login_layout_parent;
    private ImageView iv_login_layout_name_delete;
    private ImageView iv_login_layout_password_delete;
    private Button btn_login;
    private TextView tv_find_password;
    private TextView tv_login_layout_tips; // 帐户和密码长度提示

    private String verification_code;
    private boolean isHasFocus_username;
    /* 上滑动画是否结束标记位 */
    private boolean isHaveTranslateUp;
    /* 触摸事件监听 */
    private GestureDetector gestureDetector;
    /**
     * Obtained in onCreate before initArgs runs, because initArgs asks it which platform apps are
     * installed; onActivityResult also forwards results to it.
     */
    private UMShareAPI mShareAPI;
    private boolean isNightMode;
    private RemoveCollectDialog dialog;
    /**
     * Constructing this receiver registers it with the activity, and onDestroy unregisters it, so
     * it must be created exactly once per activity instance.
     */
    private LoginBroadcastReceiver loginBroadcastReceiver;


    /**
     * Loaded once in onCreate; each login success writes the returned user into it and saves it
     * back through saveSetting.
     */
    private SettingBean settingBean;
    /**
     * User ids that have already signed in through a platform; onReceive action 1 checks it to
     * tell a first platform login from a repeat.
     */
    private List<String> thirdPartyLoginIdList;
    /**
     * Replaced by each startTimer call; overlapping countdowns cannot start because the send-code
     * button stays disabled until onFinish.
     */
    private CountDownTimer timer;
    /**
     * Holds the platform token from the authorization map, except for WeChat, where the openid is
     * stored here instead.
     */
    private String access_token;
    /**
     * The "item" intent extra: "1" selects a fixed prompt, any other non-empty value is appended
     * to the prompt text, and null or empty leaves the layout text.
     */
    private String tvLoginItem;
    private TopBarView topBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings are loaded before the layout so that later callbacks can update and save
        // them.
        settingBean = getSetting();
        setContentView(R.layout.new_act_login);
        // Must run before initArgs, which calls isInstall on this instance.
        mShareAPI = UMShareAPI.get(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        tvLoginItem = getIntent().getStringExtra("item");
        // Install status is read once here; onClick checks these flags for QQ and WeChat, and the
        // Sina option skips the check.
        install = mShareAPI.isInstall(this, SHARE_MEDIA.QQ);
        installWEIXIN = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void initView() {
        edit_pass_line = findViewById(R.id.edit_pass_line);
        tv_login = findViewById(R.id.tv_login);
        iv_finsh =findViewById(R.id.iv_finsh);
        iv_xieyi = findViewById(R.id.iv_xieyi);
        rl_login_password_layout = findViewById(R.id.rl_login_password_layout);
        tv_or =  findViewById(R.id.tv_or);
        rl_code = findViewById(R.id.rl_code);
        tv_login_item = findViewById(R.id.tv_login_item);
        // Both null and empty extras keep the layout's default text; only a non-empty value
        // changes it.
        if (tvLoginItem != null && !tvLoginItem.equals("")){
            if (tvLoginItem.equals("1")){
                tv_login_item.setText("请登录后查看");
            }else {
                tv_login_item.setText("登录后 即可"+tvLoginItem);
            }
        }
        edit_line = findViewById(R.id.edit_line);
        edit_code_line = findViewById(R.id.edit_code_line);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        iv_code_message_delete = findViewById(R.id.iv_code_message_delete);
        et_input_code = findViewById(R.id.et_input_code);
        btn_send_code =  findViewById(R.id.btn_send_code);
        rl_login_qq = findViewById(R.id.rl_login_qq);
        rl_login_wechat =  findViewById(R.id.rl_login_wechat);
        rl_login_weibo = findViewById(R.id.rl_login_weibo);

        et_username = findViewById(R.id.et_username);
        et_password =  findViewById(R.id.et_password);
        ll_login_layout_top =  findViewById(R.id.ll_login_layout_top);
        ll_login_layout_parent = findViewById(R.id.ll_login_layout_parent);
        iv_login_layout_name_delete = findViewById(R.id.iv_login_layout_name_delete);
        iv_login_layout_password_delete = findViewById(R.id.iv_login_layout_password_delete);
        btn_login = findViewById(R.id.btn_login);
        tv_find_password =  findViewById(R.id.tv_find_password);
        tv_login_layout_tips =findViewById(R.id.tv_login_layout_tips);
        rl_login_input_username = findViewById(R.id.rl_login_input_username);
        rl_login_password_layout = findViewById(R.id.rl_login_password_layout);
        // The detector only sees touches because dispatchTouchEvent feeds every event to it.
        gestureDetector = new GestureDetector(this, onGestureListener);
        loginBroadcastReceiver = new LoginBroadcastReceiver();
        // The password starts as plain visible text, so the first tap on the eye icon in onClick
        // switches it to masked.
        et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // The send-code button starts greyed; the username watcher restyles it once the text
        // passes Utils.checkPhone.
        btn_send_code.setBackgroundResource(R.drawable.new_code);
        btn_send_code.setTextColor(getResources().getColor(R.color.gray));
        listener();
    }

    /**
     * Every click target uses this activity as its listener, so all taps arrive in onClick and are
     * told apart by view id.
     */
    private void listener() {
        iv_code_message_delete.setOnClickListener(this);
        btn_send_code.setOnClickListener(this);
        tv_or.setOnClickListener(this);
        iv_xieyi.setOnClickListener(this);
        iv_finsh.setOnClickListener(this);
        iv_login_layout_name_delete.setOnClickListener(this);
        iv_login_layout_password_delete.setOnClickListener(this);
        rl_login_qq.setOnClickListener(this);
        rl_login_wechat.setOnClickListener(this);
        rl_login_weibo.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_find_password.setOnClickListener(this);
        codeListener();
        passwordListener();
        usernameListener();
    }

    //帐户
    private void usernameListener() {
        // Login is enabled only when the username is non-empty and either the password or the code
        // is non-empty. Both are checked because only one of them is visible per mode, and
        // changeLoginSwitch clears both fields on each switch.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (et_password.getText().toString().length() > 0 || et_input_code.getText().toString().length() > 0) {
                        btn_login.setEnabled(true);
                    } else {
                        btn_login.setEnabled(false);
                    }
                    // Only quick mode restyles the send-code button; it changes the look, while
                    // enabling stays with startTimer and onFinish.
                    if (!isSwitch) {
                        if (!Utils.checkPhone(s.toString())) {
                            btn_send_code.setBackgroundResource(R.drawable.new_code);
                            btn_send_code.setTextColor(getResources().getColor(R.color.gray));
                        } else {
                            btn_send_code.setBackgroundResource(R.drawable.bg_more);
                            btn_send_code.setTextColor(getResources().getColor(R.color.dialog_cancel));
                        }
                    }
                } else {
                    btn_login.setEnabled(false);
                }
                if (s.length() > 0) {
                    iv_login_layout_name_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_login_layout_name_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Focus only swaps the underline drawable and the delete icon; the icon never shows on an
        // empty field.
        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isHasFocus_username = true;
                    edit_line.setImageResource(R.drawable.new_input_per);
                    if (et_username.getText().toString().length() > 0) {
                        iv_login_layout_name_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    edit_line.setImageResource(R.drawable.new_input);
                    iv_login_layout_name_delete.setVisibility(View.GONE);
                    rl_login_input_username.setSelected(false);
                }
            }
        });
    }

    //密码
    private void passwordListener() {
        // This watcher looks only at the username, so in password mode a non-empty username and
        // password are enough to enable login.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (et_username.getText().toString().length() > 0) {
                        btn_login.setEnabled(true);
                    } else {
                        btn_login.setEnabled(false);
                    }
                } else {
                    btn_login.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edit_pass_line.setImageResource(R.drawable.new_input_per);
                } else {
                    edit_pass_line.setImageResource(R.drawable.new_input);
                    rl_login_password_layout.setSelected(false);
                }
            }
        });
    }

    //验证码
    private void codeListener() {
        // Mirrors the username focus handling for the code field's underline and delete icon.
        et_input_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edit_code_line.setImageResource(R.drawable.new_input_per);
                    if (et_input_code.getText().toString().length() > 0) {
                        iv_code_message_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    edit_code_line.setImageResource(R.drawable.new_input);
                    iv_code_message_delete.setVisibility(View.GONE);
                }
            }
        });

        /* 输入短信验证码的监听事件 */
        et_input_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon and the login button both need the username to be filled as
                // well. For example, a typed code with an empty username keeps both off.
                if (s.length() > 0) {
                    if (et_username.getText().toString().length() > 0) {
                        iv_code_message_delete.setVisibility(View.VISIBLE);
                        btn_login.setEnabled(true);
                    } else {
                        btn_login.setEnabled(false);
                        iv_code_message_delete.setVisibility(View.GONE);
                    }
                } else {
                    btn_login.setEnabled(false);
                    iv_code_message_delete.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Validation order: an empty field shows one toast, a malformed phone another, and only a
     * valid phone reaches the request. The countdown starts at once, without waiting for the
     * server's answer in onReceive action 2.
     */
    private void sendCode() {
        if (TextUtils.isEmpty(et_username.getText().toString())) {
            showToast(getString(R.string.please_input_eleven_phone));
        } else {
            if (!Utils.checkPhone(et_username.getText().toString())) {
                showToast(getString(R.string.phone_format_error));
            } else {
                MobclickAgent.onEvent(this, "logging_code_quick");
                btn_send_code.setBackgroundResource(R.drawable.new_code);
                btn_send_code.setTextColor(getResources().getColor(R.color.gray));
                requestSendCode();
                startTimer();
            }
        }
    }

    private void requestSendCode() {
        showLoadingProgressDialog();
        // The answer comes back to onReceive with action 2, which shows a toast and stores the
        // returned data.
        GetParamsUtill getParamsUtill = new GetParamsUtill("MineApi/sendMsg");
        getParamsUtill.add("mobile", et_username.getText().toString());
        NetWorkUtill netWorkUtill = new NetWorkUtill();
        netWorkUtill.sendMsg(getParamsUtill.getParams(true), 2, this);
    }

    /**
     * Locks the send-code button for 60 000 ms and updates its label once every 1000 ms until
     * onFinish re-enables it.
     */
    private void startTimer() {
        btn_send_code.setEnabled(false);
        timer = new CountDownTimer(60000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                updateTimerUI(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                btn_send_code.setBackgroundResource(R.drawable.bg_more);
                btn_send_code.setTextColor(getResources().getColor(R.color.dialog_cancel));
                btn_send_code.setEnabled(true);
                btn_send_code.setText("重新发送");
            }
        };
        timer.start();
    }

    private void updateTimerUI(long millisUntilFinished) {
        // The remaining milliseconds are divided as longs, so 45 300 ms shows 45 seconds; the
        // fraction is dropped.
        btn_send_code.setText(String.format("%ss重新发送", millisUntilFinished / 1000));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Platform authorization results come back as activity results, and the getPlatformInfo
        // listener is only reached if they are forwarded here.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send_code:
                // A net type of -1 blocks the code request and shows the refresh-failure toast
                // instead.
                int netType = NetChangeManager.getInstance().getNetType();
                if (netType == -1) {
                    showToast(getString(R.string.str_refresh_fail));
                } else {
                    sendCode();
                }
                break;
            case R.id.iv_code_message_delete:
                et_input_code.setText("");
                break;
            case R.id.rl_login_qq:
                //快速登录 qq
                if (!isSwitch){
                    MobclickAgent.onEvent(this, "logging_qq_quick");
                }else {
                    MobclickAgent.onEvent(this, "logging_qq_pw");
                }
                if (install){
                    getThridUserInfo(SHARE_MEDIA.QQ);
                } else {
                    showToast("您尚未安装QQ");
                }
                break;
            case R.id.rl_login_wechat:
                //快速登录微信
                if (!isSwitch){
                    MobclickAgent.onEvent(this,"logging_wx_quick");
                }else {
                    MobclickAgent.onEvent(this,"logging_wx_pw");
                }
                if (installWEIXIN){
                    getThridUserInfo(SHARE_MEDIA.WEIXIN);
                } else {
                    showToast("您尚未安装微信");
                }
                break;
            case R.id.rl_login_weibo:
                //快速登录微博
                if (!isSwitch){
                    MobclickAgent.onEvent(this,"logging_wb_quick");
                }else {
                    MobclickAgent.onEvent(this,"logging_wb_pw");
                }

                // Unlike QQ and WeChat, this platform is requested without checking whether its
                // app is installed.
                getThridUserInfo(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_or:
                changeLoginSwitch();
                break;
            case R.id.iv_login_layout_name_delete:
                et_username.setText("");
                break;
            case R.id.iv_login_layout_password_delete:
                // The comparison is by identity with the shared PasswordTransformationMethod
                // instance, which the else branch installs. Each branch moves the cursor back to
                // the end of the text after switching.
                if (et_password.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    iv_login_layout_password_delete.setImageResource(R.drawable.ic_visibility_grey_900_24dp);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().length());
                } else {
                    iv_login_layout_password_delete.setImageResource(R.drawable.ic_visibility_off_grey_900_24dp);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().length());
                }
                break;
            case R.id.tv_find_password:
                MobclickAgent.onEvent(this,"logpwback_in_log");
                ProcessUtils.jumpForgetCipherPage("", 0);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.iv_finsh:
                // 取消登录
                if (!isSwitch){
                    MobclickAgent.onEvent(this, "logresult_close_quick");
                }else {
                    MobclickAgent.onEvent(this, "logresult_close_pw");
                }
                showToast("已取消登录");
                finish();
                break;
            case R.id.iv_xieyi:
                //是否同意协议
                if (isXieyi){
                    iv_xieyi.setImageResource(R.drawable.new_xieyi);
                    isXieyi = isXieyi ? false : true;
                }else {
                    iv_xieyi.setImageResource(R.drawable.new_yes);
                    isXieyi = isXieyi ? false : true;
                }
                break;
        }
    }

    /**
     * 切换 登录
     */
    private void changeLoginSwitch() {
        // The username is cleared in both directions because each mode accepts different input:
        // phone or email in password mode, phone only in quick mode.
        tv_login_layout_tips.setVisibility(View.INVISIBLE);
        et_username.setText("");
        if (isSwitch == false) {
            isSwitch = isSwitch ? false : true;
            tv_login.setVisibility(View.GONE);
            tv_or.setText("快速登录");
            et_input_code.setText("");
            et_password.setText("");

            et_username.setHint("请输入11位手机号/邮箱");
            et_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            tv_find_password.setVisibility(View.VISIBLE);
            rl_login_password_layout.setVisibility(View.VISIBLE);
            rl_code.setVisibility(View.GONE);
            // In password mode, every item other than "1" gets a fixed title. In quick mode (the
            // else branch), a null item clears the title to an empty string.
            if (tvLoginItem != null){
                if (tvLoginItem.equals("1")){
                    tv_login_item.setText("请登录后查看");
                }else {
                    tv_login_item.setText("账号密码登录");
                }
            }else {
                tv_login_item.setText("账号密码登录");
            }
        } else {
            isSwitch = isSwitch ? false : true;
            et_username.setHint("请输入11位手机号");
            et_password.setText("");
            et_input_code.setText("");
            tv_login.setVisibility(View.VISIBLE);

            et_username.setInputType(InputType.TYPE_CLASS_PHONE);
            tv_find_password.setVisibility(View.GONE);
            tv_or.setText("账号密码登录");
            rl_login_password_layout.setVisibility(View.GONE);
            rl_code.setVisibility(View.VISIBLE);
            if (tvLoginItem !=null){
                if (tvLoginItem.equals("1")){
                    tv_login_item.setText("请登录后查看");
                }else {
                    tv_login_item.setText("登录后 即可"+tvLoginItem);
                }
            }else {
                tv_login_item.setText("");
            }
        }
    }

    /**
     * 跳转到指定activity
     */
    public void intentTo(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    /**
     * 登录按钮操作
     */
    public void login() {
        // Agreement is checked before any field. In password mode the checks then run in order:
        // non-empty, phone or email, a length of 6 to 16, and Utils.checkRegisterPassword. A
        // 5-character password fails the length test, and 16 characters pass it. Quick mode only
        // checks the phone; the code being non-empty is left to the watchers that enable the
        // button.
        if (!isXieyi) {
            showToast(getString(R.string.agree_tip));
            return;
        }
        if (isSwitch == true) {
            if (TextUtils.isEmpty(et_username.getText().toString())) {
                showToast(getString(R.string.log_input_eleven_phoneoremail));
                return;
            } else if (!(Utils.checkPhone(et_username.getText().toString()) || Utils.checkEmail(et_username.getText().toString()))) {
                showToast(getString(R.string.log_input_enter_account));
                return;
            } else if (et_password.getText().length() > 16 || et_password.getText().length() < 6) {
                showToast(getString(R.string.modify_password_error_tips));
                return;
            } else if (!Utils.checkRegisterPassword(et_password.getText().toString())) {
                showToast(getString(R.string.modify_password_error_tips));
                return;
            }
        } else {
            if (!Utils.checkPhone(et_username.getText().toString())) {
                showToast(getString(R.string.phone_format_error));
                return;
            }
        }
        requestLogin();
    }

    /**
     * 登录请求
     */
    private void requestLogin() {
        // The loading dialog shown here is dismissed at the start of onReceive. Quick mode sends
        // mobile and code with action 3. Password mode sends mobile or email, whichever pattern
        // matches, with action 0.
        showLoadingProgressDialog();
        if (isSwitch == false) {
            MobclickAgent.onEvent(this, "logging_log_quick");
            GetParamsUtill getParamsUtill = new GetParamsUtill("MineApi/login");
            if (Utils.checkPhone(et_username.getText().toString())) {
                getParamsUtill.add("mobile", et_username.getText().toString());
            }
            String codeStr =  et_input_code.getText().toString();
            getParamsUtill.add("code", codeStr);

            NetWorkUtill netWorkUtill = new NetWorkUtill();
            netWorkUtill.login(getParamsUtill.getParams(true), 3, this);
        } else {
            MobclickAgent.onEvent(this, "logging_log_pw");
            GetParamsUtill getParamsUtill = new GetParamsUtill("MineApi/login");
            if (Utils.checkPhone(et_username.getText().toString())) {
                getParamsUtill.add("mobile", et_username.getText().toString());
            } else if (Utils.checkEmail(et_username.getText().toString())) {
                getParamsUtill.add("email", et_username.getText().toString());
            }
            // The password is encrypted with AesEncryptionUtil before it is added, so it is never
            // sent as plain text.
            getParamsUtill.add("password",
                    AesEncryptionUtil.encrypt(et_password.getText().toString(), "YOUR_AES_KEY", "YOUR_AES_IV"));

            NetWorkUtill netWorkUtill = new NetWorkUtill();
            netWorkUtill.login(getParamsUtill.getParams(true), 0, this);
        }
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // Dismissed for every action, including the third-party login, which never showed the
        // dialog itself.
        dismissLoadingProgressDialog();
        if (action == 1) {
            // Action 1 is the platform login. On success it saves the user, then looks the user id
            // up in the stored id list. A hit broadcasts checkLogin; a miss appends the id, saves
            // again and broadcasts first_third_party_login.
            if (code.equals("0")) {
                MobclickAgent.onEvent(this, "logresult_success");
                UserInfoBean userInfoBean = (UserInfoBean) data;
                settingBean.setUserInfoBean(userInfoBean);
                saveSetting(settingBean);
                boolean isLogined = false;
                thirdPartyLoginIdList = settingBean.getThirdPartyLoginIdList();
                for (String str : thirdPartyLoginIdList) {
                    if (str.equals(settingBean.getUserInfoBean().getUserId())) { // 不是第一次登陆
                        isLogined = true;
                    }
                }
                if (isLogined) {// 不是第一次登陆
                    sendBroadcast(new Intent("NewMinePager.fragment.action").putExtra("checkLogin", "0"));
                } else {
                    thirdPartyLoginIdList.add(settingBean.getUserInfoBean().getUserId());
                    settingBean.setThirdPartyLoginIdList(thirdPartyLoginIdList);
                    saveSetting(settingBean);
                    sendBroadcast(new Intent("NewMinePager.fragment.action").putExtra("first_third_party_login", "0"));
                }
                isMarkDeal(userInfoBean);
            } else {
                showToast(msg);
            }
        } else if (action == 2) {
            // Action 2 is the SMS code request; the success toast comes before the returned data
            // is kept.
            if (code.equals("0")) {
                getCodeSuccess();
                verification_code = data.toString();
            } else {
                showToast(msg);
            }
        } else if (action == 3) {
            // Action 3 is the code login; success shares result() with password login, and a
            // failure message with the code-error text also logs an analytics event.
            if (code.equals("0")) {
                result(code, msg, data);
            } else {
                showToast(msg);
                if (msg.contains("验证码错误")) {
                    MobclickAgent.onEvent(this, "logresult_code_quick");
                }
            }
        } else if (action == 4) {
            // Action 4 is the record merge. The user is already saved by then, so success and
            // failure both run loginSucceed and finish; failure only adds a toast.
            if (code.equals("0")) {
                loginSucceed();
                finish();
            } else {
                showToast(msg);
                loginSucceed();
                finish();
            }
        } else {
            // Covers action 0, the password login, plus any other action number. Failure messages
            // are matched against two texts to pick an analytics event.
            if (code.equals("0")) {
                result(code, msg, data);
            } else {
                showToast(msg);
                if (msg.contains("账号错误")) {
                    MobclickAgent.onEvent(this, "logresult_account_pw");
                } else if (msg.contains("密码错误")) {
                    MobclickAgent.onEvent(this, "logresult_password_pw");
                }
            }
        }
    }

    /**
     * Shared success path for code and password login. It saves the user, broadcasts loginsuccess,
     * then lets isMarkDeal decide between the merge dialog and finishing.
     */
    protected void result(String code, String msg, Object data) {
        MobclickAgent.onEvent(this, "logresult_success");
        UserInfoBean userInfoBean = (UserInfoBean) data;
        settingBean.setUserInfoBean(userInfoBean);
        saveSetting(settingBean);
        sendBroadcast(new Intent("NewMinePager.fragment.action").putExtra("loginsuccess", "0"));
        isMarkDeal(userInfoBean);
    }

    /**
     * 用户登记是否需要与服务器通讯数据进行合并比较
     */
    protected void isMarkDeal(UserInfoBean userInfoBean) {
        // A Have_syn of 1 asks whether to merge records with the server. Any other value completes
        // the login and closes the activity at once.
        if (userInfoBean.getHave_syn() == 1) {
            markDealWith(userInfoBean);
        } else {
            loginSucceed();
            finish();
        }
    }

    public void getCodeSuccess() {
        showToast(getString(R.string.str_code_seccuess));
    }

    /**
     * 询问是否合并数据对框
     */
    protected void markDealWith(final UserInfoBean userInfoBean) {
        // "Yes" starts the merge request, whose answer later finishes the activity in onReceive
        // action 4. "No" completes the login and finishes immediately.
        dialog = new RemoveCollectDialog(this);
        dialog.setRemoveTv("是否合并当前所有记录?");
        dialog.setBtnCancle("否");
        dialog.setBtnEnter("是");
        dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
            @Override
            public void onCommentClick() {
                synchroscopData(userInfoBean);
            }

            @Override
            public void onCancelClick() {
                loginSucceed();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 与服务器数据合并
     */
    protected void synchroscopData(UserInfoBean userInfoBean) {
        // A null user id is sent as "0"; the result returns to onReceive with action 4.
        showLoadingProgressDialog();
        GetParamsUtill getParamsUtill = new GetParamsUtill(BaseUrls.SYNCHROSCOPEDATA);
        String user_id = "0";
        if (userInfoBean.getUserId() != null) {
            user_id = userInfoBean.getUserId();
        }
        getParamsUtill.add("user_id", user_id);
        NetWorkUtill netWorkUtill = new NetWorkUtill();
        netWorkUtill.checkMarkData(getParamsUtill.getParams(true), 4, this);
    }

    /**
     * Each caller calls finish right after this, so result code 8216 is what the launching
     * activity receives. The IM token request is asynchronous and may complete after the activity
     * has finished.
     */
    private void loginSucceed() {
        getIMToken();
        sendBroadcast(new Intent("NewSettingAct.action.action").putExtra("checkLogin", "0"));
        showToast("登录成功");
        StasticEntity data = new StasticEntity();
        data.setEvent_type("2");//登录
        data.setDevice_type("1");
        StastisticUtill.onEvent(data);
        setResult(8216);
    }

    private void getIMToken() {
        GetParamsUtill paramsUtill = new GetParamsUtill("LiveApi/getRyToken");//登录成功后去注册token
        // The city fallback only matters when the saved user has no id, since it only feeds the
        // anonymous name.
        String city = NewsApplication.getInstance().getLocationManager().getCity();
        if (TextUtils.isEmpty(city)) {
            city = "北京市";
        }
        // Reads the user back from getSetting(), which already holds the user saved by the login
        // handlers before this runs.
        if (getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("userId", getSetting().getUserInfoBean().getUserId());
            paramsUtill.add("name", getSetting().getUserInfoBean().getUserName());
        } else {
            paramsUtill.add("userId", "0");
            paramsUtill.add("name", city + " " + "网友");
        }

        netWorkUtill.netSimple(paramsUtill.getParams(), 0, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                // Any non-"0" code is ignored, as is onFail, so a failed token request leaves the
                // stored ryToken unchanged.
                if (!"0".equals(code)) {
                    return;
                }
                IMTokenBean bean = (IMTokenBean) data;
                String token = bean.getData().getRy_token();
                SharePreferenceUtill.getInstance(NewLoginAct.this).saveStringData("ryToken", token);
            }
            @Override
            public void onFail(int action, Object data) {

            }
        }, IMTokenBean.class);
    }

    /**
     * 获取第三方账户登录信息
     */
    protected void getThridUserInfo(final SHARE_MEDIA platform) {
        // Refuses like login when the agreement is withdrawn. The progress dialog is handed to the
        // Config fields before authorization starts.
        if (!isXieyi) {
            showToast(getString(R.string.agree_tip));
            return;
        }
        CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(this);
        Config.dialog = progressDialog;
        Config.wxdialog = progressDialog;
        mShareAPI.getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                showToast("授权成功");
                String temp = "";
                // Only the keys of the returned map are logged, one per line, not their values.
                for (String key : map.keySet()) {
                    temp = temp + key + "\n";
                }
                com.umeng.socialize.utils.Log.e(TAG, "onComplete: " + temp);
                String avatar = map.get("profile_image_url");
                String nickname = map.get("screen_name");
                access_token = map.get("access_token");
                // Login type 3 is QQ and 5 is Sina. Any other platform (WeChat) gets type 4 and
                // uses openid as the id sent to the server.
                if (share_media == SHARE_MEDIA.QQ) {
                    type = 3;
                } else if (share_media == SHARE_MEDIA.SINA) {
                    type = 5;
                } else {
                    access_token = map.get("openid");
                    type = 4;
                }
                requestThirdParty(type, access_token, nickname, avatar);
            }
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast("授权错误");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showToast("授权取消");
            }
        });
    }

    /**
     * 请求登录
     */
    private void requestThirdParty(int type, String token, String name, String avatar) {
        // The token or openid from getThridUserInfo is sent as third_party_id; the response
        // reaches onReceive with action 1.
        GetParamsUtill getParamsUtill = new GetParamsUtill("MineApi/thirdpartyReg");
        getParamsUtill.add("login_type", String.valueOf(type));
        getParamsUtill.add("third_party_id", token);
        getParamsUtill.add("nickname", name);
        getParamsUtill.add("avatar", avatar);
        NetWorkUtill netWorkUtill = new NetWorkUtill();
        netWorkUtill.login(getParamsUtill.getParams(true), 1, this);
    }

    /**
     * 创建下滑动画
     */
    public void createTranslateDownAnimation() {
        // Runs only while isHaveTranslateUp is true and clears it first, so repeated flings start
        // at most one slide. The slide moves the form down by the height of the top block over 500
        // ms and holds the end position.
        if (isHaveTranslateUp) {
            isHaveTranslateUp = false;
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, getLoginLayoutTopHeight());
            animation.setDuration(500);
            animation.setRepeatCount(0);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // At the end, the offset is turned into a real top margin equal to the top
                    // bar's height. The animation is then cleared so that the held translation
                    // does not stack on the new margin.
                    RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.setMargins(0, topBarView.getHeight(), 0, 0);
                    ll_login_layout_parent.setLayoutParams(ll);
                    ll_login_layout_parent.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            ll_login_layout_parent.clearAnimation();
            ll_login_layout_parent.setAnimation(animation);
            animation.start();
        }
    }

    /**
     * 获得登陆框的高度
     */
    public int getLoginLayoutTopHeight() {
        // Returns 0 before the first layout pass, which would make the slide-down animation travel
        // no distance.
        return ll_login_layout_top.getHeight();
    }

    /**
     * Only onFling reacts; every other callback returns false or does nothing, so taps and scrolls
     * are left to the views.
     */
    GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.e("tags", velocityX + "");
            boolean flag = false;
            /* 向下滑动 */
            if (e2.getY() - e1.getY() > 0 && (e2.getY() - e1.getY()) / Math.abs((e2.getX() - e1.getX())) > 2) {
                createTranslateDownAnimation();
                flag = true;
            }
            return flag;
        }
    };

    /**
     * 触摸事件返回
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector observes every event but its result is discarded, so normal dispatch to the
        // views always follows.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registered itself in its constructor during initView.
        unregisterReceiver(loginBroadcastReceiver);
    }

    /**
     * 登录页面 keycode的返回修改
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the cancel toast, finishes and logs the mode's close event. The method
        // returns false for every key and never calls super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showToast("已取消登录");
            finish();
            if (isSwitch == false) {
                MobclickAgent.onEvent(NewLoginAct.this, "logresult_close_quick");
            } else {
                MobclickAgent.onEvent(NewLoginAct.this, "logresult_close_pw");
            }
        }
        return false;
    }

    /**
     * Starts true, so the agreement counts as accepted until the user taps the agreement icon.
     */
    private boolean isXieyi = true;
    private String TAG = "Login";

    //第三方登录
    private boolean install = false;
    private boolean installWEIXIN = false;

    //true为：帐户登录， false 为 快速登陆
    private boolean isSwitch = false;
    /**
     * Platform login type chosen in onComplete: 3, 4 or 5.
     */
    private int type = 0;


    /**
     * Listens for a broadcast whose action is this activity's class name. When its "finish" extra
     * equals "0", it broadcasts checkLogin to the mine page and closes the login screen.
     */
    public class LoginBroadcastReceiver extends BroadcastReceiver {
        public LoginBroadcastReceiver() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NewLoginAct.class.getName());
            registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String finish = intent.getStringExtra("finish");
            if ("0".equals(finish)) {
                sendBroadcast(new Intent("NewMinePager.fragment.action").putExtra("checkLogin", "0"));
                finish();
            }
        }
    }
}
