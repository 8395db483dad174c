package com.gartefen.activity.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.j2c.enhance.SoLoad678908157;

/**
 * Glide listener for CompAdImageRunnable3. onResourceReady casts the resource to Drawable before
 * a(), so non-Drawable loads would fail.
 */
class CompAdImageRunnable3Listener implements RequestListener {
    final CompAdImageRunnable3 runnable;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", CompAdImageRunnable3Listener.class);
    }

    CompAdImageRunnable3Listener(CompAdImageRunnable3 runnable) {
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
