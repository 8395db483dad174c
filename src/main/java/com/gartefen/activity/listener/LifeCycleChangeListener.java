/*
 * Hooks for passing resume and pause events on to a listener.
 */
package com.gartefen.activity.listener;

public interface LifeCycleChangeListener {
	public void onResume();
	public void onPause();
}
