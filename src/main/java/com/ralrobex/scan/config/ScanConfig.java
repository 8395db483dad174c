/*
 * Holds every option of the scan page as plain fields with defaults, readable only through
 * getters. Values are set through the nested Builder, whose setters write straight into one
 * ScanConfig and return the builder for chaining. The object is Serializable so it can travel as
 * an Intent extra, and ScanSurfaceView reads it on every draw and every frame crop. Colors are
 * kept as strings and parsed with Color.parseColor at draw time, so a malformed string fails only
 * when the view draws.
 */
package com.ralrobex.scan.config;

import java.io.Serializable;

/**
 * 扫码页的配置，经 Intent 传给 CaptureActivity（"INTENT_KEY_CONFIG_MODEL"），由扫描视图读取
 */
public class ScanConfig implements Serializable {

    /**
     * A fixed version id keeps a config serialized into an Intent readable by the same class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults apply whenever a Builder setter is not called.
     */
    private boolean fullScreenScan = true;
    private boolean playBeep = true;
    private boolean vibrate = true;
    private boolean showFlashlight = true;
    private boolean showAlbum = true;
    private boolean autoZoom;
    private int enterAnim;
    private int exitAnim;
    /**
     * An empty or null tip is not drawn by the scan view.
     */
    private String tipText = "";
    private String tipTextColor = "#FFFFFF";
    private int tipTextSize = 14;
    private String buttonColor = "#FFFFFF";
    /**
     * Eight-digit colors are #AARRGGBB; alpha 00 makes the default background and mask invisible.
     */
    private String backgroundColor = "#00000000";
    private LaserStyle laserStyle = LaserStyle.Line;
    /**
     * Percent of the frame height crossed per second, so 100 means one full sweep every 1000 ms.
     */
    private int laserSpeed = 100;
    private boolean showLaser = true;
    private boolean showCorner = true;
    private boolean showFrame = true;
    /**
     * Frame, corner and laser sizes are in dp. The scan view multiplies them by display density,
     * so 36 at density 3 is 108 px.
     */
    private int frameMargin = 36;
    private int cornerLength = 24;
    private int cornerWidth = 3;
    private String cornerColor = "#FFFFFF";
    private String laserColor = "#FFFFFF";
    private String maskColor = "#00000000";
    /**
     * The mask is off by default, so maskColor has no effect until setMask turns it on.
     */
    private boolean showMask;

    /** 整屏识别；否则只识别扫描框内 */
    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public boolean isPlayBeep() {
        return playBeep;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public String getTipText() {
        return tipText;
    }

    public String getTipTextColor() {
        return tipTextColor;
    }

    /** sp */
    public int getTipTextSize() {
        return tipTextSize;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public LaserStyle getLaserStyle() {
        return laserStyle;
    }

    /** 扫描线每秒走过扫描框高度的百分数 */
    public int getLaserSpeed() {
        return laserSpeed;
    }

    public boolean isShowLaser() {
        return showLaser;
    }

    public boolean isShowCorner() {
        return showCorner;
    }

    public boolean isShowFrame() {
        return showFrame;
    }

    /** 扫描框距视图左右的边距，dp */
    public int getFrameMargin() {
        return frameMargin;
    }

    /** 四角的长度，dp */
    public int getCornerLength() {
        return cornerLength;
    }

    /** 四角的线宽，dp */
    public int getCornerWidth() {
        return cornerWidth;
    }

    public String getCornerColor() {
        return cornerColor;
    }

    public String getLaserColor() {
        return laserColor;
    }

    public String getMaskColor() {
        return maskColor;
    }

    public boolean isShowMask() {
        return showMask;
    }

    public boolean isShowFlashlight() {
        return showFlashlight;
    }

    public boolean isShowAlbum() {
        return showAlbum;
    }

    public boolean isAutoZoom() {
        return autoZoom;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    /**
     * All setters write directly into one ScanConfig. build returns that same instance, so every
     * build call gives the same object and later setter calls still change it.
     */
    public static class Builder {

        private final ScanConfig config = new ScanConfig();

        public Builder setFullScreenScan(boolean fullScreenScan) {
            config.fullScreenScan = fullScreenScan;
            return this;
        }

        public Builder setPlayBeep(boolean playBeep) {
            config.playBeep = playBeep;
            return this;
        }

        public Builder setVibrate(boolean vibrate) {
            config.vibrate = vibrate;
            return this;
        }

        public Builder setShowFlashlight(boolean showFlashlight) {
            config.showFlashlight = showFlashlight;
            return this;
        }

        public Builder setEnterAnim(int enterAnim) {
            config.enterAnim = enterAnim;
            return this;
        }

        public Builder setExitAnim(int exitAnim) {
            config.exitAnim = exitAnim;
            return this;
        }

        public Builder setTipText(String tipText) {
            config.tipText = tipText;
            return this;
        }

        public Builder setTipTextColor(String tipTextColor) {
            config.tipTextColor = tipTextColor;
            return this;
        }

        public Builder setTipTextSize(int tipTextSize) {
            config.tipTextSize = tipTextSize;
            return this;
        }

        public Builder setButtonColor(String buttonColor) {
            config.buttonColor = buttonColor;
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            config.showAlbum = showAlbum;
            return this;
        }

        public Builder setAutoZoom(boolean autoZoom) {
            config.autoZoom = autoZoom;
            return this;
        }

        public Builder setLaserStyle(LaserStyle laserStyle) {
            config.laserStyle = laserStyle;
            return this;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            config.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setLaserSpeed(int laserSpeed) {
            config.laserSpeed = laserSpeed;
            return this;
        }

        public Builder setShowLaser(boolean showLaser) {
            config.showLaser = showLaser;
            return this;
        }

        public Builder setShowCorner(boolean showCorner) {
            config.showCorner = showCorner;
            return this;
        }

        /**
         * @param frameMargin  扫描框左右边距，dp
         * @param cornerLength 四角长度，dp
         * @param cornerWidth  四角线宽，dp
         */
        public Builder setScanFrame(int frameMargin, int cornerLength, int cornerWidth, String cornerColor, String laserColor) {
            // Colors are stored unchecked; an invalid one throws only later, in Color.parseColor
            // while drawing.
            config.frameMargin = frameMargin;
            config.cornerLength = cornerLength;
            config.cornerWidth = cornerWidth;
            config.cornerColor = cornerColor;
            config.laserColor = laserColor;
            return this;
        }

        /**
         * @param maskColor 扫描框外的蒙层颜色
         * @param showMask  是否画蒙层
         */
        public Builder setMask(String maskColor, boolean showMask) {
            // With showMask false the mask is never drawn, whatever color is given.
            config.maskColor = maskColor;
            config.showMask = showMask;
            return this;
        }

        public Builder setShowFrame(boolean showFrame) {
            config.showFrame = showFrame;
            return this;
        }

        public ScanConfig build() {
            // No validation happens here; values reach the view exactly as given.
            return config;
        }
    }
}
