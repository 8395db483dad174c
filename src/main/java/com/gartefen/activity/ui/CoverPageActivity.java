/*
 * Shows a full-screen cover page at app launch, then sends the user on to either the guide page or
 * the home tab and finishes itself. After the views are wired, a cover manager is initialised, and
 * its completion callback triggers loading the cover data and a delayed fallback to the home
 * screen. The shared CoverAct object carries the advert state (whether an advert exists, whether
 * it was clicked or skipped) between the click handlers, the delayed runnable, onResume and back.
 * A single isIntent flag makes sure only the first navigation request takes effect.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.act.CoverAct;
import com.gartefen.activity.adapter.viewHolder.BaseTypeAdvert4ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeFocusImgViewHolder;
import com.gartefen.activity.controller.CoverFileController;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.constants.MASBuilder;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.controlstatistics.utils.Statistics;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;
import com.gartefen.utils.AppCoverManager;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;

public class CoverPageActivity extends BaseActivity {
    /**
     * Set once the first navigation starts, so later callers (the delayed runnable, the skip
     * button, onResume) cannot start a second activity or finish twice.
     */
    private boolean isIntent = false;

    /**
     * Delay in milliseconds before the fallback navigation runs when no advert is shown.
     */
    public static long DELAY_LOAD_TIME = 1800L;


    /**
     * 封面参数
     */
    private CoverFileController controller;
    private boolean firstInstall;
    private CoverAct act;
    private MyImageView coverBottom;
    private ImageView mCoverView, skipAd;

    private ImageView first_icon;
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MASBuilder.start("COVER_PAGE_INIT");
        setContentView(R.layout.coverpage);
        // If any setup step throws, the exception is only printed; the later steps in this block
        // are skipped, but the timing stop and flag resets below still run.
        try {
            NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true)
            .start(this);
            firstInstall = SystemManager.isFirstInstall(getApplicationContext());
            act = new CoverAct(this);
            initViews();
            setListener();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MASBuilder.stop("COVER_PAGE_INIT");
        // These static flags are reset on every launch so that state left over from an earlier
        // session does not carry into the new one.
        BaseTypeAdvert4ViewHolder.NOANIMATION = false;
        BaseTypeFocusImgViewHolder.isDo = false;
        BaseTypeAdvert4ViewHolder.isNewsHasFocus = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bottom image loaded in initViews.
        ImageUtils.releaseImage(coverBottom);
        System.gc();
    }

    private void initViews() {

        mCoverView = act.getmCoverView();
        skipAd = act.getSkipAd();
        coverBottom = act.getCoverBottom();
        coverBottom.setEnableNightMode(false);
        // The target width is 0.6875 of the screen width, truncated to int; for example, 1080 px
        // gives 742.5, which becomes 742.
        ImageUtils.loadBitmapOnlyWifi(R.drawable.loading_cut, coverBottom, false, 0, (int) (0.6875f * (DeviceParameter.getScreenWidth(App
                .getInstance()))), 4.382f);

        first_icon = act.getFirst_icon();
        // 判断渠道
        channel = CommonUtils.getMetaValue(this, "UMENG_CHANNEL");
        first_icon.setVisibility(View.VISIBLE);
        if ("m360".equals(channel)) {
        }
        if ("huawei".equals(channel)) {
        }
        if ("baidu".equals(channel)) {
        }
        first_icon.setVisibility(View.GONE);
        DeviceParameter.initDisplayHeight(this);
    }

    /**
     * 每个渠道和版本最多显示3次
     */
    private boolean isShow() {
        boolean shown = false;
        int versionCode = CommonUtils.getCurrentVersionCode(this);
        int code = PreferenceNoClearUtils.getIntPreference(channel + versionCode, 0, this);
        if (code < 3) {
            code++;
            PreferenceNoClearUtils.saveIntPreference(channel + versionCode, code, this);
            shown = true;
        }
        return shown;
    }

    private void intent() {
        // The runnable checks the advert state only when it fires, not when it is posted. An
        // advert that appears within the 1800 ms keeps the page open, and from then on the skip
        // button or onResume leads home.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!act.isHaveAdv()) {
                    intoHomeActivity();
                }

            }
        }, DELAY_LOAD_TIME);

    }

    private void getData() {
        // The controller is created lazily on the first data load and reused on later calls.
        if (controller == null) {
            controller = new CoverFileController(act);
        }
        controller.getData();
    }

    private void setListener() {
        mCoverView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Handles only the first click on an advert that has a link. The controller call
                // happens before the jump, and clickIntent then decides whether the click counts.
                if (act.isHaveAdv() && !act.isClickAdv() && !CheckUtils.isEmptyStr(act.getNews_link())) {
                    controller.setCoverAdvert();
                    clickIntent();

                }
            }
        });

        skipAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The skip button is ignored once the advert has been clicked or skipped. Setting
                // the flag after navigating also stops a later onResume from acting on the skip.
                if (!act.isClickAdv()) {
                    intoHomeActivity();
                    act.setClickAdv(true);
                }

            }
        });

    }

    public void intoHomeActivity() {
        try {

            if (!isIntent) {
                isIntent = true;
                // Only the guide check decides the destination. setGuideCode is called just before
                // opening the guide.
                if (SystemManager.isGoGuide()) {
                    SystemManager.setGuideCode();
                    MLog.s("Guide::::111");
                    Intent intent = new Intent(getApplicationContext(), GuidePageActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                    finish();
                } else {
                    Intent intent = new Intent(this, HomeTabActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same guarded navigation as intoHomeActivity, without the log line.
     */
    public void initoHomeActivityAfterWriteSetting() {
        try {

            if (!isIntent) {
                isIntent = true;
                if (SystemManager.isGoGuide()) {
                    SystemManager.setGuideCode();
                    Intent intent = new Intent(getApplicationContext(), GuidePageActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                    finish();
                } else {
                    Intent intent = new Intent(this, HomeTabActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void clickIntent() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", act.getRedirect_id());
        param.put("title", act.getCoverName());
        // The local int shadows the isIntent field. Return codes 0, 10 and 11 leave the click
        // unrecorded, so the user can tap again. Any other code marks the advert as clicked, so
        // onResume goes home when the user returns.
        int isIntent = DetailsDispatcher.doJump(act.getContext(),
                "0", act.getNews_link(), "", "", param);
        if (isIntent != 0 && isIntent != 11 && isIntent != 10) {
            act.setClickAdv(true);
        } else {
            act.setClickAdv(false);
        }

    }

    @Override
    protected void back() {
        try {
            // Marking the advert as present and clicked keeps the delayed runnable from navigating
            // and disables the skip button while the page exits. Statistics failures are ignored
            // so that back always reaches super.back().
            act.setClickAdv(true);
            act.setHaveAdv(true);
            StatisticUtils.setQuitDb("QUIT", StatisticsConstants.getPublicParams());
            Statistics.stopStatisticService(this);
        } catch (Exception e) {
        }
        super.back();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After the user returns from the advert target, both flags are true, so the page moves on
        // to the home or guide screen.
        if (act.isHaveAdv() && act.isClickAdv()) {
            intoHomeActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 初始化封面页数据
     */
    void initCoverData() {
        MLog.s("AppCoverManager::initCoverData");
        getData();
        intent();
    }

    void init() {
        // Nothing is loaded and no fallback navigation is scheduled until onAppInfoFinish fires.
        AppCoverManager.getInstance().init(this, mCoverView, new AppCoverManager.AppInfoListener() {
            @Override
            public void onAppInfoFinish() {
                initCoverData();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so that the cover manager can continue its own setup
        // after a permission prompt.
        AppCoverManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
