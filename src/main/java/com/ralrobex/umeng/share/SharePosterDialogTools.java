/*
 * Shows a share dialog over a blurred copy of the host screen, with swipeable poster pages (or one
 * card drawn into posterContainer when the poster type is 4), a row of share targets and, for
 * comment posters, a row of comment actions. Tapping a target stores selectedIndex and calls
 * requestPosterRender, which either waits behind a loading view while the type-4 renderer's cover
 * is pending or sends message 0 to PosterHandler on a background looper. Each handler case posts
 * back to the main thread: 0 captures posterBitmap, 1 runs shareByType, 2 retries a pending
 * export. onCreate must build posterHandler before onCreateView hands it to the renderer.
 */
package com.ralrobex.umeng.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.perloader.DeviceHelper;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.FastBlurTools;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.CommentOperationBean;
import com.ralrobex.entity.share.MobShareBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ThreadUtils;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.activity.SharePosterActivity;
import com.ralrobex.umeng.adatper.ShareAdapter;
import com.ralrobex.umeng.fragment.SharePosterFragment;
import com.ralrobex.umeng.utils.BitmapThumbnailUtils;
import com.ralrobex.umeng.utils.SharePosterBase;
import com.ralrobex.umeng.utils.SharePosterView;
import com.ralrobex.umeng.utils.ShareAppUtils;
import com.ralrobex.umeng.utils.ShareImageSaver;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享好看封面弹窗
 */
@NBSInstrumented
public class SharePosterDialogTools extends DialogFragment {
    /**
     * Set only by the two-argument constructor; later code casts it to Activity and
     * FragmentActivity, so the dialog must be built with a FragmentActivity through that
     * constructor.
     */
    private Context context;
    /**
     * Order of insertion is the adapter order, so a tapped position indexes straight into this
     * list when shareByType reads it back.
     */
    private List<MobShareBean> shareOptions = new ArrayList<>();
    /**
     * Filled only when the poster type is 3; positions match commentAdapter rows and are read by
     * performCommentAction.
     */
    private final List<MobShareBean> commentOptions = new ArrayList<>();
    private RecyclerView shareRecycler;
    /**
     * Written on the main thread by handler message 0, read by shareToMedia and saveImage, and
     * recycled in onDestroy; it stays null when capture fails, which stops the share chain before
     * message 1.
     */
    private Bitmap posterBitmap;
    //原始数据
    private ShareBean shareBean = null;
    /**
     * Position in shareOptions of the last tapped target; stored before the asynchronous capture
     * so shareByType can read it after message 1 arrives.
     */
    private int selectedIndex = 0;
    private ShareAdapter shareAdapter = null;
    private RecyclerView otherShareRecycler;
    private ViewPager posterPager;
    private PosterPagerAdapter posterAdapter;
    private PageLoadingView loadingView;
    private ShareAdapter commentAdapter = null;
    private String fromPage = "";
    /**
     * One SharePosterFragment per poster page, served to the pager by PosterPagerAdapter and
     * indexed by currentPage when a bitmap is captured.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private boolean darkTheme; // 主题东西
    /**
     * Starts at 1 for a dark request with more than one page, then follows onPageSelected, so
     * capture uses whichever page is on screen.
     */
    private int currentPage = 0;
    private View leftClickArea;
    private View rightClickArea;
    private ViewGroup posterContainer;
    /**
     * Created only for poster type 4; its pendingCover flag decides whether an export must wait.
     */
    private SharePosterBase posterRenderer;
    /**
     * Set when a share is requested while the renderer's cover is still pending; handler message 2
     * checks it before starting the capture.
     */
    private boolean pendingPosterExport = false;

    /**
     * Leaves context and shareBean null, while initData and setupPosters read shareBean, so this
     * form needs those fields supplied by other means.
     */
    public SharePosterDialogTools() {
    }

    public SharePosterDialogTools(Context context, ShareBean shareBean) {
        this.context = context;
        this.shareBean = shareBean;
    }

