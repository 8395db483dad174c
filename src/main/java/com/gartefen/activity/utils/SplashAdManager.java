package com.gartefen.activity.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.adv.AdvUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.adv.CompAdvMatInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.entity.launch.SplashAdBean;
import com.ralrobex.entity.response.CommonConfigBean;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.room.LaunchAdDaoHelper;
import com.ralrobex.room.entity.LaunchAdModel;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.download.FileDownloader;
import com.ralrobex.toolset.params.GsonUtils;
import com.gartefen.activity.activity.AppMainActivity;
import com.gartefen.activity.vm.SplashViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.File;
import java.lang.invoke.MethodHandles;

/**
 * Runs the launch ad for AppMainActivity, showing either a splash ad or a comp ad, playing an
 * optional video and wiring clicks. The static blocks register the native methods that are left.
 */
@NBSInstrumented
public class SplashAdManager {

    public SplashAdBean splashAd;
    public CompAdvBean compAd;
    public TextView adTextView;
    public ImageView adImageView;
    public RelativeLayout adContainer;
    public TextView skipView;
    public ViewStub videoStub;
    public TextView countdownView;
    public SplashViewModel viewModel;
    private AliyunRenderView videoView;

    /**
     * Display time in milliseconds; 6000 is 6 seconds.
     */
    public int durationMs = 6000;
    public String skipLabel = "s 跳过";
    // 2 selects the comp ad, other values the splash ad
    private int clickState = 0;
    private String clickType = "";
    /**
     * onResourceReady casts the resource to Drawable, so this listener suits only Drawable loads.
     */
    RequestListener<Drawable> imageLoadListener = new RequestListener() {
        static {
            // registers the native methods of this listener
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MethodHandles.lookup().lookupClass());
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return a((Drawable) resource, model, target, dataSource, isFirstResource);
        }

        public native boolean a(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource);

