package com.gartefen.activity.view;

/**
 * Told of MyScrollView's scrolling (the view keeps it but calls nothing on it).
 */
public interface ScrollListener {
}
