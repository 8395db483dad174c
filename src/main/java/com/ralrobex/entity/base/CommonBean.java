/*
 * Holds per-item exposure state (a flag plus an index) for subclasses, and offers a static rule
 * that picks between two display styles from an app style code and two image address strings.
 */
package com.ralrobex.entity.base;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class CommonBean extends BaseBean {
    private boolean exposure = false; // 是否已曝光
    /**
     * exposureIndex stays 0 until setExposureIndex is called.
     */
    private int exposureIndex;

    /**
     * 两种图片地址都有时由 appStyle 是否为 "2" 决定；只有 miniSpic 时返回 false，其余情况返回 true
     */
    public static boolean showVStye(String appStyle, String urls, String miniSpic) {
        // Example: urls "a", miniSpic "b" and appStyle "1" give false. When both strings are
        // empty, control falls through to the last branch and gives true.
        if (!TextUtils.isEmpty(urls) && !TextUtils.isEmpty(miniSpic)) {
            if ("2".equals(appStyle)) {
                return true;
            }
            return false;
        } else if (!TextUtils.isEmpty(urls)) {
            return true;
        } else if (!TextUtils.isEmpty(miniSpic)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isExposure() {
        return exposure;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }

    public int getExposureIndex() {
        return exposureIndex;
    }

    public void setExposureIndex(int exposureIndex) {
        this.exposureIndex = exposureIndex;
    }
}
