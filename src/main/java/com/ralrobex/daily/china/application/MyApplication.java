/*
 * Application entry point that sets up third-party SDKs and app-wide state. attachBaseContext
 * loads SoLoad678908157 and sets up the Quinoxless framework, whose callback marks mPaaS as
 * initialised and announces it on the "event_mpaas_init" LiveData channel. onCreate runs its setup
 * only when isCurProcess is true: it reads the channel file, initialises SDKs and flags, and sets
 * the night mode. countDownTimerChange drives the playback sleep timer. It keeps at most one
 * CustomCountDownTimer, which on each tick pushes the remaining time to the player and pauses
 * audio when it finishes.
 */
package com.ralrobex.daily.china.application;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.util.CustomCountDownTimer;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.musicplayer.PlayerManagerUtils;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.provider.IStartTaskProvider;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.LoggerConfig;
import com.ralrobex.toolset.ValueHolder;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.permission.WhiteHostManager;
import com.ralrobex.umeng.UmSdkHelper;
import com.gartefen.activity.utils.LocationHelper;
import com.calnolor.wheat.ability.service.ServiceLocator;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.component.comp.CompServiceImpl;
import com.ralrobex.component.comp.ICompService;

import java.io.InputStream;

@NBSInstrumented
public class MyApplication extends BaseApplication {

    private CustomCountDownTimer countDownTimer;

    private final String emptyValue = "";

    @Override
    protected void attachBaseContext(final Context context) {
        // Runs before the instrumentation begin call and before the base context is attached.
        SoLoad678908157.init(this);
        NBSAppInstrumentation.attachBaseContextBeginIns(context);
        super.attachBaseContext(context);
        // The callback runs only after Quinoxless finishes its own initialisation. Code that needs
        // mPaaS should check Constants.MPAAS_INIT or observe "event_mpaas_init" rather than assume
        // it is ready.
        QuinoxlessFramework.setup(this, new IInitCallback() {
            @Override
            public void onPostInit() {
                QuinoxlessPrivacyUtil.clearPrivacyState(context);
                com.mpaas.mgs.adapter.a.a.a("");
                Constants.MPAAS_INIT = 1;
                // postValue delivers on the main thread, so the callback may run on any thread.
                LiveDataBus.getInstance().getLiveData("event_mpaas_init").postValue(true);
            }
        });
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();        //只在主进程中初始化
        // Everything in this block is skipped in other processes. Those processes get no channel
        // value, SDK setup, flags or night-mode default from here.
        if (isCurProcess()) {
            readChannelFile();
            LocationHelper.init();
            initSdks();
            Constants.isRevokePrivacy = AppConfigStore.isRevokePrivacyPolicy();
            Constants.isFirst = AppConfigStore.isAppFirstAgreementTipEnabled();
            // Location and the deferred startup tasks start here only when the first-agreement tip
            // is not enabled. The provider is looked up through the router, which initSdks has
            // just initialised. Its runDelayedTasks sets up the push SDK and then starts the main
            // Alpha task group.
            if(!Constants.isFirst){
                LocationHelper.startLocation(this);
                IStartTaskProvider provider = (IStartTaskProvider) RouterManager.getInstance().getService(IStartTaskProvider.class);
                provider.runDelayedTasks(this);
            }

            //设置全局夜间模式
            String isNightMode = AppConfigStore.getNightMode();
            if (emptyValue.equals(isNightMode)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                Constants.isNightMode = true;
            } else if (emptyValue.equals(isNightMode)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                Constants.isNightMode = false;
            } else if (emptyValue.equals(isNightMode) ) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                Constants.isNightMode = AppConfigStore.isFollowSystemNightMode();
            }
        }
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    /**
     * Loads the distribution channel from assets/channel.txt into ValueHolder.value, trimmed and
     * decoded as UTF-8.
     */
    private void readChannelFile() {
        // 渠道值已存在时不再从 assets 读取
        if (!"".equals(ValueHolder.value)) {
            return;
        }
        try {
            InputStream inputStream = getAssets().open("channel.txt");
            // The buffer is sized by available() and filled with a single read call.
            int available = inputStream.available();
            byte[] bytes = new byte[available];
            inputStream.read(bytes);
            inputStream.close();
            ValueHolder.value = new String(bytes, "utf-8").trim();
        } catch (Exception e) {
            // A missing or unreadable file is only logged, and ValueHolder.value keeps its
            // previous content.
            e.printStackTrace();
        }

    }

    /**
     * Registers ICompService with CompServiceImpl in ServiceLocator, so lookups of that interface
     * resolve to that class once this has run.
     */
    private void initSdks() {
        RouterInitializer.getInstance().init(this);
        com.hjq.toast.Toaster.init(this);
        UmSdkHelper.preInitUmSdk(this);
        GlobalContext.setContext(this);
        FileUtils.init(this);
        ServiceLocator.register(ICompService.class, CompServiceImpl.class);
        RetrofitClient.init(this);
        LoggerConfig.getInstance().initLogger(false);
        WhiteHostManager.getInstance().init();
    }

    @Override
    public void countDownTimerChange(int minute) {
        super.countDownTimerChange(minute);
        // The delay stays 10 for any minute value not listed in the switch, such as 6 or -1.
        int delay = 10;
        switch (minute) {
            case 0:
            // Choices 0 and 1 turn the sleep timer off: the remaining time goes to 0, the player
            // display refreshes, and any running timer is cancelled before returning without a new
            // one.
            case 1:
                PlayerManagerUtils.setTimer(0L);
                PlayerManager.getInstance().updateDownCount();
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                return;
            // Choice 2 gives a delay of 10, 3 gives 20, 4 gives 30 and 5 gives 60, and that value
            // is passed to CustomCountDownTimer.create.
            case 2: delay = 10; break;
            case 3: delay = 20; break;
            case 4: delay = 30; break;
            case 5: delay = 60; break;
        }

        // The previous timer is cancelled first, so two timers never pause playback or overwrite
        // the remaining time at the same moment.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = CustomCountDownTimer.create(delay, new CustomCountDownTimer.OnCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                PlayerManagerUtils.setTimer(millisUntilFinished);
                PlayerManager.getInstance().updateDownCount();
            }

            @Override
            public void onFinish() {
                // When the countdown ends, audio is paused and the timer display is reset to 0.
                PlayerManagerUtils.pauseAudio();
                PlayerManagerUtils.setTimer(0L);
                PlayerManager.getInstance().updateDownCount();
            }
        });
        countDownTimer.start();

    }
}
