/*
 * Keeps a floating stickView over a targetView row of a ListView, positioned in coordinates
 * relative to alignmentView. viewMode holds the state: -1 unbound, 0 covering the target at its
 * size, 1 shrunk to half size in alignmentView's bottom-right corner, 2 full screen.
 * stickToListView binds a row and shows the overlay; onListViewScroll, fed by the list's scroll
 * events, shrinks it when the row leaves the visible range and restores it when the row returns.
 * Each mode change notifies every resize listener with isUserClick false. Moving or resizing needs
 * alignmentView, stickView and targetView all set.
 */
package com.gartefen.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class FloatingViewHelper {


    /**
     * Listeners are only appended, never removed; one added twice is notified twice.
     */
    public List<OnReSizeListener> onReSizeListeners = new ArrayList<>();
    public OnChangeScreenListener onChangeScreenListener;


    public View alignmentView = null;//参照view，悬浮view依附于alignmentView
    public View stickView = null;
    public View targetView = null;
    /**
     * -1 means no row is bound; the min and origin switches on scroll only apply when a row is
     * bound.
     */
    public int positionInListView = -1;
    public int viewMode = -1;



    public OnChangeScreenListener getOnChangeScreenListener() {
        return onChangeScreenListener;
    }

    public void setOnChangeScreenListener(OnChangeScreenListener onChangeScreenListener) {
        this.onChangeScreenListener = onChangeScreenListener;
    }

    public void setOnReSizeListener(OnReSizeListener listener){
        onReSizeListeners.add(listener);
    }

    public List<OnReSizeListener> getOnReSizeListeners(){
        return onReSizeListeners;
    }



    public int getPositionInListView(){
        return positionInListView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setAlignmentView(View alignmentView) {
        this.alignmentView = alignmentView;
    }

    public void setStickView(View stickView) {
        this.stickView = stickView;
    }

    public View getStickView() {
        return stickView;
    }

    /**
     * Acts only for a new position; viewMode is reset to -1 so switchToOriginScreen's mode check
     * passes and the overlay is resized to the new target.
     */
    public void stickToListView(View targetView, int position){
        if(positionInListView != position){
            setTargetView(targetView);
            positionInListView = position;
            viewMode = -1;
            switchToOriginScreen();
        }
    }

    public void onListViewScroll(ListView listView){
        if(viewMode == 0 && positionInListView >= 0){
            // Header rows are subtracted so the comparison is in adapter positions; with 2
            // headers, first visible 5 and last 10, rows 3 to 8 count as visible and row 9 shrinks
            // the overlay.
            if(positionInListView < listView.getFirstVisiblePosition()-listView.getHeaderViewsCount() || positionInListView > listView.getLastVisiblePosition()-listView.getHeaderViewsCount()){
                switchToMinScreen();
            }else{
                followTargetViewPosition();
            }
        }else if(viewMode == 1 && positionInListView >= 0){
            if(positionInListView >= listView.getFirstVisiblePosition()-listView.getHeaderViewsCount()&& positionInListView <= listView.getLastVisiblePosition()-listView.getHeaderViewsCount()){
                switchToOriginScreen();
            }
        }else if(viewMode == 0){
            followTargetViewPosition();
        }
    }

    /**
     * Hides the overlay and unbinds the row without notifying resize listeners.
     */
    public void dismiss(){
        viewMode = -1;
        positionInListView = -1;
        if(stickView != null){
            stickView.setVisibility(View.GONE);
        }
    }

    public void switchToMinScreen(){
        if(checkIsValidity() && viewMode != 1){
            ViewGroup.LayoutParams p = stickView.getLayoutParams();
            // Halves the current layout size, so width and height must be pixel values; 640x360
            // becomes 320x180, placed at (alignment width - 320, alignment height - 180).
            final int min_width = stickView.getLayoutParams().width/2;
            final int min_height = stickView.getLayoutParams().height/2;
            p.width = min_width;
            p.height = min_height;
            stickView.setLayoutParams(p);
            // Posted so the move runs on a later pass of the view's message queue, after the new
            // layout params have been set.
            stickView.post(new Runnable() {
                @Override
                public void run() {
                    stickView.setX(alignmentView.getWidth() - min_width);
                    stickView.setY(alignmentView.getHeight() - min_height);
                }
            });
            viewMode = 1;
            onResize(false, viewMode);
        }
    }

    public void switchToOriginScreen(){
        if(checkIsValidity() && viewMode != 0){
            ViewGroup.LayoutParams p = stickView.getLayoutParams();
            // Copies targetView's current laid-out size, which is 0 until that view has been
            // measured.
            p.width = targetView.getWidth();
            p.height = targetView.getHeight();
            stickView.setLayoutParams(p);
            stickView.post(new Runnable() {
                @Override
                public void run() {
                    followTargetViewPosition();
                }
            });
            stickView.setVisibility(View.VISIBLE);
            viewMode = 0;
            onResize(false, viewMode);
        }
    }

    /**
     * Only changes the mode and notifies listeners; onListViewScroll ignores mode 2, so scrolling
     * no longer moves the overlay.
     */
    public void switchToFullScreen(){
        viewMode = 2;
        onResize(false, viewMode);
    }


    public void onResize(boolean isUserClick, int mode){
        if(onReSizeListeners != null){
            for(OnReSizeListener listener: onReSizeListeners){
                listener.onReSize(isUserClick, mode);
            }
        }
    }

    public void onScreenChange(int mode){
        if(onChangeScreenListener != null){
            onChangeScreenListener.onChangeSreen(mode);
        }
    }

    /**
     * Converts targetView's window position into alignmentView's frame; a target at (0, 900) with
     * alignmentView at (0, 200) puts stickView at (0, 700).
     */
    public void followTargetViewPosition(){
        if(checkIsValidity()){
            int[] rootLocation = new int[2];
            alignmentView.getLocationInWindow(rootLocation);
            int[] targetLocation = new int[2];
            targetView.getLocationInWindow(targetLocation);
            int fixedX = targetLocation[0] - rootLocation[0] ;
            int fixedY = targetLocation[1] - rootLocation[1] ;
            stickView.setX(fixedX);
            stickView.setY(fixedY);
        }
    }


    private boolean checkIsValidity(){
        return alignmentView != null && stickView != null && targetView != null;
    }
}