        @Override
        public native boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource);
    };
    private boolean isAdShow = false;
    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so the manager must be
     * created on a Looper thread, normally the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        static {
            // binds the callback's native part (none is left)
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MethodHandles.lookup().lookupClass());
        }

        /** One second of the countdown on the skip button; at its end the main screen. */
        @Override
        public boolean handleMessage(Message msg) {
            durationMs -= 1000;
            if (durationMs <= 0) {
                b();
            } else {
                skipView.setText(durationMs / 1000 + skipLabel);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
            return true;
        }
    });
    private AppMainActivity activity;

    static {
        // Registers this class's native methods; calling one before this runs fails with
        // UnsatisfiedLinkError.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashAdManager.class);
    }

    public SplashAdManager(AppMainActivity activity) {
        this.activity = activity;
    }

    /** SplashManagerListener's way to the launch answer (null when the request failed). */
    static void access$000(SplashAdManager manager, LaunchPageBean launchPageBean) {
        manager.a(launchPageBean);
    }

    /** Where the file of an ad's url is kept (FileDownloader's cache file). */
    static String keptFile(Context context, String url) {
        return FileDownloader.getCacheFilePath(context, FileDownloader.fileNameFromUrl(url));
    }

    /**
     * 播放视频广告
     */
    private void playVideo(String url) {
        // A ViewStub inflates only once, because it leaves its parent, so a second playVideo call
        // throws.
        videoView = (AliyunRenderView) ViewUtils.findView(videoStub.inflate(), com.ralrobex.daily.module_displayui.R.id.splash_ad_video);
        videoView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        UrlSource source = new UrlSource();
        source.setUri(url);
        videoView.setDataSource(source);
        // Looped and muted so the video fills the whole ad time without sound.
        videoView.setLoop(true);
        videoView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        videoView.setMute(true);
        videoView.prepare();
        // Listeners are attached before start(), so the first-frame and error callbacks are not
        // missed.
        videoView.setOnRenderingStartListener(() -> onVideoRenderingStart());
        videoView.setOnErrorListener(info -> onVideoError(info));
        videoView.start();
        setupAdClick();
        // The main tabs and pager are made visible behind the video ad.
        activity.mainTabLayout.setVisibility(View.VISIBLE);
        activity.bottomDivider.setVisibility(View.VISIBLE);
        activity.mainViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * On the first rendered frame, h() runs and then the video view is shown.
     */
    private void onVideoRenderingStart() {
        h();
        ViewUtils.setVisibility(videoView, View.VISIBLE);
    }

    /**
     * A playback error goes through the same h() call, but the video view is never made visible.
     */
    private void onVideoError(ErrorInfo info) {
        h();
    }

    /**
     * 设置广告容器点击
     */
    private void setupAdClick() {
        // clickState 2 means the comp ad, whose matInfo must be non-null for a click to be wired.
        if (clickState == 2) {
            CompAdvBean compAd = this.compAd;
            if (compAd == null) {
                return;
            }
            CompAdvMatInfoBean matInfo = compAd.getMatInfo();
            if (matInfo == null) {
                return;
            }
            // openType wins over linkType; a value of "0" means the ad takes no click.
            if (StringUtils2.isNotEmpty(matInfo.getOpenType())) {
                clickType = matInfo.getOpenType();
            } else {
                clickType = matInfo.getLinkType();
            }
            if (StringUtils2.isEqual("0", clickType)) {
                return;
            }
            k();
            adContainer.setOnClickListener(view -> onCompAdClick(matInfo, view));
        } else {
            SplashAdBean splashAd = this.splashAd;
            // The splash ad is clickable only if objectType is non-empty and not "0".
            if (splashAd != null && !TextUtils.isEmpty(splashAd.objectType) && !"0".equals(this.splashAd.objectType)) {
                k();
                adContainer.setOnClickListener(view -> onSplashAdClick(view));
            }
        }
    }

    /**
     * Every exit path calls onClickEventExit so it stays paired with onClickEventEnter.
     */
    private void onCompAdClick(CompAdvMatInfoBean matInfo, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // clickType is a field and is read again at click time rather than taken from when the
        // listener was set.
        if (StringUtils2.isEqual("0", clickType)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        String linkUrl = matInfo.getLinkUrl();
        if (StringUtils2.isEmpty(linkUrl)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // "1" opens an in-app H5 page and "2" the external browser. Other values skip navigation
        // but still close the ad.
        if (StringUtils2.isEqual("1", clickType)) {
            ProcessUtils.goToH5Page(new ContentBean(linkUrl));
        } else if (StringUtils2.isEqual("2", clickType)) {
            ProcessUtils.jumpBrowser(activity, linkUrl);
        }
        // The ad is closed before the main page is shown, on every path that gets past the checks.
        b(false);
        activity.showMainPage();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSplashAdClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        ContentBean bean = new ContentBean();
        // pageId falls back to objectId when pageId is empty.
        bean.setPageId(TextUtils.isEmpty(splashAd.pageId) ? splashAd.objectId : splashAd.pageId);
        bean.setObjectType(splashAd.objectType);
        bean.setObjectId(splashAd.objectId);
        bean.setObjectLevel(splashAd.objectLevel);
        bean.setLinkUrl(splashAd.linkUrl);
        bean.setBottomNavId(splashAd.bottomNavId);
        bean.setRelId(splashAd.relId);
        ProcessUtils.processPage(bean);
        b(false);
        activity.showMainPage();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // The members below that stay native are reached by nothing.

    /** The component ad: its video, else its first picture, from the file an earlier start kept or downloaded now. */
    private void a(CompAdvBean compAdvBean) {
        compAd = compAdvBean;
        clickState = 2;
        a(compAdvBean.getDisplayDuration());
        AppConfigStore.setSplashInfo(GsonUtils.toJson(compAdvBean));
        AppConfigStore.setSplashCacheType(2);
        LaunchAdModel shown = new LaunchAdModel();
        shown.advId = compAdvBean.getId();
        shown.displayRound = compAdvBean.getDisplayRound();
        LaunchAdDaoHelper.getInstance(activity).saveLaunchAds(shown);
        CompAdvMatInfoBean matInfo = compAdvBean.getMatInfo();
        if (StringUtils2.isNotEmpty(matInfo.getMatVideoUrl())) {
            CompAdDownloadListener listener = new CompAdDownloadListener(this, compAdvBean);
            if (c(matInfo.getMatVideoUrl())) {
                listener.onSuccess();
            } else {
                viewModel.downLoadAdData(activity, matInfo.getMatVideoUrl(), listener);
            }
        } else if (matInfo.getMatImageUrl() != null && !matInfo.getMatImageUrl().isEmpty()) {
            String url = matInfo.getMatImageUrl().get(0);
            CompImageDownloadListener listener = new CompImageDownloadListener(this, keptFile(activity, url), url);
            if (c(url)) {
                listener.onSuccess();
            } else {
                viewModel.downLoadAdData(activity, url, listener);
            }
        } else {
            b();
        }
    }

    private native void a(CompAdvBean compAdvBean, boolean flag);

    /**
     * The launch answer: its data to the main screen, its common settings kept; then, while the splash shows, its ad
     * (the component ad the rules pick, else the splash ad) or, with none, straight on to the main screen.
     */
    private void a(LaunchPageBean launchPageBean) {
        activity.a(launchPageBean);
        if (launchPageBean != null && launchPageBean.getCommons() != null) {
            a(launchPageBean.getCommons());
        }
        if (!isAdShow) {
            return;
        }
        CompAdvBean rule = launchPageBean == null ? null : AdvUtils.getLaunchAdInfoForRule(launchPageBean.launchAdInfo);
        if (rule != null && rule.getMatInfo() != null) {
            a(rule);
        } else if (launchPageBean != null && launchPageBean.launchPageInfo != null) {
            a(launchPageBean.launchPageInfo);
        } else {
            b();
        }
    }

    /** The splash ad: its video, else its picture, from the file an earlier start kept or downloaded now. */
    private void a(SplashAdBean splashAdBean) {
        splashAd = splashAdBean;
        String url = TextUtils.isEmpty(splashAdBean.bootVideoScreenUrl) ? splashAdBean.bootScreenUrl : splashAdBean.bootVideoScreenUrl;
        if (TextUtils.isEmpty(url)) {
            b();
            return;
        }
        a(splashAdBean.durations);
        AppConfigStore.setSplashInfo(GsonUtils.toJson(splashAdBean));
        AppConfigStore.setSplashCacheType(1);
        SplashAdDownloadListener listener = new SplashAdDownloadListener(this, splashAdBean);
        if (c(url)) {
            listener.onSuccess();
        } else {
            viewModel.downLoadAdData(activity, url, listener);
        }
    }

    private native void a(SplashAdBean splashAdBean, boolean flag);

    /** The common settings: whether the creator's publish entries and the activities stay hidden, each when given. */
    private void a(CommonConfigBean configBean) {
        if (configBean.getAppPublish() != null) {
            Constants.publishHideSwitch = configBean.getAppPublish().isPublishHideSwitch();
        }
        if (configBean.getAppAtv() != null) {
            Constants.atvHideSwitch = configBean.getAppAtv().isAtvHideSwitch();
        }
    }

    /** The ad's own time in seconds, when it gives one. */
    private void a(String value) {
        try {
            if (StringUtils2.isNotEmpty(value)) {
                durationMs = Integer.parseInt(value.trim()) * 1000;
            }
        } catch (NumberFormatException ignored) {
            // the default time stays
        }
    }

    private native void a(String first, String second, String third, String fourth);

    private native boolean a(boolean flag, CompAdvBean compAdvBean);

    private native boolean a(boolean flag, SplashAdBean splashAdBean);

    /** Shows or takes away the splash; taken away, its countdown and video stop. */
    private void b(boolean flag) {
        if (!flag) {
            isAdShow = false;
            handler.removeCallbacksAndMessages(null);
            if (videoView != null) {
                videoView.stop();
            }
        }
        if (adContainer != null) {
            adContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether an earlier start kept the file of this url. */
    private boolean c(String value) {
        return new File(keptFile(activity, value)).exists();
    }

    /** The countdown on the skip button ("Ns 跳过"). */
    private void h() {
        handler.removeMessages(0);
        skipView.setText(durationMs / 1000 + skipLabel);
        skipView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private native void i();

    /** An ad that takes a tap says so. */
    private void k() {
        adTextView.setVisibility(View.VISIBLE);
    }

    private native void l();

    private native void m();

    private native void n();

    /** Asks the back end for the launch page; its answer comes to SplashManagerListener. */
    public void a() {
        viewModel = new SplashViewModel();
        viewModel.observeSplashListener(activity, new SplashManagerListener(this));
    }

    /** The splash over the main screen, in the given container, until the launch answer has been shown. */
    public void a(ViewGroup viewGroup) {
        View splash = LayoutInflater.from(activity).inflate(R.layout.displayui_splash_ad, viewGroup, false);
        viewGroup.addView(splash);
        adContainer = (RelativeLayout) splash;
        adImageView = splash.findViewById(R.id.iv_splash_ad);
        adTextView = splash.findViewById(R.id.tv_splash_ad_hint);
        skipView = splash.findViewById(R.id.tv_splash_skip);
        videoStub = splash.findViewById(R.id.vs_splash_ad_video);
        skipView.setOnClickListener(new SplashClickListener(this));
        isAdShow = true;
    }

    public native void a(boolean flag);

    /** The splash is over (its time, a skip, a failure or no ad): the main screen. */
    public void b() {
        if (!isAdShow) {
            return;
        }
        b(false);
        activity.showMainPage();
    }

    /** The splash ad's video from its kept file. */
    public void c() {
        if (isAdShow) {
            playVideo(keptFile(activity, splashAd.bootVideoScreenUrl));
        }
    }

    /** The component ad's video from its kept file. */
    public void d() {
        if (isAdShow) {
            playVideo(keptFile(activity, compAd.getMatInfo().getMatVideoUrl()));
        }
    }

    /** The ad's picture shows: its tap and the countdown. */
    public void e() {
        if (isAdShow) {
            setupAdClick();
            h();
        }
    }

    public native void f();

    public native void g();
}
