/*
 * Drives the player view inside a Robolectric activity and checks playback state, control-bar
 * icons, seeking, screen mode, error retry, the mobile-data prompt and the order of surface
 * teardown. Each test gets a fresh activity and view from setUp, and tearDown releases the player.
 * Tests that play follow one order: give the source through playVideo, drain the main looper with
 * idle so posted player callbacks run, then click a control and drain again before asserting. The
 * static Constants.isShowNetTips flag is shared across tests, so it is reset on both sides of each
 * test.
 */
package com.ralrobex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.listener.PlayerVisibilityListener;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.RenderView;
import com.ralrobex.player.widget.SurfaceRenderView;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video player view (VideoAndLivePlayerView) as its host, the article's video fragment, uses it: a source is
 * set, and the user acts on its control bar and tips. The Aliyun engine is the stand-in (no picture, a media
 * duration of 0), so the seek test gives the bar the length a real video would have.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static final String VIDEO = "https://video.example/clip.mp4";

    private Application app;
    private Activity activity;
    private VideoAndLivePlayerView playerView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before the activity and view are built, so anything reading GlobalContext during
        // their construction finds the application.
        GlobalContext.setContext(app);
        // Starts every test with the data prompt not yet acknowledged; the mobile-data test
        // expects a tap to turn it true.
        Constants.isShowNetTips = false;
        // setup() takes the activity through create, start and resume, so the view is attached to
        // a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        playerView = new VideoAndLivePlayerView(activity);
        activity.setContentView(playerView);
    }

    @After
    public void tearDown() {
        // The flag is cleared again because it is static and would otherwise carry the mobile-data
        // test's true value into later tests.
        playerView.release();
        Constants.isShowNetTips = false;
    }

    /**
     * Runs every task already queued on the main looper without moving its clock; prepare and
     * state callbacks posted there would otherwise not run before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searching from the control view rather than the whole player resolves the ids to the control
     * bar's widgets.
     */
    private <T extends View> T controlBar(int id) {
        return playerView.getControlView().findViewById(id);
    }

    /**
     * Drawables cannot be compared by id, so the shadow reports which resource the play/pause
     * image was created from.
     */
    private int playIcon() {
        ImageView button = controlBar(R.id.alivc_player_state);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /**
     * The operator-play flag is set before the source is given; idle then lets preparation and
     * start complete.
     */
    private void playVideo() {
        playerView.setOperatorPlay(true);
        playerView.setLocalSource(VIDEO);
        idle();
    }

    @Test
    public void videoAddressIsPreparedAndPlays() {
        playVideo();

        // Non-null media info shows that preparation finished.
        assertNotNull(playerView.getCurrentMediaInfo());
        assertEquals(IPlayer.started, playerView.getPlayerState());
        assertTrue(playerView.isPlaying());
        // While playing, the button shows the pause image, the action a click will take.
        assertEquals(R.mipmap.alivc_playstate_pause, playIcon());
    }

    @Test
    public void controlBarPausesAndResumes() {
        playVideo();

        controlBar(R.id.alivc_player_state).performClick();
        idle();
        assertEquals(IPlayer.paused, playerView.getPlayerState());
        assertEquals(R.mipmap.alivc_playstate_play, playIcon());

        controlBar(R.id.alivc_player_state).performClick();
        idle();
        assertTrue(playerView.isPlaying());
        assertEquals(R.mipmap.alivc_playstate_pause, playIcon());
    }

    /** A drag on the seek bar seeks the player; seeking from a pause plays on. */
    @Test
    public void seekBarMovesThePosition() {
        playVideo();
        // Pausing first makes this test also prove that a seek from a pause resumes playback.
        controlBar(R.id.alivc_player_state).performClick();
        idle();
        SeekBar seekBar = controlBar(R.id.alivc_info_seekbar);
        // With a 120000 ms bar, 60000 is the midpoint and one minute in.
        seekBar.setMax(120_000);

        // Calls the listener in the order a finger drag would: start tracking, a user progress
        // change, stop tracking.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(60_000);
        drag.onProgressChanged(seekBar, 60_000, true);
        drag.onStopTrackingTouch(seekBar);
        idle();

        assertEquals(60_000, playerView.getControlView().getVideoPosition());
        assertEquals(60_000, seekBar.getProgress());
        // 60000 ms is 60 seconds, shown as minutes and seconds "01:00".
        assertEquals("01:00", ((TextView) controlBar(R.id.alivc_info_position)).getText().toString());
        assertTrue(playerView.isPlaying());
    }

    /** Full screen turns the page to landscape; back returns to portrait, and back again leaves the page. */
    @Test
    public void fullScreenSwitchesOrientationAndBack() {
        // Records each mode the view reports, in order.
        List<AliyunScreenMode> told = new ArrayList<>();
        playerView.setOrientationChangeListener((fromUser, mode) -> told.add(mode));
        playVideo();

        // Asserted without idling, so the switch must happen within the click itself.
        controlBar(R.id.alivc_screen_mode).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(AliyunScreenMode.Full, playerView.getScreenMode());
        assertEquals(R.mipmap.alivc_screen_mode_small,
                shadowOf(((ImageView) controlBar(R.id.alivc_screen_mode)).getDrawable()).getCreatedFromResId());

        controlBar(R.id.alivc_title_back).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(AliyunScreenMode.Small, playerView.getScreenMode());
        assertEquals(List.of(AliyunScreenMode.Full, AliyunScreenMode.Small), told);
        assertFalse(activity.isFinishing());

        // A back press while already small finishes the activity instead of changing mode.
        controlBar(R.id.alivc_title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A local file the player cannot open shows the error tip; retry tells the host and prepares again. */
    @Test
    public void errorShowsTheTipAndRetryPreparesAgain() throws IOException {
        // The file is not created yet, so the first preparation fails and shows the error tip.
        File clip = new File(app.getCacheDir(), "clip.mp4");
        List<Integer> retried = new ArrayList<>();
        playerView.setOnTipClickListener(new PlayerVisibilityListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSwitch(int code) {
                retried.add(code);
            }

            @Override
            public void onHide() {
            }
        });
        playerView.setLocalSource(clip.getPath());
        idle();

        View retry = playerView.findViewById(R.id.tvRetry);
        assertTrue(retry.isShown());
        assertFalse(playerView.isPlaying());

        // createNewFile returns true only if the file did not exist, confirming it was absent
        // during the first attempt.
        assertTrue(clip.createNewFile());
        retry.performClick();
        idle();

        // Retry reports code 404 to the host exactly once.
        assertEquals(List.of(404), retried);
        assertFalse(retry.isShown());
        assertTrue(playerView.isPlaying());
    }

    /** On mobile data an on-demand video stops behind the data prompt until the user goes on. */
    @Test
    public void mobileDataPromptPausesUntilTheUserGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected mobile network as the active one, which is what triggers
        // the data prompt.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        playerView.setResourceType(1, false);
        playVideo();

        // The prompt is up immediately, but the pause is asserted only after the clock moves one
        // second, so the pause lands later.
        assertTrue(playerView.netChangeView.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(IPlayer.paused, playerView.getPlayerState());

        // Tapping play-on hides the prompt, resumes playback and records the acknowledgement in
        // the static flag.
        playerView.netChangeView.findViewById(R.id.tv_traffic_play).performClick();
        idle();
        assertFalse(playerView.netChangeView.isShowing());
        assertTrue(playerView.isPlaying());
        assertTrue(Constants.isShowNetTips);
    }

    /** The render view tells its player that the surface is going while the surface is still valid. */
    @Test
    public void theSurfaceIsStillValidWhenThePlayerIsToldItGoes() {
        // A Surface over a SurfaceTexture is real enough for isValid to be read.
        Surface surface = new Surface(new SurfaceTexture(0));
        boolean[] validWhenTold = new boolean[1];
        SurfaceRenderView renderView = new SurfaceRenderView(activity);
        renderView.setRenderCallback(new RenderView.RenderViewCallback() {
            @Override
            public void onSurfaceCreated(Surface created) {
            }

            @Override
            public void onSizeChanged(int width, int height) {
            }

            @Override
            public void onDestroyed() {
                validWhenTold[0] = surface.isValid();
            }
        });
        // surfaceDestroyed is called directly with a holder that returns this surface; the
        // assertion fails if the render view releases the surface before calling onDestroyed.
        renderView.surfaceDestroyed(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        });
        assertTrue(validWhenTold[0]);
    }
}
