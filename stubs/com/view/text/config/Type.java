/*
 * Stand-in for TagTextView's tag kind (com.view.text.config.Type, published on JitPack only): what a tag shows.
 */
package com.view.text.config;

public enum Type {
    IMAGE
}
