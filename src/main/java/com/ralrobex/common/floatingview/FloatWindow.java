/*
 * Holds a single floating view in a static field and moves it between activities by adding it to
 * the content frame of whichever activity it is shown in. Builder collects a layout id and a list
 * of screens to avoid; build() detaches any earlier view and replaces it, so only the latest build
 * stays on screen. show() looks up the current activity through MyActivityManager, hides the view
 * on a filtered or missing screen, and otherwise attaches it there. The host activity is held
 * through a WeakReference, so this holder never keeps a closed screen in memory.
 */
package com.ralrobex.common.floatingview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrobex.common.manager.MyActivityManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * The one floating player of the app: {@code FloatWindow.with(app).setLayoutId(layout).setFilter(screens)
 * .build()} makes it, {@link #get()} gives it (null until built). It is laid over the content of the screen in
 * front, at the bottom right, and moves to each screen it is shown on.
 */
public final class FloatWindow {

    /**
     * Shared by all callers, and replaced rather than reused on each build.
     */
    private static FloatingView floatingView;

    private FloatWindow() {
    }

    public static IFloatingView get() {
        return floatingView;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private int layoutId;
        /**
         * Empty by default, so show() hides the view only when there is no current activity.
         */
        private List<Class<?>> filters = Arrays.asList();

        private Builder(Context context) {
            // The view is inflated with the application context, so it holds no reference to any
            // of the activities it moves between.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Screens on which {@link IFloatingView#show()} keeps the player away.
         */
        public Builder setFilter(Class<?>... activities) {
            // Screens are matched by exact class in show(), so a subclass of a listed screen is
            // not filtered.
            this.filters = Arrays.asList(activities);
            return this;
        }

        public IFloatingView build() {
            if (floatingView != null) {
                floatingView.detach();
            }
            floatingView = new FloatingView(context, layoutId, filters);
            return floatingView;
        }
    }

    private static final class FloatingView implements IFloatingView {
        private final View view;
        private final List<Class<?>> filters;
        private WeakReference<Activity> host = new WeakReference<>(null);
        private boolean closed;
        private boolean audioFloatingIsShow;
        private boolean expand;
        private boolean first;

        FloatingView(Context context, int layoutId, List<Class<?>> filters) {
            // A layout id of 0 leaves the view null, and showing or hiding then does nothing.
            this.view = layoutId == 0 ? null : LayoutInflater.from(context).inflate(layoutId, null, false);
            this.filters = filters;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void show() {
            Activity activity = MyActivityManager.INSTANCE.getCurrentActivity();
            // A filtered screen hides the view but leaves it attached to its current host.
            if (activity == null || filters.contains(activity.getClass())) {
                hide();
                return;
            }
            forceShow(activity);
        }

        @Override
        public void forceShow(Activity activity) {
            // A finishing activity is skipped, so the view isn't added to a screen that is
            // closing.
            if (view == null || activity == null || activity.isFinishing()) {
                return;
            }
            attach(activity);
            view.setVisibility(View.VISIBLE);
            // Only forceShow sets this flag to true; hide() leaves it unchanged.
            audioFloatingIsShow = true;
        }

        @Override
        public void hide() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean isShow() {
            // Needs both a parent and visibility, so a view detached by a newer build and a hidden
            // view both count as not shown.
            return view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE;
        }

        @Override
        public void setColseed(boolean closed) {
            this.closed = closed;
        }

        @Override
        public boolean getColseed() {
            return closed;
        }

        @Override
        public void setAudioFloatingIsShow(boolean show) {
            this.audioFloatingIsShow = show;
        }

        @Override
        public boolean isAudioFloatingIsShow() {
            return audioFloatingIsShow;
        }

        @Override
        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        @Override
        public void packUpAnimation() {
            this.expand = false;
        }

        @Override
        public void setFirst(boolean first) {
            this.first = first;
        }

        private void attach(Activity activity) {
            // The view is already in this activity's content, so there is nothing to move.
            if (host.get() == activity && view.getParent() != null) {
                return;
            }
            // The view is removed from its old host first, because a view can have only one
            // parent.
            detach();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // If the activity has no content frame, the view stays detached and the host stays
            // empty.
            if (content == null) {
                return;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            content.addView(view, params);
            host = new WeakReference<>(activity);
        }

        void detach() {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            host = new WeakReference<>(null);
        }
    }
}
