/*
 * Builds the full-screen portrait one-key login page. configAuthPage installs a click listener
 * that maps the SDK's control codes to back, switch-account, login, checkbox and protocol actions.
 * It then replaces earlier custom registrations with a layout holding a close icon, and finally
 * fills the shared AuthUIConfig.Builder and hands the result to the helper. Both the back button
 * and the close icon quit the page and report how long it was open, counted from when this object
 * was constructed. setAuthUIConfig must fill the builder before create() is called, so new style
 * settings belong there.
 */
package com.ralrobex.common.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.meltera.tallario.config.BaseUIConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.dialog.AuthLoadingDialogNew;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ProtocolUrls;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortConfig extends BaseUIConfig {

    private final String TAG = FullPortConfig.class.getSimpleName();

    /**
     * Created once in the constructor and filled by setAuthUIConfig; configAuthPage builds the
     * final config from it.
     */
    private AuthUIConfig.Builder builder;

    /**
     * Set when the object is constructed, so every exposure time is counted from construction.
     */
    public long startTime = System.currentTimeMillis();

    /**
     * Whole seconds since construction, written by oneKeyLoginBrow before each exposure event.
     */
    public long duration;

    public FullPortConfig(Activity context) {
        super(context);
        builder = new AuthUIConfig.Builder();
    }

    /**
     * Sends an exposure event for the login page with the elapsed whole seconds, so a page open
     * for 4500 ms reports 4. Repeated calls share the same startTime, so each reports the total
     * time since construction, not the time since the previous call.
     */
    public void oneKeyLoginBrow() {
        duration = (int) (System.currentTimeMillis() - startTime) / 1000;
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("oneClickLoginPage");
        trackContentBean.setPage_id("oneClickLoginPage");
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    @Override
    public void configAuthPage(PhoneNumberAuthHelper mAuthHelper) {
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                Logger.t(TAG).d("code:" + code + ",jsonString:" + jsonObj);
                JSONObject jsonObject;
                // An empty payload gives null. Null makes the checkbox and protocol cases do
                // nothing, and lets the login case start loading without the checkbox test.
                // Unparsable JSON gives an empty object instead, whose isChecked reads as false.
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    } else {
                        jsonObject = null;
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                int operationType = -1;
                switch (code) {
                    case "700000": {
                        operationType = 0;
                        break;
                    }
                    case "700001": {
                        operationType = 1;
                        break;
                    }
                    case "700002": {
                        operationType = 2;
                        break;
                    }
                    case "700003": {
                        operationType = 3;
                        break;
                    }
                    case "700004": {
                        operationType = 4;
                        break;
                    }
                }
                switch (operationType) {
                    case 0: {
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // The page is quit first, then the exposure time is reported.
                        mAuthHelper.quitLoginPage();
                        oneKeyLoginBrow();
                        break;
                    }
                    case 1: {
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        ProcessUtils.toLoginActivity();
                        break;
                    }
                    case 2: {
                        // A payload of {"isChecked":false} only shows the toast.
                        // {"isChecked":true} shows the loading dialog on the current activity and
                        // sends the two login click events.
                        if (jsonObject != null && !jsonObject.optBoolean("isChecked")) {
                            ToastUtils2.showToast("请阅读并勾选用户协议&隐私政策");
                        } else {
                            AuthLoadingDialogNew.getInstance().startLoading(MyActivityManager.INSTANCE
                                    .getCurrentActivity(), false);
                            GeneralTrack.getInstance()
                                    .commonBtnClickTrack("oneClickLoginPageLoginButton", "oneClickLoginPage",
                                            "oneClickLoginPage");
                            GeneralTrack.getInstance().btnLoginClickTrack("login_type_click", "oneClickLoginPage", "oneClickLoginPage", "1");
                        }
                        break;
                    }
                    case 3: {
                        if (jsonObject != null) {
                            Log.e(TAG, "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                        }
                        break;
                    }
                    case 4: {
                        if (jsonObject != null) {
                            Log.e(TAG, "点击协议，name: " + jsonObject.optString("name") + ", url: " + jsonObject.optString("url"));
                            // Opens the tapped agreement's url in the app's own protocol page; the
                            // name field is only logged.
                            ProcessUtils.goToProtocolPage("一键登录的协议", jsonObject.optString("url"));
                        }
                        break;
                    }
                }
            }
        });

        //配置自定义布局
        mAuthHelper.removeAuthRegisterXmlConfig();
        // Both earlier XML and view registrations are cleared before the layout is added, so
        // repeated calls start from no custom registrations.
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // 自定义的控件可以在此加入监听事件
                        findViewById(R.id.iv_setting_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The instrumentation enter and exit calls bracket the handler's
                                // real work, followed by click tracking, so new work belongs
                                // between them.
                                NBSActionInstrumentation.onClickEventEnter(v);
                                mAuthHelper.quitLoginPage();
                                oneKeyLoginBrow();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                })
                .build());

        // API level 26 gets SCREEN_ORIENTATION_BEHIND; every other level gets sensor-driven
        // portrait.
        setAuthUIConfig(Build.VERSION.SDK_INT == 26 ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // Day-light mode is used only when the stored night mode equals "系统"; any other value,
        // null included, passes false.
        mAuthHelper.setAuthPageUseDayLight("系统".equals(AppConfigStore.getNightMode()));
        // Must come after setAuthUIConfig, because create() builds from whatever the builder holds
        // at this point.
        mAuthHelper.setAuthUIConfig(builder.create());
    }

    /**
     * Only fills the builder; nothing reaches the page until configAuthPage calls create() and
     * passes the result to the helper.
     */
    private void setAuthUIConfig(int orientation) {
        // Each agreement falls back separately to its bundled protocol asset URL when the stored
        // URL is null or empty.
        String userAgree = TextUtils.isEmpty(AppConfigStore.getUserAgreeUrl()) ? ProtocolUrls.protocolAssetUrl1005 : AppConfigStore.getUserAgreeUrl();
        String privateAgree = TextUtils.isEmpty(AppConfigStore.getPrivateAgreeUrl()) ? ProtocolUrls.protocolAssetUrl1001 : AppConfigStore.getPrivateAgreeUrl();
        // The vertical offsets set below are 164 for the number, 230 for the privacy text, 295 for
        // the login button and 360 for the switch link, so moving one may require moving the
        // others to keep the order.
        if (builder != null) {
            // 设置协议
            builder.setAppPrivacyOne("《用户协议》", userAgree)
                    .setAppPrivacyTwo("《隐私协议》", privateAgree)
                    .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#ED2800"))
                    .setPrivacyOffsetY(230)
                    .setCheckedImgPath("one_key_check_box_true")
                    .setUncheckedImgPath("one_key_check_box_false")
                    .setSloganHidden(true)
                    .setLogBtnToastHidden(true)
                    .setProtocolAction("com.ralrobex.webview.protocol.PureTextActivity")
                    .setNavColor(Color.parseColor("#00000000"))//导航栏背景颜色
                    .setStatusBarColor(Color.parseColor("#FFFFFF"))//状态栏背景颜色
                    .setWebViewStatusBarColor(Color.parseColor("#FFFFFF"))
                    .setWebNavColor(Color.parseColor("#FFFFFF"))
                    .setWebNavTextColor(Color.parseColor("#FFFFFF"))
                    .setNavReturnImgPath("icon_close")//导航栏返回按钮图标
                    .setNavReturnImgWidth(24)
                    .setNavReturnImgHeight(24)
                    .setLogoOffsetY(16)
                    .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)//返回按钮缩放效果
                    .setLogoImgPath("ic_logo_login")//logo图片
                    .setLogoOffsetY(34)//logo图片相对于导航栏下边界y偏移量
                    .setLogoWidth(155) //logo宽度
                    .setLogoHeight(66)//logo高度
                    .setNumberSizeDp(30)
                    .setNumberColor(Color.parseColor("#222222"))//号码颜色
                    .setNumFieldOffsetY(164)//相对于导航栏下边界y偏移量
                    .setLogBtnBackgroundPath("one_key_login_btn_bg")//登录按钮背景
                    .setLogBtnText("本机号码一键登录")//登录按钮文字
                    .setLogBtnTextSizeDp(16)
                    .setLogBtnOffsetY(295)
                    .setLogBtnHeight(48)
                    .setLogBtnMarginLeftAndRight(25)
                    .setSwitchAccText("其它手机号登录")//切换其他登录方式文字
                    .setSwitchAccTextSizeDp(16)
                    .setSwitchAccTextColor(Color.parseColor("#666666"))
                    .setSwitchOffsetY(360)//相对于导航栏下边界y偏移量
                    .setSwitchAccHidden(false)
                    .setHiddenLoading(true)
                    .setLightColor(true)
                    .setWebNavTextSizeDp(20)
                    .setVendorPrivacyPrefix("《")
                    .setVendorPrivacySuffix("》")
                    .setPageBackgroundPath("page_background_white")
                    .setScreenOrientation(orientation);
        }
    }

}
