/*
 * Shows a CookiePermiss banner on an Activity through a builder that fills NotifyParams. build
 * creates the view and applies the params at once, show attaches it, and dismiss asks the view to
 * remove itself. Bottom banners go into the content frame, and all others go into the decor view
 * itself.
 */
package com.ralrobex.toolset.notify;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * 在 Activity 顶部或底部显示可滑动关闭的提示条
 */
public class PermissNotifier {
    private Activity activity;
    private CookiePermiss popup;

    /**
     * Instances come only from Builder.
     */
    private PermissNotifier(){}

    private PermissNotifier(Activity act,NotifyParams params){
        activity = act;
        popup = new CookiePermiss(activity);
        popup.applyParams(params);
    }

    public void show(){
        if(popup != null){
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup content = (ViewGroup) decor.findViewById(android.R.id.content);
            // A view that already has a parent is not added again, so repeated show calls attach
            // it only once.
            if(popup.getParent()==null){
                if(popup.getPanelGravity() == Gravity.BOTTOM){
                    content.addView(popup);
                }else{
                    decor.addView(popup);
                }
            }
        }
    }

    public void dismiss(){
        if(popup != null){
            // The view is removed 10 ms later, through the view's own post.
            popup.removeSelf();
        }
    }


    /**
     * Each setter writes one NotifyParams field without checks and returns the builder for
     * chaining.
     */
    public static class Builder {
        public Activity activity;
        private NotifyParams params = new NotifyParams();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setText(String text) {
            params.text = text;
            return this;
        }


        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setSubText(String subText) {
            params.subText = subText;
            return this;
        }

        public Builder setType(int type) {
            params.type = type;
            return this;
        }

        public Builder setDelay(long delay) {
            params.delayMillis = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            params.durationMillis = duration;
            return this;
        }

        public Builder setClickListener(ClickListener listener) {
            params.clickListener = listener;
            return this;
        }


        public Builder setDismissListener(DismissListener listener) {
            params.dismissListener = listener;
            return this;
        }

        public Builder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }

        public PermissNotifier build() {
            // The view reads the params once, here, so setter calls made after build have no
            // effect on it.
            return new PermissNotifier(activity, params);
        }

        public PermissNotifier buildAndShow() {
            PermissNotifier notifier = build();
            // Shorthand for build followed by show.
            notifier.show();
            return notifier;
        }

    }

    public static class NotifyParams {
        /**
         * Milliseconds before the timed close: 2000 unless set, and 0 or less turns it off.
         */
        public long durationMillis = 2000;
        public long delayMillis;
        public String text;
        public String subText;
        public String title;
        /**
         * Only 5 makes CookiePermiss show its tips text and start the timer.
         */
        public int type;
        /**
         * Defaults to TOP, which replaces the view's own BOTTOM default whenever params are
         * applied.
         */
        public int gravity = Gravity.TOP;
        public DismissListener dismissListener;
        public ClickListener clickListener;

    }

}
