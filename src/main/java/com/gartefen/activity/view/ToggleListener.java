package com.gartefen.activity.view;

/**
 * Told of MyToggle's state (the view keeps it but calls nothing on it).
 */
public interface ToggleListener {
}
