/*
 * Full-size view shown when playback ends, whose background is a blurred copy of a cover image.
 * The constructors inflate the layout into the content view. Later, setBg loads the cover as a
 * bitmap through Glide, blurs it and places the result in the background image view. setBg depends
 * on the content view already being inflated, which every constructor does.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrobex.common.util.FastBlurTools;
import com.ralrobex.player.R;
import com.ralrobex.toolset.image.GlideUtils;

/**
 * 播放结束显示view<br>
 */
public class LiveEndView extends RelativeLayout  {
    /**
     * Inflated root kept so setBg can look up the background image after construction.
     */
    private View contentView;


    public LiveEndView(Context context) {
        super(context);
        initView();
    }

    public LiveEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.live_end_toast, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, params);
    }

    /**
     * The request is tied to this view through GlideUtils. The blurred bitmap replaces the image
     * only when loading succeeds. A failed or empty URL leaves the background as the layout
     * defines it.
     */
    public void setBg(String coverUrl) {
        ImageView bgView = contentView.findViewById(R.id.ivBg);
        GlideUtils.withView(this)
                .asBitmap()
                .load(coverUrl)
                .into(new SimpleTarget() {
                    // The target is raw, so the resource arrives as Object; the cast holds because
                    // the request was built with asBitmap.
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyBlur((Bitmap) resource, transition);
                    }
                    public void applyBlur(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Radius 15 is passed to the RenderScript blur; the returned bitmap, not
                        // the loaded one, is what gets shown.
                        Bitmap bitmap = FastBlurTools.blurRenderScript(getContext(), resource, 15);
                        bgView.setImageBitmap(bitmap);
                    }
                });

    }

}
