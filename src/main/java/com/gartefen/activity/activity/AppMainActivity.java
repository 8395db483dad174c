/*
 * Main screen: a bottom TabLayout whose tabs drive a ViewPager2 of pages built from the back end's
 * bottom navigation, plus the start flow around the privacy agreement. onCreate registers a
 * connectivity receiver and LiveData bus observers. The BaseActivity hooks initView, initViewModel
 * and initData bind the views, request the bottom bar, and either show the agreement dialog on a
 * first start or run the startup tasks at once. Agreeing runs the same startup work and
 * afterAgreement, which replays a stored push or widget tap. Static access$ methods let the
 * separate listener classes reach private state, and much of the tab handling sits in native
 * methods.
 */
package com.gartefen.activity.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.google.android.material.tabs.TabLayout;
import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.dialog.BaseDialog;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.net.NetStateChangeReceiver;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.widget.WTabLayout;
import com.ralrobex.component.ui.fragment.NewsHomeFragment;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.launch.AppAgreementBean;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.MourningModelBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.push.RecordPushUserDataFetcher;
import com.ralrobex.push.jump.PushJumper;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.room.ReadContentDaoHelper;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.provider.IStartTaskProvider;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.gartefen.activity.adapter.MainFragmentAdapter;
import com.gartefen.activity.utils.GuideController;
import com.gartefen.activity.utils.SplashAdManager;
import com.gartefen.activity.utils.LocationHelper;
import com.gartefen.activity.vm.AgreementViewModel;
import com.gartefen.activity.vm.MainViewModel;
import com.gartefen.activity.widget.WidgetNoViewActivity;
import com.gartefen.activity.vm.MourningViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.lang.invoke.MethodHandles;
import java.util.List;

/**
 * 主界面 Activity：底部导航 tab、隐私协议弹窗、剪贴板口令识别及游客数据合并等
 */
@Route(path = "/display/main/AppMainActivity")
@NBSInstrumented
public class AppMainActivity extends BaseActivity {

    /**
     * Position of the selected bottom tab, set by a(TabLayout.Tab); $18 uses it to index the menu
     * list of bottomNavBean.
     */
    public int currentTabIndex;
    public ViewGroup bottomNavContainer;
    public WTabLayout mainTabLayout;
    public ViewPager2 mainViewPager;
    public View bottomDivider;
    public ImageView logoImage;
    public ViewGroup rootContainer;
    /**
     * Returned by getTag and used as the log tag.
     */
    private final String logTag = "AppMainActivity";
    private MainViewModel mainViewModel;
    private MainFragmentAdapter fragmentAdapter;
    /**
     * Null until a(BottomNavBean) gets a non-empty menu list; $18 and $19 read it through
     * access$21600 and do nothing while it is null.
     */
    private BottomNavBean bottomNavBean;
    private NetStateChangeReceiver netStateReceiver;
    /**
     * runStartupTasks calls the startup task provider only while this is false;
     * onAgreementConfirmed sets it for showFrom 1 and 3.
     */
    private boolean isPrivacyAgreed;
    private boolean isLoginChecked;
    private boolean hasPendingTask;
    /**
     * initData calls a() on it on a first start; showMainPage calls b(); onAgreementConfirmed
     * re-enables user input on it.
     */
    private GuideController splashHelper;
    /**
     * initData calls a(ViewGroup) with the content view on later starts and a() on every start.
     */
    private SplashAdManager fragmentHelper;
    private boolean isTabInitialized;
    private boolean isAdLoaded;
    /**
     * Keeps the location start in afterAgreement to once per activity instance, since
     * afterAgreement can run from initData and from the dialog.
     */
    private boolean isUpdateChecked;
    private boolean isFirstLoad;
    /**
     * Copied from Constants when the instance is created, so later changes to the constants are
     * not seen here.
     */
    private final boolean isRestart = Constants.restart;
    /**
     * When set, onAgreementConfirmed skips the app start tracking.
     */
    private final boolean isPullUp = Constants.isPullup;
    private boolean isTabsReady = false;
    private boolean isBottomNavReady = false;
    private boolean isStartupPending = true;
    private int lastTabIndex = 0;
    private int retryCount = 0;
    public static int pendingTabIndex;
    private int pendingRequestCode = 0;
    private boolean hasNotch;
    /**
     * The agreement dialog last shown by showAgreementDialog.
     */
    private BaseDialog agreementDialog;
    private String routeTargetTag;
    /**
     * The last non-null mourning data passed to a(MourningModelBean).
     */
    private MourningModelBean mourningModel;
    private AlertDialog visitorMergeDialog;
    /**
     * Guards the visitor merge dialog so it is shown at most once until access$22000 resets it.
     */
    private boolean isVisitorDialogShown;
    private boolean isDraftSaved = false;
    /**
     * Set to 1 by the login observer $9 on every login-state change.
     */
    int forLiveDataBus;
    /**
     * Forwards a selection to a(TabLayout.Tab); reselecting the current tab and unselecting are
     * ignored.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        static {
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MethodHandles.lookup().lookupClass());
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            a(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    static {
        // Loads the native library behind this class's native methods; class initialisation runs
        // it before any of them can be called.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", AppMainActivity.class);
    }

    /**
     * Static accessors the listener classes use to reach private members; the boolean setters
     * return the value they store.
     */
    static BottomNavBean access$21600(AppMainActivity activity) {
        return activity.bottomNavBean;
    }

