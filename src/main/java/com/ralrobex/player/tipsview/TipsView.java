/*
 * Stacks full-size tip views in one layout, each added hidden, and switches them on and off for
 * loading, buffering, errors, replay and live messages. The error view's retry and the replay
 * button both go to the single tip listener. The live cover view is rebuilt on each showCoverTip,
 * while the other tips live as long as this view.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.player.R;
import com.ralrobex.player.listener.PlayerVisibilityListener;

/**
 * 播放器上的提示层：首次加载、缓冲、出错重试、重播、直播垫片和直播提示。
 * A retry on the error tip reports the error code through onSwitch, a replay tap through onShow.
 */
public class TipsView extends RelativeLayout {

    private final NewFirstLoadingView netLoadingView;
    private final NewNetBufferView bufferView;
    private final ErrorView errorView;
    private final View replayView;
    private final LiveEndView messageView;
    private LiveShimView shimView;
    private PlayerVisibilityListener tipClickListener;
    /**
     * The code from the latest showErrorTip, kept so that retry reports the error currently on
     * screen.
     */
    private int errorCode;

    public TipsView(Context context) {
        super(context);
        netLoadingView = addTip(new NewFirstLoadingView(context));
        bufferView = addTip(new NewNetBufferView(context));
        errorView = addTip(new ErrorView(context));
        errorView.setOnRetryClickListener(() -> {
            if (tipClickListener != null) {
                tipClickListener.onSwitch(errorCode);
            }
        });
        replayView = addTip(LayoutInflater.from(context).inflate(R.layout.alivc_dialog_replay, this, false));
        replayView.findViewById(R.id.tv_replay).setOnClickListener(v -> {
            if (tipClickListener != null) {
                tipClickListener.onShow();
            }
        });
        messageView = addTip(new LiveEndView(context));
    }

    /**
     * Hides the tip, adds it at full size and returns it with its own type, so each field can be
     * assigned in one line.
     */
    private <T extends View> T addTip(T tip) {
        tip.setVisibility(GONE);
        // Children are added in creation order, so later tips such as the message view draw above
        // earlier ones where they overlap.
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tip;
    }

    public void setOnTipClickListener(PlayerVisibilityListener listener) {
        this.tipClickListener = listener;
    }

    public void showNetLoading() {
        netLoadingView.show();
    }

    public void hideNetLoading() {
        netLoadingView.hide();
    }

    public void showBuffering() {
        bufferView.setVisibility(VISIBLE);
        bufferView.scheduleLoading("");
    }

    public void hideBuffering() {
        bufferView.cancelPending();
        bufferView.setVisibility(GONE);
    }

    public void updateLoadingPercent(int percent, String netSpeed) {
        TextView speedText = bufferView.findViewById(R.id.tv_net_speed);
        // The string resource takes the percent and the speed as its two format arguments, for
        // example 45 and the speed text.
        speedText.setText(getResources().getString(R.string.player_buffering_percent, percent, netSpeed));
    }

    public void showErrorTip(int code, String errorEvent, String errorMsg) {
        errorCode = code;
        // An error replaces the loading and buffering tips, so they do not stay up behind it.
        hideNetLoading();
        hideBuffering();
        errorView.setVisibility(VISIBLE);
    }

    public void hideErrorTip() {
        errorView.setVisibility(GONE);
    }

    public void showReplayTip() {
        replayView.setVisibility(VISIBLE);
    }

    /** An error that cannot be retried: its message takes the place of the video. */
    public void showFatalErrorTip(String errorMsg) {
        hideAll();
        showMessage(errorMsg);
    }

    /** The live room's cover image (tip is its address) over the stopped video. */
    public void showCoverTip(String tip, int orientation) {
        // Any earlier cover view is removed before a new one is built from tip and orientation, so
        // only one exists at a time.
        if (shimView != null) {
            removeView(shimView);
        }
        shimView = addTip(new LiveShimView(getContext(), tip, orientation));
        shimView.setVisibility(VISIBLE);
    }

    /** A message over the playing video. */
    public void showInfoTip(String tip, int orientation) {
        // The cover is only hidden, not removed, so it stays a child until the next showCoverTip
        // replaces it.
        if (shimView != null) {
            shimView.setVisibility(GONE);
        }
        showMessage(tip);
    }

    private void showMessage(String message) {
        ((TextView) messageView.findViewById(R.id.tvEndTip)).setText(message);
        messageView.setVisibility(VISIBLE);
    }

    public void hideAll() {
        hideNetLoading();
        hideBuffering();
        hideErrorTip();
        replayView.setVisibility(GONE);
        messageView.setVisibility(GONE);
        if (shimView != null) {
            shimView.setVisibility(GONE);
        }
    }

    public void release() {
        // Only the buffer view's pending work is stopped; the tips themselves stay attached.
        bufferView.cancelPending();
    }
}
