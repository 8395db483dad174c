/*
 * Callbacks for the outcome of a dispatched item click.
 */
package com.gartefen.activity.listener;

public interface IClickItemListener {
public void onClickVideo();
public void onClickAudio();
public void onNone();
public void onJumpWebOutter(String url);
}