    static void access$21700(AppMainActivity activity, int showFrom, int useVersion, int priVersion) {
        activity.showAgreementDialog(showFrom, useVersion, priVersion);
    }

    static void access$21800(AppMainActivity activity, TabLayout.Tab tab) {
        activity.a(tab);
    }

    static void access$21900(AppMainActivity activity, BottomNavBean bean) {
        activity.a(bean);
    }

    static boolean access$22000(AppMainActivity activity, boolean value) {
        activity.isVisitorDialogShown = value;
        return value;
    }

    static void access$22100(AppMainActivity activity) {
        activity.checkClipboard();
    }

    static boolean access$22200(AppMainActivity activity, boolean value) {
        activity.isDraftSaved = value;
        return value;
    }

    static void access$22400(AppMainActivity activity, boolean value) {
        activity.b(value);
    }

    static boolean access$22500(AppMainActivity activity) {
        return activity.isDraftSaved;
    }

    static boolean access$22600(AppMainActivity activity, boolean value) {
        activity.isTabsReady = value;
        return value;
    }

    static boolean access$22700(AppMainActivity activity) {
        return activity.isTabsReady;
    }

    static boolean access$22800(AppMainActivity activity, boolean value) {
        activity.isAdLoaded = value;
        return value;
    }

    static MainFragmentAdapter access$22900(AppMainActivity activity) {
        return activity.fragmentAdapter;
    }

    static boolean access$23000(AppMainActivity activity, boolean value) {
        activity.isTabInitialized = value;
        return value;
    }

    static void access$23100(AppMainActivity activity) {
        activity.w();
    }

    static void access$23200(AppMainActivity activity) {
        activity.r();
    }

    static void access$23300(AppMainActivity activity) {
        activity.s();
    }

    static void access$23400(AppMainActivity activity) {
        activity.t();
    }

    static SplashAdManager access$23500(AppMainActivity activity) {
        return activity.fragmentHelper;
    }

    /**
     * Startup work for a start where the agreement is already given, called from initData; the
     * location client is set up and an update is requested on each call.
     */
    private void runStartupTasks() {
        if (!isPrivacyAgreed) {
            ((IStartTaskProvider)
                    RouterManager.getInstance().getService(IStartTaskProvider.class))
                    .runStartupTasks(this);
        }
        LocationHelper.initLocationClient();
        LocationHelper.requestLocationUpdate();

        if (hasPendingTask) {
            TaskManager.getInstance().executePointLevelOperate("7");
        }
    }

