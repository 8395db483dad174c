/*
 * Once the SurfaceTexture is available, wraps it in a Surface and passes that on; size changes are
 * reported next, and on destruction the callback is told before the Surface is released. The
 * callback may be set after construction, and any event that arrives while it is null is dropped.
 * The view listens to itself, so it has one SurfaceTextureListener.
 */
package com.ralrobex.daily.live.common.play;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.ralrobex.player.widget.RenderView;

/**
 * A TextureView that reports its surface's life to one RenderViewCallback, as the player's SurfaceRenderView
 * does for a SurfaceView.
 */
public class TextureRenderView extends TextureView implements TextureView.SurfaceTextureListener, RenderView {
    private RenderViewCallback callback;
    /**
     * Owned here: made in onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed.
     */
    private Surface surface;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void setRenderCallback(RenderViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (callback != null) {
            callback.onSurfaceCreated(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (callback != null) {
            callback.onSizeChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The callback hears first, while the surface is still valid, so the player can stop
        // drawing into it before it is released.
        if (callback != null) {
            callback.onDestroyed();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
