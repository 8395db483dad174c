/*
 * Item click callback that adds a separate praise click, with position and data.
 */
package com.gartefen.activity.listener.interfaces;

public interface OnPraiseAndRootClickCallback extends OnItemCustomClickListener{

    /**
     * 赞
     */
    void onPraiseClick(int position,Object data);
}
