package com.gartefen.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.daily.module_displayui.R;

public class GuideFragment extends BaseFragment {
    private ImageView guideImage;
    private TextView titleText;
    private int screenWidth, screenHeight;
    private int currentIndex, pageCount;
    private RelativeLayout guideContainer;

    /**
     * Entries at the same index in the two arrays belong to one guide page. Both arrays must keep
     * the same length (five) and the same order.
     */
    private final int[] guideImageIds = {
            R.mipmap.guide_static1,
            R.mipmap.guide_static2,
            R.mipmap.guide_static3,
            R.mipmap.guide_static4,
            R.mipmap.guide_static5,
    };
    private final int[] guideTitleIds = {
            R.mipmap.guide_title1,
            R.mipmap.guide_title2,
            R.mipmap.guide_title3,
            R.mipmap.guide_title4,
            R.mipmap.guide_title5,
    };

    static {
        // This load must finish before any native method below is called, including the static
        // factory a.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", GuideFragment.class);
    }

    /**
     * Static native factory. Its four arguments match the screen-size, index and count fields, but
     * how they are stored is not visible in Java.
     */
    public static native GuideFragment a(int screenWidth, int screenHeight, int currentIndex, int pageCount);

    @Override
    protected native int getLayout();

    @Override
    protected native void initView(View parent);

    private native void a(View view);

    @Override
    protected native String getLogTag();

    @Override
    public native void onDestroy();
}
