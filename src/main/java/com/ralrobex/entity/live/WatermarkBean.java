/*
 * Holds watermark placement values for app and H5 containers, plus the image url, id, rotation
 * count and stream-break switch, as a BaseBean. The app-side geometry getters replace a null or
 * empty string with a numeric default, so their results are never null. The H5 and remaining
 * getters return the stored value unchanged, which may be null.
 */
package com.ralrobex.entity.live;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * <p>水印参数</p>
 */
public class WatermarkBean extends BaseBean {
    /**
     * app容器高
     */
    private String appContainerH;
    /**
     * 苹果端水印缩放系数
     */
    private String appScreenRatio;
    /**
     * app缩放基准值水平偏移量
     */
    private String appXOffset;
    /**
     * app缩放基准高垂直偏移量
     */
    private String appYOffset;
    /**
     * 基准水印左上角顶点相对于水印素材本身的坐标
     */
    private String corner;
    /*
     * h5容器高
     */
    private String h5ContainerH;
    /**
     * h5缩放系数
     */
    private String h5ScreenRatio;
    /**
     * h5缩放高基准值水平偏移量
     */
    private String h5XOffset;
    /**
     * h5缩放基准高垂直偏移量
     */
    private String h5YOffset;

    /**
     * 竖屏还是横屏
     */
    private String hVScreen;
    /**
     * 水印id
     */
    private int id;
    /**
     * 图片路径
     */
    private String imageUrl;
    /**
     * 断流水印开关
     */
    private boolean streamLogoSwitch;
    /**
     * 水印轮播数
     */
    private int tenancy;

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string. Either case yields "0", so
     * an unset height reads back as "0" rather than null.
     */
    public String getAppContainerH() {
        return TextUtils.isEmpty(appContainerH) ? "0" : appContainerH;
    }

    public void setAppContainerH(String appContainerH) {
        this.appContainerH = appContainerH;
    }

    /**
     * The default here is "1" instead of "0", so an empty or null ratio reads back as "1".
     */
    public String getAppScreenRatio() {
        return TextUtils.isEmpty(appScreenRatio) ? "1" : appScreenRatio;
    }

    public void setAppScreenRatio(String appScreenRatio) {
        this.appScreenRatio = appScreenRatio;
    }

    /**
     * Uses the same null-or-empty fallback to "0" as the height getter. The Y offset and corner
     * getters follow this same rule.
     */
    public String getAppXOffset() {
        return TextUtils.isEmpty(appXOffset) ? "0" : appXOffset;
    }

    public void setAppXOffset(String appXOffset) {
        this.appXOffset = appXOffset;
    }

    public String getAppYOffset() {
        return TextUtils.isEmpty(appYOffset) ? "0" : appYOffset;
    }

    public void setAppYOffset(String appYOffset) {
        this.appYOffset = appYOffset;
    }

    /**
     * Any non-empty corner string is returned exactly as stored, with no check of its format.
     */
    public String getCorner() {
        return TextUtils.isEmpty(corner) ? "0" : corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    /**
     * Unlike the app-side getters, the H5 getters apply no default and may return null or an empty
     * string.
     */
    public String getH5ContainerH() {
        return h5ContainerH;
    }

    public void setH5ContainerH(String h5ContainerH) {
        this.h5ContainerH = h5ContainerH;
    }

    public String getH5ScreenRatio() {
        return h5ScreenRatio;
    }

    public void setH5ScreenRatio(String h5ScreenRatio) {
        this.h5ScreenRatio = h5ScreenRatio;
    }

    public String getH5XOffset() {
        return h5XOffset;
    }

    public void setH5XOffset(String h5XOffset) {
        this.h5XOffset = h5XOffset;
    }

    public String getH5YOffset() {
        return h5YOffset;
    }

    public void setH5YOffset(String h5YOffset) {
        this.h5YOffset = h5YOffset;
    }

    public String getHVScreen() {
        return hVScreen;
    }

    public void setHVScreen(String hVScreen) {
        this.hVScreen = hVScreen;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The primitive fields read false and 0 until their setters run.
     */
    public boolean isStreamLogoSwitch() {
        return streamLogoSwitch;
    }

    public void setStreamLogoSwitch(boolean streamLogoSwitch) {
        this.streamLogoSwitch = streamLogoSwitch;
    }

    public int getTenancy() {
        return tenancy;
    }

    public void setTenancy(int tenancy) {
        this.tenancy = tenancy;
    }
}
