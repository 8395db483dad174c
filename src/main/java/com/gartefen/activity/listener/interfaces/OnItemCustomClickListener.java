/*
 * Item click callback carrying the item position and its data object.
 */
package com.gartefen.activity.listener.interfaces;

public interface OnItemCustomClickListener {

    void onItemCustomClick(int position,Object data);
}
