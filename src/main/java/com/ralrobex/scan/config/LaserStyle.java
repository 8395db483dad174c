package com.ralrobex.scan.config;

/**
 * 扫描线样式
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public enum LaserStyle {

    /**
     * 线条
     */
    Line,

    /**
     * 网格
     */
    Grid
}
