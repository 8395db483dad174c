package com.gartefen.entry;

public enum PlayMode {
	/**
	 * NORMAl has a lowercase l, and code that uses valueOf or stored names must spell it exactly.
	 */
	NORMAl, SUBJECT;// 专题 播放
}