    /**
     * Runs on the HandlerThread looper made in initHandler, but every case posts its work to the
     * main thread because it touches views, fragments and posterBitmap.
     */
    @NBSInstrumented
    public class PosterHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public PosterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                switch (msg.what) {
                    case 0:
                        // Screen width is read here and captured by the lambda; it is passed with
                        // a height of 0 to the fragment's createPosterBitmap.
                        int width = DeviceHelper.getScreenWidth(GlobalContext.getContext());
                        ThreadPoolUtil.postToMainThread(() -> {
                            if (shareBean.getShowPosterType() == 4) {
                                // Type 4 has no pager pages, so the bitmap is drawn from
                                // posterContainer, which the renderer filled; other types ask the
                                // current page's fragment.
                                posterBitmap = captureView(posterContainer); //截图
                            } else {
                                SharePosterFragment curFragment = (SharePosterFragment) fragments.get(currentPage);
                                posterBitmap = curFragment.createPosterBitmap(width, 0);
                            }
                            // Message 1 is sent only for a non-null bitmap; on a failed capture
                            // nothing is shared and only the loading view is cleared.
                            if (posterBitmap != null) {
                                Message m1 = new Message();
                                m1.what = 1;
                                posterHandler.sendMessage(m1);
                            }
                            // Runs whether or not a bitmap was produced, ending the loading view
                            // shown by requestPosterRender.
                            hideLoading();
                        });
                        break;
                    case 1:
                        ThreadPoolUtil.postToMainThread(() -> shareByType());
                        break;
                    case 2:
                        ThreadPoolUtil.postToMainThread(() -> {
                            // Message 2 is a no-op unless a share request arrived while the cover
                            // was pending; then the export starts again through
                            // requestPosterRender.
                            if (pendingPosterExport) {
                                requestPosterRender();
                            }
                        });
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Public so it can be handed to the renderer in createRenderer; created in onCreate and shut
     * down in onDestroy.
     */
    public PosterHandler posterHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.shareDialogStyle);
        // Must run before onCreateView, since initPosterRenderer passes posterHandler to the
        // renderer as its callback.
        initHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.activity_share_poster, container, false);
        // Views must be found first: initData fills the recyclers and pager, and
        // initPosterRenderer binds to posterContainer.
        initViews(view);
        initData();
        initPosterRenderer();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // Reapplied on each resume and on configuration change, because the screen width can
        // differ after rotation.
        resizeWindow();
        NBSFragmentSession.fragmentResumeEnd(this);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeWindow();
    }

    /**
     * Sets the dialog window to full screen width and full height; does nothing when no dialog or
     * window exists yet.
     */
    private void resizeWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ScreenUtils2.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Takes the host activity's decor-view drawing cache, blurs it with radius 15 and uses it as
     * this dialog window's background.
     */
    private void blurBackground(View root) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Set before the cache is read, so the half-transparent color stays on root even
                // when the cache is null and blurring is skipped.
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_black50));
                Bitmap bitmap;
                View decorView = ((Activity) context).getWindow().getDecorView();
                decorView.setDrawingCacheEnabled(true);
                decorView.destroyDrawingCache();
                decorView.buildDrawingCache();
                bitmap = decorView.getDrawingCache();
                if (bitmap == null) {
                    return;
                }
                Bitmap blurredBitmap = FastBlurTools.blurRenderScript(context, bitmap, 15f);
                Drawable drawable = new BitmapDrawable(context.getResources(), blurredBitmap);
                window.setBackgroundDrawable(drawable);
                // Only the unblurred cache bitmap is recycled; the blurred copy backs the drawable
                // that the window keeps.
                bitmap.recycle();
            }
        }
    }

    private void initViews(View view) {
        AppConfigStore.setShareIconNewTag(1);
        posterPager = view.findViewById(R.id.shareContent_pager);
        shareRecycler = view.findViewById(R.id.share_Rv);
        view.findViewById(R.id.cancel_Tv).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tapping the area around the poster closes the dialog, as do the cancel text and the two
        // side strips.
        view.findViewById(R.id.ll_poster_area).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        otherShareRecycler = view.findViewById(R.id.shareOther_Rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherShareRecycler.setLayoutManager(linearLayoutManager);
        otherShareRecycler.setHasFixedSize(true);
        loadingView = view.findViewById(R.id.mLoadingView);
        posterContainer = view.findViewById(R.id.hide_card_LLT);
        // Forwards every touch in the outer area to the pager, so a swipe anywhere in it pages the
        // posters, not only on the card itself.
        view.findViewById(R.id.ll_poster_area).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return posterPager.dispatchTouchEvent(event);
            }
        });
        View root = view.findViewById(R.id.ll_poster_area);
        blurBackground(root);
        leftClickArea = view.findViewById(R.id.leftClickView);
        rightClickArea = view.findViewById(R.id.rightClickView);
        rightClickArea.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        leftClickArea.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Sizes the transparent side strips that close the dialog so they cover the margins beside the
     * 255dp card. Side width is (screen − 255dp) / 2; at 1080px and density 3 that is (1080 − 765)
     * / 2 = 157. With one poster both strips get 157. On page 0 the left gets 157 while the right
     * shrinks to 24dp (72px) with an 85px right margin, leaving room for the next page's edge;
     * page 1 mirrors this. Other positions leave the params as they were.
     */
    private void updateClickAreas(int position) {
        rightClickArea.setVisibility(View.VISIBLE);
        leftClickArea.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams leftLp =
                (RelativeLayout.LayoutParams) leftClickArea.getLayoutParams();
        RelativeLayout.LayoutParams rightLp =
                (RelativeLayout.LayoutParams) rightClickArea.getLayoutParams();
        // The cast applies to the difference before the integer division by 2, so any odd pixel is
        // dropped.
        int width = (int) (ScreenUtils2.getScreenWidth() - ResUtils.getDimension2(R.dimen.rmrb_dp255)) / 2;
        if (shareBean.getPosterNum() == 1) {
            leftLp.width = width;
            rightLp.width = width;
        } else {
            if (position == 0) {
                leftLp.width = width;
                rightLp.width = (int) ResUtils.getDimension2(R.dimen.rmrb_dp24);
                rightLp.setMargins(0, 0, (int) (width - ResUtils.getDimension2(R.dimen.rmrb_dp24)), 0);
                leftLp.setMargins(0, 0, 0, 0);
            } else if (position == 1) {
                rightLp.width = width;
                leftLp.width = (int) ResUtils.getDimension2(R.dimen.rmrb_dp24);
                leftLp.setMargins((int) (width - ResUtils.getDimension2(R.dimen.rmrb_dp24)), 0, 0, 0);
                rightLp.setMargins(0, 0, 0, 0);
            }
        }
        rightClickArea.setLayoutParams(rightLp);
        leftClickArea.setLayoutParams(leftLp);
    }

    /**
     * The dark flag is read before setupPosters, because that method overwrites it on shareBean
     * for each page it builds.
     */
    private void initData() {
        darkTheme = shareBean.isDark();
        fromPage = shareBean.getFromPage();
        setupShareOptions();
        setupPosters();
    }

    /**
     * The thread is started before getLooper, which waits for the looper to exist; onDestroy quits
     * it with quitSafely.
     */
    private void initHandler() {//子线程上
        HandlerThread handlerThread = new HandlerThread("realLocService");
        handlerThread.start();
        posterHandler = new PosterHandler(handlerThread.getLooper());
    }

    /**
     * Builds nothing for a type-3 comment poster whose comment status is not 2; the pager then has
     * no adapter and the share row is hidden in setupShareOptions.
     */
    private void setupPosters() {
        if (shareBean != null && shareBean.getShowPosterType() == 3 &&
                2 != shareBean.getCommentStatus()) {
            return;
        }
        int posterNum = shareBean.getPosterNum();
        // An empty cover URL or poster style 3 forces one page, which also stops the dark request
        // from opening on page 1.
        if (StringUtils2.isEmpty(shareBean.getSharePosterCoverUrl()) ||
                shareBean.getSharePosterStyle() == 3) {
            posterNum = 1;
        }
        // A dark-themed request opens on the second page, when one is built, which is the dark
        // poster built below.
        if (shareBean.isDark() && posterNum > 1) {
            currentPage = 1;
        }
        // shareBean is serialised to JSON per page, so each fragment gets a snapshot: page 0 with
        // dark false, page 1 with dark true; later pages keep true.
        for (int i = 0; i < posterNum; i++) {
            SharePosterFragment posterFragment = new SharePosterFragment();
            Bundle args = new Bundle();
            if (0 == i) {
                shareBean.setDark(false);
            } else if (1 == i) {
                shareBean.setDark(true);
            }
            args.putString("shareBean", GsonUtils.toJson(shareBean));
            posterFragment.setArguments(args);
            posterFragment.setPosterClickListener(new SharePosterFragment.OnPosterClickListener() {
                @Override
                public void onPosterClick() {
                    dismissDialog();
                }
            });
            fragments.add(posterFragment);
        }

        posterAdapter = new PosterPagerAdapter(getChildFragmentManager());
        posterPager.setAdapter(posterAdapter);
        // Set after the adapter is attached, since the pager needs a count to select the item.
        posterPager.setCurrentItem(currentPage);
        posterPager.setPageMargin((int)
                context.getResources().getDimension(R.dimen.rmrb_dp24));
        posterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateClickAreas(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        posterAdapter.notifyDataSetChanged();
        // Keeps neighbouring pages attached, so either page's fragment can build a bitmap when the
        // user shares.
        posterPager.setOffscreenPageLimit(2);
        // onPageSelected does not fire for the first selected item, so the strips are laid out
        // here once.
        updateClickAreas(currentPage);
    }

    /**
     * The save option is added first whenever shareBean exists; each other pair is added only when
     * its app is reported installed, so positions shift with what is present.
     */
    private void setupShareOptions() {
        // 初始化分享的选项
        if (shareBean != null) {
            shareOptions.add(new MobShareBean(12,
                    R.mipmap.ic_share_save_album, getResString(R.string.share_to_download)));
        }
        if (ShareAppUtils.isWechatInstalled(GlobalContext.getContext())) {
            shareOptions.add(new MobShareBean(1,
                    R.mipmap.ic_share_wechat,
                    getResString(R.string.share_to_wechat)));
            shareOptions.add(new MobShareBean(2, R.mipmap.ic_share_wechat_moments,
                    getResString(R.string.share_to_moments)));
        }
        if (ShareAppUtils.isWeiboInstalled(GlobalContext.getContext())) {
            shareOptions.add(new MobShareBean(3, R.mipmap.ic_share_sina,
                    getResString(R.string.share_to_sina)));
        }
        if (ShareAppUtils.isDingDingInstalled(GlobalContext.getContext())) {
            shareOptions.add(new MobShareBean(4, R.mipmap.ic_share_ding_ding,
                    getResString(R.string.share_to_ding)));
        }
        if (ShareAppUtils.isQQInstalled(GlobalContext.getContext())) {
            shareOptions.add(new MobShareBean(5, R.mipmap.ic_share_qq,
                    getResString(R.string.share_to_qq)));
            shareOptions.add(new MobShareBean(6, R.mipmap.ic_share_qq_circle,
                    getResString(R.string.share_to_qzone)));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareRecycler.setLayoutManager(linearLayoutManager);
        shareAdapter = new ShareAdapter((FragmentActivity) context);
        shareAdapter.setNewData(shareOptions);
        shareAdapter.setHasStableIds(true);
        shareRecycler.setAdapter(shareAdapter);
        // The position is stored before posting, since the share result arrives only after the
        // background handler round trip.
        shareAdapter.setOnItemClickListener(
                (adapter, view, position) -> {
                    selectedIndex = position;
                    ThreadPoolUtil.postToMainThread(() -> {
                        runShareFlow();
                    });
                });
        // The comment row is filled independently of the share row, which it may replace.
        if (shareBean != null && shareBean.getShowPosterType() == 3) { // 跟评论相关的分享
            if (2 == shareBean.getCommentStatus()) {
                // Reply is offered only when the comment status is 2 and the dialog was not opened
                // from the page named mainPersonalPage.
                if (!"mainPersonalPage".equals(fromPage)) {
                    commentOptions.add(new MobShareBean(17,
                            R.mipmap.comment_poster_reply_icon,
                            getResString(R.string.comment_reply)));
                }
            } else {// 显示为空,也就是隐藏了
                shareRecycler.setVisibility(View.GONE);
            }

            commentOptions.add(new MobShareBean(7,
                    R.mipmap.comment_poster_copy_icon,
                    getResString(R.string.comment_copy)));
            // A logged-out user whose device id equals the comment's non-blank fromDeviceId gets
            // delete; otherwise delete is offered for the user's own comment and report for anyone
            // else's.
            String deviceId = ScreenUtils2.getDeviceId();
            if (!PDUtils.isLogin() && !StringUtils2.isBlank(shareBean.getFromDeviceId()) &&
                    StringUtils2.isEqual(shareBean.getFromDeviceId(), deviceId)) {
                commentOptions.add(new MobShareBean(18,
                        R.mipmap.comment_poster_del_icon,
                        getResString(R.string.delete)));
            } else {
                if (!PDUtils.judgeIsSelf(shareBean.getFromUserId())) {
                    commentOptions.add(new MobShareBean(16,
                            R.mipmap.icon_live_report,
                            getResString(R.string.share_to_report)));
                } else {
                    commentOptions.add(new MobShareBean(18,
                            R.mipmap.comment_poster_del_icon,
                            getResString(R.string.delete)));
                }
            }
            commentAdapter = new ShareAdapter((FragmentActivity) context);
            commentAdapter.setNewData(commentOptions);
            commentAdapter.setHasStableIds(true);
            otherShareRecycler.setAdapter(commentAdapter);
            commentAdapter.setOnItemClickListener(
                    (adapter, view, position) -> performCommentAction(position));
            otherShareRecycler.setVisibility(View.VISIBLE);
        }
    }

    private void runShareFlow() {
        requestPosterRender();
    }

    public String getResString(int resId) {
        return GlobalContext.getContext().getResources().getString(resId);
    }

    /**
     * With a type-4 renderer still loading its cover, the request is parked in pendingPosterExport
     * behind a loading view until message 2; otherwise capture starts at once with message 0.
     */
    private void requestPosterRender() {
        if (posterRenderer != null && posterRenderer.pendingCover &&
                shareBean.getShowPosterType() == 4) {
            pendingPosterExport = true;
            ThreadPoolUtil.postToMainThread(() -> showLoading());
        } else {
            Message m = new Message();
            m.what = 0;
            posterHandler.sendMessage(m);
        }
    }

    /**
     * Maps the stored target type to a platform name or to saving; type codes follow
     * setupShareOptions, and any other type does nothing.
     */
    private void shareByType() {
        switch (shareOptions.get(selectedIndex).getType()) {
            case 1:
                shareToPlatform("Wechat");
                break;
            case 2:
                shareToPlatform("WechatMoments");
                break;
            case 3:
                shareToPlatform("SinaWeibo");
                break;
            case 4:
                shareToPlatform("DingDing");
                break;
            case 5:
                shareToPlatform("QQ");
                break;
            case 6:
                shareToPlatform("QZone");
                break;
            case 12:
                saveToAlbum();
                break;
            default:
                break;
        }
    }

    /**
     * Install state is checked again at share time; when the app is absent the install tip is
     * shown and the dialog closed.
     */
    private void shareToPlatform(String platform) {
        if ("Wechat".equals(platform) && ShareAppUtils.isWechatInstalled(GlobalContext.getContext())) {
            shareToMedia(SHARE_MEDIA.WEIXIN);
        } else if ("WechatMoments".equals(platform) &&
                ShareAppUtils.isWechatInstalled(GlobalContext.getContext())) {
            shareToMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if ("SinaWeibo".equals(platform) && ShareAppUtils.isWeiboInstalled(GlobalContext.getContext())) {
            shareToMedia(SHARE_MEDIA.SINA);
        } else if ("DingDing".equals(platform) && ShareAppUtils.isDingDingInstalled(GlobalContext.getContext())) {
            shareToMedia(SHARE_MEDIA.DINGTALK);
        } else if ("QQ".equals(platform) && ShareAppUtils.isQQInstalled(GlobalContext.getContext())) {
            shareToMedia(SHARE_MEDIA.QQ);
        } else if ("QZone".equals(platform) && ShareAppUtils.isQQInstalled(GlobalContext.getContext())) {
            shareToMedia(SHARE_MEDIA.QZONE);
        } else {
            showToast(ShareAppUtils.getInstallTip(platform));
            dismissDialog();
        }
    }

    /**
     * Posts a CommentOperationBean holding the chosen action type and the comment id on the
     * comment_operation_event bus, then closes; a null entry or an empty list stops the action.
     */
    private void performCommentAction(int position) {
        ThreadPoolUtil.postToMainThread(() -> {
            if (ArrayUtil.isEmpty(commentOptions)) {
                return;
            }
            MobShareBean operateBean = commentOptions.get(position);
            if (operateBean == null) {
                return;
            }
            int showType = operateBean.getType();
            String commentId = shareBean.getCommentId();
            CommentOperationBean commentOperationBean =
                    new CommentOperationBean(showType, commentId);
            LiveDataBus.getInstance().getLiveData("comment_operation_event",
                    CommentOperationBean.class).postValue(commentOperationBean);
            dismissDialog();
        });
    }

    /**
     * Types 4 and 7 share a JPEG file saved at quality 50; other types share the bitmap itself
     * with quality compression. The thumbnail comes from compressBitmap with a figure of 100L *
     * 1024L. Result, error and cancel all close the dialog; only a result records the share event.
     */
    private void shareToMedia(SHARE_MEDIA platform) {
        if (posterBitmap == null) {
            showToast(getResString(R.string.share_miss_data));
            dismissDialog();
            return;
        }
        try {
            UMImage image = null;
            if (shareBean.getShowPosterType() == 4 ||
                    shareBean.getShowPosterType() == 7) {
                image = new UMImage(context, createShareFile());
            } else {
                image = new UMImage(context, posterBitmap);
                image.compressStyle = UMImage.CompressStyle.QUALITY;
            }
            image.setThumb(new UMImage(context,
                    BitmapThumbnailUtils.createThumbnail(compressBitmap(posterBitmap, 100L * 1024L))));
            new ShareAction((Activity) context)
                    .withMedia(image)
                    .setPlatform(platform)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            ThreadUtils.runOnUiThread(() -> {
                                TrackContentBean trackContentBean = new TrackContentBean();
                                trackContentBean.setAction("share");
                                trackContentBean.setShare_type("poster");
                                trackContentBean.setDuration(0L);
                                CommonTrack.getInstance().shareClickTrack(trackContentBean);
                                TaskManager.getInstance().executePointLevelOperate("4");
                                dismissDialog();
                            });
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {
                            ThreadUtils.runOnUiThread(() -> dismissDialog());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            ThreadUtils.runOnUiThread(() -> dismissDialog());
                        }
                    }).share();
            // Posted right after share() is called, before any callback, so listeners learn the
            // chosen platform even when the share is later cancelled.
            LiveDataBus.getInstance().getLiveData("poster_share_event",
                    SHARE_MEDIA.class).postValue(platform);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current time in milliseconds becomes the file name, so repeated saves get distinct
     * names.
     */
    private void saveToAlbum() {
        saveImage("" + System.currentTimeMillis());
    }

    /**
     * Writing happens on the normal thread pool only after storage permission is granted; types 4
     * and 7 save as JPEG, others as PNG, and a refusal does nothing.
     */
    private void saveImage(String imageName) {
        PermissionHelper.requestStorage((Activity) context, new PermissionCallback() {
            @Override
            public void granted() {
                ThreadPoolUtil.submitNormal(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (shareBean.getShowPosterType() == 4 ||
                                shareBean.getShowPosterType() == 7) {
                            String fileName = imageName + ".jpeg";
                            ShareImageSaver.saveAsJpeg(posterBitmap, context, fileName);
                        } else {
                            String fileName = imageName + ".png";
                            ShareImageSaver.saveToAlbum(posterBitmap, context, fileName);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }

            @Override
            public void notGranted() {
            }
        });
    }

    public void showToast(String toast) {
        ToastUtils2.showToast(toast);
    }

    /**
     * dismissAllowingStateLoss lets share callbacks arriving after the host saved its state close
     * the dialog without the exception that dismiss would throw.
     */
    private void dismissDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * Releases posterBitmap, drops queued handler messages before quitting the looper, clears
     * AppConfig.token and finishes a SharePosterActivity host.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在这儿需要考虑资源回收的问题
        if (posterBitmap != null) {
            posterBitmap.recycle();
            posterBitmap = null;
        }
        if (posterHandler != null) {
            posterHandler.removeCallbacksAndMessages(null);
            posterHandler.getLooper().quitSafely();
        }
        AppConfig.token = ""; // 在退出的时候清楚token的值
        if (context instanceof SharePosterActivity) {
            ((SharePosterActivity) context).finish();
        }
    }

    //对某个view截图。
    public Bitmap captureView(ViewGroup view) {
        // Draws the view at its current size into an ARGB_8888 bitmap; a zero width or height
        // makes createBitmap throw, which is caught and yields null.
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Only poster type 4 gets a renderer; it is bound to posterContainer before render so the card
     * is drawn where captureView later reads it.
     */
    private void initPosterRenderer() {
        if (shareBean != null && shareBean.getShowPosterType() == 4) {
            posterRenderer = createRenderer();
            posterRenderer.bindViews(getContext(), posterContainer);
            posterRenderer.setShareBean(shareBean);
            posterRenderer.render();
        }
    }

    private SharePosterBase createRenderer() {
        SharePosterBase sharePosterBase = new SharePosterView();
        // posterHandler is the renderer's callback, and message 2 is the case that resumes an
        // export parked by requestPosterRender.
        sharePosterBase.setPosterCallback(posterHandler);
        return sharePosterBase;
    }

    /**
     * Saves at JPEG quality 50 under the share folder with a timestamp name and wraps the returned
     * path in a File.
     */
    private File createShareFile() {
        String path = FileUtils.saveJpegWithQuality(posterBitmap, "share",
                "" + System.currentTimeMillis(), 50);
        File file = new File(path);
        return file;
    }

    /**
     * Starts at JPEG quality 20 and keeps lowering it by 10 while the size in KB (length / 1024)
     * exceeds figure; with the caller's 100L * 1024L the limit is 102400 KB. The first loop pass
     * re-encodes at 20 before lowering. The final bytes are decoded back into a new Bitmap.
     */
    private Bitmap compressBitmap(Bitmap bm, long figure) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 20;
        bm.compress(
                Bitmap.CompressFormat.JPEG,
                quality,
                baos);
        while (baos.toByteArray().length / 1024 > figure) {
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        ByteArrayInputStream bais =
                new ByteArrayInputStream(baos.toByteArray());
        Bitmap finalBmp =
                NBSBitmapFactoryInstrumentation.decodeStream(bais, null, null);
        return finalBmp;
    }

    /**
     * The visibility checks make repeated calls harmless: the animation starts only from GONE and
     * stops only from VISIBLE.
     */
    private void showLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    private void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }

    /**
     * Serves pages straight from the fragments list, so that list must be complete before the
     * adapter is set on the pager.
     */
    private class PosterPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;

        private PosterPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * These lifecycle overrides only forward each event to the two tracking helpers around the
     * superclass call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.trackFragmentPause(this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
