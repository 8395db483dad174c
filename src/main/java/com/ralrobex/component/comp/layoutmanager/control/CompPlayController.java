/*
 * Drives one shared inline video player that moves from content card to content card. The lazily
 * created singleton keeps a single holder whose inflated player view is detached from the previous
 * card's container and attached to the new one in bind, which then starts playback through doPlay.
 * The player's state listener writes currentState, which doPlay, pausePlay, stopPlay and isRunning
 * read to decide whether to prepare, pause or report running. The card's cover layout is shown on
 * stop, pause, error or completion and hidden once rendering starts. destoryPlay releases the
 * player and drops the holder, so the next bind inflates fresh views.
 */
package com.ralrobex.component.comp.layoutmanager.control;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.IPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.toolset.image2.RoundOutlineProvider;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ViewUtils;

@NBSInstrumented
public class CompPlayController {

    private static final String TAG = "CompPlayController";

    /**
     * The one shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static CompPlayController instance;

    /**
     * Content of the last successful bind; doPlay reads its video URL and checkSourceIsSame
     * compares against it.
     */
    private ContentBean bean;

    /**
     * Starts true, so playback begins muted; the voice button flips it and doPlay reapplies it
     * after every start.
     */
    private boolean mIsMuteOpen = true;

    /**
     * Views for the currently bound card: container and coverLayout belong to that card, while
     * itemView and its children are inflated once and reused across binds.
     */
    static class PlayerItemHolder {
        FrameLayout container;
        View itemView;
        AliyunRenderView renderView;
        RelativeLayout playerLayout;
        ImageView voiceButton;
        RelativeLayout coverLayout;
    }

    /**
     * Last status reported by the player's state listener, or -1 before any report and after a new
     * URL is set; compared with the IPlayer status constants.
     */
    private int currentState = -1;

    private PlayerItemHolder mPlayerItemHolder;

    /**
     * Only read when itemView is first inflated, so a radius set after that has no effect until
     * destoryPlay forces a new inflation.
     */
    private float mRadius;


    /**
     * Creates the instance on first use and returns the same one afterwards.
     */
    public static CompPlayController getInstance() {
        if (null == instance) {
            instance = new CompPlayController();
        }
        return instance;
    }


    private CompPlayController() {
    }

    /**
     * Returns this so it can be chained, e.g. getInstance().setRadius(r).bind(bean, container,
     * cover).
     */
    public CompPlayController setRadius(float radius) {
        this.mRadius = radius;
        return this;
    }

