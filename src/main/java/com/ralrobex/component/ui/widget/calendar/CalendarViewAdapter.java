/*
 * Supplies CalenderItemView pages to the calendar pager, reusing removed views from a queue and
 * remembering which view is shown at each position so the pager can push dates to a given page.
 */
package com.ralrobex.component.ui.widget.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.LinkedList;

public class CalendarViewAdapter extends PagerAdapter {
    /**
     * Views removed by destroyItem wait here; instantiateItem takes from the front, so a reused
     * view keeps its old dates until setData is called.
     */
    private LinkedList<CalenderItemView> recycledViews;
    private HashMap<Integer, CalenderItemView> activeViews;
    private Context context;

    public CalendarViewAdapter(Context context) {
        recycledViews = new LinkedList<>();
        activeViews = new HashMap<>();
        this.context = context;
    }

    public CalenderItemView getViewAt(int position) {
        // Returns null for positions not currently instantiated; callers retry or skip.
        return activeViews.get(position);
    }

    @Override
    public int getCount() {
        return CalendarState.pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalenderItemView view;

        if (!recycledViews.isEmpty()) {
            view = recycledViews.removeFirst();

        } else {
            view = new CalenderItemView(context);
        }

        container.addView(view);
        activeViews.put(position, view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
		recycledViews.addLast((CalenderItemView) object);
		activeViews.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is the match.
        return view == object;
    }
}
