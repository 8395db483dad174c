/*
 * Hosts a list-based short-video player screen that can be opened by route path. onCreate parses
 * the "video_detail_params" argument into intentBean, and lazyLoadData then builds the
 * PlayerTileHost that owns the tiles. The fragment forwards resume, pause, destroy,
 * picture-in-picture and orientation events to that host, guarding each call because the host
 * exists only after lazy loading. It also manages keep-screen-on, full-screen system UI and the
 * audio floating window, and it posts audio-state values on the "audio_frequency" bus: 1 on resume
 * while the floating window shows, and 2 shortly after pause unless the fragment stopped first.
 */
package com.ralrobex.module_player.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseAutoLazyFragment;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.daily.lib_library.PipUtils;
import com.ralrobex.daily.lib_library.flags.FloatingFlags;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.ui.tile.VideoListTile;
import com.ralrobex.module_player.ui.tile.host.PlayerTileHost;
import com.ralrobex.musicplayer.PlayerManagerUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.AppFlags;
import com.ralrobex.videoplayer.config.PlayerSettings;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.NetworkUtils2;
import com.calnolor.wheat.ability.util.SafeBundleUtil;

import java.io.File;

@Route(path = "/listPlayer/ShortVideoFragment")
public class ShortVideoFragment extends BaseAutoLazyFragment {

    /**
     * Set true in onStop and false in onPause; audioTask reads it when it runs, 200 ms after a
     * pause.
     */
    public boolean isStopped = false;
    /**
     * Created in lazyLoadData and null until then, so every lifecycle callback checks it before
     * use.
     */
    private PlayerTileHost controller;

    public static ShortVideoFragment newInstance() {
        return new ShortVideoFragment();
    }

