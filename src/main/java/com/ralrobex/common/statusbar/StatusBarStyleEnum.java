/*
 * Lists each status bar look as three values that a screen reads: whether the page is laid out
 * full screen, the bar's colour resource and whether the icons are black. The colour id is a
 * resource except in two cases: NONE carries 0 and STATE_BAR_STYLE_BLACK carries -1. Neither can
 * be resolved as a colour, so a caller must check for them before resolving.
 */
package com.ralrobex.common.statusbar;

import com.ralrobex.daily.common.R;

/**
 * How a screen shows the status bar: drawn over by the page (full screen) or as a coloured bar, and whether
 * its icons and text are black (for a light background) or white (for a dark one). A colour id of -1 with
 * full screen hides the status bar.
 */
public enum StatusBarStyleEnum {
    /** the screen sets nothing */
    NONE(false, 0, false),
    /** page drawn under a transparent bar, black icons over light content */
    FULLSCREEN_LIGHT_ENUM(true, R.color.transparent, true),
    /** page drawn under a transparent bar, white icons over dark content */
    FULLSCREEN_DARK_ENUM(true, R.color.transparent, false),
    /** white bar, black icons (day) */
    NORMAL_WHITE_DARK_ENUM(false, R.color.white, true),
    /** #161827 bar, white icons (night) */
    NORMAL_161827_LIGHT_ENUM(false, R.color.status_bar_161827, false),
    /** black bar, white icons */
    NORMAL_BLACK_LIGHT_ENUM(false, R.color.res_color_general_000000, false),
    /** page over the whole screen with the status bar hidden */
    STATE_BAR_STYLE_BLACK(true, -1, true);

    /**
     * When true, the page is drawn under the status bar instead of below a coloured bar.
     */
    private final boolean fullScreen;
    /**
     * A colour resource id, or one of the two values 0 and -1.
     */
    private final int colorId;
    /**
     * True when the bar's icons and text are black, which suits a light background.
     */
    private final boolean labelIsBlack;

    StatusBarStyleEnum(boolean fullScreen, int colorId, boolean labelIsBlack) {
        this.fullScreen = fullScreen;
        this.colorId = colorId;
        this.labelIsBlack = labelIsBlack;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * The colour resource of the bar, or -1 when the bar is hidden.
     */
    public int getColorId() {
        return colorId;
    }

    public boolean isLabelIsBlack() {
        return labelIsBlack;
    }
}