    public void bind(ContentBean bean, final FrameLayout container, RelativeLayout coverLayout) {
        // The cover is made visible before validation, so it stays visible even when bind returns
        // early.
        coverLayout.setVisibility(View.VISIBLE);
        // Without a video URL or a container nothing else changes: the previous card keeps the
        // player.
        if (bean == null || bean.getVideoInfo() == null || TextUtils.isEmpty(bean.getVideoInfo().getVideoUrl())) {
            return;
        }
        if (container == null) {
            return;
        }
        this.bean = bean;
        if (null == mPlayerItemHolder) {
            mPlayerItemHolder = new PlayerItemHolder();
        }

        // A previous card still holds the player view; it is stopped if it is started, otherwise
        // only emptied, so the view can be re-added below.
        if (null != mPlayerItemHolder.container) {
            // Either branch removes itemView from the old container (stopPlay also does so), which
            // must happen before addView below, because a view that still has a parent cannot be
            // added to another one.
            if (currentState == IPlayer.started) {
                stopPlay();
            } else {
                mPlayerItemHolder.container.removeAllViews();
            }
        }
        // The previous card's cover is restored before its reference is replaced by the new card's
        // cover.
        if (mPlayerItemHolder.coverLayout != null) {
            mPlayerItemHolder.coverLayout.setVisibility(View.VISIBLE);
        }
        mPlayerItemHolder.container = container;
        mPlayerItemHolder.coverLayout = coverLayout;

        // Inflation and listener wiring happen only once per holder; later binds reuse the same
        // itemView and render view.
        if (mPlayerItemHolder.itemView == null) {
            mPlayerItemHolder.itemView = LayoutInflater.from(mPlayerItemHolder.container.getContext()).inflate(R.layout.comp_item_player, mPlayerItemHolder.container, false);
            mPlayerItemHolder.renderView = ViewUtils.findView(mPlayerItemHolder.itemView, R.id.player_view);
            mPlayerItemHolder.renderView.setSurfaceType(AliyunRenderView.SurfaceType.TEXTURE_VIEW);
            mPlayerItemHolder.renderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            // A radius of 0 or less leaves the render view unclipped.
            if (mRadius > 0) {
                mPlayerItemHolder.renderView.setOutlineProvider(new RoundOutlineProvider(mRadius));
                mPlayerItemHolder.renderView.setClipToOutline(true);
            }

            mPlayerItemHolder.voiceButton = ViewUtils.findView(mPlayerItemHolder.itemView, R.id.btn_voice);
            mPlayerItemHolder.voiceButton.setOnClickListener(
                    view -> {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        // Since the flag starts true, the first tap sets false and unmutes.
                        mIsMuteOpen = !mIsMuteOpen;
                        mPlayerItemHolder.renderView.setMute(mIsMuteOpen);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
            mPlayerItemHolder.playerLayout = ViewUtils.findView(mPlayerItemHolder.itemView, R.id.player_layout);
        }

        // The listener reads mPlayerItemHolder.coverLayout when it fires, so it hides the cover of
        // whichever card is bound at that moment.
        mPlayerItemHolder.renderView.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (mPlayerItemHolder.coverLayout != null) {
                    mPlayerItemHolder.coverLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        mPlayerItemHolder.renderView.setOnStateChangedListener(status -> {
            // Completion and error release keep-screen-on and show the cover; stopped and paused
            // only show the cover.
            currentState = status;
            // Started keeps the screen on; any other status that reaches a branch below shows the
            // cover again.
            if (status == IPlayer.started) {
                mPlayerItemHolder.renderView.setKeepScreenOn(true);
            } else if (status == IPlayer.error || status == IPlayer.completion) {
                mPlayerItemHolder.renderView.setKeepScreenOn(false);
                if (mPlayerItemHolder.coverLayout != null) {
                    mPlayerItemHolder.coverLayout.setVisibility(View.VISIBLE);
                }
            } else if (status == IPlayer.stopped || status == IPlayer.paused) {
                if (mPlayerItemHolder.coverLayout != null) {
                    mPlayerItemHolder.coverLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // With looping off, the end of the video reports completion, which brings the cover back.
        mPlayerItemHolder.renderView.setLoop(false);
        // Playback starts first, then the container is emptied and receives the shared itemView,
        // so the card shows only the player view.
        doPlay();
        mPlayerItemHolder.container.removeAllViews();
        mPlayerItemHolder.container.addView(mPlayerItemHolder.itemView);
    }


    /**
     * 当前播放源是否相同
     */
    public boolean checkSourceIsSame(ContentBean bean) {
        if (this.bean == null) {
            return false;
        }
        if (bean == null) {
            return false;
        }
        // Equality rests on ContentBean.hashCode, so two beans count as the same source exactly
        // when their hash codes match; a null on either side gives false.
        return this.bean.hashCode() == bean.hashCode();
    }


    /**
     * Expects bind to have set bean already, since bean is dereferenced without a null check.
     */
    public void doPlay() {
        if (mPlayerItemHolder == null) {
            return;
        }
        if (mPlayerItemHolder.container != null) {
            mPlayerItemHolder.container.setVisibility(View.VISIBLE);
        }
        // The URL is set only when it differs from the render view's current one; resetting
        // currentState to -1 then forces prepare below. Example: resuming the same paused URL
        // skips this, hides the cover and calls start; a new URL gets setUrl, prepare, then start.
        if (bean.getVideoInfo() != null && !TextUtils.isEmpty(bean.getVideoInfo().getVideoUrl()) && !bean.getVideoInfo().getVideoUrl().equals(mPlayerItemHolder.renderView.getCurrentUrl())) {
            currentState = -1;
            mPlayerItemHolder.renderView.setUrl(bean.getVideoInfo().getVideoUrl());
        }

        if (mPlayerItemHolder.renderView != null) {
            // When paused the cover is hidden directly instead of calling prepare().
            if (currentState == IPlayer.paused) {
                mPlayerItemHolder.coverLayout.setVisibility(View.INVISIBLE);
            } else {
                mPlayerItemHolder.renderView.prepare();
            }
            mPlayerItemHolder.renderView.start();
            // Mute is applied after start, on every play.
            mPlayerItemHolder.renderView.setMute(mIsMuteOpen);
        }
    }

    /**
     * Keeps the view attached and the source loaded, so a later doPlay with currentState paused
     * resumes without prepare.
     */
    public void pausePlay() {
        if (mPlayerItemHolder == null) {
            return;
        }
        if (mPlayerItemHolder.renderView != null) {
            // pause() is called only while started; keep-screen-on is cleared in any case.
            if (currentState == IPlayer.started) {
                mPlayerItemHolder.renderView.pause();
            }
            mPlayerItemHolder.renderView.setKeepScreenOn(false);
        }
    }

    public void stopPlay() {
        if (null == mPlayerItemHolder) {
            return;
        }
        if (null != mPlayerItemHolder.container) {
            // Unlike pausePlay, stopping detaches the player view from the card.
            mPlayerItemHolder.container.removeAllViews();
        }
        if (mPlayerItemHolder.renderView != null) {
            // pause() is called only while started, unlike destoryPlay, which calls it
            // unconditionally.
            if (currentState == IPlayer.started) {
                mPlayerItemHolder.renderView.pause();
            }
            mPlayerItemHolder.renderView.setKeepScreenOn(false);
            // After stop the status becomes whatever the player reports; doPlay then calls
            // prepare, since only paused skips it.
            mPlayerItemHolder.renderView.stop();
        }
    }

    public boolean isRunning() {
        // True only while the last reported status is started.
        return currentState == IPlayer.started;
    }

    /**
     * Releases the player and its view; the holder is dropped and the singleton kept, so bind can
     * be called again afterwards.
     */
    public void destoryPlay() {
        if (mPlayerItemHolder == null) {
            return;
        }
        if (mPlayerItemHolder.container != null) {
            mPlayerItemHolder.container.removeAllViews();
        }
        if (mPlayerItemHolder.renderView != null) {
            // Pauses without checking currentState, then stops and releases the player.
            mPlayerItemHolder.renderView.pause();
            mPlayerItemHolder.renderView.setKeepScreenOn(false);
            mPlayerItemHolder.renderView.stop();
            mPlayerItemHolder.renderView.release();
        }
        // Dropping the holder makes every other method return early until bind creates and
        // inflates a new one.
        mPlayerItemHolder = null;
    }

}
