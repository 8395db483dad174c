package com.gartefen.activity.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.adv.CompAdvMatInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.entity.launch.SplashAdBean;
import com.ralrobex.entity.response.CommonConfigBean;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.toolset.ClickThrottle;
import com.gartefen.activity.activity.AppMainActivity;
import com.gartefen.activity.vm.SplashViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.lang.invoke.MethodHandles;

/**
 * Runs the launch ad for AppMainActivity, showing either a splash ad or a comp ad, playing an
 * optional video and wiring clicks. Most behaviour lives in native methods, which the static
 * blocks register before first use.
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
            // registers the native methods of this callback
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", MethodHandles.lookup().lookupClass());
        }

        @Override
        public native boolean handleMessage(Message msg);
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

    // The following methods are implemented in the native library loaded above.

    private native void a(CompAdvBean compAdvBean);

    private native void a(CompAdvBean compAdvBean, boolean flag);

    private native void a(LaunchPageBean launchPageBean);

    private native void a(SplashAdBean splashAdBean);

    private native void a(SplashAdBean splashAdBean, boolean flag);

    private native void a(CommonConfigBean configBean);

    private native void a(String value);

    private native void a(String first, String second, String third, String fourth);

    private native boolean a(boolean flag, CompAdvBean compAdvBean);

    private native boolean a(boolean flag, SplashAdBean splashAdBean);

    private native void b(boolean flag);

    private native boolean c(String value);

    private native void h();

    private native void i();

    private native void k();

    private native void l();

    private native void m();

    private native void n();

    public native void a();

    public native void a(ViewGroup viewGroup);

    public native void a(boolean flag);

    public native void b();

    public native void c();

    public native void d();

    public native void e();

    public native void f();

    public native void g();
}
