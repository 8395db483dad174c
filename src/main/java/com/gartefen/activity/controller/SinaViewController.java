/*
 * Sets the screen's title from a string resource when start is called. The factory must already
 * return the screen's activity at that point.
 */
package com.gartefen.activity.controller;

import com.gartefen.activity.ui.SinaViewFactory;

/**
 * Sets the Weibo timeline screen up: its title.
 */
public class SinaViewController {

	private final SinaViewFactory viewFactory;

	public SinaViewController(SinaViewFactory viewFactory) {
		this.viewFactory = viewFactory;
	}

	public void start() {
		viewFactory.getActivity().setTitle(com.gartefen.activity.R.string.weibo_title);
	}
}
