/*
 * A SurfaceView that registers itself as its own holder's callback and forwards the surface
 * lifecycle to one RenderViewCallback. Creation hands over the Surface, and size changes pass
 * width and height with the pixel format dropped. Destruction notifies the callback before the
 * surface is released.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class SurfaceRenderView extends SurfaceView implements SurfaceHolder.Callback, RenderView {
    private RenderViewCallback callback;

    public SurfaceRenderView(Context context) {
        super(context);
        init(context);

    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors call this, so the holder callback is registered however the view is
     * built or inflated.
     */
    private void init(Context context) {
        getHolder().addCallback(this);
    }

    @Override
    public void setRenderCallback(RenderViewCallback callback) {
        // Replaces any earlier callback; holder events that arrive while it is null are dropped
        // and not replayed later.
        this.callback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callback != null) {
            callback.onSurfaceCreated(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) {
            callback.onSizeChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The callback runs before the surface is released, so onDestroyed can still detach the
        // consumer from it; afterwards it must not be used.
        if (callback != null) {
            callback.onDestroyed();
        }
        Surface surface = holder.getSurface();
        if (surface != null) {
            surface.release();
        }
    }

    @Override
    public View getView() {
        // Returns the view itself so callers can place it in a layout through the RenderView
        // interface.
        return this;
    }
}
