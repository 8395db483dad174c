package com.ralrobex.common.widget.flow;

import android.view.Gravity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 布局的垂直方向
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FlowVerticalGravity {
    /**
     * 顶部
     */
    int TOP = Gravity.TOP;
    /**
     * 中间
     */
    int CENTER = Gravity.CENTER;
    /**
     * 底部
     */
    int BOTTOM = Gravity.BOTTOM;
}
