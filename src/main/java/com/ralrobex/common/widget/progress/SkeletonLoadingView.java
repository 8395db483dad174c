/*
 * Inflates a skeleton placeholder layout and gives its image the day or night background. The
 * choice depends on whether the app follows the system night mode.
 */
package com.ralrobex.common.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.AppConfigStore;

public class SkeletonLoadingView extends FrameLayout {
    private Context context;

    public SkeletonLoadingView(Context context) {
        this(context, null);
    }

    public SkeletonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkeletonLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.small_skeleton_loading_view, this, true);
        ImageView imgView = findViewById(R.id.img);
        // The setting is read once, during construction. A later change in night mode does not
        // update an existing view.
        if (AppConfigStore.isFollowSystemNightMode()) {
            imgView.setBackgroundResource(R.mipmap.bg_gujia_default_image_night);
        } else {
            imgView.setBackgroundResource(R.mipmap.bg_gujia_default_image);
        }
    }
}
