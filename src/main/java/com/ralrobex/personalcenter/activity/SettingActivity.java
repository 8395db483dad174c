/*
 * Drives the settings screen. initView finds the views, shows the stored phone number and calls
 * initSettings. initSettings gives each toggle a click handler, sets its selected state from the
 * value kept in AppConfigStore ("0" is off, anything else is on) and starts watching login state.
 * A toggle click changes a boolean field, the button's selected state and the stored "0"/"1"
 * together, so the three stay in step. onResume re-reads notification permission, login visibility
 * and font size, so changes made elsewhere show up on return. onClick handles the row taps by view
 * id, a configuration change restarts the page, and a false login value closes it.
 */
package com.ralrobex.personalcenter.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.perloader.DeviceHelper;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.AppRatingHelper;
import com.ralrobex.toolset.cache.CacheCleanTask;
import com.ralrobex.toolset.cache.CacheCleaner;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.ResUtils;

@NBSInstrumented
@Route(path = "/personal/settingActivity")
public class SettingActivity extends BaseActivity {

    /**
     * Set to this activity in initView; the cache-clean task in onClick reads it, so initView must
     * run before that dialog can clear anything.
     */
    private Context context;

    /**
     * Selected state follows the system notification permission and is reset by refershPush on
     * every resume, not by its own click.
     */
    private ImageButton rightSwitch; // 右边开关

    private ImageButton ivUseMobileNetwork; // 联网加载图片

    private ImageButton ivPlayFow4G;// 4G网络自动播放视频

    private ImageButton ivVideoPlayer;// 播放器窗口

    /**
     * Written only by refershPush, from the system notification permission.
     */
    private boolean isPushOpen = false; // 是否支持推送,true为支持,初始化为false

    /**
     * True whenever the stored video switch holds anything other than "0"; the click handler
     * branches on this field, not on the stored value.
     */
    private boolean isPlayOfOnly4G = false;// 是否仅在WiFi下自动播放视频

    private boolean isUseMobileNetworkOn = false; // 是否在4G网络下加载图片

    private boolean isVideoPlayerOn = false; // 视频播放器状态

    private boolean playerState = true; // 视频播放状态

    private CustomTitleBar titleBar;

    private TextView tvAppCacheDataTv;

    private TextView tv_phone;

    private LinearLayout ll_account_cancellation;


    @Override
    protected String getTag() {
        return "SettingActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // These refreshes run on every resume, not just at creation, so logging in or out or
        // changing notification permission elsewhere shows up on return.
        setISLoginLayoutType();
        refershPush();
        // 刷新字体大小
        refershFontSize();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void initView() {
        // Views are looked up before initSettings runs, because the setUp methods use the switch
        // buttons straight away.
        context = this;
        titleBar = findViewById(R.id.title_bar);
        rightSwitch = findViewById(R.id.rightswitch);
        ivUseMobileNetwork = findViewById(R.id.switch_wifi_load_img);
        ivPlayFow4G = findViewById(R.id.switch_wifi_play_video);
        ivVideoPlayer = findViewById(R.id.switch_video_player_window);
        ll_account_cancellation = (LinearLayout)findViewById(R.id.ll_account_cancellation);
        tvAppCacheDataTv = findViewById(R.id.tv_cache_size);
        tv_phone = findViewById(R.id.tv_phone);
        // The phone number is read only here at creation; resuming the page does not refresh it.
        tv_phone.setText(AppConfigStore.getUserPhone());
        initSettings();
    }

    private void setISLoginLayoutType(){
        // The account row and its divider both follow PDUtils.isLogin(); GONE removes them from
        // the layout so they take up no space.
        ll_account_cancellation.setVisibility(PDUtils.isLogin() ? View.VISIBLE:View.GONE);
        //分割线-账号安全
        findViewById(R.id.division_line_1).setVisibility(PDUtils.isLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Each setUp method attaches the click listener first and then restores the selected state
     * from storage.
     */
    private void initSettings() {
        setUpPush();
        setUpWifiLoadImg();
        setUpWifiAutoVideo();
        setUpVideoPlayerWindow();
        observeLoginState();
    }

    private void refershFontSize() {
        TextView tv_font_size = findViewById(R.id.tv_normal_size);
        tv_font_size.setText(FontSettingUtil.getSettingFontSize());
    }

    // 开关按钮
    private void setUpPush() { // 点击推送开关时申请通知权限
        rightSwitch.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GeneralTrack.getInstance().commonBtnClickTrack("settingPagePushSwitch",
                        "settingPage", "settingPage");
                // The click itself changes neither the button nor the stored value; refershPush
                // brings both in line with the system permission the next time the activity
                // resumes.
                DeviceHelper.requestPermission(SettingActivity.this);
            }
        });
    }

