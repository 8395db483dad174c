/*
 * Stand-in for TagTextView's tag alignment (com.view.text.config.Align, published on JitPack only): where a tag
 * sits against the line of text.
 */
package com.view.text.config;

public enum Align {
    CENTER
}
