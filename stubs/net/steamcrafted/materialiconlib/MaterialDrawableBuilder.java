/*
 * Stand-in for Material Icon Lib's MaterialDrawableBuilder (net.steamcrafted.materialiconlib, not served): only
 * its icon names are called. Each name is drawn by MaterialIconView as a plain shape.
 */
package net.steamcrafted.materialiconlib;

public class MaterialDrawableBuilder {

    public enum IconValue {
        /** a triangle pointing right */
        PLAY,
        /** two upright bars */
        PAUSE
    }
}
