package com.gartefen.activity.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.j2c.enhance.SoLoad678908157;

/**
 * Glide listener for SplashAdRunnable8. It casts the resource to Drawable and passes it to a(), so
 * only Drawable loads fit.
 */
class SplashAdRunnable8Listener implements RequestListener {
    final SplashAdRunnable8 runnable;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", SplashAdRunnable8Listener.class);
    }

    SplashAdRunnable8Listener(SplashAdRunnable8 runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return a((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    /** The picture shows: its tap and the countdown start. */
    public boolean a(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        runnable.manager.e();
        return false;
    }

    /** The picture could not be shown: the main screen. */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        runnable.manager.b();
        return false;
    }
}
