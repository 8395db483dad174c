/*
 * Shows a video player over a web article at the spot the page reports, and moves it into a
 * separate floating container when scrolling takes that spot off screen. show() places a
 * placeholder FrameLayout in parentLayout at the bean's box and adds the player fragment into it.
 * onScroll then moves the fragment's view between the placeholder and videoContainer, and the
 * visibility of videoContainer records where the view currently is. ScreenModeHandler resizes the
 * placeholder for full or small mode and sets fullScreen, which stops onScroll from moving the
 * view. release(), which the fragment's close callback also calls, removes the fragment and hides
 * both layouts.
 */
package com.ralrobex.webview.convert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.ralrobex.entity.web.ArticleVideoBean;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.player.listener.PlayButtonClickListener;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.webview.R;
import com.ralrobex.webview.listener.ArticleVideoListener;
import com.ralrobex.webview.listener.ScreenModeChangeListener;
import com.ralrobex.webview.ui.ArticleVideoPlayerFragment;
import com.ralrobex.webview.ui.NativeWebView;
import com.calnolor.wheat.ability.util.StringUtils2;

public class ArticleVideoManager {

    private final String TAG = "ArticleVideoManager";
    private final Context context;
    private final AppCompatActivity activity;
    /**
     * Set by show() and read by the layout, sizing and scroll code; release() keeps it.
     */
    public ArticleVideoBean videoBean;
    /**
     * Floating host for the player view; it is visible only while the view has been moved into it.
     */
    private final FrameLayout videoContainer;
    /**
     * Created here rather than taken from a layout; initPlayer gives it an id so the fragment
     * transaction can target it.
     */
    private final FrameLayout placeholderLayout;
    private final FrameLayout parentLayout;
    /**
     * Set only by ScreenModeHandler; while it is true onScroll returns at once, so a full-screen
     * player is never reparented.
     */
    private boolean fullScreen;
    private boolean idle;
    /**
     * True from show() until release(); tryShowFloating needs it, so a released player is never
     * floated again.
     */
    private boolean active = false;
    private ArticleVideoPlayerFragment playerFragment;
    private final NativeWebView webView;
    private ScreenModeChangeListener screenModeListener;

    public ArticleVideoManager(AppCompatActivity activity, FrameLayout videoContainer,
                               FrameLayout parentLayout, NativeWebView webView) {
        this.context = activity;
        this.activity = activity;
        this.videoContainer = videoContainer;
        this.videoContainer.setFocusable(true);
        this.videoContainer.setClickable(true);
        this.placeholderLayout = new FrameLayout(activity);
        this.placeholderLayout.setFocusable(true);
        this.placeholderLayout.setClickable(true);
        this.parentLayout = parentLayout;
        this.webView = webView;

        this.idle = true;

    }


    /**
     * Does nothing when parentLayout or bean is null. layoutVideo must run before initPlayer
     * because ScreenModeHandler, created inside initPlayer, reads the placeholder's layout params
     * when it is built.
     */
    public void show(ArticleVideoBean bean) {
        if (parentLayout == null || bean == null) {
            return;
        }
        // Only hides the floating container; the previous player view is dropped when initPlayer
        // removes the old fragment.
        if (isContainerVisible()) {
            this.videoContainer.setVisibility(View.GONE);
        }
        this.placeholderLayout.setVisibility(View.VISIBLE);
        videoBean = bean;

        idle = false;
        active = true;

        layoutVideo();
        initPlayer(bean);

    }

