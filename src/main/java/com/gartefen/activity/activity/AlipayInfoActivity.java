/*
 * Shows the user's link to a payment account and lets them bind it, unbind it or open the
 * government service page. The starting state comes from the STATE extra, defaulting to
 * TYPE_UNBIND, and initState sets the buttons for it. Binding goes through AuthManager; unbinding
 * and entering post to Urls.ALIPLAY_INFO_URL with a different "type" value. All server replies
 * arrive in onReceive and are told apart by the action number 1, 2 or 3.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.AlipayBean;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.constants.Urls;
import com.gartefen.activity.manager.alipay.AlipayResponse;
import com.gartefen.activity.manager.alipay.AlipayResult;
import com.gartefen.activity.manager.alipay.AuthManager;
import com.gartefen.activity.manager.alipay.GSHttpRequestUtils;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.utills.UserImageShowUtils;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.view.widget.filter_circle_imageview.FilterCricleImageView;

public class AlipayInfoActivity extends BaseSoundProgressActivity implements AuthManager.updateAlipayInfo {

    private FilterCricleImageView mAvatar;//头像
    private TextView mAvatar_name;//昵称
    private ImageView mZfb;//logo
    private ImageView mState;//绑定状态
    private Button mBind_btn;
    private Button mEnter;//进入政务
    private TextView mRelieve_bind_btn;
    private TextView mType_name;//认证方式
    private AuthManager authManager;
    /**
     * Intent extra key for the starting binding state, which should be one of the TYPE_ constants.
     */
    public static final String STATE = "state";
    private AlipayResponse alipayResponse;
    private boolean isDestroy = false;

    public static final int TYPE_BIND = 0;//绑定状态
    public static final int TYPE_BIND_FAILED = 1;//失效状态
    public static final int TYPE_UNBIND = 2;//未绑定状态

    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_info);
        // A value other than the three TYPE_ constants falls to the last branch of initState,
        // which shows the same layout as TYPE_UNBIND.
        state = getIntent().getIntExtra(STATE, TYPE_UNBIND);
        authManager = new AuthManager(this);
        authManager.setAlipayInfoListener(this);
        initTitle("账户绑定");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        isCanShowAudioView = true;
    }

    @Override
    public void initView() {
        super.initView();
        bindViews();
        setListener();
        initState(state);
        initData();
    }

    private void bindViews() {
        mAvatar = (FilterCricleImageView) findViewById(R.id.avatar);
        mAvatar_name = (TextView) findViewById(R.id.avatar_name);
        mZfb = (ImageView) findViewById(R.id.zfb);
        mState = (ImageView) findViewById(R.id.state);
        mBind_btn = (Button) findViewById(R.id.bind_btn);
        mEnter = (Button) findViewById(R.id.enter);
        mRelieve_bind_btn = (TextView) findViewById(R.id.relieve_bind_btn);
        mType_name = (TextView) findViewById(R.id.type_name);
    }

    private void setListener() {
        mBind_btn.setOnClickListener(this);
        mRelieve_bind_btn.setOnClickListener(this);
        mEnter.setOnClickListener(this);
    }

    /**
     * TYPE_BIND shows the unbind and enter buttons. TYPE_BIND_FAILED keeps the bound icon but
     * offers a rebind button, and every other value shows the unbound icon with a bind button.
     * Each branch sets the visibility of all three buttons, so a later call fully replaces the
     * earlier state.
     */
    private void initState(int state) {
        if (state == TYPE_BIND) {
            mState.setBackgroundResource(R.drawable.zfb_ysq);
            mBind_btn.setVisibility(View.GONE);
            mRelieve_bind_btn.setVisibility(View.VISIBLE);
            mEnter.setVisibility(View.VISIBLE);
        } else if (state == TYPE_BIND_FAILED) {
            mState.setBackgroundResource(R.drawable.zfb_ysq);
            mBind_btn.setText(getString(R.string.zfb_rebind));
            mBind_btn.setVisibility(View.VISIBLE);
            mRelieve_bind_btn.setVisibility(View.GONE);
            mEnter.setVisibility(View.GONE);
        } else if (state == TYPE_UNBIND) {
            mState.setBackgroundResource(R.drawable.zfb_wsq);
            mBind_btn.setText(getString(R.string.zfb_bind));
            mBind_btn.setVisibility(View.VISIBLE);
            mRelieve_bind_btn.setVisibility(View.GONE);
            mEnter.setVisibility(View.GONE);
        } else {
            mState.setBackgroundResource(R.drawable.zfb_wsq);
            mBind_btn.setText(getString(R.string.zfb_bind));
            mBind_btn.setVisibility(View.VISIBLE);
            mRelieve_bind_btn.setVisibility(View.GONE);
            mEnter.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The nickname and avatar come from the locally stored user info bean, not from the
        // payment account, and that bean must be present.
        mAvatar_name.setText(getSetting().getUserInfoBean().getNickName());
        UserImageShowUtils.imageShow(getSetting().getUserInfoBean().getAvatar(), mAvatar);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.bind_btn://绑定
                bind();
                break;
            case R.id.relieve_bind_btn://解除绑定
                relievebind();
                break;
            case R.id.enter:
                enterGovservice();
                break;

            default:
                break;
        }
    }

    /**
     * 绑定支付宝
     */
    private void bind() {
        // Only asks AuthManager for authorization. The binding request to the server is sent from
        // success, which implements the listener registered in onCreate.
        authManager.getInfo();
    }

    /**
     * 解除绑定
     */
    private void relievebind() {
        // The progress dialog shown here is closed by onReceive or onFail. Type 2 with the stored
        // user id asks the server to remove the binding, and the reply comes back as action 2.
        startProgressDialog();
        GetParamsUtill parmsUtil = new GetParamsUtill(Urls.ALIPLAY_INFO_URL);
        parmsUtil.add("type", "2");
        parmsUtil.add("alipay_user_id", getSetting().getAlipay_user_id());
        netWorkUtill.getAlipayInfo(parmsUtil.getParams(), 2, this);
    }

    /**
     * 点击进入政务
     */
    private void enterGovservice() {
        // Unlike unbinding, no progress dialog is started here. Type 1 queries the stored binding,
        // and the user id is sent only when it is neither null nor empty; the reply comes back as
        // action 3.
        GetParamsUtill parmsUtil = new GetParamsUtill(Urls.ALIPLAY_INFO_URL);
        parmsUtil.add("type", "1");
        if (getSetting().getAlipay_user_id() != null && !getSetting().getAlipay_user_id().equals("")) {
            parmsUtil.add("alipay_user_id", getSetting().getAlipay_user_id());
        }
        netWorkUtill.getAlipayInfo(parmsUtil.getParams(), 3, this);
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        // Closes the dialog for every action, including action 3, which never opened one.
        stopProgressDialog();

    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        stopProgressDialog();
        //添加支付宝信息
        if (action == 1) {
            // Action 1 answers the bind request sent from success. The local settings were already
            // updated there before the request, so this branch only changes the screen state or
            // shows the server message.
            if (code.equals("0")) {
                //添加成功
                initState(TYPE_BIND);
            } else {
                showToast(msg);
            }
        }
        //解除绑定
        else if (action == 2) {
            if (code.equals("0")) {
                //解除绑定
                SettingBean settingBean = getSetting();
                // Clearing the id to an empty string and then saving means a later enterGovservice
                // call no longer sends the old id, because it skips an empty one.
                settingBean.setAlipay_user_id("");
                settingBean.setAuthAlipay(false);
                saveSetting(settingBean);
                showToast("解绑成功");
                initState(TYPE_UNBIND);
            } else {
                showToast(msg);
            }
        }
        //查询支付宝信息
        else if (action == 3) {
            if (code.equals("0")) {
                // With code "0", a null data means no binding was found. Otherwise the bean's
                // access token and user id build the URL that is passed to PayActivity in the
                // "url" extra.
                if (data != null) {
                    //查询成功
                    AlipayBean alipayBean = (AlipayBean) data;
                    SettingBean settingBean = getSetting();
                    settingBean.setAlipay_user_id(alipayBean.getAlipay_user_id());
                    settingBean.setAuthAlipay(true);
                    startActivity(new Intent(this, PayActivity.class).putExtra("url", new GSHttpRequestUtils().getPassUrl(alipayBean.getAccess_token(), alipayBean.getAlipay_user_id())));
                } else {
                    //未查询到支付宝信息
                    SettingBean settingBean = getSetting();
                    settingBean.setAlipay_user_id("");
                    settingBean.setAuthAlipay(false);
                }
            } else {
                showToast(msg);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public void success(AlipayResult result) {
        // Reads the token response and saves the user id and auth flag locally before contacting
        // the server. It then sends type 0 with the token fields and the current time as
        // auth_timestamp, and the reply arrives as action 1.
        Log.e("success", "success");
        SettingBean settingBean = getSetting();
        alipayResponse = result.getAlipay_system_oauth_token_response();

        //返回的结果值
        String access_token = alipayResponse.getAccess_token();
        String alipay_user_id = alipayResponse.getAlipay_user_id();
        String expires_in = alipayResponse.getExpires_in();
        String re_expires_in = alipayResponse.getRe_expires_in();
        String refresh_token = alipayResponse.getRefresh_token();
        //保存授权用户id
        settingBean.setAlipay_user_id(alipay_user_id);
        settingBean.setAuthAlipay(true);
        saveSetting(settingBean);
        //做成功以后的处理
        startProgressDialog();
        GetParamsUtill parmsUtil = new GetParamsUtill(Urls.ALIPLAY_INFO_URL);
        parmsUtil.add("type", "0");
        //授权用户id
        parmsUtil.add("alipay_user_id", alipay_user_id);
        //访问令牌
        parmsUtil.add("access_token", access_token);
        //令牌有效期
        parmsUtil.add("expires_in", expires_in);
        //刷新令牌有效期
        parmsUtil.add("re_expires_in", re_expires_in);
        //刷新令牌
        parmsUtil.add("refresh_token", refresh_token);
        //授权时间
        parmsUtil.add("auth_timestamp", String.valueOf(BaseTimeUtil.getCurrentTime()));
        netWorkUtill.addAlipayInfo(parmsUtil.getParams(), 1, this);
    }
}