    private void refershPush() {
        String isPush = AppConfigStore.getUmPushSwitch();
        // The system permission decides, not the stored switch: the stored value is overwritten
        // with "0" or "1" to match it on every call.
        boolean isOpen = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpen) {
            isPushOpen = false;
            rightSwitch.setSelected(isPushOpen);
            AppConfigStore.setUmPushSwitch("0");
        } else {
            isPushOpen = true;
            rightSwitch.setSelected(isPushOpen);
            AppConfigStore.setUmPushSwitch("1");
            // Runs on every resume while notifications are enabled, so it is called each time the
            // page comes back, not once.
            TaskManager.getInstance().executePointLevelOperate("9");
        }
    }

    private void setUpWifiLoadImg() {
        // 在4G网络下加载图片点击后的操作
        ivUseMobileNetwork.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GeneralTrack.getInstance().commonBtnClickTrack("settingPageOnlyWifiNetworkLoadPicture","settingPage","settingPage");
                // Toggle: if the field is true it becomes false, the button is unselected and "0"
                // is stored; otherwise the reverse, with "1" stored.
                if (isUseMobileNetworkOn) {
                    isUseMobileNetworkOn = false;
                    ivUseMobileNetwork.setSelected(false);
                    AppConfigStore.setWifiLoadImgSwitch("0");
                } else {
                    ivUseMobileNetwork.setSelected(true);
                    isUseMobileNetworkOn = true;
                    AppConfigStore.setWifiLoadImgSwitch("1");
                }
            }
        });
        // Only an exact "0" counts as off; any other value, including null because
        // "0".equals(null) is false, turns the switch on.
        String isSwitch4GLoadPicOpen = AppConfigStore.getWifiLoadImgSwitch();
        if ("0".equals(isSwitch4GLoadPicOpen)) {
            isUseMobileNetworkOn = false;
            ivUseMobileNetwork.setSelected(isUseMobileNetworkOn);
        } else {
            isUseMobileNetworkOn = true;
            ivUseMobileNetwork.setSelected(isUseMobileNetworkOn);
        }
    }

    private void setUpWifiAutoVideo() {
        // 在4G网络下自动播放视频点击后的操作
        ivPlayFow4G.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GeneralTrack.getInstance().commonBtnClickTrack("settingPageAutomaticallyPlayVideoOnWifiNetwork","settingPage","settingPage");
                // Same toggle pattern as the image switch, but storing through
                // setWifiPlayVideoSwitch.
                if (isPlayOfOnly4G) {
                    isPlayOfOnly4G = false;
                    ivPlayFow4G.setSelected(false);
                    AppConfigStore.setWifiPlayVideoSwitch("0");
                } else {
                    ivPlayFow4G.setSelected(true);
                    isPlayOfOnly4G = true;
                    AppConfigStore.setWifiPlayVideoSwitch("1");
                }
            }
        });
        String isSwitch4GPlayOpen = AppConfigStore.getWifiPlayVideoSwitch();
        // As with the image switch, a value never stored (null) reads as on.
        if ("0".equals(isSwitch4GPlayOpen)) {
            isPlayOfOnly4G = false;
            ivPlayFow4G.setSelected(isPlayOfOnly4G);
        } else {
            isPlayOfOnly4G = true;
            ivPlayFow4G.setSelected(isPlayOfOnly4G);
        }
    }

    private void setUpVideoPlayerWindow(){
        // 视频播放器窗口点击后的操作
    ivVideoPlayer.setOnClickListener(new BaseClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            GeneralTrack.getInstance().commonBtnClickTrack("settingPagePlayerFloatingWindowSwitchClick","settingPage","settingPage");
            // Turning the switch off is handled here; turning it on goes through
            // enableFloatingWindow, which sets the same three pieces of state.
            if(isVideoPlayerOn){
                isVideoPlayerOn = false;
                ivVideoPlayer.setSelected(false);
                AppConfigStore.setPlayVideoWindowSwitch("0");
            }else {
                enableFloatingWindow();
            }
        }
    });
    String isOpenVideoPlayer = AppConfigStore.getPlayVideoWindowSwitch();
        if ("0".equals(isOpenVideoPlayer)) {
            isVideoPlayerOn = false;
            ivVideoPlayer.setSelected(isVideoPlayerOn);
        } else {
            isVideoPlayerOn = true;
            ivVideoPlayer.setSelected(isVideoPlayerOn);
        }
    }

    /**
     * Selects the button, sets the field and stores "1" together, so the next click in
     * setUpVideoPlayerWindow takes the turn-off branch.
     */
    public void enableFloatingWindow(){
        ivVideoPlayer.setSelected(true);
        isVideoPlayerOn = true;
        AppConfigStore.setPlayVideoWindowSwitch("1");
    }

    @Override
    protected void initViewModel() {
    }
    @Override
    protected void initData() {
        // The cache size is computed once, at data setup; resuming the page does not recompute it.
        showCacheSize(); // 计算本地缓存大小
    }
    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports page exposure after super.onDestroy, using the duration inherited from
        // BaseActivity.
        setReportExtraPublicParams();
    }

    /**
     * 埋点
     */
    private void setReportExtraPublicParams() {
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("settingPage");
        trackContentBean.setPage_id("settingPage");
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    /**
     * 设置缓存大小显示
     */
    private void setAppCacheDataSize(String cacheSize) {
        // Any exception while setting the text is printed, and the label keeps its previous text.
        try {
            tvAppCacheDataTv.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCacheSize() {
        try {
            // CacheCleaner.getCacheSize runs here on the main thread during initData; if it
            // throws, the label keeps its layout text.
            tvAppCacheDataTv.setText(CacheCleaner.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Dispatches on the tapped view's id; an id that matches no branch still reaches the two
        // tracking calls at the end.
        int id = view.getId();
        if (id == R.id.ll_account_cancellation) {
            ProcessUtils.toAccountSafetyActivity();
            GeneralTrack.getInstance().commonBtnClickTrack("settingPageAccountManagement",
                    "settingPage", "settingPage");
        } else if (id == R.id.ll_clear_cachedata) {
            // The cancel label sits on the positive button and the confirm label on the negative
            // one; only the negative button's listener starts clearing.
            new AlertDialog(this).builder().setTitle(ResUtils.getString5(R.string.clear_cache))
                    .setMsg(ResUtils.getString5(R.string.sure_clear_cache))
                    .setPositiveButton(ResUtils.getString5(R.string.res_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }).setNegativeButton(ResUtils.getString5(R.string.yes_btn), new View.OnClickListener() {
                        // 清理完成后在主线程刷新缓存大小
                        private void onCacheCleared() {
                            // The callback can run on the pool thread that ran CacheCleanTask, so
                            // the label update is posted to the main thread.
                            runOnUiThread(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    // Sets a fixed "0M" instead of measuring the cache again after
                                    // clearing.
                                    setAppCacheDataSize("0M");
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                        }

                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            // Clearing is handed to the thread pool, so the click returns at once;
                            // onCacheCleared updates the label when the task calls back.
                            ThreadPoolUtil.submitNormal(new CacheCleanTask(context, () -> onCacheCleared()));
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }).show();
            // Tracked when the dialog opens, whichever button the user then presses.
            GeneralTrack.getInstance().commonBtnClickTrack("settingPageClearCache",
                    "settingPage", "settingPage");
        } else if (id == R.id.ll_permission_management) {// 隐私设置
            ProcessUtils.goPermissionManagement();
            GeneralTrack.getInstance().commonBtnClickTrack("settingPagePrivacySettings",
                    "settingPage", "settingPage");
        } else if (id == R.id.ll_evaluation_app) {
            AppRatingHelper.goEvaluateApp(this);
            GeneralTrack.getInstance().commonBtnClickTrack("settingPageAboutUs",
                    "settingPage", "settingPage");
        } else if (id == R.id.ll_font_size) {
            ProcessUtils.goFontSizeSettingPage();
        }
        // These exit and tracking calls run for every tapped id, matched or not.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 设备配置改变回调
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change ends in a full restart of the page, not an in-place update.
        recreateActivity();
    }

    /**
     * 重新创建Activity以应用新的配置
     */
    private void recreateActivity() {
        //这里选择直接重启页面
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_out_from_1_to_1,R.anim.fade_in_out_from_1_to_1);
        finish();
    }
    /**
     * 监听登录状态，未登录时关闭此页面
     */
    private void observeLoginState() {
        // The observer is tied to this activity's lifecycle, so it stops delivering values once
        // the page is destroyed.
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class)
                .observe(this, this::onLoginStateChanged);
    }

    /**
     * 登录状态变化回调
     */
    private void onLoginStateChanged(Boolean isLogin) {
        // Auto-unboxing means a null value throws a NullPointerException here; true leaves the
        // page open, and only false closes it.
        boolean hasLogined = isLogin;
        if (!hasLogined) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events go to the gesture instrument before normal dispatch; the return value comes
        // only from super.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This and the lifecycle overrides below only wrap the superclass call with
        // instrumentation begin and end calls.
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
