/*
 * Single no-argument callback for a video play button click.
 */
package com.gartefen.activity.listener.interfaces;

public interface OnVideoPlayBtnClickListener {

    void setOnVideoPlayBtnClick();
}
