package com.ralrobex.common.util;

/**
 * 函数的说明 -- 权益相关的常量
 */
public class EquityConstants {

    /**
     * 登录 权益 参考
     */
    public static final class Type {

        /**
         * 置入 加入活动页
         */
        public static final String TYPE_JOIN_ACTIVITY = "17";

    }
}
