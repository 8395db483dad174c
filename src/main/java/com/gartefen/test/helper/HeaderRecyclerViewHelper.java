/*
 * Snaps a RecyclerView's top SearchView header fully hidden or fully shown when the user lifts a
 * finger. addHelper installs a touch listener that forwards each event to OnTouch, which measures
 * the current scroll with getScollYDistance and posts a smooth scroll to finish the move. The list
 * must already have a CustomLayoutManager when the helper is built, because the constructor casts
 * it.
 */
package com.gartefen.test.helper;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.gartefen.activity.widget.SearchView;
import com.gartefen.base.App;
import com.gartefen.pdframework.util.DeviceParameter;

public class HeaderRecyclerViewHelper {
    private SearchView header;
    private RecyclerView recyclerView;
    private CustomLayoutManager layoutManager;
    private PDRecyclerView mPDRecyclerView;
    /**
     * Scroll threshold in pixels, 30 dp converted for the device density, that decides between
     * finishing the hide and springing back.
     */
    private int min_distance ;

    public HeaderRecyclerViewHelper(SearchView header, RecyclerView recyclerView, PDRecyclerView pdRecyclerView) {
        this.header = header;
        this.recyclerView = recyclerView;
        layoutManager = (CustomLayoutManager)recyclerView.getLayoutManager();
        mPDRecyclerView = pdRecyclerView;
        min_distance = DeviceParameter.dip2px(App.getInstance(),30);
    }


    private void OnTouch(MotionEvent event){
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        if (recyclerView==null||header==null||mPDRecyclerView==null||layoutParams==null){
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP :
                // Acts only while the first row is visible and no pull refresh is running, so it
                // never fights a refresh or a scroll deep in the list.
                if (layoutManager.findFirstVisibleItemPosition() == 0&&!mPDRecyclerView.isRefreshing()) {
                    // For example, with a 150 px header and a 90 px threshold, a 100 px scroll
                    // continues by 50 px to hide the header, while a 40 px scroll moves back 40 px
                    // to show it.
                    if (getScollYDistance()>min_distance) {
                        // Posting defers the scroll until after the current touch event is
                        // handled; the distance is read again when the runnable runs, not when it
                        // is posted.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollBy(0, header.getHeight()
                                        - getScollYDistance());
                            }
                        });
                    }else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollBy(0, -getScollYDistance());
                            }
                        });
                    }
                }
                break;
        }
    }


    public void addHelper() {

        if (recyclerView==null||header==null||mPDRecyclerView==null){
            return;
        }

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);

                OnTouch(event);

                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and flings as usual.
                return false;
            }
        });
    }


    /**
     * recyclerview滑动距离
     */
    public int getScollYDistance() {

        // Estimates the offset as position times the first visible row's height minus that row's
        // top, which is exact only when the rows above share that height. With position 0 and top
        // -40 it returns 40, and it returns 0 when no view is laid out.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }
}
