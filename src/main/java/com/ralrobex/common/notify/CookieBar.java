/*
 * Builds a push banner from a Builder, fills its picture, title, message and action label, and
 * adds it to the activity's decor view at the top or bottom. A main-thread timer closes it after
 * the duration, and a tap closes it at once. Both paths go through one dismiss, which removes the
 * view, cancels the timer and tells the dismiss listener why it closed. The showing flag makes
 * closing happen at most once.
 */
package com.ralrobex.common.notify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.image2.ImageLoader;

/**
 * A banner laid over the top (or bottom) of a screen for a while: a push message's picture, title and text,
 * with an action. A tap runs the action and closes the banner; otherwise it closes by itself after its
 * duration. A live-room push that starts later offers to book ("预约") or says it is booked ("已预约").
 */
public class CookieBar {

    /** what the action listener hears: the banner was tapped */
    public static final int ACTION_CLICK = 0;
    /** why the banner closed: its time was up */
    public static final int DISMISS_TIMEOUT = 0;
    /** why the banner closed: it was tapped */
    public static final int DISMISS_ACTION = 1;

    /**
     * Told ACTION_CLICK when the banner is tapped, before it is removed.
     */
    public interface OnActionListener {
        void onAction(int actionType);
    }

    /**
     * Told DISMISS_TIMEOUT or DISMISS_ACTION once, when the banner leaves the screen.
     */
    public interface OnDismissListener {
        void onDismiss(int dismissType);
    }

    private final Activity activity;
    /**
     * The builder itself is kept and its fields are read directly, so the banner holds the values
     * the builder had at show.
     */
    private final Builder params;
    private final View view;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread where the view can be
     * removed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> dismiss(DISMISS_TIMEOUT);
    /**
     * True only between a successful show and the first dismiss; it stops a tap and the timeout
     * from both closing the banner.
     */
    private boolean showing;

    private CookieBar(Builder builder) {
        this.activity = builder.activity;
        this.params = builder;
        // Inflated without a parent, because its layout params are built in show from the chosen
        // gravity.
        this.view = LayoutInflater.from(activity).inflate(R.layout.common_cookie_bar, null, false);
        bind();
    }

    private void bind() {
        ImageView icon = view.findViewById(R.id.cookie_icon);
        TextView title = view.findViewById(R.id.cookie_title);
        TextView message = view.findViewById(R.id.cookie_message);
        TextView action = view.findViewById(R.id.cookie_action);
        // With no image URL the icon takes no space.
        if (TextUtils.isEmpty(params.imgUrl)) {
            icon.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().loadImage(icon, params.imgUrl);
        }
        title.setText(params.title);
        title.setVisibility(TextUtils.isEmpty(params.title) ? View.GONE : View.VISIBLE);
        message.setText(params.message);
        message.setVisibility(TextUtils.isEmpty(params.message) ? View.GONE : View.VISIBLE);
        // A planned start time above 0 picks the booked or book label, depending on order. Any
        // other push gets the plain view label.
        if (params.planStartTime > 0) {
            action.setText(params.order ? R.string.common_cookie_booked : R.string.common_cookie_book);
        } else {
            action.setText(R.string.common_cookie_view);
        }
        // The whole banner is the tap target; the action runs first and the banner then closes
        // with DISMISS_ACTION.
        view.setOnClickListener(v -> {
            if (params.actionListener != null) {
                params.actionListener.onAction(ACTION_CLICK);
            }
            dismiss(DISMISS_ACTION);
        });
    }

    /**
     * Lays the banner over the activity's window; nothing happens for a finishing activity.
     */
    CookieBar show() {
        // In this case nothing is added and showing stays false, so a later dismiss does nothing
        // and no listener is called.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Full width and content height; the gravity pins it to the top or bottom of the decor
        // view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, params.layoutGravity);
        decor.addView(view, lp);
        showing = true;
        // The timeout starts only once the view is on screen.
        handler.postDelayed(timeout, params.duration);
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * A close from code is reported as DISMISS_ACTION, the same as a tap.
     */
    public void dismiss() {
        dismiss(DISMISS_ACTION);
    }

    private void dismiss(int dismissType) {
        if (!showing) {
            return;
        }
        showing = false;
        // Cancels the pending timeout so it cannot fire after a tap has already closed the banner.
        handler.removeCallbacks(timeout);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (params.dismissListener != null) {
            params.dismissListener.onDismiss(dismissType);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String imgUrl;
        private int pushScene;
        private String liveStatus;
        private boolean order;
        private long planStartTime;
        private String targetId;
        private String targetRelId;
        /**
         * Three seconds unless setDuration changes it.
         */
        private long duration = 3000;
        private int layoutGravity = Gravity.TOP;
        private OnActionListener actionListener;
        private OnDismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        /** the kind of push the banner shows */
        public Builder setPushScene(int pushScene) {
            this.pushScene = pushScene;
            return this;
        }

        public Builder setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
            return this;
        }

        /** the user has booked the live room */
        public Builder setOrder(boolean order) {
            this.order = order;
            return this;
        }

        /** the live room's start (milliseconds); 0: not a later start */
        public Builder setPlanStartTime(long planStartTime) {
            this.planStartTime = planStartTime;
            return this;
        }

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setTargetRelIdId(String targetRelId) {
            this.targetRelId = targetRelId;
            return this;
        }

        /** how long the banner stays (milliseconds) */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /** {@link Gravity#TOP} or {@link Gravity#BOTTOM} */
        public Builder setLayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
            return this;
        }

        public Builder setActionListener(OnActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Each call builds and shows a new banner, so calling it twice gives two banners.
         */
        public CookieBar show() {
            return new CookieBar(this).show();
        }
    }
}
