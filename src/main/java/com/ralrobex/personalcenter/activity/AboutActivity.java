/*
 * Shows the about screen: a version label, a QR code bitmap built during view setup, and rows that
 * open agreement and information pages through ProcessUtils. Whether one row shows is decided once
 * in initView, from the login state. Taps on the copy row feed countTapSequence, whose state in
 * lastClickTime and clickCount carries across calls, and six quick taps copy device and user
 * identifiers to the clipboard. A page exposure record is sent on destroy, and the lifecycle, key
 * and touch overrides wrap the normal calls with performance instrumentation.
 */
package com.ralrobex.personalcenter.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.UrlConstants;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.callback.ClickFinishCallback;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ClipboardHelper;
import com.ralrobex.toolset.ValueHolder;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.umeng.utils.QrCodeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * Registers the class for instrumentation and with ARouter under this path, so other modules can
 * open it by that string.
 */
@NBSInstrumented
@Route(path = "/personal/aboutActivity")
public class AboutActivity extends BaseActivity {

    private CustomTitleBar titleBar;
    private TextView versionText;
    private LinearLayout protocol09Layout;
    private View protocol09Line;

    private final CharSequence[] envOptions = {
            "切换到SIT环境,重启应用生效",
            "切换UAT环境,重启应用生效",
            "切换到PROD环境,重启应用生效",
            "切换到DEV环境,重启应用生效"
    };

    private int envIndex = 0;
    private int pendingEnvIndex = -1;
    /**
     * Time of the previous copy-row tap in epoch milliseconds; starting at zero puts the first tap
     * outside any threshold.
     */
    public long lastClickTime = 0;
    /**
     * Taps in the current burst; it restarts at 1, not 0, because the tap that opens a burst
     * counts as the first.
     */
    public int clickCount = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        versionText = findViewById(R.id.tv_version);
        protocol09Layout = findViewById(R.id.ll_protocol09);
        protocol09Line = findViewById(R.id.line_protocol09);

        // Checked only here, so logging in or out while the screen is open leaves the row and its
        // divider as they were.
        if (PDUtils.isLogin()) {
            protocol09Layout.setVisibility(View.VISIBLE);
            protocol09Line.setVisibility(View.VISIBLE);
        } else {
            protocol09Layout.setVisibility(View.GONE);
            protocol09Line.setVisibility(View.GONE);
        }

        loadQrCode();
    }

    @Override
    protected void initData() {
        // Joins version name and code with a dot; for example, name 3.1.0 with code 42 gives
        // v3.1.0.42.
        versionText.setText("版本号：v" + ScreenUtils2.getVersionName() + "." + ScreenUtils2.getVersionCode());
    }

    private void loadQrCode() {
        ImageView ivErCode = findViewById(R.id.iv_er_code);
        Bitmap bitmap = createQrBitmap("https://www.app.example/download");
        ivErCode.setImageBitmap(bitmap);
    }

    protected Bitmap createQrBitmap(String targetUrl) {
        // Converts 100 dp to pixels for the screen density and truncates it, so 262.5 at density
        // 2.625 becomes 262.
        int dp100Px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100,
                GlobalContext.getContext().getResources().getDisplayMetrics()
        );
        Bitmap logo = QrCodeUtils.decodeResourceBitmap(GlobalContext.getContext(), R.mipmap.share_default_logo);
        return QrCodeUtils.createSimpleQrBitmap(targetUrl, dp100Px, logo, 0.3F);
    }

    public void onClick(View v) {
        // Instrumentation enter and exit bracket the branch logic; analytics click tracking runs
        // after exit.
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // Only the two agreement rows also send a click event tagged with the about page name and
        // id.
        if (id == R.id.ll_protocol01) {
            String title = "示例新闻客户端网络服务使用协议";
            String url = "";
            ProcessUtils.goToProtocolPage(title, url);
            GeneralTrack.getInstance().commonBtnClickTrack("aboutPageUserAgreement", "aboutPage", "aboutPage");
        } else if (id == R.id.ll_protocol02) {
            String title = "示例新闻客户端用户隐私协议";
            String url = "";
            ProcessUtils.goToProtocolPage(title, url);
            GeneralTrack.getInstance().commonBtnClickTrack("aboutPagePrivacyAgreement", "aboutPage", "aboutPage");
        } else if (id == R.id.ll_protocol09) {
            ProcessUtils.goToH5Page(new ContentBean(UrlConstants.getCollectionPersonalInformationListUrl()));
        } else if (id == R.id.ll_permissions_list) {
            ProcessUtils.goToProtocolPage("permissions_list_url", "");
        } else if (id == R.id.ll_protocol10) {
            ProcessUtils.goToProtocolPage("third_information_url", "");
        } else if (id == R.id.about_app_icon) {
        } else if (id == R.id.layout_copy_did) {
            // Six taps, each less than 1000 ms after the one before, run debugTrigger.
            countTapSequence(6, 1000, debugTrigger);
        } else if (id == R.id.llcheckupdate) {
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the inherited duration as this page's exposure, under the same page name and id that
     * the click events use.
     */
    private void trackExposure() {
        TrackContentBean channelBean = new TrackContentBean();
        channelBean.setPage_name("aboutPage");
        channelBean.setPage_id("aboutPage");
        channelBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(channelBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class has finished destroying, so it reports whatever duration holds
        // at that point.
        trackExposure();
    }

    /**
     * Joins the device id, push client id, channel, mpaas id, user id and system HTTP user agent,
     * one per line, and puts the result on the clipboard.
     */
    private static void showDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("deviceId:").append(ScreenUtils2.getDeviceId()).append("\n");
        sb.append("pushCid:").append(AppConfigStore.getClientId()).append("\n");
        sb.append("channelName:").append(ValueHolder.getValue()).append("\n");
        sb.append("mpaasId:").append(ScreenUtils2.getMpaasId()).append("\n");
        sb.append("userId:").append(AppConfigStore.getUserId()).append("\n");
        sb.append("user-agent:").append(System.getProperty("http.agent"));

        ClipboardHelper.getInstance().copyToClipboard(sb.toString());
    }

    ClickFinishCallback debugTrigger = () -> showDeviceInfo();

    // Fires the callback once the required number of taps arrive, each within the threshold of the previous one.
    private void countTapSequence(int requiredClicks, long timeThresholdMs, ClickFinishCallback callback) {
        long now = System.currentTimeMillis();
        // With 6 taps and 1000 ms, taps at 0, 400, 900, 1300, 1800 and 2200 ms count 1 to 6 and
        // fire on the last; a gap of 1000 ms or more restarts the count at 1.
        if (now - lastClickTime < timeThresholdMs) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        // Updated on every tap, so the threshold is measured from the previous tap, not from the
        // start of the burst.
        lastClickTime = now;

        if (clickCount >= requiredClicks) {
            // Reset before the callback runs, so a tap that follows within the threshold counts as
            // 2 and the burst fires again after five more taps.
            clickCount = 1;
            if (callback != null) {
                callback.clickFinish();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sends the event to gesture instrumentation before normal dispatch and returns the base
        // result.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected String getTag() {
        return "AboutActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps its super call in begin and end marks; onStop only
        // reports, before calling super.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
