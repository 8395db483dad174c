/*
 * One page of the first-run guide. The factory a sets the screen size, the page's index and the
 * page count. initView then shows the picture and title for that index above a row of index dots.
 * On the last page the title becomes an enter button, and its GuideFragment$1 listener opens the
 * main page. initView reads the fields that a sets, so the fragment must come from a before its
 * view is built.
 */
package com.gartefen.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.daily.module_displayui.R;
import com.gartefen.activity.adapter.GuideIndexAdapter;

public class GuideFragment extends BaseFragment {
    private ImageView guideImage;
    private TextView titleText;
    private int screenWidth, screenHeight;
    private int currentIndex, pageCount;
    private RelativeLayout guideContainer;

    /**
     * Indexed by currentIndex, so currentIndex must be 0 to 4. A value of 5 or more throws
     * ArrayIndexOutOfBoundsException in initView.
     */
    private final int[] guideImageIds = {
            R.mipmap.guide_static1,
            R.mipmap.guide_static2,
            R.mipmap.guide_static3,
            R.mipmap.guide_static4,
            R.mipmap.guide_static5,
    };
    /**
     * Paired with guideImageIds by index, and drawn above the title text as its top compound
     * drawable.
     */
    private final int[] guideTitleIds = {
            R.mipmap.guide_title1,
            R.mipmap.guide_title2,
            R.mipmap.guide_title3,
            R.mipmap.guide_title4,
            R.mipmap.guide_title5,
    };

    static {
        // Binds the class's native part when it loads (none is left).
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", GuideFragment.class);
    }

    /**
     * Static factory. Its four arguments are the screen-size, index and count fields.
     */
    public static GuideFragment a(int screenWidth, int screenHeight, int currentIndex, int pageCount) {
        GuideFragment fragment = new GuideFragment();
        fragment.screenWidth = screenWidth;
        fragment.screenHeight = screenHeight;
        fragment.currentIndex = currentIndex;
        fragment.pageCount = pageCount;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.displayui_fragment_guide;
    }

    /** The page's picture and title over the screen, its index dots; the last page's title is the way in. */
    @Override
    protected void initView(View parent) {
        guideContainer = parent.findViewById(R.id.rl_guide);
        guideImage = parent.findViewById(R.id.iv_guide_image);
        titleText = parent.findViewById(R.id.tv_guide_title);
        guideImage.setImageResource(guideImageIds[currentIndex]);
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, guideTitleIds[currentIndex], 0, 0);
        a(parent);
        // With pageCount 5 the check holds only for currentIndex 4. With pageCount 0 it compares
        // against -1, so no page gets the button.
        if (currentIndex == pageCount - 1) {
            titleText.setText(R.string.displayui_guide_enter);
            titleText.setOnClickListener(new GuideFragment$1(this));
        }
    }

    /** The index dots, this page's one selected. */
    private void a(View view) {
        RecyclerView index = view.findViewById(R.id.rv_guide_index);
        // Horizontal and not reversed, so the dots sit in one row from left to right.
        index.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        index.setAdapter(new GuideIndexAdapter(pageCount, currentIndex));
    }

    @Override
    protected String getLogTag() {
        return "GuideFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