    /**
     * Posted 200 ms after onPause and removed in onDestroy. If onStop runs inside that delay,
     * isStopped is true and nothing is posted; otherwise value 2 goes to "audio_frequency". The
     * instrumentation calls bracket the body.
     */
    private final Runnable audioTask = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!isStopped) {
                LiveDataBus.getInstance().getLiveData("audio_frequency", Integer.class).postValue(2);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    /**
     * Stays null when the arguments carry no params; onUserLeaveHint then returns early, and the
     * null is passed on to PlayerTileHost.
     */
    private VodDetailIntentBean intentBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key yields the "" default, so both a missing and an empty argument return
        // before parsing and leave PlayerSettings.url unchanged.
        String params = SafeBundleUtil.getString(getArguments(), "video_detail_params", "");
        Logger.t(getLogTag()).i("params:" + params);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        intentBean = JsonUtils2.fromJson(params, VodDetailIntentBean.class);
        // getExternalCacheDir returns null when external storage is unavailable, and the preload
        // path is then left as it was.
        File file = activity.getExternalCacheDir();
        if (file != null) {
            PlayerSettings.url = file.getAbsolutePath() + File.separator + "Preload";
        }
    }

    @Override
    public void onStop() {
        isStopped = true;
        super.onStop();
    }

    @Override
    protected void initView(View view) {
        // updateSystemUi reads views.rootLayout, so it relies on this having run first.
        views = new Views(view);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void lazyLoadData() {
        // A new host is built on every call, using whatever intentBean onCreate produced,
        // including null.
        controller = new PlayerTileHost(this, intentBean);

        // Online, setupByType builds the tiles for the intent's type. Offline, only the extra tile
        // is created and tile 3 is shown with both flags true.
        if (NetworkUtils2.isNetworkAvailable()) {
            controller.setupByType();
        } else {
            controller.initExtraTile();
            controller.showTile(3, true, true);
        }

        PlayerTileHost videoListTileController = controller;

        // Tiles are hidden right after being built; clickTabAutoRefresh later calls onShow to
        // reveal them.
        if (videoListTileController != null) {
            videoListTileController.onHide();
        }
    }

    /**
     * Enters picture-in-picture only when every guard passes: the remote switch is not "0", the
     * host and its control tile exist, the tile's list is non-empty, intentBean is set, and
     * skipPictureInPicture is false. onResume resets that flag to false.
     */
    @Override
    public void onUserLeaveHint() {

        if ("0".equalsIgnoreCase(AppConfigStore.getPlayVideoWindowSwitch())) {
            return;
        }
        if (controller == null) return;
        VideoListTile tile = controller.controlTile;
        if (tile == null) return;
        if (tile.newsList.size() == 0) return;
        if (intentBean == null) return;
        if (AppFlags.skipPictureInPicture) return;
        // A user-chosen orientation is switched to portrait before the window shrinks.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Type 5 additionally requires the fragment to be really visible. Both branches need API
        // 26 (O), where the picture-in-picture API starts.
        if (intentBean.getType() == 5) {
            if (isRealVisible() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                controller.enterPictureInPicture();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                controller.enterPictureInPicture();
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // A lifecycle state of CREATED here means the fragment is stopped while the mode changes,
        // which happens when the small window is closed. The fragment then tears itself down and
        // finishes the activity instead of forwarding the mode.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            onDestroy();
            activity.finish();
            Logger.t("ShortVideoFragment").i("监听到小窗被关闭了");
        } else {
            Logger.t(getLogTag()).i("onPictureInPictureModeChanged isInPictureInPictureMode:" + isInPictureInPictureMode);
            if (controller != null) {
                controller.setPictureInPicture(isInPictureInPictureMode);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are ignored while in picture-in-picture. Portrait maps to tile
        // visibility mode 1 and landscape to mode 0; any other value leaves the mode as it is, but
        // the system UI is still refreshed.
        if (PipUtils.isInPictureInPictureMode(activity)) return;
        int type = newConfig.orientation;
        if (type == Configuration.ORIENTATION_PORTRAIT) {
            if (controller != null)
                controller.setTileVisibilityMode(1);
        } else if (type == Configuration.ORIENTATION_LANDSCAPE) {
            if (controller != null)
                controller.setTileVisibilityMode(0);
        }
        updateSystemUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen-on is kept only while resumed; onPause clears the same window flag.
        ProcessUtils.interceptorPictureInPicture();

        if (controller != null) {
            controller.onResume();
        }

        if (FloatWindow.get() != null && FloatWindow.get().isShow()) {
            LiveDataBus.getInstance().getLiveData("audio_frequency", Integer.class).postValue(1);
        }

        // Re-arms picture-in-picture for the next onUserLeaveHint.
        AppFlags.skipPictureInPicture = false;

        ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM, Color.BLACK, getActivity());
        FragmentActivity activity1 = getActivity();
        if (activity1 != null) {
            Window window = activity1.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onPause() {
        // Reset before posting audioTask, so the task fires unless onStop follows within its 200
        // ms delay.
        isStopped = false;
        super.onPause();

        if (controller != null)
            controller.onPause();

        // The audio floating window is requested only when a floating window exists, is not
        // already showing, the player has data, and blockAudioFloating is off.
        if (FloatWindow.get() != null
                && !FloatWindow.get().isShow()
                && PlayerManagerUtils.isDataAvailable()) {
            boolean on = FloatingFlags.blockAudioFloating;
            if (!on) {
                FloatWindow.get().setAudioFloatingIsShow(true);
            }
        }

        HandlerHelper.main().postDelayed(audioTask, 200);

        FragmentActivity activity1 = getActivity();
        if (activity1 != null) {
            Window window = activity1.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected String getLogTag() {
        return "ShortVideoFragment";
    }

    @Override
    public void onDestroy() {
        // Besides the normal lifecycle, this is also called directly from
        // onPictureInPictureModeChanged when the small window closes.
        super.onDestroy();
        Logger.t("ShortVideoFragment").i("onDestroy");
        HandlerHelper.main().removeCallbacks(audioTask);
        if (controller != null) {
            controller.onDestroyTiles();
        }
    }

    @Override
    public void clickTabAutoRefresh() {
        if (controller != null) {
            controller.onShow();
        }
    }


    /**
     * Portrait restores the status bar and clears immersive flags. Landscape hides both bars in
     * sticky immersive mode, except on phones that isStrangePhone flags, where nothing changes.
     * Other orientation values change nothing.
     */
    public void updateSystemUi() {
        int type = getResources().getConfiguration().orientation;
        if (type == Configuration.ORIENTATION_PORTRAIT) {
            activity.getWindow()
                    // Leave full screen so the status bar shows again
                    .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            views.rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE
            );
        } else if (type == Configuration.ORIENTATION_LANDSCAPE && !ToolsUtil.isStrangePhone()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Lay the content out over the whole screen
            views.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    // Hide the navigation bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    // Hide the status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // The bars only show for a moment after a swipe
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
             );
        }
    }

    /**
     * Holds the containers of fragment_video_list, looked up once in initView; an id absent from
     * the layout leaves its field null.
     */
    public static class Views {
        public FrameLayout rootLayout;
        public FrameLayout toolbarContainer;
        public FrameLayout backContainer;
        public FrameLayout refreshAnimContainer;
        public FrameLayout emptyViewContainer;
        public FrameLayout videoListContainer;
        public FrameLayout itemContainer;
        public FrameLayout replayContainer;
        public FrameLayout loadingContainer;
        public FrameLayout albumDialogContainer;

        public Views(View view) {
            rootLayout = view.findViewById(R.id.flRoot);
            videoListContainer = view.findViewById(R.id.flVideoListContainer);
            emptyViewContainer = view.findViewById(R.id.flEmptyViewContainer);
            toolbarContainer = view.findViewById(R.id.flToolbarContainer);
            replayContainer = view.findViewById(R.id.flReplayContainer);
            loadingContainer = view.findViewById(R.id.flLoadingContainer);
            refreshAnimContainer = view.findViewById(R.id.flRefreshAnimContainer);
            backContainer = view.findViewById(R.id.flBackContainer);
            itemContainer = view.findViewById(R.id.flItemContainer);
            albumDialogContainer = view.findViewById(R.id.flAlbumDialogContainer);
        }
    }

    public Views views;

}
