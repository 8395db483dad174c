/*
 * Shows a formatted video duration in a TextView that is inflated into this RelativeLayout. Each
 * constructor runs initView. It inflates the layout, reads the need_video_duration_bg attribute
 * when XML attributes are given, loads a font from the assets folder and may apply a background.
 * setDuration then formats a long with TimeFormatUtils and writes the result into that text.
 */
package com.ralrobex.player.durationview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.daily.lib_library.TimeFormatUtils;
import com.ralrobex.player.R;
import com.ralrobex.toolset.image2.ShapeUtils;

/**
 *  @des    视频时长
 *  @nots   视频时长View
 */

public class VideoDurationView extends RelativeLayout {
    private static final String TAG = VideoDurationView.class.getSimpleName();

    private    TextView    durationText;
    /**
     * Stays false when the view is built from code without attributes, so only views inflated from
     * XML, with the attribute true or absent, get the background.
     */
    private    boolean     needDurationBg;

    public VideoDurationView(Context context) {
        super(context);
        initView(context, null);
    }

    public VideoDurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VideoDurationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout params are not used; addView below
        // gives it match_parent in both directions instead.
        View             view     = inflater.inflate(R.layout.view_video_duration, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(view, params);

        // 有属性时, 未设置【app:need_video_duration_bg="false"】表示显示背景
        if(null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoDurationBgStyle);
            // The default of true means an XML tag that leaves the attribute out still gets the
            // background.
            needDurationBg  = typedArray.getBoolean(R.styleable.VideoDurationBgStyle_need_video_duration_bg, true);
        }
        durationText    = view.findViewById(R.id.tv_duration);
        // 使用指定字体
        Typeface     typeface    = Typeface.createFromAsset(durationText.getContext().getAssets(), "ttf/BebasNeue.ttf");
        durationText.setTypeface( typeface );

        if(needDurationBg) {
            // The rmrb_dp2 dimension is passed already converted to pixels by getDimension.
            ShapeUtils.applyHexBackground(durationText, "", getContext().getResources().getDimension(R.dimen.rmrb_dp2));
        }
    }

    public void setDuration(long duration) {
        // Guards against calls before initView has set the text view; the long goes to
        // TimeFormatUtils unchanged, so it must be in the unit that formatter expects.
        if(null!=durationText) {
            durationText.setText(TimeFormatUtils.formatDuration(duration));
        }
    }

}
