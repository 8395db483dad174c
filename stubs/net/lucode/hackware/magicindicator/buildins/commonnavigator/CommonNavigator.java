// Stand-in for MagicIndicator's CommonNavigator (JitPack only): a row of the adapter's title views that scrolls
// sideways. A selected page marks its title selected and the others not, and scrolls its title into view; while
// the pager is dragged the leaving and entering titles hear how far. The adapter's notifyDataSetChanged builds
// the titles again. Taps are the title views' own click listeners (the callers move the pager).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Shows the adapter's title views in a row that scrolls sideways, and after a rebuild marks the
 * last selected index again. Unlike the library's CommonNavigator, it never asks the adapter for
 * its indicator, so no indicator is drawn under the titles.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private int selectedIndex = -1;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTitles();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        buildTitles();
    }

    public void setLeftPadding(int leftPadding) {
        titleContainer.setPadding(leftPadding, titleContainer.getPaddingTop(), titleContainer.getPaddingRight(), titleContainer.getPaddingBottom());
    }

    private void buildTitles() {
        titleContainer.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        int selected = selectedIndex;
        selectedIndex = -1;
        if (selected >= 0 && selected < count) {
            onPageSelected(selected);
        }
    }

    public void onPageSelected(int position) {
        int count = titleContainer.getChildCount();
        if (position < 0 || position >= count) {
            return;
        }
        selectedIndex = position;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        View selected = titleContainer.getChildAt(position);
        scrollView.smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
    }

    public void onPageScrolled(int position, float positionOffset) {
        int count = titleContainer.getChildCount();
        // Unlike the library, which works out which way the pager is dragged, this stub always
        // passes true as leftToRight to both titles.
        if (position < 0 || position + 1 >= count || positionOffset <= 0f) {
            return;
        }
        ((IPagerTitleView) titleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
        ((IPagerTitleView) titleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
    }
}
