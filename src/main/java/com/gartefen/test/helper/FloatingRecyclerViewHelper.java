/*
 * On each list scroll, decides whether the floating view managed by the inherited
 * FloatingViewHelper state should switch to the small screen, return to its original screen, or
 * keep following its target row.
 */
package com.gartefen.test.helper;

import android.support.v7.widget.RecyclerView;

import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.video.FloatingViewHelper;

public class FloatingRecyclerViewHelper extends FloatingViewHelper{

    public void onListViewScroll(RecyclerView recyclerView, HeaderAndFooterWrapper mHeaderAndFooterWrapper) {
        // Throws ClassCastException unless the list uses CustomLayoutManager.
        CustomLayoutManager manager = (CustomLayoutManager) recyclerView.getLayoutManager();
        // Subtracting the header count turns visible layout positions into data positions. For
        // example, with 2 headers and rows 5 to 9 visible, the data range is 3 to 7: position 2 in
        // mode 0 goes to the small screen, position 4 in mode 1 goes back to the original screen,
        // and any other mode 0 case keeps following.
        if (viewMode==0&&
                positionInListView>=0&&
                (positionInListView<(manager.findFirstVisibleItemPosition()-mHeaderAndFooterWrapper.getHeadersCount())||
                        (positionInListView>(manager.findLastVisibleItemPosition()-mHeaderAndFooterWrapper.getHeadersCount()))))
        {
            switchToMinScreen();
            return;
        } else if(viewMode==1&&
                positionInListView>=0&&
                (positionInListView>=(manager.findFirstVisibleItemPosition()-mHeaderAndFooterWrapper.getHeadersCount()))&&
                        positionInListView<=(manager.findLastVisibleItemPosition()-mHeaderAndFooterWrapper.getHeadersCount())){
            switchToOriginScreen();
            return;
        }else if (viewMode==0){
            followTargetViewPosition();
        }
    }
}
