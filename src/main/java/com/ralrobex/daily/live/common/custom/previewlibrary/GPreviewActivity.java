/*
 * Reads the extras GPreviewBuilder put on the intent and builds one page fragment per picture, all
 * up front and in the order given. The pager's adapter then hands out those same instances by
 * position. currentIndex starts at the requested index and afterwards follows the selected page,
 * and showIndex renders it one-based next to the total. The fragments call onPhotoTap to toggle
 * the indicator, and on destroy the loader held by PreviewManager is told to drop its memory.
 */
package com.ralrobex.daily.live.common.custom.previewlibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.custom.previewlibrary.enitity.IThumbViewInfo;
import com.ralrobex.daily.live.common.custom.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture preview GPreviewBuilder opens: one page fragment a picture in a pager (layout of the subclass,
 * with preview_pager and preview_indicator), starting at the picture asked for, with the "2/9" indicator.
 */
public abstract class GPreviewActivity extends AppCompatActivity {
    protected int currentIndex;
    /**
     * The pager's only source of pages. It is filled once in onCreate, so its order is the data's
     * order and its size is the page count.
     */
    private final List<BasePhotoFragment> fragments = new ArrayList<>();
    private TextView indicator;
    private boolean tapHidesIndicator;

    public abstract int getLayoutId();

    public List<BasePhotoFragment> getFragments() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // A missing list becomes empty, so the loop adds nothing and the pager has zero pages.
        List<IThumbViewInfo> data = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_DATA);
        if (data == null) {
            data = new ArrayList<>();
        }
        // Defaults to the first picture when no index was passed.
        currentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_INDEX, 0);
        tapHidesIndicator = getIntent().getBooleanExtra(GPreviewBuilder.KEY_TAP_HIDES_INDICATOR, false);
        boolean dragDismiss = getIntent().getBooleanExtra(GPreviewBuilder.KEY_DRAG_DISMISS, false);
        // Null when the builder set no fragment class; newInstance then uses BasePhotoFragment
        // itself.
        String fragmentClass = getIntent().getStringExtra(GPreviewBuilder.KEY_FRAGMENT);
        for (IThumbViewInfo info : data) {
            fragments.add(BasePhotoFragment.newInstance(fragmentClass, info, dragDismiss));
        }
        indicator = findViewById(R.id.preview_indicator);
        boolean showIndicator = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SHOW_INDICATOR, false);
        // With a single picture, "1/1" tells the reader nothing, so the indicator stays gone even
        // when it was requested.
        indicator.setVisibility(showIndicator && fragments.size() > 1 ? View.VISIBLE : View.GONE);
        ViewPager pager = findViewById(R.id.preview_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the neighbours the
        // pager keeps are started but not resumed.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance rather than a new one, so getFragments and the
                // pager refer to the same fragments.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showIndex();
            }
        });
        // Jumps without animation, so the opening picture appears at once.
        pager.setCurrentItem(currentIndex, false);
        // Needed because setting the page that is already current (index 0 by default) selects
        // nothing, which would leave the indicator's text empty.
        showIndex();
    }

    private void showIndex() {
        // For example, currentIndex 1 with nine pages shows "2/9".
        indicator.setText((currentIndex + 1) + "/" + fragments.size());
    }

    /** A tap on the picture: hides or shows the indicator when the preview asks for it. */
    public void onPhotoTap() {
        // The same more-than-one guard as in onCreate, so a tap never reveals a single-picture
        // indicator.
        if (tapHidesIndicator && fragments.size() > 1) {
            indicator.setVisibility(indicator.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is optional; without one, the clearing is skipped.
        if (PreviewManager.getInstance().getImageLoader() != null) {
            PreviewManager.getInstance().getImageLoader().clearMemory2(this);
        }
    }
}