    /**
     * Gives the floating container a fixed box: 208x117 dp when getVideoLandscape() is "1",
     * otherwise 117x208 dp. Any exception, such as params that are not ConstraintLayout params, is
     * printed and leaves the size unchanged.
     */
    private void adjustSize() {
        if (videoContainer == null) {
            return;
        }
        if (videoBean == null) {
            return;
        }
        videoContainer.setBackgroundColor(context.getResources().getColor(R.color.res_color_common_C12));
        String isLandVideo = videoBean.getVideoLandscape();
        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
            int closeBtnWidth = DimenUtil.dipToPx(context, 55F);
            int videoWidth;
            int videoHeight;
            int needHeight;
            if (StringUtils2.isEqual("1", isLandVideo)) {
                //横屏视频：宽208   高117
                videoWidth = DimenUtil.dipToPx(context, 208F);
                videoHeight = DimenUtil.dipToPx(context, 117F);
                needHeight = ScreenUtil.getRealWidth() * 158 / 375;
            } else {
                //竖屏视频：宽117   高208
                videoWidth = DimenUtil.dipToPx(context, 117F);
                videoHeight = DimenUtil.dipToPx(context, 208F);
                needHeight = ScreenUtil.getRealWidth() * 250 / 375;
            }
            layoutParams.width = videoWidth;
            layoutParams.height = videoHeight;
            videoContainer.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the placeholder box from the page's position strings, adding 4 to width and height.
     * For example, width "300", height "170", left "16" and top "200" give a 304x174 box at
     * margins (16, 200).
     */
    private void layoutVideo() {
        if (videoBean == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = null;
        try {
            int videoWidth = Integer.parseInt(videoBean.getPositionWidth()) + 4;
            int videoHeight = Integer.parseInt(videoBean.getPositionHeight()) + 4;
            int videoRight = Integer.parseInt(videoBean.getPositionLeft());
            int videoTop = Integer.parseInt(videoBean.getPositionTop());
            layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
            layoutParams.leftMargin = videoRight;
            layoutParams.topMargin = videoTop;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The placeholder is removed and added again, so repeated show() calls never give it two
        // parents. Any parse failure leaves layoutParams null, and it then fills the parent.
        placeholderLayout.removeAllViews();
        parentLayout.removeView(placeholderLayout);
        parentLayout.addView(placeholderLayout, layoutParams != null ? layoutParams
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        adjustSize();
    }

    /**
     * Replaces any earlier fragment, builds a new one for the bean and wires the close, screen
     * mode and play button callbacks.
     */
    private void initPlayer(ArticleVideoBean bean) {
        if (playerFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(playerFragment).commitAllowingStateLoss();
        }
        FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
        playerFragment = ArticleVideoPlayerFragment.newInstance(bean);

        playerFragment.setScreenModeChangeListener(new ScreenModeHandler());
        playerFragment.setArticleVideoListener(new ArticleVideoListener() {
            @Override
            public void onClose() {
                //移动到close,此时将播放器处于release状态
                release();
            }
        });
        // The id must be set before add(), which finds the container by this id.
        placeholderLayout.setId(R.id.article_video_layout);
        beginTransaction.add(R.id.article_video_layout, playerFragment);
        beginTransaction.commit();

        playerFragment.setPlayStateBtnClickListener(new PlayButtonClickListener() {
            @Override
            public void onPlayBtnClick(int playerStatus) {
                // For player statuses 4, 2 or 5, it pauses any audio PlayerManager is playing and
                // sends event "5" to the page, when there is a web view.
                if (playerStatus == 4
                        || playerStatus == 2
                        || playerStatus == 5) {
                    if (PlayerManager.getInstance().isPlaying()) {
                        PlayerManager.getInstance().pauseAudio();
                    }
                    if (webView == null) {
                        return;
                    }
                    JSBridgeUtils.notifyEvent(webView, "5");
                }
            }
        });
    }

    /**
     * Visibility of the floating container is the only record of whether the player view is
     * floating.
     */
    public boolean isContainerVisible() {
        return this.videoContainer != null && this.videoContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isActive() {
        return active;
    }

    public void setScreenModeListener(ScreenModeChangeListener listener) {
        this.screenModeListener = listener;
    }

    /**
     * Decides from the scroll offset whether the video's box on the page is off screen.
     */
    public void onScroll(int scrollY, int oldY) {
        if (videoBean == null) {
            return;
        }

        if (fullScreen) {
            return;
        }

        int deltaY = scrollY - oldY;

        int marginTop;
        int videoHeight;
        try {
            marginTop = Integer.parseInt(videoBean.getPositionTop());
            videoHeight = Integer.parseInt(videoBean.getPositionHeight());
        } catch (NumberFormatException e) {
            // The page gave no place for the video, so it is never floated.
            return;
        }
        int webviewHeight = ScreenUtils2.getScreenHeight() - DimenUtil.dipToPxWithApp(111f);

        videoBean.getWebViewHeight();

        // Example with top 600, height 200 and webviewHeight 1700: scrollY 800 or more means the
        // box has scrolled above and the player floats. scrollY + 1700 <= 600 can only hold for a
        // negative scrollY. Anything in between puts the player back.
        if (scrollY >= marginTop + videoHeight) {
            /// video is invisible, show in container
            tryShowFloating();
        } else if (scrollY + webviewHeight <= marginTop) {
            tryShowFloating();
        } else {
            tryHideFloating();
        }

    }

    /**
     * Floats only an active player that is not already floating.
     */
    private void tryShowFloating() {
        if (isActive() && !isContainerVisible()) {
            moveToFloating();
        }
    }

    private void tryHideFloating() {
        if (isContainerVisible()) {
            moveBackToPlaceholder();
        }
    }

    /**
     * Moves the view only while the fragment is playing and active; a paused player stays in the
     * placeholder. The view is detached from its current parent before addView, because a view can
     * have only one parent.
     */
    public void moveToFloating() {
        if (videoContainer == null) {
            return;
        }
        if (playerFragment != null) {
            if (playerFragment.isPlaying() && active) {
                videoContainer.setVisibility(View.VISIBLE);
                playerFragment.setWindowMode();

                placeholderLayout.setVisibility(View.GONE);

                View view = playerFragment.getView();
                ((ViewGroup) view.getParent()).removeView(view);
                videoContainer.addView(view);
            }
        }
    }

    /**
     * Does nothing unless the player is floating, so repeated calls while in place are harmless.
     */
    public void moveBackToPlaceholder() {
        if (isContainerVisible()) {
            videoContainer.setVisibility(View.GONE);
            if (placeholderLayout.getVisibility() == View.GONE) {
                placeholderLayout.setVisibility(View.VISIBLE);
            }
            if (playerFragment != null) {
                playerFragment.setResumePositionMode();

                View view = playerFragment.getView();
                ((ViewGroup) view.getParent()).removeView(view);
                placeholderLayout.addView(view);
            }
        }
    }

    /**
     * Nulls playerFragment so pause() and back() do nothing afterwards. commitAllowingStateLoss
     * lets the removal go through even after the activity has saved its state.
     */
    public void release() {
        if (playerFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(playerFragment).commitAllowingStateLoss();
            playerFragment = null;
        }
        videoContainer.setVisibility(View.GONE);
        active = false;
        placeholderLayout.setVisibility(View.GONE);
    }

    public void pause() {
        if (playerFragment != null) {
            playerFragment.onPause();
        }
    }

    public void back() {
        if (playerFragment != null) {
            playerFragment.onBack();
        }
    }

    /**
     * Fields are read when the handler is made, so it must be created after videoBean and the
     * placeholder params are set; the sizes are those of the placeholder params at that time.
     */
    private class ScreenModeHandler implements ScreenModeChangeListener {

        /**
         * This is the placeholder's own params object, so edits to it take effect when it is set
         * back on the placeholder.
         */
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) placeholderLayout.getLayoutParams();
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        Window window = activity.getWindow();
        /**
         * These copy the small-mode box at creation time and are used to restore it; videoRight
         * holds the left margin.
         */
        int videoWidth = layoutParams.width;
        int videoHeight = layoutParams.height;
        int videoRight = layoutParams.leftMargin;
        int videoTop = layoutParams.topMargin;

        @Override
        public void onChangeToScreenMode(AliyunScreenMode allowOrientation) {
            /**
             * 如果点击了全屏播放进入全屏模式，则将播放器布局为全屏
             * 否则将播放视图还原成小屏模式。
             */
            if (allowOrientation == AliyunScreenMode.Full) {
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                fullScreen = true;
            } else if (allowOrientation == AliyunScreenMode.Small) {
                layoutParams.topMargin = videoTop;
                layoutParams.leftMargin = videoRight;
                layoutParams.width = videoWidth;
                layoutParams.height = videoHeight;
                fullScreen = false;
            } else if (allowOrientation == AliyunScreenMode.AMPLIFY) {
                fullScreen = true;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                if (!ScreenUtils2.isLandscape()) {
                    //固定竖屏，使用假的全屏
                    windowParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    window.setAttributes(windowParams);
                    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            } else {
                fullScreen = false;
                layoutParams.topMargin = videoTop;
                layoutParams.leftMargin = videoRight;
                layoutParams.width = videoWidth;
                layoutParams.height = videoHeight;
                windowParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setAttributes(windowParams);
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            // Setting the params again makes the placeholder lay out anew; the mode is then passed
            // on to the outside listener, if one is set.
            placeholderLayout.setLayoutParams(layoutParams);
            if (screenModeListener != null) {
                screenModeListener.onChangeToScreenMode(allowOrientation);
            }
        }
    }


}
