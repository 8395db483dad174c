package com.ralrobex.player.widget;

import android.view.Surface;
import android.view.View;

/**
 * A view that can host video output and report the lifecycle of its surface to one callback.
 */
public interface RenderView {

    /**
     * Get the view itself
     *
     * @return the view itself
     */
    View getView();

    /**
     * Set the render callback
     *
     * @param callback {@link RenderViewCallback}
     */
    void setRenderCallback(RenderViewCallback callback);

    /**
     * Callbacks for the lifecycle of the render view's surface.
     */
    interface RenderViewCallback {

        /**
         * Invoked when a {@link RenderView}'s native window is ready for use.
         *
         * @param surface The surface of current render view.
         */
        void onSurfaceCreated(Surface surface);

        /**
         * Called with the new surface size in pixels, and possibly several times between creation
         * and destruction.
         */
        void onSizeChanged(int width, int height);

        /**
         * Invoked when a {@link RenderView}'s native window is destroyed.
         */
        void onDestroyed();

    }
}