    /**
     * showFrom 1 comes from initData on a first start and 2 from the agreement check $4 on a newer
     * version; 1 and 3 get the full startup on agreeing, while other values only store useVersion
     * and priVersion.
     */
    private void showAgreementDialog(int showFrom, int useVersion, int priVersion) {
        // "1" marks a dialog on screen, so $4 opens no second one; onAgreementConfirmed resets it
        // to "0", and refusing ends the process.
        Constants.agreepomentDialogIsShow = "1";
        // easterEggsCanShow is set to "1" for every showFrom except 1 and 3.
        if (showFrom != 1 && showFrom != 3) {
            Constants.easterEggsCanShow = "1";
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        ShapeUtils.applyHexBackground(layout, "#FFFFFF", getResources().getDimension(R.dimen.rmrb_dp6));
        TextView textView = layout.findViewById(R.id.tv_agreement_content);
        // A transparent highlight hides the tap highlight, and LinkMovementMethod is what delivers
        // taps to the clickable spans.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String content = ResUtils.getString5(R.string.privacy_detail);
        SpannableString spannable = new SpannableString(content);
        String terms = ResUtils.getString5(R.string.termsofuse);
        String privacy = ResUtils.getString5(R.string.privacypolicy);
        // The span starts at the first occurrence of the term; for a content of "Read Terms and
        // Privacy" and a term of "Terms", start is 5 and the span covers 5 to 10.
        a(spannable, terms, content.indexOf(terms), "示例新闻客户端网络服务使用协议");
        a(spannable, privacy, content.indexOf(privacy), "示例新闻客户端用户隐私协议");
        textView.setText(spannable);
        View disagree_tv = layout.findViewById(R.id.tv_disagree);
        View agree_tv = layout.findViewById(R.id.tv_agree);
        // Eight zero radii give the agree button square corners.
        ShapeUtils.applyRadiiBackground(agree_tv, ContextCompat.getColor(this, R.color.res_color_common_C11_keep), new float[8]);
        // The dialog is not cancelable, so only the agree and disagree views close it.
        agreementDialog = BaseDialog.Companion.getInstance()
                .isCancelable(false)
                .setLayoutView(layout)
                .setWindow(0.73d, 0.0d)
                .setOnCancelClickListener(disagree_tv, AppMainActivity::exitApp)
                .setOnSureClickListener(agree_tv, dialog -> onAgreementConfirmed(showFrom, useVersion, priVersion, dialog))
                .showCenter();
    }

    /**
     * Refusing dismisses the dialog and ends the process with System.exit(0); the first-start flag
     * stays set.
     */
    private static void exitApp(Dialog dialog) {
        dialog.dismiss();
        System.exit(0);
    }

    /**
     * Runs when the agree view is tapped; the branch chosen depends on showFrom, as passed to
     * showAgreementDialog.
     */
    private void onAgreementConfirmed(int showFrom, int useVersion, int priVersion, Dialog dialog) {
        dialog.dismiss();
        // The privacy-agreed broadcast is sent and the dialog marker is cleared for every
        // showFrom.
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(this);
        Constants.agreepomentDialogIsShow = "0";

        if (showFrom == 1 || showFrom == 3) {
            // Location and delayed tasks start only when the first-start flag is still set; it is
            // read here before disableAppFirstAgreementTip clears it below.
            if (AppConfigStore.isAppFirstAgreementTipEnabled()) {
                LocationHelper.startLocation(this.getApplicationContext());
                ((IStartTaskProvider)
                        RouterManager.getInstance().getService(IStartTaskProvider.class))
                        .runDelayedTasks(this);
            }
            // On a first start initData skipped runStartupTasks, so the startup tasks run here.
            if (showFrom == 1) {
                ((IStartTaskProvider)
                        RouterManager.getInstance().getService(IStartTaskProvider.class))
                        .runStartupTasks(this);
            }
            // The revoke flag is read before it is cleared just below: after a revoke showMainPage
            // runs through g(); otherwise input is enabled on splashHelper.
            if (AppConfigStore.isRevokePrivacyPolicy()) {
                g();
            } else {
                splashHelper.setUserInputEnabled(true);
            }
            AppConfigStore.setRevokePrivacyPolicy(false);
            AppConfigStore.disableAppFirstAgreementTip();

            // Set before afterAgreement, so runStartupTasks no longer calls the startup provider.
            isPrivacyAgreed = true;
            afterAgreement();
            // App start tracking runs only on a first start that is neither a revoke nor a pull-up
            // start.
            if (!Constants.isRevokePrivacy && Constants.isFirst && !isPullUp) {
                GeneralTrack.getInstance().appStart(null);
            }
        } else {
            // For showFrom 2, the versions just agreed to are stored.
            AppConfigStore.setUserAgreeVersion("" + useVersion);
            AppConfigStore.setPrivateAgreeVersion("" + priVersion);
        }
    }

    /**
     * Merge tag values: "0" means a merge can be offered ($9 sets it on logout), "2" means the
     * dialog was shown and "1" means a button was tapped. The dialog appears only when any visitor
     * data exists: a comment time, a live-message time or at least one read content.
     */
    final void showVisitorMergeDialog() {
        if (!StringUtils2.isEqual("0", AppConfigStore.getVisitorMergeDataTag())) {
            return;
        }
        boolean shouldShow = !StringUtils2.isEmpty(AppConfigStore.getTouristFirstCommentTime());
        if (!StringUtils2.isEmpty(AppConfigStore.getLiveFirstCommentTime()))
            shouldShow = true;
        if (!shouldShow && ReadContentDaoHelper.getInstance(GlobalContext.getContext()).getReadContents().size() > 0)
            shouldShow = true;
        if (shouldShow) {
            // When no activity is tracked, nothing is shown.
            Activity topActivity = BaseApplication.getInstance().getLifecycleCallbacks().current();
            if (topActivity == null) return;
            // A login screen on top is dropped from the tracked activity list, so the dialog is
            // built on the activity under it.
            if ("com.ralrobex.module_login.login.LoginActivity".equals(topActivity.getClass().getName()) || "com.mobile.auth.gatewayauth.LoginAuthActivity".equals(topActivity.getClass().getName())) {
                BaseApplication.getInstance().getLifecycleCallbacks().getActivityList().remove(topActivity);
                topActivity = BaseApplication.getInstance().getLifecycleCallbacks().current();
            }
            try {
                // A dialog still showing is dismissed before the field points to the new one.
                if (visitorMergeDialog != null && visitorMergeDialog.isShow()) {
                    visitorMergeDialog.dismissDialog();
                }
                visitorMergeDialog = new AlertDialog(topActivity)
                        .builder()
                        .setTitle(ResUtils.getString5(R.string.res_visitor_merge))
                        .setCancelable(false)
                        .setPositiveButton(ResUtils.getString5(R.string.cancel), AppMainActivity::onVisitorMergeClick)
                        .setNegativeButton(ResUtils.getString5(R.string.res_one_click_merge), AppMainActivity.this::onOneClickMerge);

                // The lock and flag let only one caller show the dialog; the tag then becomes "2",
                // so later calls return at the first check.
                synchronized (AppMainActivity.this) {
                    if (!isVisitorDialogShown) {
                        visitorMergeDialog.show();
                        isVisitorDialogShown = true;
                        AppConfigStore.setVisitorMergeDataTag("2");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handler of the positive button, labelled cancel: the local visitor data is discarded, and
     * history is merged without deleting it.
     */
    private static void onVisitorMergeClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        AppConfigStore.setVisitorMergeDataTag("1");
        AppConfigStore.setTouristFirstCommentTime("");
        AppConfigStore.setLiveFirstCommentTime("");
        ReadContentDaoHelper.getInstance(GlobalContext.getContext()).clearReadContents(GlobalContext.getContext());
        // The history merge runs on a worker thread, off the click handler.
        ThreadPoolUtil.submitNormal(AppMainActivity::mergeHistoryWithoutDelete);
        // Listeners on "vistor_one_click_merge" are told with true for either choice.
        LiveDataBus.getInstance().getLiveData("vistor_one_click_merge").postValue(true);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void mergeHistoryWithoutDelete() {
        HistoryDataHelper.getInstance().mergeHistoryData(false);
    }

    /**
     * The one-click merge: server merges of comments and live messages are requested, whose
     * callbacks $21 and $22 clear the local times on success; history is merged and then deleted.
     */
    private void onOneClickMerge(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        AppConfigStore.setVisitorMergeDataTag("1");
        C();
        D();
        ThreadPoolUtil.submitNormal(AppMainActivity::mergeAndDeleteHistory);
        LiveDataBus.getInstance().getLiveData("vistor_one_click_merge").postValue(true);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void mergeAndDeleteHistory() {
        HistoryDataHelper.getInstance().mergeHistoryData(true);
        HistoryDataHelper.getInstance().delAllHistory();
    }

    private static void identifyClipboardCode2() {
        CommonNetUtils.getInstance().identifyClipboardCode();
    }

    /**
     * Stored clipboard consent: 1 allowed, 0 not asked, 2 refused or asked; other values do
     * nothing.
     */
    private void checkClipboard() {
        ClipboardManager cm = (ClipboardManager) GlobalContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a primary clip neither the check nor the question happens.
        if (!cm.hasPrimaryClip()) return;
        if (AppConfigStore.getAgreeClipboard() == 1) {
            // With consent the code is identified 500 ms later on the main looper.
            new Handler().postDelayed(AppMainActivity::identifyClipboardCode2, 500L);
        } else if (AppConfigStore.getAgreeClipboard() == 0 && Constants.AGREE_CLIPBOARD == 0) {
            // Setting 2 before the dialog shows means later resumes never ask again, even if the
            // dialog is never answered.
            AppConfigStore.setAgreeClipboard(2);
            Constants.AGREE_CLIPBOARD = 2;
            new AlertDialog(this)
                    .builder()
                    .setTitle(ResUtils.getString5(R.string.res_dialog_title_tips))
                    .setMsg(ResUtils.getString5(R.string.res_dialog_clipboard_content))
                    .setPositiveButton(ResUtils.getString5(R.string.res_dialog_btn_not_allow), new View.OnClickListener() {
                        static {
                            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MethodHandles.lookup().lookupClass());
                        }

                        @Override
                        public void onClick(View v) {
                            // "not allowed" (2) was kept before the dialog showed: the clipboard is not read
                        }
                    })
                    .setNegativeButton(ResUtils.getString5(R.string.res_dialog_btn_allow), new View.OnClickListener() {
                        static {
                            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MethodHandles.lookup().lookupClass());
                        }

                        @Override
                        public void onClick(View v) {
                            AppConfigStore.setAgreeClipboard(1);
                            Constants.AGREE_CLIPBOARD = 1;
                            CommonNetUtils.getInstance().identifyClipboardCode();
                        }
                    })
                    .show();
        }
    }

    private native void A();

    /** The one-click merge: the visitor's comments. */
    private void C() {
        CommonNetUtils.getInstance().visitorMergeComment(new AppMainActivity$21(this));
    }

    /** The one-click merge: the visitor's live-room messages. */
    private void D() {
        CommonNetUtils.getInstance().LiveMessageMergeComment(new AppMainActivity$22(this));
    }

    /** Marks an agreement's name in the dialog text; a tap on it opens that agreement. */
    private void a(SpannableString spannable, String text, int start, String title) {
        // Both spans cover start to start + text.length(); for a start of 5 and "Terms" that is 5
        // to 10.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.res_color_common_C11_keep)),
                start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AppMainActivity$23(this, title), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The tab switch: the pager shows the chosen tab's page. */
    private void a(TabLayout.Tab tab) {
        currentTabIndex = tab.getPosition();
        // false switches without scroll animation; swiping is off, so tab selection is the only
        // way to change pages.
        mainViewPager.setCurrentItem(currentTabIndex, false);
    }

    private native void a(TabLayout.Tab tab, MenuBean menuBean, int position);

    /** The bottom navigation from the back end: one tab and one page per menu. */
    private void a(BottomNavBean bean) {
        // an answer without menus (the back end's empty answer) keeps the tabs there are
        if (bean == null || bean.getMenus() == null || bean.getMenus().isEmpty()) {
            return;
        }
        bottomNavBean = bean;
        // A new adapter per answer drops the pages built for the previous navigation.
        fragmentAdapter = new MainFragmentAdapter(this);
        fragmentAdapter.setNavBean(bean);
        mainViewPager.setAdapter(fragmentAdapter);
        mainTabLayout.removeAllTabs();
        for (MenuBean menu : bean.getMenus()) {
            // Tabs are added unselected, so adding them fires no selection.
            mainTabLayout.addTab(mainTabLayout.newTab().setText(menu.getTitle()), false);
        }
        // After removeAllTabs no tab is selected, so this selection fires the listener, which sets
        // currentTabIndex to 0 and moves the pager.
        mainTabLayout.selectTab(mainTabLayout.getTabAt(0));
    }

    private native void b(BottomNavBean bean);

    private native void b(boolean visible);

    /** The splash or the guide is over: the main screen, and the pages that wait for the start's end are told. */
    public void showMainPage() {
        splashHelper.b();
        LiveDataBus.getInstance().getLiveData("welcome_end").postValue(true);
    }

    private native boolean b(TabLayout.Tab tab);

    private native MainFragmentAdapter c(BottomNavBean bean);

    private native void i();

    private native void j();

    private native void l();

    private native void m();

    private native void n();

    private native void o();

    private native void p();

    private native void q();

    private native void r();

    private native void s();

    private native void t();

    private native void u();

    private native void v();

    private native void w();

    private native int x();

    private native void y();

    public native void a();

    protected native void a(TabLayout tabLayout);

    /** The launch data handed on: the areas, the agreements, mourning, the points switch; the news home is told. */
    public void a(LaunchPageBean launchBean) {
        // A null bean returns before "launchpage_success" is posted.
        if (launchBean == null) {
            return;
        }
        ProvinceDataManager.getInstance().initProvinceData(launchBean.getAreas());
        if (launchBean.getAgreements() != null) {
            a(launchBean.getAgreements().getAgreementList());
        }
        if (launchBean.getMourns() != null) {
            a(launchBean.getMourns());
        }
        if (launchBean.getPointOperate() != null) {
            // The point operation data is kept in Constants.taskRuleSwitchBean.
            Constants.taskRuleSwitchBean = launchBean.getPointOperate();
        }
        LiveDataBus.getInstance().getLiveData("launchpage_success").postValue(true);
    }

    /** Mourning mode: the listed channels go grey as their pages bind, and a news home already shown looks again. */
    public void a(MourningModelBean mourningBean) {
        if (mourningBean == null) {
            return;
        }
        mourningModel = mourningBean;
        GrayManager.getInstance().saveChannelList(mourningBean);
        // The grey switch is turned on for any non-null mourning data.
        GrayManager.getInstance().switchOpen = true;
        // Before the bottom navigation loads there is no adapter; only the pages it already holds
        // are regreyed.
        if (fragmentAdapter != null) {
            for (Fragment page : fragmentAdapter.fragments) {
                if (page instanceof NewsHomeFragment) {
                    ((NewsHomeFragment) page).grayUiPage2();
                }
            }
        }
    }

    /** The agreements of the launch data: their links kept, a newer version asks again ($4). */
    public void a(List<AppAgreementBean> agreementList) {
        // A new view model is made on each call; its result reaches $4.
        AgreementViewModel agreementViewModel = new AgreementViewModel();
        agreementViewModel.observeAgreementListener(this, new AppMainActivity$4(this));
        agreementViewModel.getAppAgreementV2(agreementList);
    }

    public native void a(boolean isAllowed);

    protected native void b();

    public native void c();

    public native void d();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public native void e();

    public native void f();

    /** Agreed again after a revoke: the guide, seen before, goes. */
    public void g() {
        showMainPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_main;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return super.getStatusBarStyle();
    }

    @Override
    protected String getTag() {
        return logTag;
    }

    /** After a login: the push client id is recorded for the user. */
    public void h() {
        // The client id comes from the stored config; the listener $28 only logs success.
        new RecordPushUserDataFetcher(new AppMainActivity$28(this)).recordPushUser(AppConfigStore.getClientId());
    }

    /** First start: the agreement dialog, whose agreeing runs the startup tasks; later starts run them at once. */
    @Override
    protected void initData() {
        // Both checks read the flag before any answer, because the dialog returns at once and
        // agreeing happens later.
        if (AppConfigStore.isAppFirstAgreementTipEnabled()) {
            showAgreementDialog(1, 0, 0);
        } else {
            runStartupTasks();
            afterAgreement();
        }
        // the guide on a first start, else the splash; the launch data and the mourning mode are asked for
        if (AppConfigStore.isAppFirstAgreementTipEnabled()) {
            splashHelper.a();
        } else {
            fragmentHelper.a((ViewGroup) findViewById(android.R.id.content));
        }
        // This call runs on every start, first or not.
        fragmentHelper.a();
        MourningViewModel mourningViewModel = new MourningViewModel();
        // this::a resolves to a(MourningModelBean).
        mourningViewModel.observeMourningDataListener(this, this::a);
        mourningViewModel.getMourningMode();
    }

    @Override
    protected void initView() {
        rootContainer = findViewById(R.id.root_container);
        logoImage = findViewById(R.id.iv_logo);
        mainViewPager = findViewById(R.id.main_view_pager);
        bottomDivider = findViewById(R.id.bottom_divider);
        bottomNavContainer = findViewById(R.id.bottom_nav_container);
        mainTabLayout = findViewById(R.id.main_tab_layout);
        // Swiping is disabled, so pages change only through the tabs.
        mainViewPager.setUserInputEnabled(false);
        mainTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // initData uses both helpers, so they must exist before it runs.
        splashHelper = new GuideController(this);
        fragmentHelper = new SplashAdManager(this);
    }

    @Override
    protected void initViewModel() {
        mainViewModel = new MainViewModel();
        // The bottom bar result comes back to this activity through the matching a overload.
        mainViewModel.observeMainListener(this, this::a);
        mainViewModel.loadBottomBarData(mainViewModel.getBottomBarData());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver and observers are set up after super.onCreate; the bus observers are bound
        // to this activity's lifecycle.
        observeAppEvents();
    }

    /** App-wide events: network state, login, back to the home tab, a home channel jump, the bottom bar's theme. */
    private void observeAppEvents() {
        netStateReceiver = new NetStateChangeReceiver();
        // Connectivity changes reach the receiver, which onDestroy unregisters.
        registerReceiver(netStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LiveDataBus.getInstance().getLiveData("eventbus_action_network_state_change", NetStateMessage.class).observe(this, new AppMainActivity$24(this));
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(this, new AppMainActivity$9(this));
        LiveDataBus.getInstance().getLiveData("switch_home_tab", Integer.class).observe(this, new AppMainActivity$13(this));
        LiveDataBus.getInstance().getLiveData("home_tab_one_channel_jump", ContentBean.class).observe(this, new AppMainActivity$19(this));
        LiveDataBus.getInstance().getLiveData("home_tab_background_theme", Boolean.class).observe(this, new AppMainActivity$18(this));
    }

    /**
     * Once the agreement is given: the location question, then the upgrade check (once a start), and a push or
     * widget tap kept while the app was not running goes on (the widget's through its trampoline's own branch).
     */
    private void afterAgreement() {
        if (!isUpdateChecked) {
            isUpdateChecked = true;
            LocationHelper.startLocation(this);
        }
        String push = AppConfigStore.getPushData();
        if (!TextUtils.isEmpty(push)) {
            // The stored push is cleared before the jump, so a second call does not replay it.
            AppConfigStore.setPushData("");
            PushJumper.jumpFromMessage(push, AppConfigStore.getPushMessageId(), AppConfigStore.getPushTaskId());
        }
        String widget = AppConfigStore.getWidgetData();
        if (!TextUtils.isEmpty(widget)) {
            // The stored widget data is cleared first for the same reason and passed on as the
            // "type" extra.
            AppConfigStore.setWidgetData("");
            startActivity(new Intent(this, WidgetNoViewActivity.class).putExtra("type", widget));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when onCreate has registered it.
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNotificationReceived(String message) {
        super.onNotificationReceived(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the clipboard can be read once the screen has the focus, and only after the agreement
        if (!AppConfigStore.isAppFirstAgreementTipEnabled()) {
            // This is posted on every resume; the consent kept by checkClipboard stops the
            // question from repeating.
            rootContainer.post(new AppMainActivity$20(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void setTopMargin(int topMargin) {
        super.setTopMargin(topMargin);
    }

    /**
     * Inner receiver bound to this activity instance; its onReceive is native.
     */
    public class ExitLoginSaveDraftsReceiver extends BroadcastReceiver {
        static {
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", ExitLoginSaveDraftsReceiver.class);
        }

        @Override
        public native void onReceive(Context context, Intent intent);
    }

}
