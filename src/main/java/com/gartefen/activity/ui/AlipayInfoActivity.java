/*
 * Alipay account binding screen. It shows the user's avatar, name and type, plus a state icon and
 * buttons chosen by the STATE extra. Bind starts authorization through AuthManager, while unbind
 * and enter go through UserCenterWebController; all three report to this listener, which shows
 * progress at the start and hides it on finish or fail. onRequestFinish branches on the request
 * flag: one flag resets the screen to unbound, one opens PayActivity after a fresh authorization,
 * and one checks the stored authorization and either opens PayActivity or replaces this screen
 * with a failed or unbound one.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.RoundImageView;
import com.gartefen.base.App;
import com.gartefen.activity.manager.alipay.AuthManager;
import com.gartefen.activity.manager.alipay.GSHttpRequestUtils;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.controller.UserCenterWebController;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

public class AlipayInfoActivity extends MActivity implements View.OnClickListener, UserCenterResultListener {

    private RoundImageView mAvatar;
    private TextView mAvatar_name;
    private ImageView mZfb;
    private ImageView mState;
    private Button mBind_btn;
    private Button mEnter;
    private TextView mRelieve_bind_btn;
    private TextView mType_name;
    /**
     * Starting state from the intent; onCreate uses it only for the first initState call.
     */
    private int state;
    /**
     * Set in onDestroy and checked before acting on a finished authorization, so a closed screen
     * does not switch to bound or open PayActivity.
     */
    private boolean isDestroy = false;


    /**
     * Values of the STATE extra; initState treats any other value the same as TYPE_UNBIND.
     */
    public static final int TYPE_BIND = 0;
    public static final int TYPE_BIND_FAILED = 1;
    public static final int TYPE_UNBIND = 2;

    public static final String STATE = "state";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means the unbound state.
        state = getIntent().getIntExtra(STATE, TYPE_UNBIND);
        hideNextBtn();
        setTitle("账户绑定");
        // Views must be bound before setListener and initState use them.
        bindViews();
        setListener();
        initState(state);
        initData();
    }

    private void bindViews() {
        mAvatar = (RoundImageView) findViewById(R.id.avatar);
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

    private void initState(int state) {
        // The bound state shows the unbind link and the enter button and hides the bind button.
        // The other states show only the bind button, labeled as rebind after a failed bind.
        if (state == TYPE_BIND) {
            mState.setBackgroundResource(R.drawable.zfb_ysq);
            mBind_btn.setVisibility(View.GONE);
            mRelieve_bind_btn.setVisibility(View.VISIBLE);
            mEnter.setVisibility(View.VISIBLE);
        } else if (state == TYPE_BIND_FAILED) {
            mState.setBackgroundResource(R.drawable.zfb_gq);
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
        ImageUtils.loadBitmapOnlyWifi(UserCenterManager.getUserAvatar(this), mAvatar, false, R.drawable.sliding_account_avatar);
        mAvatar_name.setText(UserCenterManager.getUserName(this));
        String type_name = UserCenterManager.getUserTypeTxt(this);
        // The type line is set only when the type text is not empty; otherwise the layout's own
        // text stays.
        if (CheckUtils.isNoEmptyStr(type_name)) {
            mType_name.setText(getString(R.string.zfb_type_name) + type_name + getString(R.string.zfb_type_name2));
        }
    }

    @Override
    protected void next() {

    }

    @Override
    protected View getCenterView() {

        if (isNightMode) {
            return inflater.inflate(R.layout.alipayinfo_layout_night, null);
        }
        return inflater.inflate(R.layout.alipayinfo_layout, null);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.bind_btn:
                bind();
                break;
            case R.id.relieve_bind_btn:
                relievebind();
                break;
            case R.id.enter:
                enterGovservice();
                break;
            default:
                break;

        }
    }

    private void bind() {
        // Each action checks connectivity first and shows the no-network toast instead of sending
        // a request.
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            new AuthManager(this, this).getInfo();
        } else {
            ToastUtils.showNoWeb(App.getInstance());
        }
    }

    private void relievebind() {
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            new UserCenterWebController(mContext, this).clearAlipayInfo();
        } else {
            ToastUtils.showNoWeb(App.getInstance());
        }
    }

    private void enterGovservice() {
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            // The request is sent only when isLogined is true and isFalseLogin is false; otherwise
            // the tap does nothing.
            if (UserCenterManager.isLogined(this) && !UserCenterManager.isFalseLogin(this)) {
                new UserCenterWebController(this, this).getAlipayInfo();
            }
        } else {
            ToastUtils.showNoWeb(App.getInstance());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public void onRequestStart(String flag) {
        showProgress();
    }

    @Override
    public void onRequestFinish(int flag, UserCenterResult result) {
        hideProgress();
        // Flag 27 shows a toast and returns the screen to the unbound layout.
        if (27 == flag) {
            toast("解绑成功");
            initState(TYPE_UNBIND);
        } else if (25 == flag) {
            // For flag 25 nothing happens when expires_in is empty. Otherwise the screen switches
            // to bound and opens PayActivity with a pass URL built from the access token and the
            // Alipay user id.
            if (CheckUtils.isNoEmptyStr(result.getResponseObj().getExpires_in())) {
                String auth_token = result.getResponseObj().getAccess_token();
                String from_uid = result.getResponseObj().getAlipay_user_id();
                // Skipped after onDestroy, since the response can arrive after the screen has
                // closed.
                if (!isDestroy) {
                    initState(TYPE_BIND);
                    startActivity(new Intent(this, PayActivity.class)
                            .putExtra("url",
                                    new GSHttpRequestUtils().getPassUrl(auth_token,
                                            from_uid)));
                    overridePendingTransition(R.anim.common_in_from_right,
                            R.anim.common_out_to_left);
                }
            }
        } else if (26 == flag) {
            String expires = result.getResponseObj().getExpires_in();
            String authTime = result.getResponseObj().getAuth_timestamp();
            String access_token = result.getResponseObj().getAccess_token();
            String aliPay_user_id = result.getResponseObj().getAlipay_user_id();
            // getAlipayInfoState turns the expiry and auth time into a state code. Code 0 opens
            // PayActivity, codes 1 and 2 replace this screen with a new instance in the failed or
            // unbound state, and any other code does nothing.
            int state = AuthManager.getAlipayInfoState(expires, authTime);
            switch (state) {
                case 0:
                    String url = new GSHttpRequestUtils().getPassUrl(access_token, aliPay_user_id);
                    MLog.s("mImg OnClick::" + url);
                    // An empty pass URL leaves the screen as it is.
                    if (CheckUtils.isNoEmptyStr(url)) {
                        startActivity(new Intent(this, PayActivity.class).putExtra("url", url));
                        overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
                    }
                    break;
                case 1:
                    startActivity(new Intent(this, AlipayInfoActivity.class).putExtra(AlipayInfoActivity.STATE, TYPE_BIND_FAILED));
                    finish();
                    overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
                    break;
                case 2:
                    startActivity(new Intent(this, AlipayInfoActivity.class).putExtra(AlipayInfoActivity.STATE, TYPE_UNBIND));
                    finish();
                    overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
                    break;
            }

        }
    }

    @Override
    public void onRequestFail(int flag, int errorCode) {
        // A failure only hides the progress indicator; no message is shown and the state stays as
        // it was.
        hideProgress();
    }
}
