/*
 * Stand-in for TagTextView's tag kind (com.view.text.config.Type, published on JitPack only): what a tag shows (an image, or a text on a coloured ground).
 */
package com.view.text.config;

public enum Type {
    IMAGE,
    TEXT
}
