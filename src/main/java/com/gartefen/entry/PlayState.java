package com.gartefen.entry;

public enum PlayState {
	/**
	 * This has the same constants as PlayMode, including the mixed-case NORMAl.
	 */
	NORMAl, SUBJECT;// 专题 播放
}
